/*
 * Drives the single-match football screen from the hall through the slip, order and payment
 * screens, and checks bet counts, money and prize estimates for each play. pick switches the play
 * by code: 45 total goals, 46 up-down odd-even, 47 scores, 48 half-full, 76 win-lose pass. choose
 * takes a match index and an option index, while score picks go through each row's score dialog.
 * Every estimate here carries the factor 0.65 on top of the product of the odds and the 2 yuan
 * stake.
 */
package com.taldano.happypool.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.taldano.happypool.R;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.customview.MGridView;
import com.taldano.happypool.view.fragment.award.DCAwardFragment;
import com.taldano.happypool.view.web.CWebFragment;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * DC single match (PL_dc) from the hall. The stand-in's DC odds are the football odds of stubs/data/football.json × 0.95:
 * 胜 of match 1 (曼城–切尔西, 2.80) is 2.66, 胜 of match 4 (巴塞罗那–比利亚雷亚尔, 2.40) is 2.28; 上单 is 3.60 × 0.95 = 3.42
 * for every match. A DC prize is odds × odds × 2 × 0.65.
 */
public class DcBetTest extends PoolHarness {

	@Test
	public void winOnTwoMatchesIsPaid() throws Exception {
		GdActivity hall = launch();
		payingUser(hall, 100);
		Activity dc = openFromHall(hall, "足球单场");
		assertEquals("单场胜平负", text(dc, R.id.title_nav_tv));
		choose(list(dc), 0, 1); // 胜 2.66 (option 0 is the handicap cell)
		choose(list(dc), 3, 1); // 胜 2.28
		assertEquals("已选2场比赛，可投2串1", text(dc, R.id.notice_tv));
		Activity slip = slip(dc);
		assertEquals("2串1", text(slip, R.id.mcn));
		assertEquals("预计奖金：7.88元", text(slip, R.id.notice_BonusTv)); // 2.66 × 2.28 × 2 × 0.65 = 7.884
		assertEquals("共2元", text(slip, R.id.notice_tv));
		Activity order = confirm(slip);
		assertEquals("1注", text(order, R.id.order_chips));
		Activity done = pay(order);
		// The 100 credited minus the 2 yuan paid.
		assertEquals("98.00元", text(done, R.id.amountFund_tv));
		JSONObject placed = orders().getJSONObject(0);
		// Saved under lottery 44, the same value the draws screen receives below.
		assertEquals(44, placed.getInt("LotteryId"));
		assertEquals(2, placed.getInt("Money"));
	}

	@Test
	public void everyPlayCountsItsBets() {
		Activity dc = openFromHall(launch(), "足球单场");
		pick(dc, "45"); // 总进球: 0球 and 1球 on match 1, 0球 on match 2 make 2 × 1 = 2 bets
		// On a play just picked, before any choice, the notice asks for at least one match.
		assertEquals("请至少选择1场比赛", text(dc, R.id.notice_tv));
		choose(list(dc), 0, 0);
		choose(list(dc), 0, 1);
		choose(list(dc), 1, 0);
		Activity slip = slip(dc);
		assertEquals("2串1", text(slip, R.id.mcn));
		// Two bets of 2 yuan each.
		assertEquals("共4元", text(slip, R.id.notice_tv));
		slip.onBackPressed();

		pick(dc, "46"); // 上下单双: 上单 on two matches
		assertEquals("请至少选择1场比赛", text(dc, R.id.notice_tv));
		choose(list(dc), 0, 0);
		choose(list(dc), 1, 0);
		slip = slip(dc);
		assertEquals("预计奖金：15.21元", text(slip, R.id.notice_BonusTv)); // 3.42 × 3.42 × 2 × 0.65 = 15.205
		slip.onBackPressed();

		pick(dc, "47"); // 比分: 1:0 on two matches, picked in the score dialog
		for (int k = 0; k < 2; k++) {
			// Cell 0 of the win grid is the 1:0 score, confirmed once for each match.
			match(list(dc), k).findViewById(R.id.select_score).performClick();
			Dialog scores = ShadowDialog.getLatestDialog();
			tap((MGridView) scores.findViewById(R.id.win_gv), 0);
			scores.findViewById(R.id.affirm_tv).performClick();
		}
		slip = slip(dc);
		// One score on each of two matches makes a single bet.
		assertEquals("共2元", text(slip, R.id.notice_tv));
		assertTrue(texts(slip.findViewById(R.id.bet_list)).contains("1:0"));
		slip.onBackPressed();

		pick(dc, "48"); // 半全场: 胜-胜 on two matches
		assertEquals("请至少选择1场比赛", text(dc, R.id.notice_tv));
		choose(list(dc), 0, 0);
		choose(list(dc), 1, 0);
		// Half-full picks show as two results joined by a dash.
		assertTrue(texts(slip(dc).findViewById(R.id.bet_list)).contains("胜-胜"));
	}

	/** Three matches on the 总进球 (45) slip; a touch on a row's remove control leaves the 2串1 of the others. */
	@Test
	public void removingAMatchFromTheSlip() throws Exception {
		Activity dc = openFromHall(launch(), "足球单场");
		pick(dc, "45");
		for (int k = 0; k < 3; k++) choose(list(dc), k, 0); // 0球
		Activity slip = slip(dc);
		// The expected product is 121.3446, shown as 121.34.
		removeOneOfThree(slip, "皇家", "121.34"); // 0球 of 曼城 9.40 and 利物浦 9.93: 9.40 × 9.93 × 2 × 0.65
	}

	@Test
	public void winLosePassNeedsThreeMatches() {
		Activity dc = openFromHall(launch(), "足球单场");
		// Play 76 needs three matches, so the first refusal asks for three rather than two.
		pick(dc, "76");
		assertEquals("胜负过关", text(dc, R.id.title_nav_tv));
		press(dc.findViewById(R.id.affirm_next_btn));
		assertEquals("请至少选择3场比赛!", ShadowToast.getTextOfLatestToast());
		View first = match(list(dc), 0);
		// Tapping the cell directly counts as one pick, so the next press asks for two more.
		tap((MGridView) first.findViewById(R.id.item_gv), 0);
		assertTrue(texts(first).contains("[1]曼城")); // the team with its rank
		press(dc.findViewById(R.id.affirm_next_btn));
		assertEquals("请至少再选择2场比赛!", ShadowToast.getTextOfLatestToast());
		choose(list(dc), 1, 0);
		choose(list(dc), 2, 0);
		Activity slip = slip(dc);
		assertEquals("3串1", text(slip, R.id.mcn));
		// Three matches with one pick each in one 3串1 make a single bet.
		assertEquals("共2元", text(slip, R.id.notice_tv));
	}

	@Test
	public void passModesFromThePopupAddTheirBets() {
		Activity dc = openFromHall(launch(), "足球单场");
		// With nothing picked, the default play asks for one match.
		press(dc.findViewById(R.id.affirm_next_btn));
		assertEquals("请至少选择1场比赛!", ShadowToast.getTextOfLatestToast());
		// On the default play option 1 is the win, as in the first test.
		for (int k = 0; k < 3; k++) choose(list(dc), k, 1);
		Activity slip = slip(dc);
		assertEquals("3串1", text(slip, R.id.mcn));
		slip.findViewById(R.id.mcn).performClick();
		settle(300);
		MGridView mx1 = (MGridView) popup().findViewById(R.id.mc1_mgv);
		// Three matches offer single, 2x1 and 3x1.
		assertEquals("[单关, 2x1, 3x1]", mx1.getSampleNums().toString());
		tap(mx1, 1); // 2串1 as well: 1 + C(3,2) = 4 bets
		assertEquals("3串1,2串1", text(slip, R.id.mcn));
		// Four bets of 2 yuan each.
		assertEquals("共8元", text(slip, R.id.notice_tv));
	}

	@Test
	public void menuOpensTheDrawsAndTheRules() {
		Activity dc = openFromHall(launch(), "足球单场");
		menu(dc, 0);
		assertEquals("44", followTo(DCAwardFragment.class).getIntent().getStringExtra("lotteryId"));
		menu(dc, 1);
		assertEquals("http://m.lottery.example/Helper/single", followTo(CWebFragment.class).getIntent().getStringExtra("url"));
	}

	/** A pick survives the list binding its row and then another before queued work runs: the cell still draws 胜 selected. */
	@Test
	public void aReboundRowStillDrawsItsPick() {
		Activity dc = openFromHall(launch(), "足球单场");
		choose(list(dc), 0, 1); // 胜 2.66
		MGridView grid = (MGridView) match(list(dc), 0).findViewById(R.id.item_gv);
		match(list(dc), 1);
		// Queued work runs only now, after the list has also bound the row of match 2; the pick
		// must still be drawn.
		settle(300);
		assertEquals("[3]", grid.getSelectedBalls().toString());
		// selected, the cell reads "胜  2.66" on one line; unselected, name and odds on two
		assertEquals("[胜 2.66]", texts(grid.getAdapter().getView(1, null, grid)).toString());
	}

	/** 47 slip: unticking a score the 小 button filled clears the button but keeps the row and its other scores. */
	@Test
	public void clearingAQuickButtonOnTheSlipKeepsTheMatch() {
		Activity dc = openFromHall(launch(), "足球单场");
		pick(dc, "47");
		for (int k = 0; k < 2; k++) {
			match(list(dc), k).findViewById(R.id.select_score).performClick();
			Dialog scores = ShadowDialog.getLatestDialog();
			// Match 1 takes the 小 button plus 1:1 from the draw grid, and match 2 takes only 1:0
			// from the win grid.
			if (k == 0) tap((MGridView) scores.findViewById(R.id.win_quickbtn), 1); // 小: 1:0 and 2:0
			tap((MGridView) scores.findViewById(k == 0 ? R.id.flat_gv : R.id.win_gv), k == 0 ? 1 : 0); // 1:1, then 1:0
			scores.findViewById(R.id.affirm_tv).performClick();
		}
		Activity slip = slip(dc);
		ListView rows = (ListView) slip.findViewById(R.id.bet_list);
		// Child 0 is match 1's row on the slip.
		rows.getChildAt(0).findViewById(R.id.select_score).performClick();
		Dialog scores = ShadowDialog.getLatestDialog();
		tap((MGridView) scores.findViewById(R.id.win_gv), 0); // 1:0 off: 小 no longer holds
		scores.findViewById(R.id.affirm_tv).performClick();
		settle(300);
		List<String> shown = texts(rows);
		// Match 1 keeps 2:0 and 1:1 and match 2 keeps its 1:0, so both rows remain.
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("曼城", "2:0, 1:1", "利物浦", "1:0")));
		// With two rows left, the pass stays at 2串1.
		assertEquals("2串1", text(slip, R.id.mcn));
	}
}
