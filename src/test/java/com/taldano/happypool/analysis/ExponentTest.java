/*
 * Drives the analysis odds tab and compares it with the same requests made directly to the server.
 * The European list must hold one row per served bookmaker; expanding a bookmaker loads its
 * history child, whose counts, chart, odds changes and recent results are checked against a direct
 * history request. The Asian test switches the fragment to handicaps, then leaves the tab and
 * returns to confirm the handicaps are shown again. odds() waits for the ExponentDataFragment page
 * and for its list to fill before any check.
 */
package com.taldano.happypool.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.taldano.happypool.R;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.play.ExponentDataFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** The odds tab: each bookmaker's European odds, one bookmaker's history expanded, and the Asian handicaps. */
public class ExponentTest extends AnalysisHarness {

	@Test
	public void europeanOddsAndABookmakersHistory() throws Exception {
		BaseActivity an = openAnalysis();
		// option_twoRlayout selects the odds tab, which makes the pager build
		// ExponentDataFragment.
		an.findViewById(R.id.option_twoRlayout).performClick();
		ExpandableListView odds = odds(an);
		JSONArray served = post("Phone.Match/api/Match/GetEuropeanOffer", new JSONObject().put("MatchId", an.getIntent().getStringExtra("MatchID")))
				.getJSONArray("EuropeanOffer");
		ExpandableListAdapter a = odds.getExpandableListAdapter();
		assertEquals(served.length(), a.getGroupCount());
		JSONObject first = served.getJSONObject(0);
		// getGroupView with no convertView builds a fresh row from the adapter, whatever the list
		// currently shows on screen.
		View row = a.getGroupView(0, false, null, odds);
		assertEquals(first.getString("BookMakerCName"), text(row, R.id.tv_company));
		// the win odds went down (change -1): shown with the down arrow; the draw odds did not move: no arrow
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_new_win).getVisibility());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_new_draw).getVisibility());
		// Flat position 0 is group 0 while nothing above it is expanded.
		odds.performItemClick(row, 0, 0); // expand the bookmaker
		// The history arrives by request, and the group has one child once it has.
		assertTrue(waitUntil(() -> a.getChildrenCount(0) == 1, 15000));
		View history = a.getChildView(0, 0, true, null, odds);
		JSONObject past = post("Phone.Match/api/Match/GetEuropeanOfferHistory", new JSONObject().put("MatchId", first.getString("MatchId"))
				.put("BookMakerId", first.getString("BookMakerId")));
		JSONObject counts = past.getJSONObject("Statistics");
		// For example, 4 wins, 3 ties and 2 losses make 9 matches in the description below.
		int matches = counts.getInt("WinCount") + counts.getInt("TieCount") + counts.getInt("LostCount");
		assertEquals("该公司历史相同初赔共" + matches + "场比赛，彩果统计如下", text(history, R.id.tv_history_desc));
		// Laid out 320 pixels wide so that the chart has a size before its bars are measured.
		threeBars(laidOut(history, 320).findViewById(R.id.horizontal_rect));
		android.widget.ListAdapter changes = ((android.widget.ListView) history.findViewById(R.id.ll_history)).getAdapter();
		assertEquals(3, changes.getCount()); // the three odds changes served, newest first
		assertEquals("新", text(changes.getView(0, null, null), R.id.tv_des));
		assertEquals(text(row, R.id.tv_new_win), text(changes.getView(0, null, null), R.id.tv_win)); // the newest line: this bookmaker's current odds
		assertEquals("初", text(changes.getView(2, null, null), R.id.tv_des));
		// Compared as JSON text, so both the order and the values of the ten results must match.
		assertEquals(past.getJSONArray("Results").toString(), new JSONArray(results(history)).toString());
		// the next bookmaker's 近期赛果 are its own
		odds.performItemClick(a.getGroupView(1, false, null, odds), odds.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)), 1);
		assertTrue(waitUntil(() -> a.getChildrenCount(1) == 1, 15000));
		// The first history view still holds its own texts, so a difference shows that the second
		// child was filled from its own bookmaker's data.
		assertNotEquals(results(history), results(a.getChildView(1, 0, true, null, odds)));
		// between the bookmakers the app's thin line, not the framework's divider stretched into a band
		Bitmap band = Bitmap.createBitmap(4, odds.getDividerHeight(), Bitmap.Config.ARGB_8888);
		odds.getDivider().setBounds(0, 0, 4, band.getHeight());
		odds.getDivider().draw(new Canvas(band));
		assertEquals(0xffe9e9e9, band.getPixel(2, band.getHeight() / 2));
		screenshot(an, "odds");
	}

	@Test
	public void asianTabShowsTheHandicaps() throws Exception {
		BaseActivity an = openAnalysis();
		an.findViewById(R.id.option_twoRlayout).performClick();
		ExpandableListView odds = odds(an);
		ExponentDataFragment f = page(an, ExponentDataFragment.class);
		// rb_asiatic switches the fragment's list to the Asian handicaps.
		f.getView().findViewById(R.id.rb_asiatic).performClick();
		JSONArray served = post("Phone.Match/api/Match/GetAsiaticOffer", new JSONObject().put("MatchId", an.getIntent().getStringExtra("MatchID")))
				.getJSONArray("AsiaticOffers");
		// Waits until the first row shows the first served OfferStr, which means the list has been
		// rebuilt for the Asian handicaps.
		assertTrue(waitUntil(() -> texts(odds.getExpandableListAdapter().getGroupView(0, false, null, odds)).contains(served.optJSONObject(0).optString("OfferStr")), 15000));
		List<String> row = texts(odds.getExpandableListAdapter().getGroupView(0, false, null, odds));
		assertEquals(served.getJSONObject(0).getString("BookMakerCName"), row.get(0));
		// to 统计 and back: the 亚盘 tab still shows the handicaps, not the European odds
		ExpandableListAdapter before = odds.getExpandableListAdapter();
		an.findViewById(R.id.option_threeRlayout).performClick();
		an.findViewById(R.id.option_twoRlayout).performClick();
		// A new adapter object marks the rebuild, and 300 ms more lets it fill.
		assertTrue(waitUntil(() -> odds.getExpandableListAdapter() != before, 15000));
		settle(300);
		ExpandableListAdapter a = odds.getExpandableListAdapter();
		assertTrue(texts(a.getGroupView(0, false, null, odds)).toString(), texts(a.getGroupView(0, false, null, odds)).contains(served.getJSONObject(0).getString("OfferStr")));
		// the first bookmaker opened: all three of its odds changes laid out
		odds.performItemClick(a.getGroupView(0, false, null, odds), 0, 0);
		assertTrue(waitUntil(() -> a.getChildrenCount(0) == 1 && odds.isGroupExpanded(0), 15000));
		ListView changes = laidOut(a.getChildView(0, 0, true, null, odds), 320).findViewById(R.id.ll_history);
		// getLastVisiblePosition counts from zero, so 2 means rows 0 to 2 fit within the child's
		// measured height.
		assertEquals(2, changes.getLastVisiblePosition());
	}

	/** The ten 近期赛果 of an expanded bookmaker, newest first. */
	private static List<String> results(View history) {
		List<String> l = new ArrayList<>();
		for (int id : new int[] { R.id.tv_match0, R.id.tv_match1, R.id.tv_match2, R.id.tv_match3, R.id.tv_match4, R.id.tv_match5, R.id.tv_match6,
				R.id.tv_match7, R.id.tv_match8, R.id.tv_match9 }) l.add(text(history, id));
		return l;
	}

	ExpandableListView odds(BaseActivity an) {
		ExponentDataFragment f = page(an, ExponentDataFragment.class);
		ExpandableListView l = (ExpandableListView) f.getView().findViewById(R.id.lv_analyse);
		// Fails the test when no bookmaker rows have arrived within 15 s.
		assertTrue(waitUntil(() -> l.getExpandableListAdapter() != null && l.getExpandableListAdapter().getGroupCount() > 0, 15000));
		return l;
	}
}
