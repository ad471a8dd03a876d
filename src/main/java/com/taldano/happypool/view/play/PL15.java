/*
 * Runs the number-picking screen for lottery id 15 with three tabs: direct pick, which has three
 * ten-ball grids, and group-three and group-six, which share one grid. initView requests the
 * history list and the current issue, rebuilds the last tab from BallTicket.Page, and inflates
 * that tab's grid into the drawer. Each ball tap edits an Integer list and refreshes the bottom
 * notice through changeNotice. submit checks the same minimum counts, stores the pick in
 * BallTicket and opens the ticket screen. onMessageReceived handles the request replies and a
 * countdown message that re-posts itself every minute. lastPostion holds the current tab and
 * decides which lists clear, randomBall and submit touch.
 */
package com.taldano.happypool.view.play;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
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
import com.taldano.happypool.utils.DateUtil;
import com.taldano.happypool.view.activity.ThirdActivity;
import com.taldano.happypool.view.customview.DrawerLayout;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.play.ballplay.BallBaseFragment;
import com.taldano.happypool.view.play.ballplay.BallGridView;
import com.taldano.happypool.view.play.ballplay.BallItemLinear;
import com.taldano.happypool.view.play.ballplay.BallUtil;
import com.taldano.happypool.view.play.ballplay.IssueAdapter;
import com.taldano.happypool.view.play.ballplay.PoolAdapter;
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

/**
 * 体彩pl3界面
 */
@SuppressLint("ResourceAsColor")
public class PL15 extends BallBaseFragment {
    // Tab标题
    private TextView zxTitle, z3Title, z6Title;
    private ImageView tabImgView;// 下划线
    /**
     * Latest current-issue reply, set by case 2 of onMessageReceived; the countdown in case 3
     * reads its Issue and WareEndTime.
     */
    private CurrentDataBean bean;

    /**
     * Chosen positions for the direct-pick tab's three grids; the group-three and group-six tabs
     * use only gNums, and each tab switch replaces it with a new or restored list.
     */
    private List<Integer> gNums, sNums, bNums;
    // 声明自定义的适配器
    private PoolAdapter gAdapter, sAdapter, bAdapter;
    /**
     * Ball grids of the tab that is shown; only gContainer exists on the group tabs, so sContainer
     * and bContainer are used only while lastPostion is 0.
     */
    private BallGridView gContainer, sContainer, bContainer;
    // 距离结束剩余的时间
    private int issueEndTime;
    private ListView mIssues;

    private LinearLayout mRandomBall;
    private TextView mD, mH, mIssue, mNotice;
    private Button mClear, mSubmit;
    /**
     * HTML template holding the placeholders ZHU, YUAN and DANWEI, which changeNotice replaces
     * with the bet count, the price and the unit.
     */
    private String sPlTextStyle;
    /**
     * Last reply for the ten latest draws, kept after case 6 adds its header row.
     */
    private HistoryDataBean data;
    private Button historyButton;

    /**
     * Current tab index, 0 for direct pick, 1 for group-three, 2 for group-six. titleIndex also
     * uses it as the start point of the underline animation before overwriting it.
     */
    private int lastPostion = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_playpl3, container, false);
    }

    @Override
    protected void initView(View view) {

        setTitleNav(getString(R.string.lottery_name_pLl15), R.drawable.base_titile_backe, 0);
        mDrawerBall = (DrawerLayout) view.findViewById(R.id.main_drawwerLayout);
        // Clears whatever an earlier tab left in the shared drawer before the first tab is built.
        mDrawerBall.removeAllViews();
        mDrawerBall.resetScrollView();
        mIssue = (TextView) view.findViewById(R.id.ll_lottery_message_title);
        mH = (TextView) view.findViewById(R.id.tv_h);
        mD = (TextView) view.findViewById(R.id.tv_d);
        // The two countdown labels stay hidden; the remaining time is shown only through the
        // mIssue text.
        mH.setVisibility(View.INVISIBLE);
        mD.setVisibility(View.INVISIBLE);
        mIssues = (ListView) view.findViewById(R.id.lv_issue);

        mClear = (Button) view.findViewById(R.id.clear_list_btn);
        mSubmit = (Button) view.findViewById(R.id.affirm_next_btn);
        mNotice = (TextView) view.findViewById(R.id.notice_tv);
        // Must be loaded before titlePoston below, because building a tab calls changeNotice,
        // which reads this template.
        sPlTextStyle = getString(R.string.ball_botton_style);
        // 请求历史记录
        getHistoryData(RuleIdEnmu.getRuleIdBySalesType(15));
        // 请求当前期数据
        getCurrentData(RuleIdEnmu.getRuleIdBySalesType(15));
        // Reopens the tab stored in BallTicket.Page, or tab 0 when the page is -1.
        lastPostion = (BallTicket.Page == -1) ? 0 : BallTicket.Page;
        // initTab has to run before titlePoston, since titleIndex animates tabImgView and
        // recolours the three titles found here.
        initTab(view);

        titlePoston(lastPostion);

        historyButton = (Button) view.findViewById(R.id.history_button);
        historyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Uses request code 6, whose reply case 6 of onMessageReceived shows as the
                // ten-draw popup anchored on this button.
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("LotteryId", 15);
                submitData(6, GloableParams.MATCH_WEBAPI_BALL_URL + "GetTenBonusNotice", params);
            }
        });
    }

    /**
     * 初始化菜单
     */
    @Override
    protected BaseAdapter setMenuAdapter() {
        // The two entries are listed in the same order as tags 0 and 1 in onRightTypeChanged: draw
        // info, then rules.
        ArrayList<RightBean> datas = new ArrayList<BallBaseFragment.RightBean>();

        datas.add(new RightBean(0, "开奖信息"));
        datas.add(new RightBean(0, "玩法介绍"));

        return new MenuAdapter(datas);
    }

    private void initTab(View view) {
        // 定义控件并初始化
        zxTitle = (TextView) view.findViewById(R.id.tv_zx);
        z3Title = (TextView) view.findViewById(R.id.tv_zs);
        z6Title = (TextView) view.findViewById(R.id.tv_zl);
        tabImgView = (ImageView) view.findViewById(R.id.ii_category_selector);

        // 初始化动画
        // 得到顶部图片的长度
        Bitmap tabStrip = BitmapFactory.decodeResource(getActivity().getResources(),
                R.drawable.image_sliding_block_pls);
        int bitWidth = tabStrip.getWidth();
        // Centres the underline image inside the first third of the screen. For example,
        // screenWidth 1080 and a strip 120 wide give (360 - 120) / 2 = 120.
        int offset = (screenWidth / 3 - bitWidth) / 2;
        Matrix matrix = new Matrix();
        // The offset is applied through the image matrix, so the TranslateAnimation in titleIndex
        // moves the view while the image stays centred within it.
        matrix.setTranslate(offset, 0);
        tabImgView.setImageMatrix(matrix);
    }

    /**
     * 展示 直选玩法选择界面
     */
    private void ZXDrawerView() {
        mDrawerBall.removeAllViews();
        View view = View.inflate(mActivity, R.layout.fragment_zx_ball, null);
        gContainer = (BallGridView) view.findViewById(R.id.ii_zx_g_number_containers);
        sContainer = (BallGridView) view.findViewById(R.id.ii_zx_s_number_container);
        bContainer = (BallGridView) view.findViewById(R.id.ii_zx_b_number_container);
        mRandomBall = (LinearLayout) view.findViewById(R.id.ll_ball_random);
        mDrawerBall.addView(view);
        if (mDrawerBall != null) {
            mDrawerBall.resetScrollView();
        }
        // New lists are made on every tab show, so picks from another tab never carry over unless
        // BallTicket holds a saved direct-pick ticket.
        gNums = new ArrayList<Integer>();
        sNums = new ArrayList<Integer>();
        bNums = new ArrayList<Integer>();
        // Restores a direct-pick ticket (LotteryType 1) saved by submit. The static fields are set
        // to null after copying, so the restore happens only once.
        if (BallTicket.LotteryType == 1 && BallTicket.gNums != null) {
            gNums.addAll(BallTicket.gNums);
            BallTicket.gNums = null;
        }
        if (BallTicket.LotteryType == 1 && BallTicket.sNums != null) {
            sNums.addAll(BallTicket.sNums);
            BallTicket.sNums = null;
        }
        if (BallTicket.LotteryType == 1 && BallTicket.bNums != null) {
            bNums.addAll(BallTicket.bNums);
            BallTicket.bNums = null;
        }

        // Each grid gets 10 balls and is given the list that holds its picks; clear and randomBall
        // change these same lists and then call notifyDataSetChanged.
        gAdapter = new PoolAdapter(getActivity(), 10, gNums, R.drawable.daletou_btn_red_pressed);
        sAdapter = new PoolAdapter(getActivity(), 10, sNums, R.drawable.daletou_btn_red_pressed);
        bAdapter = new PoolAdapter(getActivity(), 10, bNums, R.drawable.daletou_btn_red_pressed);

        gContainer.setAdapter(gAdapter);
        sContainer.setAdapter(sAdapter);
        bContainer.setAdapter(bAdapter);

        mRandomBall.setOnClickListener(this);

        // A tap toggles a ball: if the adapter item is already in the list, the normal look
        // returns and it is removed; otherwise the pressed look is set and the tapped position is
        // added. The notice is then recalculated.
        gContainer.setOnActionUpListener(new BallGridView.OnActionUpListener() {
            @Override
            public void onActionUp(int position, View view) {
                if (gNums.contains(gAdapter.getItem(position))) {
                    ((BallItemLinear) view).setBallTextColor(R.color.red_d72d15);
                    ((BallItemLinear) view).setBallImage(R.drawable.daletou_btn_red_normal);
                    gNums.remove(gAdapter.getItem(position));
                } else {
                    ((BallItemLinear) view).setBallTextColor(R.color.white_6f);
                    ((BallItemLinear) view).setBallImage(R.drawable.daletou_btn_red_pressed);
                    gNums.add(position);
                }
                changeNotice(0);
            }
        });

        sContainer.setOnActionUpListener(new BallGridView.OnActionUpListener() {
            @Override
            public void onActionUp(int position, View view) {
                if (sNums.contains(sAdapter.getItem(position))) {
                    ((BallItemLinear) view).setBallTextColor(R.color.red_d72d15);
                    ((BallItemLinear) view).setBallImage(R.drawable.daletou_btn_red_normal);
                    sNums.remove(sAdapter.getItem(position));
                } else {
                    ((BallItemLinear) view).setBallTextColor(R.color.white_6f);
                    ((BallItemLinear) view).setBallImage(R.drawable.daletou_btn_red_pressed);
                    sNums.add(position);
                }
                changeNotice(0);
            }
        });

        bContainer.setOnActionUpListener(new BallGridView.OnActionUpListener() {
            @Override
            public void onActionUp(int position, View view) {
                if (bNums.contains(bAdapter.getItem(position))) {
                    ((BallItemLinear) view).setBallTextColor(R.color.red_d72d15);
                    ((BallItemLinear) view).setBallImage(R.drawable.daletou_btn_red_normal);
                    bNums.remove(bAdapter.getItem(position));
                } else {
                    ((BallItemLinear) view).setBallTextColor(R.color.white_6f);
                    ((BallItemLinear) view).setBallImage(R.drawable.daletou_btn_red_pressed);
                    bNums.add(position);
                }
                changeNotice(0);
            }
        });
        // Sets the notice for any restored picks, or the "at least one per position" hint when the
        // lists are empty.
        changeNotice(0);
    }

    /**
     * 展示 组三玩法选择界面
     */
    private void Z3DrawerView() {
        mDrawerBall.removeAllViews();
        View view = View.inflate(mActivity, R.layout.fragment_zn_ball, null);
        mRandomBall = (LinearLayout) view.findViewById(R.id.ll_ball_random);
        gContainer = (BallGridView) view.findViewById(R.id.ii_zx_ball_number_container);
        mDrawerBall.addView(view);
        if (mDrawerBall != null) {
            mDrawerBall.resetScrollView();
        }
        // Group-three restores from BallTicket.mNums only when the saved ticket type is 2, copying
        // it into a new list and then setting the static field to null.
        gNums = new ArrayList<Integer>();

        if (BallTicket.LotteryType == 2 && BallTicket.mNums != null) {
            gNums.addAll(BallTicket.mNums);
            BallTicket.mNums = null;
        }

        gAdapter = new PoolAdapter(getActivity(), 10, gNums, R.drawable.daletou_btn_red_pressed);
        gContainer.setAdapter(gAdapter);
        mRandomBall.setOnClickListener(this);
        gContainer.setOnActionUpListener(new BallGridView.OnActionUpListener() {
            @Override
            public void onActionUp(int position, View view) {
                if (gNums.contains(gAdapter.getItem(position))) {
                    ((BallItemLinear) view).setBallTextColor(R.color.red_d72d15);
                    ((BallItemLinear) view).setBallImage(R.drawable.daletou_btn_red_normal);
                    gNums.remove(gAdapter.getItem(position));
                } else {
                    ((BallItemLinear) view).setBallTextColor(R.color.white_6f);
                    ((BallItemLinear) view).setBallImage(R.drawable.daletou_btn_red_pressed);
                    gNums.add(position);
                }
                changeNotice(1);
            }
        });
        changeNotice(1);
    }

    /**
     * 展示 组六玩法选择界面
     */
    private void Z6DrawerView() {
        mDrawerBall.removeAllViews();
        View view = View.inflate(mActivity, R.layout.fragment_zn_ball, null);
        mRandomBall = (LinearLayout) view.findViewById(R.id.ll_ball_random);
        gContainer = (BallGridView) view.findViewById(R.id.ii_zx_ball_number_container);
        mDrawerBall.addView(view);
        if (mDrawerBall != null) {
            mDrawerBall.resetScrollView();
        }

        // Group-six (type 3) takes the saved BallTicket.mNums list object itself rather than a
        // copy, then sets the static reference to null.
        if (BallTicket.LotteryType == 3 && BallTicket.mNums != null) {
            gNums = BallTicket.mNums;
            BallTicket.mNums = null;
        } else {
            gNums = new ArrayList<Integer>();
        }
        gAdapter = new PoolAdapter(getActivity(), 10, gNums, R.drawable.daletou_btn_red_pressed);
        gContainer.setAdapter(gAdapter);
        mRandomBall.setOnClickListener(this);
        gContainer.setOnActionUpListener(new BallGridView.OnActionUpListener() {
            @Override
            public void onActionUp(int position, View view) {
                if (gNums.contains(gAdapter.getItem(position))) {
                    ((BallItemLinear) view).setBallTextColor(R.color.red_d72d15);
                    ((BallItemLinear) view).setBallImage(R.drawable.daletou_btn_red_normal);
                    gNums.remove(gAdapter.getItem(position));
                } else {
                    ((BallItemLinear) view).setBallTextColor(R.color.white_6f);
                    ((BallItemLinear) view).setBallImage(R.drawable.daletou_btn_red_pressed);
                    gNums.add(position);
                }
                changeNotice(2);
            }
        });
        changeNotice(2);
    }

    /**
     * A null rule id sends no request, so the history list stays empty.
     */
    private void getHistoryData(RuleIdEnmu euRuleId) {
        if (euRuleId != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("LotteryId", euRuleId.getRuleIds());
            // Set before each request so that submitData is called with the flag false; the
            // history button's request leaves it as it is.
            isShowclpDialog = false;
            submitData(1, GloableParams.MATCH_WEBAPI_BALL_URL + "GetTenBonusNotice", params);
        }
    }

    private void getCurrentData(RuleIdEnmu euRuleId) {
        if (euRuleId != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("LotteryId", euRuleId.getRuleIds());
            isShowclpDialog = false;
            // Request code 2; its reply fills bean and starts the per-minute countdown in
            // onMessageReceived.
            submitData(2, GloableParams.MATCH_WEBAPI_BALL_URL + "DLGetPrizePeriodOfNow", params);
        }
    }

    @Override
    protected void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        // The cases match the request codes used here: 1 history, 2 current issue, 3 countdown
        // tick, 4 rebind grids, 6 ten-draw popup. arg1 of 0 means success.
        switch (msg.what) {
        case 1: // 历史记录
            // A failed history request, with arg1 not 0, is dropped without a toast, unlike case
            // 2.
            if (msg.arg1 == 0) { // 成功
                if (msg.obj != null) {
                    Gson gson = new Gson();
                    HistoryDataBean bean = gson.fromJson(msg.obj.toString(), HistoryDataBean.class);
                    // Parsed into a local bean, so the field named bean, which the countdown uses,
                    // is not replaced.
                    mIssues.setAdapter(new IssueAdapter(getActivity(), bean.WareBonusNotice, R.layout.item_issue_z));
                } else {
                    MyToast.showToast(mActivity, "请排查网络故障!");
                }
            }
            break;
        case 2:// 加载当前期数据
            if (msg.arg1 == 0) { // 成功
                if (msg.obj != null) {
                    Gson gson = new Gson();
                    bean = gson.fromJson(msg.obj.toString(), CurrentDataBean.class);

                    // 截止时间
                    issueEndTime = (int) (DateUtil.calDateDifferent(bean.ServerTime, bean.WareEndTime) / 60L);

                    // Divides the DateUtil difference by 60 with integer division and clamps
                    // negatives to 0. For example, a difference of 150 gives 2, and -30 gives 0.
                    issueEndTime = (issueEndTime < 0) ? 0 : issueEndTime;
                    mIssue.setText("距" + bean.Issue + "期" + "   截止时间 : " + bean.WareEndTime);
                    // Starts the tick chain; case 3 posts itself again, so a tick arrives every
                    // 60,000 ms. Within this class the first tick is posted only here, after bean
                    // is set.
                    handler.sendEmptyMessageDelayed(3, 60 * 1000);
                }
            } else {
                MyToast.showToast(mActivity, "请排查网络故障!");
            }
            break;
        case 3:// 倒计时
            // Counts down by one per tick and stops at 0. The label is rebuilt from bean, so it
            // shows the issue and end time, not the counter.
            issueEndTime--;
            issueEndTime = (issueEndTime >= 0) ? issueEndTime : 0;

            mIssue.setText("距" + bean.Issue + "期" + "   截止时间 : " + bean.WareEndTime);
            handler.sendEmptyMessageDelayed(3, 60 * 1000);
            break;
        case 4:
            // Rebinds the adapters of the current tab and refreshes the notice.
            setAdapter(lastPostion);
            break;
        case 6: // 最新10期中奖信息
            if (msg.arg1 == 0 && msg.obj != null) {
                Gson gson = new Gson();
                // An empty reply falls through to the toast below, as in cases 1 and 2.
                data = gson.fromJson(msg.obj.toString(), HistoryDataBean.class);
                if (data != null) {
                    if (data.WareBonusNotice != null && data.WareBonusNotice.size() != 0) {
                        // A header row is put at index 0 only when there is at least one draw, so
                        // the popup's first line is the column titles.
                        data.WareBonusNotice.add(0, new WareBonusNotice("期次", "开奖号码"));
                        // The lottery id is set before showHistory is called.
                        NearTenUtil.setLottoryId(15);
                        NearTenUtil.showHistory(getActivity(), data, historyButton);
                    } else {
                        MyToast.showToast(getActivity(), "暂时无法获取数据，稍后试试");
                    }
                } else {
                    MyToast.showToast(getActivity(), "暂时无法获取数据，稍后试试");
                }
            } else {
                MyToast.showToast(getActivity(), "暂时无法获取数据，稍后试试");
            }
            break;

        }
    }

    @Override
    protected void setListener() {
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                clear();
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                submit();
            }
        });

        zxTitle.setOnClickListener(this);
        z3Title.setOnClickListener(this);
        z6Title.setOnClickListener(this);

    }

    /**
     * Fills the current tab's lists with machine picks through BallUtil, then refreshes the grids
     * and the notice. It is reached from the random-ball row's click.
     */
    @Override
    protected synchronized void randomBall() {// 键盘机选
        switch (lastPostion) {
        case 0:
            BallUtil.threeRandom(gNums, sNums, bNums, 10);
            break;
        case 1:
            BallUtil.Z3Random(gNums);
            break;
        case 2:
            BallUtil.Z6Random(gNums);
            break;
        }
        // Without this refresh the grids would still show the old balls, even though the lists
        // have changed.
        updatePage(lastPostion);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Rebuilds the tab only when an order item is chosen and its update flag is set. The flag
        // is cleared first, so each update is applied once.
        if (App.order.getChooseItem() != -1) {
            if (App.order.isUpdata()) {// 如果数据更新了
                App.order.setUpdata(false);
                lastPostion = (BallTicket.Page == -1) ? 0 : BallTicket.Page;
                titlePoston(lastPostion);
            }
        }
    }

    /**
     * Case 0 rebinds all three grids, while cases 1 and 2 rebind only gContainer. An index outside
     * 0 to 2 only runs changeNotice, which then does nothing.
     */
    private void setAdapter(int position) {
        switch (position) {
        case 0:
            gContainer.setAdapter(gAdapter);
            sContainer.setAdapter(sAdapter);
            bContainer.setAdapter(bAdapter);
            break;
        case 1:
            gContainer.setAdapter(gAdapter);
            break;
        case 2:
            gContainer.setAdapter(gAdapter);
            break;
        }
        changeNotice(position);
    }

    /**
     * Redraws the grids from their lists without rebinding. clear and randomBall call it after
     * changing the lists in place.
     */
    private void updatePage(int currIndex) {
        switch (currIndex) {
        case 0:
            gAdapter.notifyDataSetChanged();
            sAdapter.notifyDataSetChanged();
            bAdapter.notifyDataSetChanged();
            break;
        case 1:
            gAdapter.notifyDataSetChanged();
            break;
        case 2:
            gAdapter.notifyDataSetChanged();
            break;
        }
        changeNotice(currIndex);
    }

    @Override
    public void onClick(View v) {
        // The three tab titles and the random row share this fragment as their click listener;
        // setListener and each tab builder register them.
        switch (v.getId()) {
        case R.id.tv_zx:// 直选
            titlePoston(0);
            break;
        case R.id.tv_zs:// 组三
            titlePoston(1);
            break;
        case R.id.tv_zl:// 组六
            titlePoston(2);
            break;
        case R.id.ll_ball_random:
            randomBall();
            break;
        }
    }

    @Override
    public void initTicket() {

    }

    @Override
    public void customTicket() {

    }

    /**
     * 切换tab页
     * 
     * @param position
     */
    private void titlePoston(int position) {
        // titleIndex runs first, so lastPostion already holds the new tab when the drawer view and
        // its notice are built. Every tab switch logs the same analytics event.
        switch (position) {
        case 0:
            titleIndex(0);
            ZXDrawerView();
            // Makes a new parameter map each time with the lottery's full name.
            mMobclickAgent = new HashMap<String, String>();
            mMobclickAgent.put("click", "进入-" + RuleIdEnmu.PL15.getLotteryfullName());
            MobclickAgent.onEventValue(mActivity, "btn_1049", mMobclickAgent, 1);// 选号操作统计
            break;
        case 1:
            titleIndex(1);
            Z3DrawerView();
            mMobclickAgent = new HashMap<String, String>();
            mMobclickAgent.put("click", "进入-" + RuleIdEnmu.PL15.getLotteryfullName());
            MobclickAgent.onEventValue(mActivity, "btn_1049", mMobclickAgent, 1);// 选号操作统计
            break;
        case 2:
            titleIndex(2);
            Z6DrawerView();
            mMobclickAgent = new HashMap<String, String>();
            mMobclickAgent.put("click", "进入-" + RuleIdEnmu.PL15.getLotteryfullName());
            MobclickAgent.onEventValue(mActivity, "btn_1049", mMobclickAgent, 1);// 选号操作统计
            break;
        }
    }

    /**
     * 根据投注内容更改底栏显示
     */
    public String changeNotice(int currIndex) {
        // Returns an empty string when too few balls are picked. Otherwise it returns a summary
        // such as "3 注 6 元", with the price at 2 per bet.
        String notice = "";
        switch (currIndex) {
        case 0:
            // Each of the three positions needs at least one ball. If calcZXNum returns 6, the
            // template shows 共6注, 12 and 元, and the return value is "6 注 12 元".
            if (gNums.size() != 0 && sNums.size() != 0 && bNums.size() != 0) {
                int num = BallUtil.calcZXNum(gNums, sNums, bNums);
                String hint1 = sPlTextStyle;
                mNotice.setText(Html.fromHtml(
                        StringUtils.replaceEach(hint1, new String[] { "ZHU", "YUAN", "DANWEI" }, new String[] {
                                "共" + num + "注,", String.valueOf(num * 2), "元" })));
                notice = (num + " 注 " + num * 2 + " 元");
            } else {
                mNotice.setText("每位至少选择1个号码！");
            }
            break;
        case 1:
            // Group-three needs at least 2 balls and group-six at least 3; the bet count comes
            // from BallUtil using only the list size.
            if (gNums.size() >= 2) {
                int num = BallUtil.calcZ3Num(gNums.size());
                String hint1 = sPlTextStyle;
                mNotice.setText(Html.fromHtml(
                        StringUtils.replaceEach(hint1, new String[] { "ZHU", "YUAN", "DANWEI" }, new String[] {
                                "共" + num + "注,", String.valueOf(num * 2), "元" })));
                notice = (num + " 注 " + num * 2 + " 元");
            } else {
                mNotice.setText("请至少选择2个号码！");
            }
            break;
        case 2:
            if (gNums.size() >= 3) {
                int num = BallUtil.calcZ6Num(gNums.size());
                String hint1 = sPlTextStyle;
                mNotice.setText(Html.fromHtml(
                        StringUtils.replaceEach(hint1, new String[] { "ZHU", "YUAN", "DANWEI" }, new String[] {
                                "共" + num + "注,", String.valueOf(num * 2), "元" })));
                notice = (num + " 注 " + num * 2 + " 元");
            } else {
                mNotice.setText("请至少选择3个号码！");
            }
            break;
        }
        return notice;

    }

    @Override
    public void clear() {
        // Empties only the lists of the current tab in place, so the adapters and listeners keep
        // working with the same objects.
        switch (lastPostion) {
        case 0:
            gNums.clear();
            sNums.clear();
            bNums.clear();
            break;
        case 1:
            gNums.clear();
            break;
        case 2:
            gNums.clear();
            break;
        }
        updatePage(lastPostion);
    }

    @Override
    protected View customContentRightMenu() {
        return View.inflate(mActivity, R.layout.pop_jczq_right_menu, null);
    }

    @Override
    protected void onRightTypeChanged(String tag) {
        if (!StringUtils.isBlank(tag)) {
            // The tag must be a numeric string; a blank tag is skipped before parsing.
            switch (Integer.parseInt(tag)) {
            case 0:// 开奖信息
                date = new Bundle();
                date.putString("lotteryId", "15");
                // Opens the draw-info screen through ViewsEnum item 115.0, passing the lottery id
                // as the string "15".
                ViewsEnum.startActivity(mActivity, date, ViewsEnum.getItemById(115.0));
                break;
            case 1:// 玩法介绍
                date = new Bundle();
                date.putString("title", RuleIdEnmu.getRuleIdBySalesType(15).getLotteryfullName());
                date.putString("url", GloableParams.MATCH_WEBAPI_P3_HELP_URL);
                start(ThirdActivity.class, CWebFragment.class, date);
                break;

            }
        }
    }

    @Override
    protected String changeNotice() {
        // The no-argument version always returns this fixed string and does not read the picks;
        // the screen uses changeNotice(int).
        return "111111";
    }

    /**
     * Logs a submit event, then checks the current tab's picks against the same minimums as
     * changeNotice. It stores them in BallTicket with type 1, 2 or 3, which are the types the tab
     * builders later restore from.
     */
    private void submit() {
        mMobclickAgent = new HashMap<String, String>();
        mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(Integer.parseInt("15")).getLotteryfullName()
                + "确定");
        MobclickAgent.onEventValue(mActivity, "btn_1067", mMobclickAgent, 1);// 选号页面提交统计
        // The lottery id is set on the order before validation, so it is set even when the pick is
        // rejected.
        App.order.setLotteryId(15);
        switch (lastPostion) {
        case 0:
            if (gNums.size() != 0 && sNums.size() != 0 && bNums.size() != 0) {
                // ZXBallNumber receives the lists in the order b, s, g, while setZXData keeps them
                // as g, s, b for the later restore.
                BallTicket.setZXData(1, BallUtil.ZXBallNumber(bNums, sNums, gNums), changeNotice(0), gNums, sNums, bNums);
                startTicketActivity();
            } else {
                Toast.makeText(getActivity(), "每位至少选择1个号码！", Toast.LENGTH_SHORT).show();
            }
            break;
        case 1:

            if (gNums.size() >= 2) {
                // The notice text is computed again here and saved with the ticket.
                BallTicket.setZ3Data(2, BallUtil.Z3BallNumber(gNums), changeNotice(1), gNums);
                startTicketActivity();
            } else {
                Toast.makeText(getActivity(), "请至少选择2个号码！", Toast.LENGTH_SHORT).show();
            }
            break;
        case 2:
            if (gNums.size() >= 3) {
                BallTicket.setZ6Data(3, BallUtil.Z6BallNumber(gNums), changeNotice(2), gNums);
                startTicketActivity();
            } else {
                Toast.makeText(getActivity(), "请至少选择3个号码！", Toast.LENGTH_SHORT).show();
            }
            break;
        }

    }

    @Override
    public void resetSalesType(String salesType) {

    }

    @Override
    public void newTicket() {

    }

    private void titleIndex(int position) {
        // Slides the underline from the old third of the screen to the new one. With screenWidth
        // 1080, going from tab 0 to tab 2 moves it from 0 to 720.
        TranslateAnimation animation = new TranslateAnimation(lastPostion * screenWidth / 3, position * screenWidth / 3,
                0, 0);
        animation.setDuration(100);
        // fillAfter keeps the underline at the end point, because the view itself is never moved.
        animation.setFillAfter(true);
        // 将动画效果加到imageview上
        tabImgView.startAnimation(animation);
        // Updated after the animation is built, because the animation needs the old index as its
        // start.
        lastPostion = position;
        // All titles are reset to black first, so only the chosen tab's title ends up red.
        zxTitle.setTextColor(Color.BLACK);
        z3Title.setTextColor(Color.BLACK);
        z6Title.setTextColor(Color.BLACK);
        switch (position) {
        case 0:
            zxTitle.setTextColor(getResources().getColor(R.color.red_d72d15));
            break;
        case 1:
            z3Title.setTextColor(getResources().getColor(R.color.red_d72d15));
            break;
        case 2:
            z6Title.setTextColor(getResources().getColor(R.color.red_d72d15));
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared order data when this screen is destroyed.
        App.order.clearData();
    }

}
