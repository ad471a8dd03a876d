/*
 * Adds to AppHarness the route from a fresh launch to one match's analysis, and the checks that
 * the analysis tests share. The route waits for the hall to fill, finds the named lottery's cell
 * by its text, opens that screen with a click and waits for a laid-out match row that carries an
 * analyze control. The shared checks then read what the analysis built: chart bars through
 * reflection on the chart's data field, drawn shapes through Drawn, and pages by searching the
 * activity's fragments one level deep.
 */
package com.taldano.happypool.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;

import com.taldano.happypool.AppHarness;
import com.taldano.happypool.R;
import com.taldano.happypool.bean.TitleValueColorBean;
import com.taldano.happypool.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** From the start to a match's analysis: the hall's 竞彩足球 row (PL72), then "析" on its first match. */
public abstract class AnalysisHarness extends AppHarness {

	@Before
	public void freshStart() {
		BaseActivity.fragmentCaches.clear();
		// animations off, as in the developer options: the header's endless Ken Burns pan would otherwise keep the
		// looper's clock running for ever
		ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 0f));
	}

	/** The first football match's row on PL72, as its list adapter binds it. */
	protected View firstMatch() {
		return firstMatch("竞彩足球");
	}

	/** The first match's row, as the betting screen the hall's lottery of that name shows it. */
	protected View firstMatch(String lottery) {
		android.widget.ListView hall = (android.widget.ListView) launch().findViewById(R.id.hallListview);
		// More than three rows counts as the hall having loaded; the wait lasts up to 15 s.
		assertTrue(waitUntil(() -> hall.getAdapter().getCount() > 3, 15000));
		View v = null;
		// getView is asked for each adapter position, so rows not on screen are searched too; if
		// the lottery is not found, v stays null and the next line fails.
		for (int k = 0; v == null && k < hall.getAdapter().getCount(); k++) v = withText(hall.getAdapter().getView(k, null, hall), lottery);
		while (v.getId() != R.id.lottery_left && v.getId() != R.id.lottery_right) v = (View) v.getParent();
		BaseActivity pl72 = tapAndFollow(v);
		ExpandableListView list = (ExpandableListView) pl72.findViewById(R.id.expandable_list);
		// A one-element array lets the lambda store the row it finds.
		View[] row = new View[1];
		assertTrue(waitUntil(() -> {
			// Only rows the list has laid out are searched, because getChildCount counts only
			// attached children.
			for (int i = 0; row[0] == null && i < list.getChildCount(); i++)
				if (list.getChildAt(i).findViewById(R.id.analyze_tv) != null) row[0] = list.getChildAt(i);
			return row[0] != null;
		}, 15000));
		return row[0];
	}

	protected BaseActivity openAnalysis() {
		return tapAndFollow(firstMatch().findViewById(R.id.analyze_tv));
	}

	/** The view laid out at this width, as tall as its content asks. */
	protected static <T extends View> T laidOut(T v, int width) {
		// An UNSPECIFIED height lets the view take all the height its content asks for; layout
		// then places it at the origin.
		v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		return v;
	}

	/** The titles the chart under the view draws. */
	protected static List<String> chart(View root, int id) {
		List<String> l = new ArrayList<String>();
		for (TitleValueColorBean b : data(root.findViewById(id))) l.add(b.getTitle());
		return l;
	}

	/** The bars a chart view was given: title, value and colour each. */
	private static List<TitleValueColorBean> data(View chart) {
		// Reads the chart's private data field by name, so renaming that field breaks these
		// checks.
		return ReflectionHelpers.getField(chart, "data");
	}

	/** A 胜/平/负 bar chart, drawn again after its growth: each bar fills its value's share of the track, and each label clears the next within the view. */
	protected static void threeBars(View chart) {
		List<TitleValueColorBean> data = data(chart);
		int total = 0;
		// Values are summed as int; with values 5, 3 and 2 the total is 10, so the first bar must
		// fill 0.5 of its track.
		for (TitleValueColorBean b : data) total += b.getValue();
		// Twenty frames give a growing bar time to reach its final width; Drawn keeps only the
		// last frame.
		Drawn d = Drawn.after(chart, 20);
		for (int k = 0; k < 3; k++) {
			// Rects are taken in pairs, track then bar, with one label per bar, so the chart must
			// draw them in that order.
			RectF track = d.rects.get(2 * k), bar = d.rects.get(2 * k + 1), label = d.texts.get(k);
			assertEquals(data.get(k).getTitle(), (float) data.get(k).getValue() / total, bar.width() / track.width(), 0.01f);
			// Each label must lie within the view's height and start at or below the bottom of the
			// label before it.
			assertTrue(data.get(k).getTitle() + " at " + label, label.top >= 0 && label.bottom <= chart.getHeight() && (k == 0 || d.texts.get(k - 1).bottom <= label.top));
		}
	}

	/** The analysis page of that class, once the pager has made it. */
	protected <T extends Fragment> T page(BaseActivity analysis, Class<T> cls) {
		// A non-null getView means the page's view has been created, not merely the fragment
		// added.
		assertTrue(waitUntil(() -> find(analysis, cls) != null && find(analysis, cls).getView() != null, 15000));
		return find(analysis, cls);
	}

	private static <T extends Fragment> T find(BaseActivity a, Class<T> cls) {
		// Top-level fragments are searched first, then one level of each one's child fragments;
		// pages nested any deeper are not found.
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (cls.isInstance(f)) return cls.cast(f);
			for (Fragment page : f.getChildFragmentManager().getFragments())
				if (cls.isInstance(page)) return cls.cast(page);
		}
		return null;
	}
}
