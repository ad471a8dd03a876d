/*
 * Tests the 山东11选5 trend screen (PL74DiagramDetails) against data fetched from the same endpoints.
 * openChart reaches the screen from the hall. Each test then compares a tab's rows, or the bet
 * slip made from numbers picked on the chart. Lists are compared as sorted row strings through the
 * two sortedRows overloads: one reads the list's bound rows, the other builds the same strings
 * from JSON keys. tab() polls the pager's pages for the one whose title row holds a column name
 * and whose list has the expected count, since pages load asynchronously.
 */
package com.taldano.happypool.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.view.play.BallBetorder;
import com.taldano.happypool.view.play.PL74DiagramDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 11x5: hall → 山东11选5 → menu 走势图 → the trend chart and the draw list; numbers picked on the chart → bet slip. */
public class Trend11x5Test extends TrendHarness {

	private Activity openChart() {
		Activity pl74 = openFromHall(launch(), "山东11选5");
		settle(1500);
		// The pause lets the betting screen load before its right title icon opens the menu with
		// 走势图.
		pick(pl74.findViewById(R.id.title_nav_iv_right3), "走势图");
		Activity chart = follow();
		assertEquals(PL74DiagramDetails.class.getName(), chart.getIntent().getStringExtra("fragmentName"));
		return chart;
	}

	private static List<String> issues(JSONArray rows) throws Exception {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < rows.length(); i++) {
			// Each DrawNo becomes its last two characters plus 期, the label the chart gives an
			// issue.
			String no = rows.getJSONObject(i).getString("DrawNo");
			out.add(no.substring(no.length() - 2) + "期");
		}
		return out;
	}

	@Test
	public void trendAndDrawListShowTheServedDraws() throws Exception {
		Activity chart = openChart();
		ViewPager pager = (ViewPager) chart.findViewById(R.id.mViewPager);
		// 走势图 opens 基本走势 (tab 1) for 任选五, 近100期: the left column lists the served issues, then the counts
		JSONArray rows = served(GloableParams.GET_Number_MissingTrend, new JSONObject().put("Rule", "Any5").put("Count", 100))
				.getJSONObject("NumberMissingFirst").getJSONArray("NumberMissingList");
		assertEquals(100, rows.length());
		// The test takes pager child 1 as the basic trend page and, further down, child 0 as the
		// draw list.
		View trendPage = pager.getChildAt(1);
		final ViewGroup left = (ViewGroup) trendPage.findViewById(R.id.mLeftLinearLayout);
		// More than three children means issue rows have arrived besides the three summary rows
		// added below.
		assertTrue(waitUntil(() -> left.getChildCount() > 3, 8000));
		List<String> expected = issues(rows);
		expected.add("出现次数");
		expected.add("最大遗漏");
		expected.add("最大连出");
		assertEquals(expected, texts(left));
		assertEquals(View.VISIBLE, trendPage.findViewById(R.id.contentLayout).getVisibility());
		screenshot(chart, "trend11x5");
		// tab 开奖: the list of the served draws (issue, numbers, sum, span)
		View tab = ((ViewGroup) chart.findViewById(R.id.mRadioGroup_content)).getChildAt(0);
		assertEquals("开奖", texts(tab).get(0));
		tab.performClick();
		JSONArray draws = served(GloableParams.GET_DRAWNUMBER, new JSONObject().put("Rule", "Any5").put("Count", 100)).getJSONArray("DrawNumberList");
		final ListView list = (ListView) pager.getChildAt(0).findViewById(R.id.mListView);
		// Waits until the draw list holds all 100 served draws.
		assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 100, 8000));
		List<String> shown = new ArrayList<String>(), expectedRows = new ArrayList<String>();
		for (int i = 0; i < 100; i++) {
			JSONObject d = draws.getJSONObject(i);
			// Each expected row is [issue, numbers, sum, span, same count] in List.toString form;
			// both sides are sorted, so row order is not checked.
			expectedRows.add(List.of(issues(draws).get(i), d.getString("DrawNumberStr"), d.getString("TotalNumber"), d.getString("SpanNumber"),
					d.getString("SameNumberCount")).toString());
			shown.add(texts(list.getAdapter().getView(i, null, list)).toString());
		}
		Collections.sort(shown);
		Collections.sort(expectedRows);
		assertEquals(expectedRows, shown);
	}

	@Test
	public void numbersPickedOnTheChartGoToTheBetSlip() throws Exception {
		Activity chart = openChart();
		GridView grid = (GridView) chart.findViewById(R.id.selectMGridView);
		for (int i = 0; i < 6; i++) tap(grid, i); // 01..06
		settle(300);
		// Clicked without press(), so no double-tap delay applies before it.
		chart.findViewById(R.id.affirm_next_btn).performClick();
		Activity slip = follow();
		assertEquals(BallBetorder.class.getName(), slip.getIntent().getStringExtra("fragmentName"));
		ListView tickets = (ListView) slip.findViewById(R.id.lv_chekc_order_tickets);
		List<String> ticket = texts(tickets.getAdapter().getView(0, null, tickets));
		// The first text of the ticket row is the picked numbers, comma-joined in order.
		assertEquals("01,02,03,04,05,06", ticket.get(0));
		// 任选五 with 6 numbers: C(6,5) = 6 bets of 2 yuan
		assertEquals("任选五6注12元", ticket.get(1).replaceAll("[\\s\u00a0]", ""));
	}

	@Test
	public void front2DirectKeepsEachPositionsNumbers() throws Exception {
		Activity chart = openChart();
		// The middle title control opens the rule menu; the button tagged Front2Directly switches
		// the rule, which changes the tabs.
		chart.findViewById(R.id.title_MiddleCb).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag("Front2Directly").performClick();
		settle(500);
		ViewGroup tabs = (ViewGroup) chart.findViewById(R.id.mRadioGroup_content);
		GridView grid = (GridView) chart.findViewById(R.id.selectMGridView);
		// Under this rule the tabs are the draw list and one per position.
		assertEquals(List.of("开奖", "第一位", "第二位"), texts(tabs));
		tabs.getChildAt(2).performClick(); // second position first: 03
		settle(300);
		tap(grid, 2);
		settle(300);
		tabs.getChildAt(1).performClick(); // the first position's page shows none of it; 01, 02
		settle(300);
		tap(grid, 0);
		tap(grid, 1);
		settle(300);
		chart.findViewById(R.id.affirm_next_btn).performClick();
		Activity slip = follow();
		ListView tickets = (ListView) slip.findViewById(R.id.lv_chekc_order_tickets);
		List<String> ticket = texts(tickets.getAdapter().getView(0, null, tickets));
		// Positions are separated by | and numbers within a position by commas; whitespace and
		// no-break spaces are removed before comparing.
		assertEquals("01,02|03", ticket.get(0).replaceAll("[\\s\u00a0]", ""));
		// (01,03) and (02,03)
		assertEquals("前二直选2注4元", ticket.get(1).replaceAll("[\\s\u00a0]", ""));
	}

	/** Taps tab i of the chart; returns the list, under the given column title, once it holds n rows. */
	private ListView tab(Activity chart, int i, String column, int n) {
		((ViewGroup) chart.findViewById(R.id.mRadioGroup_content)).getChildAt(i).performClick();
		final ViewPager pager = (ViewPager) chart.findViewById(R.id.mViewPager);
		// A one-element array lets the lambda hand out the page it found; if several pages match,
		// the last in child order wins.
		final ListView[] found = new ListView[1];
		assertTrue(waitUntil(() -> {
			for (int k = 0; k < pager.getChildCount(); k++) {
				View page = pager.getChildAt(k);
				ListView list = (ListView) page.findViewById(R.id.mListView);
				// A page counts only if its title row holds the column and its list has exactly n
				// rows, which skips pages still loading or holding an older period.
				if (texts(page.findViewById(R.id.mTitleLayout)).contains(column) && list.getAdapter() != null && list.getAdapter().getCount() == n) found[0] = list;
			}
			return found[0] != null;
		}, 8000));
		return found[0];
	}

	private static List<String> sortedRows(ListView list) {
		List<String> out = new ArrayList<String>();
		// Rows are bound with getView(i, null, list) and sorted, matching the JSON overload below.
		for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(texts(list.getAdapter().getView(i, null, list)).toString());
		Collections.sort(out);
		return out;
	}

	private static List<String> sortedRows(JSONArray rows, String... keys) throws Exception {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < rows.length(); i++) {
			List<String> row = new ArrayList<String>();
			for (String k : keys) {
				String v = rows.getJSONObject(i).getString(k);
				// Only DrawNo is shortened to the chart's issue label; every other key's value is
				// kept as served.
				row.add(k.equals("DrawNo") ? v.substring(v.length() - 2) + "期" : v);
			}
			out.add(row.toString());
		}
		Collections.sort(out);
		return out;
	}

	@Test
	public void hotColdFormAndPeriodTablesFollowTheServedData() throws Exception {
		Activity chart = openChart();
		// 冷热: per number its count in the last 30, 50 and 100 draws and its current missing run
		JSONArray hot = served(GloableParams.GET_DRAWNUMBERHOT, new JSONObject().put("Rule", "Any5")).getJSONArray("DrawNumberHotList");
		// 11 rows on the 冷热 tab, one per number 01 to 11, matched under the 遗漏 column.
		assertEquals(sortedRows(hot, "Number", "ThirteenAppearCount", "FifteenAppearCount", "OneHundredAppearCount", "CurrentMissingCount"),
				sortedRows(tab(chart, 2, "遗漏", 11)));
		// 形态 for 近100期: big/small, odd/even and prime/composite ratios per draw
		JSONObject q = new JSONObject().put("Rule", "Any5").put("Count", 100);
		assertEquals(sortedRows(served(GloableParams.GET_DrawNumberForm, q).getJSONArray("DrawNumberFormList"), "DrawNo", "DrawNumberStr", "BigSmallRatio",
				"OddEvenRatio", "PrimeSumRatio"), sortedRows(tab(chart, 3, "大小比", 100)));
		// the period menu: 近50期 reloads the page with 50 draws
		pick(chart.findViewById(R.id.title_RightCb), "近50期");
		// After the period pick, tab 3 must reload with 50 rows.
		ListView form = tab(chart, 3, "大小比", 50);
		// q.put changes q's Count to 50, so the expected rows come from the 50-draw query.
		assertEquals(sortedRows(served(GloableParams.GET_DrawNumberForm, q.put("Count", 50)).getJSONArray("DrawNumberFormList"), "DrawNo", "DrawNumberStr",
				"BigSmallRatio", "OddEvenRatio", "PrimeSumRatio"), sortedRows(form));
		// rule 前一直选: its fourth tab is the form trend (odd/even, prime/composite, 0/1/2 route of the first ball) over the same 50 draws
		settle(400); // a tap within 300 ms of a menu closing counts as the closing tap
		// Opens the rule menu again and switches to the button tagged Any1.
		chart.findViewById(R.id.title_MiddleCb).performClick();
		PopupWindow rules = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		rules.getContentView().findViewWithTag("Any1").performClick();
		settle(500);
		// Under this rule, tab 3 is 形态走势.
		View formTab = ((ViewGroup) chart.findViewById(R.id.mRadioGroup_content)).getChildAt(3);
		assertEquals("形态走势", texts(formTab).get(0));
		formTab.performClick();
		final ViewPager pager = (ViewPager) chart.findViewById(R.id.mViewPager);
		final View[] page = new View[1];
		assertTrue(waitUntil(() -> {
			for (int k = 0; k < pager.getChildCount(); k++) {
				ViewGroup l = (ViewGroup) pager.getChildAt(k).findViewById(R.id.mLeftLinearLayout);
				// 53 = 50 issue rows plus 3 summary rows; a visible issue_Tv tells the form page
				// apart from other pages of the same size.
				if (l.getChildCount() == 53 && pager.getChildAt(k).findViewById(R.id.issue_Tv).getVisibility() == View.VISIBLE) page[0] = pager.getChildAt(k);
			}
			return page[0] != null;
		}, 8000));
		List<String> expected = issues(served(GloableParams.GET_PreOneForm, new JSONObject().put("Count", 50)).getJSONArray("PreOneFormList"));
		// Only the first 50 entries are issues; the 3 summary rows after them are not compared.
		assertEquals(expected, texts(page[0].findViewById(R.id.mLeftLinearLayout)).subList(0, 50));
		// the header names the form columns alone, though the basic chart's numbers were shown before
		Adapter head = ((GridView) page[0].findViewById(R.id.grid_trend_header)).getAdapter();
		List<Object> columns = new ArrayList<Object>();
		// Reads the header grid's items through its adapter rather than its views.
		for (int i = 0; i < head.getCount(); i++) columns.add(head.getItem(i));
		assertEquals(Arrays.asList("奇", "偶", "质", "合", "0路", "1路", "2路"), columns);
	}

	@Test
	public void tooFewNumbersForTheRuleStayOnTheChart() throws Exception {
		Activity chart = openChart();
		GridView grid = (GridView) chart.findViewById(R.id.selectMGridView);
		for (int i = 0; i < 4; i++) tap(grid, i); // 任选五 needs five
		settle(300);
		chart.findViewById(R.id.affirm_next_btn).performClick();
		settle(300);
		// Nothing is queued to start, so the screen stays on the chart; the dialog's message below
		// gives the reason.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// The message is looked up through the dialog's window.
		TextView msg = (TextView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_msg);
		assertEquals("请至少选择五个号码", msg.getText().toString());
	}
}
