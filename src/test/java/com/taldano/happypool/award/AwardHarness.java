/*
 * Shared setup for the draw-notice tests. Before each test it clears the fragment cache.
 * openNotice then launches the app, taps the hall's "开奖信息" entry and waits for the notice list to
 * get an adapter. Rows are bound through that adapter by lottery id, with ROWS mapping an id to
 * its position. awardList reaches the result list of the award screens those rows open.
 */
package com.taldano.happypool.award;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.taldano.happypool.AppHarness;
import com.taldano.happypool.R;
import com.taldano.happypool.view.base.BaseActivity;

import java.util.Arrays;

import org.junit.Before;

/** From the start to the draw-notice screen (the hall's quick entry "开奖信息") and on to its rows. */
public abstract class AwardHarness extends AppHarness {

	/** The notice screen's fixed row order (BodyFragment4_Notice.lotteryArray). */
	static final String[] ROWS = {"74", "165", "15", "16", "14", "58", "72", "44", "73", "76", "10"};

	/** Each test is a fresh start of the app: no fragment cached by an earlier one. */
	@Before
	public void freshStart() {
		// fragmentCaches is static, so without clearing it a fragment built in an earlier test
		// could be reused here.
		BaseActivity.fragmentCaches.clear();
	}

	protected BaseActivity openNotice() {
		BaseActivity notice = (BaseActivity) tapAndFollow(withText(launch().getWindow().getDecorView(), "开奖信息"));
		ListView list = noticeList(notice);
		// The notice list gets its adapter only once its data arrives, so the harness waits up to
		// 15 seconds for it.
		assertTrue(waitUntil(() -> list.getAdapter() != null, 15000));
		return notice;
	}

	static ListView noticeList(Activity notice) {
		return (ListView) ((ViewGroup) notice.findViewById(R.id.bodyNotice_llayout_id)).getChildAt(0);
	}

	/** The notice row of a lottery, as its adapter binds it. */
	static View row(Activity notice, String lotteryId) {
		ListView list = noticeList(notice);
		// An id missing from ROWS gives index -1, which is passed to getView unchanged.
		return list.getAdapter().getView(Arrays.asList(ROWS).indexOf(lotteryId), null, list);
	}

	/** The result list of an award screen built on AwardInfoDetailBase (a pull list with a header and a footer row). */
	static ListView awardList(Activity award) {
		// The list is the first child of content_layout. Its adapter count includes the header and
		// footer rows.
		return (ListView) ((ViewGroup) award.findViewById(R.id.content_layout)).getChildAt(0);
	}
}
