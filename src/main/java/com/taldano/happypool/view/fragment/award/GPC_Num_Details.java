/*
 * Shows the full result of a single draw: end time, winning balls, sales, rollover and a table of
 * prize tiers. onCreate inflates the layout, caches the views, then posts the lottery id and issue
 * number to the detail endpoint. onMessageReceived parses the reply with Gson into
 * GetTheDetailOfOne and fills each view. Balls are cut from fixed character offsets in the result
 * string, chosen by lottery id, and drawn by addBall_bg. The issue number is also written into
 * GPCFigureLotteryFragment's left radio button through that class's static setter.
 */
package com.taldano.happypool.view.fragment.award;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.DDetailIssue;
import com.taldano.happypool.bean.GetTheDetailOfOne;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.MyToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * 开奖详情
 */
public class GPC_Num_Details extends BaseFragment {

    private ListView lv;
    private LinearLayout content_layout;
    private LinearLayout lin_nothing;
    private String url = "api/Match/GetTheDetailOfOne";
    private TextView tvDate;//时间
    private TextView tvSales;//销售额
    private TextView tvRollover;//结转
    private View mView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews, because findViewById searches it.
        setContentView(R.layout.f_number_details);

        initViews();
        postParms = new HashMap<>();
        postParms.put("LotteryId", getMyBundle().getString("lotteryId"));
        // The issue comes from the fragment arguments when they exist, otherwise from the
        // fragment's own bundle; only the arguments path sets the radio button text right away.
        if (getArguments() == null){
            postParms.put("MatchIssue", getMyBundle().getString("MatchNumber"));
        }else {
            postParms.put("MatchIssue", getArguments().getString("MatchNumber"));
            GPCFigureLotteryFragment.setLeftRabdioButtonText(getArguments().getString("MatchNumber") + "期");
        }


        // Request code 1; the reply is handled in onMessageReceived.
        submitData(1, GloableParams.MATCH_WEBAPI_URL + url, postParms);

    }

    private void initViews() {
        lv = (ListView) findViewById(R.id.f_num_lv);
        tvDate = (TextView) findViewById(R.id.f_number_date);
        tvSales = (TextView) findViewById(R.id.f_number_sales);
        tvRollover = (TextView) findViewById(R.id.f_number_rollover);
        mView = findViewById(R.id.view);
        content_layout = (LinearLayout) findViewById(R.id.content_layout);
        lin_nothing = (LinearLayout) findViewById(R.id.lin_nothing);
    }

    protected void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        switch (msg.arg1) {
            case 0:
                if (msg.obj != null) {
                    mView.setVisibility(View.VISIBLE);
                    JSONObject job;
                    job = (JSONObject) msg.obj;
                    GetTheDetailOfOne detailOfOne = new Gson().fromJson(job.toString(), GetTheDetailOfOne.class);
                    //日期去除秒
                    tvDate.setText(detailOfOne.EndTime.substring(0, detailOfOne.EndTime.length() - 3));
                    // Overwrites any button text set in onCreate with the issue returned by the
                    // server.
                    GPCFigureLotteryFragment.setLeftRabdioButtonText(detailOfOne.Issue + "期");
                    // For lottery 15 the three balls are the single characters at offsets 1, 5 and
                    // 9, four apart.
                    if (getMyBundle().getString("lotteryId").equals("15")) {
                        String[] ballNums = {"" + detailOfOne.Result.toString().charAt(1) ,"" +  detailOfOne.Result.charAt(5) ,
                                "" + detailOfOne.Result.charAt(9)};
                        addBall_bg(content_layout,ballNums,R.drawable.shape_ball_red_true,R.color.white,"");
                    } else if (getMyBundle().getString("lotteryId").equals("16")) {
                        // For lottery 16 the five balls are single characters at offsets 1, 5, 9,
                        // 13 and 17, again four apart.
                        String[] ballNums = {"" + detailOfOne.Result.toString().charAt(1) ,"" + detailOfOne.Result.charAt(5) ,
                                "" + detailOfOne.Result.charAt(9) ,"" + detailOfOne.Result.charAt(13) ,"" +detailOfOne.Result.charAt(17) };
                        addBall_bg(content_layout,ballNums,R.drawable.shape_ball_red_true,R.color.white,"");
                    } else if (getMyBundle().getString("lotteryId").equals("58")) {
                        // For lottery 58 the balls are two-character pairs five apart: five pairs
                        // starting at offsets 1, 6, 11, 16 and 21 are drawn red, then two pairs at
                        // 26 and 31 are drawn blue. Any other id draws no balls.
                        String[] ballNums = {"" + detailOfOne.Result.charAt(1) + detailOfOne.Result.charAt(2) ,"" + detailOfOne.Result.charAt(6) + detailOfOne.Result.charAt(7) ,
                                "" + detailOfOne.Result.charAt(11) + detailOfOne.Result.charAt(12) ,"" + detailOfOne.Result.charAt(16) + detailOfOne.Result.charAt(17) ,"" +detailOfOne.Result.charAt(21) + detailOfOne.Result.charAt(22)};
                        String[] ballNums2 = {"" + detailOfOne.Result.charAt(26) + detailOfOne.Result.charAt(27) ,"" + detailOfOne.Result.charAt(31) + detailOfOne.Result.charAt(32) };
                        addBall_bg(content_layout,ballNums,R.drawable.shape_ball_red_true,R.color.white,"");
                        addBall_bg(content_layout,ballNums2,R.drawable.shape_ball_blue_true,R.color.white,"");

                    }

                    // Sales and rollover are shown as whole numbers through parseDouble.
                    tvSales.setText(parseDouble(detailOfOne.TotalSell));
                    tvRollover.setText(parseDouble(detailOfOne.GotoNextMoney));
                    mAdapter = new DetailBaseAdapter(detailOfOne.DetailOfIssue);
                    lv.setAdapter(mAdapter);
                }
                break;
            default:
                content_layout.setVisibility(View.GONE);
                toggleNothing(true, lin_nothing, View.inflate(mActivity, R.layout.f_nothing, null), false);
                MyToast.showToast(mActivity, "请求失败,请排查网络等原因!");
                break;
        }
    }

    /**
     * Parses the text as a double and formats it with no fraction digits, so "12345.67" becomes
     * "12346"; text that is not a number throws NumberFormatException.
     */
    private String parseDouble(String string) {
        Double mtemp = Double.parseDouble(string);
        String temps = new java.text.DecimalFormat("######0").format(mtemp);
        return temps;
    }

    private void addBall_bg(LinearLayout content_layout, String[] ballNums, int bg_id, int text_color_id,String lotteryId) {
        if (ballNums != null) {
            for (int j = 0; j < ballNums.length; j++) {
                // A slot that is blank or holds any non-digit character, for example a space, is
                // skipped, so it draws no ball.
                if (StringUtils.isBlank(ballNums[j]) || !StringUtils.isNumeric(ballNums[j])) {
                    continue;
                }
                View view = View.inflate(mActivity, R.layout.f_award_info_item_ball, null);
                TextView tv_ball = (TextView) view.findViewById(R.id.award_info_item_ball_tv_bg);
                String numStr = ballNums[j];
                // For lottery 58 the number is padded to two digits, so "7" becomes "07".
                if(!StringUtils.isBlank(numStr) && getMyBundle().getString("lotteryId").equals("58")){//补足两位数字
                    long temp = Long.valueOf(ballNums[j]);
                    numStr = new DecimalFormat("00").format(temp);
                }
                tv_ball.setText(numStr);
                tv_ball.setBackgroundResource(bg_id);
                tv_ball.setTextColor(App.res.getColor(text_color_id));
                // Each ball is its own inflated view appended to the end of content_layout, so the
                // red balls come before the blue ones.
                content_layout.addView(view);
            }
        }

    }

    class DetailBaseAdapter extends BaseAdapter {

        private List<DDetailIssue> data;

        /**
         * A null or empty list is replaced with a new empty list, so getCount and getItem never
         * see null.
         */
        public DetailBaseAdapter(List<DDetailIssue> data) {
            super();
            if (data != null && data.size() > 0) {
                this.data = data;
            } else {
                this.data = new ArrayList<DDetailIssue>();
            }
        }

        @Override
        public int getCount() {
            // One extra row is counted for the header at position 0, so an empty list still shows
            // that header row.
            return data != null ? data.size() + 1 : 0;
        }

        @Override
        public DDetailIssue getItem(int position) {
            // Indexes data directly, so getView passes position - 1 to skip the header row.
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override

        public View getView(int position, View v, ViewGroup parent) {
            viewHolder holder;
            if (v == null) {
                v = View.inflate(mActivity, R.layout.f_number_detail_item, null);
                holder = new viewHolder();
                holder.tvAwards = (TextView) v.findViewById(R.id.bet_content_form_1);
                holder.tvNumber = (TextView) v.findViewById(R.id.bet_content_form_2);
                holder.tvBonus = (TextView) v.findViewById(R.id.bet_content_form_3);

                v.setTag(holder);
            } else {
                holder = (viewHolder) v.getTag();
            }
            // Row 0 is the column header; every other row shows the prize tier at position - 1.
            if (position == 0) {
                holder.tvAwards.setText("奖项");
                holder.tvNumber.setText("中奖注数");
                holder.tvBonus.setText("每注奖金(元)");
                holder.tvBonus.setTextColor(mActivity.getResources().getColor(R.color.black_2c2c2c));
            } else {
                DDetailIssue dDetailIssue = getItem(position - 1);
                holder.tvAwards.setText(dDetailIssue.LotteryName);
                // "%.0f" prints the winner count and the per-winner bonus without decimals, so
                // 12.0 becomes "12".
                holder.tvNumber.setText(String.format("%.0f", Double.valueOf(dDetailIssue.NumOfBouns)));
                holder.tvBonus.setText(String.format("%.0f", Double.valueOf(dDetailIssue.NumOfEveryBouns)));
            }


            return v;
        }

        /**
         * Caches a row's three text views in the view's tag, so recycled rows skip findViewById.
         */
        class viewHolder {
            TextView tvAwards;//奖项
            TextView tvNumber;//注数
            TextView tvBonus;//每注奖金
        }
    }

}
