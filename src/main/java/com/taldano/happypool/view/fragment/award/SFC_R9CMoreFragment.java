/*
 * Fetches the list of past draws for the lottery whose id arrives in the fragment bundle. It shows
 * each draw as a row with issue, date, bonus and a row of result digits, and opens the details
 * fragment when a row is tapped. onCreate builds the request parameters and posts request code 1.
 * onMessageReceived handles the reply on that code, parses it with Gson and builds
 * DetailBaseAdapter. The tap listener reads the issue back out of the row's text, puts it in the
 * date bundle and passes it as arguments to a new SFC_R9C_DetailsFragment, which replaces the
 * content container.
 */
package com.taldano.happypool.view.fragment.award;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.SFCMoreDrawData;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.SingleLayoutListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 胜负彩-更多开奖
 */
public class SFC_R9CMoreFragment extends BaseFragment {
    private static final String TAG = "Fragment_SFC_Moress";
    /**
     * Public and static because SFC_R9C_DetailsFragment reuses this path to find the most recent
     * issue when it is opened without one.
     */
    public static String loadUrl = "/api/Notice/GetZcDrawInfoNoticeList";
    /**
     * Passed to submitData and returned as msg.what; onMessageReceived handles only this code.
     */
    private static final int INIT_SUBMIT_CODE = 1;
    private static final int LOAD_SUBMIT_CODE = 2;
    private SingleLayoutListView listview;
    /**
     * Null until the first reply with Code 0 builds it in onMessageReceived.
     */
    DetailBaseAdapter adapter;
    private TextView bottom_view;
    private LinearLayout lin_nothing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_number_more);
        listview = (SingleLayoutListView) findViewById(R.id.f_number_more_lv);
        bottom_view = (TextView) findViewById(R.id.bottom_view);
        lin_nothing = (LinearLayout) findViewById(R.id.lin_nothing);
        listview.setCanRefresh(false);
        listview.setCanLoadMore(false);//设置是否可以加载更多,true为可以，false为不可以
        listview.setAutoLoadMore(true);//设置是否自动加载更多，true为自动，false为不自动，但是有个“更多”按钮
        listview.setCanRefresh(false);//设置是否可以下拉刷新,true为可以，false为不可以
        listview.setOnItemClickListener(clickListener);
        listview.setHeaderDividersEnabled(false);
        // LotteryId comes from the caller's bundle under the key lotteryId, and MatchIssue is sent
        // as 0; SFC_R9C_DetailsFragment sends the same MatchIssue value to this endpoint.
        postParms = new HashMap<>();
        postParms.put("LotteryId", getMyBundle().getString("lotteryId"));
        postParms.put("MatchIssue", 0);
        // The reply reaches onMessageReceived with msg.what set to INIT_SUBMIT_CODE, and only then
        // is adapter created.
        submitData(INIT_SUBMIT_CODE, GloableParams.MATCH_WEBAPI_URL + loadUrl, postParms);
    }

    private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (adapter.getCount() != position - 1) {
                TextView tvQiHao = (TextView) view.findViewById(R.id.tv1);
                String issue = tvQiHao.getText().toString();
                // getView writes the row text as 第<issue>期, so dropping the first and last
                // character recovers the bare issue: 第18052期 becomes 18052.
                issue = issue.substring(1, issue.length() - 1);
                // A fresh bundle is made on each tap, so the details fragment receives only
                // MatchNumber; getreplace reads this field, so it must be set before that call.
                date = new Bundle();
                date.putString("MatchNumber", issue);
                getreplace(new SFC_R9C_DetailsFragment());
                SFC_R9CFragment.isCheck(true);
            }
        }
    };

    /**
     * Replaces whatever is in content_layout with the given fragment and hands it the current date
     * bundle as its arguments; the transaction is committed without addToBackStack.
     */
    public void getreplace(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragment.setArguments(date);
        fragmentTransaction.replace(R.id.content_layout, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        switch (msg.what) {
            case INIT_SUBMIT_CODE:
                switch (msg.arg1) {
                    case 0:
                        try {
                            // Runs before the payload is checked, so the list's load-more state is
                            // reset whatever the reply contains.
                            listview.onLoadMoreComplete();
                            if (msg.obj != null) {
                                JSONObject job = (JSONObject) msg.obj;
                                int code = job.getInt("Code");
                                String message = job.getString("Message");
                                // Code 0 means success; any other code shows the server's Message
                                // as a toast and leaves the list as it was.
                                if (code == 0) {
                                    // Gson maps the whole reply object onto SFCMoreDrawData, not
                                    // just one nested field.
                                    SFCMoreDrawData data = new Gson().fromJson(job.toString(), SFCMoreDrawData.class);
                                    // Each successful reply builds a new adapter, so repeated
                                    // replies replace the rows instead of adding to them.
                                    adapter = new DetailBaseAdapter(data.getDrawWareList());
                                    listview.setAdapter(adapter);
                                    bottom_view.setVisibility(View.VISIBLE);
                                } else {
                                    listview.showLoadMoreText();
                                    listview.setCanLoadMore(false);
                                    Toast.makeText(mActivity,message, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            System.out.println(TAG + "--e------->" + e.toString());
                            Toast.makeText(mActivity, " [数据解析异常] :" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Any arg1 other than 0 is ignored, so a failed request leaves the list empty
                    // and shows no message.
                    default:
                        break;
                }
                break;
        }

    }

    /**
     * Holds a row's views so recycled rows skip findViewById; content_layout receives the result
     * digit views that are added for each row.
     */
    class ViewHolder {
        TextView tv_WareIssue;
        TextView tv_time;
        TextView tv_bonus;
        LinearLayout content_layout;
    }

    class DetailBaseAdapter extends BaseAdapter {
        List<SFCMoreDrawData.DrawWareListBean> data;

        /**
         * A null or empty list becomes a new empty ArrayList, so data is never null afterwards and
         * getCount returns 0.
         */
        public DetailBaseAdapter(List<SFCMoreDrawData.DrawWareListBean> data) {
            if (data != null && data.size() > 0) {
                this.data = data;
            } else {
                this.data = new ArrayList<>();
            }
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public SFCMoreDrawData.DrawWareListBean getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // Recycled rows still hold the previous row's digit views, so content_layout is
            // emptied before new ones are added; without that, digits would build up across rows.
            ViewHolder holder = null;
            if (v == null) {
                v = View.inflate(mActivity, R.layout.f_sfc_more_item, null);
                holder = new ViewHolder();
                holder.tv_WareIssue = (TextView) v.findViewById(R.id.tv1);
                holder.tv_bonus = (TextView) v.findViewById(R.id.tv_bonus);
                holder.tv_time = (TextView) v.findViewById(R.id.tv_time);
                holder.content_layout = (LinearLayout) v.findViewById(R.id.f_sfc_more_content);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
                holder.content_layout.removeAllViews();
                holder.tv_WareIssue.setText("");
                holder.tv_time.setText("");
                holder.tv_bonus.setText("");
            }

            holder.tv_WareIssue.setText("第" + data.get(position).getIssue() + "期");
            // Keeps only the first ten characters of DrawTime, so a DrawTime shorter than ten
            // characters throws StringIndexOutOfBoundsException.
            holder.tv_time.setText(data.get(position).getDrawTime().substring(0, 10));
            // A bonus of exactly zero shows the no-winner text in gray; any other value is printed
            // as it is, in red.
            if (data.get(position).getBonus() == 0.00) {
                holder.tv_bonus.setText("无人中奖");
                holder.tv_bonus.setTextColor(getResources().getColor(R.color.gray_919191));
            } else {
                holder.tv_bonus.setText(data.get(position).getBonus() + "");
                holder.tv_bonus.setTextColor(getResources().getColor(R.color.red_text));
            }
            if (!StringUtils.isBlank(data.get(position).getResult())) {
                // Pipe separators are removed first, so a value such as 3|1|0|... becomes one
                // string of characters. At least fourteen characters are needed, and each of the
                // first fourteen becomes a one-character string in num; any after the fourteenth
                // are not shown.
                String result = data.get(position).getResult().replace("|", "");
                if (!TextUtils.isEmpty(result) && result.length() >= 14) {
                    String[] num = {result.charAt(0) + "", result.charAt(1) + "", result.charAt(2) + "", result.charAt(3) + "", result.charAt(4) + "", result.charAt(5) + "",
                            result.charAt(6) + "", result.charAt(7) + "", result.charAt(8) + "", result.charAt(9) + "", result.charAt(10) + "", result.charAt(11) + "",
                            result.charAt(12) + "", result.charAt(13) + ""};
                    // Only the first row gets ball backgrounds; every other row shows plain digits
                    // in the same colour.
                    if (position == 0) {
                        addBall_bg(holder, num, R.drawable.shape_ball_red_sfc, R.color.red_text);
                    } else {
                        add_num(holder, num, R.color.red_text);
                    }
                }
            }
            return v;
        }

        /**
         * Appends to the current list and redraws the list view; this depends on data being
         * non-null, which the constructor ensures.
         */
        public void addData(List<SFCMoreDrawData.DrawWareListBean> data) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    //无背景
    private void add_num(ViewHolder holder, String[] ballNums, int textColorId) {
        // Inflates one plain text view for each entry and adds it to the row's content_layout in
        // textColorId. An entry must be non-blank and numeric to get a view, so a row can show
        // fewer than fourteen.
        if (ballNums != null) {
            View view = null;
            for (int j = 0; j < ballNums.length; j++) {
                if (!(StringUtils.isBlank(ballNums[j])) && StringUtils.isNumeric(ballNums[j])) {
                    view = View.inflate(mActivity, R.layout.f_award_info_item_sfc_number, null);
                    TextView tv_ball = (TextView) view.findViewById(R.id.award_info_item_num_sfc);
                    String numStr = ballNums[j];
                    tv_ball.setText(numStr);
                    tv_ball.setTextColor(getResources().getColor(textColorId));
                    holder.content_layout.addView(view);
                }
            }
        }
    }

    //有背景
    private void addBall_bg(ViewHolder holder, String[] ballNums, int resId, int textColorId) {
        // Same loop as add_num, but it uses the ball layout and sets resId as the background of
        // each text view.
        if (ballNums != null) {
            View view = null;
            for (int j = 0; j < ballNums.length; j++) {
                if (!(StringUtils.isBlank(ballNums[j])) && StringUtils.isNumeric(ballNums[j])) {
                    view = View.inflate(mActivity, R.layout.f_award_info_item_sfc_ball, null);
                    TextView tv_ball = (TextView) view.findViewById(R.id.award_info_item_ball_sfc);
                    String numStr = ballNums[j];
                    tv_ball.setText(numStr);
                    tv_ball.setBackgroundResource(resId);
                    tv_ball.setTextColor(getResources().getColor(textColorId));
                    holder.content_layout.addView(view);
                }
            }
        }
    }
}
