/*
 * Opens an order's detail from the records list and reads the text of its lv_bill_detail rows. It
 * covers a JC single-rule order, a mixed order grouped by match, a DC single-match order, and an
 * eleven-five order whose tickets become viewable only after the server prints them. Each test
 * first waits for one identifying row, such as the order number or the title, so the detail
 * request has returned before the fuller containsAll checks. match() builds the raw match entries
 * that the session-placed schemes send.
 */
package com.taldano.happypool.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.taldano.happypool.R;
import com.taldano.happypool.stub.LotteryServer;
import com.taldano.happypool.utils.DES;
import com.taldano.happypool.view.fragment.betdetail.BetTicketDetailFragment;
import com.taldano.happypool.view.fragment.betdetails.BetDetailFragment;
import com.taldano.happypool.view.play.PL72;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;

/** Online order detail (BetDetailFragment): header, the rows of what was sent, continue buying, tickets. */
public class OnlineDetailTest extends OrderHarness {

	@Test
	public void aJcOrderShowsItsSchemeAndSelectionsAndContinueBuyingOpensJcFootball() throws Exception {
		start();
		String id = placeJc(724, false);
		Activity detail = openFromRecords();
		assertTrue(middle(detail) instanceof BetDetailFragment);
		ListView list = (ListView) detail.findViewById(R.id.lv_bill_detail);
		// Waiting on the order number means this order's detail has arrived, not just a blank
		// list.
		assertTrue(waitUntil(() -> rowTexts(list).contains("订单编号:" + id), 8000));
		screenshot(detail, "online_detail");
		List<String> t = rowTexts(list);
		// 2x1 over two matches, 2 bets x 2 yuan x 1; match 1 home win at 1.55, match 2 win 2.05 / draw 3.40
		assertTrue(t.toString(), t.containsAll(Arrays.asList("竞彩足球  胜平负", "2x1(2场)", "4元", "(1倍)", "方案状态:未开奖",
				"曼城vs切尔西", "胜[1.55]", "利物浦vs阿森纳", "胜[2.05]\n平[3.4]")));
		detail.findViewById(R.id.tv_go_on_buy).performClick();
		Activity buy = follow();
		assertTrue(middle(buy) instanceof PL72);
		// salesType is 729 although the order was placed with 724; the assertion pins that mapping
		// for continue buying.
		assertEquals("729", buy.getIntent().getStringExtra("salesType"));
	}

	@Test
	public void viewTicketsShowsOnceAnElevenFiveOrderIsPrintedAndListsItsTickets() throws Exception {
		start();
		String id = placeFigure(74, "任选五", "01,02,03,04,05", false);
		Activity before = openFromRecords();
		ListView list = (ListView) before.findViewById(R.id.lv_bill_detail);
		assertTrue(waitUntil(() -> rowTexts(list).contains("订单编号:" + id), 8000));
		// not printed yet: no ticket link
		assertEquals(View.GONE, before.findViewById(R.id.tv_detail).getVisibility());
		assertTrue(rowTexts(list).toString(), rowTexts(list).containsAll(Arrays.asList("任选五:", "01,02,03,04,05")));
		// The first detail is closed and the order is printed on the server, then a new detail is
		// opened so it requests the printed state afresh.
		before.finish();
		LotteryServer.printTickets(id);
		Activity detail = openFromRecords();
		View tickets = detail.findViewById(R.id.tv_detail);
		// The ticket link appears only once the detail reports printed tickets.
		assertTrue(waitUntil(() -> tickets.getVisibility() == View.VISIBLE, 8000));
		tickets.performClick();
		Activity page = follow();
		assertTrue(middle(page) instanceof BetTicketDetailFragment);
		ListView rows = (ListView) page.findViewById(R.id.detail_lv);
		// 出票成功 marks the printed ticket row.
		assertTrue(waitUntil(() -> rowTexts(rows).contains("出票成功"), 8000));
		screenshot(page, "tickets");
		// one ticket: the line sent, 2 yuan
		assertTrue(rowTexts(rows).toString(), rowTexts(rows).containsAll(Arrays.asList("任选五", "01,02,03,04,05", "2")));
	}

	private static JSONObject match(String key, Object no, String rule, String... options) throws Exception {
		// key is MatchIssue for JC entries or GameNo for DC entries, and no is sent as given, a
		// string or a number.
		JSONObject m = new JSONObject().put(key, no).put("IsDan", false).put("OptionItems", new JSONArray(Arrays.asList(options)));
		// A null rule leaves RuleId out, as the DC scheme does, which sends RuleName at scheme
		// level instead.
		return rule == null ? m : m.put("RuleId", rule);
	}

	@Test
	public void aMixedOrderGroupsItsPlaysByMatch() throws Exception {
		start();
		// 2x1: match 2001 home win (WDL) or handicap -1 away win, match 2002 draw: 2 bets, 4 yuan
		JSONArray matchs = new JSONArray().put(match("MatchIssue", "2001", "724", "3")).put(match("MatchIssue", "2001", "725", "0"))
				.put(match("MatchIssue", "2002", "724", "1"));
		// Match 2001 appears twice with different RuleIds, and the detail is expected to show both
		// plays under one match heading.
		session("Phone.Bet/api/HpoBet/JCPersonalBet", new JSONObject().put("PayPassWord", DES.encryptWithSalt("246810")).put("IsO2O", 0)
				.put("BetScheme", new JSONObject().put("LotteryId", 729).put("RuleId", "729").put("Matchs", matchs)
						.put("PassModes", new JSONArray().put("2x1")).put("Chips", 2).put("Multiple", 1).put("Money", 4)));
		Activity detail = openFromRecords();
		ListView list = (ListView) detail.findViewById(R.id.lv_bill_detail);
		// The mixed scheme's title row is 混合过关 rather than a single play name.
		assertTrue(waitUntil(() -> rowTexts(list).contains("竞彩足球  混合过关"), 8000));
		screenshot(detail, "mix_detail");
		assertTrue(rowTexts(list).toString(), rowTexts(list).containsAll(Arrays.asList("2x1(2场)", "4元",
				"曼城vs切尔西", "胜平负", "胜[1.55]", "让球-1", "负[2.15]", "利物浦vs阿森纳", "平[3.4]")));
	}

	@Test
	public void aSingleMatchOrderShowsHandicapAndOptions() throws Exception {
		start();
		// DC WDL 2x1: game 1 home win, game 2 home win or draw: 2 bets, 4 yuan
		session("Phone.Bet/api/HpoBet/DCPersonalBet", new JSONObject().put("PayPassWord", DES.encryptWithSalt("246810")).put("IsO2O", 0)
				.put("BetScheme", new JSONObject().put("LotteryId", 44).put("WareIssue", "1").put("RuleName", "44")
						.put("Matchs", new JSONArray().put(match("GameNo", 1, null, "3")).put(match("GameNo", 2, null, "3", "1")))
						.put("PassModes", new JSONArray().put("2x1")).put("Chips", 2).put("Multiple", 1).put("Money", 4)));
		// This DC order is placed through the raw session call, yet it opens from the records list
		// like the others.
		Activity detail = openFromRecords();
		ListView list = (ListView) detail.findViewById(R.id.lv_bill_detail);
		assertTrue(waitUntil(() -> rowTexts(list).contains("足球单场  胜平负"), 8000));
		// Each selection list shows its options separated by newlines, and the final item shows
		// dashes for the result and SP, with a \r\n break that is compared exactly.
		assertTrue(rowTexts(list).toString(), rowTexts(list).containsAll(Arrays.asList("第1期 ", "2x1(2场)", "4元",
				"曼城vs切尔西", "-1", "胜", "利物浦vs阿森纳", "胜\n平", "彩果:-\r\nSP:-")));
	}
}
