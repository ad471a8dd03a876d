/*
 * Shows the ticket list of one order, loaded from the server 20 rows per page. onCreate reads
 * OrderId and LotteryId from the bundle, builds the list and its header, and requests the first
 * page. Each later load-more request sends TicketIndex, which holds the ticket index of the last
 * row of the previous full page. onMessageReceived parses each reply into BetTicketDetailData,
 * builds the adapter for the first page or passes later pages to updateData, and turns load-more
 * off once a page has fewer than 20 rows. Lottery ids 49 and 10 use a separate endpoint and header
 * label.
 */
package com.taldano.happypool.view.fragment.betdetail;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.view.adapter.BetTicketDetailAdapter;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.customview.XCListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * ClassName: BetTicketDetailFragment
 * PackageName: com.taldano.happypool.view.fragment.betdetail
 * 出票情况详情
 */
public class BetTicketDetailFragment extends BaseFragment {


    private XCListView mListView;
    /**
     * Request code for every page; onMessageReceived branches on msg.arg1 and never reads
     * msg.what.
     */
    private static final int INIT_SUBMIT_CODE = 115;
    private String OrderId = "";
    private String url="api/OrderBet/GetAppNumOrderTicketsListO2O";
    private String url_old_lottery="api/OrderBet/GetAppOrderTicketsListO2O";

    private BetTicketDetailAdapter adapter;
    private List<BetTicketDetailData.AppNumOrderTicketsDatasBean> datasList = new ArrayList<>();
    private View view;
    /**
     * Paging cursor sent with each request; 0 asks for the first page and also tells
     * onMessageReceived to build a new adapter rather than update one.
     */
    private int TicketIndex=0;
    private long orderIdLong;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bet_ticket_detail_layout);
        setTitleNav("出票详情", R.drawable.base_titile_backe, 0);
        if (getMyBundle() != null && getMyBundle().containsKey("OrderId")) {
            OrderId = getMyBundle().getString("OrderId");
            // A non-numeric OrderId makes parseLong throw here, before any view is set up.
            orderIdLong = Long.parseLong(OrderId);//转换为long型
            // Bundle.getInt gives 0 when the key is absent, and 0 matches none of the special
            // lottery lists.
            int lotteryId = getMyBundle().getInt("LotteryId");

            initViews(lotteryId);
            // initViews has to run first, because loadData may hide mListView and the reply
            // handler sets its adapter.
            loadData(INIT_SUBMIT_CODE,orderIdLong,lotteryId,TicketIndex);

        }
    }

    private void initViews(final int lotteryId) {

        mListView = (XCListView) findViewById(R.id.detail_lv);
        // Only load-more is offered; the onRefresh callback below does nothing.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(new XCListView.IXListViewListener() {

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Load more only when no page has loaded yet or the rows loaded so far fill whole
                // pages of 20; a count such as 37 means the last page was short.
                if (adapter == null || adapter.getCount()%20==0 ){//每页条数
                    loadData(INIT_SUBMIT_CODE,orderIdLong,lotteryId,TicketIndex);
                }

            }
        });
        // The header is added to the list before any adapter is set, since the adapter is only
        // created when the first reply arrives.
        view = LayoutInflater.from(mActivity).inflate(R.layout.bet_ticket_detail_header, null);
        //隐藏 玩法信息
        hide(view.findViewById(R.id.text_playway));
        //部分彩种显示 玩法信息
        if (Arrays.asList(new Integer[]{74, 15}).contains(lotteryId))
            show(view.findViewById(R.id.text_playway));
        //老彩种显示 选项
        if (Arrays.asList(new Integer[]{49, 10}).contains(lotteryId))
            ((TextView)view.findViewById(R.id.tv_content)).setText("选项");
        //该彩种也显示 玩法信息
        if (Arrays.asList(new Integer[]{165}).contains(lotteryId))
            show(view.findViewById(R.id.text_playway));
        mListView.addHeaderView(view);
    }



    /**
     * The TicketIndex parameter shadows the field of the same name; callers pass the field's
     * current value.
     */
    private void loadData(int code,long mOrderId,int lotteryId,int TicketIndex) {

        // An order id of 0 stops the request, shows a toast and hides the whole list.
        if (mOrderId==0){
            MyToast.showToast(mActivity,"订单号不能为空!");
            hide(mListView);
            return;
        }
        Map<String, Object> params=new HashMap<>();
        params.put("OrderId", mOrderId);
        params.put("TicketIndex",TicketIndex);

        // Lottery ids 49 and 10 go to the older ticket endpoint; every other id uses url.
        if (Arrays.asList(new Integer[]{49,10}).contains(lotteryId)) {
            submitData(code, GloableParams.BET_WEBAPI_URL+url_old_lottery, params);
        }else {

            submitData(code, GloableParams.BET_WEBAPI_URL + url, params);
        }


    }

    @Override
    protected void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        JSONObject job = null;
        if (msg.obj != null) {
            job = (JSONObject) msg.obj;
        }
        if (job != null) {
            try {
                // arg1 of 0 means the request succeeded; any other value shows the network-status
                // toast.
                switch (msg.arg1){
                    case 0://操作成功
                        job = (JSONObject) msg.obj;
                        BetTicketDetailData data = new Gson().fromJson(job.toString(), BetTicketDetailData.class);
                        if (data.getCode() == 0) {
                            datasList=data.getAppNumOrderTicketsDatas();
                            // While TicketIndex is still 0, no full page has moved the cursor yet,
                            // so a fresh adapter is built. Example: a first page of 20 rows whose
                            // last ticket index is 57 sets TicketIndex to 57, and the next
                            // load-more sends 57 and goes to updateData.
                            if (TicketIndex == 0) {
                                adapter = new BetTicketDetailAdapter(getActivity(), datasList);
                                mListView.setAdapter(adapter);
                            }else {
                                adapter.updateData(datasList);
                            }
                            if (datasList.size()==20){
                                TicketIndex=datasList.get(datasList.size()-1).getTicketIndex();
                            }
                            if (datasList.size()<20){
                                // A short page means the server has no more tickets, so load-more
                                // is switched off.
                                mListView.setPullLoadEnable(false, 3);
                            }

                        } else {
                            MyToast.showToast(mActivity, job.getString("Message"));
                        }
                        break;
                    default:
                        MyToast.showToast(mActivity, "请检查网络状态");
                        break;
                }
            }catch (Exception ex){
                // Any failure in parsing, including a missing Message field, ends here and shows
                // the exception text.
                MyToast.showToast(mActivity, "请求数据异常,异常信息：" + ex.getMessage());
            }
        }
    }






}
