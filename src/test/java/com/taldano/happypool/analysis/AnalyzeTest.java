/*
 * Opens the analysis of the first football match with a click and compares its header with the
 * same request made directly to the server, and its team names with the tapped row. It then checks
 * that the pager holds four pages and that choosing the third tab moves the pager there and swaps
 * which tab indicator is shown.
 */
package com.taldano.happypool.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.taldano.happypool.R;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.play.AnalyzeNewFragment;

import org.json.JSONObject;
import org.junit.Test;

/** The analysis shell: "析" on a PL72 match opens the match header and its four tabs. */
public class AnalyzeTest extends AnalysisHarness {

	@Test
	public void analyseShowsTheMatchHeaderAndTabs() throws Exception {
		View match = firstMatch();
		// The names are read before the click, from the row that is tapped.
		String home = text(match, R.id.zhu), guest = text(match, R.id.ke);
		BaseActivity an = tapAndFollow(match.findViewById(R.id.analyze_tv));
		assertTrue(an.getCurrentFragment() instanceof AnalyzeNewFragment);
		assertTrue(waitUntil(() -> text(an, R.id.matchName).length() > 0, 15000));
		// The MatchID extra that the activity received keys the direct request, so both requests
		// concern the same match.
		JSONObject served = post("Phone.Match/api/Match/GetFirstPageTitle", new JSONObject().put("MatchID", an.getIntent().getStringExtra("MatchID")))
				.getJSONObject("BasematchInfo");
		assertEquals(served.getString("MatchName"), text(an, R.id.matchName));
		assertEquals(served.getString("MatchTime").substring(5, 16), text(an, R.id.matchTime)); // MM-dd HH:mm
		assertEquals(served.getString("CourtName"), text(an, R.id.courtName));
		assertEquals(home, text(an, R.id.homeTeam_Name));
		assertEquals(guest, text(an, R.id.awayTeam_Name));
		ViewPager pager = (ViewPager) an.findViewById(R.id.mainViewPager);
		assertEquals(4, pager.getAdapter().getCount());
		an.findViewById(R.id.option_threeRlayout).performClick();
		// Pager pages count from zero, so the third tab is page 2.
		assertEquals(2, pager.getCurrentItem());
		assertEquals(View.VISIBLE, an.findViewById(R.id.option_three).getVisibility());
		assertEquals(View.INVISIBLE, an.findViewById(R.id.option_one).getVisibility());
		screenshot(an, "analyze");
	}
}
