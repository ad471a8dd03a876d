/*
 * Shows the user's reservation orders in a pull-to-refresh, auto-paging list under four tabs, and
 * each tab maps to a State value sent to the reservation order endpoint. onCreate binds the tab
 * views and then builds the single list page, which sends the first request. onResume, tab clicks,
 * pull-to-refresh and load-more all go through reloadData and sendRequest, each tagged with a
 * request code of 100, 101 or 102. Replies come back to onMessageReceived, which uses that code to
 * choose how rows reach the adapter and how PageIndex advances. PageIndex and currentPagerPosition
 * are the shared state that every reload reads.
 */
package com.taldano.happypool.view.fragment.betdetails;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.MyReservation;
import com.taldano.happypool.bean.enumbean.RuleIdEnmu;
import com.taldano.happypool.utils.LogUtil;
import com.taldano.happypool.view.adapter.CommonAdapter;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.customview.SingleLayoutListView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的预约订单列表
 */
public class ReservationDetailsListFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "MyReservationFragment";

    /**
     * Tab views for tabs 1 to 4; checkedPosition treats them as positions 0 to 3.
     */
    private TextView tv_tab1, tv_tab2, tv_tab3, tv_tab4;
    private ImageView img_tab1, img_tab2, img_tab3, img_tab4;
    private RelativeLayout rel_tab1, rel_tab2, rel_tab3, rel_tab4;
    /**
     * The pager only ever holds the one page held in views.
     */
    private ViewPager pager;
    private List<View> views;
    /**
     * Index of the selected tab, from 0 to 3; refresh and load-more read it so they keep
     * requesting the same State.
     */
    private int currentPagerPosition = 0;

    /**
     * Next page number to request. It is reset to 1 on resume, on a tab change and on
     * pull-to-refresh, set to 2 after a first page arrives with rows, and incremented after each
     * load-more that returns rows.
     */
    private int PageIndex = 1;
    /**
     * Maps a tab position to the State request parameter; the mapping is one to one, so the third
     * tab (position 2) sends State 2.
     */
    private int[] account_detail_type = {0, 1, 2, 3};
    private int DETAILS_TYPE = 0;
    /**
     * Relative path, appended to GloableParams.BET_WEBAPI_URL in sendRequest.
     */
    private final String MY_RESERVATION_ERL = "api/OrderBet/GetReservationOrderData";
    private SingleLayoutListView mListView;
    private FrameLayout frame;
    /**
     * Backing list passed to the adapter when it is constructed.
     */
    private List<MyReservation> reservationList = new ArrayList<MyReservation>();
    private CommonAdapter<MyReservation> reservationAdapter;
    private PagerAdapter pagerAdapter;
    /**
     * Request codes echoed back in Message.what: 100 for a normal load, 101 for refresh, 102 for
     * load-more. onMessageReceived relies on the three being distinct.
     */
    private int whatNormal = 100, whatRefresh = whatNormal + 1, whatLoadMore = whatNormal + 2;
    /**
     * Empty-state container, shown in place of the pager when there are no rows or the request
     * fails.
     */
    private LinearLayout default_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_my_reservation);
        setTitleNav(R.string.my_reservation, R.drawable.base_titile_backe, 0);
        // initView must run first, because initBodyView calls pager.setAdapter and pager is only
        // assigned in initView.
        initView();
        initBodyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen refetches page 1 of the current tab, so the first display
        // sends this request as well as the one from initBodyView.
        PageIndex = 1;
        reloadData(whatNormal, currentPagerPosition, 1);

    }

    private void initBodyView() {
        // The initial parameters match tab 0, page 1. postParms is rebuilt from scratch on every
        // reload, so no key carries over between requests.
        postParms = new HashMap<String, Object>();
        postParms.put("State", 0);
        postParms.put("PageIndex", PageIndex);
        frame = new FrameLayout(mActivity);
        mListView = new SingleLayoutListView(mActivity);
        configListViewIntoList(mListView);
        // Binds each MyReservation to a my_reservation_item row: logo, lottery name and play name
        // come from the lottery id, and then time, stake, bonus, arrow and ticket label are set.
        reservationAdapter = new CommonAdapter<MyReservation>(mActivity, reservationList, R.layout.my_reservation_item) {

            @Override
            public void convert(ViewHolder holder, MyReservation item, int positon) {
                RuleIdEnmu mRuleIdEnmu;
                // 彩种名称、玩法 、投注时间
                switch (item.LotteryId) {
                    // Lottery 72: the logo comes from the rule looked up by lottery and rule id. A
                    // GameName of exactly two dash-separated parts gives the name, so "A-B" yields
                    // name A and play B, unless the rule has a short name, which replaces B.
                    // "A-B-C" splits into three parts and sets neither.
                    case 72:
                        mRuleIdEnmu = RuleIdEnmu.getRuleIdByLotteryIdAndruleIds(item.LotteryId, item.RuleId);
                        if (mRuleIdEnmu != null && mRuleIdEnmu.getImgResid() != 0) {
                            holder.setViewImageResource(R.id.lottery_left_logo, mRuleIdEnmu.getImgResid());
                        }
                        if (!StringUtils.isBlank(item.GameName) && item.GameName.contains("-")) {
                            String[] ss = item.GameName.split("-");
                            if (ss.length == 2) {
                                holder.setText(R.id.i_lotteryName_tv, ss[0]);
                                if (mRuleIdEnmu != null && !TextUtils.isEmpty(mRuleIdEnmu.getShortName())) {
                                    holder.setText(R.id.play_way, mRuleIdEnmu.getShortName());
                                } else {
                                    holder.setText(R.id.play_way, ss[1]);
                                }
                            }

                        }
                        break;
                    // Lottery 73 uses the same rule lookup for the logo, but it always takes the
                    // play name from the second GameName part.
                    case 73:

                        mRuleIdEnmu = RuleIdEnmu.getRuleIdByLotteryIdAndruleIds(item.LotteryId, item.RuleId);
                        if (mRuleIdEnmu != null && mRuleIdEnmu.getImgResid() != 0) {
                            holder.setViewImageResource(R.id.lottery_left_logo, mRuleIdEnmu.getImgResid());
                        }

                        if (!StringUtils.isBlank(item.GameName) && item.GameName.contains("-")) {
                            String[] ss = item.GameName.split("-");
                            if (ss.length == 2) {
                                holder.setText(R.id.i_lotteryName_tv, ss[0]);
                                holder.setText(R.id.play_way, ss[1]);
                            }
                        }
                        break;
                    default:
                        // Other lotteries are looked up by lottery id alone; a match with an image
                        // sets both the logo and the full lottery name.
                        mRuleIdEnmu = RuleIdEnmu.getRuleIdByintLotterys(item.LotteryId);
                        if (mRuleIdEnmu != null && mRuleIdEnmu.getImgResid() != 0) {
                            holder.setViewImageResource(R.id.lottery_left_logo, mRuleIdEnmu.getImgResid());
                            holder.setText(R.id.i_lotteryName_tv, mRuleIdEnmu.getLotteryfullName());
                        } else {
                            // With no usable rule, the logo is set to white instead of being left
                            // unchanged.
                            holder.setViewImageResource(R.id.lottery_left_logo, R.color.white);
                        }

                        // A two-part GameName overrides the full name set from the rule above.
                        if (!StringUtils.isBlank(item.GameName) && item.GameName.contains("-")) {
                            String[] ss = item.GameName.split("-");
                            if (ss.length == 2) {
                                holder.setText(R.id.i_lotteryName_tv, ss[0]);
                                holder.setText(R.id.play_way, ss[1]);
                            }
                        } else {
                            // Otherwise the whole GameName becomes the play name. When it is
                            // empty, only lottery 165 gets a fixed label and every other lottery
                            // gets an empty one.
                            if (!TextUtils.isEmpty(item.GameName)) {
                                holder.setText(R.id.play_way, item.GameName);
                            } else {

                                if (item.LotteryId == 165) {
                                    holder.setText(R.id.play_way, "快三");
                                } else {
                                    holder.setText(R.id.play_way, "");
                                }
                            }
                        }

                        break;
                }
                // Drops the first five characters of BuyTime. The length check keeps substring(5)
                // in range: a five-character string yields an empty text.
                if (!StringUtils.isBlank(item.BuyTime) && item.BuyTime.length() > 4)
                    holder.setText(R.id.i_time_tv, item.BuyTime.substring(5, item.BuyTime.length()));


                // Money is concatenated as a floating-point value, so a stake of 20 shows as
                // "￥20.0元".
                holder.setText(R.id.i_money_tv, "￥" + item.Money + "元");

                // 中奖金额
                holder.setText(R.id.i_orderStatus_tv, item.StateDescribe);
                // The bonus amount is shown only when it is non-zero and the status text is one of
                // the two listed labels; otherwise the view is hidden.
                if (item.BonusMoney != 0 && Arrays.asList(new String[]{"中奖金额", "预计中奖"}).contains(item.StateDescribe)) {
                    holder.getView(R.id.money_tv).setVisibility(View.VISIBLE);

                    // BigDecimal(double) keeps the exact binary value before rounding half-up to
                    // two places. So 12.5 prints "12.50元", while 2.675, stored as 2.67499…, prints
                    // "2.67元".
                    BigDecimal b = new BigDecimal(item.BonusMoney);
                    DecimalFormat df = new DecimalFormat("######0.00");
                    df.setGroupingUsed(false);
                    holder.setText(R.id.money_tv, df.format(b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) + "元");

                } else {
                    holder.getView(R.id.money_tv).setVisibility(View.GONE);
                }
                // This sellable check only sets a provisional arrow state; the OrderDistribution
                // test below always overrides it.
                RuleIdEnmu ruleIdEnum = RuleIdEnmu.getEnmuByLotteryIdAndRuleIds(item.LotteryId, item.RuleId);
                if (ruleIdEnum != null && ruleIdEnum.isSell()) {
                    holder.getView(R.id.arrows_img).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.arrows_img).setVisibility(View.GONE);
                }
                // An OrderDistribution of 1 hides the arrow and leaves ticket_state untouched. Any
                // other value shows the arrow and sets the ticket label from TicketStatus.
                if (item.OrderDistribution == 1) {
                    holder.getView(R.id.arrows_img).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.arrows_img).setVisibility(View.VISIBLE);

                    // TicketStatus 1 and 2 show their label; 0 and any other value hide it.
                    switch (item.TicketStatus) {
                        case 0:

                            hide(holder.getView(R.id.ticket_state));

                            break;
                        case 1: // 待取票

                            holder.setText(R.id.ticket_state, "待取票");

                            show(holder.getView(R.id.ticket_state));

                            break;
                        case 2: // 已取票
                            holder.setText(R.id.ticket_state, "已取票");

                            show(holder.getView(R.id.ticket_state));


                            break;

                        default:
                            hide(holder.getView(R.id.ticket_state));
                            break;
                    }
                }
                // The listener is attached again on every bind, so it captures the item currently
                // bound to this row.
                mItemOnClickListener(holder.getConvertView(), item);
            }

            // Makes the whole row open the order detail page, checking at click time that the game
            // is still sellable.
            private void mItemOnClickListener(View holder, final MyReservation item) {
                holder.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //判断玩法在规则表中是否是可售状态
                        RuleIdEnmu ruleIdEnum = RuleIdEnmu.getEnmuByLotteryIdAndRuleIds(item.LotteryId, item.RuleId);
                        // Only a sellable rule opens BetO2ODetailFragment. The order, lottery and
                        // rule ids travel in a serialized MessageBean under the key "MessageBean",
                        // with fragment id 0.
                        if (ruleIdEnum != null && ruleIdEnum.isSell()) {
                            Bundle bundle = new Bundle();
                            MessageBean tMessageBean = new MessageBean();
                            tMessageBean.setOrderId(item.OrderId);//订单id
                            tMessageBean.setLotteryId(item.LotteryId);//游戏Id
                            tMessageBean.setFragmentid(0);
                            tMessageBean.setRuleId(item.RuleId);
                            bundle.putSerializable("MessageBean", tMessageBean);
                            start(BetO2ODetailFragment.class, bundle);

                        } else {
                            MyToast.showToast(mActivity, "手机端暂不支持该玩法，请去网站查看详情！");
                        }

                    }
                });
            }

        };
        // views must be filled before the pager adapter is set, because getCount reads
        // views.size().
        mListView.setAdapter(reservationAdapter);
        frame.addView(mListView);
        views = new ArrayList<>();
        // The four tabs share this single list and differ only in the State they request.
        views.add(frame);
        pagerAdapter = new AccountDetailViewPagerAdapter();
        pager.setAdapter(pagerAdapter);
        // First request: tab 0, page 1, tagged as a normal load.
        sendRequest(whatNormal, postParms);
    }

    @Override
    protected void onReLogin() {
        // Only delegates to the base behaviour.
        super.onReLogin();
    }

    @Override
    public void onNetworkRefresh() {
        super.onNetworkRefresh();
        // Ends the list's refresh state once the base network refresh has run.
        mListView.onRefreshComplete();
    }

    /**
     * 设置ListView的格式
     */

    private void configListViewIntoList(SingleLayoutListView listView) {

        // Sets the divider, selector and background colours, then enables refresh, load-more and
        // automatic load-more.
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_e9e9e9)));
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.lv_divider_height));
        listView.setSelector(new ColorDrawable(mActivity.getResources().getColor(R.color.color_f2f2f2)));
        listView.setBackgroundColor(mActivity.getResources().getColor(R.color.color_f2f2f2));
        listView.setCanLoadMore(true);
        listView.setCanRefresh(true);
        listView.setAutoLoadMore(true);

        // 下拉刷新监听
        listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A pull-to-refresh always restarts from page 1 of the current tab.
                PageIndex = 1;
                reloadData(whatRefresh, currentPagerPosition, PageIndex);
            }

            @Override

            public void onLoadMore() {
                // Requests PageIndex as it stands, because the last successful reply has already
                // moved it to the next page.
                reloadData(whatLoadMore, currentPagerPosition, PageIndex);

            }

        });
    }

    /**
     * 发送预约订单列表请求
     */
    private void sendRequest(int what, Map<String, Object> paramsMap) {
        // A null map sends nothing, and no reply will arrive for that request code.
        if (paramsMap != null) {
            // Passes the request code, the value 200 and the full URL (API base plus reservation
            // path) to submitData.
            submitData(what, 200, GloableParams.BET_WEBAPI_URL + MY_RESERVATION_ERL, paramsMap);
        }
    }

    /**
     * 网络消息返回处理
     */

    @Override
    protected void onMessageReceived(Message msg) {

        super.onMessageReceived(msg);
        // Closes the refresh or load-more state according to the request code; the arg1 0 branch
        // below closes both again anyway.
        if (msg.what == whatRefresh) {
            mListView.onRefreshComplete();
        } else if (msg.what == whatLoadMore) {
            mListView.onLoadMoreComplete();
        }
        // An arg1 of 0 means there is a reply to parse; any other value only shows a failure
        // toast.
        switch (msg.arg1) {
            case 0:

                try {
                    mListView.onRefreshComplete();
                    mListView.onLoadMoreComplete();
                    // A null reply to a first page or a refresh swaps the list for the empty
                    // layout.
                    if (msg.obj == null && msg.what != whatLoadMore) {
                        LogUtil.i("debugtag", whatLoadMore + "vvvvv");
                        MyToast.showToast(mActivity, "暂无数据！");
                        hide(pager);
                        show(default_layout);

                    } else {
                        JSONObject job = (JSONObject) msg.obj;
                        int code = job.optInt("code");
                        String message = job.optString("message");
                        // A code of 0 means success; any other code shows the server's message
                        // further down.
                        if (code == 0) {
                            JSONArray array = job.optJSONArray("ReservationOrderList");
                            // On a load-more, no array or fewer than 10 rows marks the end of the
                            // list and turns further loading off. reloadData turns it back on
                            // before the next request.
                            if (array== null ||array.length() < 10) {
                                if (msg.what == whatLoadMore) {
                                    mListView.setCanLoadMore(false);
                                    mListView.showLoadMoreText();
                                }
                            }
                            if (array != null && array.length() > 0) {
                                // A first page or refresh with rows sets PageIndex to 2, and a
                                // load-more of page 2 with rows sets it to 3. Empty or failed
                                // replies leave it unchanged, so the same page is requested again.
                                PageIndex = msg.what == whatLoadMore ? PageIndex + 1 : 2;
                                System.out.println("MyReservationFragmentsubmit---return--->" + job.toString());
                                List<MyReservation> datalist = new ArrayList<MyReservation>();
                                // Null array elements are skipped. Missing keys take the opt
                                // defaults: an empty string for strings and 0 for ints.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.optJSONObject(i);
                                    if (obj != null) {
                                        MyReservation data = new MyReservation();
                                        data.BonusMoney = obj.optDouble("BonusMoney");// 中奖金额
                                        data.PrintMoney = obj.optDouble("PrintMoney");// 出票金额
                                        data.ReturnMoney = obj.optDouble("ReturnMoney");// 回报用户
                                        data.Money = obj.optDouble("Money");// 投注总
                                        data.BuyTime = obj.optString("BuyTime");// 投注时间
                                        data.RuleId = obj.optString("RuleId");
                                        data.StateDescribe = obj.optString("StateDescribe");// 状态说明

                                        data.GameName = obj.optString("GameName");// 彩种名-玩法名
                                        data.LotteryId = obj.optInt("LotteryId");
                                        data.OrderId = obj.optString("OrderId");// 订单ID
                                        data.WareId = obj.optInt("WareId");
                                        data.PrintStatus = obj.optInt("PrintStatus");
                                        data.BonusStatus = obj.optInt("BonusStatus");
                                        data.TicketStatus = obj.optInt("TicketStatus");
                                        datalist.add(data);
                                    }
                                }
                                // Load-more rows go to setData, while first-page and refresh rows
                                // go to setDataAndNotify.
                                if (msg.what == whatLoadMore) {
                                    reservationAdapter.setData(datalist);
                                } else {
                                    reservationAdapter.setDataAndNotify(datalist);
                                }

                                show(pager);
                                hide(default_layout);



                            } else {

                                // An empty load-more changes nothing on screen. An empty first
                                // page or refresh shows the empty layout, turns load-more off and
                                // keeps pull-to-refresh available.
                                if (msg.what != whatLoadMore) {
                                    hide(pager);
                                    show(default_layout);
                                    mListView.setCanLoadMore(false);
                                    mListView.setCanRefresh(true);
                                    mListView.hideLoadMore();
                                    mListView.showLoadMoreText();
                                    MyToast.showToast(mActivity, "暂无内容！");
                                }
                            }
                        } else {
                            // A non-zero code replaces the list with the empty layout, turns
                            // load-more off and shows the server's message.
                            hide(pager);
                            show(default_layout);
                            mListView.setCanLoadMore(false);
                            mListView.showLoadMoreText();
                            MyToast.showToast(mActivity, message);
                        }
                    }

                } catch (Exception e) {
                    // Any parse or cast failure is caught and shown as a toast with the exception
                    // message; the list states closed above stay closed.
                    e.printStackTrace();
                    System.out.println("MyReservationFragment--e------->" + e.toString());
                    MyToast.showToast(mActivity, " [数据解析异常] :" + e.getMessage());

                }
                break;

            default:
                // Any non-zero arg1 is treated as a failed request.
                MyToast.showTestToast(mActivity, "请求失败,请排查网络等原因!");
                break;
        }
    }

    /**
     * 初始化所有控件
     */
    private void initView() {
        // Looks up the four tabs, the pager and the empty layout, hooks up the tab clicks, and
        // records the entry analytics event.
        tv_tab1 = (TextView) findViewById(R.id.tv_tab1);
        tv_tab2 = (TextView) findViewById(R.id.tv_tab2);
        tv_tab3 = (TextView) findViewById(R.id.tv_tab3);
        tv_tab4 = (TextView) findViewById(R.id.tv_tab4);
        img_tab1 = (ImageView) findViewById(R.id.img_tab1);
        img_tab2 = (ImageView) findViewById(R.id.img_tab2);
        img_tab3 = (ImageView) findViewById(R.id.img_tab3);
        img_tab4 = (ImageView) findViewById(R.id.img_tab4);
        rel_tab1 = (RelativeLayout) findViewById(R.id.rel_tab1);
        rel_tab2 = (RelativeLayout) findViewById(R.id.rel_tab2);
        rel_tab3 = (RelativeLayout) findViewById(R.id.rel_tab3);
        rel_tab4 = (RelativeLayout) findViewById(R.id.rel_tab4);
        pager = (ViewPager) findViewById(R.id.vp_record);
        default_layout = (LinearLayout) findViewById(R.id.default_layout);
        // Passes a freshly inflated f_nothing view, together with default_layout, to
        // toggleNothing.
        toggleNothing(true, default_layout, View.inflate(mActivity, R.layout.f_nothing, null), false);

        rel_tab1.setOnClickListener(this);
        rel_tab2.setOnClickListener(this);
        rel_tab3.setOnClickListener(this);
        rel_tab4.setOnClickListener(this);

        // 友盟统计页面--> 我的预约
        mMobclickAgent = new HashMap<String, String>();
        mMobclickAgent.put("click", "come in");
        mMobclickAgent.put("name", "我的预约-全部投注");
        // Entering the screen records the same event as tapping the first tab, which is the tab
        // loaded at start.
        MobclickAgent.onEventValue(mActivity, "btn_1146", mMobclickAgent, 1);

    }

    /**
     * 加载数据
     */
    private void reloadData(int what, int position, int pageIndex) {
        // Turns load-more on before every request, undoing an end-of-list state left by an earlier
        // page or tab.
        mListView.setCanLoadMore(true);
        if (account_detail_type == null)
            return;
        postParms = new HashMap<String, Object>();
        // position indexes account_detail_type, so it must be between 0 and 3.
        postParms.put("State", account_detail_type[position]);
        postParms.put("PageIndex", pageIndex);
        sendRequest(what, postParms);
    }

    @Override
    public void onClick(View v) {
        // An unmatched id leaves position at 0, so the first tab is reloaded.
        int position = 0;
        switch (v.getId()) {
            case R.id.rel_tab1:
                position = 0;
                navClick(position);
                // 友盟统计页面--> 我的预约
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "come in");
                mMobclickAgent.put("name", "我的预约-全部投注");
                MobclickAgent.onEventValue(mActivity, "btn_1146", mMobclickAgent, 1);
                break;
            case R.id.rel_tab2:
                position = 1;
                navClick(position);
                // 友盟统计页面--> 我的预约
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "come in");
                mMobclickAgent.put("name", "我的预约-未结投注");
                MobclickAgent.onEventValue(mActivity, "btn_1147", mMobclickAgent, 1);
                break;
            case R.id.rel_tab3:
                position = 2;
                navClick(position);
                // 友盟统计页面--> 我的预约
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "come in");
                mMobclickAgent.put("name", "我的预约-最近中奖");
                MobclickAgent.onEventValue(mActivity, "btn_1148", mMobclickAgent, 1);
                break;
            case R.id.rel_tab4:
                // The fourth tab sends no analytics event.
                position = 3;
                navClick(position);
                break;
            default:
                break;
        }
        // Every tab click, even on the active tab, reloads page 1 of that tab and makes it the
        // target of later refreshes and load-mores.
        currentPagerPosition = position;
        reloadData(whatNormal, position, 1);
        if (mListView != null) {
            // Hides the load-more footer while the new tab's first page is loading.
            mListView.hideLoadMore();
        }

    }

    /**
     * Resets paging and restyles the tabs; the request itself is sent by onClick.
     */
    private void navClick(int position) {
        PageIndex = 1;
        checkedPosition(position);
    }

    /**
     * 按钮被点击后，设置按钮状态
     */
    private void checkedPosition(int id) {
        // The tab at index id gets a visible marker and red text; every other tab gets a hidden
        // marker and black text.
        TextView[] tv_array = {tv_tab1, tv_tab2, tv_tab3, tv_tab4};
        ImageView[] img_array = {img_tab1, img_tab2, img_tab3, img_tab4};
        for (int i = 0; i < tv_array.length; i++) {
            if (i == id) {
                show(img_array[i]);
                setTextColors(tv_array[i], R.color.red_d72d16);
            } else {
                invsible(img_array[i]);
                setTextColors(tv_array[i], R.color.black);
            }
        }
    }

    /**
     * 设置被选中的TextView颜色
     */
    private void setTextColors(TextView tv, int colorsid) {
        // Resolves the colour through App.res rather than the fragment's own resources.
        tv.setTextColor(App.res.getColor(colorsid));
    }

    /**
     * 适配器
     */
    private class AccountDetailViewPagerAdapter extends PagerAdapter {
        public AccountDetailViewPagerAdapter() {
        }

        @Override
        public int getCount() {
            // Always the size of views, which is 1 once initBodyView has run.
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own view, so identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the stored view to the container and returns that same view as the page key.
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view but keeps it in views, so the pager can add it again later.
            View view = views.get(position);
            container.removeView(view);
        }
    }

}
