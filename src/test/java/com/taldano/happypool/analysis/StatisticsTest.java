/*
 * Checks the statistics tab of a match analysis against served data. The home side's place comes
 * from the history endpoint's league table, and its charts come from the match-detail endpoint.
 * Tests switch to the tab, wait for text to be bound, then read chart titles with chart and drawn
 * label boxes with Drawn. Another test stops LotteryServer to reach the tab's failure state and
 * restarts it in finally so later tests find the server running.
 */
package com.taldano.happypool.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.taldano.happypool.R;
import com.taldano.happypool.stub.LotteryServer;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.play.StatisticsDataFragment;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The statistics tab: each side's place in the table and its results, goals, big/small and odd/even charts. */
public class StatisticsTest extends AnalysisHarness {

	@Test
	public void statisticsShowPlacesAndCharts() throws Exception {
		BaseActivity an = openAnalysis();
		an.findViewById(R.id.option_threeRlayout).performClick();
		View v = page(an, StatisticsDataFragment.class).getView();
		// The host position text stays empty until the fetch returns, so any text at all marks the
		// data as bound.
		assertTrue(waitUntil(() -> text(v, R.id.tv_host_position).length() > 0, 15000));
		String id = an.getIntent().getStringExtra("MatchID");
		// places as in the history tab's league table
		JSONArray table = post("Phone.Match/api/Match/GetAnalysisMatchTitle2", new JSONObject().put("MatchID", id)).getJSONArray("TotalNormalLeagueTable");
		String home = text(an.getWindow().getDecorView(), R.id.homeTeam_Name);
		assertEquals(home, text(v, R.id.tv_host_name));
		// place finds the home side by name prefix, so a shortened on-screen name still finds its
		// full table entry.
		assertEquals("第" + place(table, home) + "名", text(v, R.id.tv_host_position));
		JSONObject served = post("Phone.Match/api/Match/GetAnalysisMatchDetail", new JSONObject().put("MatchId", id)).getJSONObject("HomeTeamAnalysis");
		JSONObject total = served.getJSONObject("TotalResult");
		assertEquals(List.of(total.getString("WinCount"), total.getString("TieCount"), total.getString("LostCount")), chart(v, R.id.pizzar_total_host));
		// under the pie, 胜 and 负 beside 平, none over another
		View pie = v.findViewById(R.id.pizzar_total_host);
		Drawn d = Drawn.after(pie, 1);
		// Each label must start no further left than the previous one ends, and all must stay
		// within the pie's width, so 胜, 平 and 负 sit in order inside the view.
		assertTrue(d.strings.toString(), 0 <= d.text("胜").left && d.text("胜").right <= d.text("平").left && d.text("平").right <= d.text("负").left
				&& d.text("负").right <= pie.getWidth());
		JSONObject bs = served.getJSONObject("BigAndSmall");
		assertEquals(List.of("大球" + bs.getInt("BigCount") + "场", "小球" + bs.getInt("SmallCount") + "场"), chart(v, R.id.bs_host));
		JSONObject oe = served.getJSONObject("OddAndEvenNum");
		assertEquals(List.of("单数" + oe.getInt("OddNum") + "场", "双数" + oe.getInt("EvenNum") + "场"), chart(v, R.id.ratio_host));
		screenshot(an, "statistics");
	}

	@Test
	public void unreachableServerSaysBusyAndShowsNothing() throws Exception {
		BaseActivity an = openAnalysis();
		View v = page(an, StatisticsDataFragment.class).getView();
		// The tab's fragment already exists before the server stops, so only the fetch triggered
		// by the tab click fails.
		LotteryServer.stop();
		try {
			an.findViewById(R.id.option_threeRlayout).performClick(); // the tab fetches again
			assertTrue(waitUntil(() -> "服务器忙，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()), 15000));
			// On failure the empty-state layout is shown and the data layout is hidden.
			assertEquals(View.VISIBLE, v.findViewById(R.id.ll_no_match).getVisibility());
			assertEquals(View.GONE, v.findViewById(R.id.rl_data).getVisibility());
		} finally {
			// Restarting in finally keeps the server up for later tests even when an assertion
			// fails.
			LotteryServer.start();
		}
	}

	static int place(JSONArray table, String team) throws Exception {
		for (int k = 0; k < table.length(); k++)
			if (table.getJSONObject(k).getString("TeamName").startsWith(team)) return table.getJSONObject(k).getInt("Position");
		// When nothing matches, the test fails with the team's name as the message.
		throw new AssertionError(team);
	}
}
