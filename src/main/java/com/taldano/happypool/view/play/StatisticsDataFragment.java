/*
 * Shows a match-statistics page that compares the home and away teams in pie charts, goal bars,
 * over/under bars and odd/even ratio bars. onCreate reads the match id, loads the palette, binds
 * every view and then posts a request built from that id. onMessageReceived turns the JSON reply
 * into a StatisticBean and either shows the "no data" panel or hands the bean to flushUIByNetData,
 * which runs one builder per chart. Each builder makes TitleValueColorBean lists where home
 * figures come before away figures, or win, draw and lose come in that order, and passes each list
 * to a custom chart view. The request is sent again each time the page becomes visible to the
 * user.
 */
package com.taldano.happypool.view.play;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.StatisticBean;
import com.taldano.happypool.bean.TitleValueColorBean;
import com.taldano.happypool.utils.Handler_String;
import com.taldano.happypool.utils.LogUtil;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.BigSmallBallView;
import com.taldano.happypool.view.customview.HorizontalRatioView;
import com.taldano.happypool.view.customview.LoseAndWinView;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.customview.PizzarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class StatisticsDataFragment extends BaseFragment {
    /**
     * Match id sent as the "MatchId" request parameter; it stays "0" when the bundle has no
     * "MatchID" key.
     */
    private String mMatchID = "0";
    /**
     * Six pie charts, one per team for overall, home-or-away and half-time results, each fed a
     * win/draw/lose list.
     */
    private PizzarView pizzar_total_host;
    private PizzarView pizzar_total_guest;
    private PizzarView pizzar_host_desc;
    private PizzarView pizzar_guest_desc;
    private PizzarView pizzar_half_host;
    private PizzarView pizzar_half_guest;
    /**
     * Goal comparison views: the total pair is filled from TotalGoalResult and the host_guest pair
     * from HomeOrAwayTotalGoalResult.
     */
    private LoseAndWinView lw_total_win;
    private LoseAndWinView lw_total_lose;
    private LoseAndWinView lw_host_guest_lose;
    private LoseAndWinView lw_host_guest_win;
    /**
     * Over/under bars, one per team, each fed a two-item list with the big count first.
     */
    private BigSmallBallView bs_host;
    private BigSmallBallView bs_geust;
    /**
     * Odd/even ratio bars, one per team, each fed a two-item list with the odd count first.
     */
    private HorizontalRatioView ratio_host;
    private HorizontalRatioView ratio_geust;
    private TextView tv_host_name;
    private TextView tv_guest_name;
    private TextView tv_host_position;
    private TextView tv_guest_position;
    /**
     * ll_no_match and rl_data are toggled together so that only one of them is visible once a
     * reply has been handled.
     */
    private LinearLayout ll_no_match;
    private RelativeLayout rl_data;

    /**
     * Colors read once in initColor; the builders read these fields, so initColor must run before
     * any reply is rendered.
     */
    private int winColor;
    private int drawColor;
    private int loseColor;
    /**
     * Second color for the home team in the two-item charts, where the away team uses blue and
     * green instead.
     */
    private int shit_yellow;
    private int green;
    private int blue;

    /**
     * Order matters: initView must bind ll_no_match and rl_data before getData, because
     * onMessageReceived reads them as soon as a reply is handled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.analyse_statistics);
        mActivity.setTitleText_TitleBg(R.color.dialog_bg, "", R.drawable.base_titile_backe);
        // containsKey only tests whether the key is there, so a "MatchID" entry stored with a null
        // value replaces the default with null.
        if (getMyBundle() != null && getMyBundle().containsKey("MatchID")) {

            mMatchID = getMyBundle().getString("MatchID");
        }
        initColor();
        initView();
        getData();
    }

    /**
     * Only logs the lifecycle step; no data is loaded here.
     */
    @Override
    public void onStart() {
        super.onStart();
        LogUtil.i("vhawk", "onStart");
    }

    /**
     * Resolves each color resource to an int once, so the chart builders can reuse the same
     * values.
     */
    private void initColor() {
        winColor = mActivity.getResources().getColor(R.color.red_d72d15);
        drawColor = mActivity.getResources().getColor(R.color.gray_a7a7a7);
        loseColor = mActivity.getResources().getColor(R.color.blue_bg);
        shit_yellow = mActivity.getResources().getColor(R.color.shit_yellow);
        green = mActivity.getResources().getColor(R.color.green);
        blue = mActivity.getResources().getColor(R.color.blue);

    }

    /**
     * Builds a one-entry parameter map and submits it with request code 1 to the match-analysis
     * endpoint under GloableParams.MATCH_WEBAPI_URL; it is called from onCreate and again from
     * setUserVisibleHint.
     */
    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("MatchId", mMatchID);
        submitData(1, GloableParams.MATCH_WEBAPI_URL + "api/Match/GetAnalysisMatchDetail", params);
    }

    /**
     * Handles a reply only when msg.obj is a non-null JSONObject; the message's what code is not
     * checked, so any JSON message reaches this parser.
     */
    @Override
    protected void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        JSONObject json = (JSONObject) msg.obj;
        if (null != json) {
            Gson gson = new Gson();
            StatisticBean bean = null;
            try {
                // The JSONObject is turned back into its string form and parsed by Gson; on
                // malformed JSON the exception is printed and bean stays null, which the next
                // check treats as a failure.
                bean = gson.fromJson(json + "", StatisticBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // A missing bean and any nonzero Code are handled the same way: a "server busy" toast,
            // the no-data panel shown and the data area hidden.
            if (null == bean || bean.Code != 0) {
                MyToast.showToast(mActivity, "服务器忙，请稍后再试！");
                ll_no_match.setVisibility(View.VISIBLE);
                rl_data.setVisibility(View.GONE);
                return;
            } else {
                // The data area is made visible before the charts are filled, so a later reply
                // that succeeds undoes an earlier failure.
                ll_no_match.setVisibility(View.GONE);
                rl_data.setVisibility(View.VISIBLE);
                flushUIByNetData(bean);

            }
        }
    }

    /**
     * Runs every section builder on the same bean; each one reads HomeTeamAnalysis and
     * AwayTeamAnalysis directly, so both must be present in a reply whose Code is 0.
     */
    private void flushUIByNetData(StatisticBean bean) {
        setTeamName(bean);
        setTeamPosition(bean);
        setTotalResult(bean);
        setHostGuestResult(bean);
        setHalfResult(bean);
        setWinLostGoal(bean);
        setHostGuestLoseWinGoal(bean);
        setBigSmallData(bean);
        setOddEvenData(bean);
    }

    /**
     * Writes each rank wrapped in a "第…名" label, so a Ranking of "3" gives "第3名"; a null or empty
     * Ranking leaves that TextView unchanged.
     */
    private void setTeamPosition(StatisticBean bean) {
        if (!TextUtils.isEmpty(bean.HomeTeamAnalysis.Ranking)) {
            tv_host_position.setText("第" + bean.HomeTeamAnalysis.Ranking + "名");
        }
        if (!TextUtils.isEmpty(bean.AwayTeamAnalysis.Ranking)) {
            tv_guest_position.setText("第" + bean.AwayTeamAnalysis.Ranking + "名");
        }
    }

    /**
     * Builds one odd/even list per team from OddAndEvenNum; each title puts the count inside the
     * label, so OddNum 7 gives "单数7场" with value 7.
     */
    private void setOddEvenData(StatisticBean bean) {
        List<TitleValueColorBean> host = new ArrayList<>();
        TitleValueColorBean oddHost = new TitleValueColorBean();
        oddHost.setTitle("单数" + bean.HomeTeamAnalysis.OddAndEvenNum.OddNum + "场");
        oddHost.setValue(bean.HomeTeamAnalysis.OddAndEvenNum.OddNum);
        oddHost.setColor(winColor);

        TitleValueColorBean evenHost = new TitleValueColorBean();
        evenHost.setTitle("双数" + bean.HomeTeamAnalysis.OddAndEvenNum.EvenNum + "场");
        evenHost.setValue(bean.HomeTeamAnalysis.OddAndEvenNum.EvenNum);
        evenHost.setColor(shit_yellow);

        host.add(oddHost);
        host.add(evenHost);
        // The home list uses winColor and shit_yellow; the away list below uses blue and green, so
        // the two bars are colored differently.
        ratio_host.setData(host);

        List<TitleValueColorBean> guest = new ArrayList<>();
        TitleValueColorBean oddGuest = new TitleValueColorBean();
        oddGuest.setTitle("单数" + bean.AwayTeamAnalysis.OddAndEvenNum.OddNum + "场");
        oddGuest.setValue(bean.AwayTeamAnalysis.OddAndEvenNum.OddNum);
        oddGuest.setColor(blue);

        TitleValueColorBean evenGuest = new TitleValueColorBean();
        evenGuest.setTitle("双数" + bean.AwayTeamAnalysis.OddAndEvenNum.EvenNum + "场");
        evenGuest.setValue(bean.AwayTeamAnalysis.OddAndEvenNum.EvenNum);
        evenGuest.setColor(green);

        guest.add(oddGuest);
        guest.add(evenGuest);
        ratio_geust.setData(guest);

    }

    /**
     * Same pattern as setOddEvenData but reads BigAndSmall: BigCount first and SmallCount second,
     * with counts placed in the titles the same way.
     */
    private void setBigSmallData(StatisticBean bean) {
        List<TitleValueColorBean> hostData = new ArrayList<>();

        TitleValueColorBean hostBig = new TitleValueColorBean();
        hostBig.setTitle("大球" + bean.HomeTeamAnalysis.BigAndSmall.BigCount + "场");
        hostBig.setValue(bean.HomeTeamAnalysis.BigAndSmall.BigCount);
        hostBig.setColor(winColor);

        TitleValueColorBean hostSmall = new TitleValueColorBean();
        hostSmall.setTitle("小球" + bean.HomeTeamAnalysis.BigAndSmall.SmallCount + "场");
        hostSmall.setValue(bean.HomeTeamAnalysis.BigAndSmall.SmallCount);
        hostSmall.setColor(shit_yellow);

        hostData.add(hostBig);
        hostData.add(hostSmall);
        bs_host.setData(hostData);

        List<TitleValueColorBean> guestData = new ArrayList<>();

        TitleValueColorBean guestBig = new TitleValueColorBean();
        guestBig.setTitle("大球" + bean.AwayTeamAnalysis.BigAndSmall.BigCount + "场");
        guestBig.setValue(bean.AwayTeamAnalysis.BigAndSmall.BigCount);
        guestBig.setColor(blue);

        TitleValueColorBean guestSmall = new TitleValueColorBean();
        guestSmall.setTitle("小球" + bean.AwayTeamAnalysis.BigAndSmall.SmallCount + "场");
        guestSmall.setValue(bean.AwayTeamAnalysis.BigAndSmall.SmallCount);
        guestSmall.setColor(green);

        guestData.add(guestBig);
        guestData.add(guestSmall);
        bs_geust.setData(guestData);

    }

    /**
     * Fills the home-or-away goal views: the 进球 view gets home then away GoalInNum, and the 失球
     * view gets home then away GoalNotInNum, each titled with its per-match average.
     */
    private void setHostGuestLoseWinGoal(StatisticBean bean) {
        List<TitleValueColorBean> half_win = new ArrayList<>();

        TitleValueColorBean hostWin = new TitleValueColorBean();
        hostWin.setTitle("场均:" + bean.HomeTeamAnalysis.HomeOrAwayTotalGoalResult.GoalInAverage);
        hostWin.setValue(bean.HomeTeamAnalysis.HomeOrAwayTotalGoalResult.GoalInNum);
        hostWin.setColor(winColor);


        TitleValueColorBean hostLose = new TitleValueColorBean();
        // Despite the variable name, this entry holds the away team's goals scored, drawn in
        // loseColor so that away is told apart from home.
        hostLose.setTitle("场均:" + bean.AwayTeamAnalysis.HomeOrAwayTotalGoalResult.GoalInAverage);
        hostLose.setValue(bean.AwayTeamAnalysis.HomeOrAwayTotalGoalResult.GoalInNum);
        hostLose.setColor(loseColor);

        List<TitleValueColorBean> half_lose = new ArrayList<>();


        TitleValueColorBean GuestWin = new TitleValueColorBean();
        // Despite the name GuestWin, this entry holds the home team's goals conceded; in these
        // lists winColor marks home and loseColor marks away.
        GuestWin.setTitle("场均:" + bean.HomeTeamAnalysis.HomeOrAwayTotalGoalResult.GoalNotInAverage);
        GuestWin.setValue(bean.HomeTeamAnalysis.HomeOrAwayTotalGoalResult.GoalNotInNum);
        GuestWin.setColor(winColor);


        TitleValueColorBean GuestLose = new TitleValueColorBean();
        GuestLose.setTitle("场均:" + bean.AwayTeamAnalysis.HomeOrAwayTotalGoalResult.GoalNotInAverage);
        GuestLose.setValue(bean.AwayTeamAnalysis.HomeOrAwayTotalGoalResult.GoalNotInNum);
        GuestLose.setColor(loseColor);
        half_lose.add(GuestWin);
        half_lose.add(GuestLose);

        lw_host_guest_win.setTitle("进球");
        lw_host_guest_win.setData(half_win);
        half_win.add(hostWin);
        half_win.add(hostLose);
        lw_host_guest_lose.setTitle("失球");
        lw_host_guest_lose.setData(half_lose);
    }

    /**
     * Same layout as setHostGuestLoseWinGoal but reads TotalGoalResult: lw_total_win compares home
     * and away goals scored and lw_total_lose compares goals conceded.
     */
    private void setWinLostGoal(StatisticBean bean) {
        List<TitleValueColorBean> total_win = new ArrayList<>();

        TitleValueColorBean hostWin = new TitleValueColorBean();
        hostWin.setTitle("场均:" + bean.HomeTeamAnalysis.TotalGoalResult.GoalInAverage);
        hostWin.setValue(bean.HomeTeamAnalysis.TotalGoalResult.GoalInNum);
        hostWin.setColor(winColor);


        TitleValueColorBean hostLose = new TitleValueColorBean();
        hostLose.setTitle("场均:" + bean.AwayTeamAnalysis.TotalGoalResult.GoalInAverage);
        hostLose.setValue(bean.AwayTeamAnalysis.TotalGoalResult.GoalInNum);
        hostLose.setColor(loseColor);

        List<TitleValueColorBean> total_lose = new ArrayList<>();


        TitleValueColorBean GuestWin = new TitleValueColorBean();
        GuestWin.setTitle("场均:" + bean.HomeTeamAnalysis.TotalGoalResult.GoalNotInAverage);
        GuestWin.setValue(bean.HomeTeamAnalysis.TotalGoalResult.GoalNotInNum);
        GuestWin.setColor(winColor);


        TitleValueColorBean GuestLose = new TitleValueColorBean();
        GuestLose.setTitle("场均:" + bean.AwayTeamAnalysis.TotalGoalResult.GoalNotInAverage);
        GuestLose.setValue(bean.AwayTeamAnalysis.TotalGoalResult.GoalNotInNum);
        GuestLose.setColor(loseColor);
        total_lose.add(GuestWin);
        total_lose.add(GuestLose);
        total_win.add(hostWin);
        total_win.add(hostLose);
        // Both lists are complete here before being handed to their views; the titles 进球 and 失球
        // label the scored and conceded rows.
        lw_total_win.setTitle("进球");
        lw_total_win.setData(total_win);
        lw_total_lose.setTitle("失球");
        lw_total_lose.setData(total_lose);
    }

    /**
     * Fills the half-time pie charts from HalfTotalResult; each slice's title is its count as
     * text, so WinCount 5 gives title "5" and value 5.
     */
    private void setHalfResult(StatisticBean bean) {
        List<TitleValueColorBean> hostData = new ArrayList<>();

        TitleValueColorBean winHost = new TitleValueColorBean();
        // The win, draw, lose order and the win/draw/lose colors match the other two result
        // charts, so slices line up across all six pies.
        winHost.setTitle(bean.HomeTeamAnalysis.HalfTotalResult.WinCount + "");
        winHost.setValue(bean.HomeTeamAnalysis.HalfTotalResult.WinCount);
        winHost.setColor(winColor);

        TitleValueColorBean drawHost = new TitleValueColorBean();
        drawHost.setTitle(bean.HomeTeamAnalysis.HalfTotalResult.TieCount + "");
        drawHost.setValue(bean.HomeTeamAnalysis.HalfTotalResult.TieCount);
        drawHost.setColor(drawColor);

        TitleValueColorBean loseHost = new TitleValueColorBean();
        loseHost.setTitle(bean.HomeTeamAnalysis.HalfTotalResult.LostCount + "");
        loseHost.setValue(bean.HomeTeamAnalysis.HalfTotalResult.LostCount);
        loseHost.setColor(loseColor);

        hostData.add(winHost);
        hostData.add(drawHost);
        hostData.add(loseHost);

        List<TitleValueColorBean> guestData = new ArrayList<>();

        TitleValueColorBean winGuest = new TitleValueColorBean();
        winGuest.setTitle(bean.AwayTeamAnalysis.HalfTotalResult.WinCount + "");
        winGuest.setValue(bean.AwayTeamAnalysis.HalfTotalResult.WinCount);
        winGuest.setColor(winColor);

        TitleValueColorBean drawGuest = new TitleValueColorBean();
        drawGuest.setTitle(bean.AwayTeamAnalysis.HalfTotalResult.TieCount + "");
        drawGuest.setValue(bean.AwayTeamAnalysis.HalfTotalResult.TieCount);
        drawGuest.setColor(drawColor);

        TitleValueColorBean loseGuest = new TitleValueColorBean();
        loseGuest.setTitle(bean.AwayTeamAnalysis.HalfTotalResult.LostCount + "");
        loseGuest.setValue(bean.AwayTeamAnalysis.HalfTotalResult.LostCount);
        loseGuest.setColor(loseColor);

        guestData.add(winGuest);
        guestData.add(drawGuest);
        guestData.add(loseGuest);

        pizzar_half_host.setData(hostData);
        pizzar_half_guest.setData(guestData);
    }


    /**
     * Same build as setHalfResult but reads HomeOrAwayTotalResult for the home-or-away pie charts.
     */
    private void setHostGuestResult(StatisticBean bean) {
        List<TitleValueColorBean> hostData = new ArrayList<>();

        TitleValueColorBean winHost = new TitleValueColorBean();
        winHost.setTitle(bean.HomeTeamAnalysis.HomeOrAwayTotalResult.WinCount + "");
        winHost.setValue(bean.HomeTeamAnalysis.HomeOrAwayTotalResult.WinCount);
        winHost.setColor(winColor);

        TitleValueColorBean drawHost = new TitleValueColorBean();
        drawHost.setTitle(bean.HomeTeamAnalysis.HomeOrAwayTotalResult.TieCount + "");
        drawHost.setValue(bean.HomeTeamAnalysis.HomeOrAwayTotalResult.TieCount);
        drawHost.setColor(drawColor);

        TitleValueColorBean loseHost = new TitleValueColorBean();
        loseHost.setTitle(bean.HomeTeamAnalysis.HomeOrAwayTotalResult.LostCount + "");
        loseHost.setValue(bean.HomeTeamAnalysis.HomeOrAwayTotalResult.LostCount);
        loseHost.setColor(loseColor);

        hostData.add(winHost);
        hostData.add(drawHost);
        hostData.add(loseHost);

        List<TitleValueColorBean> guestData = new ArrayList<>();

        TitleValueColorBean winGuest = new TitleValueColorBean();
        winGuest.setTitle(bean.AwayTeamAnalysis.HomeOrAwayTotalResult.WinCount + "");
        winGuest.setValue(bean.AwayTeamAnalysis.HomeOrAwayTotalResult.WinCount);
        winGuest.setColor(winColor);

        TitleValueColorBean drawGuest = new TitleValueColorBean();
        drawGuest.setTitle(bean.AwayTeamAnalysis.HomeOrAwayTotalResult.TieCount + "");
        drawGuest.setValue(bean.AwayTeamAnalysis.HomeOrAwayTotalResult.TieCount);
        drawGuest.setColor(drawColor);

        TitleValueColorBean loseGuest = new TitleValueColorBean();
        loseGuest.setTitle(bean.AwayTeamAnalysis.HomeOrAwayTotalResult.LostCount + "");
        loseGuest.setValue(bean.AwayTeamAnalysis.HomeOrAwayTotalResult.LostCount);
        loseGuest.setColor(loseColor);

        guestData.add(winGuest);
        guestData.add(drawGuest);
        guestData.add(loseGuest);


        pizzar_host_desc.setData(hostData);
        pizzar_guest_desc.setData(guestData);
    }

    /**
     * Same build as setHalfResult but reads TotalResult for the overall pie charts; here each
     * team's list is handed to its chart as soon as it is built.
     */
    private void setTotalResult(StatisticBean bean) {
        List<TitleValueColorBean> hostData = new ArrayList<>();

        TitleValueColorBean winHost = new TitleValueColorBean();
        winHost.setTitle(bean.HomeTeamAnalysis.TotalResult.WinCount + "");
        winHost.setValue(bean.HomeTeamAnalysis.TotalResult.WinCount);
        winHost.setColor(winColor);

        TitleValueColorBean drawHost = new TitleValueColorBean();
        drawHost.setTitle(bean.HomeTeamAnalysis.TotalResult.TieCount + "");
        drawHost.setValue(bean.HomeTeamAnalysis.TotalResult.TieCount);
        drawHost.setColor(drawColor);

        TitleValueColorBean loseHost = new TitleValueColorBean();
        loseHost.setTitle(bean.HomeTeamAnalysis.TotalResult.LostCount + "");
        loseHost.setValue(bean.HomeTeamAnalysis.TotalResult.LostCount);
        loseHost.setColor(loseColor);

        hostData.add(winHost);
        hostData.add(drawHost);
        hostData.add(loseHost);
        pizzar_total_host.setData(hostData);

        List<TitleValueColorBean> guestData = new ArrayList<>();

        TitleValueColorBean winGuest = new TitleValueColorBean();
        winGuest.setTitle(bean.AwayTeamAnalysis.TotalResult.WinCount + "");
        winGuest.setValue(bean.AwayTeamAnalysis.TotalResult.WinCount);
        winGuest.setColor(winColor);
        TitleValueColorBean drawGuest = new TitleValueColorBean();
        drawGuest.setTitle(bean.AwayTeamAnalysis.TotalResult.TieCount + "");
        drawGuest.setValue(bean.AwayTeamAnalysis.TotalResult.TieCount);
        drawGuest.setColor(drawColor);

        TitleValueColorBean loseGuest = new TitleValueColorBean();
        loseGuest.setTitle(bean.AwayTeamAnalysis.TotalResult.LostCount + "");
        loseGuest.setValue(bean.AwayTeamAnalysis.TotalResult.LostCount);
        loseGuest.setColor(loseColor);

        guestData.add(winGuest);
        guestData.add(drawGuest);
        guestData.add(loseGuest);

        pizzar_total_guest.setData(guestData);
    }

    /**
     * For each team, uses the static name kept on AnalyzeNewFragment when it is not blank,
     * otherwise the name from the reply, and passes it to Handler_String.subStrLength with a limit
     * of 4.
     */
    private void setTeamName(StatisticBean bean) {
        // StringUtils.isBlank treats null, empty and whitespace-only names alike, so a name of "
        // " falls through to the bean's TeamName.
        if (!StringUtils.isBlank(AnalyzeNewFragment.mHomeTeamName)) {
            tv_host_name.setText(Handler_String.subStrLength(AnalyzeNewFragment.mHomeTeamName, 4));
            Log.i("submit", "AnalyzeNewFragment.mHomeTeamName   " + AnalyzeNewFragment.mHomeTeamName);
        } else if (!StringUtils.isBlank(bean.HomeTeamAnalysis.TeamName)) {
            tv_host_name.setText(Handler_String.subStrLength(bean.HomeTeamAnalysis.TeamName, 4));
            Log.i("submit", "bean.HomeTeamAnalysis.TeamName   " + bean.HomeTeamAnalysis.TeamName);
        }

        if (!StringUtils.isBlank(AnalyzeNewFragment.mAwayTeamName)) {
            tv_guest_name.setText(Handler_String.subStrLength(AnalyzeNewFragment.mAwayTeamName, 4));
            Log.i("submit", "AnalyzeNewFragment.mAwayTeamName    " + AnalyzeNewFragment.mAwayTeamName);
        } else if (!StringUtils.isBlank(bean.AwayTeamAnalysis.TeamName)) {
            tv_guest_name.setText(Handler_String.subStrLength(bean.AwayTeamAnalysis.TeamName, 4));
            Log.i("submit", "bean.AwayTeamAnalysis.TeamName   " + bean.AwayTeamAnalysis.TeamName);
        }

    }

    /**
     * Binds every view field from the layout set in onCreate; the casts assume the layout ids
     * match these widget types.
     */
    private void initView() {
        tv_host_name = (TextView) findViewById(R.id.tv_host_name);
        tv_guest_name = (TextView) findViewById(R.id.tv_guest_name);
        tv_host_position = (TextView) findViewById(R.id.tv_host_position);
        tv_guest_position = (TextView) findViewById(R.id.tv_guest_position);
        pizzar_total_host = (PizzarView) findViewById(R.id.pizzar_total_host);
        pizzar_total_guest = (PizzarView) findViewById(R.id.pizzar_total_guest);
        pizzar_host_desc = (PizzarView) findViewById(R.id.pizzar_host_desc);
        pizzar_guest_desc = (PizzarView) findViewById(R.id.pizzar_guest_desc);
        pizzar_half_host = (PizzarView) findViewById(R.id.pizzar_half_host);
        pizzar_half_guest = (PizzarView) findViewById(R.id.pizzar_half_guest);
        lw_total_win = (LoseAndWinView) findViewById(R.id.lw_total_win);
        lw_total_lose = (LoseAndWinView) findViewById(R.id.lw_total_lose);
        lw_host_guest_lose = (LoseAndWinView) findViewById(R.id.lw_host_guest_lose);
        lw_host_guest_win = (LoseAndWinView) findViewById(R.id.lw_host_guest_win);
        bs_host = (BigSmallBallView) findViewById(R.id.bs_host);
        bs_geust = (BigSmallBallView) findViewById(R.id.bs_geust);
        ratio_host = (HorizontalRatioView) findViewById(R.id.ratio_host);
        ratio_geust = (HorizontalRatioView) findViewById(R.id.ratio_geust);
        ll_no_match = (LinearLayout) findViewById(R.id.ll_no_match);
        rl_data = (RelativeLayout) findViewById(R.id.rl_data);

        // Called after all the lookups, with the hosting activity passed to the parent analysis
        // fragment.
        AnalyzeNewFragment.resetViewPagerHeight(mActivity);
    }

    /**
     * Reloads the statistics each time this page becomes visible to the user; a hint of false does
     * nothing beyond the superclass call.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            getData();
        }
    }
}
