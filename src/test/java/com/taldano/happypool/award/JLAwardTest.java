/*
 * Checks the 竞彩篮球 results screen opened from the draw-notice row with id "73". Its result rows put
 * the guest on the left and the home team on the right, so the expected values mix the notice
 * row's texts with the first announcement LotteryServer serves for the day. The tests also cover
 * the 大小分 play type reached through the title popup, the bet button, and the offline case. The
 * offline case restarts LotteryServer in finally.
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
import com.taldano.happypool.view.fragment.award.JLAwardFragment;
import com.taldano.happypool.view.play.PL73;

import java.time.LocalDate;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** JC basketball results: the notice row of 竞彩篮球 opens the day's results (guest first), by play type, and betting. */
public class JLAwardTest extends AwardHarness {

	@Test
	public void basketballRowShowsTheDaysResultsGuestFirst() throws Exception {
		// The notice row shows home first; its score reads "home : guest", the reverse of the
		// results list.
		View row = row(openNotice(), "73");
		String home = text(row, R.id.tv_HomeTeam), score = text(row, R.id.tv_Result); // "home : guest"
		BaseActivity jl = tapAndFollow(row);
		assertTrue(jl.getCurrentFragment() instanceof JLAwardFragment);
		assertEquals("竞篮胜负", jl.getTitle_nav_tv().getText().toString());
		// Yesterday's date drives both the title label and the request below.
		String day = LocalDate.now().minusDays(1).toString();
		assertEquals(day.substring(5), jl.getTitle_nav_iv_right3().getText().toString());
		// The guest name comes from the served announcement rather than the notice row, because
		// the list shortens it.
		JSONObject first = post("Phone.Match/api/Notice/JCGetAnnouncement", new JSONObject().put("lotteryId", 735)
				.put("BeginTime", day + " 12:00:00")).getJSONArray("ListAnnouncement").getJSONObject(0);
		ListView list = awardList(jl);
		assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2, 15000));
		View r = list.getAdapter().getView(1, null, list);
		String guest = first.getString("GuestTeam");
		String[] hg = score.split(" : ");
		// The list keeps at most four characters of the guest's name: a six-character name shows
		// its first four, and a three-character name shows whole.
		assertEquals(guest.substring(0, Math.min(4, guest.length())), text(r, R.id.left_tv));
		assertEquals(home, text(r, R.id.right_tv));
		// The notice score "101 : 99" must appear swapped as "99 : 101".
		assertEquals(hg[1] + " : " + hg[0], text(r, R.id.tv_DrawScore)); // guest : home
		// The verdict is from the home side: the home score greater gives "主胜"; anything else,
		// ties included, gives "主负".
		assertEquals(Integer.parseInt(hg[0]) > Integer.parseInt(hg[1]) ? "主胜" : "主负", text(r, R.id.vs));
		screenshot(jl, "jlaward");
	}

	@Test
	public void bigSmallPlayShowsTheLine() throws Exception {
		BaseActivity jl = tapAndFollow(row(openNotice(), "73"));
		JLAwardFragment f = (JLAwardFragment) jl.getCurrentFragment();
		ListView list = awardList(jl);
		assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2, 15000));
		jl.getTitle_nav_tv().performClick();
		// tv_2 in the play-type popup is the second play, here expected to read "大小分".
		TextView bigSmall = (TextView) f.window.getWindow().getContentView().findViewById(R.id.tv_2);
		assertEquals("大小分", bigSmall.getText().toString());
		bigSmall.performClick();
		assertEquals("竞篮大小分", jl.getTitle_nav_tv().getText().toString());
		assertTrue(waitUntil(() -> list.getAdapter().getCount() > 2
				&& text(list.getAdapter().getView(1, null, list), R.id.vs).matches("大|小"), 15000));
		View r = list.getAdapter().getView(1, null, list);
		assertEquals(View.VISIBLE, r.findViewById(R.id.hand_tv).getVisibility());
		// The line shows in brackets with no sign, as "(215.5)" or "(210)", unlike a handicap.
		assertTrue(text(r, R.id.hand_tv).matches("\\(\\d+(\\.\\d+)?\\)")); // the total line, with no sign
	}

	@Test
	public void goBetOpensBasketballBetting() throws Exception {
		BaseActivity jl = tapAndFollow(row(openNotice(), "73"));
		// "去投注" leads to the basketball betting fragment PL73.
		assertTrue(tapAndFollow(jl.findViewById(R.id.skip_tv)).getCurrentFragment() instanceof PL73);
	}

	@Test
	public void unreachableServerShowsNothingAndTheClientsMessage() throws Exception {
		View row = row(openNotice(), "73");
		// The notice row is read while the server still answers; only the results screen is opened
		// offline.
		LotteryServer.stop();
		try {
			BaseActivity jl = tapAndFollow(row);
			assertTrue(waitUntil(() -> "连接失败,请检查手机的网络是否正常!".equals(ShadowToast.getTextOfLatestToast()), 15000));
			assertEquals(View.GONE, jl.findViewById(R.id.content_layout).getVisibility());
			assertTrue(texts(jl.findViewById(R.id.lin_nothing)).contains("暂无数据"));
		} finally {
			LotteryServer.start();
		}
	}
}
