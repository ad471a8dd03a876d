/*
 * Follows the 单场胜平负 notice row into the DC award screen and checks it against GetHappyDrawNotice.
 * The tests cover the newest issue's rows and result words, switching to an earlier issue and to
 * the score play, the betting link, and the empty state while LotteryServer is down. Issue numbers
 * come from ware, which names them relative to today, so the tests hold on any run day. scores and
 * shown turn served JSON and bound rows into the same newline-joined text, so whole lists compare
 * in one step.
 */
package com.taldano.happypool.award;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.stub.LotteryServer;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.fragment.award.DCAwardFragment;
import com.taldano.happypool.view.play.PL_dc;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** DC results: the notice row of 单场胜平负 opens the latest issue's results, other issues and plays, and betting. */
public class DCAwardTest extends AwardHarness {

	/** The stand-in issues one DC ware a day, named yyMMdd, the newest (yesterday's) first. */
	static String ware(int daysAgo) {
		// The date is formatted as two-digit year, month and day; ware(1) is yesterday's issue and
		// ware(2) the day before.
		return LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("yyMMdd"));
	}

	@Test
	public void dcRowShowsTheLatestIssuesResults() throws Exception {
		BaseActivity dc = tapAndFollow(row(openNotice(), "44"));
		assertTrue(dc.getCurrentFragment() instanceof DCAwardFragment);
		assertEquals("单场胜平负", dc.getTitle_nav_tv().getText().toString());
		ListView list = awardList(dc);
		// More than two adapter items means at least one match row has arrived between the header
		// and the footer.
		assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2, 15000));
		assertEquals("第" + ware(1) + "期", dc.getTitle_nav_iv_right3().getText().toString());
		JSONArray served = post("Phone.Match/api/Notice/GetHappyDrawNotice", new JSONObject().put("LotteryId", 44)
				.put("WareNo", ware(1))).getJSONArray("ListMatchInfo");
		// The count is two more than served because the adapter also counts a header and a footer.
		assertEquals(served.length() + 2, list.getAdapter().getCount());
		for (int k = 0; k < served.length(); k++) {
			View r = list.getAdapter().getView(k + 1, null, list);
			// Row k+1 holds served match k and shows its 1-based number in the time column.
			assertEquals(String.valueOf(k + 1), text(r, R.id.time));
			// 胜平负 with the handicap added to the home side's full-time goals
			String[] s = text(r, R.id.tv_DrawScore).split(" : ");
			// A handicap shown as "(+1)" loses its brackets and plus sign and parses as 1; "(-1)"
			// parses as -1. A hidden handicap counts as 0.
			int hand = r.findViewById(R.id.hand_tv).getVisibility() == View.VISIBLE
					? Integer.parseInt(text(r, R.id.hand_tv).replaceAll("[()+]", "")) : 0;
			// Example: "1 : 2" with "(+1)" gives h 2 and a 2, so the row must read 平.
			int h = Integer.parseInt(s[0]) + hand, a = Integer.parseInt(s[1]);
			assertEquals(h > a ? "胜" : h == a ? "平" : "负", text(r, R.id.vs));
		}
		screenshot(dc, "dcaward");
	}

	@Test
	public void anEarlierIssueAndTheScorePlay() throws Exception {
		BaseActivity dc = tapAndFollow(row(openNotice(), "44"));
		DCAwardFragment f = (DCAwardFragment) dc.getCurrentFragment();
		ListView list = awardList(dc);
		assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2, 15000));
		dc.getTitle_nav_iv_right3().performClick(); // the issue list
		// The issue list sits in the fragment's popup window, reached through f.window.
		ListView issues = (ListView) f.window.getWindow().getContentView().findViewById(R.id.lv_data);
		// Three issues are offered, newest first, so item 1 is ware(2).
		assertEquals(3, issues.getAdapter().getCount());
		issues.performItemClick(issues.getAdapter().getView(1, null, issues), 1, 1);
		assertTrue(waitUntil(() -> ("第" + ware(2) + "期").equals(dc.getTitle_nav_iv_right3().getText().toString()), 4000));
		String earlier = scores(44, ware(2));
		// Rows reload after the title changes, so the test waits until every shown score matches
		// the earlier issue's served scores.
		assertTrue(waitUntil(() -> earlier.equals(shown(list)), 15000));
		dc.getTitle_nav_tv().performClick(); // the play popup
		TextView score = (TextView) f.window.getWindow().getContentView().findViewById(R.id.tv_2);
		assertEquals("比分", score.getText().toString());
		score.performClick();
		assertEquals("单场比分", dc.getTitle_nav_tv().getText().toString());
		// another play starts again from the newest issue, and shows the score without a result word
		String latest = scores(47, ware(1));
		// After the switch, the screen must show the served scores for lottery 47 at the newest
		// issue.
		assertTrue(waitUntil(() -> latest.equals(shown(list)), 15000));
		assertEquals("第" + ware(1) + "期", dc.getTitle_nav_iv_right3().getText().toString());
		assertEquals("", text(list.getAdapter().getView(1, null, list), R.id.vs));
	}

	/** The full-time scores the stand-in serves for a play and issue, as the rows show them ("h : a", one per line). */
	static String scores(int lotteryId, String ware) throws Exception {
		JSONArray l = post("Phone.Match/api/Notice/GetHappyDrawNotice", new JSONObject().put("LotteryId", lotteryId)
				.put("WareNo", ware)).getJSONArray("ListMatchInfo");
		StringBuilder b = new StringBuilder();
		// Score is split on "$" and its second part, "h:a", gets spaced colons to match the row
		// text.
		for (int k = 0; k < l.length(); k++) b.append(l.getJSONObject(k).getString("Score").split("\\$")[1].replace(":", " : ")).append('\n');
		return b.toString();
	}

	static String shown(ListView list) {
		StringBuilder b = new StringBuilder();
		// Adapter position 0 and the last position are the header and footer, so only match rows
		// are joined.
		for (int k = 1; k < list.getAdapter().getCount() - 1; k++) b.append(text(list.getAdapter().getView(k, null, list), R.id.tv_DrawScore)).append('\n');
		return b.toString();
	}

	@Test
	public void goBetOpensDcBetting() throws Exception {
		BaseActivity dc = tapAndFollow(row(openNotice(), "44"));
		// skip_tv is the "去投注" link, which must open the DC betting fragment.
		assertTrue(tapAndFollow(dc.findViewById(R.id.skip_tv)).getCurrentFragment() instanceof PL_dc);
	}

	@Test
	public void unreachableServerShowsNothingAndTheClientsMessage() throws Exception {
		View row = row(openNotice(), "44");
		// The notice row is bound while the server still runs, so only the award screen's own
		// fetch fails.
		LotteryServer.stop();
		try {
			BaseActivity dc = tapAndFollow(row);
			assertTrue(waitUntil(() -> "连接失败,请检查手机的网络是否正常!".equals(ShadowToast.getTextOfLatestToast()), 15000));
			// On failure the result area is hidden and lin_nothing shows 暂无数据.
			assertEquals(View.GONE, dc.findViewById(R.id.content_layout).getVisibility());
			assertTrue(texts(dc.findViewById(R.id.lin_nothing)).contains("暂无数据"));
		} finally {
			LotteryServer.start();
		}
	}
}
