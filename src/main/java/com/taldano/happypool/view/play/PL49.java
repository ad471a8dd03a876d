/*
 * Runs a match-pick betting screen that loads the sale issues, shows up to six of them as radio
 * buttons, loads the matches of the chosen issue into an expandable list, and passes a valid
 * ticket to the order page. Issue and match requests both go through submitData and return to
 * onMessageReceived, told apart by Issues_Code and Matchs_Code. A successful issue response sets
 * atPresentMb to the first issue, and onSaleTypeChanged later picks the issue whose text equals
 * the tag it gets and requests that issue's matches. atPresentMb, issueList, groupList and the
 * inherited ticket are state shared by these steps, and the match adapter reads atPresentMb's end
 * time, so an issue has to be known before matches are shown.
 */
package com.taldano.happypool.view.play;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
 * Description :任九
 */
@BaseBuyAnnotation(lotteryId = "49", childId = "9")
public class PL49 extends JcBaseFragment {
    private static final String TAG = PL49.class.getSimpleName();
    private View mHeaderView;

    @Override
    protected View customContentSaleType() {
        // The six radio buttons come from this title layout and are filled in by the issue
        // response, so the issue request is sent only after all of them are found.
        View titleView = LayoutInflater.from(mActivity).inflate(R.layout.pop_lzc_choose_titile, null);
        mRadioButtons[0] = (RadioButton) titleView.findViewById(R.id.arrange3_rbtn0);
        mRadioButtons[1] = (RadioButton) titleView.findViewById(R.id.arrange3_rbtn1);
        mRadioButtons[2] = (RadioButton) titleView.findViewById(R.id.arrange3_rbtn2);
        mRadioButtons[3] = (RadioButton) titleView.findViewById(R.id.arrange3_rbtn3);
        mRadioButtons[4] = (RadioButton) titleView.findViewById(R.id.arrange3_rbtn4);
        mRadioButtons[5] = (RadioButton) titleView.findViewById(R.id.arrange3_rbtn5);
        // Setting the flag here lets a failed reply to the issue request below be retried even
        // before onResume has run.
        fragmentActiveState = true;
        getIssueList(lotteryId);//刷新期次
        return titleView;
    }

    @Override
    protected View customContentRightMenu() {
        return View.inflate(mActivity, R.layout.pop_jczq_right_menu, null);
    }

    /**
     * Request codes that route responses in onMessageReceived; the two paths are appended to
     * GloableParams.MATCH_WEBAPI_URL.
     */
    private static final int Matchs_Code = 490;
    private static final int Issues_Code = 491;
    private static final String SFC_Matchs_URL="api/Match/ZCGetMatchs";
    private static final String SFC_Issues_URL="api/Match/ZCGetIssues";
    private LinearLayout nothingLinearLayout;
    /**
     * Current issue: its Issue string is sent with match requests and its NormalEndTime goes to
     * the adapter and the order bundle. It stays null until the first successful issue response.
     */
    private MessageBean atPresentMb=null;
    /**
     * Set once a failed match request for the current issue has been sent again.
     */
    private boolean matchRetried=false;
    /**
     * Set once a failed issue request has been sent again.
     */
    private boolean issueRetried=false;
    @Override
    protected View customSelectionView() {
        View sv = LayoutInflater.from(mActivity).inflate(R.layout.f_jcdc_body, null);
        // nothingLinearLayout and expandable_list are switched with show and hide as responses
        // arrive; the plain header set below is replaced by the match header once the adapter is
        // built.
        nothingLinearLayout = (LinearLayout) sv.findViewById(R.id.ll_no_match);
        expandable_list = (JCListView) sv.findViewById(R.id.expandable_list);
        list_header = (LinearLayout) sv.findViewById(R.id.list_header);
        mHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.eg_header_view, null);
        expandable_list.clearChoices();
        expandable_list.setHeaderClick(false, mHeaderView);
        expandable_list.setHeaderView(mHeaderView);
        return sv;
    }

    @Override
    protected void onSaleTypeChanged(String tag) {
        //改变期次
        if(expandable_list!=null){
            // The old issue's list is hidden until the new match response calls initZCAdapter.
            hide(expandable_list);
        }

        // Looks up the issue whose Issue text equals tag; with duplicates the last one wins. If
        // nothing matches, atPresentMb keeps its previous issue and that issue's matches are
        // requested again.
        if (issueList!=null){
            for (MessageBean tempMb:issueList) {
                if(!TextUtils.isEmpty(tempMb.Issue)&&!TextUtils.isEmpty(tag)){
                    if(tag.equals(tempMb.Issue)){
                        atPresentMb=tempMb;
                    }
                }
            }
        }
        // Each issue change allows one fresh match retry.
        matchRetried=false;
        if(atPresentMb!=null){
            sendmsg(RuleIdEnmu.getRuleIdByintRuleIds(lotteryId),atPresentMb.Issue);
        }
        setDefaultNotice();
    }

    @Override
    public void onResume() {
        super.onResume();
        // fragmentActiveState is true between resume and pause; it gates the issue retry in
        // onMessageReceived.
        fragmentActiveState=true;
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        fragmentActiveState=false;
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fragmentActiveState=false;
        // Dismisses an open reversed-teams prompt from toAnalyzeLink so it does not outlive the
        // fragment.
        if(backDialog!=null){backDialog.dismiss();backDialog=null;}
    }

    @Override
    protected void onRightTypeChanged(String tag) {
        // A tag equal to lotteryId does nothing. Tag "0" opens the single-match view as lottery
        // "10" with isFinish set, tag "1" opens the help page titled with this lottery's full
        // name, and other numbers fall through the switch.
        if (!StringUtils.isBlank(tag) && !lotteryId.equals(tag)) {
            switch (Integer.parseInt(tag)) {
                case 0://跳转单场
                    date = new Bundle();
                    date.putString("lotteryId", "10");
                    date.putInt("isFinish", 1);
                    ViewsEnum.startActivity(mActivity,date,ViewsEnum.getItemById(11049));
                    break;
                case 1://帮助
                    date = new Bundle();
                    date.putString("title", RuleIdEnmu.getRuleIdByintRuleIds(lotteryId).getLotteryfullName());
                    date.putString("url", GloableParams.MATCH_WEBAPI_ZC49_HELP_URL);
                    start(ThirdActivity.class, CWebFragment.class, date);
                    break;
            }
        }
    }

    @Override
    protected void onBack() {
        finish();
    }
    /**
     * Private and cleared only on pause and destroy, so issue retries can only happen while the
     * view is live.
     */
    private  boolean fragmentActiveState=false;
    /**
     * Slots for the six issue buttons; index i shows the i-th issue of the last successful issue
     * response.
     */
    private RadioButton[] mRadioButtons = new RadioButton[6];
    /**
     * Last non-empty issue list received; onSaleTypeChanged searches it by Issue text.
     */
    private List<MessageBean> issueList;
    @Override
    protected void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        MessageBean rtmb;
        // Only Matchs_Code has its own case; every other what value, including Issues_Code, is
        // handled as an issue response in the default branch.
        switch (msg.what) {
            case Matchs_Code://获取赛程
                switch (msg.arg1) {
                    case 0:
                        if (msg.obj != null) {
                            MessageBean mb = new Gson().fromJson(msg.obj.toString(), MessageBean.class);
                            // Code 0 builds the list. A non-zero code with a message shows the
                            // toast and the empty view and retries once, while a non-zero code
                            // without a message does nothing.
                            if(mb.getCode()==0) {
                                initZCAdapter(mb.MatchList);
                            }
                            else if(!StringUtils.isBlank(mb.getMessage())){
                                MyToast.showToast(mActivity,"[温馨提示]："+mb.getMessage());
                                show(nothingLinearLayout);
                                if(atPresentMb!=null&&!matchRetried){
                                    matchRetried=true;
                                    sendmsg(RuleIdEnmu.getRuleIdByintRuleIds(lotteryId),atPresentMb.Issue);
                                }
                            }
                        }
                        break;
                    default:
                        // A failed match request is retried once for the current issue before the
                        // toast is shown.
                        if(atPresentMb!=null&&!matchRetried){
                            matchRetried=true;
                            sendmsg(RuleIdEnmu.getRuleIdByintRuleIds(lotteryId),atPresentMb.Issue);
                        }
                        MyToast.showToast(mActivity,"赛程获取失败,请排查网络故障!");
                        break;
                }
                break;
            // The response is parsed before the arg1 switch, so both the success and failure
            // branches can read its code and message.
            default://跟新期号
                 rtmb = null;
                if (msg.obj != null) {
                    rtmb = new Gson().fromJson(msg.obj.toString(), MessageBean.class);
                }
                switch (msg.arg1) {
                    case 0:
                        // Success needs code 0 and at least one issue; anything else, including an
                        // unparsed body, takes the else branch below.
                        if(rtmb!=null&&rtmb.getCode()==0&&rtmb.IssueList!=null&&rtmb.IssueList.size()>0){
                            issueList=rtmb.IssueList;
                            if(rtmb.IssueList.size()==0){
                                show(nothingLinearLayout);
                            }
                            else{
                                // Fills the buttons in list order. For example, with 2 issues
                                // buttons 0 and 1 show them, button 2 is INVISIBLE and buttons 3
                                // to 5 are GONE. With 5 issues only button 5 is INVISIBLE, since
                                // GONE applies only when the list has 3 issues or fewer.
                                for(int i=0;i<mRadioButtons.length;i++){
                                    if (rtmb.IssueList.size()>i ) {
                                        MessageBean tempMb=rtmb.IssueList.get(i);
                                        if(!TextUtils.isEmpty(tempMb.Issue)){
                                            mRadioButtons[i].setText(tempMb.Issue);
                                            mRadioButtons[i].setTag(tempMb.Issue);
                                            mRadioButtons[i].setVisibility(View.VISIBLE);
                                        }else{
                                            mRadioButtons[i].setVisibility(View.INVISIBLE);
                                        }
                                        // The first issue becomes atPresentMb and its button is
                                        // checked, so an issue is known before any button is
                                        // tapped.
                                        if (i==0) {
                                            atPresentMb =tempMb;
                                            mRadioButtons[i].setChecked(true);
                                            // Posts message 0 to the inherited mbasehandler with
                                            // the first button's id in arg1 and saleType_grg in
                                            // obj.
                                            Message mMessage = Message.obtain();
                                            mMessage.arg1 = mRadioButtons[i].getId();
                                            mMessage.obj = saleType_grg;
                                            mMessage.what = 0;
                                            mbasehandler.sendMessage(mMessage);
                                        }
                                    }
                                    else{ mRadioButtons[i].setVisibility(View.INVISIBLE);if(rtmb.IssueList.size()<=3){if(i>2){mRadioButtons[i].setVisibility(View.GONE);}}}
                                }
                            }
                        }
                        else{   if(fragmentActiveState&&!issueRetried){
                                    issueRetried=true;
                                    MyToast.showToast(mActivity,"亲,暂无销售期号信息!");
                                    getIssueList(lotteryId);
                                }
                            show(nothingLinearLayout);
                        }
                        break;
                    default:
                        // A failure without a message does nothing. A failure with a message
                        // retries once, and only while the fragment is active.
                        if (rtmb != null&&!StringUtils.isBlank(rtmb.getMessage())) {
                            if(fragmentActiveState&&!issueRetried){
                                issueRetried=true;
                                MyToast.showToast(mActivity,"[温馨提示]：期号获取-"+rtmb.getMessage());
                                getIssueList(lotteryId);
                            }
                            show(nothingLinearLayout);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 发送请求
     */
    private void sendmsg(RuleIdEnmu ruleId,String issueStr) {
        // A null rule or an empty issue sends nothing, so no match response and no retry follow.
        if(ruleId!=null&&!TextUtils.isEmpty(issueStr)) {
            Map<String, Object> params = new HashMap<>();
            params.put("LotteryId",ruleId.getLotteryid());
            params.put("Issue",issueStr);
            // Match requests go out with isShowclpDialog set and issue requests with it cleared;
            // the flag is read by the inherited submitData path.
            isShowclpDialog=true;
            submitData(Matchs_Code,(GloableParams.MATCH_WEBAPI_URL+SFC_Matchs_URL), params);
        }
    }

    /**
     * 获取期号
     *
     * @param LotteryId
     */
    private void getIssueList(String LotteryId) {
        Map<String, Object> params = new HashMap<>();
        params.put("LotteryId", LotteryId);
        isShowclpDialog=false;
        submitData(Issues_Code, GloableParams.MATCH_WEBAPI_URL+SFC_Issues_URL, params);
    }

    /**赛程适配器
     * @param matchs
     * */
    private void initZCAdapter(List<MessageBean> matchs) {
        // A null match list shows the toast and the empty view, while an empty list still builds
        // an empty group and shows the list.
        if (matchs == null) {
            MyToast.showToast(mActivity,"亲,暂无赛程信息!");
            show(nothingLinearLayout);
        } else {
            // All matches go into one group. For example, 14 matches give groupList one inner list
            // of 14 entries, replacing any earlier group.
            if(groupList.size()>0){
                groupList.clear();
            }
            List<Object> temlist = new ArrayList<>();
            for (MessageBean match : matchs) {
                temlist.add(match);
            }
            groupList.add(temlist);
            initExpandable_listAdapter(groupList);
            show(expandable_list);
        }
    }


    /**初始化适配器
     * @param groupList
     * */
    private void initExpandable_listAdapter(List<List<Object>> groupList) {
        // Swaps in the match header and rebuilds the adapter around the current ticket and
        // handler. It reads atPresentMb.NormalEndTime, so atPresentMb has to be set by then.
        View mTempView= LayoutInflater.from(mActivity).inflate(R.layout.eg_header_view_sfc, null);
        expandable_list.setOnGroupClickListener(new GroupClickListener());
        expandable_list.setHeaderView(mTempView);
        String endTimeStr=atPresentMb.NormalEndTime;
        mjcAdapter = new ZCPLListAdapter(mActivity, groupList, expandable_list,pl10Handler,ticket,endTimeStr);
        if(mjcAdapter!=null){
            // The adapter's analysis button passes its match to toAnalyzeLink.
            mjcAdapter.setMonBtnOnClickListener(new JCListAdapter.onBtnOnClickListener() {
                @Override
                public void onClick(View v, Object matchIssue) {
                    toAnalyzeLink(matchIssue);
                }
            });
            expandable_list.setAdapter(mjcAdapter);
            mjcAdapter.notifyList();
        }
    }

    /**分析入口
     * @param matchIssue
     * */
    private void toAnalyzeLink(Object matchIssue) {
        Bundle data = new Bundle();
        final MessageBean itemMB=(MessageBean) matchIssue;
        // Matches with DataCenterMatchId 0 have no analysis page, so nothing happens.
        if (itemMB != null && 0!=itemMB.DataCenterMatchId) {
            // When home and away are reversed, a notice is shown first and the analysis page opens
            // only on confirm. The analytics event below is sent only on the direct path.
            if(1==itemMB.TeamNameIsReverse){//存在主客对戦倒置
                backDialog = new CDialogs(mActivity, R.style.dialog_theme);
                View mView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_one_vhawk, null);
                backDialog.setContentView(mView);
                ((TextView) mView.findViewById(R.id.tv_confirm)).setText(mActivity.getResources().getString(R.string.iknow));
                ((TextView) mView.findViewById(R.id.tv_title)).setText("温馨提示");
                ((TextView) mView.findViewById(R.id.tv_msg)).setText(mActivity.getResources().getString(R.string.reverse_text));
                ((TextView) mView.findViewById(R.id.tv_msg)).setTextSize(16);
                mView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(backDialog!=null){backDialog.dismiss();backDialog=null;}
                        data.putString("MatchID", String.valueOf(itemMB.DataCenterMatchId));
                        start(AnalyzeNewFragment.class, data);
                    }
                });
                backDialog.show();
            }
            else{
                data.putString("MatchID", String.valueOf(itemMB.DataCenterMatchId));
                start(AnalyzeNewFragment.class, data);
                mMobclickAgent = new HashMap<>();
                mMobclickAgent.put("name", "老足彩-析");
                MobclickAgent.onEventValue(mActivity, "btn_1227", mMobclickAgent, 1);
            }
        }
    }

    protected List<List<Object>> groupList = new ArrayList<>();
    class GroupClickListener implements ExpandableListView.OnGroupClickListener {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            return true;
        }
    }

    /**
     * Handed to ZCPLListAdapter. Message 0 redraws the notice from the ticket and is also sent by
     * clear and newTicket; message 1 shows the 14-match limit toast and redraws the adapter.
     */
    Handler pl10Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://更新notice
                    if (notice_tv != null) {
                        notice_tv.setText(Html.fromHtml(ticket.getNotice()));
                    }
                    break;
                case 1:
                    MyToast.showToast(mActivity.getApplicationContext(),"允许选择场数最多为14场!");
                    if (mjcAdapter!= null) {
                        mjcAdapter.notifyDataSetChanged();
                        mjcAdapter.notifyList();
                    }
                    break;
            }
        }
    };

    @Override
    protected void clear() {
        super.clear();
        // initTicket replaces the ticket, so the adapter is given the new one before it redraws;
        // otherwise it would keep showing the cleared selections.
        initTicket();
        if(mjcAdapter!=null){
            mjcAdapter.upinitTicket(ticket);
            mjcAdapter.notifyDataSetChanged();
        }
        pl10Handler.sendEmptyMessage(0);
    }

    @Override
    public void newTicket() {
        super.newTicket();
        initTicket();
        // Rebuilds the adapter from the existing groupList so it holds the new ticket, which needs
        // atPresentMb to be set.
        initExpandable_listAdapter(groupList);
        pl10Handler.sendEmptyMessage(0);
    }

    @Override
    public void updateExpandableList() {
        super.updateExpandableList();
        if(mjcAdapter!=null) {
            expandable_list.setAdapter(mjcAdapter);
            mjcAdapter.notifyDataSetChanged();
            mjcAdapter.notifyList();
            notice_tv.setText(Html.fromHtml(ticket.getNotice()));
        }
    }


    @Override
    protected void okNext() {
        // Both the order step and the analytics event are skipped on a fast repeat click; the
        // event fires whether or not the ticket is valid.
        if (!AppUtils.isFastClick(mActivity)) {
            if (ticket.isTicketAvailable()) {
                // The pass list is reset to the single mode PMEnum picks for the number of
                // selected scenes, and the ticket goes to the front of the order's tickets.
                ticket.getPassModesList().clear();
                App.order.getPassList().clear();
                App.order.getPassList().add(PMEnum.getZCByCount(ticket.getSceneMap().size()).getPMStr());
                App.order.getTickets().add(0, ticket);
                // salesType is stored as both the ticket's and the order's issue; the end time is
                // added only when an issue is known.
                ticket.setSalesType(salesType);//设置期号
                App.order.setWareIssue(salesType);
                Bundle mBundle = new Bundle();
                if (atPresentMb != null) {
                    mBundle.putString(App.res.getString(R.string.RecentlyTime), atPresentMb.NormalEndTime);
                }
                mBundle.putString("salesType", lotteryId);
                mBundle.putString(App.res.getString(R.string.clazzName), PL49.class.getName());
                start(ThirdActivity.class, JcBetorder.class, mBundle);
            }
            else MyToast.showToast(mActivity, "请至少选择9场比赛!");
            Integer.parseInt(lotteryId);
            mMobclickAgent = new HashMap<>();
            mMobclickAgent.put("Lottery", Umevent.r9c.idName);//彩种名称
            MobclickAgent.onEventValue(mActivity, Umevent.r9c.eid, mMobclickAgent, Umevent.r9c.idType);
        }
    }
}
