/*
 * Checks the red-packet list against packets granted directly on the server. Eleven packets of 5
 * give a menu total of 55.00元, a first page of 10 and a second of 1, and an end-of-list footer.
 * The used tab is then empty with its own message. A packet spent through betDlt leaves the unused
 * tab and appears on the used tab without an amount left.
 */
package com.taldano.happypool.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.taldano.happypool.R;
import com.taldano.happypool.stub.LotteryServer;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.fragment.redpacket.RedPacketFragment;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;

/** My red packets (我的红包) from the side menu: the unused and used tabs, paging. */
public class RedPacketTest extends MoneyHarness {

	@Test
	public void unusedPacketsPageByTenAndTheUsedTabIsEmpty() throws Exception {
		GdActivity home = launch();
		String user = login(home, "abc123");
		// Eleven is one more than a page, so loadMore has exactly one row to fetch, and 11 × 5 =
		// 55.
		for (int i = 0; i < 11; i++) LotteryServer.giveRedPacket(user, 5);
		// the menu's total is the server's sum of unused packets
		home.findViewById(R.id.iv_refresh).performClick();
		assertTrue(waitUntil(() -> text(home, R.id.tv_red_value).equals("55.00元"), 8000));
		Activity packets = open(home.findViewById(R.id.rl_red));
		assertTrue(middle(packets) instanceof RedPacketFragment);
		// Paging by ten shows here: the first load stops at 10 of the 11.
		assertTrue(waitUntil(() -> rows(packets).size() == 10, 8000));
		List<String> rows = rows(packets);
		// given today, good for 30 days
		assertTrue(rows.get(0), rows.get(0).endsWith("可用金额: 5.0元 红包面值: 5.00元 " + LocalDate.now().plusDays(30) + "过期"));
		loadMore(packets);
		assertEquals(11, rows(packets).size());
		// After the last page the footer text changes from 查看更多 to 已经到底了.
		assertEquals("已经到底了", shown(footer(packets)));

		packets.findViewById(R.id.rel_Used).performClick();
		assertTrue(waitUntil(() -> packets.findViewById(R.id.lin_nothing).getVisibility() == View.VISIBLE, 8000));
		assertEquals("暂无数据", shown(packets.findViewById(R.id.lin_nothing)));
		// An empty used tab shows both the empty layout and a toast.
		assertEquals("暂无数据！", toast());
		assertEquals(0, rows(packets).size());
	}

	@Test
	public void aPacketSpentOnABetIsListedAsUsed() throws Exception {
		GdActivity home = launch();
		String user = login(home, "abc123");
		// The returned packet id is sent as the bet's FoundId, so the 2-yuan bet is paid from it.
		long packet = LotteryServer.giveRedPacket(user, 5);
		betDlt(user, String.valueOf(packet)); // the 2-yuan bet paid from the packet: the account holds nothing
		Activity packets = open(home.findViewById(R.id.rl_red));
		// A fixed wait is used here instead of waitUntil, because the expected count is zero,
		// which also holds before the list loads.
		settle(1500);
		assertEquals(0, rows(packets).size());
		packets.findViewById(R.id.rel_Used).performClick();
		assertTrue(waitUntil(() -> rows(packets).size() == 1, 8000));
		// a used packet shows no amount left to use
		assertTrue(rows(packets).get(0), rows(packets).get(0).endsWith(" 红包面值: 5.00元 " + LocalDate.now().plusDays(30) + "过期"));
		// A used packet carries the img_Used mark.
		assertEquals(View.VISIBLE, packets.findViewById(R.id.img_Used).getVisibility());
	}
}
