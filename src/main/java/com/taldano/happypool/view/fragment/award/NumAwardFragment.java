/*
 * Shows draw results for two match rules on one chosen day as a list. onCreate picks the default
 * rule, sends the first request and wires the popup; each popup choice changes either the date
 * index or the rule index held in the base class and sends a new request. Replies are handled in
 * onMessageReceived, which parses them with Gson into MessageBean rows, switches between the list
 * and an empty-state view, and hands the rows to a new DetailBaseAdapter. The adapter formats each
 * row with truncated names, a signed handicap line, the score with its two sides swapped, and a
 * result color.
 */
package com.taldano.happypool.view.fragment.award;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.enumbean.LotteryResultEnum;
import com.taldano.happypool.bean.enumbean.RuleIdEnmu;
import com.taldano.happypool.utils.Handler_String;
import com.taldano.happypool.utils.Handler_Time;
import com.taldano.happypool.view.customview.GGPopupWindow;
import com.taldano.happypool.view.customview.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * 让球、大小球开奖详情
 */
public class NumAwardFragment extends AwardInfoDetailBase {
	private static final String NUM_LIST = "Match/GetTenBonusNotice";
	private static final String NUM_ITEM_ONE = "Match/GetTenDetailOfOne";

	/**
	 * Rows of the last reply: replaced by the reply's list on success, cleared on a non-zero code,
	 * and passed by reference to each new adapter.
	 */
	private List<MessageBean> drawList = new ArrayList<MessageBean>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleNav(R.string.hall_lottery_dc_gg, R.drawable.base_titile_backe, 0);
		// The rule list is built before the title lookup below, which indexes into it with
		// currentRulePosition; index 0 is PL15 and index 1 is PL16.
		ruleList = new ArrayList<RuleIdEnmu>();
		ruleList.add(RuleIdEnmu.PL15);
		ruleList.add(RuleIdEnmu.PL16);
		setCurrentRulePosition(); // 设置默认的玩法id
		setTitleText(ruleList.get(currentRulePosition).getLotteryfullName()); // 设置默认的玩法
		sendRequest();
		onPopupWindowItemClick();
	}

	/**
	 * 发送请求
	 */
	private void sendRequest() {
		// A fresh map for each request, so no parameter from an earlier rule or date carries over.
		postParms = new HashMap<>();
		postParms.put("RuleId", ruleList.get(currentRulePosition).getRuleIds()); // 当前玩法id
		postParms.put("lotteryId", ruleList.get(currentRulePosition).getSalesType()); // 玩法对应的salesType
		// The query window starts at noon on the selected date and ends at noon on the date
		// getYYYYMMDDNext derives from that same searchConditionList entry.
		postParms.put("BeginTime", searchConditionList.get(currentDatePosition) + " 12:00:00");
		postParms.put("EndTime", Handler_Time.getInstance(searchConditionList.get(currentDatePosition)).getYYYYMMDDNext() + " 12:00:00");
		this.submitData(201, 2001,
				GloableParams.MATCH_WEBAPI_URL + "api/Notice/JCGetAnnouncement", postParms);
	}

	/**
	 * 选择了popupwindow内容，选择某个日期，点击了菜单，设置按钮 监听
	 */
	private void onPopupWindowItemClick() {
		window.setOnPopItemClicked(new GGPopupWindow.OnPopItemClickedListener() {
			@Override
			public void onPopItemClicked(int position, View contentView) {
				// The list is hidden before any new request, so stale rows are not shown while it
				// runs.
				content_layout.setVisibility(View.GONE);
				// Popup positions below 1000000 are date indices into searchConditionList;
				// positions from 1000000 up are rule choices offset by 1000000, so 1000001 selects
				// rule index 1 (PL16).
				if (position < 1000000) {
					currentDatePosition = position;
					sendRequest();
				} else {
					if (position == 1000000) {
						currentRulePosition = 0;
						setTitleText(ruleList.get(currentRulePosition).getLotteryfullName());
						sendRequest();
					} else if (position == 1000001) {
						currentRulePosition = 1;
						setTitleText(ruleList.get(currentRulePosition).getLotteryfullName());
						sendRequest();
					} else if (position == 1000002) {
						currentRulePosition = 2;
						setTitleText(ruleList.get(currentRulePosition).getLotteryfullName());
						sendRequest();
					}
				}
				// The popup closes after every choice, including a position no branch matches; its
				// dismiss listener then restores the title state.
				window.dismissPop();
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
		// A message without a JSONObject in obj is ignored, leaving the current list and views as
		// they are.
		JSONObject job = null;
		if (msg.obj != null) {
			job = (JSONObject) msg.obj;
		}
		if (null != job) {
			try {
				// arg1 0 is taken as a usable reply; any other value is shown as a request
				// failure.
				switch (msg.arg1) {
				case 0:
					MessageBean msgBean = null;
					msgBean = new Gson().fromJson(job.toString(), MessageBean.class);
					if (msgBean.getCode() == 0) { // 正常返回 0.数据 1.错误码信息
						List<MessageBean> tmp = msgBean.getListAnnouncement();
						// An empty or missing list returns before the adapter is replaced, so the
						// previous adapter stays bound while its layout is hidden.
						if (tmp == null || tmp.size() <= 0) {
							content_layout.setVisibility(View.GONE);
							toggleNothing(true, lin_nothing, View.inflate(mActivity, R.layout.f_nothing, null), false);
							MyToast.showToast(mActivity, "暂无开奖数据");
							return;
						} else {
							toggleNothing(false, lin_nothing, null, false);
							content_layout.setVisibility(View.VISIBLE);
							drawList = msgBean.getListAnnouncement();
						}
					} else {
						// On a non-zero code the list is emptied and a new adapter is still bound
						// below with a count of 0; the toast text comes from the reply's Message
						// field.
						drawList.clear();
						content_layout.setVisibility(View.GONE);
						toggleNothing(true, lin_nothing, View.inflate(mActivity, R.layout.f_nothing, null), false);
						MyToast.showToast(mActivity, job.getString("Message"));
					}
					mAdapter = new DetailBaseAdapter(drawList);
					mListView.setAdapter(mAdapter);
					break;
				default:
					content_layout.setVisibility(View.GONE);
					toggleNothing(true, lin_nothing, View.inflate(mActivity, R.layout.f_nothing, null), false);
					MyToast.showToast(mActivity, "请求失败,请排查网络等原因!");
					break;
				}
			} catch (Exception ex) {
				content_layout.setVisibility(View.GONE);
				toggleNothing(true, lin_nothing, View.inflate(mActivity, R.layout.f_nothing, null), false);
				MyToast.showToast(mActivity, "请求数据异常,异常信息：" + ex.getMessage());
			}
		}

	}

	/**
	 * Holds the list reference given at construction; its field shadows the fragment's drawList,
	 * so getCount, getItem and the last-row check in getView all read that reference.
	 */
	class DetailBaseAdapter extends BaseAdapter {
		private List<MessageBean> drawList;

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
			// The row id is simply its position.
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolders vhs = null;
			// A new row view gets a holder stored as its tag; recycled views reuse that holder,
			// which is read back from the tag below.
			if (convertView == null) {
				vhs = new ViewHolders();
				convertView = View.inflate(mActivity, R.layout.lv_award_jclq_info_item, null); // 开奖样式一样
				vhs.abbreviation_name = (TextView) convertView.findViewById(R.id.abbreviation_name); // 联赛名称
				vhs.time = (TextView) convertView.findViewById(R.id.time); // 场次编号
				vhs.left_tv = (TextView) convertView.findViewById(R.id.left_tv); // 客队
				vhs.vs = (TextView) convertView.findViewById(R.id.vs); // 比赛胜平负
				vhs.tv_DrawScore = (TextView) convertView.findViewById(R.id.tv_DrawScore); // 开奖比分
				vhs.right_tv = (TextView) convertView.findViewById(R.id.right_tv); // 主队
				vhs.hand_tv = (TextView) convertView.findViewById(R.id.hand_tv); // 让球号
				vhs.v_line = convertView.findViewById(R.id.v_line); // 线
				convertView.setTag(vhs);
			}
			if (position < getCount()) {
				vhs = (ViewHolders) convertView.getTag();
				MessageBean msgBean = (MessageBean) getItem(position);
				// The league background is set only when the RGB text has at least six characters;
				// a '#' is prefixed so parseColor receives a hex color string.
				if (!StringUtils.isBlank(msgBean.getMatchColorRGB()) && msgBean.getMatchColorRGB().length() >= 6) {
					Color tmpColor = new Color();
					String RGBStr = "#" + msgBean.getMatchColorRGB();
					vhs.abbreviation_name.setBackgroundColor(tmpColor.parseColor(RGBStr));
				}
				vhs.abbreviation_name.setText(Handler_String.subStrLength(msgBean.getLeagueName(), 4)); // 联赛名称
				// The guest name is cut to its first four characters here, while the league and
				// home names go through Handler_String.subStrLength with the same limit of four.
				if (msgBean.getGuestTeam().length() > 4) {
					vhs.left_tv.setText(msgBean.getGuestTeam().substring(0, 4));
				} else {
					vhs.left_tv.setText(msgBean.getGuestTeam());
				}
				String handHtml = "";
				// A positive value fills NUM in notice_hand_add, with a '+' prefix except when
				// currentRulePosition is 2; a negative value fills notice_hand_sub and keeps its
				// own minus sign; zero hides the view. If the value prints as 1.5 the handicap
				// shows +1.5, and -1 shows as -1.
				if (msgBean.getCurrentTargetValue() > 0) { // 让球数 大小球赔率
					vhs.hand_tv.setVisibility(View.VISIBLE);
					if (2 == currentRulePosition) { // 大小球(不加+号)
						handHtml = StringUtils.replaceEach(notice_hand_add, new String[] { "NUM" }, new String[] { String.valueOf(msgBean.getCurrentTargetValue()) });
					} else { //让球
						handHtml = StringUtils.replaceEach(notice_hand_add, new String[] { "NUM" }, new String[] { "+" + String.valueOf(msgBean.getCurrentTargetValue()) });
					}
				} else if (msgBean.getCurrentTargetValue() < 0) {
					vhs.hand_tv.setVisibility(View.VISIBLE);
					handHtml = StringUtils.replaceEach(notice_hand_sub, new String[] { "NUM" }, new String[] { String.valueOf(msgBean.getCurrentTargetValue()) });
				} else {
					vhs.hand_tv.setVisibility(View.GONE);
				}
				// Text is set only when a template was filled, which happens in both visible
				// branches.
				if (!StringUtils.isBlank(handHtml)) {
					vhs.hand_tv.setText(Html.fromHtml(handHtml));
				}
				vhs.right_tv.setText(Handler_String.subStrLength(msgBean.getHomeTeam(), 4));
				vhs.time.setText(msgBean.getMatchNumber()); // vs后面显示号
				// A blank draw is stored back as an empty string, so the result view shows nothing
				// and the enum lookup below receives an empty string rather than null.
				if (StringUtils.isBlank(msgBean.getDraw())) {
					msgBean.setDraw(""); // #比赛未开奖数值为空#
				}
				vhs.vs.setText(msgBean.getDraw()); // vs前面显示 胜负
				if (StringUtils.isBlank(msgBean.getDrawScore())) {
					vhs.tv_DrawScore.setText(msgBean.getDrawScore());
				} else {
					// The score is the part after the last '=', with its two ':' sides swapped:
					// "x=2:1" becomes "1 : 2". A value with no '=' or no ':' leaves the text
					// unchanged.
					String[] drawScoreArray = msgBean.getDrawScore().split("="); // 开奖比分
					if (null != drawScoreArray && drawScoreArray.length >= 2) {
						String[] scoreArray = drawScoreArray[drawScoreArray.length - 1].split(":");
						// 两队得分对调显示
						if (null != scoreArray && scoreArray.length > 1) {
							vhs.tv_DrawScore.setText(scoreArray[1] + " : " + scoreArray[0]);
						}
					}
				}
				LotteryResultEnum lotteryResultEnum = LotteryResultEnum.getItemByValue(msgBean.getDraw());
				if (null != lotteryResultEnum) {
					// The enum's color name is resolved at runtime as a color resource of this
					// app's package; getIdentifier returns 0 when no such resource exists, and
					// both views then keep their current text color.
					int resId = getResources().getIdentifier(mActivity.getPackageName() + ":color/" + lotteryResultEnum.color, null, null);
					if (resId > 0) {
						vhs.vs.setTextColor(App.res.getColor(resId));
						vhs.tv_DrawScore.setTextColor(App.res.getColor(resId));

					}
				}
				// Only the last row gets a 1-pixel bottom_line divider with zero margins; every
				// other row uses singlesuccess_line.
				if (drawList.size() - 1 == position) {
					android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.height = 1;
					lp.setMargins(0, 0, 0, 0);
					vhs.v_line.setLayoutParams(lp);
					vhs.v_line.setBackgroundResource(R.drawable.bottom_line);
				} else {
					vhs.v_line.setBackgroundResource(R.drawable.singlesuccess_line);
				}
			}
			return convertView;
		}

		class ViewHolders {
			TextView abbreviation_name;
			TextView time;
			TextView left_tv;
			TextView vs;
			TextView tv_DrawScore;
			TextView right_tv;
			TextView hand_tv;
			View v_line;
		}

	}
}
