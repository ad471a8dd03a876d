/*
 * Shows the match-selection screen for the lottery whose sales type is held in salesType. It
 * requests fixed-selling matches from the match web API, groups them by match day and binds them
 * to an expandable list through one of five sales-type-specific adapters. sendmsg posts the
 * request with what 0x0b, and onMessageReceived parses the reply with Gson and hands it to
 * initJCAdapter, which also fills gameNameMap with league names for the filter dialog. The filter
 * dialog narrows groupList into gList, and newTicket and clear rebuild the ticket and list from
 * those lists. okNext puts the current ticket into App.order and opens the order screen.
 */
package com.taldano.happypool.view.play;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.enumbean.PMEnum;
import com.taldano.happypool.bean.enumbean.RuleIdEnmu;
import com.taldano.happypool.bean.enumbean.ViewsEnum;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.ui_utils.CDialogs;
import com.taldano.happypool.view.activity.ThirdActivity;
import com.taldano.happypool.view.adapter.JCListAdapter;
import com.taldano.happypool.view.adapter.JCPL735ListAdapter;
import com.taldano.happypool.view.adapter.JCPL736ListAdapter;
import com.taldano.happypool.view.adapter.JCPL737ListAdapter;
import com.taldano.happypool.view.adapter.JCPL738ListAdapter;
import com.taldano.happypool.view.adapter.JCPL739ListAdapter;
import com.taldano.happypool.view.customview.JCListView;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.customview.ScreenDialog;
import com.taldano.happypool.view.play.buy.BaseBuyAnnotation;
import com.taldano.happypool.view.play.buy.JcBaseFragment;
import com.taldano.happypool.view.web.CWebFragment;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

@BaseBuyAnnotation(childId = "2", lotteryId = "73", salesType = "725")
public class PL73 extends JcBaseFragment {
	private final static String TAG = PL73.class.getSimpleName();

	/**
	 * Relative path appended to GloableParams.MATCH_WEBAPI_URL in sendmsg.
	 */
	private final static String JC_URL = "api/Match/JCGetFixedSellingMatchs";

	private View mHeaderView;
	LinearLayout nothingLinearLayout;
	/**
	 * Matches grouped by match day, one inner list per day with the earliest day first; rebuilt on
	 * every successful load and used as the unfiltered source for selectMessBean and newTicket.
	 */
	protected List<List<Object>> groupList = new ArrayList<List<Object>>();
	/**
	 * Static, so the last parsed sales type is shared by every instance of this screen and
	 * survives a blank tag in onSaleTypeChanged.
	 */
	private static int CHILD_SALESTYPE = 0;
	@Override
	protected View customContentSaleType() {
		return View.inflate(mActivity, R.layout.pop_jclq_choose_titile, null);
	}

	@Override
	protected View customContentRightMenu() {
		return View.inflate(mActivity, R.layout.pop_jczq_right_menu, null);
	}

	@Override
	protected View customSelectionView() {

		// The same mHeaderView is given to the list here and again in initExpandable_listAdapter,
		// so the header is restored whenever the adapter is rebuilt.
		View sv = View.inflate(mActivity, R.layout.f_jcdc_body, null);
		nothingLinearLayout = (LinearLayout) sv.findViewById(R.id.ll_no_match);
		expandable_list = (JCListView) sv.findViewById(R.id.expandable_list);
		list_header = (LinearLayout) sv.findViewById(R.id.list_header);
		mHeaderView = View.inflate(mActivity, R.layout.eg_header_view, null);
		expandable_list.clearChoices();
		expandable_list.setHeaderClick(mHeaderView);
		expandable_list.setHeaderView(mHeaderView);
		// Clicks on the pinned header area are forwarded to the list so they behave like clicks on
		// the header view itself.
		list_header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != expandable_list) {
					expandable_list.headerViewClick();
				}
			}
		});

		return sv;
	}

	// 玩法改变
	@Override
	protected void onSaleTypeChanged(String tag) {
		// A blank tag still replaces salesType, but CHILD_SALESTYPE keeps its previous value, so
		// the request below is built from the old type.
		salesType = tag;
		if (!StringUtils.isBlank(salesType)) {
			CHILD_SALESTYPE = Integer.parseInt(salesType);
		}
		if (null != expandable_list) {
			// The list is hidden until the new reply arrives; initJCAdapter shows it again only
			// when at least one day group is built.
			hide(expandable_list);
		}
		setDefaultNotice();
		sendmsg(RuleIdEnmu.getRuleIdBySalesType(CHILD_SALESTYPE));
	}

	@Override
	protected void setDefaultNotice() {
		super.setDefaultNotice();

		// setDefaultNotice parses salesType with Integer.parseInt, so salesType must be numeric
		// whenever this runs.
		setTitleNav23(RuleIdEnmu
				.getRuleIdBySalesType(Integer.parseInt(salesType))
				.getLotteryfullName(), R.drawable.base_titile_backe,
				R.drawable.screen_img, R.drawable.base_title_right_menu);
		mPageName = RuleIdEnmu.getRuleIdBySalesType(Integer.parseInt(salesType))
				.getLotteryfullName()
				+ "选号界面";
		// Renders the ticket's notice string as HTML; ticket must already exist before the notice
		// is refreshed.
		notice_tv.setText(Html.fromHtml(ticket.getNotice()));
	};

	@Override
	public void onResume() {
		super.onResume();
		// The page name set in setDefaultNotice is what is reported here and closed again in
		// onPause.
		MobclickAgent.onPageStart(mPageName); // 统计页面
		setTitleRight2Listener();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mScreenDialog != null) {
			mScreenDialog.dismiss();
			mScreenDialog = null;
			// gameNameMap is only reset when a filter dialog exists; otherwise the league names
			// stay until the next load clears them.
			gameNameMap = null;
		}
		if (backDialog != null) {
			backDialog.dismiss();
			backDialog = null;
		}
	}

	private void setTitleRight2Listener() {
		setTitleRight2ClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the filter-button analytics event for the four sales types listed; other
				// types, including 737, send none.
				switch (Integer.parseInt(salesType)) {
				case 735:
					mMobclickAgent = new HashMap<String, String>();
					mMobclickAgent.put("Lottery", RuleIdEnmu
							.getRuleIdBySalesType(Integer.parseInt(salesType))
							.getLotteryfullName()
							+ "筛选");
					MobclickAgent.onEventValue(mActivity, "btn_1198",
							mMobclickAgent, 1);
					break;
				case 736:
					mMobclickAgent = new HashMap<String, String>();
					mMobclickAgent.put("Lottery", RuleIdEnmu
							.getRuleIdBySalesType(Integer.parseInt(salesType))
							.getLotteryfullName()
							+ "筛选");
					MobclickAgent.onEventValue(mActivity, "btn_1200",
							mMobclickAgent, 1);
					break;
				case 738:
					mMobclickAgent = new HashMap<String, String>();
					mMobclickAgent.put("Lottery", RuleIdEnmu
							.getRuleIdBySalesType(Integer.parseInt(salesType))
							.getLotteryfullName()
							+ "筛选");
					MobclickAgent.onEventValue(mActivity, "btn_1199",
							mMobclickAgent, 1);
					break;
				case 739:
					mMobclickAgent = new HashMap<String, String>();
					mMobclickAgent.put("Lottery", RuleIdEnmu
							.getRuleIdBySalesType(Integer.parseInt(salesType))
							.getLotteryfullName()
							+ "筛选");
					MobclickAgent.onEventValue(mActivity, "btn_1197",
							mMobclickAgent, 1);
					break;
				}

				// Both keys "0" and "1" exist once initJCAdapter has passed its empty-data check,
				// so the lookups here only run after a load.
				if (gameNameMap == null
						|| ((gameNameMap.get("1").size() <= 0)
								&& (gameNameMap.get("0").size() <= 0))) {
					MyToast.showToast(mActivity, "暂时没有比赛可以筛选!");
					return;
				}

				if (null != mScreenDialog && mScreenDialog.isShowing()) {
					mScreenDialog.dismiss();
				}

				// One dialog instance is kept and reused across openings so that its saved
				// selection persists between them.
				if (null == mScreenDialog) {
					mScreenDialog = new ScreenDialog(mActivity);
				}
				mScreenDialog.r2.setText("反选");

				// The current selection is copied before the dialog opens so the cancel listener
				// can restore it with setSelectById.
				seelectNameList.clear();
				seelectNameList.addAll(mScreenDialog.getSaveList());
				chid = mScreenDialog.getSpCheckid();
				mScreenDialog.addListener(gameNameMap, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						mScreenDialog.setSelectById(seelectNameList, chid);
						mScreenDialog.dismiss();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Confirm needs at least one selected league. The matches are filtered
						// into gList, and the ticket and adapter are rebuilt only if some match
						// survives; otherwise the old list stays on screen.
						if (mScreenDialog.getSelectListName().size() > 0) {
							seelectNameList.clear();
							seelectNameList.addAll(mScreenDialog
									.getSelectListName());
							selectMessBean();
							if (gList.size() > 0) {
								if (null == ticket) {
									initTicket();
								} else {
									ticket.updateTicketByArrayLeagueName(0,
											mScreenDialog.getSelectListName());
								}
								initExpandable_listAdapter(gList);
								setDefaultNotice();
							} else {
								MyToast.showToast(mActivity,
										"没有符合筛选条件的场次,请重新筛选 !");
							}
							mScreenDialog.dismiss();
						} else {
							MyToast.showToast(mActivity, "请保证筛选结果至少有1场比赛!");
						}
					}
				}, 73);
			}
		}, R.drawable.screen_img);
	}

	/**
	 * Scratch list for one day's filtered matches; rebuilt inside selectMessBean.
	 */
	private List<Object> tlist = null;
	/**
	 * Filtered copy of groupList produced by selectMessBean, holding only non-empty day groups.
	 */
	private List<List<Object>> gList;

	/**
	 * Keeps a match when its full league name starts with any selected name. For example,
	 * selecting "A" keeps a match in league "A Cup" but drops one in "B Cup". With no selected
	 * names every day is dropped, so gList ends up empty.
	 */
	private void selectMessBean() {
		gList = new ArrayList<List<Object>>();
		for (List<Object> list : groupList) {
			if (list.size() > 0) {
				tlist = new ArrayList<Object>();
				for (int i = 0; i < list.size(); i++) {
					MessageBean mMessageBean = (MessageBean) list.get(i);
					if (null != seelectNameList && seelectNameList.size() > 0) {
						String tName = mMessageBean.getGame().getLeagueName();
						if (!StringUtils.isBlank(tName)) {
							for (String textName : seelectNameList) {
								if (tName.startsWith(textName)) {
									tlist.add(list.get(i));
								}
							}
						}
					}
				}
				// Days with no remaining matches are left out, so gList can have fewer groups than
				// groupList.
				if (tlist.size() > 0) {
					gList.add(tlist);
				}

			}
		}
	}

	@Override
	protected void onRightTypeChanged(String tag) {
		// Ignores a blank tag and a tag equal to the current salesType; "0" opens the view with id
		// 1173 passing the lottery id, and "1" opens the basketball help page in a web fragment.
		if (!StringUtils.isBlank(tag) && !salesType.equals(tag)) {
			switch (Integer.parseInt(tag)) {
			case 0:
				date = new Bundle();
				date.putString("lotteryId", salesType);
				ViewsEnum.startActivity(mActivity, date,
						ViewsEnum.getItemById(1173));
				break;
			case 1:
				date = new Bundle();
				date.putString(
						"title",
						RuleIdEnmu
								.getRuleIdBySalesType(
										Integer.parseInt(salesType))
								.getLotteryfullName());
				date.putString("url",
						"http://m.lottery-help.example/Helper/basketball");
				start(ThirdActivity.class, CWebFragment.class, date);
				break;
			default:
				break;
			}
		}
	}

	private void sendmsg(RuleIdEnmu ruleId) {
		// A null rule id sends no request, so the list stays hidden after onSaleTypeChanged.
		if (null != ruleId) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("LotteryId", String.valueOf(ruleId.getSalesType()));
			params.put("RuleId", ruleId.getRuleIds());
			params.put("StartTime", "");
			params.put("EndTime", "");

			// The what value 0x0b ties this request to the matching case in onMessageReceived.
			submitData(0x0b,
					GloableParams.MATCH_WEBAPI_URL + JC_URL, params);

		}
	}

	@Override
	protected void onBack() {
		finish();
	}

	@Override
	protected void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		switch (msg.what) {
		case 0x0b:
			// arg1 of 0 marks a completed request; any other value only shows a network toast and
			// leaves the list as it was.
			if (msg.arg1 == 0) {
				if (null != msg.obj) {
					MessageBean mb = new Gson().fromJson(msg.obj.toString(),
							MessageBean.class);
					// A non-zero code with a blank message shows nothing and leaves the list
					// hidden.
					if (mb.getCode() == 0) {
						initJCAdapter(mb.getMatchDatas(), mb.getMatchs());
					} else if (!StringUtils.isBlank(mb.getMessage())) {
						MyToast.showToast(mActivity, "[温馨提示]："
								+ mb.getMessage());
						show(nothingLinearLayout);
					}
				}

			} else {
				MyToast.showToast(mActivity, "请排查网络故障!"); // 服务器处理异常
			}

			break;

		default:
			break;
		}
	}

	private void initJCAdapter(List<String> pcList,
			List<MessageBean> mcountryList) {

		// An empty day list or a missing match list shows the no-match view and leaves groupList
		// and gameNameMap untouched.
		if (null == mcountryList || null == pcList || pcList.size() == 0) {
			MyToast.showToast(mActivity, "亲,暂无赛程信息!");
			show(nothingLinearLayout);
			return;
		}

		if (groupList.size() > 0) {
			groupList.clear();
		}
		// Sorts days latest first; because the loop below inserts each group at index 0, groupList
		// ends up earliest first. For days D1 < D2 < D3 the sort gives D3, D2, D1 and the inserts
		// give D1, D2, D3.
		Collections.sort(pcList, new Comparator<String>() {

			SimpleDateFormat df;

			@Override
			public int compare(String first, String second) {
				df = new SimpleDateFormat("yyyy-MM-dd");
				Calendar c1 = Calendar.getInstance();
				Calendar c2 = Calendar.getInstance();

				try {
					c1.setTime(df.parse(first));
					c2.setTime(df.parse(second));
				} catch (ParseException e) {
					e.printStackTrace();
					MyToast.showTestToast(mActivity, "[erro]:local sort Time error,please checking it!");
				}

				return c2.compareTo(c1);// 返回从后往前的时间(top)
			}
		});

		String t = null;
		if (null == gameNameMap) {
			gameNameMap = new HashMap<String, List<String>>();
		}

		// Both league-name buckets are created or emptied before being refilled, so names from an
		// earlier load do not pile up.
		if (!gameNameMap.containsKey("0")) {
			gameNameMap.put("0", new ArrayList<String>());
		} else {
			gameNameMap.get("0").clear();
		}

		if (!gameNameMap.containsKey("1")) {
			gameNameMap.put("1", new ArrayList<String>());
		} else {
			gameNameMap.get("1").clear();
		}

		for (MessageBean match : mcountryList) {

			saveGanmeName(match);
		}

		// A match joins a day group only when its day string equals the day key exactly; days with
		// no match add no group.
		for (String keyt : pcList) {
			List<Object> temlist = new ArrayList<Object>();
			for (MessageBean match : mcountryList) {
				if (null != match.getGame()) {
					t = match.getGame().getTrueDayForMatchUnderTime();
				}
				if (!StringUtils.isBlank(t) && keyt.equals(t)) {
					temlist.add(match);
				}
			}
			if (temlist.size() > 0) {
				groupList.add(0, temlist);
			}
		}

		if (groupList.size() > 0) {
			// Fresh data resets the filter dialog, so an old league selection is not applied to
			// the new matches.
			if (null != mScreenDialog) {
				mScreenDialog.clear();
			}

			initExpandable_listAdapter(groupList);
			show(expandable_list);
		}

	}

	private void initExpandable_listAdapter(List<List<Object>> groupList) {
		if (null != expandable_list && null != mHeaderView) {
			expandable_list.setHeaderClick(mHeaderView);
			expandable_list.setHeaderView(mHeaderView);
		}

		// Picks the adapter class by sales type. If salesType matches none of the five, mjcAdapter
		// keeps whatever adapter it held before.
		if (Arrays.asList(new String[] { "735" }).contains(salesType)) {
			mjcAdapter = new JCPL735ListAdapter(mActivity, groupList,
					expandable_list, pl73Handler,ticket);
		} else if (Arrays.asList(new String[] { "736" }).contains(salesType)) {
			mjcAdapter = new JCPL736ListAdapter(mActivity, groupList,
					expandable_list, pl73Handler,ticket);
		} else if (Arrays.asList(new String[] { "737" }).contains(salesType)) {
			mjcAdapter = new JCPL737ListAdapter(mActivity, groupList,
					expandable_list, pl73Handler,ticket);
		} else if (Arrays.asList(new String[] { "738" }).contains(salesType)) {
			mjcAdapter = new JCPL738ListAdapter(mActivity, groupList,
					expandable_list, pl73Handler,ticket);
		} else if (Arrays.asList(new String[] { "739" }).contains(salesType)) {
			mjcAdapter = new JCPL739ListAdapter(mActivity, groupList,
					expandable_list, pl73Handler,ticket);
			// The 739 adapter gets its own header with the mixture hint made visible, replacing
			// the shared header set above.
			View mTempView = View.inflate(mActivity, R.layout.eg_header_view,
					null);
			show(mTempView.findViewById(R.id.mixture_hintTv));
			expandable_list.setHeaderClick(mTempView);
			expandable_list.setHeaderView(mTempView);
		}
		// 刷新初始化
		 update=true;
		if (null != mjcAdapter) {
			// Tapping a match's analysis button in any adapter goes to toAnalyzeLink with that
			// row's MessageBean.
			mjcAdapter.setMonBtnOnClickListener(new JCListAdapter.onBtnOnClickListener() {
				@Override
				public void onClick(View v, Object matchIssue) {
					toAnalyzeLink(matchIssue);
				}

			});
			expandable_list.setAdapter(mjcAdapter);
			mjcAdapter.notifyList();
		}

		// Sends the entry analytics event for types 735, 736, 738 and 739 only; this runs on every
		// rebuild, including after filtering.
		switch (Integer.parseInt(salesType)) {
		case 735:
			mMobclickAgent = new HashMap<String, String>();
			mMobclickAgent.put("click", "come in");
			mMobclickAgent.put("name",
					RuleIdEnmu.PL735.getLotteryfullName());
			MobclickAgent.onEventValue(mActivity,
					"btn_1071", mMobclickAgent, 1);
			break;
		case 736:
			mMobclickAgent = new HashMap<String, String>();
			mMobclickAgent.put("click", "come in");
			mMobclickAgent.put("name",
					RuleIdEnmu.PL736.getLotteryfullName());
			MobclickAgent.onEventValue(mActivity,
					"btn_1072", mMobclickAgent, 1);
			break;
		case 738:
			mMobclickAgent = new HashMap<String, String>();
			mMobclickAgent.put("click", "come in");
			mMobclickAgent.put("name",
					RuleIdEnmu.PL738.getLotteryfullName());
			MobclickAgent.onEventValue(mActivity,
					"btn_1073", mMobclickAgent, 1);
			break;
		case 739:
			mMobclickAgent = new HashMap<String, String>();
			mMobclickAgent.put("click", "come in");
			mMobclickAgent.put("name",
					RuleIdEnmu.PL739.getLotteryfullName());
			MobclickAgent.onEventValue(mActivity,
					"btn_1070", mMobclickAgent, 1);
			break;
		}
	}

	private void toAnalyzeLink(Object matchIssue) {
		Bundle data = new Bundle(); // 数据


		MessageBean itemMB = ((MessageBean) matchIssue);
		if (null != itemMB) {
			// A DataCenterMatchId of 0 means nothing opens. When TeamNameIsReverse is 1, a notice
			// is shown first and the analysis page opens only after the user confirms it.
			if (0 != itemMB.DataCenterMatchId) {
				if (1 == itemMB.TeamNameIsReverse) {
					backDialog = new CDialogs(mActivity,
							R.style.dialog_theme);
					View mView = View.inflate(mActivity,
							R.layout.dialog_one_vhawk, null);
					backDialog.setContentView(mView);

					((TextView) mView.findViewById(R.id.tv_confirm))
							.setText(mActivity.getResources().getString(
									R.string.iknow));
					((TextView) mView.findViewById(R.id.tv_title))
							.setText("温馨提示");
					((TextView) mView.findViewById(R.id.tv_msg)).setText(mActivity
							.getResources().getString(R.string.reverse_text));
					((TextView) mView.findViewById(R.id.tv_msg)).setTextSize(16);
					mView.findViewById(R.id.tv_confirm).setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									if (null != backDialog) {
										backDialog.dismiss();
										backDialog = null;
									}
									data.putString("MatchID", String.valueOf(itemMB.DataCenterMatchId));
									start(AnalyzeNewFragment.class, data);

								}
							});
					backDialog.show();
				} else {
					data.putString("MatchID", String.valueOf(itemMB.DataCenterMatchId));
					start(AnalyzeNewFragment.class, data);
				}
			}
		}

	}

	private void saveGanmeName(Object matchBean) {
		if (null != matchBean) {
			MessageBean mMessageBean = (MessageBean) matchBean;
			// A match with no game gets tag 0 and a blank name, and the blank name check below
			// then skips it.
			int uniteTag = 0;
			String uniteName = "";
			if (mMessageBean != null && mMessageBean.getGame() != null) {
				uniteTag = mMessageBean.getGame()
						.getIsEuropeFiveMajorLeagues();
			}
			if (mMessageBean != null && mMessageBean.getGame() != null) {
				uniteName = mMessageBean.getGame().getShortLeagueName();
			}
			if (!StringUtils.isBlank(uniteName)) {
				// Flag 0 goes to bucket "0" and flag 1 to bucket "1"; other values are ignored. A
				// name is added once per match, so names can repeat.
				if (uniteTag == 0) {
					gameNameMap.get("0").add(uniteName);
				} else if (1 == uniteTag) {
					gameNameMap.get("1").add(uniteName);
				}
			}
		}
	}

	@Override
	protected void clear() {
		super.clear();
		// The adapter must receive the new ticket, since it was built holding a reference to the
		// previous one.
		initTicket();
		// The adapter exists only after a successful load.
		if (null != mjcAdapter) {
			mjcAdapter.upinitTicket(ticket);
			mjcAdapter.notifyDataSetChanged();
		}
		// Message 0 makes pl73Handler redraw the notice from the new ticket.
		pl73Handler.sendEmptyMessage(0);
	}
	
	@Override
	public void newTicket() {
		super.newTicket();
		initTicket();
		// Reapplies the current league filter to the fresh data. An empty result, which includes
		// having no filter at all, falls back to the full groupList.
		selectMessBean();
		
		if (gList.size() > 0) {
			initExpandable_listAdapter(gList);
			setDefaultNotice();
		} else {
			initExpandable_listAdapter(groupList);
		}
		pl73Handler.sendEmptyMessage(0);
	}
	
	/**
	 * The adapters are given this handler. Message 0 refreshes the notice text; message 1 shows
	 * the 15-match limit toast and redraws the list.
	 */
	Handler pl73Handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (null != notice_tv) {
					notice_tv.setText(Html.fromHtml(ticket.getNotice()));
				}
				break;
			case 1:
				MyToast.showToast(
						mActivity.getApplicationContext(),
						"允许选择场数最多为"+15+"场!");
				if (null != mjcAdapter) {
					mjcAdapter.notifyDataSetChanged();
					mjcAdapter.notifyList();
				}

				break;
			}

		}

	};
	@Override
	public void updateExpandableList() {
		if (null != mjcAdapter) {
			// Reattaching the same adapter forces the list to rebuild its views before the data
			// refresh.
			expandable_list.setAdapter(mjcAdapter);
			mjcAdapter.notifyDataSetChanged();
			mjcAdapter.notifyList();
			notice_tv.setText(Html.fromHtml(ticket.getNotice()));
		}
			
	}
	@Override
	protected void okNext() {
		// isFastClick guards against repeated taps; a rejected tap skips both the order and the
		// analytics below.
		if (!AppUtils.isFastClick(mActivity)) {
			// 出票
			
			if (ticket.isTicketAvailable()) {
				// 构建订单
				ticket.getPassModesList().clear();
				App.order.getPassList().clear();
				MobclickAgent.onEvent(
						mActivity,
						"click",
						"确定|[" + salesType
								+ "]|"
								+ RuleIdEnmu.getRuleIdBySalesType(
										Integer.parseInt(salesType))
										.getLotteryfullName());
				mMobclickAgent = new HashMap<String, String>();
				mMobclickAgent.put("click", "选号确定");
				mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(
						Integer.parseInt(salesType)).getLotteryfullName());
				MobclickAgent.onEventValue(mActivity, "btn_1020",
						mMobclickAgent, 1);
				// The pass mode is looked up from the number of selected matches in the ticket's
				// scene map.
				App.order.getPassList().add(
						PMEnum.getDCByCount(ticket.getSceneMap().size())
								.getPMStr());
				// The ticket goes to the front of App.order's ticket list, and the order screen
				// receives this class name in the bundle.
				App.order.getTickets().add(0, ticket);
				App.order.setLotteryId(Integer.parseInt(salesType));

				Bundle mBundle = new Bundle();
				mBundle.putString("salesType", salesType);
				mBundle.putString(App.res.getString(R.string.clazzName),
						PL73.class.getName());
				start(ThirdActivity.class, JcBetorder.class, mBundle);

			} else {
				// With exactly one match selected the toast asks for one more; otherwise it asks
				// for at least two.
				if (1 == ticket.getSceneMap().size()) {
					MyToast.showToast(mActivity, "请至少再选择1场比赛!");
				} else {
					MyToast.showToast(mActivity, "请至少选择2场比赛!");
				}
			}
			// This confirm analytics event is sent whether or not the order was built, for the
			// four types listed.
			switch (Integer.parseInt(salesType)) {
			case 735:
				mMobclickAgent = new HashMap<String, String>();
				mMobclickAgent.put("Lottery", RuleIdEnmu
						.getRuleIdBySalesType(Integer.parseInt(salesType))
						.getLotteryfullName()
						+ "确定");
				MobclickAgent.onEventValue(mActivity, "btn_1064",
						mMobclickAgent, 1);
				break;
			case 736:
				mMobclickAgent = new HashMap<String, String>();
				mMobclickAgent.put("Lottery", RuleIdEnmu
						.getRuleIdBySalesType(Integer.parseInt(salesType))
						.getLotteryfullName()
						+ "确定");
				MobclickAgent.onEventValue(mActivity, "btn_1065",
						mMobclickAgent, 1);
				break;
			case 738:
				mMobclickAgent = new HashMap<String, String>();
				mMobclickAgent.put("Lottery", RuleIdEnmu
						.getRuleIdBySalesType(Integer.parseInt(salesType))
						.getLotteryfullName()
						+ "确定");
				MobclickAgent.onEventValue(mActivity, "btn_1066",
						mMobclickAgent, 1);
				break;
			case 739:
				mMobclickAgent = new HashMap<String, String>();
				mMobclickAgent.put("Lottery", RuleIdEnmu
						.getRuleIdBySalesType(Integer.parseInt(salesType))
						.getLotteryfullName()
						+ "确定");
				MobclickAgent.onEventValue(mActivity, "btn_1063",
						mMobclickAgent, 1);
				break;
			}
		}
	}

}
