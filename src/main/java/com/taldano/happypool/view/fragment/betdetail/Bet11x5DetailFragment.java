/*
 * Shows the print status of every ticket in an 11选5 order. onCreate sets the layout, adds a header
 * row to the list through initViews, and, when the bundle carries an OrderId, parses it to a long
 * and passes it through loadData to submitData. onMessageReceived takes a JSONObject from msg.obj,
 * turns it into Bet11x5DetailData with Gson and, on Code 0, wraps its ticket list in the inner
 * adapter. The adapter recycles rows through ViewHolder and maps each ticket's PrintStatus to a
 * label and a colour.
 */
package com.taldano.happypool.view.fragment.betdetail;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 11选5票详情
 */
public class Bet11x5DetailFragment extends BaseFragment {

    /**
     * Request code handed to submitData. onMessageReceived here branches only on arg1, so this
     * value does not change how the reply is handled.
     */
    private static final int INIT_SUBMIT_CODE = 115;

    /**
     * 传递过来的订单ID
     */
    private String OrderId = "";

    /**
     * 拼接得访问地址
     */
    private String url = "api/OrderBet/GetAppNumOrderTicketsDateO2O";

    private ListView mListView;
    private Bet11x5DetailAdapter adapter;
    /**
     * Replaced as a whole on each successful reply. The new adapter receives the same list
     * reference.
     */
    private List<Bet11x5DetailData.AppNumOrderTicketsDatasBean> datasList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置当前页面
        setContentView(R.layout.bet_11x5_detail_layout);
        //设置标题
        setTitleNav("出票详情", R.drawable.base_titile_backe, 0);

        initViews();

        // Without an OrderId in the bundle, no request is made and the list stays empty under its
        // header.
        if (getMyBundle() != null && getMyBundle().containsKey("OrderId")) {
            OrderId = getMyBundle().getString("OrderId");
            // Long.parseLong throws NumberFormatException for an empty or non-numeric id. For
            // example, "12345" becomes 12345L.
            long orderIdLong = Long.parseLong(OrderId);
            loadData(INIT_SUBMIT_CODE, orderIdLong);
        }
    }

    private View view;

    /**
     * 初始化控件
     */
    private void initViews() {

        mListView = (ListView) findViewById(R.id.detail_lv);
        // The header is added here, before onMessageReceived calls setAdapter. Older ListView
        // versions require that order.
        view = LayoutInflater.from(mActivity).inflate(R.layout.bet_11x5_detail_header, null);
        mListView.addHeaderView(view);
    }

    /**
     * 数据
     *
     * @param code    INIT_SUBMIT_CODE
     * @param mOrderId 订单ID
     */
    private void loadData(int code, long mOrderId) {
        // An id of 0 counts as missing: a toast is shown and the list hidden, and no request is
        // sent.
        if (mOrderId == 0) {
            MyToast.showToast(mActivity, "订单号不能为空!");
            hide(mListView);
        } else {
            // The id is sent as a long under the key OrderId. The relative path is joined onto
            // GloableParams.BET_WEBAPI_URL.
            Map<String, Object> params = new HashMap<>();
            params.put("OrderId", mOrderId);
            submitData(code, GloableParams.BET_WEBAPI_URL + url, params);
        }
    }

    @Override
    protected void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        //获取到数据
        JSONObject job = null;
        //判空
        if (msg.obj != null) {
            //转换为JSONObject
            job = (JSONObject) msg.obj;
        }
        //不为空的情况
        if (job != null) {
            // Gson and JSON failures below are caught and shown as a toast that includes the
            // exception message.
            try {
                int arg1 = msg.arg1;
                // Only arg1 0 parses the reply. Every other value falls to default and shows the
                // network toast.
                switch (msg.arg1) {
                    default:
                        //数据异常
                        MyToast.showToast(mActivity, "请检查网络状态");
                        break;
                    case 0:
                        //成功
                        job = (JSONObject) msg.obj;
                        Gson gson = new Gson();
                        Bet11x5DetailData data = gson.fromJson(job.toString(), Bet11x5DetailData.class);
                        // A Code other than 0 leaves any earlier adapter in place and toasts the
                        // server's Message. getString throws if Message is absent, and the catch
                        // turns that into the exception toast.
                        if (data.getCode() == 0) {
                            //成功的状态
                            //获取到数据集合
                            datasList = data.getAppNumOrderTicketsDatas();
                            //设置适配器
                            adapter = new Bet11x5DetailAdapter(getActivity(), datasList);
                            // A new adapter is built on every successful reply rather than
                            // updating the old one, so a repeated reply replaces all rows.
                            mListView.setAdapter(adapter);
                        } else {
                            //无数据的情况
                            MyToast.showToast(mActivity, job.getString("Message"));
                        }
                        break;
                }
            } catch (Exception e) {
                //异常的处理
                MyToast.showToast(mActivity, "请求数据异常,异常信息：" + e.getMessage());
            }
        }
    }

    /**
     * 适配器
     */
    class Bet11x5DetailAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        private List<Bet11x5DetailData.AppNumOrderTicketsDatasBean> datasList;

        public Bet11x5DetailAdapter(Context context, List<Bet11x5DetailData.AppNumOrderTicketsDatasBean> datasList) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.datasList = datasList;
        }

        @Override
        public int getCount() {
            return datasList.size();
        }

        @Override
        public Object getItem(int position) {
            return datasList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, because tickets carry no stable key here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when the ListView has none to recycle. The holder stored as
            // the view's tag saves repeating the four findViewById calls.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.bet_11x5_detail_item, null);
                holder = new ViewHolder();
                //玩法
                holder.tvPlayWay = (TextView) convertView.findViewById(R.id.play_way);
                //注码
                holder.tvNumber = (TextView) convertView.findViewById(R.id.number);
                //倍
                holder.tvMultiple = (TextView) convertView.findViewById(R.id.times);
                //状态
                holder.tvStatus = (TextView) convertView.findViewById(R.id.status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //设置填充的数据
            holder.tvPlayWay.setText(datasList.get(position).getRuleId());

            holder.tvNumber.setText(datasList.get(position).getBetContent());

            // The int is concatenated with "" because setText with a bare int would be read as a
            // string resource id.
            holder.tvMultiple.setText(datasList.get(position).getMultiple() + "");

            //0——未出票，1——出票中，2——成功，其他——失败
            if (datasList.get(position).getPrintStatus() == 0) {
                holder.tvStatus.setText("未出票");
                // getResources comes from the enclosing fragment, not from the adapter's context
                // field. States 0 and 1 share the gray colour.
                holder.tvStatus.setTextColor(getResources().getColor(R.color.gray));
            } else if (datasList.get(position).getPrintStatus() == 1) {
                holder.tvStatus.setText("出票中");
                holder.tvStatus.setTextColor(getResources().getColor(R.color.gray));
            } else if (datasList.get(position).getPrintStatus() == 2){
                holder.tvStatus.setText("出票成功");
                holder.tvStatus.setTextColor(getResources().getColor(R.color.red_c62f17));
            } else {
                // Any status outside 0 to 2, such as 3 or -1, is labelled as failed, in blue.
                holder.tvStatus.setText("出票失败");
                holder.tvStatus.setTextColor(getResources().getColor(R.color.blue_clauseText));
            }
            return convertView;
        }

    }

    /**
     * Caches a row's four TextViews. It is attached to the row view as its tag.
     */
    class ViewHolder {
        private TextView tvPlayWay;
        private TextView tvNumber;
        private TextView tvMultiple;
        private TextView tvStatus;
    }
}
