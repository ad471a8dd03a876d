/*
 * One test that begins from a fresh launch and follows what the first screen does while the looper
 * runs: which activity is queued first, what the hall list shows once the server's answers arrive,
 * and whether any dialog has appeared.
 */
package com.taldano.happypool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.widget.ListView;

import com.taldano.happypool.view.activity.GdActivity;

import com.taldano.happypool.view.fragment.SplashFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start: the launcher activity shows the hall filled from the server, and saves target/start.png. */
public class StartTest extends AppHarness {

	@Test
	public void launcherShowsTheHallFromTheServersLotteryList() throws Exception {
		GdActivity activity = launch();
		// first run: the guide pages open over the hall (SP SPLASH unset), and the version check offers nothing
		Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The guide is started as a host activity, and the fragment it shows is named by the
		// fragmentName extra.
		assertEquals(SplashFragment.class.getName(), splash.getStringExtra("fragmentName"));
		// Declared final so the lambda in the wait below can read it.
		final ListView hall = (ListView) activity.findViewById(R.id.hallListview);
		// "返奖率高达73%" is the server's advert for JC football; the local fallback rows have none
		assertTrue(texts(hall).toString(), waitUntil(() -> texts(hall).contains("返奖率高达73%"), 8000));
		// No dialog may be open once the hall has loaded, so the first run shows no prompt over
		// the hall.
		assertNull(ShadowDialog.getLatestDialog());
		// Taken only after all the checks pass, so the saved image is of a verified screen.
		screenshot(activity, "start");
	}
}
