package com.taldano.happypool.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.support.v4.view.ViewPager;

import com.taldano.happypool.AppHarness;
import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.play.BallBetorder;
import com.taldano.happypool.view.play.PL74DiagramDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** 11x5: hall → 山东11选5 → menu 走势图 → the trend chart and the draw list; numbers picked on the chart → bet slip. */
public class Trend11x5Test extends TrendHarness {

	private Activity openChart() {
		Activity pl74 = openFromHall(launch(), "山东11选5");
		settle(1500);
		pick(pl74.findViewById(R.id.title_nav_iv_right3), "走势图");
		Activity chart = follow();
		assertEquals(PL74DiagramDetails.class.getName(), chart.getIntent().getStringExtra("fragmentName"));
		return chart;
	}

	private static List<String> issues(JSONArray rows) throws Exception {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < rows.length(); i++) {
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
		View trendPage = pager.getChildAt(1);
		final ViewGroup left = (ViewGroup) trendPage.findViewById(R.id.mLeftLinearLayout);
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
		assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 100, 8000));
		List<String> shown = new ArrayList<String>(), expectedRows = new ArrayList<String>();
		for (int i = 0; i < 100; i++) {
			JSONObject d = draws.getJSONObject(i);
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
		ViewGroup grid = (ViewGroup) chart.findViewById(R.id.selectMGridView);
		for (int i = 0; i < 6; i++) tap(grid, grid.getChildAt(i)); // 01..06
		settle(300);
		chart.findViewById(R.id.affirm_next_btn).performClick();
		Activity slip = follow();
		assertEquals(BallBetorder.class.getName(), slip.getIntent().getStringExtra("fragmentName"));
		ListView tickets = (ListView) slip.findViewById(R.id.lv_chekc_order_tickets);
		List<String> ticket = texts(tickets.getAdapter().getView(0, null, tickets));
		assertEquals("01,02,03,04,05,06", ticket.get(0));
		// 任选五 with 6 numbers: C(6,5) = 6 bets of 2 yuan
		assertEquals("任选五6注12元", ticket.get(1).replaceAll("[\\s\u00a0]", ""));
	}
}
