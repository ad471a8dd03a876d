/*
 * Checks the draw-notice overview opened from the hall's "开奖信息" entry. The online test fetches the
 * same list the screen loads from LotteryServer. It then compares the rows of three lotteries,
 * found by LotteryId, with those served values. The offline test expects the client's connection
 * toast and rows that keep their lottery name but have blank number slots. It restarts the server
 * in finally.
 */
package com.taldano.happypool.award;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.taldano.happypool.R;
import com.taldano.happypool.stub.LotteryServer;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.fragment.BodyFragment4_Notice;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The draw-notice overview, reached from the hall's quick entry "开奖信息". */
public class NoticeTest extends AwardHarness {

	@Test
	public void hallEntryShowsTheLatestDrawOfEachLottery() throws Exception {
		BaseActivity notice = openNotice();
		assertTrue(notice.getCurrentFragment() instanceof BodyFragment4_Notice);
		assertEquals("开奖公告", notice.getTitle_nav_tv().getText().toString());
		// The same request the screen makes, so expected values always match whatever
		// LotteryServer currently serves.
		JSONArray served = post("Phone.Match/api/Notice/GetFirstAnnouncement2", new JSONObject()).getJSONArray("ListAnnouncement");
		JSONObject dlt = find(served, 58), jc = find(served, 72), sfc = find(served, 10);
		// DLT: title, issue, day, then its seven numbers as drawn
		String[] title = {dlt.getString("LeagueName"), "第" + dlt.getString("MatchNumber") + "期", dlt.getString("MatchDataBeginTime").substring(0, 10)};
		// The first three texts of the DLT row are name, issue and day: MatchNumber "1234" reads
		// "第1234期", and the day is the first ten characters of MatchDataBeginTime.
		assertEquals(Arrays.asList(title), texts(row(notice, "58")).subList(0, 3));
		// Draw is pipe-separated, one entry per number slot in the row's content area.
		assertEquals(Arrays.asList(dlt.getString("Draw").split("\\|")), texts(row(notice, "58").findViewById(R.id.award_info_content)));
		// JC football: home, score spaced out, guest
		String[] match = {jc.getString("HomeTeam"), jc.getString("Draw").replace(":", " : "), jc.getString("GuestTeam")};
		// The football row spaces out the score: a Draw of "2:1" shows as "2 : 1" between the team
		// names.
		assertEquals(Arrays.asList(match), texts(row(notice, "72").findViewById(R.id.award_info_content)));
		// SFC: the fourteen results
		assertEquals(Arrays.asList(sfc.getString("Draw").split("\\|")), texts(row(notice, "10").findViewById(R.id.award_info_content)));
		screenshot(notice, "notice");
	}

	@Test
	public void unreachableServerLeavesEmptyRowsAndSaysSo() throws Exception {
		LotteryServer.stop();
		try {
			BaseActivity notice = openNotice();
			// The toast is read at once, with no waiting, so openNotice must already have
			// processed the failed request.
			assertEquals("连接失败,请检查手机的网络是否正常!", ShadowToast.getTextOfLatestToast());
			View dlt = row(notice, "58");
			assertEquals("大乐透", texts(dlt).get(0));
			// The DLT row still lays out its seven number slots, all empty.
			assertEquals(Arrays.asList("", "", "", "", "", "", ""), texts(dlt.findViewById(R.id.award_info_content)));
		} finally {
			LotteryServer.start();
		}
	}

	/**
	 * Returns the first entry with that LotteryId and fails the test if none is served.
	 */
	static JSONObject find(JSONArray list, int lotteryId) throws Exception {
		for (int i = 0; i < list.length(); i++)
			if (list.getJSONObject(i).getInt("LotteryId") == lotteryId) return list.getJSONObject(i);
		throw new AssertionError("no " + lotteryId);
	}
}
