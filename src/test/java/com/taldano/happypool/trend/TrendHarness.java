/*
 * Gives the chart tests their shared steps. openFromHall finds the hall cell whose text holds a
 * lottery's name, taps it and hands back the screen that follow() returns. pick taps a button,
 * then the row of the popup menu that tap raised. served drops the base address from a full URL
 * and posts the body through the harness's post. Both lookups build each row from the adapter
 * rather than from the list's laid-out children, so they do not wait on layout.
 */
package com.taldano.happypool.trend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.taldano.happypool.AppHarness;
import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.view.activity.GdActivity;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** The taps that reach the charts from the hall, shared by the chart tests. */
public abstract class TrendHarness extends AppHarness {

	/** Taps the hall cell showing the lottery's name; returns the screen it opens. */
	protected Activity openFromHall(GdActivity hall, String name) {
		// Clearing the queued started intents here means follow() sees only the screen the tap
		// below starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the first-run splash
		ListView lv = (ListView) hall.findViewById(R.id.hallListview);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			// Each row holds a left and a right cell, and both are checked; the first cell whose
			// text contains the name is tapped.
			for (int id : new int[] { R.id.lottery_left, R.id.lottery_right })
				if (texts(row.findViewById(id)).contains(name)) {
					row.findViewById(id).performClick();
					return follow();
				}
		}
		throw new AssertionError("no " + name + " in the hall");
	}

	/** Taps the menu button, then the row of the menu that opens with the given text. */
	protected void pick(View button, String item) {
		button.performClick();
		// The popup is read as the application's latest one, so the button click above must
		// already have opened it.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) pop.getContentView().findViewById(R.id.rightMenu_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (texts(row).toString().contains(item)) {
				row.performClick();
				return;
			}
		}
		throw new AssertionError("no " + item + " in " + texts(pop.getContentView()));
	}

	/** The test's own request to one of the trend addresses. */
	protected static JSONObject served(String url, JSONObject body) throws Exception {
		// The url must begin with GloableParams.BASEURL, because the substring keeps only the path
		// after it; for example, BASEURL followed by Trend/x posts to Trend/x.
		return post(url.substring(GloableParams.BASEURL.length()), body);
	}
}
