/*
 * Checks the 山东11选5 draw screen reached from notice row 74. It covers the title and the date shown
 * in the title bar, then picks yesterday from the popup date list and checks the full day of draws
 * that follows against GetListOfBonusNoticeByDate. It also follows the go-bet link to PL74 and
 * stops LotteryServer to see the empty state.
 */
package com.taldano.happypool.award;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.taldano.happypool.R;
import com.taldano.happypool.stub.LotteryServer;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.fragment.award.GPCFigureLotteryFragment;
import com.taldano.happypool.view.play.PL74;

import java.time.LocalDate;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 11x5 draws by day: the notice row of 山东11选5, a day picked from the title's date list, and "去投注". */
public class GPCFigureLotteryTest extends AwardHarness {

	@Test
	public void anEarlierDayListsAllItsDraws() throws Exception {
		BaseActivity gpc = tapAndFollow(row(openNotice(), "74"));
		GPCFigureLotteryFragment f = (GPCFigureLotteryFragment) gpc.getCurrentFragment();
		assertEquals("山东11选5开奖详情", gpc.getTitle_nav_tv().getText().toString());
		String yesterday = LocalDate.now().minusDays(1).toString();
		// substring(5) cuts "yyyy-" off the ISO date, so the title bar must show today as MM-dd.
		assertEquals(LocalDate.now().toString().substring(5), gpc.getTitle_nav_iv_right3().getText().toString());
		gpc.getTitle_nav_iv_right3().performClick(); // the date list
		ListView dates = (ListView) f.window.getWindow().getContentView().findViewById(R.id.lv_data);
		// Five dates are offered, today first, so position 1 is yesterday.
		assertEquals(5, dates.getAdapter().getCount());
		dates.performItemClick(dates.getAdapter().getView(1, null, dates), 1, 1);
		// The title must switch to yesterday's MM-dd within two seconds of the pick.
		assertTrue(waitUntil(() -> yesterday.substring(5).equals(gpc.getTitle_nav_iv_right3().getText().toString()), 2000));
		ListView list = (ListView) ((android.view.ViewGroup) gpc.findViewById(R.id.content_layout)).getChildAt(0);
		// a draw every 20 minutes round the clock: 72 a day, between the list's header rows and its footer
		assertTrue(waitUntil(() -> list.getAdapter().getCount() == 72 + 3, 15000));
		JSONArray served = post("Phone.Match/api/Match/GetListOfBonusNoticeByDate",
				new JSONObject().put("LotteryId", 74).put("MatchDateTime", yesterday + " 11:00:00")).getJSONArray("WareBonusNotice");
		JSONObject first = served.getJSONObject(0);
		View row = list.getAdapter().getView(2, null, list); // after the pull header and the column titles
		// The row shows WareIssue from index 8 on, EndTime characters 11 to 15, and the Result
		// text, in that order.
		assertEquals(Arrays.asList(first.getString("WareIssue").substring(8), first.getString("EndTime").substring(11, 16), first.getString("Result")), texts(row));
		screenshot(gpc, "gpc");
	}

	@Test
	public void goBetOpens11x5Betting() throws Exception {
		BaseActivity gpc = tapAndFollow(row(openNotice(), "74"));
		assertTrue(tapAndFollow(gpc.findViewById(R.id.skip_tv)).getCurrentFragment() instanceof PL74);
	}

	@Test
	public void unreachableServerShowsNothingAndTheClientsMessage() throws Exception {
		View row = row(openNotice(), "74");
		LotteryServer.stop();
		try {
			// The notice row is bound while the server still runs, so only the draw screen's fetch
			// fails.
			BaseActivity gpc = tapAndFollow(row);
			assertTrue(waitUntil(() -> "连接失败,请检查手机的网络是否正常!".equals(ShadowToast.getTextOfLatestToast()), 15000));
			// On failure the result area is hidden and lin_nothing shows 暂无数据.
			assertEquals(View.GONE, gpc.findViewById(R.id.content_layout).getVisibility());
			assertTrue(texts(gpc.findViewById(R.id.lin_nothing)).contains("暂无数据"));
		} finally {
			LotteryServer.start();
		}
	}
}
