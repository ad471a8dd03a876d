/*
 * Fills the header of a bet order detail screen from a JcOrderData. init inflates a fixed layout
 * into this view, caches its children in fields and wires two click handlers. Each setData call
 * then does the work: it paints a four-step status timeline, picks a title and icon from the
 * lottery id, draws the draw result as balls or text, and chooses which money, multiple,
 * pass-mode, prize and store rows are visible. The order given to setData is kept in mJcOrderData
 * so the store click handler can read it later; before the first setData that handler does
 * nothing. Taps on the ticket photo go to the listener set with setListener.
 */
package com.taldano.happypool.view.fragment.betdetails;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.JcOrderContentData;
import com.taldano.happypool.bean.JcOrderData;
import com.taldano.happypool.bean.enumbean.RuleIdEnmu;
import com.taldano.happypool.utils.Handler_String;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.view.customview.GGDialog;
import com.taldano.happypool.view.customview.RemoteImageView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * A compound view: a LinearLayout whose children come from the inflated header layout. All three
 * constructors run init, so the view lookups and click wiring happen once however the header is
 * created.
 */
@SuppressLint("CutPasteId")
public class BetO2ODetailHeader extends LinearLayout {
    private static final String TAG = "BetO2ODetailHeader";
    /**
     * Context kept from construction; used to inflate result items, read colors and open the store
     * dialog.
     */
    private Context ctx;
    /**
     * Shows the printed amount when QuashMoney is positive, and for lottery 165 is reused to show
     * the multiple instead.
     */
    private TextView actualMoney;
    /**
     * 玩法头部标题
     */
    private RelativeLayout contentslistTitleLayout;

    /**
     * Title text built in setData from the lottery id and the order's lottery name.
     */
    private TextView tv_playTitle;
    /**
     * Shows the issue number, or the start of BuyTime when there is no issue.
     */
    private TextView tv_play_time;
    /**
     * Rule icon, set by flushPageByRuleidEnum only when a rule enum is found.
     */
    private ImageView iv_play_icon;
    //开奖号码
    private LinearLayout resultLayout;
    /**
     * Holds one inflated view per drawn number; the result helpers clear it and refill it on each
     * call.
     */
    private LinearLayout resultContent;
    //投注详情
    public TextView tvDetail;
    //追加标记
    private TextView tvAdd;
    /**
     * Shows the accepting store's name; tapping it opens the store contact dialog unless
     * IsBasedTicket is 2.
     */
    private TextView acceptTv;

    /**
     * The four step icons match entries 0 to 3 of StatsForTimeLineO2O, in this order.
     */
    private ImageView iv_bet_state;
    private ImageView iv_ticket_state;
    private ImageView iv_match_state;
    private ImageView iv_prize_state;
    private ImageView bet_state_circle;//投注状态标记对应的圆圈
    private ImageView ticket_state_circle;//出票状态标记对应的圆圈
    private ImageView match_state_circle;//开奖状态标记对应的圆圈
    private ImageView prize_state_circle;//中奖状态标记对应的圆圈

    /**
     * Step labels, each followed on a second line by a formatted time when the step value is 1 or
     * 2.
     */
    private TextView tv_bet_state;
    private TextView tv_ticket_state;
    private TextView tv_match_state;
    private TextView tv_prize_state;
    private TextView tv_scheme_title;
    private TextView tv_prize_title;
    private TextView tv_passmode_title;
    private TextView tv_scheme;//方案金额多少元
    private TextView tv_prize;//中奖金额 元
    private TextView tv_passmode;//过关方式
    private TextView tv_mul;
    private TextView tv_sponsor;//发起人
    private TextView tv_state;
    private TextView tv_orderid;
    /**
     * Shows the order's TicketsStatusDesc when it is not blank.
     */
    private TextView tvCceptanceState;
    private TextView tv_yuan;
    /**
     * Ticket photo thumbnail; loads its image from a URL and forwards taps to the listener.
     */
    private RemoteImageView iv_bonus_states;

    /**
     * Last order passed to setData; read by the store click handler, which ignores taps while it
     * is null.
     */
    private JcOrderData mJcOrderData;
    /**
     * May be null; only photo taps are reported to it.
     */
    private OnSingleDetailClickedListener listener;

    /**
     * Replaces any earlier listener; passing null stops photo taps from being reported.
     */
    public void setListener(OnSingleDetailClickedListener listener) {
        this.listener = listener;
    }

    @SuppressLint("NewApi")
    public BetO2ODetailHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public BetO2ODetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Used when the header is built in code; init gets a null AttributeSet, which it does not
     * read.
     */
    public BetO2ODetailHeader(Context context) {
        super(context);
        init(context, null);
    }
    /**
     * Prefix for the ticket photo URL: setData builds GloableParams.BASEURL + this + the first
     * photo name, so a name "p1.jpg" ends the URL with "?tofile=p1.jpg".
     */
    public static final String UPLOAD_GET_IMG_URL = "/Phone.StoreAccount/api/UserCenter/GetImg?tofile=";

    private void init(Context context, AttributeSet attrs) {
        this.ctx = context;
        // With this view as root the layout is attached here and the root is returned, so
        // view.findViewById and findViewById search the same tree.
        View view = inflate(ctx, R.layout.bet_o2odetail_header210, this);
        actualMoney = (TextView) findViewById(R.id.actualMoney);
        tv_playTitle = (TextView) findViewById(R.id.tv_play_title);
        tv_play_time = (TextView) findViewById(R.id.tv_play_time);
        iv_play_icon = (ImageView) findViewById(R.id.iv_play_icon);
        tvDetail = (TextView) findViewById(R.id.tv_detail);
        tvAdd = (TextView) findViewById(R.id.tv_add);

        iv_bet_state = (ImageView) view.findViewById(R.id.iv_bet_state);
        tvCceptanceState = (TextView) findViewById(R.id.tv_cceptance_state);
        iv_ticket_state = (ImageView) view.findViewById(R.id.iv_ticket_state);
        iv_match_state = (ImageView) view.findViewById(R.id.iv_match_state);

        contentslistTitleLayout = (RelativeLayout) view.findViewById(R.id.contentslistTitle_layout);
        resultLayout = (LinearLayout) view.findViewById(R.id.resultLayout);
        resultContent = (LinearLayout) view.findViewById(R.id.resultContent);

        iv_prize_state = (ImageView) view.findViewById(R.id.iv_prize_state);
        iv_bonus_states = (RemoteImageView) view.findViewById(R.id.iv_bonus_states);

        acceptTv = (TextView) findViewById(R.id.accept_tv);

        bet_state_circle = (ImageView) view.findViewById(R.id.bet_state_circle);
        ticket_state_circle = (ImageView) view.findViewById(R.id.ticket_state_circle);
        match_state_circle = (ImageView) view.findViewById(R.id.match_state_circle);
        prize_state_circle = (ImageView) view.findViewById(R.id.prize_state_circle);

        tv_bet_state = (TextView) view.findViewById(R.id.tv_bet_state);
        tv_ticket_state = (TextView) view.findViewById(R.id.tv_ticket_state);
        tv_match_state = (TextView) view.findViewById(R.id.tv_match_state);
        tv_prize_state = (TextView) view.findViewById(R.id.tv_prize_state);


        tv_sponsor = (TextView) view.findViewById(R.id.tv_sponsor);
        tv_passmode_title = (TextView) view.findViewById(R.id.tv_passmode_title);
        tv_passmode = (TextView) view.findViewById(R.id.tv_passmode);

        tv_scheme_title = (TextView) view.findViewById(R.id.tv_scheme_title);
        tv_scheme = (TextView) view.findViewById(R.id.tv_scheme);

        tv_prize = (TextView) view.findViewById(R.id.tv_prize);
        tv_mul = (TextView) view.findViewById(R.id.tv_mul);


        tv_state = (TextView) view.findViewById(R.id.tv_state);
        tv_orderid = (TextView) view.findViewById(R.id.tv_orderid);
        tv_prize_title = (TextView) view.findViewById(R.id.tv_prize_title);
        tv_yuan = (TextView) view.findViewById(R.id.tv_yuan);
        // Store dialog on tap: it needs a prior setData with a non-null StrInfoData and does
        // nothing while either is missing.
        acceptTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mJcOrderData!=null&&mJcOrderData.StrInfoData!=null){
                    // IsBasedTicket 2 means no dialog; setData also shows a fixed store label and
                    // strips the icon in that case.
                    if(mJcOrderData.IsBasedTicket!=2){
                        GGDialog mGGDialog = new GGDialog();
                        // Each field defaults to an empty string so the dialog gets no null when a
                        // store value is empty or null.
                        String address = "";
                        String servicePhone = "";
                        String contancts = "";
                        String tel = "";
                        if(!TextUtils.isEmpty(mJcOrderData.StrInfoData.StoreAddress)){
                            address = mJcOrderData.StrInfoData.StoreAddress;
                        }
                        if(!TextUtils.isEmpty(mJcOrderData.StrInfoData.StoreName)){
                            servicePhone = mJcOrderData.StrInfoData.StoreName;
                        }
                        if(!TextUtils.isEmpty(mJcOrderData.StrInfoData.StoreMobile)){
                            contancts = mJcOrderData.StrInfoData.StoreMobile;
                        }
                        if(!TextUtils.isEmpty(mJcOrderData.StrInfoData.StoreTel)){
                            tel += mJcOrderData.StrInfoData.StoreTel;
                        }
                        // Arguments go in this order: store name, store mobile, store tel, store
                        // address.
                        mGGDialog.showCallUptoStoreID(ctx, servicePhone, contancts, tel, address);
                    }
                }
            }
        });
        iv_bonus_states.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Photo taps are dropped when no listener is set.
                if (listener != null)
                    listener.onPhotoClick();
            }
        });
    }
    /**
     * Rebinds every header part from one order. A null order returns at once and leaves the views
     * as the last call set them. Most text fields are only set when their value is present, so a
     * blank value keeps the text from an earlier call.
     */
    public void setData(JcOrderData order, List<JcOrderContentData> contentDatas) {
        if (order == null) {
            return;
        }
        mJcOrderData = order;
        long curr_timeMillis = System.currentTimeMillis();
        // Server-adjusted clock: local time plus the offset stored under ServerDateTime_Ticks, or
        // plus 0 when none is stored.
        long now_server = curr_timeMillis + SPUtil.getLong("ServerDateTime_Ticks", 0L);
        String curr_time = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault()).format(now_server);
        String play_time = "";

        // The timeline is painted first and does not depend on the title or money logic below.
        showStatesLine(order);
        if (!TextUtils.isEmpty(order.WareIssue)) {
            // For lotteries 74 and 165 only the last two characters of WareIssue are shown, so an
            // issue "ABC123" gives "第23期 "; other lotteries show the whole issue.
            if (order.LotteryId == 74 || order.LotteryId == 165) {
                play_time = "第" + order.WareIssue.substring(order.WareIssue.length() - 2) + "期 ";
            } else {
                play_time = "第" + order.WareIssue + "期 ";
            }
        } else if (!StringUtils.isBlank(order.BuyTime)) {
            // With no issue, the first ten characters of BuyTime are shown, so BuyTime must be at
            // least that long here.
            play_time = order.BuyTime.substring(0, 10);
        }
        int lotteryId = order.LotteryId;
        RuleIdEnmu ruleid = null;
        // Ids 72 and 73 look up the rule from both lottery id and RuleId; every other id looks it
        // up from the lottery id alone.
        if (lotteryId == 72 || lotteryId == 73) {
            ruleid = RuleIdEnmu.getRuleIdByLotteryIdAndruleIds(lotteryId, order.RuleId);
        }else{
            ruleid = RuleIdEnmu.getRuleIdBySalesType(lotteryId);
        }
        // Title, result row and result content are hidden first so a reused header does not keep
        // the previous order's result; every branch below shows the title layout again.
        hide(contentslistTitleLayout,resultLayout,resultContent);
        String playTitle = "";
        // Ids 72 and 73 build their title from LotteryName1, the others from LotteryName; any id
        // not listed falls into the last branch.
        if (lotteryId == 72) {
            show(contentslistTitleLayout);
            playTitle = "竞彩足球  " + order.LotteryName1;
        } else if (lotteryId == 73) {
            show(contentslistTitleLayout);
            playTitle = "竞彩篮球  " + order.LotteryName1;
        } else if (lotteryId == 15) {
            playTitle = "排列三  " + order.LotteryName;
            show(contentslistTitleLayout);
        } else if (lotteryId == 16) {
            playTitle = "排列五  " + order.LotteryName;
            show(contentslistTitleLayout);
        } else if (lotteryId == 58) {
            playTitle = "大乐透  " + order.LotteryName;
            show(contentslistTitleLayout);
        } else if (lotteryId == 74) {
            show(contentslistTitleLayout);
            playTitle = "山东11选5  " + order.LotteryName;
        } else if (lotteryId == 10 || lotteryId == 49) {
            show(contentslistTitleLayout);
            playTitle = order.LotteryName;
        } else if (lotteryId == 165) {
            show(contentslistTitleLayout);
            playTitle = "快三" + order.LotteryName;
        } else if (lotteryId == 14) {
            show(contentslistTitleLayout);
            playTitle = "双色球" + order.LotteryName;
        } else {
            show(contentslistTitleLayout);
            playTitle = "足球单场  " + order.LotteryName;
        }
        // Only these ids show a draw result; for all others the result row stays hidden from the
        // step above.
        Integer[] intConts = {14, 15, 16, 58, 74, 165};
        List<Integer> list2 = Arrays.asList(intConts);
        if (list2.contains(lotteryId)) {
            showResultContent(lotteryId, order.Result);
        }
        List<Integer> list3 = Arrays.asList(58);
        // For lottery 58 the first content row's Pass is read, so contentDatas must be non-null
        // with at least one row then; tvAdd shows only when that Pass equals "追加".
        if (list3.contains(lotteryId) && contentDatas.get(0).Pass.equals("追加")) {
            tvAdd.setVisibility(View.VISIBLE);
        } else {
            tvAdd.setVisibility(View.GONE);
        }
        // A null rule leaves the icon as it was.
        flushPageByRuleidEnum(ruleid);
        if (!StringUtils.isBlank(play_time)) {
            tv_play_time.setText(play_time);
        }
        if (!StringUtils.isBlank(playTitle)) {
            tv_playTitle.setText(playTitle);
        }
        // Prize, photo, store and pass-mode rows start hidden; the checks below show only those
        // the order supports.
        hide(tv_prize_title, tv_prize, tv_yuan, iv_bonus_states, acceptTv,
                tv_passmode_title, tv_passmode
        );
        if (iv_bonus_states == null) {
            iv_bonus_states = (RemoteImageView) findViewById(R.id.iv_bonus_states);
        }
        // The photo, detail and printed-amount rows need at least four timeline entries; entry 1
        // is the second step, entry 2 the third, and the value 1 marks a step as reached.
        if (order != null && order.StatsForTimeLineO2O.length >= 4) {
            // A PrintMoney of "8" with a positive QuashMoney renders "实际金额:8元" with the 8 in a
            // colored span; otherwise the row is hidden.
            if (!TextUtils.isEmpty(order.PrintMoney) && order.QuashMoney>0) {
                String html = "实际金额:<font color='#d72d16'>" + order.PrintMoney + "</font>元";
                actualMoney.setText(Html.fromHtml(html));
                show(actualMoney);
            }else{
                hide(actualMoney);
            }
            // The detail link shows once the third step is reached, except for the listed ids; for
            // ids 49 and 10 reaching the second step is enough.
            if (1 == order.StatsForTimeLineO2O[2]) {
                List<Integer> archlotlist = Arrays.asList(44, 45, 46, 47, 48, 76);
                if (!archlotlist.contains(lotteryId)) {
                    show(tvDetail);
                }
            }
            if (1 == order.StatsForTimeLineO2O[1]) {
                List<Integer> lotlist = Arrays.asList(49, 10);
                if (lotlist.contains(lotteryId)) {
                    show(tvDetail);
                }
            }


            //投注完成  并且非无票  显示数据凭证
            if (order.IsBasedTicket != 2 && 1 == order.StatsForTimeLineO2O[2]) {
                // The placeholder background is set before any URL so the thumbnail shows
                // something when there is no usable photo name.
                iv_bonus_states.setBackgroundResource(R.drawable.detail_img_default);
                show(iv_bonus_states);
                // Only the first photo name is used, and only when it is not blank.
                if (order.TicketPhotoNames != null && order.TicketPhotoNames.size() > 0 && iv_bonus_states != null && !StringUtils.isBlank(order.TicketPhotoNames.get(0))) {
                    String imgPath = GloableParams.BASEURL+ UPLOAD_GET_IMG_URL + order.TicketPhotoNames.get(0);
                    System.out.println("BetO2ODetailHeader [imgPath] : "+imgPath);
                    iv_bonus_states.setImage(imgPath);
                    show(iv_bonus_states);
                }
            }

        }
        // NickName is preferred over UserName; with both empty the sponsor keeps its earlier text
        // but is still shown.
        if (!TextUtils.isEmpty(order.NickName)) {
            tv_sponsor.setText(order.NickName);
        } else if (!TextUtils.isEmpty(order.UserName)) {
            tv_sponsor.setText(order.UserName);
        }
        show(tv_sponsor);
        // Three money layouts: for these ids the scheme row carries the multiple and the pass-mode
        // row carries the money; 165 moves the multiple into actualMoney; the rest show money and
        // multiple together.
        List<Integer> lotlist = Arrays.asList(14, 15, 16, 58, 49, 10, 74);
        if (lotlist.contains(order.LotteryId)) {
            tv_scheme_title.setText("倍数:");
            tv_scheme.setText(order.Multiple);
            tv_scheme.setTextColor(App.res.getColor(R.color.black_2a2a2a));
            tv_mul.setText("倍");
            tv_passmode_title.setText("方案金额:");
            tv_passmode.setText(Html.fromHtml("<font color='#d72d16'>" + order.Money + "</font>元"));
            show(tv_passmode_title, tv_passmode);
        } else if (Arrays.asList(165).contains(order.LotteryId)) {
            hide(tv_mul);
            show(actualMoney);
            actualMoney.setText("倍数:" + order.Multiple + "倍");
            tv_scheme_title.setText("方案金额:");
            tv_scheme.setTextColor(ctx.getResources().getColor(R.color.black_2a2a2a));
            tv_scheme.setText(Html.fromHtml("<font color='#d72d16'>" + order.Money + "</font>元"));
        } else {
            //多串的过关方式
            String temPassMode = "";
            // Names "2串1" with matchCount 3 give "2串1(3场)"; with blank names the pass-mode row
            // stays hidden.
            if (!StringUtils.isBlank(order.PassModeNames)) {
                temPassMode = temPassMode + order.PassModeNames + "(" + order.matchCount + "场)";
                tv_passmode.setText(temPassMode);
                show(tv_passmode_title, tv_passmode);
            }
            // Money "10" and Multiple "5" give "10元" and "(5倍)".
            tv_scheme.setText(order.Money + "元");
            tv_mul.setText("(" + order.Multiple + "倍)");
        }
        // Prize row shows only when IsBouns is set. Bonus is used unless it is blank or "0", then
        // EstimateBouns; if both are blank, tv_prize keeps its earlier text but is still shown.
        if (order.IsBouns) {
            if (!StringUtils.isBlank(order.Bonus) && !"0".equals(order.Bonus)) {//中奖金额不为空
                tv_prize.setText(order.Bonus);
            } else if (!StringUtils.isBlank(order.EstimateBouns)) {//预计中奖金额不为空
                tv_prize.setText(order.EstimateBouns);
            }
            show(tv_prize_title, tv_prize, tv_yuan);
            // Prize step 2 or 3 labels the amount as estimated, and 1 as final. Any other value
            // leaves the title as it was, as does a timeline with fewer than four entries.
            if (order.StatsForTimeLineO2O.length >= 4 && (order.StatsForTimeLineO2O[3] == 2 || order.StatsForTimeLineO2O[3] == 3)) {
                tv_prize_title.setText("预计中奖:");
            } else if (order.StatsForTimeLineO2O.length >= 4 && order.StatsForTimeLineO2O[3] == 1) {
                tv_prize_title.setText("中奖金额:");
            }
        }
        // Order id and state lines keep their earlier text when the new value is blank.
        if (!StringUtils.isBlank(order.OrderId)) {
            tv_orderid.setText("订单编号:" + order.OrderId);
        }
        if (!TextUtils.isEmpty(order.OrderStateDesc)) {
            tv_state.setText("方案状态:" + order.OrderStateDesc);
        }
        if (!StringUtils.isBlank(order.TicketsStatusDesc)) {
            tvCceptanceState.setText(order.TicketsStatusDesc);
        }
        // The store row shows only when the store name is not blank. IsBasedTicket 2 gets a fixed
        // label with its compound drawables removed, matching the click handler's skip of the
        // dialog.
        if (order.StrInfoData != null && !StringUtils.isBlank(order.StrInfoData.StoreName)) {
            if(order.IsBasedTicket == 2){
                acceptTv.setText("受理店:彩乐瀑门店");
                acceptTv.setCompoundDrawables(null, null, null, null);
            }else{
                if(!TextUtils.isEmpty(order.StrInfoData.StoreName)){
                    acceptTv.setText("受理店:"+order.StrInfoData.StoreName);
                }
            }
            show(acceptTv);
        }
    }

    /**
     * 根据ruleID显示对应的玩法图标
     */
    private void flushPageByRuleidEnum(RuleIdEnmu ruleidEnmu) {
        // Null leaves the icon unchanged. The image set is getMinuteImgResid, applied only when
        // getImgResid is non-zero.
        if (ruleidEnmu == null) {
            return;
        } else if (ruleidEnmu.getImgResid() != 0) {
            iv_play_icon.setImageResource(ruleidEnmu.getMinuteImgResid());
        }
    }

    /**
     * 投注状态行
     * @param order
     */
    private void showStatesLine(JcOrderData order) {
        // Paints the four-step timeline from StatsForTimeLineO2O. With fewer than four entries the
        // timeline is left as it was. Each entry is read as 1 = pressed icon and filled circle
        // with a time, 2 = normal icon and outlined circle with a time, anything else = label
        // only. Entries past index 3 fall to the default case and are ignored.
        if (order == null || order.StatsForTimeLineO2O.length < 4) {
            return;
        }
        String state = "";
        for (int i = 0; i < order.StatsForTimeLineO2O.length; i++) {
            switch (i) {
                case 0:
                    // Ids 49 and 10 label the steps 投注, 出票, 开奖, 派奖; every other id uses 预约, 抢单,
                    // 出票, 派奖.
                    if(order.LotteryId == 49||order.LotteryId == 10){
                        state = "投注";
                    }else{
                        state = "预约";
                    }
                    switch (order.StatsForTimeLineO2O[i]) {
                        case 1:
                            iv_bet_state.setImageResource(R.drawable.bet_state_pressed);
                            bet_state_circle.setImageResource(R.drawable.circle_fill);
                            tv_bet_state.setText(state + "\r\n" + Handler_String.formartDate(order.BuyTime));
                            break;
                        case 2:
                            iv_bet_state.setImageResource(R.drawable.bet_state_normal);
                            bet_state_circle.setImageResource(R.drawable.circle_stroke);
                            tv_bet_state.setText(state + "\r\n" + Handler_String.formartDate(order.BuyTime));
                            break;
                        default:
                            iv_bet_state.setImageResource(R.drawable.bet_state_normal);
                            // Unlike the later steps, the first step's default still uses the
                            // filled circle.
                            bet_state_circle.setImageResource(R.drawable.circle_fill);
                            tv_bet_state.setText(state);
                            break;
                    }
                    break;
                case 1:
                    if(order.LotteryId == 49||order.LotteryId == 10){
                        state = "出票";
                    }else{
                        state = "抢单";
                    }
                    switch (order.StatsForTimeLineO2O[i]) {
                        case 1:
                            iv_ticket_state.setImageResource(R.drawable.detail_icon_accept_success);
                            ticket_state_circle.setImageResource(R.drawable.circle_fill);
                            // The "部分出票" label needs the label 出票 and a positive QuashMoney; in
                            // this step that label occurs only for ids 49 and 10.
                            if("出票".equals(state) && order.QuashMoney>0){
                                tv_ticket_state.setText("部分出票\r\n" + Handler_String.formartDate(order.PrintedTime));
                            }else{
                                tv_ticket_state.setText(state + "\r\n" + Handler_String.formartDate(order.PrintedTime));
                            }
                            break;
                        case 2:
                            iv_ticket_state.setImageResource(R.drawable.detail_icon_accept_normal);
                            ticket_state_circle.setImageResource(R.drawable.circle_stroke);
                            // Value 2 in this step shows AcceptanceTime, while value 1 shows
                            // PrintedTime.
                            tv_ticket_state.setText(state + "\r\n" + Handler_String.formartDate(order.AcceptanceTime));
                            break;
                        default:
                            iv_ticket_state.setImageResource(R.drawable.detail_icon_accept_normal);
                            ticket_state_circle.setImageResource(R.drawable.circle_stroke);
                            tv_ticket_state.setText(state);
                            break;
                    }
                    break;
                case 2:
                    if(order.LotteryId == 49||order.LotteryId == 10){
                        state = "开奖";
                    }else{
                        state = "出票";
                    }
                    switch (order.StatsForTimeLineO2O[i]) {
                        case 1:
                            iv_match_state.setImageResource(R.drawable.ticket_state_pressed);
                            match_state_circle.setImageResource(R.drawable.circle_fill);
                            // Here the label is 出票 only for ids other than 49 and 10, so partial
                            // printing is shown in this step for them.
                            if("出票".equals(state) && order.QuashMoney>0){
                                tv_match_state.setText("部分出票\r\n" + Handler_String.formartDate(order.PrintedTime));
                            }else{
                                tv_match_state.setText(state + "\r\n" + Handler_String.formartDate(order.PrintedTime));
                            }
                            break;
                        case 2:
                            iv_match_state.setImageResource(R.drawable.ticket_state_normal);
                            match_state_circle.setImageResource(R.drawable.circle_stroke);
                            tv_match_state.setText(state + "\r\n" + Handler_String.formartDate(order.PrintedTime));
                            break;
                        default:
                            iv_match_state.setImageResource(R.drawable.ticket_state_normal);
                            match_state_circle.setImageResource(R.drawable.circle_stroke);
                            tv_match_state.setText(state);
                            break;
                    }
                    break;
                case 3:
                    state = "派奖";
                    switch (order.StatsForTimeLineO2O[i]) {
                        case 1:
                            iv_prize_state.setImageResource(R.drawable.award_state_pressed);
                            prize_state_circle.setImageResource(R.drawable.circle_fill);
                            // Both shown states of the last step use ReturnAwardTime.
                            tv_prize_state.setText(state + "\r\n" + Handler_String.formartDate(order.ReturnAwardTime));
                            break;
                        case 2:
                            iv_prize_state.setImageResource(R.drawable.award_state_normal);
                            prize_state_circle.setImageResource(R.drawable.circle_stroke);
                            tv_prize_state.setText(state + "\r\n" + Handler_String.formartDate(order.ReturnAwardTime));
                            break;
                        default:
                            iv_prize_state.setImageResource(R.drawable.award_state_normal);
                            prize_state_circle.setImageResource(R.drawable.circle_stroke);
                            tv_prize_state.setText(state);
                            break;
                    }
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * Splits the result on "/" and draws it by lottery. For 14, "01/02/03/04/05/06/07" gives six
     * red balls then one blue; 58 makes the first five red; 165 uses plain text; any other id
     * makes every ball red. An empty result leaves the row hidden.
     */
    private void showResultContent(int lotteryId, String str) {
        switch (lotteryId) {
            case 14://双色球
                if (!TextUtils.isEmpty(str)) {
                    String[] nums = str.split("\\/");
                    addBall_bg(ctx, resultContent, nums, 6, R.drawable.shape_ball_red, R.color.red_d72c15, R.drawable.shape_ball_blue, R.color.blue_clauseText);
                    show(resultLayout,resultContent);
                }
                break;
            case 58://大乐透
                if (!TextUtils.isEmpty(str)) {
                    String[] nums = str.split("\\/");
                    addBall_bg(ctx, resultContent, nums, 5, R.drawable.shape_ball_red, R.color.red_d72c15, R.drawable.shape_ball_blue, R.color.blue_clauseText);
                    show(resultLayout,resultContent);
                }
                break;
            case 165:
                if (!TextUtils.isEmpty(str)) {
                    String[] nums = str.split("\\/");
                    addResult_tv(ctx, resultContent, nums, R.color.black_2a2a2a);
                    show(resultLayout,resultContent);
                }
                break;
            default:
                if (!TextUtils.isEmpty(str)) {
                    String[] nums = str.split("\\/");
                    addBall_bg(ctx, resultContent, nums, R.drawable.shape_ball_red, R.color.red_d72c15);
                    show(resultLayout,resultContent);
                }
                break;
        }

    }
    /**
     * Shows each number as plain colored text. The container is cleared first; blank or
     * non-numeric tokens are skipped, so "1/a/3" adds two views.
     */
    private void addResult_tv(Context ctx, LinearLayout mlayout, String[] ballNums, int textColorId) {
        if (ballNums == null) {
            return;
        }
        if (mlayout != null) {
            mlayout.removeAllViews();
        }
        View view;
        for (int j = 0; j < ballNums.length; j++) {
            if (!StringUtils.isBlank(ballNums[j]) && StringUtils.isNumeric(ballNums[j])) {
                view = View.inflate(ctx, R.layout.f_award_detailinfo_item_tv, null);
                TextView tv = (TextView) view.findViewById(R.id.award_info_item_tv);
                String numStr = ballNums[j];

                tv.setText(numStr);
                tv.setTextColor(App.res.getColor(textColorId));
                mlayout.addView(view);
            }
        }
    }
    //球号, 球背景res, 字体颜色textColor
    private void addBall_bg(Context context, LinearLayout mlayout, String[] ballNums, int bg_resId, int textColor) {
        if (ballNums == null) {
            return;
        }
        if (mlayout != null) {
            mlayout.removeAllViews();
        }
        View view;
        for (int j = 0; j < ballNums.length; j++) {
            if (!StringUtils.isBlank(ballNums[j]) && StringUtils.isNumeric(ballNums[j])) {
                view = View.inflate(context, R.layout.f_award_detailinfo_item_ball, null);
                TextView tv_ball = (TextView) view.findViewById(R.id.award_info_item_ball_tv_bg);
                String numStr = ballNums[j];
                tv_ball.setText(numStr);
                tv_ball.setBackgroundResource(bg_resId);
                tv_ball.setTextColor(App.res.getColor(textColor));
                mlayout.addView(view);
            }
        }
    }

    /**
     * 前 firstballCount 个球使用红球背景和字体颜色, 其余使用蓝球背景和字体颜色
     * @param mlayout
     * @param ballNums
     * @param firstballCount 红球的数量
     */
    private void addBall_bg(Context context, LinearLayout mlayout, String[] ballNums, int firstballCount, int red_bg_res, int red_textColor, int blue_bg_res, int blue_textColor) {
        if (ballNums == null) {
            return;
        }
        if (mlayout != null) {
            mlayout.removeAllViews();
        }
        View view;
        for (int j = 0; j < ballNums.length; j++) {
            if (!StringUtils.isBlank(ballNums[j]) && StringUtils.isNumeric(ballNums[j])) {
                view = View.inflate(context, R.layout.f_award_detailinfo_item_ball, null);
                TextView tv_ball = (TextView) view.findViewById(R.id.award_info_item_ball_tv_bg);
                String numStr = ballNums[j];
                tv_ball.setText(numStr);
                if (j >= firstballCount) {
                    tv_ball.setBackgroundResource(blue_bg_res);
                    tv_ball.setTextColor(App.res.getColor(blue_textColor));
                } else {
                    tv_ball.setBackgroundResource(red_bg_res);
                    tv_ball.setTextColor(App.res.getColor(red_textColor));
                }
                mlayout.addView(view);
            }
        }
    }
    /**
     * Sets each given view to GONE; a null or empty array does nothing, but each element must be
     * non-null because its visibility is read.
     */
    public void hide(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                setVisibility(view, View.GONE);
            }
        }
    }

    /**
     * INVISIBLE keeps the view's space in the layout, unlike hide.
     */
    public void invsible(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                setVisibility(view, View.INVISIBLE);
            }
        }
    }

    /**
     * Sets each given view to VISIBLE, with the same null rules as hide.
     */
    public void show(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                setVisibility(view, View.VISIBLE);
            }
        }
    }

    /**
     * Changes visibility only when it differs from the current value. This two-argument method is
     * a separate overload and does not replace View.setVisibility(int).
     */
    public void setVisibility(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Callback for taps on the ticket photo; onPhotoClick is called from the thumbnail's click
     * handler.
     */
    public interface OnSingleDetailClickedListener {

        public void onPhotoClick();
    }
}
