/*
 * Shows the details of one bet order as a list, with a BetDetailHeader on top and a row for each
 * content entry of the order. onCreate finds the views, then getData reads the order id, lottery
 * id and source id, either from a MessageBean or from plain bundle keys, and posts the order id to
 * one of three endpoints chosen by lottery id. onMessageReceived parses a reply with Code 0 into
 * BetDetailJCData, and flushUIByNetDate fills the header, stores RuleId and picks a list adapter
 * by lottery id and rule. A button leads back to a betting screen, and a header link opens
 * BetTicketDetailFragment. onResume sets the title bar and share button, and the right icon offers
 * a phone call after a confirm dialog.
 */
package com.taldano.happypool.view.fragment.betdetails;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.BetDetailJCData;
import com.taldano.happypool.bean.JcOrderContentData;
import com.taldano.happypool.bean.JcOrderData;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.enumbean.RuleIdEnmu;
import com.taldano.happypool.bean.enumbean.ViewsEnum;
import com.taldano.happypool.utils.LogUtil;
import com.taldano.happypool.view.adapter.BetDetailBasketballWDLBSAdapter;
import com.taldano.happypool.view.adapter.BetDetailBasketballWLAdapter;
import com.taldano.happypool.view.adapter.BetDetailFootballSportsOtherAdapter;
import com.taldano.happypool.view.adapter.BetDetailFootballWDLAdapter;
import com.taldano.happypool.view.adapter.BetDetailMIXAdapter;
import com.taldano.happypool.view.adapter.BetDetailNumber;
import com.taldano.happypool.view.adapter.BetDetailSingleOtherAdapter;
import com.taldano.happypool.view.adapter.BetDetailSingleWLAdapter;
import com.taldano.happypool.view.adapter.BetOldLotteryDetailAdapter;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.GGDialog;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.fragment.betdetail.BetTicketDetailFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * File Name:BetDetailFragment
 * <p>
 * <p>
 * 投单 方案 详情页
 */
public class BetDetailFragment extends BaseFragment {


    private ListView lv_bill_detail;

    /**
     * ui
     */
    private TextView tv_go_on_buy;
    //请求数据的参数
    private String orderId;
    /**
     * Chooses the endpoint, the list adapter and the screen the continue button opens; it is 0
     * when the bundle lacks the key.
     */
    private int lotteryId;

    private BaseAdapter adapter;
    private static final int INIT_CODE = 1;
    private static final String TAG = "方案详情界面";
    /**
     * Only a value of 0 lets the continue button open a betting screen; any other source just
     * closes this page.
     */
    private int fragmentid = 0;//进入 方案详情的来源界面

    private BetDetailHeader header;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bet_detail_fragment);

        // initView must come before setOnclickListener, which reads tv_go_on_buy and
        // header.tvDetail.
        initView();

        getData();

        setOnclickListener();
    }


    /**
     * Filled from the reply's RuleId; it stays null until data arrives, so for ids 72 and 73 the
     * continue button then only closes the page.
     */
    private String rulerId;


    private void setOnclickListener() {
        tv_go_on_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();

                // For ids 72 and 73 the rule is looked up by lottery id plus rulerId, and for
                // every other id by lottery id alone. Sales types 724 and 725 both open the screen
                // for 729; any other sales type opens its own screen. Example: a rule with sales
                // type 725 puts "729" under salesType and starts the item for 729. A null rule
                // starts nothing.
                if (fragmentid == 0) {//fragmentid 为 0 时才有此功能
                    RuleIdEnmu ruler;

                    if (lotteryId == 72 || lotteryId == 73) {
                        if (!TextUtils.isEmpty(rulerId)) {
                            ruler = RuleIdEnmu.getRuleIdByLotteryIdAndruleIds(lotteryId, rulerId);

                            if (ruler != null && Arrays.asList(new Integer[]{724, 725}).contains(ruler.getSalesType())) {
                                data.putString("salesType", String.valueOf(729));
                                ViewsEnum.startActivity(mActivity, data, ViewsEnum.getItemBylotteryId(729));
                            } else if (ruler != null) {
                                data.putString("salesType", String.valueOf(ruler.getSalesType()));
                                ViewsEnum.startActivity(mActivity, data, ViewsEnum.getItemBylotteryId(ruler.getSalesType()));
                            }
                        }

                    } else {
                        ruler = RuleIdEnmu.getRuleIdByintLotterys(lotteryId);
                        if (ruler != null && Arrays.asList(new Integer[]{724, 725}).contains(ruler.getSalesType())) {
                            data.putString("salesType", String.valueOf(729));
                            ViewsEnum.startActivity(mActivity, data, ViewsEnum.getItemBylotteryId(729));
                        } else if (ruler != null) {
                            data.putString("salesType", String.valueOf(ruler.getSalesType()));
                            ViewsEnum.startActivity(mActivity, data, ViewsEnum.getItemBylotteryId(ruler.getSalesType()));
                        }
                    }

                    // Closing after starting the next screen keeps this detail page out of the
                    // back stack.
                    finish();


                } else {
                    finish();
                }
            }
        });


        if (header.tvDetail != null) {
            header.tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(orderId)) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("OrderId", orderId);
                        // LotteryId is always sent as 74, so the ticket page uses its default
                        // endpoint and shows the play-way header whatever this order's lottery is.
                        mBundle.putInt("LotteryId", 74);
                        start(BetTicketDetailFragment.class, mBundle);
                    }
                }
            });
        }

    }

    private void getData() {

        if (getMyBundle() != null) {


            // A MessageBean takes priority; entries without one fall back to the plain OrderId,
            // LotteryId and fragmentid keys.
            MessageBean msgBean = (MessageBean) getMyBundle().getSerializable("MessageBean");
            //兼容 不带 MessageBean 的入口


            if (msgBean != null) {
                orderId = msgBean.getOrderId();
                lotteryId = msgBean.getLotteryId();
                fragmentid = msgBean.getFragmentid();
            } else {
                orderId = getMyBundle().getString("OrderId");
                lotteryId = getMyBundle().getInt("LotteryId");
                fragmentid = getMyBundle().getInt("fragmentid");
            }

            LogUtil.i("vhawk", "lotteryId == " + lotteryId + " orderId == " + orderId);

            Map<String, Object> params = new HashMap<>();
            params.put("OrderId", orderId);

            // Four lottery ids share one endpoint, 72 and 73 share another, and every other id,
            // including 0, uses the third.
            switch (lotteryId) {
                case 74:
                case 15:
                case 16:
                case 58:
                    submitData(INIT_CODE, GloableParams.BET_WEBAPI_URL + "api/OrderBet/GetAppNumOrderDate", params);
                    break;
                case 72://竞彩足球
                case 73://竞彩篮球
                    submitData(INIT_CODE, GloableParams.BET_WEBAPI_URL + "api/OrderBet/GetAppJcOrderDates", params);
                    break;
                default:
                    submitData(INIT_CODE, GloableParams.BET_WEBAPI_URL + "api/OrderBet/GetAppDcOrderDate", params);
                    break;
            }

        } else {
            // With no bundle at all no request is made, so the list stays empty.
            MyToast.showTestToast(mActivity, "MessageBean is null,please checking it! ");
        }

    }


    @Override
    protected void onMessageReceived(Message msg) {
        // Only INIT_CODE replies are handled; a non-zero Code shows a busy toast, and parse errors
        // are only printed.
        switch (msg.what) {
            case INIT_CODE:
                JSONObject json = (JSONObject) msg.obj;
                if (json != null) {
                    try {
                        int code = json.getInt("Code");
                        if (code == 0) {

                            LogUtil.i("vhawk", json.toString());
                            Gson gson = new Gson();
                            BetDetailJCData jcData = gson.fromJson(json.toString(), BetDetailJCData.class);
                            flushUIByNetDate(jcData);

                        } else {
                            MyToast.showTestToast(mActivity, "服务器忙，请稍后再试");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    /**
     * 取了字段值解析
     *
     * @param jcData
     */
    private void flushUIByNetDate(BetDetailJCData jcData) {

        List<String> matchIssueList = jcData.AppJcOrderData.MatchIssueList;
        JcOrderData order = jcData.AppJcOrderData;
        // MatchNumber is the count of content rows as text. matchCount prefers the size of
        // MatchIssueList and falls back to the content count when that list is empty: 3 rows with
        // no issues give 3, while 5 issues give 5.
        order.MatchNumber = "" + jcData.AppJcOrderContentDatas.size();

        if (order.MatchIssueList.size()==0){
            order.matchCount = jcData.AppJcOrderContentDatas.size();
        }else{
            order.matchCount = order.MatchIssueList.size();
        }

        /**
         * headerViews
         */
        header.setData(order);


        rulerId = order.RuleId;
        /**
         * 场次信息集合
         */
        List<JcOrderContentData> contentDatas = jcData.AppJcOrderContentDatas;


        // Football (72) splits on FootballMix, WDL and all other rules; basketball (73) on
        // BasketballMix, WL or WinScore, and HandWL or BigSmall. Both mix adapters also receive
        // the issue list. Ids 49 and 10 get the old-lottery adapter, five ids get the single-other
        // adapter, 44 and 76 get the single win-lose adapter, and every other id gets
        // BetDetailNumber.
        switch (lotteryId) {//不同的 列表
            case 72://竞彩足球
                if (rulerId.equals("FootballMix")) {
                    adapter = new BetDetailMIXAdapter(contentDatas, mActivity,matchIssueList);
                } else if (rulerId.equals("WDL")) {
                    adapter = new BetDetailFootballWDLAdapter(contentDatas, mActivity);
                } else {
                    adapter = new BetDetailFootballSportsOtherAdapter(contentDatas, mActivity);
                }

                break;
            case 73://竞彩篮球
                if (rulerId.equals("BasketballMix")) {
                    adapter = new BetDetailMIXAdapter(contentDatas, mActivity,matchIssueList);
                } else if (rulerId.equals("WL") || rulerId.equals("WinScore")) {
                    adapter = new BetDetailBasketballWLAdapter(contentDatas, mActivity);
                } else if (rulerId.equals("HandWL") || rulerId.equals("BigSmall")) {
                    adapter = new BetDetailBasketballWDLBSAdapter(order, contentDatas, mActivity,false);
                }
                break;
            case 49:
            case 10:
                adapter = new BetOldLotteryDetailAdapter(contentDatas, mActivity);
                break;
            case 1:
            case 46:
            case 48:
            case 47:
            case 45:
                adapter = new BetDetailSingleOtherAdapter(contentDatas, mActivity);
                break;

            case 44:
            case 76:
                adapter = new BetDetailSingleWLAdapter(contentDatas, mActivity);
                break;
            default:
                adapter = new BetDetailNumber(contentDatas, mActivity);
                break;

        }
        lv_bill_detail.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Each time order data is shown, an analytics event named btn_1150 is sent with this
        // page's TAG.
        mMobclickAgent = new HashMap<>();
        mMobclickAgent.put("click", "come in");
        mMobclickAgent.put("name", TAG);
        MobclickAgent.onEventValue(mActivity, "btn_1150", mMobclickAgent, 1);
    }

    private void initView() {

        lv_bill_detail = (ListView) findViewById(R.id.lv_bill_detail);

        //头部
        header = new BetDetailHeader(mActivity);
        // The header is added here, before flushUIByNetDate sets the adapter.
        lv_bill_detail.addHeaderView(header);

        /**
         * item 点击无效果
         */
        lv_bill_detail.setClickable(false);


        tv_go_on_buy = (TextView) findViewById(R.id.tv_go_on_buy);


    }

    /**
     * 图标点击 拨打
     */
    @Override
    protected void onRightIconClicked() {
        super.onRightIconClicked();

        // The call is placed only after the user confirms, and only when a SIM card is present;
        // cancel does nothing.
        final GGDialog exitDialog = new GGDialog();
        exitDialog.showTwoSelcetDialogBack(mActivity, "温馨提示", "确定要拨打客服电话进行举报吗?", new GGDialog.OnDialogButtonClickedListenered() {
            @Override
            public void onConfirmClicked() {

                TelephonyManager manager = (TelephonyManager) mActivity.getSystemService(mActivity.TELEPHONY_SERVICE);
                if (manager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
                    Toast.makeText(mActivity, "您还没有插入sim卡！", Toast.LENGTH_SHORT).show(); // 若无sim卡，则用户无法打电话
                } else {
                    Intent intent1 = new Intent();
                    // ACTION_CALL dials at once without the dialer screen, which Android allows
                    // only with the CALL_PHONE permission.
                    intent1.setAction(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:12345678");
                    intent1.setData(data);
                    startActivity(intent1);

                }

            }

            @Override
            public void onCancelClicked() {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the title here reapplies it, and the share listener with the current orderId,
        // each time the page resumes.
        setTitleNav("方案详情", R.drawable.base_titile_backe, 0, true);
        getShare().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailsToShare shareBoard = new DetailsToShare(getActivity(), orderId);
                // A transparent background for the share popup, which opens at the bottom of the
                // window.
                ColorDrawable dw = new ColorDrawable(0x0000000);
                shareBoard.setBackgroundDrawable(dw);
                shareBoard.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });
        // Paired with onPageEnd in onPause under the same TAG, so the analytics page timer covers
        // only the visible period.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

}
