/*
 * Shows the latest lottery draw announcements as a list. onCreate builds a ListView by hand, loads
 * the id lists from resources and sends request code 100 to the announcement endpoint.
 * onMessageReceived turns a reply whose Code is 0 into a MessageBean list with Gson and installs a
 * new AwardInfoAdapter. The adapter always shows one row per entry of lotteryArray, in that order,
 * and finds that lottery's bean by id. Each row is drawn as balls, a match score, dice or a digit
 * strip, and a click opens a detail fragment with a Bundle built from the row's bean.
 * Pull-to-refresh and load-more send the same request again, and onResume and onPause report page
 * start and end to the analytics SDK.
 */
package com.taldano.happypool.view.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.enumbean.RuleIdEnmu;
import com.taldano.happypool.bean.enumbean.Umevent;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.Handler_String;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.customview.XListView;
import com.taldano.happypool.view.fragment.award.DCAwardFragment;
import com.taldano.happypool.view.fragment.award.FigureLotteryFragment;
import com.taldano.happypool.view.fragment.award.GPCFigureLotteryFragment;
import com.taldano.happypool.view.fragment.award.JCAwardFragment;
import com.taldano.happypool.view.fragment.award.JLAwardFragment;
import com.taldano.happypool.view.fragment.award.SFC_R9CFragment;
import com.taldano.happypool.view.play.PL165TrendFragment;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Fragment for the draw-announcement page. onCreate loads the id arrays and builds listView before
 * any adapter exists, because AwardInfoAdapter.getView reads these outer fields and assumes they
 * are already set.
 */
public class BodyFragment4_Notice extends BaseFragment {

    /**
     * Page key passed to both MobclickAgent.onPageStart and onPageEnd. The two calls must get this
     * same string, trailing space included, for the start and end to pair up.
     */
    private final String mPageName = "开奖公告 ";

    /**
     * Fixes which rows appear and in what order: getCount returns its length, and getView turns
     * each entry with Integer.parseInt. Every entry must therefore be a numeric string, and a new
     * entry also needs a branch in getView and a case in onItemClicked to be drawn and to respond
     * to clicks.
     */
    private String[] lotteryArray = new String[]{
            "74",
            "165",
            "15",
            "16",
            "14",
            "58",
            "72",
            "44",
            "73",
            "76",
            "10",
    };

    /**
     * Filled from resources in onCreate. Within this class it is only assigned.
     */
    private String[] codes_ball_lottery = null;

    /**
     * These three id lists are loaded in onCreate. getView checks membership in them to pick the
     * football, basketball or single-match row layout, so they must be set before the first row is
     * drawn.
     */
    private String[] codes_jczq = null;
    private String[] codes_jclq = null;
    private String[] codes_dc = null;

    /**
     * Rebuilt each time a reply arrives, and never reused between replies.
     */
    private AwardInfoAdapter adapter;

    /**
     * Built in code rather than inflated, then attached to the layout's container in onCreate.
     */
    private ListView listView;

    /**
     * Builds the page once. Order matters: the resource arrays must be loaded before rows can
     * bind, the list must be attached before data arrives, and initDate sends the first request
     * only after the listeners are in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tells BaseFragment to keep this fragment cached.
        isFragmentCacheEnable = true;
        setContentView(R.layout.f_body_notice);
        setTitleNav(R.string.notice_title, R.drawable.base_titile_backe, 0);

        // Each call returns an array of ids. Rows are later matched against these ids as plain
        // strings.
        codes_ball_lottery = App.res.getStringArray(R.array.codes_ball_lottery);
        codes_jczq = App.res.getStringArray(R.array.jczq_lottery);
        codes_jclq = App.res.getStringArray(R.array.jclq_lottery);
        codes_dc = App.res.getStringArray(R.array.dc_lottery);
        LinearLayout ll = (LinearLayout) findViewById(R.id.bodyNotice_llayout_id);

        // The ListView is created with the hosting activity as context and sized MATCH_PARENT in
        // both directions, so it fills the LinearLayout it is added to.
        listView = new ListView(getActivity());
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_e9e9e9)));
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.lv_divider_height));
        listView.setSelector(App.res.getDrawable(R.drawable.selector_item_hall_bg));
        listView.setBackgroundColor(mActivity.getResources().getColor(R.color.color_f2f2f2));
        // This later call sets the divider height to 0, and the last value set is the one the list
        // uses.
        listView.setDividerHeight(0);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setVerticalScrollBarEnabled(false);
        listView.setFadingEdgeLength(0);
        listView.setCacheColorHint(0);
        listView.setDrawingCacheEnabled(false);

        // Replaces the selector set a few lines above with a fully transparent drawable, so the
        // last selector set is the one in effect.
        listView.setSelector(new ColorDrawable(0));

        ll.addView(listView);
        // setListen must run before initDate so that the refresh callbacks exist before any data
        // arrives.
        setListen();
        initDate();

        //统计 进入开奖公告页的
        mMobclickAgent = new HashMap<String, String>();
        // Sends one analytics event with value 1 each time the page is created, with the page name
        // and "come in" as attributes.
        mMobclickAgent.put("click", "come in");
        mMobclickAgent.put("name", "开奖公告");
        MobclickAgent.onEventValue(mActivity, "btn_1205", mMobclickAgent, 1);
    }


    @Override
    protected void onLeftIconClicked() {
        super.onLeftIconClicked();
    }

    /**
     * Starts the analytics page timer. It pairs with onPageEnd in onPause, using the same
     * mPageName key.
     */
    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.setSessionContinueMillis(SystemClock.currentThreadTimeMillis());
        //页面
        MobclickAgent.onPageStart(mPageName);
    }

    /**
     * Ends the analytics page timer started in onResume. A missing call leaves the page session
     * open in the SDK.
     */
    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.setSessionContinueMillis(SystemClock.currentThreadTimeMillis());
        MobclickAgent.onPageEnd(mPageName);

    }

    /**
     * Sends the single data request used by this page. Request code 100 is the value
     * onMessageReceived switches on, and the URL is the shared base URL plus the announcement
     * path.
     */
    private void initDate() {
        submitData(100, GloableParams.MATCH_WEBAPI_URL + "api/Notice/GetFirstAnnouncement2");
    }

    /**
     * Handles replies to request code 100. A message whose obj is null, or a what other than 100,
     * is ignored. Every path that installs an adapter creates a new AwardInfoAdapter, so the list
     * redraws all its rows from scratch.
     */
    @Override
    protected void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        // obj is cast to JSONObject. Any other non-null type would throw ClassCastException here,
        // before the try block below can catch it.
        JSONObject job = null;
        if (msg.obj != null)
            job = (JSONObject) msg.obj;
        if (job != null) {
            switch (msg.what) {
                case 100:
                    try {
                        // arg1 0 takes the parsing path. arg1 1 and 1000 install an empty adapter,
                        // and any other arg1 leaves the current adapter in place.
                        switch (msg.arg1) {
                            case 0:
                                // Parses only when Code is present and equals 0. A missing Code or
                                // a non-zero Code falls through to the Message branch.
                                if (!job.isNull("Code") && (job.getInt("Code") == 0)) {
                                    System.out.println("submit---return--->" + job.toString());
                                    //处理Json
                                    MessageBean msgB = new Gson().fromJson(job.toString(), MessageBean.class);
                                    List<MessageBean> noticeList = msgB.getListAnnouncement();

                                    adapter = new AwardInfoAdapter(noticeList);
                                    listView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else if (!job.isNull("Message") && !StringUtils.isBlank(job.getString("Message"))) {
                                    MyToast.showToast(mActivity, job.getString("Message"));
                                    // An adapter with a null list still returns
                                    // lotteryArray.length from getCount, so the page keeps all its
                                    // rows, each drawn in its no-data form.
                                    adapter = new AwardInfoAdapter(null);
                                    listView.setAdapter(adapter);
                                }
                                break;
                            case 1:
                            case 1000:
                                adapter = new AwardInfoAdapter(null);
                                listView.setAdapter(adapter);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Draws one row per lottery id. The row count comes from the fixed lotteryArray, not from the
     * reply. noticeList only supplies the bean for each id, looked up in getItemMessBean, so ids
     * missing from the reply still get a row.
     */
    class AwardInfoAdapter extends BaseListAdapter {

        /**
         * May be null or empty. getView checks for both before it looks up any bean.
         */
        private List<MessageBean> noticeList;

        private final int[] dataPosition = new int[]{
                0, 2, 3, 1,
        };

        public AwardInfoAdapter(List<MessageBean> noticeList) {
            super();
            this.noticeList = noticeList;
        }

        public List<MessageBean> getNoticeList() {
            return noticeList;
        }

        /**
         * Maps a list position to a list index: positions 0 and 1 both map to index 0, and every
         * later position n maps to n-1, for example position 3 reads index 2. A null list or an
         * index past the end throws.
         */
        public MessageBean getNoticeList(int position) {
            if (position == 0 || position == 1) {
                position = 0;
            } else {
                position = position - 1;
            }
            return noticeList.get(position);
        }

        /**
         * Always lotteryArray.length, which is 11 for the array as declared, whatever the reply
         * contained.
         */
        @Override
        public int getCount() {
            return lotteryArray != null ? lotteryArray.length : 0;
        }

        /**
         * Returns the lottery id string at this position, not a MessageBean. getView parses it
         * with Integer.parseInt.
         */
        @Override
        public Object getItem(int position) {
            return lotteryArray[position];
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        /**
         * Binds one row. It reuses or inflates the row view, clears its texts and ball container,
         * finds the bean whose LotteryId matches this row's id, then builds content in the first
         * branch whose id test matches. Any exception is printed and the row is returned as filled
         * so far. In that case the click listener at the end is not reset.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                MessageBean msgBean = null;
                // Rows are recycled. A new view is inflated only when none is passed in, and the
                // holder keeps its child lookups for later reuse.
                if (convertView == null) {
                    ViewHolder holder = new ViewHolder();
                    convertView = View.inflate(mActivity, R.layout.f_item_award_info_ll, null);
                    holder.award_info_tv_title = (TextView) convertView.findViewById(R.id.tv1);
                    holder.award_info_tv_issue = (TextView) convertView.findViewById(R.id.award_info_tv_issue);
                    holder.award_info_tv_time = (TextView) convertView.findViewById(R.id.award_info_tv_time);
                    holder.award_info_content = (LinearLayout) convertView.findViewById(R.id.award_info_content);
                    holder.iv_arrow = (ImageView) convertView.findViewById(R.id.award_info_iv_arrow);
                    holder.award_info_detail_contianer = (LinearLayout) convertView
                            .findViewById(R.id.award_info_detail_contianer);
                    convertView.setTag(holder);
                }
                // The recycled row may have shown another lottery, so the ball container and all
                // three texts are cleared before binding. Without this, balls and views from the
                // earlier row would pile up.
                ViewHolder holder = (ViewHolder) convertView.getTag();
                holder.award_info_content.removeAllViews();
                holder.award_info_tv_issue.setText("");
                holder.award_info_tv_time.setText("");
                holder.award_info_tv_title.setText("");
                String lotteryid = (String) getItem(position);

                // The lookup runs only when the list has items. Otherwise msgBean stays null and
                // the row takes its placeholder path.
                if (noticeList != null && noticeList.size() > 0)
                    msgBean = getItemMessBean(Integer.parseInt(lotteryid));
                // Every ball-game branch has the same shape. With no bean, it shows a fixed title
                // and a fixed number of blank balls. With a bean, it shows the league name, the
                // date part of the begin time and the issue, then either the drawn balls or blank
                // balls when Draw is blank.
                if (Arrays.asList(new String[]{"74"}).contains(lotteryid)) {// 11选5
                    if (msgBean == null) {
                        holder.award_info_tv_title.setText("11选5");
                        addBall_bg(holder, 5, R.drawable.lottery_ball_default);
                    } else {
                        if (!StringUtils.isBlank(msgBean.getLeagueName()))
                            holder.award_info_tv_title.setText(msgBean.getLeagueName());
                        if (!StringUtils.isBlank(msgBean.getMatchDataBeginTime())) {
                            String time = msgBean.getMatchDataBeginTime();
                            // Keeps the text before the first space, for example the date part of
                            // a "date time" value.
                            holder.award_info_tv_time.setText(time.split(" ")[0]);
                        }
                        // The issue text is built even if getMatchNumber returns null, in which
                        // case the string contains "null".
                        holder.award_info_tv_issue.setText("第" + msgBean.getMatchNumber() + "期");

                        if (!StringUtils.isBlank(msgBean.getDraw())) {
                            // Draw is a pipe-separated list of numbers. The pipe is escaped
                            // because split takes a regular expression.
                            String[] num = msgBean.getDraw().split("\\|");
                            addBall_bg(holder, num, R.drawable.shape_ball_red_true, R.color.white, "");
                        } else {
                            // A bean with a blank Draw still shows five blank balls, the same
                            // count as the no-bean case.
                            addBall_bg(holder, 5, R.drawable.lottery_ball_default);
                        }
                    }

                } else if (Arrays.asList(new String[]{"15"}).contains(lotteryid)) {// 排列三
                    if (msgBean == null) {
                        holder.award_info_tv_title.setText("排列三");
                        addBall_bg(holder, 3, R.drawable.lottery_ball_default);
                    } else {
                        if (!StringUtils.isBlank(msgBean.getLeagueName()))
                            holder.award_info_tv_title.setText(msgBean.getLeagueName());
                        if (!StringUtils.isBlank(msgBean.getMatchDataBeginTime())) {
                            String time = msgBean.getMatchDataBeginTime();
                            holder.award_info_tv_time.setText(time.split(" ")[0]);
                        }
                        holder.award_info_tv_issue.setText("第" + msgBean.getMatchNumber() + "期");

                        if (!StringUtils.isBlank(msgBean.getDraw())) {
                            String[] num = msgBean.getDraw().split("\\|");
                            addBall_bg(holder, num, R.drawable.shape_ball_red_true, R.color.white, "");
                        } else {
                            addBall_bg(holder, 3, R.drawable.lottery_ball_default);
                        }
                    }
                } else if (Arrays.asList(new String[]{"16"}).contains(lotteryid)) {// 排列五
                    if (msgBean == null) {
                        holder.award_info_tv_title.setText("排列五");
                        addBall_bg(holder, 5, R.drawable.lottery_ball_default);
                    } else {
                        if (!StringUtils.isBlank(msgBean.getLeagueName()))
                            holder.award_info_tv_title.setText(msgBean.getLeagueName());
                        if (!StringUtils.isBlank(msgBean.getMatchDataBeginTime())) {
                            String time = msgBean.getMatchDataBeginTime();
                            holder.award_info_tv_time.setText(time.split(" ")[0]);
                        }
                        holder.award_info_tv_issue.setText("第" + msgBean.getMatchNumber() + "期");

                        if (!StringUtils.isBlank(msgBean.getDraw())) {
                            String[] num = msgBean.getDraw().split("\\|");
                            addBall_bg(holder, num, R.drawable.shape_ball_red_true, R.color.white, "");
                        } else {
                            addBall_bg(holder, 5, R.drawable.lottery_ball_default);
                        }
                    }
                } else if (Arrays.asList(new String[]{"14"}).contains(lotteryid)) {// 双色球
                    if (msgBean == null) {
                        holder.award_info_tv_title.setText("双色球");
                        addBall_bg(holder, 7, R.drawable.lottery_ball_default);
                    } else {
                        if (!StringUtils.isBlank(msgBean.getLeagueName()))
                            holder.award_info_tv_title.setText(msgBean.getLeagueName());
                        if (!StringUtils.isBlank(msgBean.getMatchDataBeginTime())) {
                            String time = msgBean.getMatchDataBeginTime();
                            holder.award_info_tv_time.setText(time.split(" ")[0]);
                        }
                        holder.award_info_tv_issue.setText("第" + msgBean.getMatchNumber() + "期");

                        // The last number is drawn as the blue ball and all the others as red
                        // balls, for example "01|05|12|20|28|33|09" gives six red and one blue. A
                        // Draw that splits into one part gives no red balls and one blue.
                        if (!StringUtils.isBlank(msgBean.getDraw())) {
                            String[] Nums = msgBean.getDraw().split("\\|");
                            String[] normalNums = Arrays.copyOf(Nums, Nums.length - 1);// 红球
                            String[] specNums = Arrays.copyOfRange(Nums, Nums.length - 1, Nums.length);// 蓝球
                            addBall_bg_PL58(holder, normalNums, R.drawable.shape_ball_red_true, R.color.white);
                            addBall_bg_PL58(holder, specNums, R.drawable.shape_ball_blue_true, R.color.white);
                        } else {
                            addBall_bg(holder, 7, R.drawable.lottery_ball_default);
                        }
                    }
                } else if (Arrays.asList(new String[]{"58"}).contains(lotteryid)) {// 大乐透
                    if (msgBean == null) {
                        holder.award_info_tv_title.setText("大乐透");
                        addBall_bg(holder, 7, R.drawable.lottery_ball_default);
                    } else {
                        if (!StringUtils.isBlank(msgBean.getLeagueName()))
                            holder.award_info_tv_title.setText(msgBean.getLeagueName());
                        if (!StringUtils.isBlank(msgBean.getMatchDataBeginTime())) {
                            String time = msgBean.getMatchDataBeginTime();
                            holder.award_info_tv_time.setText(time.split(" ")[0]);
                        }
                        holder.award_info_tv_issue.setText("第" + msgBean.getMatchNumber() + "期");

                        if (!StringUtils.isBlank(msgBean.getDraw())) {
                            String[] Nums = msgBean.getDraw().split("\\|");
                            // The last two numbers are drawn as blue balls and the rest as red.
                            // For example, "03|11|19|24|35|02|10" gives five red and two blue. A
                            // Draw with fewer than two parts makes copyOf throw, and the row then
                            // stays half built.
                            String[] normalNums = Arrays.copyOf(Nums, Nums.length - 2);// 红球
                            String[] specNums = Arrays.copyOfRange(Nums, Nums.length - 2, Nums.length);// 蓝球
                            addBall_bg_PL58(holder, normalNums, R.drawable.shape_ball_red_true, R.color.white);
                            addBall_bg_PL58(holder, specNums, R.drawable.shape_ball_blue_true, R.color.white);
                        } else {
                            addBall_bg(holder, 7, R.drawable.lottery_ball_default);
                        }
                    }
                } else if (Arrays.asList(codes_jczq).contains(lotteryid)) {// 竟彩足球
                    View view = View.inflate(mActivity, R.layout.f_award_info_jc_item, null);
                    LinearLayout item_layoutbg = (LinearLayout) view.findViewById(R.id.item_layoutbg);
                    item_layoutbg.setBackgroundResource(R.drawable.jingcaizuqiu);

                    if (msgBean != null && !StringUtils.isBlank(msgBean.getHomeTeam())
                            && !StringUtils.isBlank(msgBean.getGuestTeam())) {
                        // tv_issue
                        if (msgBean != null && !StringUtils.isBlank(msgBean.MatchTimeTrue)
                                && msgBean.MatchTimeTrue.split(" ") != null && msgBean.MatchTimeTrue.split(" ").length > 0) {
                            String[] ss = msgBean.MatchTimeTrue.split(" ");
                            holder.award_info_tv_issue.setText(ss[0]);
                        }

                        // tv_issue
                        if (msgBean != null && !StringUtils.isBlank(msgBean.getMatchDataBeginTime())
                                && msgBean.getMatchDataBeginTime().split(" ") != null && msgBean.getMatchDataBeginTime().split(" ").length > 0) {
                            String[] ss = msgBean.getMatchDataBeginTime().split(" ");
                            holder.award_info_tv_issue.setText(ss[0]);
                        }
                        // tv_HomeTeam
                        if (msgBean != null && !StringUtils.isBlank(msgBean.getHomeTeam())) {
                            TextView tv_HomeTeam = (TextView) view.findViewById(R.id.tv_HomeTeam);
                            // Team names go through Handler_String.subStrLength with a limit of 4
                            // before display.
                            tv_HomeTeam.setText(Handler_String.subStrLength(msgBean.getHomeTeam(), 4));
                        }

                        // tv_GuestTeam
                        if (msgBean != null && !StringUtils.isBlank(msgBean.getGuestTeam())) {
                            TextView tv_GuestTeam = (TextView) view.findViewById(R.id.tv_GuestTeam);
                            tv_GuestTeam.setText(Handler_String.subStrLength(msgBean.getGuestTeam(), 4));
                        }

                        // tv_Result
                        if (msgBean != null && !StringUtils.isBlank(msgBean.getDraw())) {
                            TextView tv_Result = (TextView) view.findViewById(R.id.tv_Result);
                            // Spaces out the colon in the score, so "2:1" shows as "2 : 1".
                            tv_Result.setText(msgBean.getDraw().replace(":", " : "));
                        } else {
                            TextView tv_Result = (TextView) view.findViewById(R.id.tv_Result);
                            tv_Result.setText("");
                        }
                    } else {
                        // Without a usable bean the row still shows the score view, with the
                        // no-message text and blank team names.
                        TextView tv_Result = (TextView) view.findViewById(R.id.tv_Result);
                        tv_Result.setText(App.res.getString(R.string.notice_no_msg));
                        TextView tv_HomeTeam = (TextView) view.findViewById(R.id.tv_HomeTeam);
                        tv_HomeTeam.setText("");
                        TextView tv_GuestTeam = (TextView) view.findViewById(R.id.tv_GuestTeam);
                        tv_GuestTeam.setText("");

                    }
                    holder.award_info_content.addView(view);
                    // The title comes from a string resource, not from the bean, so it is the same
                    // for every id in codes_jczq.
                    holder.award_info_tv_title.setText(R.string.hall_lottery_jczq);
                } else if (Arrays.asList(codes_jclq).contains(lotteryid)) {// 竟彩篮球
                    View view = View.inflate(mActivity, R.layout.f_award_info_jc_item, null);
                    LinearLayout item_layoutbg = (LinearLayout) view.findViewById(R.id.item_layoutbg);
                    item_layoutbg.setBackgroundResource(R.drawable.jingcailanqiu);

                    if (msgBean != null && !StringUtils.isBlank(msgBean.getHomeTeam())
                            && !StringUtils.isBlank(msgBean.getGuestTeam())) {
                        // tv_issue
                        if (msgBean != null && !StringUtils.isBlank(msgBean.getMatchDataBeginTime())
                                && msgBean.getMatchDataBeginTime().split(" ") != null && msgBean.getMatchDataBeginTime().split(" ").length > 0) {
                            String[] ss = msgBean.getMatchDataBeginTime().split(" ");
                            holder.award_info_tv_issue.setText(ss[0]);
                        }
                        // tv_HomeTeam
                        if (msgBean != null && !StringUtils.isBlank(msgBean.getHomeTeam())) {
                            TextView tv_HomeTeam = (TextView) view.findViewById(R.id.tv_HomeTeam);
                            tv_HomeTeam.setText(Handler_String.subStrLength(msgBean.getHomeTeam(), 4));

                        }

                        // tv_GuestTeam
                        if (msgBean != null && !StringUtils.isBlank(msgBean.getGuestTeam())) {
                            TextView tv_GuestTeam = (TextView) view.findViewById(R.id.tv_GuestTeam);
                            tv_GuestTeam.setText(Handler_String.subStrLength(msgBean.getGuestTeam(), 4));

                        }

                        // tv_Result
                        if (msgBean != null && !StringUtils.isBlank(msgBean.getDraw())) {
                            TextView tv_Result = (TextView) view.findViewById(R.id.tv_Result);
                            tv_Result.setText(msgBean.getDraw().replace(":", " : "));

                        } else {
                            TextView tv_Result = (TextView) view.findViewById(R.id.tv_Result);
                            tv_Result.setText("");
                        }
                    } else {
                        TextView tv_Result = (TextView) view.findViewById(R.id.tv_Result);
                        tv_Result.setText(App.res.getString(R.string.notice_no_msg));
                        TextView tv_HomeTeam = (TextView) view.findViewById(R.id.tv_HomeTeam);
                        tv_HomeTeam.setText("");
                        TextView tv_GuestTeam = (TextView) view.findViewById(R.id.tv_GuestTeam);
                        tv_GuestTeam.setText("");
                    }
                    holder.award_info_content.addView(view);

                    holder.award_info_tv_title.setText(R.string.lottery_name_jclq);
                } else if (Arrays.asList(codes_dc).contains(lotteryid)) {// 单场
                    View view = View.inflate(mActivity, R.layout.f_award_info_jc_item, null);
                    LinearLayout item_layoutbg = (LinearLayout) view.findViewById(R.id.item_layoutbg);

                    if (Arrays.asList(new String[]{"44"}).contains(lotteryid)) {// 单场
                        item_layoutbg.setBackgroundResource(R.drawable.zuqiudanchang);
                        holder.award_info_tv_title.setText(R.string.hall_lottery_dc_spf);
                    } else { // 单场过关
                        item_layoutbg.setBackgroundResource(R.drawable.shengfuguoguan);
                        holder.award_info_tv_title.setText(R.string.hall_lottery_dc_gg);
                    }

                    if (msgBean != null && !StringUtils.isBlank(msgBean.getHomeTeam())
                            && !StringUtils.isBlank(msgBean.getGuestTeam())) {
                        // tv_issue
                        if (msgBean != null && !StringUtils.isBlank(msgBean.getMatchDataBeginTime())
                                && msgBean.getMatchDataBeginTime().split(" ") != null && msgBean.getMatchDataBeginTime().split(" ").length > 0) {
                            String[] ss = msgBean.getMatchDataBeginTime().split(" ");
                            holder.award_info_tv_issue.setText(ss[0]);
                        }
                        // tv_HomeTeam
                        if (msgBean != null && !StringUtils.isBlank(msgBean.getHomeTeam())) {
                            TextView tv_HomeTeam = (TextView) view.findViewById(R.id.tv_HomeTeam);
                            tv_HomeTeam.setText(Handler_String.subStrLength(msgBean.getHomeTeam(), 4));

                        }

                        // tv_GuestTeam
                        if (msgBean != null && !StringUtils.isBlank(msgBean.getGuestTeam())) {
                            TextView tv_GuestTeam = (TextView) view.findViewById(R.id.tv_GuestTeam);
                            tv_GuestTeam.setText(Handler_String.subStrLength(msgBean.getGuestTeam(), 4));

                        }

                        // tv_Result
                        if (msgBean != null && !StringUtils.isBlank(msgBean.getDraw())) {
                            TextView tv_Result = (TextView) view.findViewById(R.id.tv_Result);
                            tv_Result.setText(msgBean.getDraw().replace(":", " : "));

                        } else {
                            TextView tv_Result = (TextView) view.findViewById(R.id.tv_Result);
                            tv_Result.setText("");
                        }
                    } else {
                        TextView tv_Result = (TextView) view.findViewById(R.id.tv_Result);
                        tv_Result.setText(App.res.getString(R.string.notice_no_msg));
                        TextView tv_HomeTeam = (TextView) view.findViewById(R.id.tv_HomeTeam);
                        tv_HomeTeam.setText("");
                        TextView tv_GuestTeam = (TextView) view.findViewById(R.id.tv_GuestTeam);
                        tv_GuestTeam.setText("");
                    }
                    holder.award_info_content.addView(view);
                } else if (Arrays.asList(new String[]{"10"}).contains(lotteryid)) {// 胜负彩
                    View view = View.inflate(mActivity, R.layout.f_award_info_shengfu_item, null);
                    if (msgBean == null) {
                        holder.award_info_tv_title.setText("胜负彩（任选九）");
                    } else {
                        if (!StringUtils.isBlank(msgBean.getLeagueName()))
                            holder.award_info_tv_title.setText(msgBean.getLeagueName());
                        if (!StringUtils.isBlank(msgBean.getMatchDataBeginTime())) {
                            String time = msgBean.getMatchDataBeginTime();
                            holder.award_info_tv_time.setText(time.split(" ")[0]);
                        }
                        String[] draw = StringUtils.isBlank(msgBean.getDraw()) ? null : msgBean.getDraw().split("\\|");
                        initTextView(holder, draw);
                        holder.award_info_tv_issue.setText("第" + msgBean.getMatchNumber() + "期");
                    }
                } else if (Arrays.asList(new String[]{"165"}).contains(lotteryid)) {// 快三
                    View view = View.inflate(mActivity, R.layout.f_award_kuai3_item, null);
                    ImageView imgNum1 = (ImageView) view.findViewById(R.id.num1);
                    ImageView imgNum2 = (ImageView) view.findViewById(R.id.num2);
                    ImageView imgNum3 = (ImageView) view.findViewById(R.id.num3);
                    TextView tvSum = (TextView) view.findViewById(R.id.kuai3_sum);
                    holder.award_info_tv_title.setText("快三");
                    if (msgBean != null) {
                        if (!StringUtils.isBlank(msgBean.getMatchDataBeginTime())) {
                            String time = msgBean.getMatchDataBeginTime();
                            holder.award_info_tv_time.setText(time.split(" ")[0]);
                        }
                        holder.award_info_tv_issue.setText("第" + msgBean.getMatchNumber() + "期");

                        if (!StringUtils.isBlank(msgBean.getDraw())) {
                            String[] result = msgBean.getDraw().split("\\|");
                            int num1 = Integer.parseInt(result[0]);
                            int num2 = Integer.parseInt(result[1]);
                            int num3 = Integer.parseInt(result[2]);
                            int sum = num1 + num2 + num3;
                            tvSum.setText("和值：" + sum);
                            // The dice images are chosen from the raw strings, not the parsed
                            // ints, so "02" would not match "2" in initShaiziImg.
                            initShaiziImg(imgNum1, result[0]);
                            initShaiziImg(imgNum2, result[1]);
                            initShaiziImg(imgNum3, result[2]);
                        }
                    }
                    holder.award_info_content.addView(view);
                }
                // The listener is set again on every bind, so a recycled row always opens the
                // lottery it now shows, with this bind's bean.
                onItemClicked(Integer.parseInt(lotteryid), convertView, msgBean, holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Adds one inflated digit view per Draw part, in order, with the part's text unchanged. A
         * null array adds nothing.
         */
        private void initTextView(ViewHolder holder, String[] draw) {
            if (draw != null) {
                for (int i = 0; i < draw.length; i++) {
                    View view = View.inflate(mActivity, R.layout.f_award_info_shengfu_item, null);
                    TextView sfcNum = (TextView) view.findViewById(R.id.sfc_number_text);
                    String numStr = draw[i];
                    sfcNum.setText(numStr);
                    holder.award_info_content.addView(view);

                }
            }
        }

        /**
         * Caches the row's child views so that getView does not repeat findViewById on reused
         * rows.
         */
        protected class ViewHolder {
            public TextView award_info_tv_title;
            public TextView award_info_tv_issue;
            public TextView award_info_tv_time;
            public LinearLayout award_info_content;
            public LinearLayout award_info_detail_contianer;
            public ImageView iv_arrow;
        }

        /**
         * Scans noticeList in order and returns the first bean whose LotteryId equals the given
         * id, so with duplicates the earliest wins. It returns null when no bean matches. The
         * caller must make sure the list is not null.
         */
        private MessageBean getItemMessBean(int lotteryid) {
            MessageBean bean = null;
            for (MessageBean messageBean : noticeList) {
                if (lotteryid == messageBean.getLotteryId()) {
                    bean = messageBean;
                    break;
                }
            }
            return bean;
        }

        /**
         * Sets a click listener on the row that opens the detail fragment for this lottery. The
         * position parameter receives the numeric lottery id, not the list position, and msgBean
         * may be null.
         */
        private void onItemClicked(final int position, final View convertView, final MessageBean msgBean, final ViewHolder holder) {
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each case puts the lotteryId into the shared date Bundle and always sets
                    // isFinish to 0 before calling start. Draw-game cases add MatchNumber from the
                    // bean, and the two match-game cases add beginTime.
                    switch (position) {
                        case 10:// 胜负彩
                            // The shared date field is replaced with a new Bundle, so keys set by
                            // an earlier click do not carry over.
                            date = new Bundle();
                            date.putString("lotteryId", String.valueOf(RuleIdEnmu.PL10.getSalesType()));
                            if (msgBean != null) {
                                date.putString("MatchNumber", msgBean.getMatchNumber());
                            }
                            date.putInt("isFinish", 0);
                            start(SFC_R9CFragment.class, date);
                            break;
                        case 14:// 双色球
                            date = new Bundle();
                            // Unlike the other cases, this one passes the literal id rather than a
                            // RuleIdEnmu sales type.
                            date.putString("lotteryId", String.valueOf(14));
                            if (msgBean != null) {
                                date.putString("MatchNumber", msgBean.getMatchNumber());
                            }
                            date.putInt("isFinish", 0);
                            start(FigureLotteryFragment.class, date);
                            break;
                        case 15:// 排列三
                            date = new Bundle();
                            date.putString("lotteryId", String.valueOf(RuleIdEnmu.PL15.getSalesType()));
                            if (msgBean != null) {
                                date.putString("MatchNumber", msgBean.getMatchNumber());
                            }
                            date.putInt("isFinish", 0);
                            start(FigureLotteryFragment.class, date);
                            break;
                        case 16:// 排列五
                            date = new Bundle();
                            date.putString("lotteryId", String.valueOf(RuleIdEnmu.PL16.getSalesType()));
                            if (msgBean != null) {
                                date.putString("MatchNumber", msgBean.getMatchNumber());
                            }
                            date.putInt("isFinish", 0);
                            start(FigureLotteryFragment.class, date);
                            break;
                        case 44:// 单场足球胜平负
                            date = new Bundle();
                            date.putString("lotteryId", String.valueOf(RuleIdEnmu.PL44.getSalesType()));
                            date.putInt("isFinish", 0);
                            start(DCAwardFragment.class, date);
                            break;
                        case 58:// 大乐透
                            date = new Bundle();
                            date.putString("lotteryId", String.valueOf(RuleIdEnmu.PL58.getSalesType()));
                            if (msgBean != null) {
                                date.putString("MatchNumber", msgBean.getMatchNumber());
                            }
                            date.putInt("isFinish", 0);
                            start(FigureLotteryFragment.class, date);
                            break;
                        case 72:// 竞彩足球
                            date = new Bundle();
                            // Passes the bean's begin time, so the detail page can open on the day
                            // shown in this row. It is left out when there is no bean.
                            date.putString("lotteryId", String.valueOf(RuleIdEnmu.PL724.getSalesType()));
                            date.putInt("isFinish", 0);
                            if (msgBean != null) {
                                date.putString("beginTime", msgBean.getMatchDataBeginTime());
                            }
                            start(JCAwardFragment.class, date);
                            break;
                        case 73:// 竞彩篮球
                            date = new Bundle();
                            date.putString("lotteryId", String.valueOf(RuleIdEnmu.PL735.getSalesType()));
                            date.putInt("isFinish", 0);
                            if (msgBean != null) {
                                date.putString("beginTime", msgBean.getMatchDataBeginTime());
                            }
                            start(JLAwardFragment.class, date);
                            break;
                        case 74:// 11选5
                            //统计 11选5的
                            mMobclickAgent = new HashMap<String, String>();
                            mMobclickAgent.put("Lottery", Umevent.sdclickwinevery.idName);
                            MobclickAgent.onEventValue(mActivity, Umevent.sdclickwinevery.eid, mMobclickAgent, Umevent.sdclickwinevery.idType);

                            date = new Bundle();
                            date.putString("lotteryId", String.valueOf(RuleIdEnmu.PL74.getSalesType()));
                            if (msgBean != null) {
                                date.putString("MatchNumber", msgBean.getMatchNumber());
                            }
                            date.putInt("isFinish", 0);
                            start(GPCFigureLotteryFragment.class, date);
                            break;
                        case 76:
                            date = new Bundle();
                            date.putString("lotteryId", String.valueOf(RuleIdEnmu.PL76.getSalesType()));
                            date.putInt("isFinish", 0);
                            start(DCAwardFragment.class, date);
                            break;
                        case 165:// 快3
                            // Opens the trend page with the date field as it stands. No new Bundle
                            // is built in this case.
                            start(PL165TrendFragment.class, date);
                            break;
                        // For an id with no case, the click only shows a toast with that id's
                        // number.
                        default:
                            MyToast.showToast(mActivity, String.valueOf(position));
                            break;
                    }
                }
            });
        }

        /*******************************************************************************
         * 加带背景的小球，球号补足两位
         *
         * @param holder
         * @param ballNums
         *            需要增加的球号
         * @param resId
         *            小球背景
         * @param textColorId
         *            球号字体的颜色
         ******************************************************************************/
        private void addBall_bg_PL58(ViewHolder holder, String[] ballNums, int resId, int textColorId) {

            // Skips blank and non-numeric parts. StringUtils.isNumeric accepts only digits, so
            // "-1" or "1.5" is dropped and the rest are still drawn.
            if (ballNums != null) {
                for (int j = 0; j < ballNums.length; j++) {
                    if (!StringUtils.isBlank(ballNums[j]) && StringUtils.isNumeric(ballNums[j])) {
                        View view = View.inflate(mActivity, R.layout.f_award_info_item_ball, null);
                        TextView tv_ball = (TextView) view.findViewById(R.id.award_info_item_ball_tv_bg);
                        String numStr = ballNums[j];
                        if (!StringUtils.isBlank(numStr)) {
                            // Pads to at least two digits: "7" becomes "07", and "12" stays "12".
                            // A digit string too long for a long makes Long.valueOf throw, which
                            // the catch in getView handles.
                            long temp = Long.valueOf(ballNums[j]);
                            numStr = new DecimalFormat("00").format(temp);
                        }
                        tv_ball.setText(numStr);
                        tv_ball.setBackgroundResource(resId);
                        tv_ball.setTextColor(App.res.getColor(textColorId));
                        holder.award_info_content.addView(view);
                    }
                }
            }
        }

        /*******************************************************************************
         * 加带背景的小球
         *
         * @param holder
         * @param ballNums
         *            需要增加的球号
         * @param resId
         *            小球背景
         * @param textColorId
         *            球号字体的颜色
         * @param lotteryId
         *            彩种编号（未使用）
         ******************************************************************************/
        private void addBall_bg(ViewHolder holder, String[] ballNums, int resId, int textColorId, String lotteryId) {
            // Adds one ball per numeric part in the order given, keeping the text as received with
            // no padding. The lotteryId parameter is not read.
            if (ballNums != null) {
                for (int j = 0; j < ballNums.length; j++) {
                    if (!StringUtils.isBlank(ballNums[j]) && StringUtils.isNumeric(ballNums[j])) {
                        View view = View.inflate(mActivity, R.layout.f_award_info_item_ball, null);
                        TextView tv_ball = (TextView) view.findViewById(R.id.award_info_item_ball_tv_bg);
                        String numStr = ballNums[j];
                        tv_ball.setText(numStr);
                        tv_ball.setBackgroundResource(resId);
                        tv_ball.setTextColor(App.res.getColor(textColorId));
                        holder.award_info_content.addView(view);
                    }
                }
            }
        }

        /*******************************************************************************
         * 加默认个数的空白小球
         *
         * @param holder
         * @param defaultNum
         *            默认要增加的球个数
         * @param resId
         *            小球背景
         ******************************************************************************/
        private void addBall_bg(ViewHolder holder, int defaultNum, int resId) {
            // Adds defaultNum empty balls with the given background. Zero or a negative count adds
            // nothing, and no text colour is set, because the text is empty.
            for (int j = 0; j < defaultNum; j++) {
                View view = View.inflate(mActivity, R.layout.f_award_info_item_ball, null);
                TextView tv_ball = (TextView) view.findViewById(R.id.award_info_item_ball_tv_bg);
                tv_ball.setBackgroundResource(resId);
                tv_ball.setText("");
                holder.award_info_content.addView(view);
            }
        }
    }

    /**
     * Connects the pull-down and load-more gestures to a new request. Both callbacks stop their
     * progress state right after sending the request, before any reply arrives. The listener goes
     * on mListView, the XListView held by the base class, not on the listView built in onCreate.
     */
    private void setListen() {
        mListView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Updates the refresh time label at most once every 10 seconds, for example at
                // 10,000 ms or less since currentTime it is left unchanged. currentTime is then
                // set from server time, while the check compares it with the device clock.
                if (System.currentTimeMillis() - currentTime > (1000 * 10)) {
                    currentTime = AppUtils.getServerTime().getTime();
                    mListView.setRefreshTime(GloableParams.dateTimeFormat.format(new Date()));
                }
                // Sends the request on every pull, whether or not the time label was updated.
                initDate();
                mListView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // Load-more also just sends the first-page request again, because the page has no
                // paging.
                initDate();
                mListView.stopLoadMore();
            }
        });
    }

    /**
     * Chooses a die face image from the text. "1" to "5" map to their own images, and any other
     * value, for example "6", "0", "7" or "02", shows the six-face image.
     */
    private void initShaiziImg(ImageView img, String num) {
        if (num.equals("1")) {
            img.setImageResource(R.drawable.shaizi_1);
        } else if (num.equals("2")) {
            img.setImageResource(R.drawable.shaizi_2);
        } else if (num.equals("3")) {
            img.setImageResource(R.drawable.shaizi_3);
        } else if (num.equals("4")) {
            img.setImageResource(R.drawable.shaizi_4);
        } else if (num.equals("5")) {
            img.setImageResource(R.drawable.shaizi_5);
        } else {
            img.setImageResource(R.drawable.shaizi_6);
        }
    }
}
