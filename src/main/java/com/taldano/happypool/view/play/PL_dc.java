/*
 * Loads the day's single-match list for the chosen sales type, shows it in a grouped list whose
 * adapter depends on that type, lets the user narrow it by league and submits the selection as an
 * order. Data flows from onSaleTypeChanged to sendmsg and submitData, then back through
 * onMessageReceived, which parses the JSON into groups, fills groupList and the league-name map
 * gameNameMap, and builds the adapter. The filter dialog calls selectMessBean to build the
 * narrowed gList and rebuilds the adapter from it. Adapters report changes through pldcHandler,
 * which redraws the list and the ticket notice. okNext turns the ticket into the shared App.order
 * and opens the bet-order screen.
 */
package com.taldano.happypool.view.play;

import android.annotation.SuppressLint;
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
import com.taldano.happypool.bean.DCMessBean;
import com.taldano.happypool.bean.enumbean.PMEnum;
import com.taldano.happypool.bean.enumbean.RuleIdEnmu;
import com.taldano.happypool.bean.enumbean.ViewsEnum;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.ui_utils.CDialogs;
import com.taldano.happypool.view.activity.ThirdActivity;
import com.taldano.happypool.view.adapter.DCListAdapter;
import com.taldano.happypool.view.adapter.JCPL44DcListAdapter;
import com.taldano.happypool.view.adapter.JCPL45DcListAdapter;
import com.taldano.happypool.view.adapter.JCPL46DcListAdapter;
import com.taldano.happypool.view.adapter.JCPL47DcListAdapter;
import com.taldano.happypool.view.adapter.JCPL48DcListAdapter;
import com.taldano.happypool.view.adapter.JCPL76DcListAdapter;
import com.taldano.happypool.view.customview.JCListView;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.customview.ScreenDialog;
import com.taldano.happypool.view.play.buy.BaseBuyAnnotation;
import com.taldano.happypool.view.play.buy.JcBaseFragment;
import com.taldano.happypool.view.web.CWebFragment;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Besides childId and lotteryId, the annotation gives salesType "44", which is one of the codes
 * this class switches on (44 to 48 and 76).
 */
@BaseBuyAnnotation(childId = "1", lotteryId = "1", salesType = "44")
@SuppressLint({"SimpleDateFormat", "HandlerLeak"})
@SuppressWarnings({"rawtypes", "unchecked"})
public class PL_dc extends JcBaseFragment {
    private static final String TAG = PL_dc.class.getSimpleName();

    // Request code passed to submitData; onMessageReceived matches it to tell the match-list reply
    // apart from other messages.
    private static final int SUBMIT_CODE = 0x457;
    // Path appended to GloableParams.MATCH_WEBAPI_URL in sendmsg to form the match-list request
    // address.
    private static String JCDC_URL = "api/Match/GetHappypoolMatchs";
    // Static, so every instance shares it; it holds the numeric form of salesType that
    // onSaleTypeChanged uses to look up the RuleIdEnmu for the request.
    private static int CHILD_SALESTYPE = 0;

    // Full server result: each element is a group DCMessBean whose MList holds its matches. It is
    // cleared and refilled on each reply that carries data, and selectMessBean filters from it.
    protected List<Object> groupList = new ArrayList<Object>();
    protected DCListAdapter mjcAdapter;
    // League-filtered copy of groupList built by selectMessBean; it stays null until the first
    // filter or newTicket call.
    private List<Object> gList;


    /**
     * 无比赛提示
     */
    LinearLayout nothingLinearLayout;

    @Override
    protected View customContentSaleType() {
        return View.inflate(mActivity, R.layout.pop_jcdc_choose_titile, null);
    }


    @Override
    protected View customContentRightMenu() {
        return View.inflate(mActivity, R.layout.pop_jczq_right_menu, null);
    }

    @Override
    protected View customSelectionView() {
        // Builds the body: the empty-state layout, the expandable match list and the pinned header
        // strip above it.
        View sv = View.inflate(mActivity, R.layout.f_jcdc_body, null);
        nothingLinearLayout = (LinearLayout) sv.findViewById(R.id.ll_no_match);
        expandable_list = (JCListView) sv.findViewById(R.id.expandable_list);
        list_header = (LinearLayout) sv.findViewById(R.id.list_header);

        // The same inflated header is registered both as the list's header view and as its click
        // target, so taps on list_header can be forwarded to the list through headerViewClick.
        View mView = View.inflate(mActivity, R.layout.eg_header_view, null);
        expandable_list.clearChoices();
        expandable_list.setHeaderClick(mView);
        expandable_list.setHeaderView(mView);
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

    @Override
    protected void onSaleTypeChanged(String tag) {

        // The tag from the sales-type popup becomes salesType. For example, tag "45" sets
        // CHILD_SALESTYPE to 45, hides the old list and requests data for
        // RuleIdEnmu.getRuleIdBySalesType(45). A blank tag leaves CHILD_SALESTYPE at its earlier
        // value, so the request then repeats the previous type.
        salesType = tag;

        if (!StringUtils.isBlank(salesType))

            CHILD_SALESTYPE = Integer.parseInt(salesType);
        // The list stays hidden until onMessageReceived shows it with the new type's data.
        if (null != expandable_list) {
            hide(expandable_list);
        }
        // Type 76 gets no filter button; every other non-blank type re-registers it.
        if (!StringUtils.isBlank(salesType) && !"76".equals(salesType)) {
            setTitleRight2Listener();

        }
        setDefaultNotice();
        sendmsg(RuleIdEnmu.getRuleIdBySalesType(CHILD_SALESTYPE));
    }

    @Override
    protected void onRightTypeChanged(String tag) {
        // Here tag is a right-menu index (0 or 1), and nothing happens when it equals the current
        // salesType. Index 0 opens a view looked up by item id, passing salesType as lotteryId.
        // Index 1 opens a web page titled with the current lottery's full name.
        if (!StringUtils.isBlank(tag) && !salesType.equals(tag)) {
            switch (Integer.parseInt(tag)) {
                case 0:
                    date = new Bundle();
                    date.putString("lotteryId", salesType);

                    ViewsEnum.startActivity(mActivity, date,
                            ViewsEnum.getItemById(1072.0));
                    break;
                case 1:
                    date = new Bundle();
                    date.putString(
                            "title",
                            RuleIdEnmu
                                    .getRuleIdBySalesType(
                                            Integer.parseInt(salesType))
                                    .getLotteryfullName());
                    date.putString("url", "http://m.lottery.example/Helper/single");
                    start(ThirdActivity.class, CWebFragment.class, date);
                    break;
                default:
                    break;
            }
        }
    }

    // Nothing is sent when ruleId is null. Otherwise the request carries the sales type as
    // LotteryId, the current time and IsToday true, and the reply arrives in onMessageReceived
    // under SUBMIT_CODE.
    private void sendmsg(RuleIdEnmu ruleId) {
        if (ruleId != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("LotteryId", ruleId.getSalesType());

            // 处理当前时间
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String nowTime = fmt.format(new Date());

            params.put("Date", nowTime);
            params.put("IsToday", true);

            submitData(SUBMIT_CODE, GloableParams.MATCH_WEBAPI_URL + JCDC_URL,
                    params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page-start call pairs with the page-end call in onPause. The filter button is
        // installed again each time the page returns, except for type 76.
        MobclickAgent.onPageStart(mPageName);

        if (!StringUtils.isBlank(salesType) && !"76".equals(salesType)) {
            setTitleRight2Listener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Open dialogs are dismissed so none outlives the fragment. gameNameMap is reset only when
        // a filter dialog existed.
        if (null != mScreenDialog) {
            mScreenDialog.dismiss();
            mScreenDialog = null;
            gameNameMap = null;
        }
        if (null != backDialog) {
            backDialog.dismiss();
            backDialog = null;
        }
    }

    /**
     * 右侧button
     */
    private void setTitleRight2Listener() {
        // Installs the title button (screen_img icon). A tap first logs a per-type analytics
        // event, then opens the league filter only if gameNameMap holds at least one name under
        // "0" or "1".
        setTitleRight2ClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 筛选 友盟统计
                switch (Integer.parseInt(salesType)) {
                    case 44:
                        mMobclickAgent = new HashMap<>();
                        mMobclickAgent.put(
                                "Lottery",
                                RuleIdEnmu
                                        .getRuleIdBySalesType(
                                                Integer.parseInt(salesType))
                                        .getLotteryfullName() + "筛选");
                        MobclickAgent.onEventValue(mActivity, "btn_1192",
                                mMobclickAgent, 1);
                        break;
                    case 45:
                        mMobclickAgent = new HashMap<>();
                        mMobclickAgent.put(
                                "Lottery",
                                RuleIdEnmu
                                        .getRuleIdBySalesType(
                                                Integer.parseInt(salesType))
                                        .getLotteryfullName() + "筛选");
                        MobclickAgent.onEventValue(mActivity, "btn_1193",
                                mMobclickAgent, 1);
                        break;
                    case 46:
                        mMobclickAgent = new HashMap<>();
                        mMobclickAgent.put(
                                "Lottery",
                                RuleIdEnmu
                                        .getRuleIdBySalesType(
                                                Integer.parseInt(salesType))
                                        .getLotteryfullName() + "筛选");
                        MobclickAgent.onEventValue(mActivity, "btn_1196",
                                mMobclickAgent, 1);
                        break;
                    case 47:
                        mMobclickAgent = new HashMap<>();
                        mMobclickAgent.put(
                                "Lottery",
                                RuleIdEnmu
                                        .getRuleIdBySalesType(
                                                Integer.parseInt(salesType))
                                        .getLotteryfullName() + "筛选");
                        MobclickAgent.onEventValue(mActivity, "btn_1195",
                                mMobclickAgent, 1);
                        break;
                    case 48:
                        mMobclickAgent = new HashMap<>();
                        mMobclickAgent.put(
                                "Lottery",
                                RuleIdEnmu
                                        .getRuleIdBySalesType(
                                                Integer.parseInt(salesType))
                                        .getLotteryfullName() + "筛选");
                        MobclickAgent.onEventValue(mActivity, "btn_1194",
                                mMobclickAgent, 1);
                        break;
                    default:
                        break;
                }
                // When onMessageReceived creates gameNameMap it always adds "0" and "1" together,
                // which lets this check call get on both keys.
                if (gameNameMap != null
                        && (gameNameMap.get("1").size() > 0 || gameNameMap.get(
                        "0").size() > 0)) {
                    // Any open dialog is closed before its listeners are set again. The instance
                    // is reused, so the saved selection survives between taps.
                    if (mScreenDialog != null && mScreenDialog.isShowing()) {
                        mScreenDialog.dismiss();
                    }
                    if (null == mScreenDialog) {
                        mScreenDialog = new ScreenDialog(mActivity);
                    }
                    // Snapshot of the dialog's saved names and check id. The cancel listener below
                    // uses them to put the dialog back to how it was when it opened.
                    if (null != seelectNameList && seelectNameList.size() > 0) {
                        seelectNameList.clear();

                    }
                    seelectNameList.addAll(mScreenDialog.getSaveList());

                    chid = mScreenDialog.getSpCheckid();

                    mScreenDialog.addListener(gameNameMap,
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    // Cancel restores the snapshot, discarding any boxes ticked in
                                    // this session.
                                    mScreenDialog.setSelectById(seelectNameList,
                                            chid);
                                    mScreenDialog.dismiss();

                                }
                            }, new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    // Confirm requires at least one league ticked; otherwise a
                                    // toast is shown and the dialog stays open. With names ticked,
                                    // gList is rebuilt. If gList is non-empty, a new ticket is
                                    // created or the existing ticket is narrowed to those league
                                    // names, and the adapter is rebuilt from gList. If it is
                                    // empty, a no-matches toast is shown. The dialog closes in
                                    // both cases.
                                    if (mScreenDialog.getSelectListName().size() > 0) {
                                        seelectNameList.clear();
                                        seelectNameList.addAll(mScreenDialog
                                                .getSelectListName());
                                        selectMessBean();

                                        if (gList.size() > 0) {
                                            if (null == ticket) {
                                                initTicket();
                                            } else {
                                                ticket.updateTicketByArrayLeagueName(
                                                        1,
                                                        mScreenDialog
                                                                .getSelectListName());
                                            }

                                            initExpandable_listAdapter(gList);
                                            setDefaultNotice();
                                        } else {
                                            MyToast.showToast(mActivity, "没有符合筛选条件的场次,请重新筛选 !");
                                        }
                                        mScreenDialog.dismiss();
                                    } else {
                                        MyToast.showToast(mActivity,
                                                "请保证筛选结果至少有1场比赛!");
                                    }
                                }
                            }, 0);
                } else {
                    MyToast.showToast(mActivity, "暂时没有比赛可以筛选!");
                }

            }
        }, R.drawable.screen_img);
    }

    /**
     * 过滤以联赛筛选玩法出来的赛事...
     */
    private List<DCMessBean> tlist = null;

    // Builds gList from groupList. A match is kept when its league name starts with a selected
    // name, and a group enters gList only if it keeps at least one match. For example, selecting
    // "Premier" keeps a match whose league is "Premier League". A match is added once for each
    // selected name it starts with. An empty selection keeps nothing.
    private void selectMessBean() {
        gList = new ArrayList<Object>();

        for (Object object : groupList) {
            DCMessBean dcItem = (DCMessBean) object;

            // Groups with no matches are skipped without allocating a list.
            if (dcItem.getMList().size() > 0) {
                tlist = new ArrayList<DCMessBean>();

                for (int i = 0; i < dcItem.getMList().size(); i++) {

                    DCMessBean mDCMessBean = dcItem.getMList().get(i);

                    if (null != seelectNameList && seelectNameList.size() > 0) {
                        String tName = mDCMessBean.getLeagueName();

                        if (!StringUtils.isBlank(tName)) {
                            for (String textName : seelectNameList) {

                                if (tName.startsWith(textName)) {
                                    tlist.add(mDCMessBean);
                                }
                            }

                        }
                    }
                }

                try {
                    if (tlist.size() > 0) {
                        // The kept matches are set on the object returned by clone rather than on
                        // dcItem, so the item held in groupList keeps its own match list. If clone
                        // throws, the group is left out and the stack trace is printed.
                        DCMessBean temp = (DCMessBean) dcItem.clone();
                        temp.setMList(tlist);
                        gList.add(temp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * 填充数据到ListView
     *
     * @param mList
     */
    private void initExpandable_listAdapter(List<Object> mList) {
        // Picks the adapter class for salesType. Every adapter gets the same list view,
        // pldcHandler and current ticket, so its selection changes reach the ticket and come back
        // as handler messages. Types other than 44 to 48 and 76 leave the previous mjcAdapter in
        // place.
        if (!StringUtils.isBlank(salesType)) {
            switch (Integer.parseInt(salesType)) {
                case 44:
                    mjcAdapter = new JCPL44DcListAdapter(mActivity, mList,
                            expandable_list, pldcHandler, ticket);
                    break;
                case 45:
                    mjcAdapter = new JCPL45DcListAdapter(mActivity, mList,
                            expandable_list, pldcHandler, ticket);
                    break;
                case 46:
                    mjcAdapter = new JCPL46DcListAdapter(mActivity, mList,
                            expandable_list, pldcHandler, ticket);
                    break;
                case 47:
                    mjcAdapter = new JCPL47DcListAdapter(mActivity, mList,
                            expandable_list, pldcHandler, ticket);
                    break;
                case 48:
                    mjcAdapter = new JCPL48DcListAdapter(mActivity, mList,
                            expandable_list, pldcHandler, ticket);
                    break;
                case 76:
                    mjcAdapter = new JCPL76DcListAdapter(mActivity, mList,
                            expandable_list, pldcHandler, ticket);
                    break;
                default:
                    break;
            }


            // The analysis button on each row routes its match object to toAnalyzeLink.
            if (null != mjcAdapter) {
                expandable_list.setAdapter(mjcAdapter);
                // 设置点击点战按钮监听
                mjcAdapter
                        .setMonBtnOnClickListener(new DCListAdapter.onBtnOnClickListener() {

                            @Override
                            public void onClick(View v, Object matchIssue) {

                                toAnalyzeLink(matchIssue);
                            }
                        });

                // Called after setAdapter so the freshly attached list is laid out from the new
                // data.
                mjcAdapter.notifyList();
            }


            // 友盟统计
            switch (Integer.parseInt(salesType)) {
                case 44:
                    mMobclickAgent = new HashMap<String, String>();
                    mMobclickAgent.put("click", "come in");
                    mMobclickAgent.put("name", RuleIdEnmu.PL44.getLotteryfullName());
                    MobclickAgent.onEventValue(mActivity, "btn_1043",
                            mMobclickAgent, 1);
                    break;
                case 45:
                    mMobclickAgent = new HashMap<String, String>();
                    mMobclickAgent.put("click", "come in");
                    mMobclickAgent.put("name", RuleIdEnmu.PL45.getLotteryfullName());
                    MobclickAgent.onEventValue(mActivity, "btn_1045",
                            mMobclickAgent, 1);
                    break;
                case 46:
                    mMobclickAgent = new HashMap<String, String>();
                    mMobclickAgent.put("click", "come in");
                    mMobclickAgent.put("name", RuleIdEnmu.PL46.getLotteryfullName());
                    MobclickAgent.onEventValue(mActivity, "btn_1048",
                            mMobclickAgent, 1);
                    break;
                case 47:
                    mMobclickAgent = new HashMap<String, String>();
                    mMobclickAgent.put("click", "come in");
                    mMobclickAgent.put("name", RuleIdEnmu.PL47.getLotteryfullName());
                    MobclickAgent.onEventValue(mActivity, "btn_1047",
                            mMobclickAgent, 1);
                    break;
                case 48:
                    mMobclickAgent = new HashMap<String, String>();
                    mMobclickAgent.put("click", "come in");
                    mMobclickAgent.put("name", RuleIdEnmu.PL48.getLotteryfullName());
                    MobclickAgent.onEventValue(mActivity, "btn_1046",
                            mMobclickAgent, 1);
                    break;
                case 76:
                    mMobclickAgent = new HashMap<String, String>();
                    mMobclickAgent.put("click", "come in");
                    mMobclickAgent.put("name", RuleIdEnmu.PL76.getLotteryfullName());
                    MobclickAgent.onEventValue(mActivity, "btn_1044",
                            mMobclickAgent, 1);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 跳转到分析连接
     *
     * @param matchIssue
     */
    private void toAnalyzeLink(Object matchIssue) {

        // Nothing opens when the match is null or its MatchId is 0. When TeamNameIsRecerse is 1, a
        // notice dialog is shown first, and the analysis page opens only after its confirm button
        // is tapped. Otherwise the page opens at once and an analytics event is logged, which
        // happens only on this direct path.
        final Bundle data = new Bundle();
        final DCMessBean itemMB = (DCMessBean) matchIssue;
        if (itemMB != null && itemMB.getMatchId() != 0) {
            System.out.println("PL_dcmatchIssue---------------->"
                    + String.valueOf(itemMB.getMatchId()));
            if (1 == itemMB.TeamNameIsRecerse) {
                backDialog = new CDialogs(mActivity, R.style.dialog_theme);
                View mView = View.inflate(mActivity, R.layout.dialog_one_vhawk,
                        null);
                backDialog.setContentView(mView);
                ((TextView) mView.findViewById(R.id.tv_confirm)).setText(mActivity.getResources()
                        .getString(R.string.iknow));
                ((TextView) mView.findViewById(R.id.tv_title)).setText("温馨提示");
                ((TextView) mView.findViewById(R.id.tv_msg)).setText(mActivity
                        .getResources().getString(R.string.reverse_text));
                ((TextView) mView.findViewById(R.id.tv_msg)).setTextSize(16);
                mView.findViewById(R.id.tv_confirm).setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The dialog is closed and cleared before navigating, so onDestroy
                                // finds no dialog left to dismiss.
                                if (backDialog != null) {
                                    backDialog.dismiss();
                                    backDialog = null;
                                }

                                data.putString("MatchID",
                                        String.valueOf(itemMB.getMatchId()));
                                start(AnalyzeNewFragment.class, data);

                            }
                        });
                backDialog.show();
            } else {
                data.putString("MatchID", String.valueOf(itemMB.getMatchId()));
                start(AnalyzeNewFragment.class, data);
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("name", "足球单场“析”");
                MobclickAgent.onEventValue(mActivity, "btn_1240",
                        mMobclickAgent, 1);
            }

        }

    }

    /**
     * 返回按钮监听
     */
    @Override
    protected void onBack() {
        finish();
    }

    @Override
    protected void clear() {
        // Gives the adapter the new ticket because it was built with the old one and keeps its own
        // reference. Message 0 then refreshes the list and the notice text.
        super.clear();
        initTicket();
        if (mjcAdapter != null) {
            mjcAdapter.upinitTicket(ticket);
            mjcAdapter.notifyDataSetChanged();
        }
        pldcHandler.sendEmptyMessage(0);
    }

    @Override
    public void newTicket() {
        // Starts a new ticket and applies the current league selection again. If that selection
        // keeps any matches, the filtered gList is shown; otherwise the full groupList is.
        // mjcAdapter must already exist when this runs, since notifyList is called without a null
        // check.
        initTicket();

        selectMessBean();

        if (gList.size() > 0) {
            initTicket();
            initExpandable_listAdapter(gList);

            setDefaultNotice();
        } else {
            initExpandable_listAdapter(groupList);

        }

        // Message 0 redraws rows and the notice, and notifyList then re-lays out the list.
        pldcHandler.sendEmptyMessage(0);
        mjcAdapter.notifyList();
    }

    @Override
    public void updateExpandableList() {
        // Reattaches the existing adapter and refreshes the notice from the ticket. It does
        // nothing when no adapter has been built yet.
        super.updateExpandableList();
        if (mjcAdapter != null) {
            expandable_list.setAdapter(mjcAdapter);
            mjcAdapter.notifyDataSetChanged();
            mjcAdapter.notifyList();
            notice_tv.setText(Html.fromHtml(ticket.getNotice()));
        }
    }

    @Override
    protected void onMessageReceived(Message msg) {
        // For SUBMIT_CODE, arg1 0 means success and obj holds the JSON text, parsed into one
        // DCMessBean whose LGroup lists the groups. A nonzero arg1 shows the empty layout and a
        // network toast. Any exception is printed and ignored, leaving the screen as it was.
        super.onMessageReceived(msg);
        switch (msg.what) {
            case SUBMIT_CODE:
                try {
                    if (msg.arg1 == 0) {
                        if (null != msg.obj) {
                            // groupList is cleared only when a body arrived. A successful reply
                            // with null obj therefore keeps the previous list and rebuilds the
                            // adapter from it.
                            groupList.clear();

                            DCMessBean dcMb = new Gson().fromJson(
                                    msg.obj.toString(), DCMessBean.class);
                            if (null != dcMb && null != dcMb.getLGroup()
                                    && dcMb.getLGroup().size() > 0) {
                                // Both keys are created or emptied before filling, so
                                // saveGanmeName and the filter button can call get("0") and
                                // get("1") without a null result.
                                if (null == gameNameMap) {
                                    gameNameMap = new HashMap<String, List<String>>();
                                }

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


                                // Every match of every group passes through saveGanmeName to
                                // collect league names for the filter dialog.
                                for (DCMessBean dcitem : dcMb.getLGroup()) {
                                    if (dcitem.getMList() != null
                                            && dcitem.getMList().size() > 0) {
                                        for (DCMessBean matchBean : dcitem.getMList()) {
                                            PL_dc.this.saveGanmeName(matchBean);

                                        }
                                    }
                                }
                                groupList.addAll(dcMb.getLGroup());

                            } else {
                                // No groups means no matches for the day: the empty layout and a
                                // toast are shown, and groupList stays empty.
                                show(nothingLinearLayout);
                                MyToast.showToast(mActivity, "亲,暂无赛程信息!");
                            }

                        }

                        // The dialog's old selection is cleared so league choices made on earlier
                        // data do not carry over.
                        if (groupList.size() > 0) {
                            if (null != mScreenDialog) {
                                mScreenDialog.clear();
                            }
                            initExpandable_listAdapter(groupList);
                            show(expandable_list);
                        }


                    } else {
                        show(nothingLinearLayout);
                        MyToast.showToast(mActivity, "请排查网络故障!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    // Receives messages from this class and from the adapters. Message 0 redraws rows and sets the
    // notice text from the ticket's HTML. Message 1 also re-lays out the list and shows a toast
    // that at most 15 matches may be selected.
    Handler pldcHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (mjcAdapter != null) {
                        mjcAdapter.notifyDataSetChanged();
                    }
                    if (notice_tv != null) {
                        notice_tv.setText(Html.fromHtml(ticket.getNotice()));
                    }
                    break;
                case 1:
                    if (mjcAdapter != null) {
                        mjcAdapter.notifyDataSetChanged();
                        mjcAdapter.notifyList();
                    }
                    MyToast.showToast(mActivity, "允许选择场数最多为15场!");
                    break;
                default:
                    break;
            }
        }
    };

    // Files the match's league name under "0" when its IsEuropeFiveMajorLeagues value is 0 and
    // under "1" when it is 1; other values and blank names are ignored. The name is added once per
    // match, so a league with five matches appears five times. gameNameMap must already hold both
    // keys.
    public void saveGanmeName(Object matchBean) {
        if (null != matchBean) {
            DCMessBean mDCMessBean = (DCMessBean) matchBean;
            String uniteName = "";
            int uniteTag = 0;

            if (null != mDCMessBean) {
                uniteTag = mDCMessBean.getIsEuropeFiveMajorLeagues();
            }
            if (null != mDCMessBean && null != mDCMessBean.getLeagueName()) {
                uniteName = mDCMessBean.getLeagueName();
            }

            if (!StringUtils.isBlank(uniteName)) {

                if (uniteTag == 0) {
                    gameNameMap.get("0").add(uniteName);
                } else if (1 == uniteTag) {
                    gameNameMap.get("1").add(uniteName);
                }
            }


        }
    }

    @Override
    protected void okNext() {
        // Ignored on rapid repeat taps. When the ticket is valid, the pass list is reset and one
        // pass mode is chosen.
        if (!AppUtils.isFastClick(mActivity)) {
            // 购买 确定 友盟统计
            if (ticket.isTicketAvailable()) {
                App.order.getPassList().clear();
                // Type 47 with 3 or more matches uses the 3-match mode, and types 45, 46 and 48
                // with 6 or more use the 6-match mode. Anything else uses the count-based mode.
                // For example, type 47 with 5 matches gives getDCByCount(3), and type 45 with 4
                // matches gives getDCByCount_Max15x1(4).
                if (Arrays.asList(new String[]{"47"}).contains(salesType) && ticket.getSceneMap().size() >= 3) {
                    App.order.getPassList().add(PMEnum.getDCByCount(3).getPMStr());
                } else if (Arrays.asList(new String[]{"45", "46", "48"}).contains(salesType) && ticket.getSceneMap().size() >= 6) {
                    App.order.getPassList().add(PMEnum.getDCByCount(6).getPMStr());
                } else {
                    App.order.getPassList().add(PMEnum.getDCByCount_Max15x1(ticket.getSceneMap().size()).getPMStr());
                }


                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "购买");
                mMobclickAgent.put("Lottery",
                        RuleIdEnmu
                                .getRuleIdBySalesType(Integer.parseInt(salesType))
                                .getLotteryfullName());
                MobclickAgent.onEventValue(mActivity, "btn_1022",
                        mMobclickAgent, 1);

                // The ticket goes to the front of the shared order, and the lottery id is set,
                // before JcBetorder opens with salesType and this class's name.
                App.order.getTickets().add(0, ticket);
                App.order.setLotteryId(Integer.parseInt(salesType));

                Bundle mBundle = new Bundle();
                mBundle.putString("salesType", salesType);
                mBundle.putString(App.res.getString(R.string.clazzName), PL_dc.class.getName());
                start(ThirdActivity.class, JcBetorder.class, mBundle);
            } else if ("76".equals(salesType)) {

                // For type 76, an invalid ticket with 0 matches asks for at least 3, and 1 or 2
                // matches asks for 3 minus the count, so 1 selected asks for 2 more. With 3 or
                // more matches no toast is shown.
                if (ticket.getSceneMap().size() == 0) {
                    MyToast.showToast(mActivity, "请至少选择3场比赛!");
                } else if (3 > ticket.getSceneMap().size() && ticket.getSceneMap().size() > 0) {
                    MyToast.showToast(mActivity, "请至少再选择"
                            + (3 - ticket.getSceneMap().size()) + "场比赛!");
                }
            } else {
                // For other types a toast appears only when nothing is selected; an invalid ticket
                // with matches gives no message.
                if (ticket.getSceneMap().size() == 0) {
                    MyToast.showToast(mActivity, "请至少选择1场比赛!");
                }
            }

            // The per-type "confirm" event is logged after every tap that passes the fast-click
            // check, whether or not the order went through.
            switch (Integer.parseInt(salesType)) {
                case 44:
                    mMobclickAgent = new HashMap<String, String>();
                    mMobclickAgent.put("Lottery",
                            RuleIdEnmu
                                    .getRuleIdBySalesType(
                                            Integer.parseInt(salesType))
                                    .getLotteryfullName() + "确定");
                    MobclickAgent.onEventValue(mActivity, "btn_1057",
                            mMobclickAgent, 1);
                    break;
                case 45:
                    mMobclickAgent = new HashMap<String, String>();
                    mMobclickAgent.put("Lottery",
                            RuleIdEnmu
                                    .getRuleIdBySalesType(
                                            Integer.parseInt(salesType))
                                    .getLotteryfullName() + "确定");
                    MobclickAgent.onEventValue(mActivity, "btn_1059",
                            mMobclickAgent, 1);
                    break;
                case 46:
                    mMobclickAgent = new HashMap<String, String>();
                    mMobclickAgent.put("Lottery",
                            RuleIdEnmu
                                    .getRuleIdBySalesType(
                                            Integer.parseInt(salesType))
                                    .getLotteryfullName() + "确定");
                    MobclickAgent.onEventValue(mActivity, "btn_1062",
                            mMobclickAgent, 1);
                    break;
                case 47:
                    mMobclickAgent = new HashMap<String, String>();
                    mMobclickAgent.put("Lottery",
                            RuleIdEnmu
                                    .getRuleIdBySalesType(
                                            Integer.parseInt(salesType))
                                    .getLotteryfullName() + "确定");
                    MobclickAgent.onEventValue(mActivity, "btn_1061",
                            mMobclickAgent, 1);
                    break;
                case 48:
                    mMobclickAgent = new HashMap<String, String>();
                    mMobclickAgent.put("Lottery",
                            RuleIdEnmu
                                    .getRuleIdBySalesType(
                                            Integer.parseInt(salesType))
                                    .getLotteryfullName() + "确定");
                    MobclickAgent.onEventValue(mActivity, "btn_1060",
                            mMobclickAgent, 1);
                    break;
                case 76:
                    mMobclickAgent = new HashMap<String, String>();
                    mMobclickAgent.put("Lottery",
                            RuleIdEnmu
                                    .getRuleIdBySalesType(
                                            Integer.parseInt(salesType))
                                    .getLotteryfullName() + "确定");
                    MobclickAgent.onEventValue(mActivity, "btn_1058",
                            mMobclickAgent, 1);
                    break;

                default:
                    break;
            }

        }
    }

    // With a blank dp the name is returned alone, even if blank. Otherwise the DP and NAME
    // placeholders in the title resource are replaced, with "--" for a blank name. For example, dp
    // "-1" and name "Home" fill DP with -1 and NAME with Home.
    public static String getPKTitle(String dp, String name) {
        String title = "";
        if (StringUtils.isBlank(dp)) {
            title = name;
        } else {
            String s1 = StringUtils.isBlank(name) ? "--" : name;
            title = StringUtils.replaceEach(
                    App.res.getString(R.string.jclq_item_titletext_style),
                    new String[]{"DP", "NAME"}, new String[]{dp, s1});
        }
        return title;
    }

    // Fills the NAME_SP placeholder of the item text resource, using "--" when the input is blank.
    public static String getNameAndSp(String nameAndsp) {
        String s = StringUtils.isBlank(nameAndsp) ? "--" : nameAndsp;
        return StringUtils.replaceEach(App.res.getString(R.string.jc_lqitem_text_style),
                new String[]{"NAME_SP"}, new String[]{s});
    }

    // Fills the NAME and SP placeholders of the single-match item resource, putting "--" in place
    // of either value when it is blank.
    public static String getPKName(String name, String sp) {
        String s1 = StringUtils.isBlank(name) ? "--" : name;
        String s2 = StringUtils.isBlank(sp) ? "--" : sp;
        return StringUtils.replaceEach(
                App.res.getString(R.string.jc_dcitem_text_style),
                new String[]{"NAME", "SP"}, new String[]{s1, s2});
    }

}
