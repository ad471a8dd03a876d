/*
 * Shows football lottery draw results for one of five play types on one chosen day, and opens the
 * betting screen for the selected type. onCreate fills ruleList, sends the first request and wires
 * the title and date popups. Each popup choice updates currentRulePosition or currentDatePosition
 * and calls sendRequest again. Replies arrive in onMessageReceived, which parses them into
 * MessageBean rows for DetailBaseAdapter. The adapter reads currentRulePosition while drawing, so
 * the result text and colour follow whichever play type is selected when each row is drawn.
 */
package com.taldano.happypool.view.fragment.award;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.enumbean.LotteryResultEnum;
import com.taldano.happypool.bean.enumbean.RuleIdEnmu;
import com.taldano.happypool.bean.enumbean.ViewsEnum;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.DensityUtil;
import com.taldano.happypool.utils.Handler_String;
import com.taldano.happypool.utils.Handler_Time;
import com.taldano.happypool.view.customview.GGPopupWindow;
import com.taldano.happypool.view.customview.MyToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class JCAwardFragment extends AwardInfoDetailBase {
	String TimeOfDateNow;
	/**
	 * Rows of the latest successful reply; it is replaced, not filled in place, so each new
	 * DetailBaseAdapter gets the list current at the time it is built.
	 */
	private List<MessageBean> drawList = new ArrayList<MessageBean>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleNav(App.res.getString(R.string.hall_lottery_jczq_spf), R.drawable.base_titile_backe, 0);
		// The order here fixes the index mapping used everywhere else: position 0 is PL724 through
		// position 4 is PL728, matching the popup item codes 1000000 to 1000004.
		ruleList = new ArrayList<RuleIdEnmu>();
		ruleList.add(RuleIdEnmu.PL724);
		ruleList.add(RuleIdEnmu.PL725);
		ruleList.add(RuleIdEnmu.PL726);
		ruleList.add(RuleIdEnmu.PL727);
		ruleList.add(RuleIdEnmu.PL728);
		
		setCurrentRulePosition();
		
		// ruleList must already be filled here, because the title and sendRequest both index into
		// it with currentRulePosition.
		setTitleText(ruleList.get(currentRulePosition).getLotteryfullName());
		// The first request is sent with IsSelectSelf 1, as is a later play-type change; a date
		// choice sends 0 instead.
		IsSelectSelf = 1;
		sendRequest();
		setOnClickListener();
		onPopupWindowItemClick();
		
		// Logs the entry event for the first play type; onPopupWindowItemClick logs the matching
		// event for each later play type.
		mMobclickAgent = new HashMap<String,String>();
		mMobclickAgent.put("click", "come in");
		mMobclickAgent.put("name", "竞足胜平负开奖详情");
		MobclickAgent.onEventValue(mActivity, "btn_1206", mMobclickAgent, 1);
		
		Log.i("sjs","sjs");
	}

	// 初始化，从上一个页面传递过来的参数中得到开赛日期的时间
	@Override
	public boolean initBeginTime() {
		super.initBeginTime();
		// Returns true when no "beginTime" came in the bundle, so the base class keeps its own
		// start date; returns false when the passed date was used.
		boolean isFirst = true;
		// 处理从上一个页面传递过来的开赛日期
		if (getMyBundle() != null && getMyBundle().getString("beginTime") != null) {
			beginTime = getMyBundle().getString("beginTime");

			// Rebuilds the selectable dates from the passed start date with a count of 10, and
			// sendRequest later reads these by currentDatePosition.
			searchConditionList = AppUtils.getDateList(beginTime, 10);
			isFirst = false;
		}
		return isFirst;
	}


	/**
	 * Wires both title controls: the centre toggle opens the play-type popup, and the right
	 * control opens the date popup.
	 */
	private void setOnClickListener() {
		setTitleCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// One label per rule, filled by the size checks below, so a list shorter than
					// five leaves no index unfilled.
					String[] textStrs = new String[ruleList.size()];
					if(ruleList.size()>=1){

						if (getMyBundle() != null && getMyBundle().containsKey("lotteryId")) {
							getMyBundle().putInt("isFinish", 0);
							getMyBundle().putString("lotteryId", String.valueOf(ruleList.get(0).getSalesType()));
						}

					// Strips the shared "竞足" prefix so the popup shows only the play part of each
					// full name.
					textStrs[0] = ruleList.get(0).getLotteryfullName().replace("竞足","");
					}
					if(ruleList.size()>=2){
						if (getMyBundle() != null && getMyBundle().containsKey("lotteryId")) {
							getMyBundle().putInt("isFinish", 0);
							getMyBundle().putString("lotteryId", String.valueOf(ruleList.get(1).getSalesType()));
						}
					textStrs[1] = ruleList.get(1).getLotteryfullName().replace("竞足","");
					}
					if(ruleList.size()>=3){
						if (getMyBundle() != null && getMyBundle().containsKey("lotteryId")) {
							getMyBundle().putInt("isFinish", 0);
							getMyBundle().putString("lotteryId", String.valueOf(ruleList.get(2).getSalesType()));
						}
					textStrs[2] = ruleList.get(2).getLotteryfullName().replace("竞足","");
					}
					if(ruleList.size()>=4){
						if (getMyBundle() != null && getMyBundle().containsKey("lotteryId")) {
							getMyBundle().putInt("isFinish", 0);
							getMyBundle().putString("lotteryId", String.valueOf(ruleList.get(3).getSalesType()));
						}
					textStrs[3] = ruleList.get(3).getLotteryfullName().replace("竞足","");
					}
					if(ruleList.size()>=5){
						if (getMyBundle() != null && getMyBundle().containsKey("lotteryId")) {
							getMyBundle().putInt("isFinish", 0);
							getMyBundle().putString("lotteryId", String.valueOf(ruleList.get(4).getSalesType()));
						}
					textStrs[4] = ruleList.get(4).getLotteryfullName().replace("竞足","");
					}
					// The popup marks currentRulePosition as selected; its item clicks come back
					// through the listener set in onPopupWindowItemClick.
					window.initJCAwardTitlePop(mActivity, 0,currentRulePosition,textStrs);
					window.showPop(buttonView);
					window.setOnPopDismiss(new GGPopupWindow.OnPopDismissListener() {
						@Override
						public void onDismiss() {
							// Closing the popup without a choice still restores the title toggle
							// to its normal state.
							resetTitleState();
						}
					});
				}
			}
		}, R.drawable.title_nav_cb_drawable_right);

		setTitleRightCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Builds a fresh adapter over the current date list each time, then shows the list
				// 142 dp wide, converted to pixels for this screen.
				BaseAdapter adapter = new DateAdapter(searchConditionList);
				window.initDatePopupWindow(mActivity, adapter, DensityUtil.dip2px(mActivity, 142f));
				window.showPop(buttonView, 0, 0);
				window.setOnPopDismiss(new GGPopupWindow.OnPopDismissListener() {
					@Override
					public void onDismiss() {
						// After the date popup closes, IsSelectSelf is cleared and message 0 is
						// posted to the award handler.
						IsSelectSelf = 0;
						mAwardInfoHandler.sendEmptyMessage(0);
					}
				});
			}
		});
	}

	@Override
	public void onBet() {
		Bundle data = new Bundle();
		// Sales types 724 and 725 both open the betting screen for 729; any other type opens its
		// own screen with its own sales type in the bundle.
		List<Integer> types = Arrays.asList(724, 725);
		if(types.contains(ruleList.get(currentRulePosition).getSalesType())){
			data.putString("salesType", "729");
			data.putInt(App.res.getString(R.string.LOTTERY_CHILDREN_ID), 729);
			ViewsEnum.startActivity(mActivity, data, ViewsEnum.getItemBylotteryId(729));
			Log.i("sjs","if");
		}else{
			Log.i("sjs","else");
			data.putString("salesType", String.valueOf(ruleList.get(currentRulePosition).getSalesType()));
			data.putInt(App.res.getString(R.string.LOTTERY_CHILDREN_ID),ruleList.get(currentRulePosition).getSalesType());
			Log.i("sjs","type is: " + ruleList.get(currentRulePosition).getSalesType());
			ViewsEnum.startActivity(mActivity, data,ViewsEnum.getItemBylotteryId(ruleList.get(currentRulePosition).getSalesType()));
		}
	}

	/**
	 * Builds the request from the selected rule and date; callers must set IsSelectSelf,
	 * currentRulePosition and currentDatePosition before calling.
	 */
	private void sendRequest() {

		postParms = new HashMap<String, Object>();
		postParms.put("IsSelectSelf", IsSelectSelf);
		postParms.put("RuleId", ruleList.get(currentRulePosition).getRuleIds());
		postParms.put("lotteryId", ruleList.get(currentRulePosition).getSalesType());
		// The window runs from 11:00:00 on the chosen date to 11:00:00 on the next day, so for a
		// chosen date D the query covers D 11:00:00 up to (D+1) 11:00:00.
		postParms.put("BeginTime", searchConditionList.get(currentDatePosition) + " 11:00:00");
		postParms.put(
				"EndTime",
				Handler_Time.getInstance(searchConditionList.get(currentDatePosition)).getYYYYMMDDNext() + " 11:00:00");
		submitData(201, 2001, GloableParams.MATCH_WEBAPI_URL + "api/Notice/JCGetAnnouncement",
				postParms);
	}

	private void onPopupWindowItemClick() {
		window.setOnPopItemClicked(new GGPopupWindow.OnPopItemClickedListener() {
			@Override
			public void onPopItemClicked(int position, View view) {
				// The content stays hidden until the reply arrives; onMessageReceived shows it
				// again.
				content_layout.setVisibility(View.GONE);
				// Item codes below 1000000 are date-list indices; 1000000 plus k selects rule k,
				// so 1000003 sets currentRulePosition to 3, which is PL727.
				if (position < 1000000) {// 日期弹窗的选项
					currentDatePosition = position;
					IsSelectSelf = 0;
					sendRequest();
				} else {
					if (position == 0) {
						currentRulePosition = 0;
					} else if (position == 1000000) {
						currentRulePosition = 0;
					} else if (position == 1000001) {
						currentRulePosition = 1;
					} else if (position == 1000002) {
						currentRulePosition = 2;
					} else if (position == 1000003) {
						currentRulePosition = 3;
					} else if (position == 1000004) {
						currentRulePosition = 4;
					}

					// The title and the request both follow the new rule at once; IsSelectSelf is
					// set to 1 for this play-type query.
					setTitleText(ruleList.get(currentRulePosition).getLotteryfullName());

					IsSelectSelf = 1;
					sendRequest();
				}
				window.dismissPop();
				
				// Logs an analytics event named for the play type now selected, whether the click
				// changed the date or the play type.
				switch (ruleList.get(currentRulePosition).getSalesType()) {
				case 724:
					mMobclickAgent = new HashMap<String,String>();
					mMobclickAgent.put("click", "come in");
					mMobclickAgent.put("name", "竞足胜平负开奖详情");
					MobclickAgent.onEventValue(mActivity, "btn_1206", mMobclickAgent, 1);
					break;
				case 725:
						mMobclickAgent = new HashMap<String,String>();
						mMobclickAgent.put("click", "come in");
						mMobclickAgent.put("name", "竞足让球胜平负开奖详情");
						MobclickAgent.onEventValue(mActivity, "btn_1207", mMobclickAgent, 1);
					break;
				case 726:
					mMobclickAgent = new HashMap<String,String>();
					mMobclickAgent.put("click", "come in");
					mMobclickAgent.put("name", "竞足比分开奖详情");
					MobclickAgent.onEventValue(mActivity, "btn_1208", mMobclickAgent, 1);
					break;
				case 727:
					mMobclickAgent = new HashMap<String,String>();
					mMobclickAgent.put("click", "come in");
					mMobclickAgent.put("name", "竞足总进球开奖详情");
					MobclickAgent.onEventValue(mActivity, "btn_1209", mMobclickAgent, 1);
					break;
				case 728:
					mMobclickAgent = new HashMap<String,String>();
					mMobclickAgent.put("click", "come in");
					mMobclickAgent.put("name", "竞足半全场开奖详情");
					MobclickAgent.onEventValue(mActivity, "btn_1210", mMobclickAgent, 1);
					break;
				}
			}
		});

		window.setOnPopDismiss(new GGPopupWindow.OnPopDismissListener() {
			@Override
			public void onDismiss() {
				resetTitleState();
			}
		});
	}

	@Override
	protected void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		// Shown first, then hidden again below on an empty list, an error code, a failed request
		// or a parse error.
		content_layout.setVisibility(View.VISIBLE);
		// 解决网络异常,空指针异常
		JSONObject job = null;
		// With a null msg.obj, job stays null and nothing below runs, so the content view is left
		// visible with its earlier rows.
		if (msg.obj != null) {
			job = (JSONObject) msg.obj;
		}
		try {
			if (job != null) {
				// arg1 0 marks a completed request; any other value is treated as a network
				// failure.
				switch (msg.arg1) {
				case 0:
					job = (JSONObject) msg.obj;
					MessageBean msgBean = new Gson().fromJson(job.toString(), MessageBean.class);
					// A code of 0 means success; otherwise the server's "Message" text is shown as
					// the toast.
					if (msgBean.getCode() == 0) {
						if (msgBean.getListAnnouncement() == null || msgBean.getListAnnouncement().size()<= 0) {
							content_layout.setVisibility(View.GONE);
							toggleNothing(true, lin_nothing, View.inflate(mActivity, R.layout.f_nothing, null), false);
							MyToast.showToast(mActivity, "暂无开奖数据");
							// Leaves before the adapter is rebuilt, so the list view keeps its
							// previous adapter while the empty view is shown.
							break;
						} else {
							drawList = msgBean.getListAnnouncement();
							content_layout.setVisibility(View.VISIBLE);
							toggleNothing(false, lin_nothing, null, false);
						}

					} else {
						// On an error code the old rows are cleared and the adapter below is
						// rebuilt over the empty list.
						drawList.clear();
						content_layout.setVisibility(View.GONE);
						toggleNothing(true, lin_nothing, View.inflate(mActivity, R.layout.f_nothing, null), false);
						MyToast.showToast(mActivity, job.getString("Message"));
					}
					// A new adapter is built for every reply instead of refreshing the old one.
					mAdapter = new DetailBaseAdapter(drawList);
					mListView.setAdapter(mAdapter);
					break;
				

				default:
					content_layout.setVisibility(View.GONE);
					toggleNothing(true, lin_nothing, View.inflate(mActivity, R.layout.f_nothing, null), false);
					MyToast.showToast(mActivity, "请求失败,请排查网络等原因!");
					break;
				}
			}
		} catch (Exception ex) {
			// Any parse failure, including a missing "Message" key, ends in the empty view with
			// the exception text in the toast.
			content_layout.setVisibility(View.GONE);
			toggleNothing(true, lin_nothing, View.inflate(mActivity, R.layout.f_nothing, null), false);
			MyToast.showToast(mActivity, "请求数据异常,异常信息：" + ex.getMessage());
		}
	}

	/**
	 * Draws one match per row; the result text and colour depend on the play type in ruleList at
	 * currentRulePosition.
	 */
	class DetailBaseAdapter extends BaseAdapter {
		private List<MessageBean> drawList;

		/**
		 * Keeps the caller's list reference, so later changes to that same list show up on the
		 * next redraw.
		 */
		public DetailBaseAdapter(List<MessageBean> drawList) {
			this.drawList = drawList;
		}

		@Override
		public int getCount() {
			return drawList.size();
		}

		@Override
		public Object getItem(int position) {
			return drawList.get(position);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// New rows get their child views looked up once and stored as the tag; recycled rows
			// reuse that holder.
			if (convertView == null) {
				ViewHolders vhs = new ViewHolders();
				convertView = View.inflate(mActivity, R.layout.lv_award_jcdc_info_item, null);

				vhs.abbreviation_name = (TextView) convertView.findViewById(R.id.abbreviation_name);
				vhs.time = (TextView) convertView.findViewById(R.id.time);
				vhs.left_tv = (TextView) convertView.findViewById(R.id.left_tv);
				vhs.vs = (TextView) convertView.findViewById(R.id.vs);
				vhs.tv_DrawScore = (TextView) convertView.findViewById(R.id.tv_DrawScore);
				vhs.right_tv = (TextView) convertView.findViewById(R.id.right_tv);
				
				vhs.hand_tv = (TextView) convertView.findViewById(R.id.hand_tv);
				vhs.v_line = convertView.findViewById(R.id.v_line);
				convertView.setTag(vhs);
			}

			if (position < getCount()) {
				ViewHolders vhs = (ViewHolders) convertView.getTag();
				MessageBean msgBean = (MessageBean) getItem(position);
				// The colour is used only when it has at least 6 characters; a "#" is prefixed
				// before parsing, so "FF0000" becomes "#FF0000".
				if (!StringUtils.isBlank(msgBean.getMatchColorRGB()) && msgBean.getMatchColorRGB().length() >= 6) {
					new Color();
					String RGBStr = "#" + msgBean.getMatchColorRGB(); 
					vhs.abbreviation_name.setBackgroundColor(Color.parseColor(RGBStr));
				}
				vhs.abbreviation_name.setText(Handler_String.subStrLength(msgBean.getLeagueName(), 4));
				String handHtml = "";
				// The handicap is cast to int before it goes into the template, so 1.5 shows as
				// "+1". Negative values keep their own minus sign, such as -2 shown as "-2", and 0
				// hides the view.
				if (msgBean.getCurrentTargetValue() > 0) {
					vhs.hand_tv.setVisibility(View.VISIBLE);
					handHtml = StringUtils.replaceEach(notice_hand_add, new String[] { "NUM" }, new String[] { "+"
							+ String.valueOf((int) msgBean.getCurrentTargetValue()) });
				} else if (msgBean.getCurrentTargetValue() < 0) {
					vhs.hand_tv.setVisibility(View.VISIBLE);
					handHtml = StringUtils.replaceEach(notice_hand_sub, new String[] { "NUM" },
							new String[] { String.valueOf((int) msgBean.getCurrentTargetValue()) });
				}else{
					vhs.hand_tv.setVisibility(View.GONE);
				}

				vhs.left_tv.setText(Handler_String.subStrLength(msgBean.getHomeTeam(), 4));

				if (!StringUtils.isBlank(handHtml))
					vhs.hand_tv.setText(Html.fromHtml(handHtml));

				// The guest name is cut to its first 4 characters here, the same length limit used
				// for the home and league names.
				if (msgBean.getGuestTeam().length() > 4) {
					vhs.right_tv.setText(msgBean.getGuestTeam().substring(0, 4));
				} else {
					vhs.right_tv.setText(msgBean.getGuestTeam());
				}

				vhs.time.setText(msgBean.getMatchNumber());
				// A blank draw is stored back as "", so the later contains and equals checks on it
				// do not meet a null.
				if (StringUtils.isBlank(msgBean.getDraw()))
					msgBean.setDraw("");
				vhs.vs.setText(msgBean.getDraw());
				LotteryResultEnum lotteryResultEnum = null;
				
				// For the score play the draw itself holds the score, and the win, draw or lose
				// colour comes from comparing its two numbers.
				if (ruleList.get(currentRulePosition).getSalesType() == RuleIdEnmu.PL726.getSalesType()) { // 如果为比分处理，和其他玩法不一样
					// 处理比分录入
					vhs.vs.setVisibility(View.GONE);
					vhs.tv_DrawScore.setGravity(Gravity.CENTER);
					
					if (!StringUtils.isBlank(msgBean.getDraw()) && msgBean.getDraw().contains(":")) {
						if (!msgBean.getDraw().contains(":")) {
							lotteryResultEnum = LotteryResultEnum.getItemByValue(msgBean.getDraw());
						} else {
							// For example "2:1" is shown as "2 : 1"; home 2 beats guest 1, so the
							// result is Win.
							vhs.tv_DrawScore.setText(msgBean.getDraw().replace(":", " : "));
							String[] drawArray = msgBean.getDraw().split(":");
							try {
								int home = Integer.parseInt(drawArray[0]);
								int guest = Integer.parseInt(drawArray[1]);
								if (home > guest) {
									lotteryResultEnum = LotteryResultEnum.Win;
								} else if (home == guest) {
									lotteryResultEnum = LotteryResultEnum.Draw;
								} else {
									lotteryResultEnum = LotteryResultEnum.Lose;
								}
							} catch (Exception e) {
								// Non-numeric sides or a missing second part fall back to
								// Undefined.
								lotteryResultEnum = LotteryResultEnum.Undefined;
							}
						}
					}
					// A draw without ":" reaches here with no result set, so it is coloured as
					// Undefined.
					if (lotteryResultEnum == null)
						lotteryResultEnum = LotteryResultEnum.Undefined;
				}else if (ruleList.get(currentRulePosition).getSalesType() == RuleIdEnmu.PL727.getSalesType()){

					// The total-goals play shows the draw with a "球" suffix, and the score line
					// comes from drawScore.
					vhs.vs.setVisibility(View.VISIBLE);// 总进球
					vhs.tv_DrawScore.setGravity(Gravity.CENTER);
					vhs.vs.setText(msgBean.getDraw() + "球");
					lotteryResultEnum = LotteryResultEnum.getItemByValue(msgBean.getDraw());
					if (StringUtils.isBlank(msgBean.getDrawScore())) {
						vhs.tv_DrawScore.setText(msgBean.getDrawScore());
					} else {
						// The score line takes the last comma-separated entry, then the part after
						// its last "=". For example "x=2:1" gives "2:1", shown as "2 : 1".
						String[] drawSoreArr = msgBean.getDrawScore().split(",");
						if (drawSoreArr != null && drawSoreArr.length > 0) {
								drawSoreArr = drawSoreArr[drawSoreArr.length - 1].split("=");
								if (drawSoreArr != null && drawSoreArr.length > 0) {
									vhs.tv_DrawScore.setText(drawSoreArr[drawSoreArr.length - 1]
											.replace(":", " : "));
								}
								
									// That same score then replaces the goals-based result with
									// Win, Draw or Lose, so "2:1" gives Win; a part that fails to
									// parse gives Undefined.
									String[] scoreArr = drawSoreArr[drawSoreArr.length - 1].split(":");
				
									try {
										int home = Integer.parseInt(scoreArr[0]);
										int guest = Integer.parseInt(scoreArr[1]);
										if (home > guest) {
											lotteryResultEnum = LotteryResultEnum.Win;
										} else if (home == guest) {
											lotteryResultEnum = LotteryResultEnum.Draw;
										} else {
											lotteryResultEnum = LotteryResultEnum.Lose;
										}
									} catch (Exception e) {
										lotteryResultEnum = LotteryResultEnum.Undefined;
								}
									
									
								}
					}
				}else if (ruleList.get(currentRulePosition).getSalesType() == RuleIdEnmu.PL728.getSalesType()){

					// The half-time/full-time play shows the score line like the total-goals play,
					// but the result comes from the draw text.
					vhs.vs.setVisibility(View.VISIBLE);// 半全场
					vhs.tv_DrawScore.setGravity(Gravity.CENTER);
					lotteryResultEnum = LotteryResultEnum.getItemByValue(msgBean.getDraw());
					if (StringUtils.isBlank(msgBean.getDrawScore())) {
						vhs.tv_DrawScore.setText(msgBean.getDrawScore());
					} else {
						String[] drawSoreArr = msgBean.getDrawScore().split(",");
						if (drawSoreArr != null && drawSoreArr.length > 0) {
							
								drawSoreArr = drawSoreArr[drawSoreArr.length - 1].split("=");
								if (drawSoreArr != null && drawSoreArr.length > 0) {
									vhs.tv_DrawScore.setText(drawSoreArr[drawSoreArr.length - 1]
											.replace(":", " : "));
									try {
										// Each two-character draw, half-time result then full-time
										// result, maps to one of nine DCBQC results and is shown
										// with a hyphen, so "胜平" becomes "胜-平". Text that matches
										// none keeps the result from getItemByValue.
										String str = msgBean.getDraw();
										if(str.equals("胜胜")){
											lotteryResultEnum = LotteryResultEnum.DCBQC_SS;
											vhs.vs.setText("胜-胜");
										} else if(str.equals("胜平")){
											lotteryResultEnum = LotteryResultEnum.DCBQC_SP;
											vhs.vs.setText("胜-平");
										} else if(str.equals("胜负")){
											lotteryResultEnum = LotteryResultEnum.DCBQC_SF;
											vhs.vs.setText("胜-负");
										} else if(str.equals("平胜")){
											lotteryResultEnum = LotteryResultEnum.DCBQC_PS;
											vhs.vs.setText("平-胜");
										} else if(str.equals("平平")){
											lotteryResultEnum = LotteryResultEnum.DCBQC_PP;
											vhs.vs.setText("平-平");
										} else if(str.equals("平负")){
											lotteryResultEnum = LotteryResultEnum.DCBQC_PF;
											vhs.vs.setText("平-负");
										} else if(str.equals("负胜")){
											lotteryResultEnum = LotteryResultEnum.DCBQC_FS;
											vhs.vs.setText("负-胜");
										} else if(str.equals("负平")){
											lotteryResultEnum = LotteryResultEnum.DCBQC_FP;
											vhs.vs.setText("负-平");
										} else if(str.equals("负负")){
											lotteryResultEnum = LotteryResultEnum.DCBQC_FF;
											vhs.vs.setText("负-负");
										}
									} catch (Exception e) {
										lotteryResultEnum = LotteryResultEnum.Undefined;
									}
								}
								
							}
					}
				}else{
					// The two remaining plays, 724 and 725, take the result straight from the draw
					// text; their score line is placed at the top.
					vhs.vs.setVisibility(View.VISIBLE);// 胜平负，单独处理
					vhs.tv_DrawScore.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
					lotteryResultEnum = LotteryResultEnum.getItemByValue(msgBean.getDraw());
					if (StringUtils.isBlank(msgBean.getDrawScore())) {
						vhs.tv_DrawScore.setText(msgBean.getDrawScore());
					} else {
						String[] drawSoreArr = msgBean.getDrawScore().split(",");
						if (drawSoreArr != null && drawSoreArr.length > 0) {
							
								drawSoreArr = drawSoreArr[drawSoreArr.length - 1].split("=");
								if (drawSoreArr != null && drawSoreArr.length > 0) {
									vhs.tv_DrawScore.setText(drawSoreArr[drawSoreArr.length - 1]
											.replace(":", " : "));
								}
							
						}
					}
				}

				
				// 竞彩状态颜色
				if (lotteryResultEnum != null) {
					// Looks up the colour resource named by the result; resId is 0 when no such
					// colour exists, and then the text colour is left unchanged.
					int resId = getResources().getIdentifier(
							mActivity.getPackageName() + ":color/" + lotteryResultEnum.color, null, null);
					if (resId > 0) {
						vhs.vs.setTextColor(App.res.getColor(resId));
						vhs.tv_DrawScore.setTextColor(App.res.getColor(resId));
					}
				}
				
				// The last row gets a 1 px bottom_line divider; every other row uses
				// singlesuccess_line.
				if (drawList.size()-1==position) {
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.height =1;
					lp.setMargins(0, 0, 0, 0);
					vhs.v_line.setLayoutParams(lp);
					
					vhs.v_line.setBackgroundResource(R.drawable.bottom_line);
				}else{
					
					vhs.v_line.setBackgroundResource(R.drawable.singlesuccess_line);
				}
			}
			return convertView;
		}
		
		
		/**
		 * Holds the row's child views so that a recycled row needs no new findViewById calls.
		 */
		class ViewHolders {
			TextView abbreviation_name;
			TextView time;
			TextView left_tv;// 主队伍
			TextView right_tv;// 客队伍
			TextView hand_tv;// 让球
			TextView vs;// 比赛结果
			TextView tv_DrawScore;
			View v_line;
		}
	}

}
