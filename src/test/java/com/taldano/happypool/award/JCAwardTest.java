/*
 * Checks the 竞彩足球 results screen opened from the draw-notice row with id "72". Each test opens the
 * notice overview, taps the row, and follows to the activity it starts. The tests then compare
 * what the screen shows with the row's own texts and with the answer LotteryServer gives to the
 * same request. The offline test stops LotteryServer and always restarts it in finally, so later
 * tests find it running.
 */
package com.taldano.happypool.award;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.stub.LotteryServer;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.fragment.award.JCAwardFragment;
import com.taldano.happypool.view.play.PL72;

import java.time.LocalDate;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** JC football results: the notice row of 竞彩足球 opens the day's results, by play type, and betting. */
public class JCAwardTest extends AwardHarness {

	@Test
	public void footballRowShowsTheDaysResults() throws Exception {
		// The notice row's home, guest and score texts become the expected values for the results
		// list.
		View row = row(openNotice(), "72");
		String home = text(row, R.id.tv_HomeTeam), guest = text(row, R.id.tv_GuestTeam), score = text(row, R.id.tv_Result); // "h : g"
		BaseActivity jc = tapAndFollow(row);
		assertTrue(jc.getCurrentFragment() instanceof JCAwardFragment);
		assertEquals("竞足胜平负", jc.getTitle_nav_tv().getText().toString());
		// The screen labels itself with the day as MM-dd, so substring(5) drops the "yyyy-"
		// prefix: "2020-03-07" becomes "03-07".
		String day = LocalDate.now().minusDays(1).toString(); // the notice's match was played yesterday
		assertEquals(day.substring(5), jc.getTitle_nav_iv_right3().getText().toString());
		ListView list = awardList(jc);
		// Asks LotteryServer directly for the same day's announcements, only to learn how many
		// match rows the list should hold.
		int served = post("Phone.Match/api/Notice/JCGetAnnouncement", new JSONObject().put("lotteryId", 724)
				.put("BeginTime", day + " 11:00:00")).getJSONArray("ListAnnouncement").length();
		// Besides the served matches the list holds two extra rows, so the first match sits at
		// adapter position 1.
		assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == served + 2, 15000));
		View first = list.getAdapter().getView(1, null, list);
		String[] hg = score.split(" : ");
		int h = Integer.parseInt(hg[0]), g = Integer.parseInt(hg[1]);
		assertEquals(home, text(first, R.id.left_tv));
		assertEquals(guest, text(first, R.id.right_tv));
		// The outcome is worked out from the notice's score: "2 : 1" gives h=2, g=1, so "胜"; "1 :
		// 1" gives "平"; "0 : 3" gives "负".
		assertEquals(h > g ? "胜" : h == g ? "平" : "负", text(first, R.id.vs)); // 胜平负 without handicap
		assertEquals(score, text(first, R.id.tv_DrawScore));
		// This play type has no handicap, so the handicap text stays hidden.
		assertEquals(View.GONE, first.findViewById(R.id.hand_tv).getVisibility());
		screenshot(jc, "jcaward");
	}

	@Test
	public void scorePlayShowsScoresOnly() throws Exception {
		BaseActivity jc = tapAndFollow(row(openNotice(), "72"));
		JCAwardFragment f = (JCAwardFragment) jc.getCurrentFragment();
		ListView list = awardList(jc);
		assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2, 15000));
		// Waits for the list first, so the play-type switch is not overtaken by the first load.
		jc.getTitle_nav_tv().performClick(); // the play-type popup
		TextView score = (TextView) f.window.getWindow().getContentView().findViewById(R.id.tv_2);
		assertEquals("比分", score.getText().toString());
		score.performClick();
		assertEquals("竞足比分", jc.getTitle_nav_tv().getText().toString());
		// In the score play the outcome view hides, so the wait ends once the reloaded rows show
		// that.
		assertTrue(waitUntil(() -> list.getAdapter().getCount() > 2
				&& list.getAdapter().getView(1, null, list).findViewById(R.id.vs).getVisibility() == View.GONE, 15000));
		assertTrue(text(list.getAdapter().getView(1, null, list), R.id.tv_DrawScore).matches("\\d+ : \\d+"));
	}

	@Test
	public void goBetOpensFootballBetting() throws Exception {
		BaseActivity jc = tapAndFollow(row(openNotice(), "72"));
		// "去投注" (skip_tv) starts a new activity whose fragment is the football betting screen
		// PL72.
		assertTrue(tapAndFollow(jc.findViewById(R.id.skip_tv)).getCurrentFragment() instanceof PL72);
	}

	@Test
	public void unreachableServerShowsNothingAndTheClientsMessage() throws Exception {
		View row = row(openNotice(), "72");
		// The row is taken before stopping the server, because the notice overview itself needs it
		// to load.
		LotteryServer.stop();
		try {
			BaseActivity jc = tapAndFollow(row);
			assertTrue(waitUntil(() -> "连接失败,请检查手机的网络是否正常!".equals(ShadowToast.getTextOfLatestToast()), 15000));
			// On failure the content area hides and the empty-state layout shows "暂无数据".
			assertEquals(View.GONE, jc.findViewById(R.id.content_layout).getVisibility());
			assertTrue(texts(jc.findViewById(R.id.lin_nothing)).contains("暂无数据"));
		} finally {
			LotteryServer.start();
		}
	}
}
