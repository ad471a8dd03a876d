/*
 * Lists basketball matches for one of three play modes, chosen by sales type 735, 736 or 738, in
 * an expandable list grouped by date, and lets the user mark the host or guest side of each match
 * before moving on to a confirm screen. onCreate clears any earlier selection, reads the mode from
 * the bundle and calls getData; the reply comes back in onMessageReceived under the same number,
 * is passed to parseJson, and showMatchInfo then builds a fresh adapter over the inherited lists
 * and dateList. Title-bar popups switch the mode, which clears the selection and requests data
 * again, while the league filter replaces lists with a filtered view of matchList. Selection state
 * lives in the inherited matchList, confirmList and checkedMatchList, and flushUI turns the size
 * of checkedMatchList into the summary text.
 */
package com.taldano.happypool.view.play;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.bean.Game;
import com.taldano.happypool.bean.Match;
import com.taldano.happypool.bean.enumbean.RuleIdEnmu;
import com.taldano.happypool.bean.enumbean.ViewsEnum;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.Handler_String;
import com.taldano.happypool.utils.LogUtil;
import com.taldano.happypool.view.activity.ThirdActivity;
import com.taldano.happypool.view.adapter.GGBaseExpandableAdapter;
import com.taldano.happypool.view.customview.FilterDialog;
import com.taldano.happypool.view.customview.GGPopupWindow;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.play.buy.BasketBallBaseFragment;
import com.taldano.happypool.view.web.CWebFragment;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * 主客胜负、让分主客胜负、大小分界面
 *
 */
@Deprecated
public class BasketballBetFragment extends BasketBallBaseFragment {

	private ExpandableListView el_basketball_bet;
	private Button bt_clear;
	private Button bt_confirm;
	private static final String TAG = "竞蓝选号页面";
	private TextView tv_describe;
	private static final String WL="WL";
	private BasketBallExpandableAdapter adapter;
	/**
	 * Position of the current play mode (0, 1 or 2); it is passed to the horizontal mode popup and
	 * is set together with rulerId and lotteryId.
	 */
	private int index;
	private LinearLayout ll_float;
	private TextView tv_float;
	/**
	 * Group of the first visible row, written by the scroll listener and read when the floating
	 * header is tapped.
	 */
	private int gid;
	/**
	 * ll_no_match and fl_match are shown one at a time by showMatchInfo, depending on whether
	 * lists is empty.
	 */
	private LinearLayout ll_no_match;
	private FrameLayout fl_match;


	/**
	 * The order matters here: initView must run before setOnclickListener, which attaches
	 * listeners to the views it finds, and initplayMode must run before getData, because it sets
	 * lotteryId and rulerId. Integer.parseInt throws if lotteryId is null or not numeric, so the
	 * bundle or the base class must supply it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basketball_bet_fragment);
		initView();
		// checkedMatchList is cleared only when confirmList is non-null, so both lists are emptied
		// together or not at all.
		if (confirmList != null) {
			if (checkedMatchList != null) {
				checkedMatchList.clear();
			}
			confirmList.clear();
		}

		initplayMode();
		getData(Integer.parseInt(lotteryId), rulerId,lotteryId);
		setOnclickListener();

	}

	/**
	 * Maps salesType to a mode: 735 gives index 0 and WL, 736 gives 1 and HandWL, 738 gives 2 and
	 * BigSmall. Any other value still replaces lotteryId but leaves index, rulerId and the title
	 * unchanged.
	 */
	private void initplayMode() {
		Bundle bundle = getMyBundle();
		if (bundle != null) {
			if (bundle.containsKey("salesType")) {
				lotteryId = bundle.getString("salesType");
				if (lotteryId.equals("735")) {
					index=0;
					rulerId = "WL";
					setTitleNav23("竞篮胜负", R.drawable.base_titile_backe,
							R.drawable.screen_img,R.drawable.base_title_right_menu);
				} else if (lotteryId.equals("736")) {
					index=1;
					rulerId = "HandWL";
					setTitleNav23("竞篮让分胜负", R.drawable.base_titile_backe,
							R.drawable.screen_img,R.drawable.base_title_right_menu);
				} else if (lotteryId.equals("738")) {
					index=2;
					rulerId = "BigSmall";
					setTitleNav23("竞篮大小分", R.drawable.base_titile_backe,
							R.drawable.screen_img,R.drawable.base_title_right_menu);
				}
			}
		}
	}

	/**
	 * Looks up every view used later; the listeners and the adapter code expect these fields to be
	 * set.
	 */
	private void initView() {
		el_basketball_bet = (ExpandableListView) findViewById(R.id.el_basketball_bat);
		bt_confirm = (Button) findViewById(R.id.bt_confirm);
		bt_clear = (Button) findViewById(R.id.bt_clear);
		tv_describe = (TextView) findViewById(R.id.tv_describe);
		ll_float = (LinearLayout) findViewById(R.id.ll_float);
		tv_float = (TextView) findViewById(R.id.tv_float);
		ll_no_match = (LinearLayout) findViewById(R.id.ll_no_match);
		fl_match = (FrameLayout) findViewById(R.id.fl_match);

	}

	/**
	 * 筛选功能
	 */
	private  void setTitleRight2Listener(){
		// onResume installs this listener again on each resume, replacing the handler for the
		// filter icon.
		setTitleRight2ClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.i("vhawk", "setTitleRight2ClickListener");
				//打开筛选功能，并规定确认后的动作
				final BasketBallBetHelper helper = new BasketBallBetHelper();
				List<String> l = null;
				// League names come from matchList, the full list, not from the filtered lists, so
				// each filter starts again from all matches.
				l = helper.getLeagueName(matchList);
				if(l != null && l.size() > 0){
					FilterDialog filterDialog = new FilterDialog();
					filterDialog.showFilterDialog(mActivity, l, new FilterDialog.OnButtonClickedListener() {

						@Override
						public void onCancelClicked() {
						}

						@Override
						public void onAffirmClicked(List<String> checkedLeagueNames) {
							// lists is replaced by the result for the checked leagues, and the
							// adapter redraws from the new groups.
							lists = helper.sortListByLeagueName(matchList, checkedLeagueNames);
							LogUtil.i("vhawk", "checkedLeagueNames.size()" + checkedLeagueNames.size());
							adapter.notifyDataSetChanged();
						}
					});
				}else{
					MyToast.showToast(mActivity, "暂时没有比赛可以筛选!");
				}
			}
		}, R.drawable.screen_img);
	}

	/**
	 * 实现弹窗功能
	 */
	private void setOnclickListener() {
		// A single popup is shared by the mode switcher and the right menu; each listener rebuilds
		// its content before showing it.
		final GGPopupWindow window = new GGPopupWindow();

		window.setOnPopItemClicked(new GGPopupWindow.OnPopItemClickedListener() {
			@Override
			public void onPopItemClicked(int position, View view) {
				// Position 0 opens screen 1173 with the current lotteryId. Position 1 opens a web
				// page titled with the lottery's full name. Codes 1000000 to 1000002 switch the
				// play mode.
				if (position == 0) {
					date = new Bundle();
					date.putString("lotteryId", lotteryId);
					ViewsEnum.startActivity(mActivity, date, ViewsEnum.getItemById(1173));
				}
				if(position==1){
					date = new Bundle();
					date.putString("title",  RuleIdEnmu.getRuleIdBySalesType(Integer.parseInt(lotteryId)).getLotteryfullName());
					date.putString("url", "http://m.lottery.example/Helper/basketball");
					start(ThirdActivity.class, CWebFragment.class, date);
				}

				// Each mode switch clears the selection, sets index, rulerId and lotteryId to
				// match, updates the title, requests the new data and calls flushUI. flushUI
				// redraws the current adapter and the cleared count before the new data arrives.
				if (position == 1000000) {
					try {
					if (confirmList != null) {
						if (checkedMatchList != null) {
							checkedMatchList.clear();
						}
						confirmList.clear();
					}
					index=0;
					rulerId = "WL";
					lotteryId="735";
					setTitleNav("竞篮胜负", R.drawable.base_titile_backe, 0);
					if (confirmList != null) {
						if (checkedMatchList != null) {
							checkedMatchList.clear();
						}
						confirmList.clear();
					}
					getData(735, rulerId,lotteryId);
					LogUtil.i("vhawk", "左侧按钮点击");
					flushUI();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (position == 1000001) {
				   try {
					index=1;
					if (confirmList != null) {
						if (checkedMatchList != null) {
							checkedMatchList.clear();
						}
						confirmList.clear();
					}
					rulerId = "HandWL";
					lotteryId = "736";
					setTitleNav("竞篮让分胜负", R.drawable.base_titile_backe, 0);
					getData(736, rulerId,lotteryId);
					LogUtil.i("vhawk", "中间按钮点击");
					flushUI();
				   } catch (Exception e) {
					e.printStackTrace();
				   }

				} else if (position == 1000002) {
				  try {
					index=2;
					if (confirmList != null) {
						if (checkedMatchList != null) {
							checkedMatchList.clear();
						}
						confirmList.clear();
					}
					rulerId = "BigSmall";
					lotteryId = "738";
					setTitleNav("竞篮大小分", R.drawable.base_titile_backe, 0);
					getData(738, rulerId,lotteryId);
					LogUtil.i("vhawk", "右侧按钮点击");
					flushUI();
				  } catch (Exception e) {
					e.printStackTrace();
				  }

				}
				// Runs for every position, including 0 and 1.
				window.dismissPop();
			}

		});

		setTitleCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Rebuilt on each toggle so that index marks the mode that is active now.
				window.initHorizontalPopupWindow_CHOOSE(mActivity,0, "胜负", "让分胜负", "大小分",index);
				window.showPop(buttonView);
			}
		}, R.drawable.title_nav_cb_drawable_right);

		setTitleRightCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					window.initBasketBallPop(mActivity);
					int width = AppUtils.getScreenWidth(mActivity);
					int height = AppUtils.getDisplayHeight(mActivity);
					// The offset is a share of the screen. With a width of 1080, -23*1080/100 =
					// -248 (integer division truncates -248.4), and with a height of 1920,
					// -11*1920/1000 = -21.
					window.showPop(buttonView, -23*width/100, -11*height/1000);
			}
		}, R.drawable.base_title_right_menu);

		bt_clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resets the side flags on every loaded match, including ones hidden by the league
				// filter.
				for (Match ms : matchList) {
					ms.isHostSelected = false;
					ms.isGuestSelected = false;
				}
				if (confirmList != null) {
					if (checkedMatchList != null) {

						checkedMatchList.clear();

					}
					confirmList.clear();
				}

				if (adapter != null) {

					adapter.notifyDataSetChanged();
				}
			}
		});
		bt_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

					// At least two selected matches are required. Each selected match must also
					// carry exactly two odds; if one does not, the screen only logs and stays
					// open.
					if (confirmList != null && confirmList.size() < 2) {
						MyToast.showTestToast(mActivity, "请至少选择两场比赛");
					} else {
						boolean isLeagal = true;
						for (Match mlist : confirmList) {
							if (mlist.OptionsBonus != null && mlist.OptionsBonus.size() == 2) {
								continue;
							} else {
								isLeagal = false;
							}
						}
						if (isLeagal) {
							start(BasketBetConfirmFragment.class);
							// The analytics event is sent after the confirm screen is started and
							// only when lotteryId is not blank.
							if(!StringUtils.isBlank(lotteryId)){
								mMobclickAgent = new HashMap<String, String>();
								mMobclickAgent.put("click", "购买");
								mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(Integer.parseInt(lotteryId)).getLotteryfullName());
								MobclickAgent.onEventValue(mActivity, "btn_1021", mMobclickAgent,1);
							}
						} else {
							LogUtil.i("vhawk", "服务端数据异常，老板正在吊打开发");

						}
					}

			}
		});

		el_basketball_bet.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				ExpandableListView el_view = (ExpandableListView) view;

				// The flat index of the first visible row is converted to a packed group/child
				// position. cid is -1 when that row is a group header.
				long groupPosition = el_view.getExpandableListPosition(firstVisibleItem);
				gid = ExpandableListView.getPackedPositionGroup(groupPosition);// 组
				int cid = ExpandableListView.getPackedPositionChild(groupPosition);// 子
				LogUtil.i("vhawk", "gid = " + gid);
				LogUtil.i("vhawk", "cid = " + cid);

				if (cid < 0) {
					// 子项无意义，说明是第一项
					ll_float.setVisibility(View.GONE);

				} else {
					// Uses the same text as the group header. replace turns the short weekday
					// prefix into the long one, for example "周三" into "星期三".
					ll_float.setVisibility(View.VISIBLE);
					tv_float.setText(dateList.get(gid) + " "
							+ lists.get(gid).get(0).MatchNumberFirst.replace("周", "星期") + " 共"
							+ lists.get(gid).size() + "场比赛可投");
				}

			}
		});

		ll_float.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Skips negative group values; a successful collapse needs no further action.
				if (gid >= 0) {
					if (el_basketball_bet.collapseGroup(gid)) {

					}
				}
			}
		});

	}

	@Override
	protected void onMessageReceived(Message msg) {
		JSONObject json = (JSONObject) msg.obj;
		switch (msg.what) {
			case 735:
				parseJson(json);
				showMatchInfo();
				break;
			case 736:
				parseJson(json);
				showMatchInfo();
				break;
			case 738:
				parseJson(json);
				showMatchInfo();
				break;
			default:
				break;
		}
	}

	private void showMatchInfo() {
		// With no groups, only the empty-state view is shown. Otherwise a new adapter is created
		// on each reply, and every group is expanded so that all matches are visible.
		if (lists.size() == 0) {
			ll_no_match.setVisibility(View.VISIBLE);
			fl_match.setVisibility(View.GONE);
		} else {
			fl_match.setVisibility(View.VISIBLE);
			ll_no_match.setVisibility(View.GONE);
			adapter = new BasketBallExpandableAdapter();
			el_basketball_bet.setAdapter(adapter);
			// The default indicator is removed because el_header_view draws its own up and down
			// arrow.
			el_basketball_bet.setGroupIndicator(null);
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				el_basketball_bet.expandGroup(i);
			}
			adapter.notifyDataSetChanged();

		}
	}

	/**
	 * Needs a non-null adapter, which is why onResume checks for one first. With no checked
	 * matches, the text prompts for at least two.
	 */
	@Override
	protected void flushUI() {
		adapter.notifyDataSetChanged();
		if (checkedMatchList.size() == 0) {
			tv_describe.setText("请至少选择2场");
		} else {
			tv_describe.setText("已选择" + checkedMatchList.size() + "场");
		}
	}

	/**
	 * There is one group per entry of lists, labelled by the entry at the same index in dateList.
	 * The children are that group's matches.
	 */
	private class BasketBallExpandableAdapter extends GGBaseExpandableAdapter {

		@Override
		public int getGroupCount() {
			return lists.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {

			return lists.get(groupPosition).size();
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(mActivity, R.layout.el_header_view, null);
			}
			TextView jc_g_iv_tv = (TextView) convertView.findViewById(R.id.jc_g_iv_tv);
			ImageView iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
			View group_line = convertView.findViewById(R.id.group_line);

			if (isExpanded) {
				iv_arrow.setImageResource(R.drawable.drop_down_u);
				group_line.setVisibility(View.VISIBLE);
			} else {
				iv_arrow.setImageResource(R.drawable.drop_down_d);
				group_line.setVisibility(View.INVISIBLE);
			}

			// Reads the first match of the group, so every group needs at least one match.
			jc_g_iv_tv.setText(dateList.get(groupPosition) + " "
					+ lists.get(groupPosition).get(0).MatchNumberFirst.replace("周", "星期") + " 共"
					+ lists.get(groupPosition).size() + "场比赛可投");
			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = View.inflate(mActivity, R.layout.basketball_bet_item_custom, null);
			}
			Match match = lists.get(groupPosition).get(childPosition);
			Game game = match.Game;
			ImageView iv_line = (ImageView) convertView.findViewById(R.id.iv_line);
			View hor_line = convertView.findViewById(R.id.hor_line);
			// The last child of a group hides the vertical line and shows the horizontal divider.
			if (childPosition == lists.get(groupPosition).size() - 1) {

				iv_line.setVisibility(View.GONE);
				hor_line.setVisibility(View.VISIBLE);
			}

			TextView tv_play_name = (TextView) convertView.findViewById(R.id.tv_play_name);
			TextView tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			TextView tv_host_desc = (TextView) convertView.findViewById(R.id.tv_host_desc);
			TextView tv_team_host = (TextView) convertView.findViewById(R.id.tv_team_host);
			TextView tv_host_result = (TextView) convertView.findViewById(R.id.tv_host_result);
			TextView tv_guest = (TextView) convertView.findViewById(R.id.tv_guest);
			TextView tv_guest_desc = (TextView) convertView.findViewById(R.id.tv_guest_desc);
			TextView tv_guest_result = (TextView) convertView.findViewById(R.id.tv_guest_result);
			LinearLayout ll_rang = (LinearLayout) convertView.findViewById(R.id.ll_rang);
			RelativeLayout rl_host = (RelativeLayout) convertView.findViewById(R.id.rl_host);
			RelativeLayout rl_guest = (RelativeLayout) convertView.findViewById(R.id.rl_guest);

			//让分玩法让分个数界面显示
			if(!match.TargetValue.equals("0")&&lotteryId.equals("736"))
			{
				ll_rang.setVisibility(View.VISIBLE);
				TextView tv_rang_point= (TextView) convertView.findViewById(R.id.tv_rang_point);
				tv_rang_point.setText(match.TargetValue);
				TextView tv_rang= (TextView) convertView.findViewById(R.id.tv_rang);
				if(match.TargetValue.contains("-"))
				{
					tv_rang_point.setTextColor(getResources().getColor(R.color.jc_green));
					tv_rang.setTextColor(getResources().getColor(R.color.jc_green));
					tv_rang_point.setText(match.TargetValue);
				}else {
					tv_rang_point.setTextColor(getResources().getColor(R.color.title_red));
					tv_rang.setTextColor(getResources().getColor(R.color.title_red));
					tv_rang_point.setText("+"+match.TargetValue);
				}
			} else {
				ll_rang.setVisibility(View.GONE);
			}

			// 赛事名称
			tv_play_name.setText(game.LeagueName);
			// 实现不同赛事不同的颜色，首先要获取到赛事颜色的编码，其次让tv控件的底色相应修改
			if (!TextUtils.isEmpty(game.MatchColorRGB)) {
				try {
					// MatchColorRGB is stored without '#'; it is added here before parsing.
					String RGBStr = "#" + game.MatchColorRGB;
					Color color = new Color();
					tv_play_name.setBackgroundColor(color.parseColor(RGBStr));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			// 比赛编号
			tv_number.setText(match.MatchNumber.trim());

			String testTime = match.UploadPreStopSellingTime;
			String sellTime = match.StopTimeString + "截止";
			tv_time.setText(sellTime);
			tv_team_host.setText(Handler_String.subStrLength(game.SortHomeTeamName,4));
			if (game.HomeTeamPosition != null) {
				tv_host_desc.setText(game.HomeTeamPosition);
			}
			if (match.OptionsBonus != null && match.OptionsBonus.size() == 2) {
				// OptionsBonus index 1 always goes on the host side and index 0 on the guest side.
				// In the 738 mode the host side is labelled smaller than TargetValue and the guest
				// side larger.
				if (lotteryId.equals("738")) {

					tv_host_result.setText("小于" + match.TargetValue + "\r\n" + String.valueOf(match.OptionsBonus.get(1)));
					tv_guest_result.setText("大于" + match.TargetValue + "\r\n" + String.valueOf(match.OptionsBonus.get(0)));
				} else {
					// "###.00" keeps two decimals but drops a leading zero, so 1.5 prints as
					// "1.50" and 0.85 as ".85".
					DecimalFormat df = new DecimalFormat("###.00");
					tv_host_result.setText("主胜" + df.format(match.OptionsBonus.get(1)));
					tv_guest_result.setText("客胜" + df.format(match.OptionsBonus.get(0)));
				}
			} else {

				tv_host_result.setText("获取胜率失败");
				tv_guest_result.setText("获取胜率失败");

			}

			tv_guest.setText(Handler_String.subStrLength(game.SortGuestTeamName,4));
			if (game.GuestTeamPosition != null) {

				tv_guest_desc.setText(game.GuestTeamPosition);
			}
			// Selected sides get white text on the selected shape; unselected sides get red text
			// on the unselected shape.
			int colorRed = Color.rgb(215, 45, 22);
			int colorWhite = Color.rgb(255, 255, 255);
			if (match.isHostSelected) {
				tv_host_result.setBackgroundResource(R.drawable.shape_basketball_slected);
				tv_host_result.setTextColor(colorWhite);
			} else {

				tv_host_result.setBackgroundResource(R.drawable.shape_basketball_unselected);
				tv_host_result.setTextColor(colorRed);
			}
			if (match.isGuestSelected) {
				tv_guest_result.setBackgroundResource(R.drawable.shape_basketball_slected);
				tv_guest_result.setTextColor(colorWhite);
			} else {

				tv_guest_result.setBackgroundResource(R.drawable.shape_basketball_unselected);
				tv_guest_result.setTextColor(colorRed);
			}

			// The host side is passed 2 and the guest side 1, along with the match's group and
			// child positions.
			rl_host.setOnClickListener(new OnChildItemCilikListener(2, groupPosition, childPosition));
			rl_guest.setOnClickListener(new OnChildItemCilikListener(1, groupPosition, childPosition));

			return convertView;
		}
	}

	/**
	 * The list is refreshed only once an adapter exists, that is, after the first reply has shown
	 * matches. Page tracking starts here under TAG and ends in onPause under the same TAG.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (adapter != null) {

			flushUI();
		}
		//筛选功能
		setTitleRight2Listener();
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);

	}

}
