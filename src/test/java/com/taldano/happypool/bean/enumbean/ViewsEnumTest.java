/*
 * Checks that ViewsEnum.startActivity turns an enum item into an intent for ThirdActivity. The
 * intent names the fragment to show in its fragmentName extra and carries the caller's bundle as
 * extras. Each start goes through open, which uses a built ThirdActivity as the context and reads
 * back the intent Robolectric recorded.
 */
package com.taldano.happypool.bean.enumbean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.taldano.happypool.view.activity.ThirdActivity;
import com.taldano.happypool.view.fragment.award.JCAwardFragment;
import com.taldano.happypool.view.play.PL72;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A hall lottery id and an award window id open their screens in ThirdActivity, with the caller's bundle. */
@RunWith(RobolectricTestRunner.class)
public class ViewsEnumTest {

	/**
	 * Starts item from activity and returns the recorded intent. getNextStartedActivity takes that
	 * intent off the shadow's queue, so the two opens in the test each read their own intent, in
	 * order.
	 */
	private static Intent open(ThirdActivity activity, Bundle data, ViewsEnum item) {
		ViewsEnum.startActivity(activity, data, item);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void hallLotteryAndAwardWindowOpenTheirFragments() {
		// The activity is only created, never set up, because it serves only as the context that
		// startActivity starts from.
		ThirdActivity activity = Robolectric.buildActivity(ThirdActivity.class).get();

		// hall: lottery 72 is the JC football item (sales type 729) and opens PL72
		Bundle bet = new Bundle();
		bet.putString("salesType", "729");
		Intent i = open(activity, bet, ViewsEnum.getItemBylotteryId(72));
		assertEquals(ThirdActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(PL72.class.getName(), i.getStringExtra("fragmentName"));
		assertEquals("729", i.getStringExtra("salesType"));
		// The item found by hall id 72 reports 729 from getLotteryId, so the id used to look an
		// item up and the item's own lottery id differ.
		assertEquals(729, ViewsEnum.getItemBylotteryId(72).getLotteryId());

		// PL72's menu: window 1172 opens the JC football awards for the lottery it passes
		Bundle award = new Bundle();
		award.putString("lotteryId", "726");
		i = open(activity, award, ViewsEnum.getItemById(1172.0D));
		assertEquals(JCAwardFragment.class.getName(), i.getStringExtra("fragmentName"));
		assertEquals("726", i.getStringExtra("lotteryId"));
	}
}
