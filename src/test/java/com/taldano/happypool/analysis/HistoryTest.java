/*
 * Drives the history tab of a match analysis through AnalysisHarness. Each test opens the analysis
 * and waits in rows for the tab's ListView to be filled. It then binds single rows through the
 * adapter and lays them out so their nested ACListViews can be counted and read. Expected values
 * come from post calls to the serving endpoints, so the screen is compared against served JSON.
 * results, readable and short4 work out what a row should show, while Drawn, chart and threeBars
 * check the drawn charts.
 */
package com.taldano.happypool.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.customview.ACListView;
import com.taldano.happypool.view.play.HistorydDataFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** The history tab: league table, recent form with its filters, head to head, coming matches. */
public class HistoryTest extends AnalysisHarness {

	@Test
	public void historyShowsTableFormAndHeadToHead() throws Exception {
		BaseActivity an = openAnalysis();
		ListView rows = rows(an);
		JSONObject served = post("Phone.Match/api/Match/GetAnalysisMatchTitle2", new JSONObject().put("MatchID", an.getIntent().getStringExtra("MatchID")));
		// league table: a title row, then the teams by points
		JSONArray table = served.getJSONArray("TotalNormalLeagueTable");
		ACListView t = list(row(rows, 0), R.id.integral_mACListView0);
		// There is one child more than the served table because the list's first child is the
		// title row.
		assertEquals(table.length() + 1, t.getChildCount());
		JSONObject top = table.getJSONObject(0);
		// The first data row is checked column by column: place "1", the name cut to four
		// characters, "20" in the games column, then the served win, draw, loss, goal difference
		// and points. Only the first eight texts are compared.
		assertEquals(List.of("1", short4(top.getString("TeamName")), "20", top.getString("Win"), top.getString("Draw"), top.getString("Loss"),
				top.getString("GoalDiff"), top.getString("Points")), texts(t.getChildAt(1)).subList(0, 8));
		// recent form: ten games each, by default
		View form = row(rows, 1);
		// Each side's list holds ten games plus its title row.
		assertEquals(11, list(form, R.id.recent_mACListView1).getChildCount());
		assertEquals(11, list(form, R.id.recent_mACListView2).getChildCount());
		// head to head, and the coming matches
		View h2h = row(rows, 2);
		assertEquals(served.getJSONArray("SameTeamHistory").length() + 1, list(h2h, R.id.past_mACListView3).getChildCount());
		assertEquals("未来3场", text(row(rows, 3), R.id.integral_title));
		screenshot(an, "history");
	}

	@Test
	public void tablesAndChartsCanBeRead() throws Exception {
		BaseActivity an = openAnalysis();
		ListView rows = rows(an);
		readable(list(row(rows, 0), R.id.integral_mACListView0));
		View form = row(rows, 1);
		readable(list(form, R.id.recent_mACListView1));
		View bars = form.findViewById(R.id.zhu_VerticalRetcView);
		// Comparing the rectangles drawn after 16 and after 20 frames checks that the bar
		// animation has settled, not what the bars look like.
		assertEquals(Drawn.after(bars, 16).rects, Drawn.after(bars, 20).rects); // grown in 15 frames, then the same
		View h2h = row(rows, 2);
		readable(list(h2h, R.id.past_mACListView3));
		threeBars(h2h.findViewById(R.id.history_Rect));
		// Both coming-match lists must pass the contrast check, and in every data row the two team
		// columns must differ.
		for (int id : new int[] { R.id.future_mACListView4, R.id.future_mACListView5 }) {
			ACListView future = list(row(rows, 3), id);
			readable(future);
			// Index 0 is the title row, so data rows start at 1.
			for (int k = 1; k < future.getChildCount(); k++)
				assertNotEquals(text(future.getChildAt(k), R.id.mL1tv2), text(future.getChildAt(k), R.id.mL1tv3)); // no team plays itself
		}
	}

	@Test
	public void formFiltersRefetchAndRecount() throws Exception {
		BaseActivity an = openAnalysis();
		ListView rows = rows(an);
		String home = text(an.getWindow().getDecorView(), R.id.homeTeam_Name);
		row(rows, 1).findViewById(R.id.mToogleButton2).performClick(); // 20 games
		// row binds a fresh view on each call, so the wait re-binds until the list shows 21
		// children, which is twenty games plus the title.
		assertTrue(waitUntil(() -> list(row(rows, 1), R.id.recent_mACListView1).getChildCount() == 21, 15000));
		View form = row(rows, 1);
		// The chart's titles must equal the wins, draws and losses recounted from the games now
		// listed.
		assertEquals(results(list(form, R.id.recent_mACListView1), home), chart(form, R.id.zhu_VerticalRetcView));
		form.findViewById(R.id.mToogleButton1).performClick(); // the home side's home games only
		// The home-games filter can only shrink the list, so fewer than 21 children marks the
		// refetch as landed.
		assertTrue(waitUntil(() -> list(row(rows, 1), R.id.recent_mACListView1).getChildCount() < 21, 15000));
		View homeOnly = row(rows, 1);
		ACListView games = list(homeOnly, R.id.recent_mACListView1);
		// Every remaining game must name the home side in its first team column.
		for (int k = 1; k < games.getChildCount(); k++) assertEquals(home, text(games.getChildAt(k), R.id.mL1tv2));
		assertEquals(results(games, home), chart(homeOnly, R.id.zhu_VerticalRetcView));
	}

	@Test
	public void tableDetailsSwitchToHomeGames() throws Exception {
		BaseActivity an = openAnalysis();
		ListView rows = rows(an);
		// Ticking the expand box starts the fetch of the detailed tables. The held view is a
		// one-off binding, so the wait below reads fresh bindings.
		View t = row(rows, 0);
		((CheckBox) t.findViewById(R.id.spread_mCheckBox0)).setChecked(true);
		// the switch shows the detailed tables once they came: till then the expanded row lists only its title row
		assertTrue(waitUntil(() -> row(rows, 0).findViewById(R.id.mRadioGroup).getVisibility() == View.VISIBLE
				&& list(row(rows, 0), R.id.integral_mACListView0).getChildCount() > 1, 15000));
		// A binding taken after the wait carries the visible radio group and the detailed rows.
		View detail = row(rows, 0);
		detail.findViewById(R.id.rb_home).performClick();
		// The chosen tab is shown only by text colour, so home and total must no longer share one.
		assertNotEquals(((TextView) detail.findViewById(R.id.rb_total)).getCurrentTextColor(), ((TextView) detail.findViewById(R.id.rb_home)).getCurrentTextColor());
		JSONArray homeTable = post("Phone.Match/api/Match/GetLeagueTeamsByMatchs", new JSONObject().put("MatchID", an.getIntent().getStringExtra("MatchID")))
				.getJSONArray("HomeNormalLeagueTable");
		ACListView shown = list(detail, R.id.integral_mACListView0);
		// Child k+1 holds table entry k because child 0 is the title row. Names are shortened
		// exactly as in the totals table.
		for (int k = 0; k < homeTable.length(); k++)
			assertEquals(short4(homeTable.getJSONObject(k).getString("TeamName")), text(shown.getChildAt(k + 1), R.id.mL0tv1));
		assertEquals("10", text(shown.getChildAt(1), R.id.mL0tv2)); // ten home games
		readable(shown);
	}

	/** The history page's four rows (table, form, head to head, coming matches), once its data came. */
	ListView rows(BaseActivity an) {
		// The wait treats the text 赛事 in the second row as the sign that data has been bound.
		// After 15 seconds the assertion fails instead of the test hanging.
		HistorydDataFragment h = page(an, HistorydDataFragment.class);
		ViewGroup content = (ViewGroup) h.getView().findViewById(R.id.mLinearLayout);
		assertTrue(waitUntil(() -> content.getChildAt(0) instanceof ListView && texts(row((ListView) content.getChildAt(0), 1)).contains("赛事"), 15000));
		return (ListView) content.getChildAt(0);
	}

	/** A row as the page's adapter binds it now, laid out at the screen's width. */
	static View row(ListView rows, int k) {
		// A null convertView makes the adapter build a new view from its current data on every
		// call, so callers call row again after data changes rather than keep an old view.
		return laidOut(rows.getAdapter().getView(k, null, rows), 320);
	}

	static ACListView list(View row, int id) {
		return laidOut((ACListView) row.findViewById(id), 300);
	}

	/** The team's wins, draws and losses counted from the listed games (home score first), as the chart titles them. */
	static List<String> results(ACListView games, String team) {
		// Child 0 is the title and is skipped. Scores read "home:away", so the team's goals sit at
		// index 0 when it is the first team column and at index 1 otherwise.
		int w = 0, d = 0, l = 0;
		for (int k = 1; k < games.getChildCount(); k++) {
			View g = games.getChildAt(k);
			String[] s = text(g, R.id.mL1tv3).split(":");
			// Example: the team named second in a "1:3" game gives mine 3 and theirs 1, which
			// counts as a win. A team named first in a "2:2" game counts as a draw.
			int mine = Integer.parseInt(s[team.equals(text(g, R.id.mL1tv2)) ? 0 : 1]), theirs = Integer.parseInt(s[team.equals(text(g, R.id.mL1tv2)) ? 1 : 0]);
			if (mine > theirs) w++; else if (mine == theirs) d++; else l++;
		}
		// This yields titles such as "6胜", "2平", "2负", the form in which chart reads them.
		return List.of(w + "胜", d + "平", l + "负");
	}

	/** Every text a row shows stands out from what is behind it (the row's own background, else the list's) at least as gray_a7a7a7 on white. */
	static void readable(ACListView l) {
		for (int k = 0; k < l.getChildCount(); k++) {
			View row = l.getChildAt(k);
			// A row without its own background is judged against the list's. Either background
			// must be a ColorDrawable, or the cast throws ClassCastException.
			int behind = ((ColorDrawable) (row.getBackground() != null ? row.getBackground() : l.getBackground())).getColor();
			for (TextView t : shownTexts(row))
				assertTrue(t.getText() + " on #" + Integer.toHexString(behind), Drawn.contrast(t.getCurrentTextColor(), behind) >= 2);
		}
	}

	private static List<TextView> shownTexts(View v) {
		List<TextView> l = new ArrayList<TextView>();
		// A hidden view and everything beneath it are skipped, as are empty TextViews, so only
		// text that is actually shown is judged.
		if (v.getVisibility() != View.VISIBLE) return l;
		if (v instanceof TextView && ((TextView) v).length() > 0) l.add((TextView) v);
		if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) l.addAll(shownTexts(((ViewGroup) v).getChildAt(k)));
		return l;
	}

	static String short4(String s) {
		// Names longer than four characters keep their first four; shorter names pass unchanged.
		return s.length() > 4 ? s.substring(0, 4) : s;
	}
}
