/*
 * Tests the bet-record screen reached from home's ll_record. Orders are placed through
 * OrderHarness helpers or a raw session call, then the ViewPager's per-tab ListViews are read.
 * rows() counts data rows only, leaving out header and footer views. footer() is the adapter's
 * last item, which the paging tests tap to load the next 10. The records field holds the screen
 * last opened by open(int), so tests can reach its tab buttons and shared empty layout.
 */
package com.taldano.happypool.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.taldano.happypool.R;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.stub.LotteryServer;
import com.taldano.happypool.view.fragment.betdetails.BetDetailFragment;
import com.taldano.happypool.view.fragment.betdetails.BetO2ODetailFragment;
import com.taldano.happypool.view.fragment.betdetails.BuyAndReservationFragment;

import java.util.Arrays;

import com.taldano.happypool.utils.DES;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Bet records: home 我的记录 → GetOrderList rows by tab, paged by 10 → a row opens that order's detail. */
public class BetRecordsTest extends OrderHarness {

	/**
	 * Set by every call to open(int); tests read tab buttons and nothing_layout from it.
	 */
	private Activity records;

	/**
	 * Each call taps the entry again and follows the new activity. tab is the ViewPager child
	 * index as attached, which the tests use as 0 for 全部 and 1 for the unsettled tab.
	 */
	private ListView open(int tab) {
		gd.findViewById(R.id.ll_record).performClick();
		records = follow();
		assertTrue(middle(records) instanceof BuyAndReservationFragment);
		return ((ListView) ((ViewPager) records.findViewById(R.id.record_viewpager)).getChildAt(tab));
	}

	private int rows(ListView list) {
		// Returns 0 while no adapter is set, so waitUntil can poll before the first load; for
		// example, 12 items with one footer and one header are 10 rows.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void anOrderPlacedShowsInTheRecordsAndOpensItsDetail() throws Exception {
		start();
		// placeJc returns the order id, which is checked against the detail's MessageBean below.
		String id = placeJc(724, false);
		ListView list = open(0);
		assertTrue(waitUntil(() -> rows(list) == 1, 8000));
		screenshot(records, "records");
		// JC football WDL, 2 bets x 2 yuan
		assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("竞彩足球", "胜平负", "￥4元", "待出票")));
		// The first data row sits after any header views.
		list.getChildAt(list.getHeaderViewsCount()).performClick();
		Activity detail = follow();
		assertTrue(middle(detail) instanceof BetDetailFragment);
		// The detail screen receives the order through the MessageBean extra, and its id must be
		// the one placed.
		assertEquals(id, ((MessageBean) detail.getIntent().getSerializableExtra("MessageBean")).getOrderId());
	}

	@Test
	public void aStoreOrderOpensTheStoreDetail() throws Exception {
		start();
		placeDlt(true);
		ListView list = open(0);
		assertTrue(waitUntil(() -> rows(list) == 1, 8000));
		assertTrue(texts(list).toString(), texts(list).contains("待取票")); // printed by the store at once, waiting for pick-up
		list.getChildAt(list.getHeaderViewsCount()).performClick();
		assertTrue(middle(follow()) instanceof BetO2ODetailFragment);
	}

	@Test
	public void theCancelledTabShowsNothingAndTheUnsettledTabShowsTheOrder() throws Exception {
		start();
		placeJc(724, false);
		ListView all = open(0);
		assertTrue(waitUntil(() -> rows(all) == 1, 8000));
		View nothing = records.findViewById(R.id.nothing_layout);
		records.findViewById(R.id.betRecord_revoke_rlayout).performClick();
		// The cancelled tab has no orders, so the shared empty layout becomes visible.
		assertTrue(waitUntil(() -> nothing.getVisibility() == View.VISIBLE, 8000));
		assertTrue(texts(nothing).contains("暂无数据"));
		records.findViewById(R.id.betRecord_unfinished_rlayout).performClick();
		ListView unsettled = (ListView) ((ViewPager) records.findViewById(R.id.record_viewpager)).getChildAt(1);
		// nothing_layout is shared across tabs, so it must become GONE again when the unsettled
		// tab has a row.
		assertTrue(waitUntil(() -> rows(unsettled) == 1 && nothing.getVisibility() == View.GONE, 8000));
	}

	@Test
	public void viewMoreAppendsTheNextPageUntilTheEnd() throws Exception {
		ListView list = elevenOrders();
		// The footer view is taken once and reused, so the texts check relies on the adapter
		// updating this same view.
		View footer = footer(list);
		footer.performClick();
		assertTrue(waitUntil(() -> rows(list) == 11, 8000));
		footer.performClick();
		// The second tap finds no further page and the footer switches to its end text.
		assertTrue(waitUntil(() -> texts(footer).contains("已经到底了"), 8000));
		assertEquals(11, rows(list));
	}

	@Test
	public void aViewMoreThatFailedOfflineAsksTheSamePageAgain() throws Exception {
		ListView list = elevenOrders();
		View footer = footer(list);
		LotteryServer.stop();
		try {
			footer.performClick();
			// While offline the tap fails, and the finally block brings the server back for the
			// retry.
			settle(1500);
		} finally {
			LotteryServer.start();
		}
		// The failed load added nothing, so the first 10 remain.
		assertEquals(10, rows(list));
		footer.performClick();
		// The wait result is not asserted, so on failure the assertion below reports the footer
		// text; 11 rows means the retry asked for page 2 again rather than skipping to page 3.
		waitUntil(() -> rows(list) == 11, 8000);
		assertEquals(texts(footer).toString(), 11, rows(list));
	}

	@Test
	public void switchingTabsLeavesThePreviousTabsRowsAlone() throws Exception {
		ListView all = elevenOrders();
		footer(all).performClick();
		// The 全部 tab is first paged to 11, so a leak from the next tab would show as a changed
		// count.
		assertTrue(waitUntil(() -> rows(all) == 11, 8000));
		records.findViewById(R.id.betRecord_unfinished_rlayout).performClick();
		ListView unsettled = (ListView) ((ViewPager) records.findViewById(R.id.record_viewpager)).getChildAt(1);
		// The unsettled tab loads its own first page of 10.
		assertTrue(waitUntil(() -> rows(unsettled) == 10, 8000));
		assertEquals(11, rows(all)); // the 全部 page, still attached beside it, keeps its own two pages
	}

	@Test
	public void aPlayThePhoneDoesNotSellSendsTheUserToTheWebsite() throws Exception {
		start();
		// basketball winning margin (737), home by 1-5 on match 3001: 1 bet, 2 yuan
		session("Phone.Bet/api/HpoBet/JCPersonalBet", new JSONObject().put("PayPassWord", DES.encryptWithSalt("246810")).put("IsO2O", 0)
				.put("BetScheme", new JSONObject().put("LotteryId", 737).put("RuleId", "737").put("Chips", 1).put("Multiple", 1).put("Money", 2)
						.put("PassModes", new JSONArray().put("1x1")).put("Matchs", new JSONArray().put(new JSONObject().put("MatchIssue", "3001")
								.put("RuleId", "737").put("IsDan", false).put("OptionItems", new JSONArray().put("01"))))));
		// The order is placed with a raw session call, outside the app's screens, so it exists
		// only on the server.
		ListView list = open(0);
		assertTrue(waitUntil(() -> rows(list) == 1, 8000));
		View row = list.getChildAt(list.getHeaderViewsCount());
		// The row for this play hides its arrow, which marks that it has no detail on the phone.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.arrows_img).getVisibility());
		row.performClick();
		assertEquals("手机端暂不支持该玩法，请去网站查看详情！", ShadowToast.getTextOfLatestToast());
		// Every activity started by the tap is checked, and none may host a detail fragment; each
		// intent is expected to carry a fragmentName extra.
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
			assertFalse(next.getStringExtra("fragmentName").contains("Detail"));
	}

	/** Eleven 724 orders: the 全部 list once its first page of 10 shows. */
	private ListView elevenOrders() throws Exception {
		// One order more than a page, so the second page holds exactly one.
		start();
		for (int k = 0; k < 11; k++) placeJc(724, false);
		ListView list = open(0);
		assertTrue(waitUntil(() -> rows(list) == 10, 8000));
		return list;
	}

	private static View footer(ListView list) {
		// Same convention as MoneyHarness.footer: the footer is the adapter's last item.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}
}
