/*
 * Shows the detail of one O2O order. On every resume it reads an order id and a lottery id from
 * the fragment's bundle and posts them to one of three order endpoints, chosen by lottery id; the
 * reply comes back through onMessageReceived under INIT_CODE. A good reply is parsed with Gson
 * into jcData, and flushUIByNetDate uses it to fill the header, pick a list adapter by lottery id
 * and rule id, and show or hide the ticket button and the status bar. The ticket button opens a
 * confirm dialog whose confirm posts a pickup or a cancel request under GETTICKET_CODE, and a
 * success there reloads the order. jcData is shared state read by every click handler; the title's
 * right icon offers a phone call for reporting, and the share button opens a share board.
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
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.BetDetailJCData;
import com.taldano.happypool.bean.JcOrderContentData;
import com.taldano.happypool.bean.JcOrderData;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.enumbean.RuleIdEnmu;
import com.taldano.happypool.bean.enumbean.Umevent;
import com.taldano.happypool.utils.ui_utils.CDialogs;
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
import com.taldano.happypool.view.fragment.betdetail.BetContentDetailFragment;
import com.taldano.happypool.view.fragment.betdetail.BetTicketDetailFragment;
import com.taldano.happypool.view.imgupload.MakePhotoFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Order detail screen for O2O orders, with ticket pickup and report actions.
 */
public class BetO2ODetailFragment extends BaseFragment {
    /**
     * Page name passed to both onPageStart in onResume and onPageEnd in onPause; the two calls
     * must use the same constant for each visit to pair up.
     */
    private static final String FRAGMENT="方案详情界面";
    private ListView mDetailListView;
    /**
     * Chosen anew on each load by flushUIByNetDate and kept in a field, so it survives between
     * loads.
     */
    private BaseAdapter adapter;
    /**
     * Taken from the bundle, not from the reply. It picks both the endpoint in initOrUpData and
     * the adapter in flushUIByNetDate, while the analytics switches use the reply's own LotteryId.
     */
    private int lotteryId;

    /**
     * Last parsed reply. It stays null until the first successful load, which is why the click
     * handlers check it before use.
     */
    private BetDetailJCData jcData;
    /**
     * Rule id of the loaded order; for lottery ids 72 and 73 it chooses among several adapters.
     */
    private String rulerId;

    /**
     * List header holding the order summary; it is added to the list in onCreate and filled by
     * setData on each load.
     */
    private BetO2ODetailHeader header;

    LinearLayout bottomState;
    private TextView stateText;
    private TextView getTicketBtn;
    private String orderId;
    /**
     * Cached confirm dialog for the ticket action. It is set to null on each load, so the next tap
     * rebuilds it with text that fits the new flags.
     */
    CDialogs getTicket;
    /**
     * Message code of the ticket request, kept apart from INIT_CODE so onMessageReceived can route
     * the two kinds of reply separately.
     */
    private final int GETTICKET_CODE=2;
    private static final String TAG = "BetO2ODetailFragment";
    private static final int INIT_CODE =1;
    private int fragmentid=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bet_o2odetail_fragment);
        mDetailListView= (ListView) findViewById(R.id.detail_ListView);
        bottomState = (LinearLayout) findViewById(R.id.bottom_state);
        stateText = (TextView) findViewById(R.id.state_text);
        getTicketBtn = (TextView) findViewById(R.id.getTicket_tv);
        // The header is added before any adapter is set, which older Android versions require for
        // addHeaderView.
        header=new BetO2ODetailHeader(mActivity);
        mDetailListView.addHeaderView(header);
        // Runs before any load, so every handler is wired while jcData is still null and reads it
        // only at tap time.
        setOnclickListener();
    }



    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from the ticket, content or photo screens shows
        // the order's current state.
        initOrUpData();
        setTitleNav("方案详情", R.drawable.base_titile_backe, R.drawable.jubao_icon,true);
        // The share listener is set again on every resume, and each call replaces the previous
        // listener.
        getShare().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jcData!=null && jcData.AppJcOrderData!=null){
                    // Only lottery id 74 logs the share event; every order still opens the share
                    // board.
                    if (74==jcData.AppJcOrderData.LotteryId){
                        mMobclickAgent = new HashMap<>();
                        mMobclickAgent.put("Lottery", Umevent.sdclickdetailshare.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickdetailshare.eid, mMobclickAgent, Umevent.sdclickdetailshare.idType);
                    }
                }
                DetailsToShare shareBoard=new DetailsToShare(getActivity(),orderId);
                // A color of 0 is fully transparent, so the share board gets a see-through
                // background.
                ColorDrawable dw = new ColorDrawable(0);
                shareBoard.setBackgroundDrawable(dw);
                // Anchored to the window's decor view at the bottom edge, with no offset.
                shareBoard.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });
        MobclickAgent.onPageStart(FRAGMENT);
    }

    /**
     * Wires the ticket button, the header's photo link and the header's detail link once. Each
     * handler reads jcData when tapped, so the handlers stay valid across reloads.
     */
    private void setOnclickListener(){
        getTicketBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on the first tap after each load of the order, so its
                // message matches the request that its confirm button sends.
                if (getTicket==null){
                    getTicket=new CDialogs(mActivity);
                    getTicket.getTitle_tv().setTextColor(App.res.getColor(R.color.black_4e4e4e));
                    getTicket.getContent_tv().setTextColor(App.res.getColor(R.color.gray_a7a7a7));
                    getTicket.getContent_tv().setGravity(Gravity.CENTER);
                    hide(getTicket.getViewline());
                    getTicket.getTitle_tv().setText("温馨提示");
                    // Stays empty when neither flag is set, and the dialog then shows no message.
                    String textStr="";
                    if (jcData!=null && jcData.AppJcOrderData!=null){
                        // When IsShowBotten is set, the dialog warns before a pickup request. When
                        // only IsShowBotten1 is set, it warns before a cancellation.
                        if (jcData.AppJcOrderData.IsShowBotten){
                            textStr="请确定您已经在为您出票的彩票店中,否则将严重影响您的派奖!";
                        }else if (!jcData.AppJcOrderData.IsShowBotten && jcData.AppJcOrderData.IsShowBotten1){
                            textStr="撤销取票后不会影响您的派奖,但不能再次提交取票申请!";
                        }
                    }
                    getTicket.getContent_tv().setText(textStr);
                    getTicket.getBtn_left().setText("取消");
                    getTicket.getBtn_right().setText("确认");
                    getTicket.getBtn_left().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getTicket.dismiss();
                        }
                    });
                    getTicket.getBtn_right().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A fresh map on each confirm, so only this request's OrderId is sent.
                            postParms=new LinkedHashMap<>();
                            postParms.put("OrderId",orderId);
                            // The flags are read again at confirm time, and they match the message
                            // because the dialog is rebuilt after each load. If neither flag
                            // holds, no request is sent and the dialog just closes.
                            if (jcData.AppJcOrderData.IsShowBotten){
                                // Both requests use GETTICKET_CODE, so their replies take the same
                                // path in onMessageReceived.
                                submitData(GETTICKET_CODE,GloableParams.BET_WEBAPI_URL+ "api/TradeO2OUser/ExecutePickUpTicket",postParms);
                            }else if (!jcData.AppJcOrderData.IsShowBotten && jcData.AppJcOrderData.IsShowBotten1){
                                submitData(GETTICKET_CODE,GloableParams.BET_WEBAPI_URL+ "api/OrderBet/ConfirmQuashReason",postParms);
                            }
                            getTicket.dismiss();
                        }
                    });
                }
                // Shown only if not already on screen, so repeated taps don't call show again on a
                // visible dialog.
                if (getTicket!=null && !getTicket.isShowing()){
                    getTicket.show();
                }
                // Logged on every tap, whether or not the user then confirms.
                umUserGetTicket();
            }
        });

        header.setListener(new BetO2ODetailHeader.OnSingleDetailClickedListener() {
            @Override
            public void onPhotoClick() {
                // Taps made before the order has loaded are ignored.
                if (jcData != null && jcData.AppJcOrderData != null) {
                    Bundle mBundle = new Bundle();
                    // Photo names come from the reply. A missing or empty list shows a toast
                    // instead of opening the photo screen.
                    if (jcData.AppJcOrderData.TicketPhotoNames != null && jcData.AppJcOrderData.TicketPhotoNames.size() > 0) {
                        mBundle.putStringArrayList("TicketPhotoNames", jcData.AppJcOrderData.TicketPhotoNames);
                        start(MakePhotoFragment.class, mBundle);
                    } else {
                        MyToast.showToast(mActivity, "暂时没有可查看的图片!");
                    }
                }
            }
        });
        // If the header has no tvDetail view, no detail link is wired.
        if (header.tvDetail!=null){
            header.tvDetail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (jcData!=null&&jcData.AppJcOrderData!=null){
                        if (!TextUtils.isEmpty(jcData.AppJcOrderData.OrderId)){
                            Bundle mBundle = new Bundle();
                            mBundle.putString("OrderId", jcData.AppJcOrderData.OrderId);
                            mBundle.putInt("LotteryId",jcData.AppJcOrderData.LotteryId);
                            // Integer[] rather than int[] matters here. Arrays.asList of an int[]
                            // yields a one-item list holding the array, and contains would then
                            // never match a lottery id.
                            Integer[] ids={74,49,10,16,15,58,165,14};
                            boolean isShow=Arrays.asList(ids).contains(jcData.AppJcOrderData.LotteryId);
                            // Listed lottery ids log a checkout event and open the ticket detail
                            // screen; all others open the content detail screen. Both receive the
                            // same OrderId and LotteryId bundle.
                            if (isShow){
                                mMobclickAgent = new HashMap<>();
                                mMobclickAgent.put("Lottery", Umevent.sdclickdetailcheckout.idName);
                                MobclickAgent.onEventValue(mActivity, Umevent.sdclickdetailcheckout.eid, mMobclickAgent, Umevent.sdclickdetailcheckout.idType);
                                start(BetTicketDetailFragment.class, mBundle);
                            }else {
                                start(BetContentDetailFragment.class,mBundle);
                            }
                        }
                    }
                }
            });
        }

    }

    private void initOrUpData() {
        if (getMyBundle() != null) {
            // A MessageBean in the bundle takes precedence; otherwise the plain OrderId and
            // LotteryId keys are read. A missing LotteryId key gives 0 from getInt, which falls to
            // the default endpoint below.
            MessageBean msgBean = (MessageBean) getMyBundle().getSerializable("MessageBean");
            if (msgBean != null) {
                orderId = msgBean.getOrderId();
                lotteryId = msgBean.getLotteryId();
            } else {
                orderId = getMyBundle().getString("OrderId");
                lotteryId = getMyBundle().getInt("LotteryId");
            }
            // Rebuilt on each load, so no key left over from a ticket request is carried into this
            // one.
            postParms = new HashMap<>();
            postParms.put("OrderId", orderId);
            // Endpoint by lottery id: 15, 16, 165, 74, 14 and 58 use GetAppNumOrderDateO2O; 72 and
            // 73 use GetAppJcOrderDatesO2O; any other id, 0 included, uses GetAppDcOrderDateO2O.
            // Every one of them replies under INIT_CODE.
            switch (lotteryId) {
                case 15:
                case 16:
                case 165:
                case 74:
                case 14:
                case 58:
                    submitData(INIT_CODE, GloableParams.BET_WEBAPI_URL + "api/OrderBet/GetAppNumOrderDateO2O", postParms);
                    break;
                case 73:
                case 72:
                    submitData(INIT_CODE, GloableParams.BET_WEBAPI_URL + "api/OrderBet/GetAppJcOrderDatesO2O", postParms);
                    break;
                default:
                    submitData(INIT_CODE, GloableParams.BET_WEBAPI_URL + "api/OrderBet/GetAppDcOrderDateO2O", postParms);
                    break;
            }
        } else {
            // Without a bundle no request is sent, and the screen keeps whatever it showed before.
            MyToast.showTestToast(mActivity, "Serializable MessageBean is null,please checking it!" + " ");
        }
    }

    @Override
    protected void onMessageReceived(Message msg) {
        // what tells which request replied. An arg1 of 0 means obj carries the JSON reply; any
        // other value only shows a network error toast.
        switch (msg.what) {
            case INIT_CODE:
                switch (msg.arg1) {
                    case 0:
                        JSONObject json = (JSONObject) msg.obj;
                        if (json!=null){
                            try {
                                // Code must be present and equal to 0; the whole reply is then
                                // mapped onto BetDetailJCData and the screen is redrawn. Any other
                                // Code shows the reply's Message, or a busy notice if the Message
                                // is blank.
                                if (!json.isNull("Code")&&json.getInt("Code")==0){
                                    jcData = new Gson().fromJson(json.toString(), BetDetailJCData.class);
                                    flushUIByNetDate(jcData);
                                }else {
                                    if (!json.isNull("Message") && !StringUtils.isBlank(json.getString("Message"))) {
                                        MyToast.showTestToast(mActivity, json.getString("Message"));
                                    } else {
                                        MyToast.showTestToast(mActivity, "服务器忙，请稍后再试");
                                    }
                                }
                            } catch (Exception e) {
                                // Parse or UI errors are only printed, and the screen stays as it
                                // was.
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        MyToast.showTestToast(mActivity, "请求失败,请排查网络原因 !");
                        break;
                }
                break;
            case GETTICKET_CODE:
                switch (msg.arg1){
                    case 0:
                        JSONObject json= (JSONObject) msg.obj;
                        if (json!=null){
                            try {
                                if (!json.isNull("Code")&&json.getInt("Code")==0){
                                    // Updates the button at once from the flags of the order as it
                                    // was loaded before the request: after a pickup the button
                                    // shows the revoke text, and after a revoke it is hidden. The
                                    // reload below then sets the final state from the new reply.
                                    if (jcData!=null && jcData.AppJcOrderData!=null){
                                        if (jcData.AppJcOrderData.IsShowBotten) {
                                            getTicketBtn.setText(App.res.getString(R.string.repeal_text));//里面显示的撤销等文字
                                        }else if (!jcData.AppJcOrderData.IsShowBotten && jcData.AppJcOrderData.IsShowBotten1){
                                            hide(getTicketBtn);
                                        }
                                    }else {
                                        hide(getTicketBtn);
                                    }
                                    // Reloads so the flags, status text and dialog match the
                                    // server after the action.
                                    initOrUpData();
                                }else {
                                    if (!json.isNull("Message")&&!StringUtils.isBlank(json.getString("Message"))){
                                        MyToast.showTestToast(mActivity,json.getString("Message"));
                                    }else {
                                        MyToast.showTestToast(mActivity,"服务器忙，请稍后再试");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        MyToast.showTestToast(mActivity,"请求失败,请排查网络原因 !");
                        break;
                }
                break;
        }
    }

    /**
     * Redraws the screen from one reply. AppJcOrderData, its MatchIssueList and
     * AppJcOrderContentDatas are read without null checks, so the reply must carry all three.
     */
    private void flushUIByNetDate(BetDetailJCData jcData) {
        List<String> matchIssueList=jcData.AppJcOrderData.MatchIssueList;
        JcOrderData order=jcData.AppJcOrderData;
        order.MatchNumber=jcData.AppJcOrderContentDatas.size()+"";//方案详情所显示的投注注数
        // With 3 content rows and an issue list of 2, MatchNumber is "3" and matchCount is 2. With
        // an empty issue list, matchCount falls back to 3.
        if (order.MatchIssueList.size()==0){
            order.matchCount=jcData.AppJcOrderContentDatas.size();
        }else{
            order.matchCount=order.MatchIssueList.size();//方案详情,所显示的方案总注数
        }

        // The button starts hidden and only the flags below reveal it, so a button shown for an
        // earlier state does not linger.
        hide(getTicketBtn);
        // Dropping the cached dialog makes the next tap rebuild it with text for the new flags.
        getTicket = null;
        if (order.IsShowBotten) {
            showViews(getTicketBtn, bottomState);
        }else  if (!order.IsShowBotten && order.IsShowBotten1) {
            getTicketBtn.setText(App.res.getString(R.string.repeal_text));
            showViews(getTicketBtn, bottomState);
        }
        // This check runs last, so bottomState is hidden whenever the status text is blank, even
        // if the button block above showed it.
        if (!StringUtils.isBlank(order.PreintStatusDesc)){
            stateText.setText(order.PreintStatusDesc);
            show(bottomState);
        }else {
            hide(bottomState);
        }
        // The header gets the order and its content rows before the adapter is built.
        header.setData(order,jcData.AppJcOrderContentDatas);

        rulerId = order.RuleId;
        List<JcOrderContentData> contentDatas = jcData.AppJcOrderContentDatas;
        // The adapter is picked by the bundle's lotteryId, and for 72 and 73 the rule id narrows
        // the choice. For example, lottery 73 with rule WL or WinScore uses the basketball WL
        // adapter, while 72 with any rule other than FootballMix or WDL uses the general football
        // adapter.
        switch (lotteryId) {
            case 1:
            case 45:
            case 46:
            case 47:
            case 48:
                adapter = new BetDetailSingleOtherAdapter(contentDatas, mActivity);
                break;
            case 49:
                adapter = new BetOldLotteryDetailAdapter(contentDatas, mActivity);
                break;
            case 44:
            case 76:
                adapter = new BetDetailSingleWLAdapter(contentDatas, mActivity);
                break;
            case 10:
                adapter=new BetOldLotteryDetailAdapter(contentDatas, mActivity);
                break;
            // If rulerId matches none of the three basketball branches, adapter keeps the value
            // from the previous load, or stays null on the first load.
            case 73:
                if (rulerId.equals("BasketballMix")){
                    adapter=new BetDetailMIXAdapter(contentDatas,mActivity,matchIssueList);
                }else if (rulerId.equals("WL") || rulerId.equals("WinScore")){
                    adapter=new BetDetailBasketballWLAdapter(contentDatas,mActivity);
                }else if (rulerId.equals("HandWL") || rulerId.equals("BigSmall")){
                    adapter=new BetDetailBasketballWDLBSAdapter(order,contentDatas,mActivity,true);
                }
                break;
            case 72:
                if (rulerId.equals("FootballMix")){
                    adapter=new BetDetailMIXAdapter(contentDatas,mActivity,matchIssueList);
                }else if (rulerId.equals("WDL")){
                    adapter=new BetDetailFootballWDLAdapter(contentDatas,mActivity);
                }else {
                    adapter=new BetDetailFootballSportsOtherAdapter(contentDatas,mActivity);
                }
                break;
            default://其他数字型单子的投注
                adapter = new BetDetailNumber(contentDatas, mActivity);
                break;

        }
        // A null adapter leaves the list as it was.
        if (adapter!=null){
            mDetailListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        // Counts each successful load as one visit to this screen.
        mMobclickAgent = new HashMap<>();
        mMobclickAgent.put("click", "come in");
        mMobclickAgent.put("name", "方案详情界面");
        MobclickAgent.onEventValue(mActivity, "btn_1150", mMobclickAgent, 1);
    }

    @Override
    protected void onRightIconClicked() {
        super.onRightIconClicked();
        // 彩种名+"举报"
        if (jcData != null && jcData.AppJcOrderData != null) {
            // Each listed lottery id logs its own report event, named with RuleIdEnmu's full
            // lottery name plus the report suffix. Ids not listed log nothing but still get the
            // dialog below.
            switch (jcData.AppJcOrderData.LotteryId){
                case 7299:
                    mMobclickAgent = new HashMap<>();
                    mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(jcData.AppJcOrderData.LotteryId).getLotteryfullName()+"举报");
                    MobclickAgent.onEventValue(mActivity, "btn_1170", mMobclickAgent, 1);
                    break;
                case 728:
                    mMobclickAgent = new HashMap<>();
                    mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(jcData.AppJcOrderData.LotteryId).getLotteryfullName()+"举报");
                    MobclickAgent.onEventValue(mActivity, "btn_1186", mMobclickAgent, 1);
                    break;
                case 739:
                    mMobclickAgent = new HashMap<>();
                    mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(jcData.AppJcOrderData.LotteryId).getLotteryfullName()+"举报");
                    MobclickAgent.onEventValue(mActivity, "btn_1179", mMobclickAgent, 1);
                    break;
                case 15:
                    mMobclickAgent = new HashMap<>();
                    mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(jcData.AppJcOrderData.LotteryId).getLotteryfullName()+"举报");
                    MobclickAgent.onEventValue(mActivity, "btn_1183", mMobclickAgent, 1);
                    break;
                case 16:
                    mMobclickAgent = new HashMap<>();
                    mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(jcData.AppJcOrderData.LotteryId).getLotteryfullName()+"举报");
                    MobclickAgent.onEventValue(mActivity, "btn_1184", mMobclickAgent, 1);
                    break;
                case 726:
                    mMobclickAgent = new HashMap<>();
                    mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(jcData.AppJcOrderData.LotteryId).getLotteryfullName()+"举报");
                    MobclickAgent.onEventValue(mActivity, "btn_1171", mMobclickAgent, 1);
                    break;
                case 729:
                    mMobclickAgent = new HashMap<>();
                    mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(jcData.AppJcOrderData.LotteryId).getLotteryfullName()+"举报");
                    MobclickAgent.onEventValue(mActivity, "btn_1169", mMobclickAgent, 1);
                    break;

                case 727:
                    mMobclickAgent = new HashMap<>();
                    mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(jcData.AppJcOrderData.LotteryId).getLotteryfullName()+"举报");
                    MobclickAgent.onEventValue(mActivity, "btn_1172", mMobclickAgent, 1);
                    break;

                case 76:
                    mMobclickAgent = new HashMap<>();
                    mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(jcData.AppJcOrderData.LotteryId).getLotteryfullName()+"举报");
                    MobclickAgent.onEventValue(mActivity, "btn_1174", mMobclickAgent, 1);
                    break;
                case 44:
                    mMobclickAgent = new HashMap<>();
                    mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(jcData.AppJcOrderData.LotteryId).getLotteryfullName()+"举报");
                    MobclickAgent.onEventValue(mActivity, "btn_1173", mMobclickAgent, 1);
                    break;

                case 46:
                    mMobclickAgent = new HashMap<>();
                    mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(jcData.AppJcOrderData.LotteryId).getLotteryfullName()+"举报");
                    MobclickAgent.onEventValue(mActivity, "btn_1178", mMobclickAgent, 1);
                    break;
                case 45:
                    mMobclickAgent = new HashMap<>();
                    mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(jcData.AppJcOrderData.LotteryId).getLotteryfullName()+"举报");
                    MobclickAgent.onEventValue(mActivity, "btn_1175", mMobclickAgent, 1);
                    break;

                case 48:
                    mMobclickAgent = new HashMap<>();
                    mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(jcData.AppJcOrderData.LotteryId).getLotteryfullName()+"举报");
                    MobclickAgent.onEventValue(mActivity, "btn_1176", mMobclickAgent, 1);
                    break;
                case 47:
                    mMobclickAgent = new HashMap<>();
                    mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(jcData.AppJcOrderData.LotteryId).getLotteryfullName()+"举报");
                    MobclickAgent.onEventValue(mActivity, "btn_1177", mMobclickAgent, 1);
                    break;
                case 735:
                    mMobclickAgent = new HashMap<>();
                    mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(jcData.AppJcOrderData.LotteryId).getLotteryfullName()+"举报");
                    MobclickAgent.onEventValue(mActivity, "btn_1180", mMobclickAgent, 1);
                    break;
                case 736:
                    mMobclickAgent = new HashMap<>();
                    mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(jcData.AppJcOrderData.LotteryId).getLotteryfullName()+"举报");
                    MobclickAgent.onEventValue(mActivity, "btn_1181", mMobclickAgent, 1);
                    break;
                case 738:
                    mMobclickAgent = new HashMap<>();
                    mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(jcData.AppJcOrderData.LotteryId).getLotteryfullName()+"举报");
                    MobclickAgent.onEventValue(mActivity, "btn_1182", mMobclickAgent, 1);
                    break;
                case 58:
                    mMobclickAgent = new HashMap<>();
                    mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(jcData.AppJcOrderData.LotteryId).getLotteryfullName()+"举报");
                    MobclickAgent.onEventValue(mActivity, "btn_1185", mMobclickAgent, 1);
                    break;
            }
        }


        // The dialog opens for every order, loaded or not.
        GGDialog exitDialog=new GGDialog();
        exitDialog.showTwoSelcetDialogBack(mActivity, "温馨提示", "确定要拨打客服电话进行举报吗?", new GGDialog.OnDialogButtonClickedListenered() {
            @Override
            public void onConfirmClicked() {
                mMobclickAgent = new HashMap<>();
                mMobclickAgent.put("Lottery", Umevent.sdclickdetail110.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdclickdetail110.eid, mMobclickAgent, Umevent.sdclickdetail110.idType);

                // Only an absent SIM shows a toast instead of calling; any other SIM state, such
                // as locked or not ready, still goes on to the call.
                TelephonyManager manager = (TelephonyManager) mActivity.getSystemService(mActivity.TELEPHONY_SERVICE);
                if (manager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
                    Toast.makeText(mActivity, "您还没有插入sim卡！", Toast.LENGTH_SHORT).show();
                } else {
                    // ACTION_CALL places the call directly, without the dialer screen in between,
                    // and needs the CALL_PHONE permission.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                            + "55501234"));
                    startActivity(intent);
                }

            }

            @Override
            public void onCancelClicked() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK, so a share started from the share board
        // receives its callback.
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page started in onResume, keeping each visit paired.
        MobclickAgent.onPageEnd(FRAGMENT);
    }

    /**
     * Logs a ticket tap under one event id for each listed lottery id; other ids log nothing. It
     * reads jcData.AppJcOrderData directly, so it expects an order to have been loaded.
     */
    private void umUserGetTicket() {
        mMobclickAgent = new HashMap<>();
        // The event label is the lottery's full name plus the pickup suffix. It is built before
        // the switch, so it is built even for ids that send no event.
        mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(jcData.AppJcOrderData.LotteryId).getLotteryfullName() + "取票");
        switch (jcData.AppJcOrderData.LotteryId) {
            case 7299:
                MobclickAgent.onEventValue(mActivity, "btn_1152", mMobclickAgent, 1);
                break;
            case 728:
                MobclickAgent.onEventValue(mActivity, "btn_1155", mMobclickAgent, 1);
                break;
            case 739:
                MobclickAgent.onEventValue(mActivity, "btn_1162", mMobclickAgent, 1);
                break;
            case 15:
                MobclickAgent.onEventValue(mActivity, "btn_1166", mMobclickAgent, 1);
                break;
            case 16:
                MobclickAgent.onEventValue(mActivity, "btn_1167", mMobclickAgent, 1);
                break;
            case 726:
                MobclickAgent.onEventValue(mActivity, "btn_1153", mMobclickAgent, 1);
                break;
            case 729:
                MobclickAgent.onEventValue(mActivity, "btn_1151", mMobclickAgent, 1);
                break;

            case 727:
                MobclickAgent.onEventValue(mActivity, "btn_1154", mMobclickAgent, 1);
                break;

            case 76:
                MobclickAgent.onEventValue(mActivity, "btn_1157", mMobclickAgent, 1);
                break;
            case 44:
                MobclickAgent.onEventValue(mActivity, "btn_1156", mMobclickAgent, 1);
                break;

            case 46:
                MobclickAgent.onEventValue(mActivity, "btn_1161", mMobclickAgent, 1);
                break;
            case 45:
                MobclickAgent.onEventValue(mActivity, "btn_1158", mMobclickAgent, 1);
                break;

            case 48:
                MobclickAgent.onEventValue(mActivity, "btn_1159", mMobclickAgent, 1);
                break;
            case 47:
                MobclickAgent.onEventValue(mActivity, "btn_1160", mMobclickAgent, 1);
                break;
            case 735:
                MobclickAgent.onEventValue(mActivity, "btn_1163", mMobclickAgent, 1);
                break;
            case 736:
                MobclickAgent.onEventValue(mActivity, "btn_1164", mMobclickAgent, 1);
                break;
            case 738:
                MobclickAgent.onEventValue(mActivity, "btn_1165", mMobclickAgent, 1);
                break;
            case 58:
                MobclickAgent.onEventValue(mActivity, "btn_1168", mMobclickAgent, 1);
                break;
        }
    }
}
