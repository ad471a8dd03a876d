/*
 * Provides a lottery pick screen for lottery 58, where the user taps red balls out of 35 and blue
 * balls out of 12, sees the bet count and cost, and submits the pick to the shared order. initView
 * inflates the ball drawer through initDrawerView, which creates the red and blue number lists,
 * both adapters and both grids. setListener reads views that initDrawerView assigns, so it needs
 * initDrawerView to have run first. Three requests go through submitData with request codes: 1 for
 * recent draws, 2 for the current issue, and 6 for the history popup. Their replies come back by
 * code in onMessageReceived. The selection lists are cleared and refilled in place, and the
 * adapters are then notified, so the list objects given to the adapters stay the same ones.
 */
package com.taldano.happypool.view.play;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.enumbean.RuleIdEnmu;
import com.taldano.happypool.bean.enumbean.ViewsEnum;
import com.taldano.happypool.utils.LogUtil;
import com.taldano.happypool.view.activity.ThirdActivity;
import com.taldano.happypool.view.customview.DrawerLayout;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.play.ballplay.BallBaseFragment;
import com.taldano.happypool.view.play.ballplay.BallGridView;
import com.taldano.happypool.view.play.ballplay.BallItemLinear;
import com.taldano.happypool.view.play.ballplay.BallUtil;
import com.taldano.happypool.view.play.ballplay.BlueBallGridView;
import com.taldano.happypool.view.play.ballplay.DLTPoolAdapter;
import com.taldano.happypool.view.play.ballplay.IssueAdapter;
import com.taldano.happypool.view.play.ballplay.bean.BallTicket;
import com.taldano.happypool.view.play.ballplay.bean.CurrentDataBean;
import com.taldano.happypool.view.play.ballplay.bean.HistoryDataBean;
import com.taldano.happypool.view.play.ballplay.bean.WareBonusNotice;
import com.taldano.happypool.view.web.CWebFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class PL58 extends BallBaseFragment {

    public static String TAG = PL58.class.getSimpleName();

    private BallGridView redContainer;
    private BlueBallGridView blueContainer;
    private DLTPoolAdapter redAdapter;
    private DLTPoolAdapter blueAdapter;
    /**
     * Ball numbers the user has selected, starting at 1. These lists decide whether submit is
     * allowed and what changeNotice shows.
     */
    private List<Integer> redNums;
    private List<Integer> blueNums;

    private LinearLayout mRandomBall;

    private TextView mIssue;

    private ListView mIssues;

    private Button mClear, mSubmit;

    private TextView mNotice;

    private String sPlTextStyle;   //底部提示排列格式

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play_58and14, container, false);
        return view;
    }

    @Override
    protected BaseAdapter setMenuAdapter() {
        return null;
    }

    @Override
    protected void setListener() {
        mRandomBall.setOnClickListener(this);
        mClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clear();
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                submit();
            }
        });
        // On a tap, the cell is toggled between selected and unselected. Its image and text colour
        // are switched by hand, and the notice is recomputed right away.
        redContainer.setOnActionUpListener(new BallGridView.OnActionUpListener() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void onActionUp(int position, View v) {
                // The grid position is zero-based and the ball number is position + 1, so tapping
                // the first cell (position 0) adds ball 1.
                if (redNums.contains(redAdapter.getItem(position + 1))) {
                    ((BallItemLinear) v).setBallImage(R.drawable.daletou_btn_red_normal);
                    ((BallItemLinear) v).setBallTextColor(R.color.red_d72d15);
                    redNums.remove(redAdapter.getItem(position + 1));
                } else {
                    ((BallItemLinear) v).setBallImage(R.drawable.daletou_btn_red_pressed);
                    ((BallItemLinear) v).setBallTextColor(R.color.white_6f);
                    redNums.add(position + 1);
                }
                changeNotice();
            }

        });
        // Works the same way as the red listener, but uses the blue drawables and colours and the
        // blue list.
        blueContainer.setOnActionUpListener(new BlueBallGridView.OnActionUpListener() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void onActionUp(int position, View v) {
                if (blueNums.contains(blueAdapter.getItem(position + 1))) {
                    ((BallItemLinear) v).setBallImage(R.drawable.daletou_btn_blue_normal);
                    ((BallItemLinear) v).setBallTextColor(R.color.blue_clauseText);
                    blueNums.remove(blueAdapter.getItem(position + 1));
                } else {
                    ((BallItemLinear) v).setBallImage(R.drawable.daletou_btn_blue_pressed);
                    ((BallItemLinear) v).setBallTextColor(R.color.white_6f);
                    blueNums.add(position + 1);
                }
                changeNotice();
            }

        });

    }

    /**
     * Records an analytics event first, then accepts the pick only with at least 5 red and 2 blue
     * balls. When both counts are short, only the red message is shown.
     */
    protected void submit() {

         /*——————————记录用户进入确定的行为和玩法————————*/
        mMobclickAgent = new HashMap<>();
        mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(Integer.parseInt("58")).getLotteryfullName() + "确定");
        MobclickAgent.onEventValue(mActivity, "btn_1069", mMobclickAgent, 1);
          /*——————————记录用户进入确定的行为和玩法结束————————*/

        if (redNums.size() < 5 || blueNums.size() < 2) {
            if (redNums.size() < 5) {
                Toast.makeText(getActivity(), "请至少选择5个红球！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "请至少选择2个蓝球！", Toast.LENGTH_SHORT).show();
            }
        } else {
            // changeNotice is called here for its return value, a summary such as "6 注 12 元". Both
            // lists are passed on so BallTicket can restore them later in updateView.
            BallTicket.setDLTData(58, BallUtil.getRedNumber(redNums), BallUtil.getBlueNumber(blueNums),
                    changeNotice(), redNums, blueNums);
            // The order must carry lottery id 58 before the ticket screen is opened.
            App.order.setLotteryId(58);
            startTicketActivity();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving this screen wipes the app-wide order, so a pick that was not submitted does not
        // carry over.
        App.order.clearData();
    }

    /**
     * BallUtil.DLTRandom fills the existing lists in place. The adapters are then notified so the
     * grids repaint the new picks, and the notice is recomputed.
     */
    @Override
    protected synchronized void randomBall() {
        BallUtil.DLTRandom(redNums, blueNums);
        redAdapter.notifyDataSetChanged();
        blueAdapter.notifyDataSetChanged();
        changeNotice();
    }

    @Override
    public void initTicket() {
    }

    @Override
    public void customTicket() {

    }

    @Override
    public void newTicket() {

    }

    /**
     * Sets up the title and the bottom controls, builds the ball drawer, and starts the
     * draw-history and current-issue requests before the first notice is drawn.
     */
    @Override
    protected void initView(View view) {
        setTitleNav(getString(R.string.lottery_name_pLl58), R.drawable.base_titile_backe, 0);
        mDrawerBall = (DrawerLayout) view.findViewById(R.id.main_drawwerLayout);

        mIssue = (TextView) view.findViewById(R.id.ll_lottery_message_title);
        mIssues = (ListView) view.findViewById(R.id.lv_issue);

        mClear = (Button) view.findViewById(R.id.clear_list_btn);
        mSubmit = (Button) view.findViewById(R.id.affirm_next_btn);
        mNotice = (TextView) view.findViewById(R.id.notice_tv);

        // Loads the template that holds the ZHU, YUAN and DANWEI placeholders, which changeNotice
        // fills in.
        sPlTextStyle = getString(R.string.ball_botton_style);
        initDrawerView();

        getHistoryData(RuleIdEnmu.getRuleIdBySalesType(58));
        getCurrentData(RuleIdEnmu.getRuleIdBySalesType(58));
        changeNotice();
        historyButton = (Button) view.findViewById(R.id.history_button);
        historyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("LotteryId", 58);
                // Request code 6 is used here so the reply is handled by the popup branch of
                // onMessageReceived, not by the list branch used for code 1.
                submitData(6, GloableParams.MATCH_WEBAPI_BALL_URL
                        + "GetTenBonusNotice", params);
            }
        });
    }

    /**
     * Replaces whatever the drawer held with a fresh ball layout, and starts both selections
     * empty.
     */
    @Override
    protected void initDrawerView() {
        mDrawerBall.removeAllViews();
        View view = View.inflate(mActivity, R.layout.fragment_dlt_ball, null);
        mRandomBall = (LinearLayout) view.findViewById(R.id.ll_ball_random);

        redContainer = (BallGridView) view.findViewById(R.id.ii_dlt_red_number_container);
        blueContainer = (BlueBallGridView) view.findViewById(R.id.ii_dlt_blue_number_container);
        mDrawerBall.addView(view);
        if (mDrawerBall != null) mDrawerBall.resetScrollView();
        redNums = new ArrayList<Integer>();
        blueNums = new ArrayList<Integer>();

        // 35 red cells and 12 blue cells. Each adapter gets the normal and pressed drawables and
        // the text colours that the tap listeners also use.
        redAdapter = new DLTPoolAdapter(getActivity(), 35, redNums, R.drawable.daletou_btn_red_normal,
                R.drawable.daletou_btn_red_pressed, R.color.red_d72d15, R.color.white_6f);
        blueAdapter = new DLTPoolAdapter(getActivity(), 12, blueNums, R.drawable.daletou_btn_blue_normal,
                R.drawable.daletou_btn_blue_pressed, R.color.blue_clauseText, R.color.white_6f);

        redContainer.setAdapter(redAdapter);
        blueContainer.setAdapter(blueAdapter);

        mMobclickAgent=new HashMap<>();
        mMobclickAgent.put("click", "进入-" + RuleIdEnmu.PL58.getLotteryfullName());
        MobclickAgent.onEventValue(mActivity, "btn_1051", mMobclickAgent, 1);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Restores the pick from BallTicket only when an order item is chosen and the update flag
        // is set. The flag is cleared first so the restore happens once per change.
        if (App.order.getChooseItem() != -1 && App.order.isUpdata()) {
            App.order.setUpdata(false);
            updateView();
        }
    }

    /**
     * @describe 切换不同的选号界面刷新数据
     */
    private void updateView() {
        redNums.clear();
        blueNums.clear();

        redNums.addAll(BallTicket.redNums);
        blueNums.addAll(BallTicket.blueNums);

        redAdapter.notifyDataSetChanged();
        blueAdapter.notifyDataSetChanged();

        changeNotice();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_ball_random:
                randomBall();

                break;

            default:
                break;
        }
    }

    /**
     * Each bet costs 2, so the total is the bet count times 2: 6 bets give 12. When the selection
     * is too small, the method writes a prompt and returns an empty string.
     */
    @Override
    public String changeNotice() {
        long money = 2;
        String num = "";
        if (redNums.size() >= 5 && blueNums.size() >= 2) {

            long notice = BallUtil.calcDLTNum(redNums, blueNums);
            // Fills the template's three placeholders with the bet count text, the total and the
            // unit, then renders the result as HTML. With 6 bets this gives "共6注,", "12" and "元".
            mNotice.setText(Html.fromHtml(StringUtils.replaceEach(
                    sPlTextStyle, new String[]{"ZHU", "YUAN", "DANWEI"}, new String[]{
                            "共" + notice + "注,", String.valueOf(notice * money), "元"
                    })));
            return num = notice + " 注 " + notice * money + " 元";
        } else {
            if (redNums.size() < 5) {
                mNotice.setText("请至少选择5个红球！");
            } else {
                mNotice.setText("请至少选择2个蓝球！");
            }
        }
        return num;
    }

    /**
     * Deselects everything by emptying the lists in place, then repaints both grids and resets the
     * prompt.
     */
    @Override
    public void clear() {
        redNums.clear();
        blueNums.clear();

        redAdapter.notifyDataSetChanged();
        blueAdapter.notifyDataSetChanged();

        changeNotice();
    }

    /*************
     * 彩票
     ***************************/
    private HistoryDataBean data;
    private Button historyButton;

    /**
     * @param ruleId describe 获取奖期信息
     */
    private void getHistoryData(RuleIdEnmu ruleId) {
        // A null rule id sends no request. isShowclpDialog is set to false before submitData so
        // this background load runs without a dialog.
        if (ruleId != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("LotteryId", ruleId.getRuleIds());
            isShowclpDialog = false;
            submitData(1, GloableParams.MATCH_WEBAPI_BALL_URL
                    + "GetTenBonusNotice", params);
        }

    }

    /**
     * Works like getHistoryData but asks for the current issue, and its reply is handled by the
     * code 2 branch.
     */
    private void getCurrentData(RuleIdEnmu ruleId) {
        if (ruleId != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("LotteryId", ruleId.getRuleIds());
            isShowclpDialog = false;
            submitData(2, GloableParams.MATCH_WEBAPI_BALL_URL
                    + "DLGetPrizePeriodOfNow", params);
        }
    }

    @Override
    protected void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        switch (msg.what) {
            case 1:
                // arg1 equal to 0 marks a successful request. Any other value shows a network
                // error toast.
                if (msg.arg1 == 0) {
                    if (msg.obj != null) {
                        Gson gson = new Gson();
                        HistoryDataBean mHistoryDataBean = gson.fromJson(msg.obj.toString(), HistoryDataBean.class);
                        // The parsed draw list becomes the content of the issue ListView. A new
                        // adapter replaces the previous one on each reply.
                        mIssues.setAdapter(new IssueAdapter(getActivity(), mHistoryDataBean.WareBonusNotice, R.layout.item_issue));
                    }
                } else
                    MyToast.showToast(mActivity, "请排查网络故障!");
                break;
            case 2:
                if (msg.arg1 == 0) {
                    if (msg.obj != null) {
                        LogUtil.i(getClass().getName(), msg.obj.toString());
                        Gson gson = new Gson();
                        CurrentDataBean mCurrentDataBean = gson.fromJson(msg.obj.toString(), CurrentDataBean.class);
                        // Shows the current issue number and its closing time in the header.
                        mIssue.setText("第" + mCurrentDataBean.Issue + "期   截止时间 : " + mCurrentDataBean.WareEndTime);
                    }
                } else
                    MyToast.showToast(mActivity, "请排查网络故障!");
                break;
            // Code 4 only attaches the existing adapters to the grids again. It does not change
            // the selection.
            case 4:
                redContainer.setAdapter(redAdapter);
                blueContainer.setAdapter(blueAdapter);
                break;
            case 6:
                // Code 6 is the history button reply. A failed request or an empty list shows a
                // retry toast and stops before the popup.
                if (msg.arg1 != 0) {
                    MyToast.showToast(getActivity(), "暂时无法获取数据，稍后试试");
                    break;
                }
                data = new Gson().fromJson(msg.obj.toString(), HistoryDataBean.class);
                if (data == null || data.WareBonusNotice == null || data.WareBonusNotice.size() == 0) {
                    MyToast.showToast(getActivity(), "暂时无法获取数据，稍后试试");
                    break;
                }
                // A header row is inserted at index 0 so the popup's first line labels the issue
                // and number columns.
                data.WareBonusNotice.add(0, new WareBonusNotice("期次", "开奖号码"));
                // The lottery id must be set on NearTenUtil before showHistory is called.
                NearTenUtil.setLottoryId(58);
                NearTenUtil.showHistory(getActivity(), data, historyButton);

                break;
        }
    }

    /**************
     * @describe 紧凑型设置菜单
     */
    @Override
    protected View customContentRightMenu() {
        View v = View.inflate(mActivity, R.layout.pop_jczq_right_menu, null);
        return v;
    }

    /**
     * A blank tag does nothing. A non-blank tag must be numeric because it is parsed as an int.
     * Tag 0 opens the view registered under 158.0 with lottery id 58, and tag 1 opens the help
     * page in a web fragment.
     */
    @Override
    protected void onRightTypeChanged(String tag) {
        if (!StringUtils.isBlank(tag)) {
            switch (Integer.parseInt(tag)) {
                case 0:
                    date = new Bundle();
                    date.putString("lotteryId", "58");
                    ViewsEnum.startActivity(mActivity, date, ViewsEnum.getItemById(158.0));
                    break;
                case 1:
                    date = new Bundle();
                    date.putString("title", RuleIdEnmu.getRuleIdBySalesType(58).getLotteryfullName());
                    date.putString("url", GloableParams.MATCH_WEBAPI_DLT_HELP_URL);
                    start(ThirdActivity.class, CWebFragment.class, date);
                    break;
            }
        }

    }

    @Override
    public void resetSalesType(String salesType) {

    }

}
