package com.taldano.happypool.jc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.taldano.happypool.R;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.customview.MGridView;
import com.taldano.happypool.view.fragment.betdetails.BuyAndReservationFragment;
import com.taldano.happypool.view.play.BetSuccess;
import com.taldano.happypool.view.play.JcBetorder;
import com.taldano.happypool.view.play.OrderPreview;

import org.junit.Test;

/**
 * From the start: a logged-in user picks JC football matches, sees bets, money and the prize range on the slip and
 * the order confirm, pays with a credited balance and finds the order in the records. Odds: stubs/data/football.json.
 */
public class JcFootballBetTest extends JcSteps {

	@Test
	public void wdlBetShowsBetsMoneyAndPrizeRangeAndIsPaid() throws Exception {
		GdActivity gd = launch();
		payingUser(gd, 100, "654321");
		Activity pl = openPl72(gd);
		play(pl, "724");
		assertEquals("竞足胜平负", text(pl, R.id.title_nav_tv));
		assertEquals("曼城 1.55", cell(cells(row(pl, "曼城")), 0));
		// 曼城-切尔西: 胜 1.55 and 平 4.00; 利物浦-阿森纳: 平 3.40
		pick(pl, "曼城", 0, 1);
		pick(pl, "利物浦", 1);
		assertEquals("已选2场比赛", text(pl, R.id.notice_tv));
		pl.findViewById(R.id.affirm_next_btn).performClick();

		Activity slip = follow(JcBetorder.class);
		// 2串1 of 2 × 1 options: 2 bets, 4 yuan; prize 2 × 1.55 × 3.40 = 10.54 up to 2 × 4.00 × 3.40 = 27.20
		assertEquals("2串1", text(slip, R.id.mcn));
		assertEquals("共4元", text(slip, R.id.notice_tv));
		assertEquals("预计奖金：10.54~27.20元", text(slip, R.id.notice_BonusTv));
		slip.findViewById(R.id.affirm_next_btn).performClick();

		Activity preview = follow(OrderPreview.class);
		assertEquals("2注", text(preview, R.id.order_chips));
		assertEquals("1倍", text(preview, R.id.order_mul));
		assertEquals("4.00元", text(preview, R.id.order_sum));
		preview.findViewById(R.id.ritht_layout_click).performClick();
		assertTrue(waitUntil(() -> text(preview, R.id.tv_rightTitle_nva2).equals("余额：100.00元"), 8000));
		preview.findViewById(R.id.affirm_next_btn).performClick();
		Dialog pwd = nextMessage(null);
		((EditText) pwd.findViewById(R.id.dialog_editText)).setText("654321");
		pwd.findViewById(R.id.dialog_btn_right).performClick();
		assertTrue(waitUntil(() -> !pwd.isShowing(), 8000));

		Activity success = follow(BetSuccess.class);
		assertEquals("4.0元", text(success, R.id.schemeMoney_tv));
		assertEquals("96.00元", text(success, R.id.amountFund_tv));
		assertTrue("the order screen closes once paid", preview.isFinishing());

		gd.findViewById(R.id.ll_record).performClick();
		Activity records = follow(BuyAndReservationFragment.class);
		assertTrue(shown(records), waitUntil(() -> shown(records).contains("￥4元"), 8000));
		assertTrue(shown(records), shown(records).contains("竞彩足球|胜平负|￥4元"));
	}

	@Test
	public void mixedBetShowsBetsMoneyAndPrizeRange() throws Exception {
		GdActivity gd = launch();
		login(gd, "abc123");
		Activity pl = openPl72(gd);
		play(pl, "7299");
		assertEquals("竞足混合过关", text(pl, R.id.title_nav_tv));
		// cells: [label, 胜, 平, 负, handicap label, 让胜, 让平, 让负]; 曼城 胜 1.55; 利物浦 (让球 -1) 让平 3.80, 让负 1.62
		pick(pl, "曼城", 1);
		pick(pl, "利物浦", 6, 7);
		pl.findViewById(R.id.affirm_next_btn).performClick();

		Activity slip = follow(JcBetorder.class);
		// 2串1 of 1 × 2 options: 2 bets, 4 yuan; prize 2 × 1.55 × 1.62 = 5.02 up to 2 × 1.55 × 3.80 = 11.78
		assertEquals("2串1", text(slip, R.id.mcn));
		assertEquals("共4元", text(slip, R.id.notice_tv));
		assertEquals("预计奖金：5.02~11.78元", text(slip, R.id.notice_BonusTv));
		assertTrue(shown(slip), shown(slip).matches("(?s).*周.\n周.001.*")); // a row names its match: weekday, then match number (not "null")
		slip.findViewById(R.id.affirm_next_btn).performClick();

		Activity preview = follow(OrderPreview.class);
		assertEquals("竞足混合过关", text(preview, R.id.lottery_name));
		assertEquals("2注", text(preview, R.id.order_chips));
		assertEquals("4.00元", text(preview, R.id.order_sum));
	}

	/**
	 * Handicap and total-goal picks with no plain 胜平负 anywhere: no score makes 曼城's 让平 and 1球 win together
	 * (draws only, from 让平), so each bound takes its single lowest or highest option.
	 */
	@Test
	public void mixedHandicapAndGoalsWithoutPlainResultShowsThePrizeRange() throws Exception {
		Activity pl = openPl72(launch());
		play(pl, "7299");
		pick(pl, "曼城", 6); // 让平 3.45
		row(pl, "曼城").findViewById(R.id.moreOptions).performClick();
		settle(300);
		Dialog more = dialog();
		tap((MGridView) more.findViewById(R.id.mMGridView1), 1); // 1球 4.14
		more.findViewById(R.id.affirm_tv).performClick();
		settle(300);
		pick(pl, "利物浦", 6); // 让平 3.80
		pause();
		pl.findViewById(R.id.affirm_next_btn).performClick();

		Activity slip = follow(JcBetorder.class);
		// 2串1 of 2 × 1 options: 2 bets; prize 2 × 3.45 × 3.80 = 26.22 up to 2 × 4.14 × 3.80 = 31.46
		assertEquals("共4元", text(slip, R.id.notice_tv));
		assertEquals("预计奖金：26.22~31.46元", text(slip, R.id.notice_BonusTv));
	}

	/** 曼城 sells 总进球 only in 串关 (its Goal single flag is 0): its 1球 alone is no bet, the slip asks for a second match. */
	@Test
	public void aGoalsPickSoldOnlyInPassesNeedsASecondMatch() throws Exception {
		Activity pl = openPl72(launch());
		play(pl, "7299");
		row(pl, "曼城").findViewById(R.id.moreOptions).performClick();
		settle(300);
		Dialog more = dialog();
		tap((MGridView) more.findViewById(R.id.mMGridView1), 1); // 1球
		more.findViewById(R.id.affirm_tv).performClick();
		settle(300);
		assertEquals("已选1场，还差1场", text(pl, R.id.notice_tv));
	}

	/** Three matches on the 总进球 (727) and the mixed (7299) slips; a touch on a row's remove control leaves the 2串1 of the others. */
	@Test
	public void removingAMatchFromEitherSlip() throws Exception {
		Activity pl = openPl72(launch());
		play(pl, "727");
		for (String home : new String[]{"曼城", "利物浦", "皇家"}) pick(pl, home, 0); // 0球
		pl.findViewById(R.id.affirm_next_btn).performClick();
		Activity slip = follow(JcBetorder.class);
		removeOneOfThree(slip, "皇家", "206.91"); // 0球 of 曼城 9.90 and 利物浦 10.45: 2 × 9.90 × 10.45
		slip.onBackPressed();

		play(pl, "7299");
		pick(pl, "曼城", 1); // 胜 1.55
		pick(pl, "利物浦", 6); // 让平 3.80
		pick(pl, "皇家", 1);
		pause();
		pl.findViewById(R.id.affirm_next_btn).performClick();
		slip = follow(JcBetorder.class);
		removeOneOfThree(slip, "皇家", "11.78"); // 2 × 1.55 × 3.80
	}
}
