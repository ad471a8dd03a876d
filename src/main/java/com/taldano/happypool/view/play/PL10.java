/*
 * Screen for a lottery that loads the open sale issues, shows up to six of them as radio buttons,
 * and then loads and lists the matches for the chosen issue. customContentSaleType binds the
 * buttons and requests the issues. onMessageReceived handles both the issue and the match
 * responses; it selects the first issue and posts ON_CHANGE to the base handler. onSaleTypeChanged
 * finds the chosen issue and requests its matches, which initZCAdapter puts into one group for
 * ZCPLListAdapter. fragmentActiveState and issueRetried limit automatic issue re-requests to one,
 * made only while visible, and okNext hands the ticket to App.order for the bet order screen.
 */
package com.taldano.happypool.view.play;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.enumbean.PMEnum;
import com.taldano.happypool.bean.enumbean.RuleIdEnmu;
import com.taldano.happypool.bean.enumbean.Umevent;
import com.taldano.happypool.bean.enumbean.ViewsEnum;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.ui_utils.CDialogs;
import com.taldano.happypool.view.activity.ThirdActivity;
import com.taldano.happypool.view.adapter.JCListAdapter;
import com.taldano.happypool.view.adapter.ZCPLListAdapter;
import com.taldano.happypool.view.customview.JCListView;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.play.buy.BaseBuyAnnotation;
import com.taldano.happypool.view.play.buy.JcBaseFragment;
import com.taldano.happypool.view.web.CWebFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 排列赛程
 */


@BaseBuyAnnotation(childId = "14",lotteryId = "10")
public class PL10 extends JcBaseFragment {
	private static final String TAG = PL10.class.getSimpleName();// 打印Tag
	private View mHeaderView;

	/**
	 * Relative path that submitData appends to GloableParams.MATCH_WEBAPI_URL; the issue path
	 * below is built the same way.
	 */
	private static final String SFC_Matchs_URL = "api/Match/ZCGetMatchs";// 赛程信息

	private static final String SFC_Issues_URL = "api/Match/ZCGetIssues";// 期号信息

	/**
	 * Request codes passed to submitData and returned in msg.what; onMessageReceived matches only
	 * Matchs_Code and treats any other code as an issue response.
	 */
	private static final int Issues_Code = 111;

	private static final int Matchs_Code = 110;

	/**
	 * Holds the last issue list with code 0, even an empty one; onSaleTypeChanged searches it by
	 * issue text.
	 */
	private List<MessageBean> issueList;

	/** 无比赛时显示 */
	private LinearLayout nothingLinearLayout;
	/**
	 * 当前销售期
	 */
	private MessageBean atPresentMb = null;
	/**
	 * 当前Fragment是否可见状态
	 */
	private boolean fragmentActiveState = false;
	/** Set once a failed issue request has been sent again. */
	private boolean issueRetried = false;
	/**排列赛程数据源*/
	protected List<List<Object>> groupList = new ArrayList<List<Object>>();


	/**
	 * The six buttons are bound here but filled only when the issue response arrives, so the issue
	 * request starts as soon as this view is built and marks the fragment active.
	 */
	@Override
	protected View customContentSaleType() {
		View titleView = View.inflate(mActivity,
				R.layout.pop_lzc_choose_titile, null);

		mRadioButtons[0] = (RadioButton) titleView
				.findViewById(R.id.arrange3_rbtn0);
		mRadioButtons[1] = (RadioButton) titleView
				.findViewById(R.id.arrange3_rbtn1);
		mRadioButtons[2] = (RadioButton) titleView
				.findViewById(R.id.arrange3_rbtn2);
		mRadioButtons[3] = (RadioButton) titleView
				.findViewById(R.id.arrange3_rbtn3);
		mRadioButtons[4] = (RadioButton) titleView
				.findViewById(R.id.arrange3_rbtn4);
		mRadioButtons[5] = (RadioButton) titleView
				.findViewById(R.id.arrange3_rbtn5);

		fragmentActiveState = true;

		getIssueList(lotteryId);

		return titleView;
	}
	@Override
	protected View customContentRightMenu() {
		View rightView = View.inflate(mActivity, R.layout.pop_jczq_right_menu, null);
		return rightView;
	}
	/**
	 * Six slots; the fill loop in onMessageReceived runs over its length, so any issue past the
	 * sixth is never shown.
	 */
	private RadioButton[] mRadioButtons = new RadioButton[6];

	/**
	 * The header set here is replaced by initExpandable_listAdapter once matches load.
	 */
	@Override
	protected View customSelectionView() {
		View sv = View.inflate(mActivity, R.layout.f_jcdc_body, null);
		nothingLinearLayout = (LinearLayout) sv.findViewById(R.id.ll_no_match);
		expandable_list = (JCListView) sv.findViewById(R.id.expandable_list);
		list_header = (LinearLayout) sv.findViewById(R.id.list_header);

		mHeaderView = View.inflate(mActivity, R.layout.eg_header_view, null);
		expandable_list.clearChoices();
		expandable_list.setHeaderClick(false, mHeaderView);
		expandable_list.setHeaderView(mHeaderView);

		return sv;
	}
	/**
	 * Hides the list and makes the issue whose text equals tag current; with duplicates the last
	 * one wins, and with no match the previous issue stays current and is requested again.
	 */
	@Override
	protected void onSaleTypeChanged(String tag) {
		if(expandable_list != null){
			hide(expandable_list);
		}

		if(issueList != null){
			for (MessageBean tempMb : issueList) {
				if(!TextUtils.isEmpty(tempMb.Issue) && !TextUtils.isEmpty(tag))
					if(tag.equals(tempMb.Issue)){
						atPresentMb = tempMb;
					}
			}
		}

		if (atPresentMb != null)
			sendmsg(RuleIdEnmu.getRuleIdByintRuleIds(lotteryId), atPresentMb.Issue);

		setDefaultNotice();
	}
	@Override
	protected void onRightTypeChanged(String tag) {
		// A tag equal to lotteryId is ignored, and Integer.parseInt throws NumberFormatException
		// on a non-numeric tag.
		if(!StringUtils.isBlank(tag) && !lotteryId.equals(tag))
			switch (Integer.parseInt(tag)) {
			case 0://开奖历史
				date = new Bundle();
				date.putString("lotteryId", "10");
				date.putInt("isFinish",1);
				ViewsEnum.startActivity(mActivity, date, ViewsEnum.getItemById(11049.0));
				break;
			case 1:// 玩法介绍
				date = new Bundle();
				date.putString("title",
						RuleIdEnmu.getRuleIdByintRuleIds(lotteryId).getLotteryfullName());
				date.putString("url", GloableParams.MATCH_WEBAPI_ZC10_HELP_URL);
				start(ThirdActivity.class, CWebFragment.class, date);
				break;

			default:
				break;
			}
	}
	@Override
	protected void onBack() {
		finish();
	}
	@Override
	public void onResume() {
		super.onResume();
		// fragmentActiveState gates the issue retry in onMessageReceived, so a response that fails
		// while paused shows only the empty view.
		fragmentActiveState = true;
		MobclickAgent.onPageStart(mPageName); //统计页面
	}
	@Override
	public void onPause() {
		super.onPause();
		fragmentActiveState = false;
		MobclickAgent.onPageEnd(mPageName); //统计页面
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		fragmentActiveState = false;
		// Dismissing here keeps the dialog from outliving its window once the fragment is gone.
		if (backDialog != null) {
			backDialog.dismiss();
			backDialog = null;
		}
	}

	@Override
	protected void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		MessageBean rtmb;
		switch (msg.what) {
		case Matchs_Code:
			// A nonzero arg1 is reported as a network failure without parsing the body.
			if (msg.arg1 == 0) {
				if (msg.obj != null) {
					// Gson throws JsonSyntaxException if the body is not valid JSON.
					MessageBean mb = new Gson().fromJson(msg.obj.toString(),
							MessageBean.class);
					if (mb.getCode() == 0) {
						initZCAdapter(mb.MatchList);
					} else {
						// A nonzero code with a blank message shows nothing, leaving the list
						// hidden by onSaleTypeChanged.
						if (!StringUtils.isBlank(mb.getMessage())) {
							MyToast.showToast(mActivity, "[温馨提示]："
									+ mb.getMessage());
							show(nothingLinearLayout);
						}
					}
				}
			} else {
				MyToast.showToast(mActivity, "请排查网络故障!");
			}
			break;
		// Any what other than Matchs_Code lands here, including Issues_Code.
		default:

			rtmb = null;
			if (msg.obj != null) {
				rtmb = new Gson()
				.fromJson(msg.obj.toString(), MessageBean.class);
			}
			switch (msg.arg1) {
			case 0:
				if (rtmb != null && rtmb.getCode() == 0 && rtmb.IssueList != null) {
					issueList = rtmb.IssueList;
					// issueList is already replaced with the empty list before this return, so
					// later issue lookups find nothing.
					if (rtmb.IssueList.size() == 0) {
						show(nothingLinearLayout);
						return;
					}
					// With 2 issues, buttons 0 and 1 get the text and tag, button 2 becomes
					// INVISIBLE and buttons 3 to 5 become GONE because the size is at most 3. With
					// 5 issues, only button 5 is INVISIBLE.
					for (int i = 0; i < mRadioButtons.length; i++){
						if(rtmb.IssueList.size()  > i){
							MessageBean tempMb = rtmb.IssueList.get(i);
							if(!TextUtils.isEmpty(tempMb.Issue)){
								mRadioButtons[i].setText(tempMb.Issue);
								mRadioButtons[i].setTag(tempMb.Issue);
								mRadioButtons[i].setVisibility(View.VISIBLE);
							}else{
								mRadioButtons[i].setVisibility(View.INVISIBLE);
							}

							// The first issue becomes current and checked, and an ON_CHANGE
							// message carrying the button id in arg1 and saleType_grg in obj goes
							// to the base handler.
							if (i == 0) {
								atPresentMb = tempMb;
								mRadioButtons[i].setChecked(true);
								// 默认选中第一期并通知切换
								Message mMessage = Message.obtain();
								mMessage.arg1 = mRadioButtons[i].getId();
								mMessage.obj = saleType_grg;
								mMessage.what = ON_CHANGE;
								mbasehandler.sendMessage(mMessage);
							}
						}else{
							mRadioButtons[i].setVisibility(View.INVISIBLE);
							if(rtmb.IssueList.size() <= 3){// 不超过3期时隐藏多余按钮
								if(i>2)
									mRadioButtons[i].setVisibility(View.GONE);
							}
						}
					}
				} else {
					// A failed or empty issue response re-requests the list once, and only while
					// the fragment is visible.
					if (fragmentActiveState && !issueRetried) {
						// The flag is set before the second request and never cleared in this
						// class, so each fragment instance retries at most once; later failures
						// only show the empty view.
						issueRetried = true;
						MyToast.showToast(mActivity, "亲,暂无销售期号信息!");
						getIssueList(lotteryId);
					}
					show(nothingLinearLayout);
				}
				break;

			// A nonzero arg1 retries only when the parsed body has a non-blank message; a null
			// body does nothing.
			default:
				if (rtmb != null) {
					if (!StringUtils.isBlank(rtmb.getMessage())) {
						if (fragmentActiveState && !issueRetried) {
							issueRetried = true;
							MyToast.showToast(mActivity,
									"[温馨提示]：期号获取-" + rtmb.getMessage());
							getIssueList(lotteryId);
						}
						show(nothingLinearLayout);
					}
				}
				break;
			}

			break;
		}
	}

	class GroupClickListener implements ExpandableListView.OnGroupClickListener {

		@Override
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			// Returning true consumes the click, so tapping the single group header does not
			// toggle it.
			return true;
		}

	}

	/**
	 * what value sent to the base handler to announce the default issue selection.
	 */
	private static final int ON_CHANGE = 0;

	/**
	 * @MethodName sendmsg
	 * @Describe 提交数据
	 */
	private void sendmsg(RuleIdEnmu ruleId, String issueStr) {
		// Nothing is sent when the rule is null or the issue is empty; isShowclpDialog is true for
		// match requests and false for issue requests.
		if (ruleId != null  && !TextUtils.isEmpty(issueStr)) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("LotteryId", ruleId.getLotteryid());
			params.put("Issue", issueStr);
			isShowclpDialog = true;
			submitData(Matchs_Code, GloableParams.MATCH_WEBAPI_URL
					+ SFC_Matchs_URL, params);
		}
	}

	/**
	 * @MethodName getIssueList
	 * @Describe 取期号列表
	 */
	private void getIssueList(String LotteryId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("LotteryId", LotteryId);
		isShowclpDialog = false;
		submitData(Issues_Code, GloableParams.MATCH_WEBAPI_URL
				+ SFC_Issues_URL, params);
	}

	private void initZCAdapter(List<MessageBean> matchs) {
		// A null list shows the empty view, while an empty list still builds one group with no
		// entries.
		if (matchs == null) {
			MyToast.showToast(mActivity, "亲,暂无赛程信息!");
			show(nothingLinearLayout);
		} else {
			// Clearing first keeps exactly one group holding every match of the current issue.
			if(groupList.size() > 0)
				groupList.clear();
			List<Object> temlist = new ArrayList<Object>();
			for (MessageBean match : matchs) {
				temlist.add(match);
			}
			groupList.add(temlist);
			initExpandable_listAdapter(groupList);
			show(expandable_list);
		}
	}

	private void initExpandable_listAdapter(List<List<Object>> groupList) {

		final View mTempView = View.inflate(mActivity, R.layout.eg_header_view_sfc, null);

		expandable_list.setOnGroupClickListener(new GroupClickListener());
		expandable_list.setHeaderView(mTempView);

		// The current issue's NormalEndTime goes to the adapter with the shared ticket and
		// pl10Handler.
		String endTimeStr = atPresentMb.NormalEndTime;
		mjcAdapter = new ZCPLListAdapter(mActivity, groupList,
				expandable_list, pl10Handler,ticket, endTimeStr);
		if (mjcAdapter != null) {
			mjcAdapter.setMonBtnOnClickListener(new JCListAdapter.onBtnOnClickListener() {

				@Override
				public void onClick(View v, Object matchIssue) {//聚合数据跳转
					toAnalyzeLink(matchIssue);
				}
			});
			expandable_list.setAdapter(mjcAdapter);
			mjcAdapter.notifyList();
		}
	}

	/**
	 * 聚合数据跳转
	 * @param matchIssue
	 */
	private void toAnalyzeLink(Object matchIssue) {
		final Bundle data = new Bundle();
		final MessageBean itemMB = ((MessageBean)matchIssue);
		// Only entries with a nonzero DataCenterMatchId open the analysis screen.
		if(null != itemMB && 0 != itemMB.DataCenterMatchId){
			// For reversed team names a notice dialog appears first, and navigation happens only
			// on its confirm button; the analytics event below is sent only on the non-reversed
			// path.
			if(1 == itemMB.TeamNameIsReverse){//提示是否是反向比赛
				backDialog = new CDialogs(mActivity, R.style.dialog_theme);
				View mView = View.inflate(mActivity, R.layout.dialog_one_vhawk, null);
				backDialog.setContentView(mView);

				((TextView) mView.findViewById(R.id.tv_confirm)).setText(mActivity.getResources().getString(R.string.iknow));
				((TextView) mView.findViewById(R.id.tv_title)).setText("温馨提示");
				((TextView) mView.findViewById(R.id.tv_msg)).setText(mActivity.getResources().getString(R.string.reverse_text));
				((TextView) mView.findViewById(R.id.tv_msg)).setTextSize(16);

				mView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (backDialog != null) {
							backDialog.dismiss();
							backDialog = null;
						}
						data.putString("MatchID",String.valueOf(itemMB.DataCenterMatchId));
						start(AnalyzeNewFragment.class, data);// 跳赛事分析
					}
				});
				backDialog.show();
			}else{
				data.putString("MatchID", String.valueOf(itemMB.DataCenterMatchId));
				start(AnalyzeNewFragment.class, data);// 跳赛事分析


				mMobclickAgent = new HashMap<>();
				mMobclickAgent.put("name", "竞彩足球“析”");
				MobclickAgent.onEventValue(mActivity, "btn_1227", mMobclickAgent, 1);
			}
		}
	}
	@Deprecated
	private void saveGanmeName(Object matchBean){
	}
	
	/**
	 * Receives messages from the adapter it is passed to: what 0 redraws the notice from the
	 * ticket, and what 1 shows the 15-match limit and redraws the list.
	 */
	Handler pl10Handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0://通知信息
				if(notice_tv != null)
					notice_tv.setText(Html.fromHtml(ticket.getNotice()));

				break;
			case 1://最多选择15场
				MyToast.showToast(mActivity.getApplicationContext(),"允许选择场数最多为15场!");
				if(mjcAdapter != null){
					mjcAdapter.notifyDataSetChanged();
					mjcAdapter.notifyList();
				}

				break;
			default:
				break;
			}
		}

	};
	/**
	 * 清空之前选择的逻辑
	 */
	@Override
	protected void clear() {
		// The adapter gets the new ticket made by initTicket before redrawing; otherwise it would
		// keep the old ticket's selections.
		super.clear();
		initTicket();
		// The adapter exists only once a match list has been loaded.
		if (mjcAdapter != null) {
			mjcAdapter.upinitTicket(ticket);
			mjcAdapter.notifyDataSetChanged();
		}
		// Sends what 0 so the notice shows the cleared ticket.
		pl10Handler.sendEmptyMessage(0);
	}
	@Override
	public void newTicket() {
		super.newTicket();
		initTicket();
		// Rebuilds the adapter from the existing groupList so it is bound to the new ticket.
		initExpandable_listAdapter(groupList);
		pl10Handler.sendEmptyMessage(0);
	}

	/**
	 * 去修改投注信息
	 */
	@Override
	public void updateExpandableList() {
		super.updateExpandableList();

		// Nothing is redrawn before a match list has built the adapter.
		if(mjcAdapter != null){
			expandable_list.setAdapter(mjcAdapter);
			mjcAdapter.notifyDataSetChanged();
			mjcAdapter.notifyList();
			notice_tv.setText(Html.fromHtml(ticket.getNotice()));
		}
	}

	/**
	 * 投注对象统一处理
	 */
	@Override
	protected void okNext() {

		// A fast repeat click returns before both the order and the analytics event.
		if (AppUtils.isFastClick(mActivity))
			return;

		if (ticket.isTicketAvailable()) {
			// The pass list is reset to one pass mode chosen from the number of entries in the
			// ticket's scene map.
			ticket.getPassModesList().clear();
			App.order.getPassList().clear();
			App.order.getPassList().add(
					PMEnum.getDCByCount_Max15x1(
							ticket.getSceneMap().size()).getPMStr());
			/**
			 * 唯一投注列表
			 */
			App.order.getTickets().add(0, ticket);
			ticket.setSalesType(salesType);
			App.order.setWareIssue(salesType);
			Bundle mBundle = new Bundle();
			if(atPresentMb != null)
				mBundle.putString(App.res.getString(R.string.RecentlyTime),
						atPresentMb.NormalEndTime);
			// The bet order screen gets lotteryId, the class name and, when an issue is current,
			// its end time.
			mBundle.putString("salesType", lotteryId);
			mBundle.putString(App.res.getString(R.string.clazzName),
					PL10.class.getName());
			start(ThirdActivity.class, JcBetorder.class, mBundle);
		} else {
			MyToast.showToast(mActivity, "请至少选择14场比赛!");
		}

		Integer.parseInt(lotteryId);
		// The analytics event is sent whether or not the ticket was accepted.
		mMobclickAgent = new HashMap<String, String>();
		mMobclickAgent.put("Lottery",Umevent.sfc.idName);
		MobclickAgent.onEventValue(mActivity, Umevent.sfc.eid, mMobclickAgent, Umevent.sfc.idType);
	}

}
