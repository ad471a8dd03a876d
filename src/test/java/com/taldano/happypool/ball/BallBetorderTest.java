/*
 * Exercises the 11x5/K3 bet slip with 山东11选5 任选五 bets, keeping both the picking activity and the
 * slip alive. confirm taps balls and moves to the slip, pausing and stopping the pick screen the
 * way the platform would. A test can then return a result to it and resume it. The issue test
 * moves LotteryServer's clock past the current issue's end and runs the main looper forward until
 * the issue-change dialog shows. It always resets the clock in finally.
 */
package com.taldano.happypool.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.stub.LotteryServer;
import com.taldano.happypool.utils.ui_utils.CDialogs;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The 11x5/K3 bet slip (BallBetorder), shown here with 11x5 任选五 bets. */
@Config(qualifiers = "w480dp-h1400dp")
public class BallBetorderTest extends BallFlow {

	/**
	 * The pick screen and its controller persist across confirm calls, so later picks return to
	 * the same activity.
	 */
	private Activity pick;
	private ActivityController<? extends Activity> pickControl;

	/**
	 * Taps the first `numbers` balls, confirms, stops the pick screen as covered, and returns the
	 * slip that next() built.
	 */
	private Activity confirm(int numbers) {
		for (int i = 0; i < numbers; i++) tap((GridView) pick.findViewById(R.id.ii_pl_w_number_container), i);
		pick.findViewById(R.id.affirm_next_btn).performClick();
		// Leaves the pick screen stopped like an activity covered by the slip; it must be
		// restarted before it is used again.
		pickControl.pause().stop();
		return next();
	}

	private Activity slipWith(int numbers) {
		pick = openFromHall(launch(), "山东11选5");
		// followed still holds the pick screen's controller, because confirm's next() will
		// overwrite it with the slip's.
		pickControl = followed;
		return confirm(numbers);
	}

	@Test
	public void randomAddDeleteThenContinuePicking() {
		// Five balls make one 任选五 bet of 2 yuan.
		Activity slip = slipWith(5);
		assertEquals("1注1倍 共2元", bets(slip));
		// This button adds one random bet, so the count goes from 1 to 2.
		touch(slip.findViewById(R.id.tv_check_machine_ticket));
		assertEquals("2注1倍 共4元", bets(slip));
		// Deleting row 0 takes the slip back to one bet.
		touch(row(slip, 0, R.id.ib_delete));
		assertEquals("1注1倍 共2元", bets(slip));
		// "继续选号" finishes the slip and hands its result back to the pick screen.
		touch(slip.findViewById(R.id.tv_check_continue_ticket));
		assertTrue(slip.isFinishing());
		// Delivers the slip's result to the pick screen by hand, since no framework does it here.
		shadowOf(pick).receiveResult(slip.getIntent(), shadowOf(slip).getResultCode(), shadowOf(slip).getResultIntent());
		pickControl.restart().resume();
		settle(200);
		// Back on the pick screen, the earlier selection has been cleared, so its notice asks for
		// five numbers again.
		assertEquals("请至少选择5个号码", ((TextView) pick.findViewById(R.id.notice_tv)).getText().toString());
		// 6 numbers: C(6,5) = 6 bets, after the 1 left on the slip
		assertEquals("7注1倍 共14元", bets(confirm(6)));
	}

	@Test
	public void aNewIssueShowsTheIssueChangeDialog() throws Exception {
		// The slip shows the issue countdown "距NN期截止" once the current issue has loaded.
		Activity slip = slipWith(5);
		TextView issue = (TextView) slip.findViewById(R.id.ll_lottery_message_title);
		assertTrue(waitUntil(() -> issue.getText().toString().startsWith("距"), 5000));
		// The two characters after "距" are the issue: "距15期截止" gives "15".
		String before = issue.getText().toString().substring(1, 3);
		JSONObject now = post("Phone.Match/api/Match/DLGetPrizePeriodOfNow", new JSONObject().put("LotteryId", 74));
		DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
		// Seconds left in the current issue by the server's own clock, e.g. 10:00:00 to 10:08:20
		// gives 500.
		long left = Duration.between(LocalDateTime.parse(now.getString("ServerTime"), f), LocalDateTime.parse(now.getString("WareEndTime"), f)).getSeconds();
		try {
			// Moving the server 5 seconds past the end makes the next issue query return the
			// following issue.
			LotteryServer.shiftClock(left + 5);
			// the slip counts down from its own, earlier answer: a little longer than left
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(left + 30));
			// The looper is run 30 seconds past the end, because the slip counts from an answer it
			// got earlier than `now`.
			assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
		} finally {
			// The clock goes back to normal even if the dialog never shows, so later tests see the
			// real issue.
			LotteryServer.shiftClock(0);
		}
		// The expected next issue wraps after 72: "15" gives 16, and "72" gives 1, shown as "01".
		int next = Integer.parseInt(before) % 72 + 1;
		CDialogs d = (CDialogs) ShadowDialog.getLatestDialog();
		// The dialog names the closed issue, and then the issue now open.
		assertEquals(before + "期已截止", ((TextView) d.getWindow().findViewById(R.id.tv_title)).getText().toString());
		assertEquals(String.format("当前是%02d期,投注时注意期次", next), ((TextView) d.getWindow().findViewById(R.id.tv_msg)).getText().toString());
		assertEquals(String.format("距%02d期截止", next), issue.getText().toString());
	}
}
