/*
 * Covers the account ledger from the side menu. LotteryServer credits, bets and packets put moves
 * on the account. The ledger pages them 10 at a time, newest first, and its tabs filter them by
 * kind. tab() taps a tab and waits for a given row count. Empty tabs show the default layout. A
 * bet row opens its order, a row for a play the app does not support answers with a toast, and an
 * online PL3 row starts nothing on its own.
 */
package com.taldano.happypool.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.taldano.happypool.R;
import com.taldano.happypool.stub.LotteryServer;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.fragment.account.DetailFragment;
import com.taldano.happypool.view.fragment.betdetails.BetDetailFragment;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The account ledger (账户明细) from the side menu: its tabs, its pages and a bet row opening the order. */
public class LedgerTest extends MoneyHarness {

	@Test
	public void tabsAndPagesShowTheAccountsMovesAndABetRowOpensItsOrder() throws Exception {
		GdActivity home = launch();
		String user = login(home, "abc123");
		// Ten credits of 10 give a balance of 100; the 2-yuan bet then leaves 98.
		for (int i = 0; i < 10; i++) LotteryServer.credit(user, 10);
		String order = betDlt(user);
		LotteryServer.giveRedPacket(user, 5);
		Activity ledger = open(home.findViewById(R.id.ll_person_bill));
		assertTrue(middle(ledger) instanceof DetailFragment);
		// a page holds 10 moves, newest first: the bet, then the credits, the balance after each
		assertTrue(waitUntil(() -> rows(ledger).size() == 10, 8000));
		List<String> rows = rows(ledger);
		assertTrue(rows.get(0), rows.get(0).endsWith("- 2.00元 购买彩种: 大乐透 交易类型: 购彩 余额: 98.00 元"));
		assertTrue(rows.get(1), rows.get(1).endsWith("+10.00元 交易类型: 人工入账 余额: 100.00 元"));
		// The second page holds only the oldest credit, whose balance after is 10.
		loadMore(ledger);
		rows = rows(ledger);
		assertEquals(11, rows.size());
		assertTrue(rows.get(10), rows.get(10).endsWith("+10.00元 交易类型: 人工入账 余额: 10.00 元"));
		// With no moves left, another load only shows the toast, and the row count stays at 11.
		loadMore(ledger);
		assertEquals("暂无内容！", toast());
		assertEquals(11, rows(ledger).size());

		// The recharge tab shows only the 10 credits; the red packet given earlier is counted only
		// under its own tab.
		tab(ledger, R.id.rel_recharge, 10);
		assertTrue(rows(ledger).get(0), rows(ledger).get(0).endsWith("交易类型: 人工入账 交易: 10.00元"));
		for (int empty : new int[]{R.id.rel_bonus, R.id.rel_withdraw}) {
			ledger.findViewById(empty).performClick();
			settle(1500); // one request at a time: the screen drops a tap's request while the last one is out
			assertEquals(View.VISIBLE, ledger.findViewById(R.id.default_layout).getVisibility());
			assertEquals("暂无数据", shown(ledger.findViewById(R.id.default_layout)));
		}
		tab(ledger, R.id.rel_hb, 1);
		assertTrue(rows(ledger).get(0), rows(ledger).get(0).endsWith("交易类型: 获得红包 交易: +5.00元"));
		tab(ledger, R.id.rel_bet, 1);
		assertTrue(rows(ledger).get(0), rows(ledger).get(0).endsWith("购买彩种: 大乐透 交易: -2.00元"));

		// The bet row opens BetDetailFragment, which loads the order and shows the order id that
		// betDlt returned.
		Activity detail = open(rowViews(ledger).get(0));
		assertTrue(middle(detail) instanceof BetDetailFragment);
		assertTrue(waitUntil(() -> texts(detail.getWindow().getDecorView()).toString().contains(order), 8000));
	}

	@Test
	public void aNewAccountHasNothingToShow() throws Exception {
		GdActivity home = launch();
		login(home, "abc123");
		Activity ledger = open(home.findViewById(R.id.ll_person_bill));
		settle(1500);
		// An account with no moves hides the record pager and shows the default layout's empty
		// text.
		assertEquals(View.GONE, ledger.findViewById(R.id.vp_record).getVisibility());
		assertEquals("暂无数据", shown(ledger.findViewById(R.id.default_layout)));
	}

	@Test
	public void aRowOfAPlayTheAppDoesNotSellSendsToTheWebsite() throws Exception {
		GdActivity home = launch();
		String user = login(home, "abc123");
		LotteryServer.credit(user, 2);
		// a basketball 胜分差 (737) order, as the website takes them
		bet(user, "JCPersonalBet", new JSONObject().put("LotteryId", "737").put("Money", 2).put("Multiple", 1).put("Chips", 1)
				.put("PassModes", new JSONArray().put("1x1")).put("Matchs", new JSONArray().put(new JSONObject().put("MatchIssue", "20260101301")
						.put("RuleId", "737").put("OptionItems", new JSONArray().put("01")))), "");
		Activity ledger = open(home.findViewById(R.id.ll_person_bill));
		// Two rows: the credit of 2 and the 2-yuan order for lottery 737.
		assertTrue(waitUntil(() -> rows(ledger).size() == 2, 8000));
		rowViews(ledger).get(0).performClick();
		assertEquals("手机端暂不支持该玩法，请去网站查看详情!", toast());
	}

	@Test
	public void anOnlinePl3RowOpensNothingUntilTapped() throws Exception {
		GdActivity home = launch();
		String user = login(home, "abc123");
		LotteryServer.credit(user, 2);
		// an online 排列三 (15) direct bet, 1 bet, 2 yuan, in the current issue
		String issue = post("Phone.Match/api/Match/DLGetPrizePeriodOfNow", new JSONObject().put("LotteryId", 15)).getString("Issue");
		bet(user, "FigurePersonalBet", new JSONObject().put("LotteryId", 15).put("WareIssue", issue).put("Multiple", 1).put("Money", 2).put("Chips", 1)
				.put("BetSchemeDetail", new JSONArray().put(new JSONObject().put("RuleName", "直选").put("BetContent", "1,2,3"))), "");
		Activity ledger = open(home.findViewById(R.id.ll_person_bill));
		assertTrue(waitUntil(() -> rows(ledger).size() == 2, 8000));
		assertTrue(rows(ledger).get(0), rows(ledger).get(0).contains("排列三"));
		// Loading a ledger with a PL3 row starts no activity by itself; only a tap would.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/**
	 * Taps the tab and waits up to 8000 for the given row count; the assertion message shows the
	 * rows present if the count is never reached.
	 */
	private void tab(Activity ledger, int tab, int rows) {
		ledger.findViewById(tab).performClick();
		assertTrue(rows(ledger).toString(), waitUntil(() -> rows(ledger).size() == rows, 8000));
	}
}
