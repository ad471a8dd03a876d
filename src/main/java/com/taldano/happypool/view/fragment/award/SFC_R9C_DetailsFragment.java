/*
 * Shows the full result of one draw: issue, date, sales, rollover, outcome counts, up to three
 * prize tiers and the per-match results with odds. onCreate takes the issue from the fragment
 * arguments first and from getMyBundle second, then posts request code 1 to the detail endpoint.
 * If neither has an issue, it posts request code 2 to the list endpoint borrowed from
 * SFC_R9CMoreFragment, and that reply's handler takes the first listed issue and posts request
 * code 1. The code 1 reply fills the text views, sets SFC_R9CFragment's left radio button label
 * and builds ListViewAdapter and MatchListAdapter.
 */
package com.taldano.happypool.view.fragment.award;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.SFCDetailDrawData;
import com.taldano.happypool.bean.SFCMoreDrawData;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.CustomListView;
import com.taldano.happypool.view.customview.MyToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 胜负彩-开奖详情
 */
public class SFC_R9C_DetailsFragment extends BaseFragment {
    /**
     * Detail endpoint, appended to GloableParams.MATCH_WEBAPI_URL; only request code 1 uses it.
     */
    private String url = "/api/Notice/GetZcDrawInfoNotice";

    private TextView sfcIssue;
    private TextView sfcDate;
    private TextView sfcSales;
    private TextView sfcRollover;
    /**
     * Shows the prize tiers from ListViewAdapter below an inflated header row.
     */
    private CustomListView listView;
    /**
     * Shows one row per match from MatchListAdapter.
     */
    private CustomListView match_list_view;
    private ListViewAdapter adapter;
    private MatchListAdapter matchAdapter;
    private TextView numThree;
    private TextView numOne;
    private TextView numZero;
    private TextView numOf1P;
    private TextView numOf2P;
    private TextView numOf3P;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_sfc_details);
        initView();
        setTitleNav("胜负彩开奖详情", R.drawable.base_titile_backe, 0);
        postParms = new HashMap<String, Object>();
        // The lottery id here is a fixed string and is not read from a bundle.
        postParms.put("LotteryId", "10");
        // Arguments set through setArguments, as SFC_R9CMoreFragment.getreplace does, are checked
        // before getMyBundle, so an issue given there takes priority.
        if (getArguments() != null && getArguments().getString("MatchNumber") != null) {
            postParms.put("Issue", getArguments().getString("MatchNumber"));
            submitData(1, GloableParams.MATCH_WEBAPI_URL + url, postParms);
        } else if (getMyBundle() != null && getMyBundle().getString("MatchNumber") != null) {
            postParms.put("Issue", getMyBundle().getString("MatchNumber"));
            submitData(1, GloableParams.MATCH_WEBAPI_URL + url, postParms);
        } else {
            // With no issue from either source, the list request comes first, and its handler on
            // code 2 sends the detail request.
            postParms.put("MatchIssue", 0);
            submitData(2, GloableParams.MATCH_WEBAPI_URL + SFC_R9CMoreFragment.loadUrl, postParms);//更多开奖请求数据,获取最近一期期号
        }
    }

    private void initView() {
        sfcIssue = (TextView) findViewById(R.id.issue_sfc);
        sfcDate = (TextView) findViewById(R.id.draw_time_sfc);
        sfcSales = (TextView) findViewById(R.id.f_sfc_sales);
        sfcRollover = (TextView) findViewById(R.id.f_sfc_rollover);
        numThree = (TextView) findViewById(R.id.num_of_three);
        numOne = (TextView) findViewById(R.id.num_of_one);
        numZero = (TextView) findViewById(R.id.num_of_zero);
        numOf1P = (TextView) findViewById(R.id.num_of_1pei);
        numOf2P = (TextView) findViewById(R.id.num_of_2pei);
        numOf3P = (TextView) findViewById(R.id.num_of_3pei);
        listView = (CustomListView) findViewById(R.id.list_view);
        match_list_view = (CustomListView) findViewById(R.id.match_list_view);
    }

    @Override
    protected void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        switch (msg.what) {
            // Unlike request 2, this handler does not catch parse errors.
            case 1:
                switch (msg.arg1) {
                    case 0:
                        if (msg.obj != null) {
                            JSONObject job = (JSONObject) msg.obj;
                            // optInt returns 0 when Code is missing, so such a reply is treated as
                            // success. On a non-zero code, the break leaves the inner switch after
                            // the toast, and no view changes.
                            if (job.optInt("Code") != 0) {
                                MyToast.showToast(mActivity, job.optString("Message"));
                                break;
                            }
                            SFCDetailDrawData data = new Gson().fromJson(job.toString(), SFCDetailDrawData.class);
                            // Updates the label of the parent screen's left radio button through a
                            // static call before this fragment's own views are filled.
                            SFC_R9CFragment.setLeftRabdioButtonText("第" + data.getIssue() + "期");
                            sfcIssue.setText("第" + data.getIssue() + "期");
                            sfcDate.setText(data.getDrawTime());
                            // Every ".00" is removed from the sales string, so 1234567.00 shows as
                            // 1234567.
                            sfcSales.setText(data.getDrawWareStatistics().getCwSaleroomStr().replace(".00", ""));
                            sfcRollover.setText(data.getDrawWareStatistics().getPoolRollStr());
                            // Adding "" turns each value into text; an int passed straight to
                            // setText would be looked up as a string resource id.
                            numThree.setText(data.getZcMatchData().getWinNum() + "");
                            numOne.setText(data.getZcMatchData().getDrawNum() + "");
                            numZero.setText(data.getZcMatchData().getLoseNum() + "");
                            numOf1P.setText(data.getZcMatchData().getFirstNum() + "");
                            numOf2P.setText(data.getZcMatchData().getSecondNum() + "");
                            numOf3P.setText(data.getZcMatchData().getThreeNum() + "");

                            adapter = new ListViewAdapter(data.getAwardList());
                            // Each code 1 reply inflates a new header and adds it to listView
                            // before the adapter is set.
                            View v = LayoutInflater.from(mActivity).inflate(R.layout.sfc_listview_header, null);
                            listView.addHeaderView(v);
                            listView.setAdapter(adapter);
                            // Match rows come from the nested match data, not from the top-level
                            // reply.
                            matchAdapter = new MatchListAdapter(data.getZcMatchData().getMatchList());
                            match_list_view.setAdapter(matchAdapter);
                        }
                        break;
                    default:
                        MyToast.showToast(mActivity, "请求失败,请排查网络等原因!");
                        break;
                }
                break;
            case 2:
                switch (msg.arg1) {
                    case 0:
                        try {
                            if (msg.obj != null) {
                                JSONObject job = (JSONObject) msg.obj;
                                int code = job.getInt("Code");
                                String message = job.getString("Message");
                                if (code == 0) {
                                    SFCMoreDrawData data = new Gson().fromJson(job.toString(), SFCMoreDrawData.class);
                                    // Takes the first list entry as the latest issue; an empty
                                    // list sends no request.
                                    // postParms still holds MatchIssue 0, so request 1 carries
                                    // LotteryId, MatchIssue and Issue.
                                    if (data.getDrawWareList() != null && data.getDrawWareList().size() > 0) {
                                        postParms.put("Issue", data.getDrawWareList().get(0).getIssue());
                                        submitData(1, GloableParams.MATCH_WEBAPI_URL + url, postParms);//最近一期
                                    }
                                } else {
                                    // A non-zero Code only shows the server Message; no detail
                                    // request follows.
                                    Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(mActivity, " [数据解析异常] :" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Views for one prize-tier row; bottomLine is shown only on the third row.
     */
    class viewHolder {
        TextView sfcAwards;
        TextView sfcNumber;
        TextView sfcBonus;
        View bottomLine;
    }

    class ListViewAdapter extends BaseAdapter {
        private List<SFCDetailDrawData.AwardDataBean> data;

        public ListViewAdapter(List<SFCDetailDrawData.AwardDataBean> data) {
            if (data != null && data.size() > 0) {
                this.data = data;
            } else {
                this.data = new ArrayList<>();
            }
        }

        /**
         * With five tiers in the reply, getCount returns 3 and tiers four and five are never
         * drawn; with two tiers it returns 2, and with none it returns 0.
         */
        @Override
        public int getCount() {
            // 最多显示三个奖级
            return data != null ? Math.min(3, data.size()) : 0;
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.sfc_listview_item, null);
                holder = new viewHolder();
                holder.sfcAwards = (TextView) convertView.findViewById(R.id.sfc_awards);
                holder.sfcNumber = (TextView) convertView.findViewById(R.id.sfc_number);
                holder.sfcBonus = (TextView) convertView.findViewById(R.id.sfc_bonus);
                holder.bottomLine = convertView.findViewById(R.id.bottom_line);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }
            holder.sfcAwards.setText(data.get(position).getAwardName());
            holder.sfcNumber.setText(data.get(position).getCwWinAmount() + "");
            // The bonus text loses ".00", so 5000.00 shows as 5000.
            holder.sfcBonus.setText(data.get(position).getBonusStr().replace(".00", ""));
            // Position 2 is the last row getCount allows, so the line closes the table there.
            // Other rows hide it explicitly because a recycled view may have had it shown.
            if (position == 2) {
                holder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                holder.bottomLine.setVisibility(View.GONE);
            }
            return convertView;
        }

    }

    /**
     * Parses the string and formats it with no decimals using DecimalFormat's default HALF_EVEN
     * rounding, so "2.5" gives "2" and "3.5" gives "4". A non-numeric string throws
     * NumberFormatException.
     */
    private String parseDouble(String str) {
        Double mtemp = Double.parseDouble(str);
        DecimalFormat dcmFmt = new DecimalFormat("######0");
        String temps = dcmFmt.format(mtemp);
        return temps;
    }

    /**
     * One match row: order number, match date and time, score, and three radio buttons labelled
     * with the first team, the label 平 and the second team.
     */
    class MatchListViewHolder {
        TextView orderId;
        TextView dateTime;
        TextView scores;
        RadioGroup radioGroup;
        RadioButton button1;
        RadioButton button2;
        RadioButton button3;
    }

    class MatchListAdapter extends BaseAdapter {
        private List<SFCDetailDrawData.ZcMatchEntity> data;

        public MatchListAdapter(List<SFCDetailDrawData.ZcMatchEntity> data) {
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
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MatchListViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.sfc_match_list_item, null);
                holder = new MatchListViewHolder();
                holder.orderId = (TextView) convertView.findViewById(R.id.order_id);
                holder.dateTime = (TextView) convertView.findViewById(R.id.date_time);
                holder.scores = (TextView) convertView.findViewById(R.id.scores);
                holder.radioGroup = (RadioGroup) convertView.findViewById(R.id.radio_group);
                holder.button1 = (RadioButton) convertView.findViewById(R.id.r_button1);
                holder.button2 = (RadioButton) convertView.findViewById(R.id.r_button2);
                holder.button3 = (RadioButton) convertView.findViewById(R.id.r_button3);
                convertView.setTag(holder);
            } else {
                holder = (MatchListViewHolder) convertView.getTag();
            }
            // The order number is the position plus one, so the first row shows 1.
            holder.orderId.setText((position + 1) + "");
            // MatchTime is cut at fixed offsets, characters 5 to 9 and 11 to 15. For a value
            // shaped yyyy-MM-dd HH:mm:ss this gives MM-dd and HH:mm on two lines; a value shorter
            // than sixteen characters throws.
            String date = data.get(position).MatchTime.substring(5, 10);
            String time = data.get(position).MatchTime.substring(11, 16);
            holder.dateTime.setText(date + "\n" + time);
            holder.scores.setText(data.get(position).Scores);
            // Result "3" checks the first button, "1" the middle one and "0" the last. The checked
            // button stays enabled and the other two are disabled; any other value leaves the
            // buttons as they are.
            if (!TextUtils.isEmpty(data.get(position).Result)) {
                switch (data.get(position).Result) {
                    case "3":
                        holder.button1.setEnabled(true);
                        holder.radioGroup.check(R.id.r_button1);
                        holder.button2.setEnabled(false);
                        holder.button3.setEnabled(false);
                        break;
                    case "1":
                        holder.button2.setEnabled(true);
                        holder.radioGroup.check(R.id.r_button2);
                        holder.button1.setEnabled(false);
                        holder.button3.setEnabled(false);
                        break;
                    case "0":
                        holder.button3.setEnabled(true);
                        holder.radioGroup.check(R.id.r_button3);
                        holder.button2.setEnabled(false);
                        holder.button1.setEnabled(false);
                        break;
                }
            }
            // With an empty odds array every button shows 0.0. Otherwise entries 0, 1 and 2 go to
            // the first-team, middle and second-team buttons, so a non-empty array needs at least
            // three entries and getTeams at least two.
            if (data.get(position).EuropeanNowOffer.length == 0) {
                holder.button1.setText(data.get(position).getTeams().get(0).Name + "\n" + 0.0);
                holder.button2.setText("平" + "\n" + 0.0);
                holder.button3.setText(data.get(position).getTeams().get(1).Name + "\n" + 0.0);
            } else {
                holder.button1.setText(data.get(position).getTeams().get(0).Name + "\n" + data.get(position).EuropeanNowOffer[0]);
                holder.button2.setText("平" + "\n" + data.get(position).EuropeanNowOffer[1]);
                holder.button3.setText(data.get(position).getTeams().get(1).Name + "\n" + data.get(position).EuropeanNowOffer[2]);
            }
            return convertView;
        }
    }
}
