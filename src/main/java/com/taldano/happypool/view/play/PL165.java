/*
 * Runs a betting screen for a draw of three values from 1 to 6, offering five play modes keyed by
 * currentRuleId "0" to "4". Each mode fills one or three K3GridView grids from its own lazily
 * built K3Item list. Every tap updates the item flags and then calls changeNotice, which
 * recomputes the bet count and the prize text in bottomText. submit reads that text and count to
 * build TicketBean_165 tickets into App.order and opens the order screen. A returned ticket is
 * replayed through mhandler to restore the selection. Separately, onResume starts a server poll:
 * the current-period response drives a one-second countdown on the base handler, and each new
 * period triggers requests for missing statistics and the previous draw's three values.
 */
package com.taldano.happypool.view.play;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.K3HistoryBean;
import com.taldano.happypool.bean.K3Item;
import com.taldano.happypool.bean.K3MissingListBean;
import com.taldano.happypool.bean.K3RightItem;
import com.taldano.happypool.bean.TicketBean;
import com.taldano.happypool.bean.TicketEngine;
import com.taldano.happypool.bean.enumbean.RuleIdEnmu;
import com.taldano.happypool.bean.ticket.TicketBean_165;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.DateUtil;
import com.taldano.happypool.utils.DensityUtil;
import com.taldano.happypool.view.activity.ThirdActivity;
import com.taldano.happypool.view.adapter.CommonAdapter;
import com.taldano.happypool.view.customview.GridRadioGroup;
import com.taldano.happypool.view.customview.K3GridView;
import com.taldano.happypool.view.customview.K3RotateAnimation;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.customview.TitleBarView;
import com.taldano.happypool.view.play.ballplay.bean.CurrentDataBean;
import com.taldano.happypool.view.play.buy.BaseBuyAnnotation;
import com.taldano.happypool.view.web.CWebFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@BaseBuyAnnotation(lotteryId = "165", childId = "Any5", salesType = "0")
@SuppressLint("ResourceAsColor")
public class PL165 extends FastBaseFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, LotteryBackGet {
    /**
     * Lottery id sent with every request and passed to TicketEngine, so all tickets built here
     * share it.
     */
    public static String LOTTERY_165 = "165";
    /**
     * Time in milliseconds of the last dismissal of the play-mode popup; onCheckedChanged refuses
     * to reopen the popup within 300 ms of it, so the tap that dismissed the popup cannot
     * immediately reopen it.
     */
    protected long LAST_POP_TIME;
    private CommonAdapter<K3HistoryBean.K3HistoryItem> adapter;
    private CheckBox allSelectText, textDouble, textSingle, textLarge, textSmall,
            titleBox;
    private LinearLayout sumfastLayout, numberImglayout;
    private RelativeLayout allSelectLayout, lotterylayout;
    private TextView allSelectMissing, bottomText, confirmText,
            title0, title1, twoSameTitle0, twoSameTitle1, twoSameTitle2;
    private TextView timerText, lotteryWaiteText, numberNotice;
    private ImageView numberImg1, numberImg2, numberImg3, expandImg;
    private GridRadioGroup saleType_grg;
    private PopupWindow pop_saleType, popRight, popHistory;
    private TitleBarView titleBarView;
    private K3HistoryBean k3HistoryBean;
    private K3GridView mGridView0, mGridView1, mGridView2;
    /**
     * Placeholder shown in place of a missing count when no statistics have arrived yet or the
     * server list is shorter than the item index.
     */
    private String missingDefaut = "- -";
    /**
     * Missing statistics from the what=4 response; it stays null until that response, so every
     * list built before then shows missingDefaut.
     */
    private K3MissingListBean k3MissingListBean;
    private ImageView clearBt;
    private TextView shakeText;
    private K3RotateAnimation animation1, animation2;
    /**
     * Set by onLoadDate; the first successful draw result shows the three images directly, and
     * later results flip in with the animations instead.
     */
    private boolean isFirstResume = true;
    /**
     * Latest current-period response; getLotteryResult derives the previous issue from its Issue,
     * so it must be filled before that call.
     */
    private CurrentDataBean bean;
    /**
     * Seconds left until the current period closes, decremented once per what=3 tick and clamped
     * at 0; reaching 0 makes the next tick request the current period again.
     */
    private int issueEndTime;
    //Data
    private List<K3Item>
            sumList = new ArrayList<>(), threeList = new ArrayList<>(), threeDiffList = new ArrayList<>(),
            twoDiffList = new ArrayList<>(), twoList1 = new ArrayList<>(), twoList2 = new ArrayList<>(), twoList3 = new ArrayList<>();
    /**
     * All-select flags for mode "1" and mode "3". Both modes share one checkbox, so the flags keep
     * each mode's state and submit adds an extra ticket when the flag is set.
     */
    private boolean allSelectThree, allSelectThreeDiff;
    /**
     * Index in App.order tickets at which addTicket inserts. It is -1 for a new bet, which inserts
     * at the front, and is taken from the order screen's "POSITION" when a ticket comes back for
     * editing; submit resets it to -1.
     */
    private int position = -1;
    private final int REQUEST_CODE = 1000 ;
    /**
     * HTML template whose "ZHU" and "YUAN" markers are replaced with the bet count and money text
     * and the prize text before it is shown in bottomText.
     */
    private String sPlTextStyle = "";// 文本样式
    /**
     * Bet count written by getIscheckNum and read by submit. It is only current if changeNotice
     * ran after the last selection change.
     */
    private int lotteryNum = 0;
    /**
     * Bet counts for mode "2": TwoSelectCheckNum is the number of checked pair-check items, and
     * TwoSelectSingleNum is checked pairs times checked singles; both are recomputed in
     * changeNotice and read by submit.
     */
    private int TwoSelectCheckNum = 0;
    private int TwoSelectSingleNum = 0;
    /**
     * Issue of the last current-period response; empty until the first one. A different non-empty
     * value in a later response signals that a new period opened.
     */
    private String issue = "";
    /**
     * Active play mode, "0" to "4". Radio button tags supply it, and every switch in the class
     * dispatches on it; an unknown value makes those switches do nothing.
     */
    private String currentRuleId = "0";
    /**
     * Defers UI work to a later looper pass. what=0 applies a radio selection from the play-mode
     * popup, what=1 re-syncs the radio group to currentRuleId, and what=5 restores a ticket's
     * numbers returned from the order screen.
     */
    protected Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The popup is closed and the title checkbox unchecked before switching, so
                    // the title arrow state matches the closed popup even when no switch happens.
                    if (pop_saleType.isShowing()) {
                        pop_saleType.dismiss();
                    }
                    titleBox.setChecked(false);
                    RadioGroup group = (RadioGroup) msg.obj;
                    int checkedId = msg.arg1;
                    // A selection equal to the group's stored id is ignored; an id of 0 falls back
                    // to the stored id, whose button is then looked up in the group.
                    if (saleType_grg.getCurrentCheckedId() != checkedId) {
                        if (checkedId == 0) {
                            checkedId = saleType_grg.getCurrentCheckedId();
                        }
                        RadioButton rb = (RadioButton) group.findViewById(checkedId);
                        if (rb.getTag() != null) {
                            // currentRuleId must hold the new mode before initCurrentViews, which
                            // switches on it. An empty history keeps each list's existing check
                            // flags instead of overwriting them.
                            currentRuleId = rb.getTag().toString();
                            initCurrentViews(new ArrayList<List<Integer>>());
                            saleType_grg.setCurrentCheckedId(checkedId);
                            currentRuleId = rb.getTag().toString();
                            changeNotice();
                        }
                    }
                    break;
                case 1:
                    saleType_grg.setCurrentCheckedByTag(currentRuleId);
                    break;
                case 5:
                    // Numbers of a ticket returned by onActivityResult, which has already set
                    // currentRuleId to the matching mode. An empty or null list leaves the screen
                    // unchanged.
                    List<List<Integer>> lists = (List<List<Integer>>) msg.obj;
                    if (lists != null && lists.size() > 0) {
                        initCurrentViews(lists);
                        saleType_grg.setCurrentCheckedByTag(currentRuleId);
                        changeNotice();
                    }
                    break;
            }

        }
    };

    @Override
    protected int onSetContainerViewId() {
        return R.layout.fragment_play_165;
    }

    @Override
    protected void onInitView() {
        // The bottom-text template is read once here; changeNotice and getIscheckNum substitute
        // into it on every update.
        sPlTextStyle = getString(R.string.k3_botton_style);
        titleBarView = (TitleBarView) containerView.findViewById(R.id.title_k3);
        titleBarView.showButtonImage(R.drawable.more_right, 4);
        titleBox = titleBarView.getTitleView();

        timerText = (TextView) containerView.findViewById(R.id.lottery_timer);// 开盘提示


//         Top line
        mGridView0 = (K3GridView) containerView.findViewById(R.id.MGridView0);
        title0 = (TextView) containerView.findViewById(R.id.line0_title);
        title1 = (TextView) containerView.findViewById(R.id.line1_title);
        allSelectLayout = (RelativeLayout) containerView.findViewById(R.id.all_select_layout);
        allSelectText = (CheckBox) containerView.findViewById(R.id.all_select);
        allSelectMissing = (TextView) containerView.findViewById(R.id.all_select_missing);

//        Two same layout
        twoSameTitle0 = (TextView) containerView.findViewById(R.id.twosame_title0);
        twoSameTitle1 = (TextView) containerView.findViewById(R.id.twosame_title1);
        twoSameTitle2 = (TextView) containerView.findViewById(R.id.twosame_title2);
        mGridView2 = (K3GridView) containerView.findViewById(R.id.MGridView2);
        mGridView1 = (K3GridView) containerView.findViewById(R.id.MGridView1);

//        Sum layout
        sumfastLayout = (LinearLayout) containerView.findViewById(R.id.sum_bottom);// 快速选号布局
        textDouble = (CheckBox) containerView.findViewById(R.id.double_tv);// 双
        textSingle = (CheckBox) containerView.findViewById(R.id.single_tv);// 单
        textLarge = (CheckBox) containerView.findViewById(R.id.large_tv);// 大
        textSmall = (CheckBox) containerView.findViewById(R.id.small_tv);// 小

//        Top line
        lotterylayout = (RelativeLayout) containerView.findViewById(R.id.lottery_number_layout);
        lotteryWaiteText = (TextView) containerView.findViewById(R.id.lottery_number);
        numberImglayout = (LinearLayout) containerView.findViewById(R.id.lottery_number_text);
        numberImg1 = (ImageView) containerView.findViewById(R.id.lottery_number_img1);
        numberImg2 = (ImageView) containerView.findViewById(R.id.lottery_number_img2);
        numberImg3 = (ImageView) containerView.findViewById(R.id.lottery_number_img3);
        numberNotice = (TextView) containerView.findViewById(R.id.lottery_notice);
        expandImg = (ImageView) containerView.findViewById(R.id.history_expand);// 开奖历史展开状态

//        Bottom bar
        shakeText = (TextView) containerView.findViewById(R.id.shake_text);
        clearBt = (ImageView) containerView.findViewById(R.id.iv_clear);
        bottomText = (TextView) containerView.findViewById(R.id.bottom_text);
        confirmText = (TextView) containerView.findViewById(R.id.tv_confirm);
        // The popup is built before initSumPlay, because the mode radio group it creates must
        // exist before any mode switch. The screen always starts in mode "0" with an empty
        // history, and the flip animations last 1000 ms.
        initSelectPop();
        initSumPlay(new ArrayList<List<Integer>>());
        initAnimation(1000);
    }

    @Override
    protected void onInitListener() {
        // The title checkbox and the all-select checkbox report through onCheckedChanged; the
        // quick-pick checkboxes, buttons and result area report through onClick.
        titleBox.setOnCheckedChangeListener(this);
        textDouble.setOnClickListener(this);
        textSmall.setOnClickListener(this);
        textSingle.setOnClickListener(this);
        textLarge.setOnClickListener(this);
        shakeText.setOnClickListener(this);
        clearBt.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        allSelectText.setOnCheckedChangeListener(this);
        lotterylayout.setOnClickListener(this);
        titleBarView.setLeftButtonClickListener(new TitleBarView.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }
        });
        titleBarView.setRightButtonClickListener(new TitleBarView.OnRightButtonClickListener() {
            @Override
            public void onRightButtonClick(View v) {
                showRightWindow();
            }
        });
        // Grid 1 is only populated in mode "2", as the single-value row. Checking single i
        // unchecks pair i in grid 0, so a pair and a single can never share a value; for example,
        // choosing "3" clears "33".
        mGridView1.setOnConvertViewclickListner(new K3GridView.OnConvertViewClickListner() {
            @Override
            public void onConvertViewClick(K3Item item, int position) {
                item.isCheck = !item.isCheck;
                mGridView1.getmAdapter().notifyDataSetChanged();
                // selectList mirrors the checked texts without duplicates: a newly checked text is
                // added once, and an unchecked text is removed.
                if (item.isCheck && !mGridView1.selectList.contains(item.itemText)) {
                    mGridView1.selectList.add(item.itemText);
                } else if (mGridView1.selectList.contains(item.itemText)) {
                    mGridView1.selectList.remove(item.itemText);
                }
                if (item.isCheck && mGridView0.getmAdapter().getItem(position).isCheck) {
                    mGridView0.getmAdapter().setNotSelect(position, false);
                }
                changeNotice();
            }
        });
        // Grid 2 holds the pair-check row in mode "2"; it has no cross-row rule, so it only
        // toggles, mirrors selectList and refreshes the notice.
        mGridView2.setOnConvertViewclickListner(new K3GridView.OnConvertViewClickListner() {
            @Override
            public void onConvertViewClick(K3Item item, int position) {
                item.isCheck = !item.isCheck;
                mGridView2.getmAdapter().notifyDataSetChanged();
                if (item.isCheck && !mGridView2.selectList.contains(item.itemText)) {
                    mGridView2.selectList.add(item.itemText);
                } else if (mGridView2.selectList.contains(item.itemText)) {
                    mGridView2.selectList.remove(item.itemText);
                }
                changeNotice();
            }
        });
        // Grid 0 is shared by every mode. After toggling, mode "0" re-derives the four quick-pick
        // checkboxes from the selection, and mode "2" applies the mirror rule of the grid 1
        // listener: checking pair i clears single i.
        mGridView0.setOnConvertViewclickListner(new K3GridView.OnConvertViewClickListner() {
            @Override
            public void onConvertViewClick(K3Item item, int position) {
                item.isCheck = !item.isCheck;
                mGridView0.getmAdapter().notifyDataSetChanged();
                if (item.isCheck && !mGridView0.selectList.contains(item.itemText)) {
                    mGridView0.selectList.add(item.itemText);
                } else if (mGridView0.selectList.contains(item.itemText)) {
                    mGridView0.selectList.remove(item.itemText);
                }
                switch (currentRuleId) {
                    case "0":
                        checkSumState(mGridView0.selectList);
                        break;
                    case "2":
                        if (item.isCheck && mGridView1.getmAdapter().getItem(position).isCheck) {
                            mGridView1.getmAdapter().setNotSelect(position, false);
                        }
                        break;
                }
                changeNotice();
            }
        });
    }

    /**
     * Re-derives the four quick-pick checkboxes from the selected sum texts. Only selections of
     * exactly 8 or exactly 4 texts that match one of the fixed sets below change them. A size-8 or
     * size-4 selection that matches no set leaves the checkboxes as they were, and any other size,
     * including 0, clears all four.
     */
    private void checkSumState(List<String> selectList) {
        if (selectList.size() == 8) {
            String[] singles = {"3", "5", "7", "9", "4", "6", "8", "10"};
            String[] smalls = {"4", "6", "8", "10", "12", "14", "16", "18"};
            String[] bigs = {"12", "14", "16", "18", "11", "13", "15", "17"};
            String[] doubles = {"3", "5", "7", "9", "11", "13", "15", "17"};

            if (equal(selectList, singles)) {
                textSingle.setChecked(false);
                textSmall.setChecked(true);
                textLarge.setChecked(false);
                textDouble.setChecked(false);
            } else if (equal(selectList, smalls)) {
                textSingle.setChecked(false);
                textSmall.setChecked(false);
                textLarge.setChecked(false);
                textDouble.setChecked(true);
            } else if (equal(selectList, bigs)) {
                textSingle.setChecked(false);
                textSmall.setChecked(false);
                textLarge.setChecked(true);
                textDouble.setChecked(false);
            } else if (equal(selectList, doubles)) {
                textSingle.setChecked(true);
                textSmall.setChecked(false);
                textLarge.setChecked(false);
                textDouble.setChecked(false);
            }

        } else if (selectList.size() == 4) {
            String[] singles = {"3", "5", "7", "9"};
            String[] smalls = {"4", "6", "8", "10"};
            String[] bigs = {"12", "14", "16", "18"};
            String[] doubles = {"11", "13", "15", "17"};
            if (equal(selectList, singles)) {
                textSingle.setChecked(true);
                textSmall.setChecked(true);
                textLarge.setChecked(false);
                textDouble.setChecked(false);
            } else if (equal(selectList, smalls)) {
                textSingle.setChecked(false);
                textSmall.setChecked(true);
                textLarge.setChecked(false);
                textDouble.setChecked(true);
            } else if (equal(selectList, bigs)) {
                textSingle.setChecked(false);
                textSmall.setChecked(false);
                textLarge.setChecked(true);
                textDouble.setChecked(true);
            } else if (equal(selectList, doubles)) {
                textSingle.setChecked(true);
                textSmall.setChecked(false);
                textLarge.setChecked(true);
                textDouble.setChecked(false);
            }
        } else {
            textSingle.setChecked(false);
            textSmall.setChecked(false);
            textLarge.setChecked(false);
            textDouble.setChecked(false);
        }
    }

    /**
     * Resets the first-display flag each time data loading starts, so the next draw result is
     * shown without the flip animation.
     */
    @Override
    protected void onLoadDate() {
        isFirstResume = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a new current-period request; its response restarts the countdown
        // chain on the base handler.
        getCurrentData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the screen discards the order being built and drops any pending countdown ticks
        // on the base handler, so no tick runs after destruction.
        App.resetOrderBean();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Requests the current period for this lottery; the answer arrives in onMessageReceived as
     * what=2.
     */
    private void getCurrentData() {
        isShowclpDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("LotteryId", LOTTERY_165);
        isShowclpDialog = false;
        submitData(2, GloableParams.MATCH_WEBAPI_BALL_URL + "DLGetPrizePeriodOfNow", params);
    }

    /**
     * Requests the draw result of the period before the current one; the answer arrives as
     * what=55. Issue must be numeric or Integer.valueOf throws; for example, an Issue of "1024"
     * asks for 1023. Without a bean or Issue nothing is sent.
     */
    private void getLotteryResult() {
        if (this.bean != null && this.bean.Issue != null) {
            Log.i("Lottery", bean.Issue);
            int issue = Integer.valueOf(this.bean.Issue);
            Map<String, Object> params = new HashMap<>();
            params.put("LotteryId", LOTTERY_165);
            params.put("Issue", issue - 1);// 上一期
            isShowclpDialog = false;
            submitData(55, GloableParams.MATCH_WEBAPI_URL + "api/Notice/GetNumberDrawResult", params);
        }
    }

    /**
     * Requests the missing statistics with no parameters; the answer arrives as what=4 and
     * refreshes the current mode's missing labels.
     */
    private void getMissingDate() {
        Map<String, Object> params = new HashMap<>();
        isShowclpDialog = false;
        submitData(4, GloableParams.MATCH_WEBAPI_BALL_URL + "GetK3CurrentNumberMissing", params);
    }

    /**
     * Order-insensitive comparison: it is true only when both are non-null, the sizes match and
     * every array entry is in the list. Empty inputs give false because equal is never set.
     * Duplicates are not counted, so a list ["3","3"] equals the array {"3","3"} but not
     * {"3","5"}.
     */
    private boolean equal(List<String> selectList, String[] selects) {
        boolean equal = false;
        boolean result = selectList != null && selects != null;
        if (result) {
            if (selectList.size() == selects.length) {
                for (String s : selects) {
                    if (!selectList.contains(s)) {
                        return false;
                    }
                    equal = selectList.contains(s);
                }
            }
        }
        return equal;
    }

    /**
     * Shows the sum mode: 16 items for sums 3 to 18, laid out in 4 columns. The first call builds
     * the items with a fixed prize table that is symmetric around 10.5. Later calls refresh the
     * missing labels and either apply history or keep the current checks.
     */
    private void initSumPlay(List<List<Integer>> history) {

        title0.setText("猜开奖号码相加的和");
        title1.setText("快速选号");
        hideTwoSameLayout();
        title1.setVisibility(View.VISIBLE);
        allSelectLayout.setVisibility(View.GONE);
        sumfastLayout.setVisibility(View.VISIBLE);
        if (sumList.size() == 0) {
            for (int i = 3; i <= 18; i++) {
                int bonus = 0;
                // Prize per sum, mirrored so that s and 21 - s pay the same; for example, 3 and 18
                // pay 240 and 10 and 11 pay 9. getIscheckNum reads these values to show the prize
                // range.
                if (i == 3 || i == 18) {
                    bonus = 240;
                } else if (i == 4 || i == 17) {
                    bonus = 80;
                } else if (i == 5 || i == 16) {
                    bonus = 40;
                } else if (i == 6 || i == 15) {
                    bonus = 25;
                } else if (i == 7 || i == 14) {
                    bonus = 16;
                } else if (i == 8 || i == 13) {
                    bonus = 12;
                } else if (i == 9 || i == 12) {
                    bonus = 10;
                } else if (i == 10 || i == 11) {
                    bonus = 9;
                }
                // Sum i uses missing entry i - 3, because the server list starts at sum 3; for
                // example, sum 10 reads index 7. A short or absent list falls back to the
                // placeholder.
                K3Item item = new K3Item(i + "",
                        (k3MissingListBean == null || k3MissingListBean.NumberMissingSum == null) ?
                                missingDefaut : k3MissingListBean.NumberMissingSum.size() <= i - 3 ?
                                missingDefaut : k3MissingListBean.NumberMissingSum.get(i - 3) + "",
                        bonus);
                sumList.add(item);
            }
        } else {
            if (sumList != null) {
                int k = 0;
                List<Integer> select = new ArrayList<Integer>();
                List<String> doss = new ArrayList<String>();
                // Only the first number list of a returned ticket is used.
                if (history != null && history.size() > 0) {
                    select.addAll(history.get(0));
                }
                for (int i = 0; i < sumList.size(); i++) {
                    sumList.get(i).missing = (k3MissingListBean == null || k3MissingListBean.NumberMissingSum == null) ?
                            missingDefaut : k3MissingListBean.NumberMissingSum.size() <= i ?
                            missingDefaut : k3MissingListBean.NumberMissingSum.get(i) + "";
                    if (select.size() != 0) {
                        // k walks the history in step with the items, so history must be in
                        // ascending order. For [4, 10], "4" at index 1 and "10" at index 7 both
                        // match; for [10, 4], "4" is passed before k moves and only 10 ends up
                        // checked.
                        if (select.size() > k && sumList.get(i).itemText.equals(select.get(k) + "")) {
                            k++;
                            sumList.get(i).isCheck = true;

                            doss.add(sumList.get(i).itemText);
                        } else {
                            sumList.get(i).isCheck = false;

                        }
                    } else {
                        // Without history the existing checks are kept and only collected, so
                        // checkSumState can re-derive the quick-pick boxes after a mode switch.
                        if (sumList.get(i).isCheck) {
                            doss.add(sumList.get(i).itemText);
                        }
                    }
                }
                checkSumState(doss);

            }
        }
        mGridView0.setNumColumns(4);
        mGridView0.setdate(sumList);
    }

    /**
     * Shows the triple mode: six items "111" to "666", each paying 240, in 3 columns, plus the
     * shared all-select checkbox whose missing label comes from the first entry of
     * NumberMissingThreeSameGroup.
     */
    private void initThreePlay(List<List<Integer>> history) {
        title0.setText("猜豹子号(三个号码相同)");

        title1.setVisibility(View.GONE);

        hideTwoSameLayout();
        allSelectMissing.setText(
                (k3MissingListBean == null || k3MissingListBean.NumberMissingThreeSameGroup == null || k3MissingListBean.NumberMissingThreeSameGroup.size() <= 0) ?
                        "遗漏 : " + missingDefaut : "遗漏 : " + k3MissingListBean.NumberMissingThreeSameGroup.get(0));
        allSelectLayout.setVisibility(View.VISIBLE);
        // The all-select label is a two-line spannable: the title in normal style and a smaller,
        // coloured description line built by getFormateString.
        allSelectText.setText(getFormateString("三同号通选", "任意一个豹子号开出,即中40元", 12,
                R.color.green_648c78));

        sumfastLayout.setVisibility(View.GONE);
        if (threeList.size() == 0) {
            for (int i = 1; i <= 6; i++) {
                K3Item item = new K3Item(i + "" + i + i,
                        k3MissingListBean == null || k3MissingListBean.NumberMissingThreeSame == null
                                || k3MissingListBean.NumberMissingThreeSame.size() <= i - 1 ?
                                missingDefaut : k3MissingListBean.NumberMissingThreeSame.get(i - 1) + "",
                        240);
                threeList.add(item);
            }

        } else {
            if (threeList != null) {
                int k = 0;
                List<Integer> select = new ArrayList<Integer>();
                if (history != null && history.size() > 0) {
                    select.addAll(history.get(0));
                }

                // A returned ticket whose first value is 255 is the all-select ticket built in
                // submit, so the flag is restored from it. Without history the flag keeps its
                // value.
                if (select.size() > 0) {
                    allSelectThree = select.get(0) == 255;
                }

                for (int i = 0; i < threeList.size(); i++) {
                    threeList.get(i).missing = k3MissingListBean == null || k3MissingListBean.NumberMissingThreeSame == null
                            || k3MissingListBean.NumberMissingThreeSame.size() <= i ?
                            missingDefaut : k3MissingListBean.NumberMissingThreeSame.get(i) + "";
                    if (select.size() != 0) {
                        // A triple value is the digit times 111; for example, 333 matches index 2.
                        // For an all-select ticket [255] nothing matches and every triple is
                        // unchecked.
                        if (select.size() > k && select.get(k) == ((i + 1) * 111)) {
                            k++;
                            threeList.get(i).isCheck = true;
                        } else {
                            threeList.get(i).isCheck = false;
                        }
                    }
                }
            }
        }
        // setChecked fires onCheckedChanged when the state changes, which writes the flag of the
        // now-current mode and refreshes the notice.
        allSelectText.setChecked(allSelectThree);
        mGridView0.setNumColumns(3);
        mGridView0.setdate(threeList);
    }

    /**
     * Shows the three-different mode: values 1 to 6 in 6 columns with prize 0, so getIscheckNum
     * ignores these items for the prize range, plus the shared all-select checkbox for the
     * consecutive-run option.
     */
    private void initThreeDiffPlay(List<List<Integer>> history) {
        allSelectMissing.setText((k3MissingListBean == null || k3MissingListBean.NumberMissingThreeEven == null || k3MissingListBean.NumberMissingThreeEven.size() <= 0) ?
                "遗漏 : " + missingDefaut : "遗漏 : " + k3MissingListBean.NumberMissingThreeEven.get(0));
        title1.setVisibility(View.VISIBLE);
        hideTwoSameLayout();
        title0.setText("选3个不同号码,奖金40元");

        title1.setText("123/234/345/456任一开出即中10元");
        allSelectLayout.setVisibility(View.VISIBLE);
        allSelectText.setText("三连号通选");

        sumfastLayout.setVisibility(View.GONE);
        if (threeDiffList.size() == 0) {
            for (int i = 1; i <= 6; i++) {
                K3Item item = new K3Item(i + "",
                        k3MissingListBean == null || k3MissingListBean.NumberMissingThreeNotSame == null
                                || k3MissingListBean.NumberMissingThreeNotSame.size() <= i - 1 ?
                                missingDefaut : k3MissingListBean.NumberMissingThreeNotSame.get(i - 1) + "",
                        0);
                threeDiffList.add(item);
            }

        } else {
            if (threeDiffList != null) {
                int k = 0;
                List<Integer> select = new ArrayList<Integer>();
                if (history != null && history.size() > 0) {
                    select.addAll(history.get(0));
                }
                // As in mode "1", a leading 255 marks the all-select ticket and restores the flag;
                // plain values match by digit, so value 4 checks index 3.
                if (select.size() > 0) {
                    allSelectThreeDiff = select.get(0) == 255;
                }
                for (int i = 0; i < threeDiffList.size(); i++) {
                    threeDiffList.get(i).missing = k3MissingListBean == null || k3MissingListBean.NumberMissingThreeNotSame == null
                            || k3MissingListBean.NumberMissingThreeNotSame.size() <= i ?
                            missingDefaut : k3MissingListBean.NumberMissingThreeNotSame.get(i) + "";
                    if (select.size() != 0) {
                        if (select.size() > k && select.get(k) == i + 1) {
                            k++;
                            threeDiffList.get(i).isCheck = true;
                        } else {
                            threeDiffList.get(i).isCheck = false;
                        }
                    }
                }
            }
        }
        allSelectText.setChecked(allSelectThreeDiff);
        mGridView0.setNumColumns(6);
        mGridView0.setdate(threeDiffList);
    }

    /**
     * Shows the two-different mode: values 1 to 6 in 6 columns with no all-select option. Returned
     * values match by digit in ascending order, as in the other modes.
     */
    private void initTwoDiffPlay(List<List<Integer>> history) {
        hideTwoSameLayout();
        title1.setVisibility(View.GONE);
        title0.setText("选2个不同号码,任意两位开出即中8元");

        allSelectLayout.setVisibility(View.GONE);
        sumfastLayout.setVisibility(View.GONE);

        if (twoDiffList.size() == 0) {
            for (int i = 1; i <= 6; i++) {
                K3Item item = new K3Item(i + "",
                        k3MissingListBean == null || k3MissingListBean.NumberMissingTwoNotSame == null
                                || k3MissingListBean.NumberMissingTwoNotSame.size() <= i - 1 ?
                                missingDefaut : k3MissingListBean.NumberMissingTwoNotSame.get(i - 1) + "",
                        0);
                twoDiffList.add(item);
            }

        } else {
            if (twoDiffList != null) {
                int k = 0;
                List<Integer> select = new ArrayList<Integer>();
                if (history != null && history.size() > 0) {
                    select.addAll(history.get(0));
                }

                for (int i = 0; i < twoDiffList.size(); i++) {
                    twoDiffList.get(i).missing = k3MissingListBean == null || k3MissingListBean.NumberMissingTwoNotSame == null
                            || k3MissingListBean.NumberMissingTwoNotSame.size() <= i ?
                            missingDefaut : k3MissingListBean.NumberMissingTwoNotSame.get(i) + "";
                    if (select.size() != 0) {
                        if (select.size() > k && select.get(k) == i + 1) {
                            k++;
                            twoDiffList.get(i).isCheck = true;
                        } else {
                            twoDiffList.get(i).isCheck = false;
                        }
                    }
                }
            }
        }
        mGridView0.setNumColumns(6);
        mGridView0.setdate(twoDiffList);
    }

    /**
     * Shows mode "2" across three grids: pairs "11" to "66" in grid 0, singles 1 to 6 in grid 1,
     * and pair-check items "11*" to "66*" in grid 2. A history of two lists is a single-choice
     * ticket of pairs and singles. A history of one list is a pair-check ticket of indexes 1 to 6.
     */
    private void initTwoPlay(List<List<Integer>> history) {
        showTwoSameLayout();
        title0.setText("选择一对相同号和一个不同号,奖金80元");
        title1.setVisibility(View.GONE);
        allSelectLayout.setVisibility(View.GONE);
        sumfastLayout.setVisibility(View.GONE);

        List<Integer> his1 = new ArrayList<Integer>();
        List<Integer> his2 = new ArrayList<Integer>();
        List<Integer> his3 = new ArrayList<Integer>();
        if (history != null && history.size() == 2) {
            his1 = history.get(0);
            his2 = history.get(1);
        }
        if (twoList1.size() == 0) {
            for (int i = 1; i <= 6; i++) {
                // Pairs read NumberMissingTwoSame[0..5] and singles read
                // NumberMissingTwoSame[6..11]. The build loop counts i from 1, so it uses i + 5,
                // and the refresh loop counts from 0, so it uses i + 6; both address the same
                // entries.
                K3Item item = new K3Item(i + "" + i,
                        k3MissingListBean == null || k3MissingListBean.NumberMissingTwoSame == null
                                || k3MissingListBean.NumberMissingTwoSame.size() <= i - 1 ?
                                missingDefaut : k3MissingListBean.NumberMissingTwoSame.get(i - 1) + "",
                        0);
                twoList1.add(item);
            }
            mGridView0.setNumColumns(6);
            mGridView0.setdate(twoList1);
        } else {
            if (twoList1 != null) {
                int k = 0;
                for (int i = 0; i < twoList1.size(); i++) {
                    twoList1.get(i).missing = k3MissingListBean == null || k3MissingListBean.NumberMissingTwoSame == null
                            || k3MissingListBean.NumberMissingTwoSame.size() <= i ?
                            missingDefaut : k3MissingListBean.NumberMissingTwoSame.get(i) + "";
                    if (his1.size() != 0) {
                        // A pair value is the digit times 11; for example, 44 matches index 3.
                        // With an empty his1, as when a pair-check ticket returns, the pair checks
                        // are left unchanged.
                        if (his1.size() > k && his1.get(k) == (i + 1) * 11) {
                            k++;
                            twoList1.get(i).isCheck = true;
                        } else {
                            twoList1.get(i).isCheck = false;
                        }
                    }
                }
                mGridView0.setNumColumns(6);
                mGridView0.setdate(twoList1);
            }
        }
        if (twoList2.size() == 0) {
            for (int i = 1; i <= 6; i++) {
                K3Item item = new K3Item(i + "",
                        k3MissingListBean == null || k3MissingListBean.NumberMissingTwoSame == null
                                || k3MissingListBean.NumberMissingTwoSame.size() <= i + 5 ?
                                missingDefaut : k3MissingListBean.NumberMissingTwoSame.get(i + 5) + "",
                        0);
                twoList2.add(item);
            }
            mGridView1.setNumColumns(6);
            mGridView1.setdate(twoList2);
        } else {
            if (twoList2 != null) {
                int k = 0;
                for (int i = 0; i < twoList2.size(); i++) {
                    twoList2.get(i).missing = k3MissingListBean == null || k3MissingListBean.NumberMissingTwoSame == null
                            || k3MissingListBean.NumberMissingTwoSame.size() <= i + 6 ?
                            missingDefaut : k3MissingListBean.NumberMissingTwoSame.get(i + 6) + "";
                    if (his2.size() != 0) {
                        if (his2.size() > k && his2.get(k) == i + 1) {
                            k++;
                            twoList2.get(i).isCheck = true;
                        } else {
                            twoList2.get(i).isCheck = false;
                        }
                    }
                }
                mGridView1.setNumColumns(6);
                mGridView1.setdate(twoList2);
            }
        }
        // A one-list history restores only the pair-check row. The pair and single rows keep their
        // flags in that case, just as this row keeps its flags when a two-list history arrives.
        if (history != null && history.size() == 1) {
            his3 = history.get(0);
        }
        if (twoList3.size() == 0) {
            for (int i = 1; i <= 6; i++) {
                K3Item item = new K3Item(i + "" + i + "*",
                        k3MissingListBean == null || k3MissingListBean.NumberMissingTwoSameCheck == null
                                || k3MissingListBean.NumberMissingTwoSameCheck.size() <= i - 1 ?
                                missingDefaut : k3MissingListBean.NumberMissingTwoSameCheck.get(i - 1) + "",
                        0);
                twoList3.add(item);
            }

        } else {
            if (twoList3 != null) {
                int k = 0;
                for (int i = 0; i < twoList3.size(); i++) {
                    twoList3.get(i).missing = k3MissingListBean == null || k3MissingListBean.NumberMissingTwoSameCheck == null
                            || k3MissingListBean.NumberMissingTwoSameCheck.size() <= i ?
                            missingDefaut : k3MissingListBean.NumberMissingTwoSameCheck.get(i) + "";
                    if (his3.size() != 0) {
                        if (his3.size() > k && his3.get(k) == i + 1) {
                            k++;
                            twoList3.get(i).isCheck = true;
                        } else {
                            twoList3.get(i).isCheck = false;
                        }
                    }
                }

            }
        }
        mGridView2.setNumColumns(6);
        mGridView2.setdate(twoList3);
    }

    /**
     * Hides the extra titles of mode "2" and clears grids 1 and 2 only when they hold child views,
     * so the other modes show grid 0 alone.
     */
    private void hideTwoSameLayout() {
        twoSameTitle0.setVisibility(View.GONE);
        twoSameTitle1.setVisibility(View.GONE);
        twoSameTitle2.setVisibility(View.GONE);
        if (mGridView1.getChildCount() > 0) {
            mGridView1.clear();
        }
        if (mGridView2.getChildCount() > 0) {
            mGridView2.clear();
        }
    }

    private void showTwoSameLayout() {
        twoSameTitle0.setVisibility(View.VISIBLE);
        twoSameTitle1.setVisibility(View.VISIBLE);
        twoSameTitle2.setVisibility(View.VISIBLE);
    }

    /**
     * Joins title and message with a newline and styles everything from title.length() to the end,
     * newline included, with the size converted from sp to pixels and the colour resource. For a
     * 5-character title, the spans run from index 5 to the end.
     */
    private SpannableString getFormateString(String title, String message, int size,
                                             int color) {
        SpannableString formateString = new SpannableString(title + "\n" + message);
        formateString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(getActivity(), size)),
                title.length(), formateString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        formateString.setSpan(new ForegroundColorSpan(getResources().getColor(color)),
                title.length(), formateString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return formateString;
    }

    /**
     * Clears the active mode's selection. Modes "1" and "3" also drop their all-select flag. The
     * text written to bottomText afterwards is the exact prompt that submit treats as nothing
     * selected.
     */
    private void clearSelectItem() {
        switch (currentRuleId) {
            case "0":
                mGridView0.resetNotify();
                textDouble.setChecked(false);
                textLarge.setChecked(false);
                textSmall.setChecked(false);
                textSingle.setChecked(false);
                break;
            case "1":
                mGridView0.resetNotify();
                allSelectText.setChecked(false);
                allSelectThree = false;
                break;
            case "2":
                mGridView0.resetNotify();
                mGridView1.resetNotify();
                mGridView2.resetNotify();
                break;
            case "3":
                mGridView0.resetNotify();
                allSelectText.setChecked(false);
                allSelectThreeDiff = false;
                break;
            case "4":
                mGridView0.resetNotify();
                mGridView1.resetNotify();
                mGridView2.resetNotify();
                break;
        }
        bottomText.setText("0".equals(currentRuleId) || "1".equals(currentRuleId) ? "请至少选择一个选项" : "请至少选择一组选项");
    }

    /**
     * Builds tickets from the current selection and opens the order screen. The bottom text
     * doubles as the validity check: while it still shows one of the two prompts, submission is
     * refused and the prompt is shown as a toast.
     */
    private void submit() {
        String notice = bottomText.getText().toString();
        if (!"请至少选择一个选项".equals(notice) && !"请至少选择一组选项".equals(notice)) {
            if ("2".equals(currentRuleId)) {
                int number1 = 0;
                for (K3Item item : twoList1) {
                    if (item.isCheck) {
                        number1++;
                    }
                }
                int number2 = 0;
                for (K3Item item : twoList2) {
                    if (item.isCheck) {
                        number2++;
                    }
                }
                // A single-choice bet in mode "2" needs both a pair and a single; choosing only
                // one side is rejected, while choosing neither is allowed when pair-check items
                // carry the bet.
                if (number1 == 0 && number2 > 0 || number2 == 0 && number1 > 0) {
                    MyToast.showToast(getActivity(), "单选请选满一组");
                    return;
                }
            } else if ("3".equals(currentRuleId)) {
                // With all-select on, getIscheckNum accepts fewer than three picks, so this
                // rejects 1 or 2 picked numbers here. Zero picks still pass as a pure all-select
                // bet.
                if (allSelectThreeDiff) {
                    int number3 = 0;
                    for (K3Item item : threeDiffList) {
                        if (item.isCheck) {
                            number3++;
                        }
                    }
                    if (number3 < 3 && number3 > 0) {
                        MyToast.showToast(getActivity(), "单选请选满一组");
                        return;
                    }
                }
            }
            App.order.setLotteryId(165);
            TicketBean_165 ticket = (TicketBean_165) TicketEngine
                    .createTicketByLotteryId(LOTTERY_165);
            ticket.setChildId(currentRuleId);
            List<Integer> nums = new ArrayList<Integer>();
            switch (currentRuleId) {
                case "0":
                    for (K3Item item : sumList) {
                        if (item.isCheck) {
                            nums.add(Integer.valueOf(item.itemText));
                        }
                    }
                    ticket.getLotteryNums().add(nums);
                    // lotteryNum comes from the last getIscheckNum run; every selection path calls
                    // changeNotice, so it matches the checked items.
                    ticket.setLotteryInfo(lotteryNum);
                    addTicket(ticket);
                    break;
                case "1":
                    for (K3Item item : threeList) {
                        if (item.isCheck) {
                            nums.add(Integer.valueOf(item.itemText));
                        }
                    }
                    // lotteryNum already includes 1 for all-select, so the normal ticket gets the
                    // rest and is added only when at least one triple is picked. For example, 2
                    // triples plus all-select gives lotteryNum 3, which yields a 2-bet ticket and
                    // a 1-bet all-select ticket with the marker value 255.
                    if (allSelectThree) {
                        if (lotteryNum > 1) {
                            ticket.getLotteryNums().add(nums);
                            ticket.setLotteryInfo(lotteryNum - 1);
                            addTicket(ticket);
                        }

                        TicketBean_165 allticket = (TicketBean_165) TicketEngine.createTicketByLotteryId(LOTTERY_165);
                        List<Integer> allnums = new ArrayList<Integer>();
                        allnums.add(255);
                        allticket.getLotteryNums().add(allnums);
                        allticket.setChildId(TicketBean_165.ALLTHREESELECT);
                        allticket.setLotteryInfo(1);
                        addTicket(allticket);
                    } else {
                        ticket.setLotteryInfo(lotteryNum);
                        ticket.getLotteryNums().add(nums);
                        addTicket(ticket);
                    }
                    break;
                case "2":
                    for (K3Item item : twoList1) {
                        if (item.isCheck) {
                            nums.add(Integer.valueOf(item.itemText));
                        }
                    }
                    List<Integer> nums1 = new ArrayList<Integer>();
                    for (K3Item item : twoList2) {
                        if (item.isCheck) {
                            nums1.add(Integer.valueOf(item.itemText));
                        }
                    }
                    // The single-choice ticket carries two lists, pairs then singles, and counts
                    // pairs times singles. For example, 2 pairs and 3 singles give 6 bets.
                    if (TwoSelectSingleNum > 0) {
                        ticket.getLotteryNums().add(nums);
                        ticket.getLotteryNums().add(nums1);
                        ticket.setLotteryInfo(TwoSelectSingleNum);
                        addTicket(ticket);
                    }

                    // Pair-check items are sent as 1-based indexes, not as their "11*" texts,
                    // because those texts cannot be parsed as integers.
                    List<Integer> checks = new ArrayList<Integer>();
                    for (int i = 0; i < twoList3.size(); i++) {
                        K3Item item = twoList3.get(i);
                        if (item.isCheck) {
                            checks.add(i + 1);
                        }
                    }
                    if (checks.size() > 0) {
                        TicketBean_165 checklottery = (TicketBean_165) TicketEngine.createTicketByLotteryId(LOTTERY_165);
                        checklottery.setChildId(TicketBean_165.TWOSAMECHECK);
                        checklottery.setLotteryInfo(TwoSelectCheckNum);
                        checklottery.getLotteryNums().add(checks);
                        addTicket(checklottery);
                    }
                    break;
                case "3":
                    for (K3Item item : threeDiffList) {
                        if (item.isCheck) {
                            nums.add(Integer.valueOf(item.itemText));
                        }
                    }
                    // Same split as mode "1": the picked-number ticket gets lotteryNum - 1 bets,
                    // is added only when that count is positive, and the all-select ticket carries
                    // the single value 255.
                    if (allSelectThreeDiff) {
                        if (lotteryNum > 1) {
                            ticket.getLotteryNums().add(nums);
                            ticket.setLotteryInfo(lotteryNum - 1);
                            addTicket(ticket);
                        }
                        TicketBean_165 allticket = (TicketBean_165) TicketEngine.createTicketByLotteryId(LOTTERY_165);
                        allticket.setChildId(TicketBean_165.ALLTHREEDIFFSELECT);
                        allticket.setLotteryInfo(1);
                        List<Integer> allnums = new ArrayList<Integer>();
                        allnums.add(255);
                        allticket.getLotteryNums().add(allnums);
                        addTicket(allticket);
                    } else {
                        ticket.setLotteryInfo(lotteryNum);
                        ticket.getLotteryNums().add(nums);
                        addTicket(ticket);
                    }
                    break;
                case "4":
                    for (K3Item item : twoDiffList) {
                        if (item.isCheck) {
                            nums.add(Integer.valueOf(item.itemText));
                        }
                    }
                    ticket.getLotteryNums().add(nums);
                    ticket.setLotteryInfo(lotteryNum);
                    addTicket(ticket);
                    break;
            }
            // The order screen is told which class, mode and lottery it came from. The request
            // code lets onActivityResult recognise tickets sent back for editing. Afterwards the
            // insert position returns to the front and the selection is cleared.
            Bundle mBundle = new Bundle();
            mBundle.putString(App.res.getString(R.string.clazzName), PL165.class.getName());
            mBundle.putString("CURRENTID", currentRuleId);
            mBundle.putString("LOTTERYID", LOTTERY_165);
            Intent intentPlay = new Intent(mActivity, ThirdActivity.class);
            intentPlay.putExtra("fragmentName", BallBetorder.class.getName());
            intentPlay.putExtras(mBundle);
            startActivityForResult(intentPlay, REQUEST_CODE);
            position = -1;
            clearSelectItem();
        } else {
            MyToast.showToast(getActivity(), notice);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return with a "BUNDLE" holding a TicketBean under "TICKET_BUNDLE"
        // restores a selection; anything else is ignored.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && data.getBundleExtra("BUNDLE") != null) {
            Bundle bundle = data.getBundleExtra("BUNDLE");
            if (bundle.getSerializable("TICKET_BUNDLE") == null || !(bundle.getSerializable("TICKET_BUNDLE") instanceof TicketBean))
                return;
            position = bundle.getInt("POSITION");
            TicketBean orderTicket = (TicketBean) bundle.getSerializable("TICKET_BUNDLE");
            // Child ids "5", "6" and "7" reopen in modes "1", "3" and "2", so all-select and
            // pair-check tickets come back in their parent mode; any other id is used as the mode
            // directly.
            currentRuleId = orderTicket.getChildId().equals("5") ?
                    "1" : orderTicket.getChildId().equals("6") ?
                    "3" : orderTicket.getChildId().equals("7") ?
                    "2" : orderTicket.getChildId();
            List<List<Integer>> lists = orderTicket.getLotteryNums();
            Message msg = Message.obtain();
            msg.obj = lists;
            msg.what = 5;
            // The restore is queued on mhandler rather than run inline, so the views are rebuilt
            // on a later looper pass.
            mhandler.sendMessageDelayed(msg, 0);
        }
    }

    /**
     * Inserts at position, or at the front when it is -1. Because several tickets from one submit
     * go to the same index, the last one added ends up first; for example, in mode "1" the
     * all-select ticket precedes the normal one. position must not exceed the ticket count, or
     * List.add throws.
     */
    private void addTicket(TicketBean_165 ticket) {
        if (position != -1) {
            App.order.getTickets().add(position, ticket);
        } else {
            App.order.getTickets().add(0, ticket);
        }
    }

    /**
     * Picks one random bet for the active mode from three values in 1 to 6. Modes that need
     * distinct values redraw until they differ, and the notice is refreshed at the end.
     */
    @Override
    protected synchronized void randomBall() {
        mGridView0.reset();
        Random rand = new Random();
        int num1 = rand.nextInt(6) + 1;
        int num2 = rand.nextInt(6) + 1;
        int num3 = rand.nextInt(6) + 1;
        switch (currentRuleId) {
            case "0":
                // Subtracting 3 maps the sum to a list index; for example, 2 + 4 + 6 = 12 gives
                // index 9, item "12". The range 3 to 18 maps onto indexes 0 to 15, exactly the 16
                // items.
                int sum = num1 + num2 + num3 - 3;
                sumList.get(sum).isCheck = true;
                mGridView0.setdate(sumList);
                textDouble.setChecked(false);
                textSingle.setChecked(false);
                textLarge.setChecked(false);
                textSmall.setChecked(false);
                break;
            case "1":
                threeList.get(num1 - 1).isCheck = true;
                mGridView0.setdate(threeList);
                break;
            case "2":
                // Pair and single are kept different, matching the rule the grid listeners enforce
                // by hand.
                mGridView1.reset();
                mGridView2.reset();
                twoList1.get(num1 - 1).isCheck = true;
                while (num2 == num1) {
                    num2 = rand.nextInt(6) + 1;
                }
                twoList2.get(num2 - 1).isCheck = true;
                mGridView0.setdate(twoList1);
                mGridView1.setdate(twoList2);
                break;
            case "3":
                // Mode "3" is the only branch that checks the list exists first; the other
                // branches index their list directly.
                if (threeDiffList.size() != 0) {
                    threeDiffList.get(num1 - 1).isCheck = true;
                    while (num2 == num1) {
                        num2 = rand.nextInt(6) + 1;
                    }
                    threeDiffList.get(num2 - 1).isCheck = true;

                    while (num3 == num1 || num3 == num2) {
                        num3 = rand.nextInt(6) + 1;
                    }
                    threeDiffList.get(num3 - 1).isCheck = true;
                    mGridView0.setdate(threeDiffList);
                }
                break;
            case "4":
                twoDiffList.get(num1 - 1).isCheck = true;
                while (num2 == num1) {
                    num2 = rand.nextInt(6) + 1;
                }
                twoDiffList.get(num2 - 1).isCheck = true;
                mGridView0.setdate(twoDiffList);
                break;
        }
        changeNotice();
    }

    /**
     * Refreshes bottomText for the active mode. Modes "0", "1", "3" and "4" go through
     * getIscheckNum, which also sets lotteryNum. Mode "2" is computed inline because its bet mixes
     * three rows.
     */
    private void changeNotice() {
        switch (currentRuleId) {
            case "0":
                bottomText.setText(getIscheckNum(sumList, currentRuleId));
                break;
            case "1":
                bottomText.setText(getIscheckNum(threeList, currentRuleId));
                break;

            case "2":
                TwoSelectCheckNum = 0;
                TwoSelectSingleNum = 0;
                boolean isSame = false;
                // isSame becomes true when a checked pair-check index also has its pair checked,
                // which widens the prize range shown.
                for (int i = 0; i < twoList3.size(); i++) {
                    K3Item item = twoList3.get(i);
                    if (item.isCheck) {
                        TwoSelectCheckNum++;
                        if (!isSame) {
                            isSame = twoList1.get(i).isCheck;
                        }
                    }
                }
                int number1 = 0;
                for (K3Item item : twoList1) {
                    if (item.isCheck) {
                        number1++;
                    }
                }
                int number2 = 0;
                for (K3Item item : twoList2) {
                    if (item.isCheck) {
                        number2++;
                    }
                }
                TwoSelectSingleNum = number1 * number2;
                if (TwoSelectCheckNum == 0 && TwoSelectSingleNum == 0) {

                    bottomText.setText("请至少选择一组选项");
                } else {
                    String bonus;
                    // Prize text for mode "2": 80 with only single-choice bets, 15 with only
                    // pair-check bets, otherwise a range. The top of 95 is shown alone only for
                    // one pair-check, its pair and the five other singles.
                    if (TwoSelectCheckNum == 0) {
                        bonus = "80";
                    } else if (TwoSelectSingleNum == 0) {
                        bonus = "15";
                    } else if (isSame) {
                        if (TwoSelectCheckNum == 1 && number1 == 1 && number2 == 5) {
                            bonus = "95";
                        } else {
                            bonus = "15 ~ 95";
                        }
                    } else {
                        bonus = "15 ~ 80";
                    }
                    // Each bet costs 2; for example, 6 single-choice bets plus 1 pair-check bet
                    // shows 7 bets and 14.
                    CharSequence noticeText = Html.fromHtml(
                            StringUtils.replaceEach(sPlTextStyle, new String[]{
                                            "ZHU", "YUAN"},
                                    new String[]{"共 " + (TwoSelectCheckNum + TwoSelectSingleNum) + " 注  " + (TwoSelectCheckNum + TwoSelectSingleNum) * 2 + " 元",
                                            bonus + "元"}));
                    bottomText.setText(noticeText);
                }
                break;
            case "3":
                bottomText.setText(getIscheckNum(threeDiffList, currentRuleId));
                break;
            case "4":
                bottomText.setText(getIscheckNum(twoDiffList, currentRuleId));
                break;
        }
    }

    /**
     * Counts checked items and builds the notice for modes "0", "1", "3" and "4", writing
     * lotteryNum as a side effect. The early returns give the prompt text and leave lotteryNum
     * unchanged, which is harmless because submit refuses while the prompt is shown.
     */
    private CharSequence getIscheckNum(List<K3Item> lists, String currentRuleId) {
        CharSequence noticeText;
        if (lists == null) {
            noticeText = "0".equals(currentRuleId) || "1".equals(currentRuleId) ? "请至少选择一个选项" : "请至少选择一组选项";
        } else {
            int count = 0;
            int check = 0;
            int maxBonus = 0;
            // Only non-zero prizes update the range, so in practice only sum items do. The 10000
            // and 0 starting values are replaced by the first checked sum.
            int minBonus = 10000;
            String bonus = "";
            for (K3Item item : lists) {
                if (item.isCheck) {
                    count++;
                    check++;
                    if (item.bonus != 0 && item.bonus > maxBonus) {
                        maxBonus = item.bonus;
                    }
                    if (item.bonus != 0 && item.bonus < minBonus) {
                        minBonus = item.bonus;
                    }
                } else {
                    // 连续选中数达到3个后不再清零
                    if (count < 3) {
                        count = 0;
                    }
                }
            }
            if ("0".equals(currentRuleId)) {
                if (check < 1) {
                    return "请至少选择一个选项";
                }
                lotteryNum = check;
                // For example, checking sums 3 and 10 gives min 9 and max 240, which shows "9 ~
                // 240" with 2 bets costing 4.
                if (maxBonus == minBonus) {
                    bonus = maxBonus + "";
                } else {
                    bonus = minBonus + " ~ " + maxBonus;
                }
            } else if ("1".equals(currentRuleId)) {
                if (check < 1 && !allSelectText.isChecked()) {
                    return "请至少选择一个选项";
                }
                // All-select adds one bet; the prize text then spans from the all-select prize
                // alone up to both prizes together.
                lotteryNum = check;
                bonus = "240";
                if (allSelectText.isChecked()) {
                    lotteryNum += 1;
                    if (check == 0) {
                        bonus = "40";
                    } else if (check == 6) {
                        bonus = "280";
                    } else {
                        bonus = "40 ~ 280";
                    }
                }
            } else if ("3".equals(currentRuleId)) {
                if (check < 3 && !allSelectText.isChecked()) {
                    return "请至少选择一组选项";
                }
                if (check >= 3) {
                    // Number of 3-element combinations of the picks; for example, 4 picks give 4 *
                    // 3 * 2 / 6 = 4 bets. With all-select on and fewer than 3 picks, only the
                    // all-select bet counts.
                    lotteryNum = check * (check - 1) * (check - 2) / 6;
                    bonus = "40";
                } else {
                    lotteryNum = 0;
                }
                if (allSelectText.isChecked()) {
                    lotteryNum += 1;
                    if (count >= 3) {
                        if (check == 6) {
                            bonus = "40 ~ 50";
                        } else {
                            bonus = "10 ~ 50";
                        }
                    } else {
                        bonus = "10 ~ 40";
                    }
                }
            } else if ("4".equals(currentRuleId)) {
                if (check < 2) {
                    return "请至少选择一组选项";
                }
                // Number of pairs among the picks; for example, 4 picks give 4 * 3 / 2 = 6 bets.
                // With 3 or more picks the prize text becomes a range.
                lotteryNum = check * (check - 1) / 2;
                bonus = check < 3? "8":"8 ~ 24";
            }
            noticeText = Html.fromHtml(
                    StringUtils.replaceEach(sPlTextStyle, new String[]{
                                    "ZHU", "YUAN"},
                            new String[]{"共 " + lotteryNum + " 注  " + lotteryNum * 2 + " 元",
                                    bonus + "元"}));
        }
        return noticeText;
    }

    /**
     * Handles the server responses and the countdown ticks on the base handler: 2 is the current
     * period, 3 a one-second tick, 4 the missing statistics, 6 the recent history, and 55 the
     * previous draw's values. arg1 of 0 marks success.
     */
    @Override
    protected void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        switch (msg.what) {
            case 2:
                if (msg.arg1 == 0) {
                    if (msg.obj != null) {
                        Gson json = new Gson();
                        bean = json.fromJson(msg.obj.toString(), CurrentDataBean.class);
                        // Pending ticks are dropped before any new one is scheduled, so only one
                        // countdown chain runs at a time.
                        handler.removeCallbacksAndMessages(null);
                        DecimalFormat df = new DecimalFormat("00");
                        //当前期
                        if (bean.Issue == null && !TextUtils.isEmpty(issue)) {
                            timerText.setText("当前期次已截止\n 请等待下一期");
                            numberNotice.setText("当前期次已截止");
                            issueEndTime = 0;
                            handler.sendEmptyMessageDelayed(3, 1000);
                        } else {
                            // The seconds left are clamped at 0 and shown as minutes:seconds with
                            // two digits; for example, 125 shows "02:05".
                            issueEndTime = (int) DateUtil.calDateDifferent(bean.ServerTime,
                                    bean.WareEndTime);
                            issueEndTime = issueEndTime < 0 ? 0 : issueEndTime;
                            if (issueEndTime > 0) {
                                //新一期刚卖
                                if (!TextUtils.isEmpty(issue) && !bean.Issue.equals(issue)) {
                                    updateDialog("温馨提示", issue + "期已截止,新一期正在销售中");
                                }
                                timerText.setText(getFormateString(
                                        "距" + bean.Issue + "期截止", df.format(issueEndTime / 60) + ":"
                                                + df.format(issueEndTime % 60),
                                        18, R.color.white_6E));
                                // On the first response, or when the period changes, the previous
                                // issue is shown as being drawn and any displayed result flips
                                // back to the waiting text, so the old values are not shown as
                                // current.
                                if (TextUtils.isEmpty(issue) || !bean.Issue.equals(issue)) {
                                    int mIssue = Integer.valueOf(bean.Issue);
                                    numberNotice.setText(df.format(mIssue - 1) + "期开奖中");
                                    lotteryWaiteText.setVisibility(View.VISIBLE);
                                    if (numberImglayout.getVisibility() == View.VISIBLE) {
                                        lotteryWaiteText.setVisibility(View.VISIBLE);
                                        numberImglayout.startAnimation(animation1);
                                        lotteryWaiteText.startAnimation(animation2);
                                        numberImglayout.setVisibility(View.GONE);
                                    }
                                }
                                // Each response with time left refreshes the missing statistics
                                // and asks for the previous result.
                                getMissingDate();
                                getLotteryResult();
                            } else if (!TextUtils.isEmpty(issue)) {
                                timerText.setText("当前期次已截止\n 请等待下一期");
                                numberNotice.setText("当前期次已截止");
                            }
                            issue = bean.Issue;
                            handler.sendEmptyMessageDelayed(3, 1000);
                        }
                    }
                } else {
                    // A failed request schedules a tick: with time left it keeps counting down,
                    // and at 0 it requests the current period again.
                    handler.sendEmptyMessageDelayed(3, 1000);
                }
                break;
            case 3:
                if (issueEndTime != 0) {
                    DecimalFormat df = new DecimalFormat("00");
                    // The next tick is scheduled before the decrement; at 0 ticking stops and the
                    // current period is requested again, which restarts the cycle.
                    handler.sendEmptyMessageDelayed(3, 1000);
                    issueEndTime--;
                    issueEndTime = issueEndTime < 0 ? 0 : issueEndTime;
                    timerText.setText(getFormateString("距" + issue + "期截止",
                            df.format(issueEndTime / 60) + ":" + df.format(issueEndTime % 60), 18,
                            R.color.white_6E));
                } else {
                    handler.removeCallbacksAndMessages(null);
                    if (!TextUtils.isEmpty(issue)) {
                        timerText.setText("当前期次已截止\n 请等待下一期");
                        numberNotice.setText("当前期次已截止");
                    }
                    getCurrentData();
                }
                break;
            case 4:
                if (msg.arg1 == 0) {
                    Gson json = new Gson();
                    // A successful statistics response rebuilds the current mode with an empty
                    // history, which updates the missing labels and keeps the user's checks. A
                    // failure requests the statistics again at once.
                    k3MissingListBean = json.fromJson(msg.obj.toString(), K3MissingListBean.class);
                    initCurrentViews(new ArrayList<List<Integer>>());
                } else {
                    getMissingDate();
                }
                break;
            case 6:// 获取中奖后十条记录
                if (msg.arg1 == 0) {
                    Gson json = new Gson();
                    k3HistoryBean = json.fromJson(msg.obj.toString(), K3HistoryBean.class);
                    if (k3HistoryBean == null || k3HistoryBean.WareBonusNotice == null
                            || k3HistoryBean.WareBonusNotice.size() == 0) {
                        MyToast.showToast(getActivity(), "暂时无法获取数据，稍后试试");
                    } else {
                        // A header row is inserted at index 0; the history adapter styles position
                        // 0 as that header.
                        k3HistoryBean.WareBonusNotice.add(0,
                                new K3HistoryBean.K3HistoryItem("期次", "开奖号码", "和值", "形态", "大小",
                                        "单双"));
                        showHistory();
                    }
                } else {
                    MyToast.showToast(getActivity(), "暂时无法获取数据，稍后试试");
                }
                break;
            case 55:
                switch (msg.arg1) {
                    case 0:
                        JSONObject json = (JSONObject) msg.obj;
                        if (json != null) {
                            try {
                                if (!json.isNull("Result")) {
                                    JSONArray jarr = json.getJSONArray("Result");
                                    // Fewer than three values means the previous draw is not
                                    // available yet, so it is requested again at once. Clearing
                                    // isFirstResume makes the values flip in when they arrive.
                                    if (jarr.length() < 3) {
                                        getLotteryResult();
                                        isFirstResume = false;
                                    } else {
                                        setImgView(numberImg1, jarr.get(0).toString());
                                        setImgView(numberImg2, jarr.get(1).toString());
                                        setImgView(numberImg3, jarr.get(2).toString());
                                        numberNotice.setText(Integer.valueOf(issue) - 1 + "期开奖结果");
                                        if (isFirstResume) {
                                            lotteryWaiteText.setVisibility(View.GONE);
                                            numberImglayout.setVisibility(View.VISIBLE);
                                            isFirstResume = false;
                                        } else {
                                            // The flip runs only while the waiting text is
                                            // visible, so a repeated result for the same period
                                            // does not animate again.
                                            if (lotteryWaiteText.getVisibility() == View.VISIBLE) {
                                                numberImglayout.setVisibility(View.VISIBLE);
                                                lotteryWaiteText.startAnimation(animation1);
                                                numberImglayout.startAnimation(animation2);
                                                lotteryWaiteText.setVisibility(View.GONE);
                                            }
                                        }
                                        getMissingDate();
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed response, like a failed one under the default case,
                                // simply requests the result again.
                                getLotteryResult();
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        getLotteryResult();
                        break;
                }

                break;
        }
    }

    /**
     * Maps a drawn value "1" to "6" to its image; any other text leaves the image unchanged.
     */
    private void setImgView(ImageView img, String num) {
        switch (num) {
            case "1":
                img.setImageResource(R.drawable.shaizi_1);
                break;
            case "2":
                img.setImageResource(R.drawable.shaizi_2);
                break;
            case "3":
                img.setImageResource(R.drawable.shaizi_3);
                break;
            case "4":
                img.setImageResource(R.drawable.shaizi_4);
                break;
            case "5":
                img.setImageResource(R.drawable.shaizi_5);
                break;
            case "6":
                img.setImageResource(R.drawable.shaizi_6);
                break;
        }
    }

    /**
     * Builds the two rotations used as a pair: the outgoing view runs animation1 and the incoming
     * view runs animation2, each for mDuration milliseconds, with the same centre arguments.
     * fillAfter keeps each end state, and the listeners do nothing.
     */
    private void initAnimation(int mDuration) {
        int mCenterX = 80;
        int mCenterY = 120;
        animation1 = new K3RotateAnimation(0, 90, mCenterX, mCenterY);
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation1.setFillAfter(true);
        animation1.setRepeatCount(0);
        animation1.setDuration(mDuration);

        animation2 = new K3RotateAnimation(-90, 0, mCenterX, mCenterY);
        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation2.setFillAfter(true);
        animation2.setRepeatCount(0);
        animation2.setDuration(mDuration);
    }

    /**
     * Sets the title to the mode name and rebuilds that mode's grids; history is either empty,
     * which keeps the current checks, or a returned ticket's number lists.
     */
    private void initCurrentViews(List<List<Integer>> history) {
        switch (currentRuleId) {
            case "0":
                titleBox.setText("和值");
                initSumPlay(history);
                break;
            case "1":
                titleBox.setText("三同号");
                initThreePlay(history);
                break;
            case "2":
                titleBox.setText("二同号");
                initTwoPlay(history);
                break;
            case "3":
                titleBox.setText("三不同号");
                initThreeDiffPlay(history);
                break;
            case "4":
                titleBox.setText("二不同号");
                initTwoDiffPlay(history);
                break;
        }
    }

    /**
     * Builds the mode popup once. Each radio button's tag holds the rule id that the what=0
     * handler copies into currentRuleId. The group starts checked at the current mode.
     */
    private void initSelectPop() {
        if (pop_saleType == null) {
            View content_saleType = LayoutInflater.from(getActivity())
                    .inflate(R.layout.pop_k3_missing_titile, null);
            pop_saleType = new PopupWindow(content_saleType, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            saleType_grg = ((GridRadioGroup) content_saleType.findViewById(R.id.saleType_grg));
            ((RadioButton) content_saleType.findViewById(R.id.k3_rbtn0)).setText(
                    Html.fromHtml(getString(R.string.k3_childlottery_0)));
            ((RadioButton) content_saleType.findViewById(R.id.k3_rbtn1)).setText(
                    Html.fromHtml(getString(R.string.k3_childlottery_1)));
            ((RadioButton) content_saleType.findViewById(R.id.k3_rbtn2)).setText(
                    Html.fromHtml(getString(R.string.k3_childlottery_2)));
            ((RadioButton) content_saleType.findViewById(R.id.k3_rbtn3)).setText(
                    Html.fromHtml(getString(R.string.k3_childlottery_3)));
            ((RadioButton) content_saleType.findViewById(R.id.k3_rbtn4)).setText(
                    Html.fromHtml(getString(R.string.k3_childlottery_4)));
            saleType_grg.setCurrentCheckedByTag(currentRuleId);
        }
        pop_saleType.setBackgroundDrawable(new BitmapDrawable());
        pop_saleType.setOutsideTouchable(true);
        pop_saleType.setFocusable(true);
        // Recording the dismissal time lets onCheckedChanged ignore the title toggle caused by the
        // same tap.
        pop_saleType.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LAST_POP_TIME = System.currentTimeMillis();
                titleBox.setChecked(false);
                if (pop_saleType != null && pop_saleType.isShowing()) {
                    pop_saleType.dismiss();
                }
            }
        });
        // 销售方式选择
        saleType_grg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Message msg = Message.obtain();
                msg.arg1 = checkedId;
                msg.obj = group;
                msg.what = 0;
                mhandler.sendMessage(msg);
            }
        });
    }

    /**
     * Builds the top-right menu once, with three entries: the first two both open
     * PL165TrendFragment and the third opens the help page in a web fragment. The adapter hides
     * the divider on the last row, and a tap runs the entry's action before dismissing the menu.
     */
    private void showRightWindow() {
        if (popRight == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_jczq_right_menu,
                    null);
            popRight = new PopupWindow(view, DensityUtil.dip2px(mActivity, 142), ViewGroup.LayoutParams.WRAP_CONTENT);
            ListView listView = (ListView) view.findViewById(R.id.rightMenu_list);
            List<K3RightItem> datas = new ArrayList<>();
            datas.add(new K3RightItem("走势图  ", R.drawable.icon_zoushi, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    start(PL165TrendFragment.class);
                }
            }));
            datas.add(new K3RightItem("开奖信息", R.drawable.icon_kaijiangxinxi, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    start(PL165TrendFragment.class);
                }
            }));
            datas.add(new K3RightItem("玩法介绍", R.drawable.icon_wanfajieshao, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    date = new Bundle();
                    date.putString("title", RuleIdEnmu.getRuleIdBySalesType(165).getLotteryfullName());
                    date.putString("url", GloableParams.MATCH_WEBAPI_165_HELP_URL);
                    start(ThirdActivity.class, CWebFragment.class, date);

                }
            }));

            CommonAdapter<K3RightItem> adapter = new CommonAdapter<K3RightItem>(getActivity(), datas, R.layout.f_date_list_item) {
                @Override
                public void convert(ViewHolder holder, final K3RightItem item, int positon) {
                    holder.setText(R.id.tv_date, item.itemText);
                    ((TextView) holder.getView(R.id.tv_date)).setCompoundDrawablesRelativeWithIntrinsicBounds(item.leftRes, 0, 0, 0);
                    if (positon == getCount() - 1) {
                        holder.setViewVisibility(R.id.line_view, View.GONE);
                    } else {
                        holder.setViewVisibility(R.id.line_view, View.VISIBLE);
                    }
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item.listener.onClick(v);
                            if (popRight.isShowing()) {
                                popRight.dismiss();
                            }
                        }
                    });
                }
            };
            listView.setAdapter(adapter);
        }
        popRight.setFocusable(true);
        popRight.setOutsideTouchable(true);
        int width = AppUtils.getScreenWidth(mActivity);
        int height = AppUtils.getDisplayHeight(mActivity);
        // The x offset is the full screen width; the y offset is -1.1% of the display height, for
        // example -22 px at a height of 2000.
        popRight.showAsDropDown(titleBarView,width-DensityUtil.dip2px(getActivity(), 0),height*-11/1000);
    }

    /**
     * Requests the recent draw history; the answer arrives as what=6 and opens showHistory.
     */
    private void getTenList() {
        isShowclpDialog = false;
        postParms = new HashMap<>();
        submitData(6, GloableParams.BASEURL + "Phone.Match/api/Match/GetK3TenBonusNotice", postParms);
    }

    /**
     * Creates the bottom history popup, 500 dp high, on first use. initHistorypop creates the
     * adapter in the same step, so it exists before the refresh below. The expand icon shows the
     * open state until the popup is dismissed.
     */
    private void showHistory() {
        if (popHistory == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_history_list, null);
            popHistory = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(this.context, 500), true);
            initHistorypop(view);
        }
        popHistory.setAnimationStyle(android.R.style.Animation_InputMethod);// 动画
        popHistory.setFocusable(true);
        popHistory.setOutsideTouchable(true);
        popHistory.setBackgroundDrawable(new BitmapDrawable());
        popHistory.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popHistory.showAtLocation(shakeText, Gravity.BOTTOM, 0, 0);// 设置layout
        popHistory.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                expandImg.setImageResource(R.drawable.icon_history_expand);
            }
        });
        expandImg.setImageResource(R.drawable.icon_history_unexpand);
        // 刷新
        if (k3HistoryBean != null && k3HistoryBean.WareBonusNotice != null) {
            adapter.setDataAndNotify(k3HistoryBean.WareBonusNotice);
        }
    }

    /**
     * Binds history rows. Row 0 is the header inserted in onMessageReceived and gets grey styling
     * with its texts unchanged; other rows get the issue number with a suffix and the drawn digits
     * spaced out, so "123" becomes "1 2 3 ".
     */
    private void initHistorypop(View view) {
        ListView history = (ListView) view.findViewById(R.id.list_history);
        adapter = new CommonAdapter<K3HistoryBean.K3HistoryItem>(context, null,
                R.layout.item_lottery_history) {
            @Override
            public void convert(ViewHolder holder, K3HistoryBean.K3HistoryItem item, int positon) {
                if (item != null) {
                    if (positon == 0) {
                        holder.getView(R.id.list_history_layout)
                                .setBackgroundResource(R.color.lucency_f8f8f8);
                        holder.setTextColor(R.id.lottery_number,
                                getResources().getColor(R.color.gray_919191));
                        holder.setTextColor(R.id.play_name,
                                getResources().getColor(R.color.gray_919191));
                        holder.setTextColor(R.id.play_extra1,
                                getResources().getColor(R.color.gray_919191));
                        holder.setTextColor(R.id.play_extra2,
                                getResources().getColor(R.color.gray_919191));
                    } else {
                        holder.getView(R.id.list_history_layout)
                                .setBackgroundResource(R.color.white);
                        holder.setTextColor(R.id.lottery_number,
                                getResources().getColor(R.color.black_313131));
                        holder.setTextColor(R.id.play_name,
                                getResources().getColor(R.color.black_313131));
                        holder.setTextColor(R.id.play_extra1,
                                getResources().getColor(R.color.black_313131));
                        holder.setTextColor(R.id.play_extra2,
                                getResources().getColor(R.color.black_313131));
                    }
                    if (item != null) {
                        holder.setText(R.id.period, positon == 0 ? item.DrawIssue : item.DrawIssue + "期");
                        String numString = "";
                        for (int i=0;i<item.NumbersAll.length();i++){
                            numString+=item.NumbersAll.charAt(i) + " ";
                        }
                        if (positon == 0) {
                            numString = item.NumbersAll;
                        }
                        holder.setText(R.id.lottery_number, numString);
                        // The mode is read when each row is bound: mode "0" shows sum, size and
                        // parity columns, and every other mode shows only the form column.
                        if (PL165.this.currentRuleId.equals("0")) {
                            holder.setText(R.id.play_name, item.SumValue);
                            holder.setText(R.id.play_extra1, item.SumBigSmall);
                            holder.setText(R.id.play_extra2, item.SumOddEven);
                            holder.setViewVisibility(R.id.play_extra1, View.VISIBLE);
                            holder.setViewVisibility(R.id.play_extra2, View.VISIBLE);
                        } else {
                            holder.setText(R.id.play_name, item.FormType2);
                            holder.setViewVisibility(R.id.play_extra1, View.GONE);
                            holder.setViewVisibility(R.id.play_extra2, View.GONE);
                        }
                    }
                }
            }
        };
        history.setAdapter(adapter);
    }

    /**
     * Quick picks for the sum grid. Index i holds sum i + 3, so indexes 0 to 7 are sums 3 to 10
     * and 8 to 15 are sums 11 to 18, and an even index is an odd sum. When onClick runs, the
     * checkbox has already toggled, so isChecked gives its new state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:// 提交信息到fragment
                submit();
                break;
            case R.id.lottery_number_layout:// 获取中奖后的十条记录
                getTenList();
                break;
            case R.id.iv_clear:// 清除选项
                clearSelectItem();
                break;
            case R.id.shake_text:// 手摇
                randomBall();
                break;
            // The size boxes are exclusive. Turning the large box on keeps only sums 11 to 18,
            // further filtered by any parity box; for example, with the single box on, indexes 8,
            // 10, 12 and 14 give sums 11, 13, 15 and 17. Turning it off reapplies the parity
            // filter alone, or with no parity box clears sums 11 to 18.
            case R.id.large_tv:
                textSmall.setChecked(false);
                for (int i = 0; i < sumList.size(); i++) {
                    if (!textLarge.isChecked()) {
                        if (textDouble.isChecked()) {
                            sumList.get(i).isCheck = (i % 2 == 0) ? false : true;
                        } else if (textSingle.isChecked()) {
                            sumList.get(i).isCheck = (i % 2 == 0) ? true : false;
                        } else {
                            if (i >= 8) {
                                sumList.get(i).isCheck = false;
                            }
                        }
                    } else {
                        if (i <= 7) {
                            sumList.get(i).isCheck = false;
                        } else {
                            if (textDouble.isChecked()) {
                                sumList.get(i).isCheck = (i % 2 == 0) ? false : true;
                            } else if (textSingle.isChecked()) {
                                sumList.get(i).isCheck = (i % 2 == 0) ? true : false;
                            } else {
                                sumList.get(i).isCheck = true;
                            }
                        }
                    }

                }
                mGridView0.setdate(sumList);
                changeNotice();
                break;
            // Mirror of the large box for sums 3 to 10: turning the small box on keeps indexes 0
            // to 7 filtered by parity, and turning it off reapplies parity or clears sums 3 to 10.
            case R.id.small_tv:
                textLarge.setChecked(false);
                for (int i = 0; i < sumList.size(); i++) {
                    if (!textSmall.isChecked()) {
                        if (textDouble.isChecked()) {
                            sumList.get(i).isCheck = (i % 2 == 0) ? false : true;
                        } else if (textSingle.isChecked()) {
                            sumList.get(i).isCheck = (i % 2 == 0) ? true : false;
                        } else {
                            if (i <= 7) {
                                sumList.get(i).isCheck = false;
                            }
                        }
                    } else {
                        if (i >= 8) {
                            sumList.get(i).isCheck = false;
                        } else {
                            if (textDouble.isChecked()) {
                                sumList.get(i).isCheck = (i % 2 == 0) ? false : true;
                            } else if (textSingle.isChecked()) {
                                sumList.get(i).isCheck = (i % 2 == 0) ? true : false;
                            } else {
                                sumList.get(i).isCheck = true;
                            }
                        }
                    }

                }
                mGridView0.setdate(sumList);
                changeNotice();
                break;
            // The parity boxes are exclusive. The single box keeps even indexes, which are odd
            // sums such as 3, 5 and 7, narrowed by any size box; turning it off restores the size
            // filter, or with no size box clears the odd sums.
            case R.id.single_tv:
                textDouble.setChecked(false);
                for (int i = 0; i < sumList.size(); i++) {
                    if (!textSingle.isChecked()) {
                        if (textLarge.isChecked()) {
                            sumList.get(i).isCheck = (i >= 8) ? true : false;
                        } else if (textSmall.isChecked()) {
                            sumList.get(i).isCheck = (i < 8) ? true : false;
                        } else {
                            if (i % 2 == 0) {
                                sumList.get(i).isCheck = false;
                            }
                        }
                    } else {
                        if (i % 2 != 0) {
                            sumList.get(i).isCheck = false;
                        } else {
                            if (textLarge.isChecked()) {
                                sumList.get(i).isCheck = (i >= 8) ? true : false;
                            } else if (textSmall.isChecked()) {
                                sumList.get(i).isCheck = (i < 8) ? true : false;
                            } else {
                                sumList.get(i).isCheck = true;
                            }
                        }
                    }

                }
                mGridView0.setdate(sumList);
                changeNotice();
                break;
            // The double box keeps odd indexes, which are even sums such as 4, 6 and 8, narrowed
            // by any size box; turning it off restores the size filter, or with no size box clears
            // the even sums.
            case R.id.double_tv:
                textSingle.setChecked(false);
                for (int i = 0; i < sumList.size(); i++) {
                    if (!textDouble.isChecked()) {
                        if (textLarge.isChecked()) {
                            sumList.get(i).isCheck = (i >= 8) ? true : false;
                        } else if (textSmall.isChecked()) {
                            sumList.get(i).isCheck = (i < 8) ? true : false;
                        } else {
                            if (i % 2 != 0) {
                                sumList.get(i).isCheck = false;
                            }
                        }
                    } else {
                        if (i % 2 == 0) {
                            sumList.get(i).isCheck = false;
                        } else {
                            if (textLarge.isChecked()) {
                                sumList.get(i).isCheck = (i >= 8) ? true : false;
                            } else if (textSmall.isChecked()) {
                                sumList.get(i).isCheck = (i < 8) ? true : false;
                            } else {
                                sumList.get(i).isCheck = true;
                            }
                        }
                    }
                }
                mGridView0.setdate(sumList);
                changeNotice();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.csb_topbar_title:
                // The popup opens only if more than 300 ms have passed since it was dismissed;
                // otherwise the box is unchecked again, which goes through the dismiss branch
                // below.
                if (isChecked) {
                    if (System.currentTimeMillis() - LAST_POP_TIME > 300) {
                        pop_saleType.showAsDropDown(buttonView, 0, 0);
                    } else {
                        titleBox.setChecked(false);
                    }
                } else {
                    if (pop_saleType.isShowing()) {
                        pop_saleType.dismiss();
                    }
                }
                break;
            // The one all-select checkbox serves modes "1" and "3", so its state is stored into
            // the flag of whichever mode is active and the notice is recomputed.
            case R.id.all_select:
                if ("1".equals(currentRuleId)) {
                    allSelectThree = isChecked;
                }
                if ("3".equals(currentRuleId)) {
                    allSelectThreeDiff = isChecked;
                }
                changeNotice();
                break;
        }
    }

    /**
     * Left empty; this screen builds its tickets in submit instead.
     */
    @Override
    public void initTicket() {

    }

    @Override
    public void customTicket() {

    }

    @Override
    public void resetSalesType(String salesType) {

    }

    @Override
    public void newTicket() {

    }
}
