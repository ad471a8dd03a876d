/*
 * Follows number-draw notice rows into the draw detail screen. It checks the screen against the
 * row it came from and against GetTheDetailOfOne: issue, balls, sales, rollover and the prize
 * table. The screen has two tabs, mrbtn0 for one draw and mrbtn1 for past draws, and picking a
 * past draw returns to the first tab showing that issue. Other tests cover the betting link and
 * the history tab while LotteryServer is stopped.
 */
package com.taldano.happypool.award;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.stub.LotteryServer;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.fragment.award.FigureLotteryFragment;
import com.taldano.happypool.view.play.PL15;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Number draws: a notice row opens the latest draw's detail, its history, and the betting screen. */
public class FigureLotteryTest extends AwardHarness {

	@Test
	public void pl3RowShowsTheLatestDrawWithItsPrizes() throws Exception {
		BaseActivity notice = openNotice();
		View row = row(notice, "15");
		String issue = ((TextView) row.findViewById(R.id.award_info_tv_issue)).getText().toString(); // 第<issue>期
		List<String> balls = texts(row.findViewById(R.id.award_info_content));
		BaseActivity detail = tapAndFollow(row);
		assertTrue(detail.getCurrentFragment() instanceof FigureLotteryFragment);
		assertEquals("排列三开奖详情", detail.getTitle_nav_tv().getText().toString());
		View sales = detail.findViewById(R.id.f_number_sales);
		// The sales text is empty until the detail fetch returns.
		assertTrue(waitUntil(() -> ((TextView) sales).getText().length() > 0, 15000));
		// Dropping the leading 第 leaves "<issue>期", which must be the first tab's label.
		assertEquals(issue.substring(1), ((TextView) detail.findViewById(R.id.mrbtn0)).getText().toString());
		assertEquals(balls, texts(page(detail).findViewById(R.id.content_layout)));
		// Both ends are cut so the endpoint receives the bare issue number.
		JSONObject served = post("Phone.Match/api/Match/GetTheDetailOfOne", new JSONObject().put("LotteryId", "15").put("MatchIssue", issue.substring(1, issue.length() - 1)));
		assertEquals(served.getString("TotalSellStr").replace(".00", ""), ((TextView) sales).getText().toString()); // TotalSellStr without ".00"
		assertEquals("--", ((TextView) detail.findViewById(R.id.f_number_rollover)).getText().toString()); // PL3 has no pool
		ListView prizes = (ListView) detail.findViewById(R.id.f_num_lv);
		assertEquals(Arrays.asList("奖项", "中奖注数", "每注奖金(元)"), texts(prizes.getChildAt(0)));
		// The first prize row reads 直选, the served winner count of the first detail entry, and
		// 1040.
		assertEquals(Arrays.asList("直选", served.getJSONArray("DetailOfIssue").getJSONObject(0).getString("NumOfBounsStr"), "1040"), texts(prizes.getChildAt(1)));
		screenshot(detail, "figure");
	}

	@Test
	public void historyListsPastDrawsAndOpensOne() throws Exception {
		BaseActivity detail = tapAndFollow(row(openNotice(), "58"));
		detail.findViewById(R.id.mrbtn1).performClick();
		// The history tab's list exists only after the tab switch, so the test polls until it can
		// be found.
		assertTrue(waitUntil(() -> detail.findViewById(R.id.f_number_more_lv) != null, 4000));
		ListView history = (ListView) detail.findViewById(R.id.f_number_more_lv);
		// More than three children means the header and at least three draws are laid out, which
		// getChildAt(3) needs.
		assertTrue(waitUntil(() -> history.getAdapter() != null && history.getChildCount() > 3, 15000));
		assertEquals(10, history.getAdapter().getCount() - 2); // ten draws between the header and footer
		View third = history.getChildAt(3); // header, then draws 1..3
		String issue = ((TextView) third.findViewById(R.id.tv1)).getText().toString();
		List<String> balls = texts(third.findViewById(R.id.f_num_more_content));
		assertEquals(7, balls.size()); // DLT: 5 front + 2 back
		// Clicking position 3 must open that draw on the detail tab.
		history.performItemClick(third, 3, 3);
		// The detail views are rebuilt, so they are looked up afresh inside the wait.
		assertTrue(waitUntil(() -> detail.findViewById(R.id.f_number_sales) != null
				&& ((TextView) detail.findViewById(R.id.f_number_sales)).getText().length() > 0, 15000));
		assertTrue(((RadioButton) detail.findViewById(R.id.mrbtn0)).isChecked());
		assertEquals(issue.substring(1), ((TextView) detail.findViewById(R.id.mrbtn0)).getText().toString());
		assertEquals(balls, texts(page(detail).findViewById(R.id.content_layout)));
	}

	@Test
	public void goBetOpensTheLotterysBettingScreen() throws Exception {
		BaseActivity detail = tapAndFollow(row(openNotice(), "15"));
		BaseActivity bet = tapAndFollow(detail.findViewById(R.id.skip_tv));
		assertTrue(bet.getCurrentFragment() instanceof PL15);
	}

	@Test
	public void historyThatCannotLoadSaysWhy() throws Exception {
		BaseActivity detail = tapAndFollow(row(openNotice(), "16"));
		LotteryServer.stop();
		try {
			detail.findViewById(R.id.mrbtn1).performClick();
			// the client answers an unreachable server with its own error Code and Message, which the list shows
			assertTrue(waitUntil(() -> "连接失败,请检查手机的网络是否正常!".equals(ShadowToast.getTextOfLatestToast()), 15000));
			// When the history cannot load, its list never gets an adapter.
			assertEquals(null, ((ListView) detail.findViewById(R.id.f_number_more_lv)).getAdapter());
		} finally {
			LotteryServer.start();
		}
	}

	/** The view of the tab page shown under the two tabs. */
	static View page(BaseActivity detail) {
		// The tab page is whichever fragment content_layout holds at that moment.
		return detail.getSupportFragmentManager().findFragmentById(R.id.content_layout).getView();
	}
}
