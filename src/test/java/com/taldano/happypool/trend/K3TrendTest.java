/*
 * Checks the K3 basic trend screen against data fetched from the server. rows() builds the
 * expected rows from GetK3BasicTrend, and shown() reads the list's rows bound by its adapter; the
 * two must match in order. The test opens 快3 from the hall and picks 走势图 from the title bar's
 * menu. It waits for the RecyclerView's single page, then compares 100 draws, and 50 more after
 * the 近50期 period pick.
 */
package com.taldano.happypool.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.view.play.PL165TrendFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** K3: hall → 快3 → menu 走势图 → the basic trend of the served draws; the period menu reloads it. */
public class K3TrendTest extends TrendHarness {

	/** A row as the chart shows it: issue, the three dice, sum, span, then per face its missing count or, when drawn, the face (and a badge for 2 or 3 dice). */
	private static List<List<String>> rows(int count) throws Exception {
		// Asks GetK3BasicTrend for count draws and reads its TrendList.
		JSONArray l = served(GloableParams.MATCH_WEBAPI_URL + "api/Match/GetK3BasicTrend", new JSONObject().put("Count", count)).getJSONArray("TrendList");
		List<List<String>> out = new ArrayList<List<String>>();
		for (int i = 0; i < l.length(); i++) {
			JSONObject r = l.getJSONObject(i);
			String issue = r.getString("DrawIssue"), n = r.getString("NumbersAll");
			// The issue is cut to its last two characters plus 期, and the first three characters
			// of NumbersAll are joined with spaces, e.g. "135" becomes "1 3 5".
			List<String> row = new ArrayList<String>(List.of(issue.substring(issue.length() - 2) + "期", n.charAt(0) + " " + n.charAt(1) + " " + n.charAt(2),
					r.getString("SumValue"), r.getString("SpanValue")));
			for (int f = 1; f <= 6; f++) {
				// A value of 0 or more is a missing count; a negative value marks the face as
				// drawn and shows the face itself, so -1 on face 4 gives "4" and -2 gives "4",
				// "2".
				int v = r.getInt("Number" + f);
				row.add(String.valueOf(v < 0 ? f : v));
				if (v < -1) row.add(String.valueOf(-v)); // the badge: how many dice show the face
			}
			out.add(row);
		}
		return out;
	}

	private List<List<String>> shown(ListView list) {
		List<List<String>> out = new ArrayList<List<String>>();
		// Footer rows are left out by subtracting their count; each row is bound with getView(i,
		// null, list).
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) out.add(texts(list.getAdapter().getView(i, null, list)));
		return out;
	}

	@Test
	public void basicTrendShowsTheServedDrawsForThePickedPeriods() throws Exception {
		Activity pl165 = openFromHall(launch(), "快3");
		settle(1500);
		ViewGroup titleBar = (ViewGroup) pl165.findViewById(R.id.title_k3);
		// Child 1 of the title bar opens the menu that holds 走势图.
		pick(titleBar.getChildAt(1), "走势图"); // the title bar's right button
		Activity chart = follow();
		assertEquals(PL165TrendFragment.class.getName(), chart.getIntent().getStringExtra("fragmentName"));
		RecyclerView grid = (RecyclerView) chart.findViewById(R.id.k3_trend_recyclerView);
		// The chart's data sits in the RecyclerView's only child page, which holds the list.
		assertTrue(waitUntil(() -> grid.getChildCount() == 1, 8000));
		final ListView list = (ListView) grid.getChildAt(0).findViewById(R.id.mListView);
		// 近100期 first
		assertEquals(rows(100), shown(list));
		// The empty-state background stays hidden once draws are shown.
		assertEquals(View.GONE, chart.findViewById(R.id.nothing_bg).getVisibility());
		screenshot(chart, "trendK3");
		pick(chart.findViewById(R.id.title_RightCb), "近50期");
		// Waits for the list to reload to 50 rows not counting footers before comparing.
		assertTrue(waitUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 50, 8000));
		assertEquals(rows(50), shown(list));
	}
}
