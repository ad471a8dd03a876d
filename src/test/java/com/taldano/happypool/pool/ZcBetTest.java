/*
 * Drives the ZC pools end to end through PoolHarness. Each test opens 胜负彩 or 任选九 from the hall and
 * picks a result per match, then goes through slip, order and payment. It checks the totals shown
 * and the order the server recorded. Other tests cover the issue popup, the title's right menu and
 * how the screens behave while LotteryServer is stopped; those always restart it in finally so
 * later tests find it running.
 */
package com.taldano.happypool.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.customview.MGridView;
import com.taldano.happypool.view.fragment.award.SFC_R9CFragment;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.stub.LotteryServer;
import com.taldano.happypool.view.web.CWebFragment;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * ZC 14-match (PL10) and R9 (PL49) from the hall: the issue comes from the title popup (ZCGetIssues), each match takes 3/1/0.
 * The bets are the product of the picks per match (14 matches for SFC; for R9 every 9 of the matches picked), 2 yuan each.
 */
public class ZcBetTest extends PoolHarness {

	/** The issues the title popup offers, first the one on sale; the popup is closed again. */
	private List<String> issues(Activity zc) {
		// The first tap opens the issue popup and the second closes it, so a later pick() opens it
		// anew; index 0 of the texts is the issue on sale, index 1 the next.
		zc.findViewById(R.id.title_nav_tv).performClick();
		settle(300);
		List<String> issues = texts(popup());
		zc.findViewById(R.id.title_nav_tv).performClick();
		return issues;
	}

	@Test
	public void fourteenMatchesArePaidForTheIssueOnSale() throws Exception {
		GdActivity hall = launch();
		payingUser(hall, 100);
		Activity sfc = openFromHall(hall, "胜负彩");
		String issue = issues(sfc).get(0);
		// The title must name the first issue, which shows that the screen opened on the issue on
		// sale.
		assertEquals("胜负彩 " + issue + "期", text(sfc, R.id.title_nav_tv));
		// Cycles options 0, 1, 2 over matches 1 to 13, one pick each.
		for (int k = 0; k < 13; k++) choose(list(sfc), k, k % 3);
		assertEquals("已选13场，还差1场", text(sfc, R.id.notice_tv));
		// With 13 matches picked, the press shows only a toast and starts no screen.
		press(sfc.findViewById(R.id.affirm_next_btn));
		assertEquals("请至少选择14场比赛!", ShadowToast.getTextOfLatestToast());
		choose(list(sfc), 13, 0);
		choose(list(sfc), 0, 1); // 3 and 1 on match 1: 2 × 1^13 = 2 bets
		Activity slip = slip(sfc);
		// Two bets at 2 yuan and multiple 1 make the 4 yuan below.
		assertEquals("2注 1倍", text(slip, R.id.notice_BonusTv));
		assertEquals("共4元", text(slip, R.id.notice_tv));
		Activity order = confirm(slip);
		assertEquals("2注", text(order, R.id.order_chips));
		assertEquals("4.00元", text(order, R.id.order_sum));
		Activity done = pay(order);
		// The balance of 100 less the 4 yuan paid.
		assertEquals("96.00元", text(done, R.id.amountFund_tv));
		// The first listed order is the one just paid: pool 10, 4 yuan, for the issue read from
		// the popup.
		JSONObject placed = orders().getJSONObject(0);
		assertEquals(10, placed.getInt("LotteryId"));
		assertEquals(4, placed.getInt("Money"));
		assertEquals(issue, placed.getString("WareIssue"));
	}

	@Test
	public void anotherIssueIsPickedInTheTitlePopup() {
		Activity sfc = openFromHall(launch(), "胜负彩");
		String next = issues(sfc).get(1);
		// Picking the second popup entry must retitle the screen and load a full set of 14 matches
		// for that issue.
		pick(sfc, next);
		assertEquals("胜负彩 " + next + "期", text(sfc, R.id.title_nav_tv));
		assertEquals(14, matches(list(sfc)));
	}

	@Test
	public void tenMatchesOfR9AreTenBetsAndPaid() throws Exception {
		GdActivity hall = launch();
		payingUser(hall, 100);
		Activity r9 = openFromHall(hall, "任选九");
		// Eight matches are one short of the nine R9 needs, so the press only toasts.
		for (int k = 0; k < 8; k++) choose(list(r9), k, 0);
		press(r9.findViewById(R.id.affirm_next_btn));
		assertEquals("请至少选择9场比赛!", ShadowToast.getTextOfLatestToast());
		choose(list(r9), 8, 0);
		choose(list(r9), 9, 2); // every 9 of 10 matches: C(10,9) = 10 bets
		Activity slip = slip(r9);
		assertEquals("10注 1倍", text(slip, R.id.notice_BonusTv));
		// 10 bets × 2 yuan = 20 yuan; pool 49 is R9 in the order checked below.
		assertEquals("共20元", text(slip, R.id.notice_tv));
		pay(confirm(slip));
		JSONObject placed = orders().getJSONObject(0);
		assertEquals(49, placed.getInt("LotteryId"));
		assertEquals(20, placed.getInt("Money"));
	}

	@Test
	public void r9SlipWithAPickTakenOffAsksForAnotherMatch() {
		Activity r9 = openFromHall(launch(), "任选九");
		for (int k = 0; k < 9; k++) choose(list(r9), k, 0);
		Activity slip = slip(r9);
		// Nine single picks pass the betting screen's check; tapping a picked option again on the
		// slip leaves eight matches, and the slip answers with a dialog rather than a toast.
		ListView bets = (ListView) slip.findViewById(R.id.bet_list);
		tap((MGridView) bets.getAdapter().getView(0, null, bets).findViewById(R.id.item_gv), 0); // 3 off match 1
		press(slip.findViewById(R.id.affirm_next_btn));
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("场次不足", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("请至少再选择1场比赛!", ((TextView) d.findViewById(R.id.tv_msg)).getText().toString());
	}

	@Test
	public void menusOpenTheDrawsAndEachRulesPage() {
		GdActivity hall = launch();
		Activity sfc = openFromHall(hall, "胜负彩");
		menu(sfc, 0);
		// Entry 0 opens the draw results for lottery id 10; entry 1 opens the web page with each
		// pool's own help URL.
		assertEquals("10", followTo(SFC_R9CFragment.class).getIntent().getStringExtra("lotteryId"));
		menu(sfc, 1);
		assertEquals(GloableParams.MATCH_WEBAPI_ZC10_HELP_URL, followTo(CWebFragment.class).getIntent().getStringExtra("url"));
		// sfc is finished so that R9 opens from the same hall activity on its own.
		sfc.finish();
		menu(openFromHall(hall, "任选九"), 1);
		assertEquals(GloableParams.MATCH_WEBAPI_ZC49_HELP_URL, followTo(CWebFragment.class).getIntent().getStringExtra("url"));
	}

	/** Offline, both ZC screens ask for their issues at most once more, and 清空 before any match list loaded keeps the screen. */
	@Test
	public void offlineScreensRetryTheIssuesOnceAndClearWithoutMatches() throws Exception {
		GdActivity hall = launch();
		// The server is stopped only after launch, so the hall has loaded its lotteries while
		// online.
		LotteryServer.stop();
		try {
			for (String name : new String[] { "任选九", "胜负彩" }) {
				int before = ShadowToast.shownToastCount();
				Activity zc = openFromHall(hall, name);
				settle(2000);
				int toasts = ShadowToast.shownToastCount() - before;
				// Counting one toast per failed request, the limit of two allows the first issue
				// request and one retry.
				assertTrue(name + " showed " + toasts + " toasts", toasts <= 2);
				press(zc.findViewById(R.id.clear_list_btn));
				// Pressing clear_list_btn with no match list loaded must not finish the screen.
				assertFalse(name + " closed", zc.isFinishing());
				zc.finish();
			}
		} finally {
			LotteryServer.start();
		}
	}

	/** Offline, another R9 issue picked in the title popup asks for its matches at most once more. */
	@Test
	public void r9IssuePickedOfflineAsksForItsMatchesOnce() throws Exception {
		Activity r9 = openFromHall(launch(), "任选九");
		// Issues are read while online; the server is stopped afterwards so that only the pick's
		// match request fails.
		String next = issues(r9).get(1);
		LotteryServer.stop();
		try {
			int before = ShadowToast.shownToastCount();
			pick(r9, next);
			settle(1500);
			int toasts = ShadowToast.shownToastCount() - before;
			assertTrue("showed " + toasts + " toasts", toasts <= 2);
		} finally {
			LotteryServer.start();
		}
	}
}
