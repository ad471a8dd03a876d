/*
 * Drives the basketball screen from the hall through the slip, order and payment screens, and
 * checks prize estimates, bet counts and money against the odds the server sends. Tests that pay
 * give the user money with payingUser first and read the saved order back with orders(). pick
 * switches the play by its code, and choose takes a match index and an option index, so the same
 * option index names a different outcome under each play. Estimates are shown to two decimals, and
 * as a range when one match holds more than one pick.
 */
package com.taldano.happypool.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.taldano.happypool.R;
import com.taldano.happypool.stub.LotteryServer;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.customview.MGridView;
import com.taldano.happypool.view.fragment.award.JLAwardFragment;
import com.taldano.happypool.view.web.CWebFragment;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * JC basketball (PL73) from the hall. The odds are those of stubs/data/basketball.json: match 1 湖人–勇士 WL [guest 1.95,
 * home 1.75], HandWL [1.70, 1.70], BigSmall [1.70, 1.70]; match 2 凯尔特人–热火 WL [3.10, 1.30], HandWL [1.72, 1.68],
 * BigSmall [1.69, 1.71]. Two matches make one 2串1 bet of 2 yuan; its prize is odds × odds × 2.
 */
public class BasketballBetTest extends PoolHarness {

	@Test
	public void homeWinOnTwoMatchesIsPaid() throws Exception {
		GdActivity hall = launch();
		payingUser(hall, 100);
		Activity pl73 = openFromHall(hall, "竞彩篮球");
		// The screen opens on the mixed pass play; picking 735 switches the title to win-lose.
		assertEquals("竞篮混合过关", text(pl73, R.id.title_nav_tv));
		pick(pl73, "735");
		assertEquals("竞篮胜负", text(pl73, R.id.title_nav_tv));
		// Under 735, option 1 is the home win: 1.75 on match 1 and 1.30 on match 2.
		choose(list(pl73), 0, 1);
		choose(list(pl73), 1, 1);
		assertEquals("已选2场比赛，可投2串1", text(pl73, R.id.notice_tv));

		Activity slip = slip(pl73);
		assertEquals("2串1", text(slip, R.id.mcn));
		assertEquals("预计奖金：4.55元", text(slip, R.id.notice_BonusTv)); // 1.75 × 1.30 × 2
		assertEquals("共2元", text(slip, R.id.notice_tv));
		Activity order = confirm(slip);
		assertEquals("1注", text(order, R.id.order_chips));
		assertEquals("2.00元", text(order, R.id.order_sum));
		Activity done = pay(order);
		assertEquals("2.0元", text(done, R.id.actualConsume_tv));
		// The 100 credited at the start minus the 2 yuan paid.
		assertEquals("98.00元", text(done, R.id.amountFund_tv));
		JSONObject placed = orders().getJSONObject(0);
		assertEquals(73, placed.getInt("LotteryId"));
		assertEquals(2, placed.getInt("Money"));
	}

	@Test
	public void mixedPassOfWinLoseAndBigSmallIsPaid() throws Exception {
		GdActivity hall = launch();
		payingUser(hall, 100);
		Activity pl73 = openFromHall(hall, "竞彩篮球");
		choose(list(pl73), 0, 0); // 胜负 客胜 1.95
		choose(list(pl73), 1, 5); // 大小分 小于 214.5: 1.71
		Activity slip = slip(pl73);
		assertEquals("预计奖金：6.67元", text(slip, R.id.notice_BonusTv)); // 1.95 × 1.71 × 2 = 6.669
		assertTrue(texts(slip.findViewById(R.id.bet_list)).containsAll(Arrays.asList("客胜", "小于 214.50")));
		pay(confirm(slip));
		assertEquals(2, orders().getJSONObject(0).getInt("Money"));
	}

	@Test
	public void handicapAndBigSmallPriceTheOddsPicked() {
		GdActivity hall = launch();
		Activity pl73 = openFromHall(hall, "竞彩篮球");
		pick(pl73, "736");
		choose(list(pl73), 0, 0); // 让分 客胜 1.70
		choose(list(pl73), 1, 1); // 让分 主胜 1.68
		Activity slip = slip(pl73);
		assertEquals("预计奖金：5.71元", text(slip, R.id.notice_BonusTv)); // 1.70 × 1.68 × 2 = 5.712
		slip.onBackPressed();
		pick(pl73, "738");
		choose(list(pl73), 0, 0); // 大于 228.5: 1.70
		choose(list(pl73), 1, 1); // 小于 214.5: 1.71
		slip = slip(pl73);
		assertEquals("预计奖金：5.81元", text(slip, R.id.notice_BonusTv)); // 1.70 × 1.71 × 2 = 5.814
		// One pick on each of two matches is still a single 2 yuan bet.
		assertEquals("共2元", text(slip, R.id.notice_tv));
	}

	/** 胜分差 odds as the stand-in serves them: match 1 [客胜 4.18, 主胜 3.99], match 2 [客胜 4.31, 主胜 4.12]. */
	@Test
	public void scoreDifferenceOnTwoMatchesIsPaid() throws Exception {
		GdActivity hall = launch();
		payingUser(hall, 100);
		Activity pl73 = openFromHall(hall, "竞彩篮球");
		pick(pl73, "737");
		assertEquals("竞篮胜分差", text(pl73, R.id.title_nav_tv));
		MGridView first = (MGridView) match(list(pl73), 0).findViewById(R.id.item_gv);
		tap(first, 0);
		assertTrue(texts(first).containsAll(Arrays.asList("客胜4.18", "主胜3.99"))); // as the slip prices them
		// The tap above already picked the away win on match 1, so with this home win it holds two
		// picks and match 2 holds one: 2 × 1 = 2 bets.
		choose(list(pl73), 0, 1);
		choose(list(pl73), 1, 0);
		assertEquals("已选2场比赛，可投2串1", text(pl73, R.id.notice_tv));

		Activity slip = slip(pl73); // two picks × one: 2 bets of 2 yuan
		assertTrue(texts(slip.findViewById(R.id.bet_list)).containsAll(Arrays.asList("客胜4.18", "主胜3.99", "客胜4.31")));
		// The estimate spans the two picks of match 1, from 34.3938 to 36.0316 before rounding.
		assertEquals("预计奖金：34.39~36.03元", text(slip, R.id.notice_BonusTv)); // 3.99 × 4.31 × 2 to 4.18 × 4.31 × 2
		assertEquals("共4元", text(slip, R.id.notice_tv));
		Activity order = confirm(slip);
		assertEquals("2注", text(order, R.id.order_chips));
		Activity done = pay(order);
		assertEquals("96.00元", text(done, R.id.amountFund_tv));
		assertEquals(4, orders().getJSONObject(0).getInt("Money"));
	}

	/** Three matches on the mixed (739) and the 胜分差 (737) slips; a touch on a row's remove control leaves the 2串1 of the others. */
	@Test
	public void removingAMatchFromEitherSlip() throws Exception {
		Activity pl73 = openFromHall(launch(), "竞彩篮球");
		choose(list(pl73), 0, 0); // 胜负 客胜 1.95
		choose(list(pl73), 1, 5); // 大小分 小于 214.5: 1.71
		choose(list(pl73), 2, 1); // 胜负 主胜 1.55
		Activity slip = slip(pl73);
		// After the removal the two remaining matches give 5.301, shown as 5.30.
		removeOneOfThree(slip, "洛杉矶", "5.30"); // 1.71 × 1.55 × 2
		slip.onBackPressed();

		pick(pl73, "737"); // no handicap: the control shows no text, only its icon
		for (int k = 0; k < 3; k++) choose(list(pl73), k, 0); // 客胜 4.18, 4.31, 4.44
		slip = slip(pl73);
		removeOneOfThree(slip, "洛杉矶", "38.27"); // 4.31 × 4.44 × 2
	}

	@Test
	public void fewerThanTwoMatchesAreRefused() {
		Activity pl73 = openFromHall(launch(), "竞彩篮球");
		pick(pl73, "735");
		// With no pick the message asks for two matches; after one pick it counts the one still
		// missing.
		press(pl73.findViewById(R.id.affirm_next_btn));
		assertEquals("请至少选择2场比赛!", ShadowToast.getTextOfLatestToast());
		choose(list(pl73), 0, 1);
		press(pl73.findViewById(R.id.affirm_next_btn));
		assertEquals("请至少再选择1场比赛!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leagueFilterKeepsTheLeaguesLeftChecked() {
		Activity pl73 = openFromHall(launch(), "竞彩篮球");
		pl73.findViewById(R.id.title_nav_iv_right2).performClick();
		settle(300);
		Dialog filter = ShadowDialog.getLatestDialog();
		// The bracketed numbers are match counts per league, 4 and 2.
		assertTrue(texts(filter.getWindow().getDecorView()).containsAll(Arrays.asList("NBA[4]", "CBA[2]")));
		tap((MGridView) filter.findViewById(R.id.game_mv), 1); // CBA off
		filter.findViewById(R.id.affirm_btn).performClick();
		settle(300);
		assertEquals(4, matches(list(pl73)));

		pl73.findViewById(R.id.title_nav_iv_right2).performClick();
		// The dialog reference from the first open is used again, so this step relies on the
		// screen showing the same dialog object.
		filter.findViewById(R.id.r3).performClick(); // 清空
		filter.findViewById(R.id.affirm_btn).performClick();
		// Clearing every league would leave no match, so confirming is refused with a toast.
		assertEquals("请保证筛选结果至少有1场比赛!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuOpensTheDrawsAndTheRules() {
		Activity pl73 = openFromHall(launch(), "竞彩篮球");
		menu(pl73, 0);
		// The draws screen gets the mixed play code 739 as its lotteryId extra.
		assertEquals("739", followTo(JLAwardFragment.class).getIntent().getStringExtra("lotteryId"));
		menu(pl73, 1);
		assertEquals("http://m.lottery-help.example/Helper/basketball", followTo(CWebFragment.class).getIntent().getStringExtra("url"));
	}

	/** Offline no match list loads; 清空 then keeps the screen open. */
	@Test
	public void clearBeforeAnyMatchesLoadedOffline() throws Exception {
		GdActivity hall = launch();
		// The server is stopped so no match list arrives, and it is restarted in finally so a
		// failure here does not leave it down for later tests.
		LotteryServer.stop();
		try {
			Activity pl73 = openFromHall(hall, "竞彩篮球");
			press(pl73.findViewById(R.id.clear_list_btn));
			assertFalse(pl73.isFinishing());
		} finally {
			LotteryServer.start();
		}
	}
}
