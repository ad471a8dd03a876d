package com.taldano.happypool;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.taldano.happypool.view.activity.GdActivity;

import org.junit.Test;

/** The start: the launcher activity shows the hall filled from the server, and saves target/start.png. */
public class StartTest extends AppHarness {

	@Test
	public void launcherShowsTheHallFromTheServersLotteryList() throws Exception {
		GdActivity activity = launch();
		final ListView hall = (ListView) activity.findViewById(R.id.hallListview);
		// "返奖率高达73%" is the server's advert for JC football; the local fallback rows have none
		assertTrue(texts(hall).toString(), waitUntil(() -> texts(hall).contains("返奖率高达73%"), 8000));
		screenshot(activity, "start");
	}
}
