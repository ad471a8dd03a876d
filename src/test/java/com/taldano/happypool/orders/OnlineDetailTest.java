package com.taldano.happypool.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.taldano.happypool.R;
import com.taldano.happypool.stub.LotteryServer;
import com.taldano.happypool.view.fragment.betdetail.BetTicketDetailFragment;
import com.taldano.happypool.view.fragment.betdetails.BetDetailFragment;
import com.taldano.happypool.view.play.PL72;

import java.util.Arrays;
import java.util.List;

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
		assertTrue(waitUntil(() -> rowTexts(list).contains("订单编号:" + id), 8000));
		screenshot(detail, "online_detail");
		List<String> t = rowTexts(list);
		// 2x1 over two matches, 2 bets x 2 yuan x 1; match 1 home win at 1.55, match 2 win 2.05 / draw 3.40
		assertTrue(t.toString(), t.containsAll(Arrays.asList("竞彩足球  胜平负", "2x1(2场)", "4元", "(1倍)", "方案状态:未开奖",
				"曼城vs切尔西", "胜[1.55]", "利物浦vs阿森纳", "胜[2.05]\n平[3.4]")));
		detail.findViewById(R.id.tv_go_on_buy).performClick();
		Activity buy = follow();
		assertTrue(middle(buy) instanceof PL72);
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
		before.finish();
		LotteryServer.printTickets(id);
		Activity detail = openFromRecords();
		View tickets = detail.findViewById(R.id.tv_detail);
		assertTrue(waitUntil(() -> tickets.getVisibility() == View.VISIBLE, 8000));
		tickets.performClick();
		Activity page = follow();
		assertTrue(middle(page) instanceof BetTicketDetailFragment);
		ListView rows = (ListView) page.findViewById(R.id.detail_lv);
		assertTrue(waitUntil(() -> rowTexts(rows).contains("出票成功"), 8000));
		screenshot(page, "tickets");
		// one ticket: the line sent, 2 yuan
		assertTrue(rowTexts(rows).toString(), rowTexts(rows).containsAll(Arrays.asList("任选五", "01,02,03,04,05", "2")));
	}
}
