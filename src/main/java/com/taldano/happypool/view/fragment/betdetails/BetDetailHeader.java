/*
 * Fills a bet-order header view from one JcOrderData. setData does all the work: it draws the
 * four-stage timeline (bet, ticket, match, prize) from the order's StatsForTimeLine flags, builds
 * the issue or time text and the title by lottery id, picks the play icon through RuleIdEnmu, and
 * fills the sponsor, scheme, multiple, bonus and status rows. For lottery ids 15, 16 and 74 the
 * draw result is split on "/" and each numeric part becomes an inflated ball view. All child views
 * are looked up once in init, which every constructor calls before setData can run.
 */
package com.taldano.happypool.view.fragment.betdetails;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.JcOrderData;
import com.taldano.happypool.bean.enumbean.RuleIdEnmu;
import com.taldano.happypool.utils.Handler_String;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.view.customview.RemoteImageView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

@SuppressLint("CutPasteId")
public class BetDetailHeader extends LinearLayout{
	private TextView tv_play_title;
	private TextView tv_play_time;
	private ImageView iv_play_icon;
	private TextView actualMoney;
	private ImageView iv_bet_state;
	private ImageView iv_ticket_state;
	private ImageView iv_match_state;
	private ImageView iv_prize_state;
	private RemoteImageView iv_bonus_states;
	private ImageView bet_state_circle;
	private ImageView ticket_state_circle;
	private ImageView match_state_circle;
	private ImageView prize_state_circle;
	private LinearLayout resultLayout;
	private LinearLayout resultContent;
	private TextView tv_bet_state;
	private TextView tv_ticket_state;
	private TextView tv_match_state;
	private TextView tv_prize_state;
	private TextView tv_sponsor;
	private TextView tv_passmode;
	private TextView tv_scheme;
	private TextView tv_prize;
	private TextView tv_mul;
	private TextView tv_state;
	private TextView tv_orderid;
	private TextView tv_prize_title;
	private TextView tv_yuan;
	/**
	 * Construction context, kept so showResultContent can inflate ball views with it.
	 */
	private Context ctx;
	/**
	 * Public, so code outside this class can reach it directly; this class only ever shows it,
	 * never hides it.
	 */
	public  TextView tvDetail;
	@SuppressLint("NewApi")
	public BetDetailHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public BetDetailHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public BetDetailHeader(Context context) {
		super(context);
		init(context, null);
	}
	private void init(Context context, AttributeSet attrs) {
		this.ctx = context;
		// With this view as root, the layout's children are attached here and the returned view is
		// this view itself, so findViewById and view.findViewById search the same tree.
		View view = View.inflate(context, R.layout.bet_detail_header210, this);
		tv_play_title = (TextView) findViewById(R.id.tv_play_title);
		tv_play_time = (TextView) findViewById(R.id.tv_play_time);
		iv_play_icon = (ImageView) findViewById(R.id.iv_play_icon);
		actualMoney = (TextView) findViewById(R.id.actualMoney);
		
		iv_bet_state = (ImageView) view.findViewById(R.id.iv_bet_state);
		iv_ticket_state = (ImageView) view.findViewById(R.id.iv_ticket_state);
		iv_match_state = (ImageView) view.findViewById(R.id.iv_match_state);
		iv_prize_state = (ImageView) view.findViewById(R.id.iv_prize_state);
		iv_bonus_states = (RemoteImageView) view.findViewById(R.id.iv_bonus_states);
		bet_state_circle = (ImageView) view.findViewById(R.id.bet_state_circle);
		ticket_state_circle = (ImageView) view.findViewById(R.id.ticket_state_circle);
		match_state_circle = (ImageView) view.findViewById(R.id.match_state_circle);
		prize_state_circle = (ImageView) view.findViewById(R.id.prize_state_circle);
		resultLayout = (LinearLayout) view.findViewById(R.id.resultLayout);
		resultContent = (LinearLayout) view.findViewById(R.id.resultContent);
		tv_bet_state = (TextView) view.findViewById(R.id.tv_bet_state);
		tv_ticket_state = (TextView) view.findViewById(R.id.tv_ticket_state);
		tv_match_state = (TextView) view.findViewById(R.id.tv_match_state);
		tv_prize_state = (TextView) view.findViewById(R.id.tv_prize_state);
		tv_sponsor = (TextView) view.findViewById(R.id.tv_sponsor);
		tv_passmode = (TextView) view.findViewById(R.id.tv_passmode);
		tv_scheme = (TextView) view.findViewById(R.id.tv_scheme);
		tv_prize = (TextView) view.findViewById(R.id.tv_prize);
		tv_mul = (TextView) view.findViewById(R.id.tv_mul);
		tv_state = (TextView) view.findViewById(R.id.tv_state);
		tv_orderid = (TextView) view.findViewById(R.id.tv_orderid);
		tv_prize_title = (TextView) view.findViewById(R.id.tv_prize_title);
		tv_yuan = (TextView) view.findViewById(R.id.tv_yuan);
		tvDetail=(TextView) findViewById(R.id.tv_detail);
		// The result row starts GONE; only showResultContent reveals it, and only for a non-empty
		// result.
		hide(resultLayout);
	}
	
	//根据订单数据刷新头部界面
	public void setData(JcOrderData order) {
		// A null order leaves every view as it was.
		if(order!=null){
			long currentTime = System.currentTimeMillis();
			// The local clock is shifted by the offset stored under "ServerDateTime_Ticks", or by
			// 0 when nothing is stored.
			currentTime+=SPUtil.getLong("ServerDateTime_Ticks", 0L);
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss",Locale.getDefault());
			String sysTime = dateFormat.format(currentTime);
			// The timeline is drawn for every lottery before any text is built; it reads up to
			// four StatsForTimeLine entries.
			showStatesLine(order);
			String title = "";
			String time = "";
			
			if(!TextUtils.isEmpty(order.WareIssue)){
				// Only the last two characters of the issue are shown here, e.g. WareIssue
				// "1234567" gives "第67期 "; an issue shorter than two characters would make
				// substring throw.
				if(order.LotteryId == 74){//山东11选5
					//第xx期
					time=("第"+ order.WareIssue.substring(order.WareIssue.length()-2)+"期 ");
				}else{
					time=("第"+ order.WareIssue+"期 ");	
				}
			}else{
				// With no issue, the first ten characters of BuyTime are used, so a non-blank
				// BuyTime must be at least ten characters long.
				if(!StringUtils.isBlank(order.BuyTime)){
					time =order.BuyTime.substring(0, 10);
				}
			}
			
			int lotteryId = order.LotteryId;
			RuleIdEnmu ruleidEnmu ;
			// Ids 72 and 73 resolve the rule from both the lottery id and RuleId; every other id
			// resolves it from the lottery id alone.
			if(lotteryId==72||lotteryId==73){
				ruleidEnmu = RuleIdEnmu.getRuleIdByLotteryIdAndruleIds(lotteryId, order.RuleId);
			}else{
				ruleidEnmu = RuleIdEnmu.getRuleIdBySalesType(lotteryId);
			}
			// Ids 10 and 49 show LotteryName bare, and any id not listed falls through to the
			// "足球单场" prefix.
			if(lotteryId==72){
				title="竞彩足球  "+order.LotteryName1;
			}else if(lotteryId==73){
				title="竞彩篮球  "+order.LotteryName1;
			}else if(lotteryId==15){//排列三
				title="排列三  "+order.LotteryName;
				//显示结果
				showResultContent(lotteryId,order.Result);
			}else if(lotteryId==16){//排列5
				title="排列五  "+order.LotteryName;
				//显示结果
				showResultContent(lotteryId,order.Result);
			}else if(lotteryId==74){//山东11选5
				title="山东11选5  "+order.LotteryName;
				//显示结果
				showResultContent(lotteryId,order.Result);
			}else if(lotteryId == 10 || lotteryId == 49){
				title=order.LotteryName;
			}else{
				title="足球单场  "+order.LotteryName;
			}
			flushPageByRuleidEnum(ruleidEnmu);
			// A blank time or title keeps the text already in the view instead of clearing it.
			if(!StringUtils.isBlank(time)){
				tv_play_time.setText(time);
			}
			if(!StringUtils.isBlank(title)){
				tv_play_title.setText(title);
			}
			// The image is set before the visibility choice; it is only seen together with the
			// prize row when IsBouns is true.
			iv_bonus_states.setImageResource(R.drawable.prize_win);
			
			if(order.IsBouns){
				show(iv_bonus_states,tv_prize_title,tv_prize,tv_yuan);
			}else{
				hide(iv_bonus_states,tv_prize_title,tv_prize,tv_yuan);
			}
			// NickName wins over UserName; if both are empty the previous sponsor text stays.
			if(!TextUtils.isEmpty(order.NickName)){
				tv_sponsor.setText(order.NickName);
			}else if(!TextUtils.isEmpty(order.UserName)){
				tv_sponsor.setText(order.UserName);
			}
			// E.g. PassModeNames "2串1" and matchCount 3 give "2串1(3场)".
			tv_passmode.setText(order.PassModeNames+"("+order.matchCount+"场)");
			tv_scheme.setText(order.Money+"元");
			tv_mul.setText("("+order.Multiple+"倍)");
			// The whole bonus string is coloured red; SPAN_EXCLUSIVE_INCLUSIVE means text appended
			// at its end would also take the colour.
			SpannableStringBuilder ssb = new SpannableStringBuilder(order.Bonus);
			ForegroundColorSpan fcsRed = new ForegroundColorSpan(getResources().getColor(R.color.red_d72d15));
			ssb.setSpan(fcsRed, 0, order.Bonus.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			tv_prize.setText(ssb);
			tv_state.setText("方案状态:"+order.BonusStatusDesc);
			tv_orderid.setText("订单编号:"+order.OrderId);
			//山东11选5已出票时显示详情入口
			if(order.StatsForTimeLine[1]&&2==order.IsBasedTicket){
				if(Arrays.asList(74).contains(order.LotteryId))
					show(tvDetail);
			}

		}
		
	}
	
	/**
	 * 根据彩种判断开奖结果是否显示
	 * @param lotteryId
	 * @param resultNum   /分隔的号码
	 */
	private void showResultContent(int lotteryId,String resultNum){
		// Both views are hidden first, so an empty result leaves the row hidden.
		hide(resultLayout,resultContent);
		switch (lotteryId) {
		// Id 58 keeps the result hidden even when a result is given.
		case 58:
			break;
		default:
			if(!TextUtils.isEmpty(resultNum)){
				show(resultLayout,resultContent);
				// The escaped slash splits "01/02/03" into three parts.
				String ballNums[] = resultNum.split("\\/");
				addBall_bg(ctx,resultContent,ballNums,R.drawable.shape_ball_red,R.color.red_d72c15);
			}
			break;
		}
	}
	//动态添加球并变色，只添加非空的数字号码
	private void addBall_bg(Context ctx,LinearLayout mlayout ,String[] ballNums ,int resId,int textColorId){
		if(ballNums!=null){
			for(int j=0;j<ballNums.length;j++){
				// Blank or non-digit parts are skipped, e.g. "01/ /x/05" yields only the balls 01
				// and 05.
				if(!StringUtils.isBlank(ballNums[j]) && StringUtils.isNumeric(ballNums[j])){
					View view = View.inflate(ctx, R.layout.f_award_detailinfo_item_ball, null);
					TextView tv_ball = (TextView) view.findViewById(R.id.award_info_item_ball_tv_bg);
					String numStr = ballNums[j];
					tv_ball.setText(numStr);
					tv_ball.setBackgroundResource(resId);
					// The colour is resolved through App.res, not through the ctx parameter.
					tv_ball.setTextColor(App.res.getColor(textColorId));
					mlayout.addView(view);
				}
			}
		}
	}
	//根据玩法设置彩种图标
	private void flushPageByRuleidEnum(RuleIdEnmu ruleidEnmu){
		// The icon keeps its previous image when the enum is null or its getImgResid value is 0.
		if(ruleidEnmu!=null){
			if(ruleidEnmu.getImgResid() != 0){
				iv_play_icon.setImageResource(ruleidEnmu.getMinuteImgResid());
			}
			
		}
		
	}
	
	
	//根据 StatsForTimeLine 显示投注-出票-开赛-派奖的进度
	private void showStatesLine(JcOrderData order){
		// Each stage is examined only when the stage before it is done, so a stage that is not
		// done ends the chain. E.g. flags [true,false,…] fill the bet stage and draw the ticket
		// stage as a stroke, but leave the match and prize views untouched.
		if(order.StatsForTimeLine[0]){
			//1.投注 已完成
			iv_bet_state.setImageResource(R.drawable.bet_state_pressed);
			bet_state_circle.setImageResource(R.drawable.circle_fill);
			
			tv_bet_state.setText("投注\r\n"+Handler_String.formartDate(order.BuyTime));
			if(order.StatsForTimeLine[1]){
				//2.出票 已完成
				iv_ticket_state.setImageResource(R.drawable.ticket_state_pressed);
				ticket_state_circle.setImageResource(R.drawable.circle_fill);
				//部分出票/出票
				if(order.QuashMoney>0){
					tv_ticket_state.setText("部分出票\r\n"+Handler_String.formartDate(order.PrintedTime));
				}else{
					tv_ticket_state.setText("出票\r\n"+Handler_String.formartDate(order.PrintedTime));
				}
				
				if(order.StatsForTimeLine[2]){
					//3.开赛 已完成
					iv_match_state.setImageResource(R.drawable.match_state_pressed);
					match_state_circle.setImageResource(R.drawable.circle_fill);
					tv_match_state.setText("开赛\r\n"+Handler_String.formartDate(order.FirstMatchTime));
					
					if(order.StatsForTimeLine[3]){
						//4.派奖 已完成
						iv_prize_state.setImageResource(R.drawable.award_state_pressed);
						prize_state_circle.setImageResource(R.drawable.circle_fill);
						tv_prize_state.setText("派奖\r\n"+Handler_String.formartDate(order.ReturnAwardTime));
					}else{
						//4.派奖 未完成
						iv_prize_state.setImageResource(R.drawable.award_state_normal);
						prize_state_circle.setImageResource(R.drawable.circle_stroke);
						tv_prize_state.setText("派奖\r\n");
					}
				}else{
					//3.开赛 未完成
					iv_match_state.setImageResource(R.drawable.match_state_normal);
					match_state_circle.setImageResource(R.drawable.circle_stroke);
					tv_match_state.setText("开赛\r\n");
				}
			}else{
				//2.出票 未完成
				iv_ticket_state.setImageResource(R.drawable.ticket_state_normal);
				ticket_state_circle.setImageResource(R.drawable.circle_stroke);
				
				tv_ticket_state.setText("出票\r\n");
			}
		}else{
			//1.投注 未完成
			iv_bet_state.setImageResource(R.drawable.bet_state_normal);
			bet_state_circle.setImageResource(R.drawable.circle_stroke);
			tv_bet_state.setText("投注\r\n");
		}
	}
	/**
	 * GONE also removes the view's space from the layout. A null or empty argument does nothing,
	 * but a null element would throw inside setVisibility.
	 */
	public void hide(View...view){
		if(view!=null&&view.length>0){
			for(View vv : view){
				setVisibility(vv, View.GONE);
			}
		}
	}
	/**
	 * INVISIBLE hides the view but keeps its space in the layout.
	 */
	public void invsible(View...view){
		if(view!=null&&view.length>0){
			for(View vv : view){
				setVisibility(vv, View.INVISIBLE);
			}
		}
	}
	public void show(View...view){
		if(view!=null&&view.length>0){
			for(View vv : view){
				setVisibility(vv, View.VISIBLE);
			}
		}
	}
	
	//仅在可见性变化时才设置
	public void setVisibility(View v , int visibility){
		// The view is only touched when its visibility actually changes.
		if(v.getVisibility() != visibility){
			v.setVisibility(visibility);
		}
	}

}
