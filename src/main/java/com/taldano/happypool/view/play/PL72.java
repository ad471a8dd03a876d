/*
 * Shows a fixed-selling football match list for one of several sub-play sales types, lets the user
 * pick matches and filter them by league, and hands the resulting ticket to the bet-order screen.
 * Choosing a sales type calls sendmsg. Its reply (request code 11) is parsed with Gson in
 * onMessageReceived, and initJCAdapter groups the matches per day and fills the league-name lists
 * in gameNameMap. initExpandable_listAdapter then builds the adapter that matches salesType. The
 * filter dialog and newTicket narrow groupList into gList through selectMessBean, pl72Handler
 * refreshes the notice for the shared ticket, and okNext writes pass modes and the ticket into
 * App.order before navigating.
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
import com.taldano.happypool.view.adapter.JC726ListAdapter;
import com.taldano.happypool.view.adapter.JCListAdapter;
import com.taldano.happypool.view.adapter.JCPL727ListAdapter;
import com.taldano.happypool.view.adapter.JCPL728ListAdapter;
import com.taldano.happypool.view.adapter.JCPL7299ListAdapter;
import com.taldano.happypool.view.adapter.JCPL729ListAdapter;
import com.taldano.happypool.view.adapter.JCPL72ListAdapter;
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

/**
 * The annotation's salesType 724 is one of the two values that initExpandable_listAdapter routes
 * to JCPL72ListAdapter.
 */
@BaseBuyAnnotation(childId = "2", lotteryId = "72", salesType = "724")
public class PL72 extends JcBaseFragment {
    private static final String TAG = PL72.class.getSimpleName();
    /**
     * Relative path appended to GloableParams.MATCH_WEBAPI_URL when sendmsg posts the match
     * request.
     */
    private static final String JC_URL = "api/Match/JCGetFixedSellingMatchs";
    /**
     * Static, so the last parsed sub-play number is shared by every instance of this fragment.
     * When onSaleTypeChanged gets a blank tag, this keeps its previous value and that value drives
     * the request.
     */
    private static int CHILD_SALESTYPE = 0;
    /**
     * Header inflated once for the initial list; initExpandable_listAdapter later installs a
     * freshly inflated header in its place.
     */
    private View mHeaderView;
    /**
     * Panel shown when no schedule arrives or the server answers with a non-zero code and a
     * message.
     */
    LinearLayout nothingLinearLayout;

    /**
     * 比赛列表
     */
    protected List<List<Object>> groupList = new ArrayList<List<Object>>();
    /**
     * Filtered copy built by selectMessBean. It has the same one-list-per-day shape as groupList
     * but holds only matches of the selected leagues, and it is null until selectMessBean first
     * runs.
     */
    private List<List<Object>> gList;
    /**
     * Scratch list that selectMessBean replaces for every non-empty day group before deciding
     * whether to add it to gList.
     */
    private List<Object> tlist = null;

    @Override
    protected View customContentSaleType() {// 子玩法自定的view 用于点选
        return View.inflate(mActivity, R.layout.pop_jczq_choose_titile, null);
    }

    /**
     * 自定义右边菜单
     */
    @Override
    protected View customContentRightMenu() {
        return View.inflate(mActivity, R.layout.pop_jczq_right_menu, null);
    }

    @Override
    protected View customSelectionView() {// 自定义选号区域
        // Inflates the body that holds the expandable match list, its pinned header strip and the
        // empty-schedule panel, and keeps the references the rest of the fragment uses.
        View sv = View.inflate(mActivity, R.layout.f_jcdc_body, null);
        nothingLinearLayout = (LinearLayout) sv.findViewById(R.id.ll_no_match);
        expandable_list = (JCListView) sv.findViewById(R.id.expandable_list);
        list_header = (LinearLayout) sv.findViewById(R.id.list_header);
        mHeaderView = View.inflate(mActivity, R.layout.eg_header_view, null);
        expandable_list.clearChoices();
        expandable_list.setHeaderClick(mHeaderView);
        expandable_list.setHeaderView(mHeaderView);
        // Taps on the header strip above the list are forwarded to the list's own headerViewClick,
        // so the pinned strip reacts like the list header.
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

    /**
     * 点选之后 处理
     */
    @Override
    protected void onSaleTypeChanged(String tag) {
        // 点选之后子玩法名 具体salesType数字
        salesType = tag;
        // A blank tag still overwrites salesType, but CHILD_SALESTYPE is only updated when the tag
        // can be parsed.
        if (!StringUtils.isBlank(salesType)) {
            CHILD_SALESTYPE = Integer.parseInt(salesType);
        }
        // The list stays hidden until the new sub-play's matches arrive; initJCAdapter shows it
        // again only when at least one day group is built.
        if (expandable_list != null) {
            hide(expandable_list);
        }
        // Title and notice are refreshed before the request goes out, so the header matches the
        // new sub-play at once.
        setDefaultNotice();
        // A null rule-id lookup makes sendmsg send nothing, leaving the list hidden.
        sendmsg(RuleIdEnmu.getRuleIdBySalesType(CHILD_SALESTYPE));
    }

    @Override
    protected void setDefaultNotice() {
        super.setDefaultNotice();
        // salesType must be numeric here, because Integer.parseInt throws otherwise. The same name
        // lookup feeds both the title and mPageName.
        setTitleNav23((RuleIdEnmu.getRuleIdBySalesType(Integer.parseInt(salesType))).getLotteryfullName(),
                R.drawable.base_titile_backe, R.drawable.screen_img,
                R.drawable.base_title_right_menu);
        // mPageName is the key passed to the page start and end tracking in onResume and onPause,
        // so it is rebuilt whenever the sub-play changes.
        mPageName = (RuleIdEnmu.getRuleIdBySalesType(Integer.parseInt(salesType)))
                .getLotteryfullName() + "选号界面";

        // Reads the notice from ticket, so ticket must already exist when this runs.
        notice_tv.setText(Html.fromHtml(this.ticket.getNotice()));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        // The filter-button listener is installed again on every resume.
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
        // gameNameMap is only dropped when a filter dialog had been created; otherwise it is left
        // as it is.
        if (mScreenDialog != null) {
            mScreenDialog.dismiss();
            mScreenDialog = null;
            gameNameMap = null;
        }

        if (backDialog != null) {
            backDialog.dismiss();
            backDialog = null;
        }
    }

    /**
     * 设置title右边2的按钮事件 添加友盟统计
     */
    private void setTitleRight2Listener() {
        // Handles the filter button. It first logs an analytics event for the current sub-play,
        // then opens the league filter dialog, but only if any league names were collected.
        this.setTitleRight2ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the five listed sub-plays has its own event id, and all carry the same
                // "Lottery" value: the full lottery name plus the filter suffix. Sales types 724
                // and 725 fall to default and log nothing.
                switch (Integer.parseInt(salesType)) {
                    case 726: {
                        mMobclickAgent = new HashMap<String, String>();
                        mMobclickAgent
                                .put("Lottery", (RuleIdEnmu
                                        .getRuleIdBySalesType(Integer
                                                .parseInt(salesType)))
                                        .getLotteryfullName() + "筛选");
                        MobclickAgent.onEventValue(mActivity, "btn_1189",
                                mMobclickAgent, 1);
                    }
                        break;
                    case 727: {
                        mMobclickAgent = new HashMap<String, String>();
                        mMobclickAgent
                                .put("Lottery", (RuleIdEnmu
                                        .getRuleIdBySalesType(Integer
                                                .parseInt(salesType)))
                                        .getLotteryfullName() + "筛选");
                        MobclickAgent.onEventValue(mActivity, "btn_1190",
                                mMobclickAgent, 1);
                    }
                        break;
                    case 728: {
                        mMobclickAgent = new HashMap<String, String>();
                        mMobclickAgent
                                .put("Lottery", (RuleIdEnmu
                                        .getRuleIdBySalesType(Integer
                                                .parseInt(salesType)))
                                        .getLotteryfullName() + "筛选");
                        MobclickAgent.onEventValue(mActivity, "btn_1191",
                                mMobclickAgent, 1);
                    }
                        break;
                    case 729: {
                        mMobclickAgent = new HashMap<String, String>();
                        mMobclickAgent
                                .put("Lottery", (RuleIdEnmu
                                        .getRuleIdBySalesType(Integer
                                                .parseInt(salesType)))
                                        .getLotteryfullName() + "筛选");
                        MobclickAgent.onEventValue(mActivity, "btn_1187",
                                mMobclickAgent, 1);
                    }
                        break;
                    case 7299: {
                        mMobclickAgent = new HashMap<String, String>();
                        mMobclickAgent
                                .put("Lottery", (RuleIdEnmu
                                        .getRuleIdBySalesType(Integer
                                                .parseInt(salesType)))
                                        .getLotteryfullName() + "筛选");
                        MobclickAgent.onEventValue(mActivity, "btn_1188",
                                mMobclickAgent, 1);
                    }
                        break;
                    default:
                        break;
                }
                // Both the "0" and "1" keys are read without a check. initJCAdapter guarantees
                // both once a schedule has loaded. A map with two empty lists goes to the no-match
                // toast.
                if (PL72.this.gameNameMap != null
                        && (PL72.this.gameNameMap.get(
                        "1").size() > 0 || PL72.this.gameNameMap
                        .get("0").size() > 0)) {
                    // 打开筛选dialog
                    if (mScreenDialog != null && mScreenDialog.isShowing()) {
                        mScreenDialog.dismiss();
                    }
                    if (mScreenDialog == null) {
                        mScreenDialog = new ScreenDialog(mActivity);
                    }
                    // 回显上次状态 由筛选框维护 这里维护基本选中状态
                    seelectNameList.clear();
                    seelectNameList.addAll(mScreenDialog.getSaveList());
                    chid = mScreenDialog.getSpCheckid();
                    mScreenDialog.addListener(gameNameMap,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    // 恢复到上次 筛选状态
                                    mScreenDialog.setSelectById(seelectNameList,
                                            chid);
                                    // Cancel discards any ticks made while the dialog was open,
                                    // because setSelectById was just given the snapshot.
                                    mScreenDialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    // 确定 进行筛选
                                    if (mScreenDialog.getSelectListName()
                                            .size() > 0) {
                                        // 清空原来数据
                                        seelectNameList.clear();
                                        seelectNameList
                                                .addAll(mScreenDialog
                                                        .getSelectListName());
                                        selectMessBean();// 筛选出選中数据
                                        // If filtering yields no day group, the current list and
                                        // ticket stay as they were and a toast asks for a new
                                        // choice.
                                        if (gList.size() > 0) {
                                            // With no ticket yet, a new one is created. Otherwise
                                            // updateTicketByArrayLeagueName receives the chosen
                                            // names, and the list is rebuilt from gList.
                                            if (ticket == null) {
                                                initTicket();
                                            } else {
                                                ticket.updateTicketByArrayLeagueName(
                                                        0, mScreenDialog
                                                                .getSelectListName());
                                            }
                                            initExpandable_listAdapter(gList);
                                            setDefaultNotice();
                                        } else {
                                            MyToast.showToast(mActivity,
                                                    "没有符合筛选条件的场次,请重新筛选 !");
                                        }
                                        mScreenDialog.dismiss();
                                    } else {
                                        MyToast.showToast(mActivity,
                                                "请保证筛选结果至少有1场比赛!");
                                    }
                                }
                            }, 72);
                } else {
                    MyToast.showToast(mActivity, "暂时没有比赛可以筛选!");
                }
            }
        }, R.drawable.screen_img);
    }

    /**
     * Rebuilds gList from groupList. For each day it keeps only matches whose full league name
     * starts with one of the selected names; the dialog's lists are filled from short league
     * names. With an empty selection no match is kept and gList ends empty.
     */
    private void selectMessBean() {// 通过筛选框分类筛选
        gList = new ArrayList<List<Object>>();
        for (List<Object> list : PL72.this.groupList) {
            if (list.size() > 0) {
                tlist = new ArrayList<Object>();
                for (int i = 0; i < list.size(); i++) {
                    MessageBean mMessageBean = (MessageBean) list.get(i);
                    // A match is added once per selected name it starts with. For example, with
                    // ["A", "AB"] selected, a league named "ABC" is added twice.
                    if (seelectNameList != null && seelectNameList.size() > 0) {
                        String tName = mMessageBean.getGame()
                                .getLeagueName();
                        if (!StringUtils.isBlank(tName)) {
                            for (String textName : seelectNameList) {
                                if (tName.startsWith(textName)) {
                                    PL72.this.tlist.add(list.get(i));
                                }
                            }
                        }
                    }
                }
                // Days with no kept match are left out, so gList may have fewer groups than
                // groupList.
                if (tlist.size() > 0) {
                    PL72.this.gList.add(PL72.this.tlist);
                }
            }
        }

    }

    /**
     * 右边菜单操作
     */
    @Override
    protected void onRightTypeChanged(String tag) {
        // Ignored when the tag is blank or equals the current salesType; otherwise the tag is
        // parsed as a menu index, 0 or 1.
        if (!StringUtils.isBlank(tag) && !salesType.equals(tag)) {
            switch (Integer.parseInt(tag)) {
                case 0:
                    date = new Bundle();
                    // 7299 is passed on as lottery id 729, the same mapping sendmsg uses for its
                    // request.
                    if ("7299".equals(salesType)) {
                        date.putString(
                                "lotteryId",
                                "729");
                    } else {
                        date.putString(
                                "lotteryId",
                                salesType);
                    }
                    // Opens the ViewsEnum entry with id 1172, carrying the lottery id bundle.
                    ViewsEnum.startActivity(mActivity, this.date,
                            ViewsEnum.getItemById(1172.0D));
                    break;
                case 1:
                    date = new Bundle();
                    date.putString(
                            "title",
                            RuleIdEnmu.getRuleIdBySalesType(
                                    Integer.parseInt(salesType)).getLotteryfullName());
                    // Help page URL built on GloableParams.BASEURL and titled with the sub-play's
                    // full name.
                    date.putString("url", GloableParams.BASEURL + "Helper/football");
                    this.start(ThirdActivity.class, CWebFragment.class, this.date);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Posts the match request with request code 11, which onMessageReceived uses to pick this
     * reply. Sales type 7299 is sent as LotteryId 729, while RuleId keeps the rule ids of the 7299
     * entry. StartTime and EndTime go out empty.
     */
    private void sendmsg(RuleIdEnmu ruleId) {
        if (ruleId != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            if ("7299".equals(String.valueOf(ruleId.getSalesType()))) {
                params.put("LotteryId",
                        "729");
            } else {
                params.put("LotteryId",
                        String.valueOf(ruleId.getSalesType()));
            }
            params.put("RuleId", ruleId.getRuleIds());
            params.put("StartTime", "");
            params.put("EndTime", "");
            this.submitData(11, GloableParams.MATCH_WEBAPI_URL
                    + JC_URL, params);
        }
    }

    @Override
    protected void onBack() {
        this.finish();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);

        switch (msg.what) {
            case 11:
                // arg1 of 0 marks a delivered response. Anything else only shows a network toast
                // and leaves the current list untouched.
                if (msg.arg1 == 0) {
                    if (msg.obj != null) {
                        MessageBean mb = new Gson().fromJson(msg.obj.toString(),
                                MessageBean.class);
                        // Code 0 builds the list from matchDatas (the day keys) and matchs. A
                        // non-zero code shows the empty panel only if the server sent a message;
                        // without one, nothing visible changes.
                        if (mb.getCode() == 0) {
                            initJCAdapter(mb.getMatchDatas(), mb.getMatchs());
                        } else {
                            if (!StringUtils.isBlank(mb.getMessage())) {
                                MyToast.showToast(mActivity, "[温馨提示]：" + mb.getMessage());
                                show(nothingLinearLayout);
                            }
                        }
                    }
                } else {
                    MyToast.showToast(mActivity, "请排查网络故障!");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 按日期分组储存比赛
     *
     * @param pcList 实际日期
     * @param matchs 比赛
     */
    private void initJCAdapter(List<String> pcList, List<MessageBean> matchs) {
        // 创建list(含日期)
        if ((matchs != null) && !(pcList == null || pcList.size() == 0)) {
            // groupList is rebuilt from scratch on every successful reply, so day groups from an
            // earlier load never mix with new ones.
            if (groupList.size() > 0) {
                groupList.clear();
            }
            // Sorts the day keys latest-first. Each group is then inserted at index 0, so
            // groupList ends up earliest-first. For example, days D1<D2<D3 sort to D3, D2, D1, and
            // inserting each at the front gives D1, D2, D3.
            Collections.sort(pcList, new Comparator<String>() {
                SimpleDateFormat df;

                @Override
                public int compare(String a, String b) {
                    // A new format is built for every comparison. If parsing throws, the calendar
                    // that failed keeps the current time, so an unparsable key compares as "now".
                    df = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar c1 = Calendar.getInstance();
                    Calendar c2 = Calendar.getInstance();
                    try {
                        c1.setTime(df.parse(a));
                        c2.setTime(df.parse(b));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        MyToast.showTestToast(mActivity, "[erro]:local sort Time error,please checking it!");
                    }
                    return c2.compareTo(c1);//越靠后的时间 越靠前
                }
            });

            // t holds the day string of the match being examined, for comparison with each day
            // key.
            String t = null;
            // 联赛
            if (gameNameMap == null) {
                // Existing league lists are cleared rather than replaced, so the map keeps the
                // same list objects across reloads.
                gameNameMap = new HashMap<String, List<String>>();
            }
            if (!gameNameMap.containsKey
                    ("0")) {
                gameNameMap
                        .put(
                                "0",
                                new ArrayList<String>());
            } else {
                gameNameMap
                        .get("0").clear();
            }
            if (!gameNameMap.containsKey("1")) {
                gameNameMap
                        .put(
                                "1",
                                new ArrayList<String>());
            } else {
                gameNameMap
                        .get("1").clear();
            }
            // League names are collected from every match, before grouping and whatever their day.
            // Each match adds its short name, so a league with several matches appears several
            // times.
            for (MessageBean match : matchs) {
                saveGanmeName(match);// 保存 名字 list
            }

            // For each day key, the group takes the matches whose getTrueDayForMatchUnderTime
            // string equals that key. A match whose day equals no key ends up in no group.
            for (String keyt : pcList) {
                List<Object> temlist = new ArrayList<Object>();
                for (MessageBean match : matchs) {
                    if (match.getGame() != null) {
                        t = match.getGame().getTrueDayForMatchUnderTime();
                    }
                    if (!StringUtils.isBlank(t)) {
                        if (keyt.equals(t)) {
                            temlist.add(match);
                        }
                    }
                }
                // 同一时间的场次排序 实体根据场次出来
                Collections.sort(temlist, new Comparator<Object>() {
                    // Within one day, matches are ordered by ascending match issue. A comparison
                    // that throws, such as one on a null issue, returns 0 and treats the pair as
                    // equal.
                    @Override
                    public int compare(Object a, Object b) {
                        int rn = 0;
                        try {
                            Integer ia = ((MessageBean) a).getMatchIssue();
                            Integer ib = ((MessageBean) b).getMatchIssue();
                            rn = ia.compareTo(ib);
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyToast.showTestToast(mActivity, "[erro]:每组场次号排序 异常!");
                        }
                        return rn;
                    }
                });
                // Days without any match are skipped, so groupList only holds non-empty groups.
                if (temlist.size() > 0) {
                    groupList.add(0, temlist);
                }
            }
            // If no group was built, neither the list nor the empty panel is shown. Otherwise the
            // filter dialog is cleared before the new list appears.
            if (groupList.size() > 0) {
                if (mScreenDialog != null) {
                    mScreenDialog.clear();
                }
                initExpandable_listAdapter(groupList);
                show(expandable_list);
            }
        } else {
            MyToast.showToast(mActivity, "亲,暂无赛程信息!");
            show(nothingLinearLayout);
        }
    }

    /**
     * Installs a freshly inflated header with its hint text visible, then picks the adapter class
     * from salesType. 724 and 725 share JCPL72ListAdapter, and each other listed value has its own
     * class. For an unlisted salesType, mjcAdapter keeps its previous instance, which is attached
     * again.
     */
    private void initExpandable_listAdapter(List<List<Object>> groupList) {
        View mTempView = View.inflate(mActivity, R.layout.eg_header_view, null);
        show(mTempView.findViewById(R.id.mixture_hintTv));
        expandable_list.setHeaderClick(mTempView);
        expandable_list.setHeaderView(mTempView);
        if (Arrays.asList(new String[]{
                "724", "725"}).contains(salesType)) {
            mjcAdapter = new JCPL72ListAdapter(mActivity, groupList, expandable_list,
                    this.pl72Handler, ticket);
        } else if (Arrays.asList(new String[]{
                "726"})
                .contains(salesType)) {
            mjcAdapter = new JC726ListAdapter(mActivity, groupList, expandable_list,
                    this.pl72Handler, ticket);
        } else if (Arrays.asList(new String[]{
                "727"})
                .contains(salesType)) {
            mjcAdapter = new JCPL727ListAdapter(mActivity, groupList, expandable_list,
                    this.pl72Handler, ticket);
        } else if (Arrays.asList(new String[]{
                "728"})
                .contains(salesType)) {
            mjcAdapter = new JCPL728ListAdapter(mActivity, groupList, expandable_list,
                    this.pl72Handler, ticket);
        } else if (Arrays
                .asList(new String[]{"7299"}).contains(
                        salesType)) {// P3-7299 复式
            mjcAdapter = new JCPL7299ListAdapter(mActivity, groupList,
                    expandable_list, this.pl72Handler, ticket);
        } else if (Arrays.asList(new String[]{
                "729"})
                .contains(salesType)) {
            mjcAdapter = new JCPL729ListAdapter(mActivity, groupList, expandable_list,
                    this.pl72Handler, ticket);
        }
        // The adapter's per-match button hands the tapped match to toAnalyzeLink. notifyList runs
        // after setAdapter, so the refresh acts on the attached list.
        if (mjcAdapter != null) {
            mjcAdapter.setMonBtnOnClickListener(new JCListAdapter.onBtnOnClickListener() {
                @Override
                public void onClick(View v, Object matchIssue) {
                    toAnalyzeLink(matchIssue);
                }
            });
            expandable_list.setAdapter(mjcAdapter);
            mjcAdapter.notifyList();// 刷新adapter
        }
        // Logs an entry event each time a list is built, including rebuilds after filtering or
        // newTicket. 724 and 725 log none, and salesType must be numeric.
        switch (Integer.parseInt(salesType)) {
            case 726: {
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "come in");
                mMobclickAgent.put("name", RuleIdEnmu.PL726
                        .getLotteryfullName());
                MobclickAgent.onEventValue(mActivity, "btn_1040",
                        mMobclickAgent, 1);
            }
                break;
            case 727: {
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "come in");
                mMobclickAgent.put("name", RuleIdEnmu.PL727
                        .getLotteryfullName());
                MobclickAgent.onEventValue(mActivity, "btn_1041",
                        mMobclickAgent, 1);
            }
                break;
            case 728: {
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "come in");
                mMobclickAgent.put("name", RuleIdEnmu.PL728
                        .getLotteryfullName());
                MobclickAgent.onEventValue(mActivity, "btn_1042",
                        mMobclickAgent, 1);
            }
                break;
            case 729: {
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "come in");
                mMobclickAgent.put("name", RuleIdEnmu.PL729
                        .getLotteryfullName());
                MobclickAgent.onEventValue(mActivity, "btn_1038",
                        mMobclickAgent, 1);
            }
                break;
            case 7299: {
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "come in");
                mMobclickAgent.put("name", RuleIdEnmu.PL7299
                        .getLotteryfullName());
                MobclickAgent.onEventValue(mActivity, "btn_1039",
                        mMobclickAgent, 1);
            }
                break;

            default:
                break;
        }
    }

    /**
     * 名家赛事分析按钮跳转
     */
    private void toAnalyzeLink(Object matchIssue) {
        // Opens match analysis for a match with a non-zero DataCenterMatchId; a zero id does
        // nothing. When TeamNameIsReverse is 1, a notice dialog appears first and analysis opens
        // only after its confirm button. The analysis event is logged only on the direct path.
        Bundle data = new Bundle();
        MessageBean itemMB = (MessageBean) matchIssue;
        // The cast accepts only a MessageBean or null; the null check then skips everything.
        if (itemMB != null && 0 != itemMB.DataCenterMatchId) {
            if (1 == itemMB.TeamNameIsReverse) {
                backDialog = new CDialogs(mActivity, R.style.dialog_theme);
                View mView = View.inflate(mActivity, R.layout.dialog_one_vhawk,
                        null);
                backDialog.setContentView(mView);
                ((TextView) mView.findViewById(R.id.tv_confirm)).setText(mActivity.getResources().getString(R.string.iknow));
                ((TextView) mView.findViewById(R.id.tv_title)).setText("温馨提示");
                ((TextView) mView.findViewById(R.id.tv_msg)).setText(mActivity.getResources().getString(R.string.reverse_text));
                ((TextView) mView.findViewById(R.id.tv_msg)).setTextSize(16);
                mView.findViewById(R.id.tv_confirm).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (backDialog != null) {
                                    backDialog.dismiss();
                                    backDialog = null;
                                }
                                data.putString("MatchID", String
                                        .valueOf(itemMB.DataCenterMatchId));
                                PL72.this.start(AnalyzeNewFragment.class, data);
                            }
                        });
                backDialog.show();
            } else {
                data.putString("MatchID", String
                        .valueOf(itemMB.DataCenterMatchId));
                PL72.this.start(AnalyzeNewFragment.class, data);
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("name", "竞彩足球“析”");
                MobclickAgent.onEventValue(mActivity, "btn_1227",
                        mMobclickAgent, 1);
            }
        }
    }

    /**
     * Files one match's short league name under "0" or "1", chosen by getIsEuropeFiveMajorLeagues.
     * Any other flag value, and any blank name, is dropped. Both keys must already exist, which
     * initJCAdapter ensures before calling this.
     */
    private void saveGanmeName(Object matchBean) {
        if (matchBean != null) {
            MessageBean mMessageBean = (MessageBean) matchBean;
            int uniteTag = 0;// 区分 联赛list
            String uniteName = "";
            if (mMessageBean != null && mMessageBean.getGame() != null) {
                uniteTag = mMessageBean.getGame().getIsEuropeFiveMajorLeagues();
            }
            if (mMessageBean != null && mMessageBean.getGame() != null) {
                uniteName = mMessageBean.getGame()
                        .getShortLeagueName();
            }
            if (!StringUtils.isBlank(uniteName)) {
                if (uniteTag == 0) {
                    gameNameMap.get("0").add(
                            uniteName);
                } else if (1 == uniteTag) {
                    gameNameMap.get("1").add(
                            uniteName);
                }
            }
        }
    }

    /**
     * 清空
     */
    @Override
    protected void clear() {
        super.clear();
        // A fresh ticket replaces the old one, and the adapter is pointed at it before redrawing,
        // so cleared selections disappear from the rows.
        initTicket();
        // The adapter exists only once a match list has been loaded.
        if (mjcAdapter != null) {
            mjcAdapter.upinitTicket(ticket);
            mjcAdapter.notifyDataSetChanged();
        }
        // Message 0 makes pl72Handler show the new ticket's notice.
        pl72Handler.sendEmptyMessage(0);
    }

    /**
     * 机选
     */
    @Override
    public void newTicket() {
        // Recreates the ticket, then reapplies the current league filter. When the selection is
        // empty, gList ends empty and the full groupList is shown instead. Unlike the filter's
        // confirm path, the ticket here is always replaced.
        super.newTicket();
        initTicket();
        selectMessBean();
        if (gList.size() > 0) {
            initExpandable_listAdapter(gList);
            setDefaultNotice();
        } else {
            initExpandable_listAdapter(groupList);
        }
        pl72Handler.sendEmptyMessage(0);
    }

    /**
     * 更新数据
     */
    @Override
    public void updateExpandableList() {
        // Reattaches the existing adapter, redraws it and refreshes the notice; it does nothing
        // before the first list has been built.
        super.updateExpandableList();
        if (mjcAdapter != null) {
            expandable_list.setAdapter(mjcAdapter);
            mjcAdapter.notifyDataSetChanged();
            mjcAdapter.notifyList();
            notice_tv.setText(Html.fromHtml(ticket.getNotice()));
        }
    }

    /**
     * 确定
     */
    @Override
    protected void okNext() {
        // A rapid repeated tap skips everything below, including the analytics event.
        if (!AppUtils.isFastClick(mActivity)) {
            if (ticket.isTicketAvailable()) {
                // Both pass lists are cleared first, so each confirmation leaves exactly one pass
                // entry in App.order.
                ticket.getPassModesList().clear();
                App.order.getPassList().clear();
                // The pass mode comes from the number of selected scenes, capped per sub-play: 726
                // and 728 at 4, 727 at 6, 7299 at App.order.SUPPORT_M, and every other type uses
                // the exact count. For example, 726 with 5 scenes uses getDCByCount(4), while 727
                // with 3 scenes uses getDCByCount(3).
                if (Arrays.asList(new String[]{
                        "726", "728"})
                        .contains(salesType)) {
                    if (ticket.getSceneMap().size() >= 4) {
                        App.order.getPassList().add(PMEnum.getDCByCount(4).getPMStr());
                    } else {
                        App.order.getPassList().add(
                                PMEnum.getDCByCount(ticket.getSceneMap().size())
                                        .getPMStr());
                    }
                } else if (Arrays.asList(new String[]{
                        "727"})
                        .contains(salesType)) {
                    if (ticket.getSceneMap().size() >= 6) {
                        App.order.getPassList().add(PMEnum.getDCByCount(6).getPMStr());
                    } else {
                        App.order.getPassList().add(
                                PMEnum.getDCByCount(ticket.getSceneMap().size())
                                        .getPMStr());
                    }
                } else if ("7299".equals(salesType)) {
                    if (ticket.getSceneMap().size() >= App.order.SUPPORT_M) {
                        App.order.getPassList().add(
                                PMEnum.getDCByCount(App.order.SUPPORT_M)
                                        .getPMStr());
                    } else {
                        App.order.getPassList().add(
                                PMEnum.getDCByCount(ticket.getSceneMap().size())
                                        .getPMStr());
                    }
                } else {
                    App.order.getPassList().add(PMEnum.getDCByCount(ticket.getSceneMap().size()).getPMStr());
                }

                // The ticket goes to the front of the order's ticket list. The lottery id is the
                // parsed salesType, so 7299 stays 7299 here, unlike in sendmsg.
                App.order.getTickets().add(0, ticket);
                App.order.setLotteryId(Integer.parseInt(this.salesType));
                Bundle mBundle = new Bundle();
                mBundle.putString("salesType", salesType);
                // The bet-order screen receives this class's name under the clazzName string key.
                mBundle.putString(App.res.getString(R.string.clazzName), PL72.class
                        .getName());
                this.start(ThirdActivity.class, JcBetorder.class, mBundle);
            } else {
                // 726 asks for at least one match. For other types, exactly one selected scene
                // asks for one more, and any other count asks for at least two.
                if ("726".equals(salesType)) {
                    MyToast.showToast(mActivity, "请至少选择1场比赛!");
                } else if (1 == ticket.getSceneMap().size()) {
                    MyToast.showToast(mActivity, "请至少再选择1场比赛!");
                } else {
                    MyToast.showToast(mActivity, "请至少选择2场比赛!");
                }
            }
            // The confirm event is logged whether or not the ticket was accepted.
            switch (Integer.parseInt(salesType)) {
                case 726: {
                    mMobclickAgent = new HashMap<String, String>();
                    mMobclickAgent.put("Lottery", (RuleIdEnmu
                            .getRuleIdBySalesType(Integer.parseInt(salesType)))
                            .getLotteryfullName() + "确定");
                    MobclickAgent.onEventValue(mActivity, "btn_1054",
                            mMobclickAgent, 1);
                }
                    break;
                case 727: {
                    mMobclickAgent = new HashMap<String, String>();
                    mMobclickAgent.put("Lottery", (RuleIdEnmu
                            .getRuleIdBySalesType(Integer.parseInt(salesType)))
                            .getLotteryfullName() + "确定");
                    MobclickAgent.onEventValue(mActivity, "btn_1055",
                            mMobclickAgent, 1);
                }
                    break;
                case 728: {
                    mMobclickAgent = new HashMap<String, String>();
                    mMobclickAgent.put("Lottery", (RuleIdEnmu
                            .getRuleIdBySalesType(Integer.parseInt(salesType)))
                            .getLotteryfullName() + "确定");
                    MobclickAgent.onEventValue(mActivity, "btn_1056",
                            mMobclickAgent, 1);
                }
                    break;
                case 729: {
                    mMobclickAgent = new HashMap<String, String>();
                    mMobclickAgent.put("Lottery", (RuleIdEnmu
                            .getRuleIdBySalesType(Integer.parseInt(salesType)))
                            .getLotteryfullName() + "确定");
                    MobclickAgent.onEventValue(mActivity, "btn_1052",
                            mMobclickAgent, 1);
                }
                    break;
                case 7299: {
                    mMobclickAgent = new HashMap<String, String>();
                    mMobclickAgent.put("Lottery", (RuleIdEnmu
                            .getRuleIdBySalesType(Integer.parseInt(salesType)))
                            .getLotteryfullName() + "确定");
                    MobclickAgent.onEventValue(mActivity, "btn_1053",
                            mMobclickAgent, 1);
                }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 比赛信息Handler
     */
    Handler pl72Handler = new Handler() {

        // Shared with every adapter through its constructor, and also used by clear and newTicket.
        // Message 0 refreshes the notice from the current ticket. Message 1 shows the 15-match
        // limit toast and redraws the adapter so the rejected pick is not shown.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (notice_tv != null) {
                        notice_tv
                                .setText(Html.fromHtml(ticket.getNotice()));
                    }
                    break;
                case 1:
                    MyToast.showToast(mActivity.getApplicationContext(),
                            "允许选择场数最多为15场!");
                    if (null != mjcAdapter) {
                        mjcAdapter.notifyDataSetChanged();
                        mjcAdapter.notifyList();
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
