/*
 * Checks the 胜负彩/任九 draw screen SFC_R9CFragment, opened from the notice row with id "10". The
 * first test reads the row's issue and fourteen results before tapping. It then expects the detail
 * screen to agree with them: the issue label and tab, the counts of 3/1/0, one checked and enabled
 * button per match, and the prize table. Other tests open the past-issues tab and choose one, open
 * betting, and check the toasts when LotteryServer is stopped. LotteryServer is always restarted
 * in finally.
 */
package com.taldano.happypool.award;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.stub.LotteryServer;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.fragment.award.SFC_R9CFragment;
import com.taldano.happypool.view.play.PL10;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** SFC/R9 draw: the notice row of 胜负彩 opens the issue's results and prizes, the past issues, and betting. */
public class SFCR9CTest extends AwardHarness {

	@Test
	public void sfcRowShowsTheIssuesFourteenResults() throws Exception {
		View row = row(openNotice(), "10");
		// The issue and results are taken from the notice row before leaving it; they are the
		// expected values for the details.
		String issue = ((TextView) row.findViewById(R.id.award_info_tv_issue)).getText().toString();
		List<String> results = texts(row.findViewById(R.id.award_info_content));
		BaseActivity sfc = tapAndFollow(row);
		assertTrue(sfc.getCurrentFragment() instanceof SFC_R9CFragment);
		TextView label = (TextView) sfc.findViewById(R.id.issue_sfc);
		// The details load asynchronously; an empty issue label means they have not arrived yet.
		assertTrue(waitUntil(() -> label != null && label.getText().length() > 0, 15000));
		assertEquals("胜负彩开奖详情", sfc.getTitle_nav_tv().getText().toString());
		assertEquals(issue, label.getText().toString());
		// The first tab, mrbtn0, is labelled with the current issue; mrbtn1 opens the past issues.
		assertEquals(issue, ((TextView) sfc.findViewById(R.id.mrbtn0)).getText().toString());
		// wins, draws and losses counted from the results the notice showed
		assertEquals(String.valueOf(count(results, "3")), text(sfc, R.id.num_of_three));
		assertEquals(String.valueOf(count(results, "1")), text(sfc, R.id.num_of_one));
		assertEquals(String.valueOf(count(results, "0")), text(sfc, R.id.num_of_zero));
		// The three num_of_*pei figures together must cover all fourteen matches.
		assertEquals(14, Integer.parseInt(text(sfc, R.id.num_of_1pei)) + Integer.parseInt(text(sfc, R.id.num_of_2pei))
				+ Integer.parseInt(text(sfc, R.id.num_of_3pei)));
		ListView matches = (ListView) sfc.findViewById(R.id.match_list_view);
		assertEquals(14, matches.getAdapter().getCount());
		for (int k = 0; k < 14; k++) { // each match has the button of its result checked, the other two disabled
			View m = matches.getAdapter().getView(k, null, matches);
			// Maps a result to its button: "3" gives index 0 (r_button1), "1" gives 1, "0" gives
			// 2.
			int checked = "310".indexOf(results.get(k));
			for (int b = 0; b < 3; b++) {
				RadioButton rb = (RadioButton) m.findViewById(new int[]{R.id.r_button1, R.id.r_button2, R.id.r_button3}[b]);
				// Only the result's button is checked and enabled; the other two are unchecked and
				// disabled.
				assertEquals(b == checked, rb.isChecked());
				assertEquals(b == checked, rb.isEnabled());
			}
		}
		ListView prizes = (ListView) sfc.findViewById(R.id.list_view);
		// Child 0 of the prize list is its header row; children 1 to 3 are the prize rows.
		assertEquals(Arrays.asList("奖项", "中奖注数", "每注奖金(元)"), texts(prizes.getChildAt(0)));
		assertEquals(Arrays.asList("一等奖", "二等奖", "任九"), Arrays.asList(texts(prizes.getChildAt(1)).get(0),
				texts(prizes.getChildAt(2)).get(0), texts(prizes.getChildAt(3)).get(0)));
		screenshot(sfc, "sfc");
	}

	@Test
	public void pastIssuesOpenTheChosenOne() throws Exception {
		BaseActivity sfc = tapAndFollow(row(openNotice(), "10"));
		sfc.findViewById(R.id.mrbtn1).performClick();
		assertEquals("胜负彩更多期次", sfc.getTitle_nav_tv().getText().toString());
		// The past-issues list is in a view that appears after the tab switch, so its id is
		// awaited before the cast.
		assertTrue(waitUntil(() -> sfc.findViewById(R.id.f_number_more_lv) != null, 4000));
		ListView list = (ListView) sfc.findViewById(R.id.f_number_more_lv);
		assertTrue(waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 3, 15000));
		// The adapter counts a header and a footer besides the ten issues.
		assertEquals(10, list.getAdapter().getCount() - 2); // ten issues between the list's header and footer
		// Child 3 is a laid-out issue row; getChildCount() > 3 above guarantees it exists.
		View third = list.getChildAt(3);
		String issue = ((TextView) third.findViewById(R.id.tv1)).getText().toString();
		assertEquals(14, texts(third.findViewById(R.id.f_sfc_more_content)).size());
		// Choosing an issue returns to the details tab and loads that issue.
		list.performItemClick(third, 3, 3);
		assertTrue(waitUntil(() -> sfc.findViewById(R.id.issue_sfc) != null && issue.equals(text(sfc, R.id.issue_sfc)), 15000));
		// The details tab mrbtn0 is reselected and relabelled with the chosen issue.
		assertTrue(((RadioButton) sfc.findViewById(R.id.mrbtn0)).isChecked());
		assertEquals(issue, text(sfc, R.id.mrbtn0));
		assertEquals("胜负彩开奖详情", sfc.getTitle_nav_tv().getText().toString());
	}

	@Test
	public void goBetOpensSfcBetting() throws Exception {
		BaseActivity sfc = tapAndFollow(row(openNotice(), "10"));
		assertTrue(tapAndFollow(sfc.findViewById(R.id.skip_tv)).getCurrentFragment() instanceof PL10);
	}

	@Test
	public void pastIssuesThatCannotLoadSayWhy() throws Exception {
		BaseActivity sfc = tapAndFollow(row(openNotice(), "10"));
		// Only the past-issues request runs offline; the details already loaded with the server
		// up.
		LotteryServer.stop();
		try {
			sfc.findViewById(R.id.mrbtn1).performClick();
			assertTrue(waitUntil(() -> "连接失败,请检查手机的网络是否正常!".equals(ShadowToast.getTextOfLatestToast()), 15000));
			// The failed request must leave the list without an adapter.
			assertFalse(((ListView) sfc.findViewById(R.id.f_number_more_lv)).getAdapter() != null);
		} finally {
			LotteryServer.start();
		}
	}

	/** Offline, the row's issue details say why they cannot load (the error reply is not read as a draw). */
	@Test
	public void issueDetailsThatCannotLoadSayWhy() throws Exception {
		View row = row(openNotice(), "10");
		LotteryServer.stop();
		try {
			// Here the details request itself is the one that fails.
			tapAndFollow(row);
			boolean said = waitUntil(() -> "连接失败,请检查手机的网络是否正常!".equals(ShadowToast.getTextOfLatestToast()), 15000);
			// The message carries the latest toast, so a failure shows what was said instead.
			assertTrue("latest toast: " + ShadowToast.getTextOfLatestToast(), said);
		} finally {
			LotteryServer.start();
		}
	}

	/**
	 * Counts entries equal to v; an empty list gives 0.
	 */
	static int count(List<String> l, String v) {
		int n = 0;
		for (String s : l) n += s.equals(v) ? 1 : 0;
		return n;
	}
}
