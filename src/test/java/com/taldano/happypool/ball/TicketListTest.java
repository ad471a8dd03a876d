package com.taldano.happypool.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.view.fragment.LoginFragment;
import com.taldano.happypool.view.play.OrderPreview;
import com.taldano.happypool.view.play.ballplay.TicketListActivity;

import com.taldano.happypool.stub.LotteryServer;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The DLT/SSQ/PL3/PL5 bet slip (TicketListActivity), shown here with DLT bets. */
@Config(qualifiers = "w480dp-h1400dp")
public class TicketListTest extends BallFlow {

	private Activity pick;
	private ActivityController<? extends Activity> pickControl;

	/** From the hall to DLT, picks reds 01..05 (and more from 06 on) and blues 01, 02, then "确定". */
	private Activity slipWith(int reds) {
		pick = openFromHall(launch(), "大乐透");
		pickControl = followed;
		return pickAndConfirm(reds);
	}

	private Activity pickAndConfirm(int reds) {
		for (int i = 0; i < reds; i++) tap((GridView) pick.findViewById(R.id.ii_dlt_red_number_container), i);
		for (int i = 0; i < 2; i++) tap((GridView) pick.findViewById(R.id.ii_dlt_blue_number_container), i);
		pick.findViewById(R.id.affirm_next_btn).performClick();
		pickControl.pause().stop();
		return next();
	}

	/** The slip closed: the picking screen comes back to the front. */
	private void backToPick() {
		pickControl.restart().resume();
		settle(200);
	}

	@Test
	public void randomAddThenDeleteBets() {
		Activity slip = slipWith(5);
		assertEquals("1注1倍 共2元", bets(slip));
		touch(slip.findViewById(R.id.tv_check_machine_ticket));
		// a random DLT bet is 5 red + 2 blue: one more bet
		assertEquals("2注1倍 共4元", bets(slip));
		touch(row(slip, 0, R.id.ib_delete));
		assertEquals("1注1倍 共2元", bets(slip));
		touch(row(slip, 0, R.id.ib_delete));
		assertTrue(slip.isFinishing());
	}

	@Test
	public void editingABetReplacesIt() {
		Activity slip = slipWith(5);
		touch(row(slip, 0, R.id.ll_item_change));
		assertTrue(slip.isFinishing());
		backToPick();
		TextView notice = (TextView) pick.findViewById(R.id.notice_tv);
		assertEquals("共1注,共2元", notice.getText().toString());
		// a sixth red: C(6,5) = 6 bets
		tap((GridView) pick.findViewById(R.id.ii_dlt_red_number_container), 5);
		pick.findViewById(R.id.affirm_next_btn).performClick();
		Activity edited = next();
		assertEquals("6注1倍 共12元", bets(edited));
		assertEquals(2, ((ListView) edited.findViewById(R.id.lv_chekc_order_tickets)).getAdapter().getCount());
	}

	@Test
	public void continuePickingAddsABet() {
		Activity slip = slipWith(5);
		touch(slip.findViewById(R.id.tv_check_continue_ticket));
		assertTrue(slip.isFinishing());
		backToPick();
		assertEquals("请至少选择5个红球！", ((TextView) pick.findViewById(R.id.notice_tv)).getText().toString());
		// 6 red + 2 blue: 6 bets, beside the first 1
		Activity both = pickAndConfirm(6);
		assertEquals("7注1倍 共14元", bets(both));
	}

	@Test
	public void payingLoggedOutOpensLogin() {
		Activity slip = slipWith(5);
		assertTrue(waitUntil(() -> ((TextView) slip.findViewById(R.id.ll_lottery_message_title)).getText().toString().contains("截止时间"), 5000));
		slip.findViewById(R.id.affirm_next_btn).performClick();
		assertTrue(middle(next()) instanceof LoginFragment);
	}

	@Test
	public void aClosedIssueCannotBePaid() {
		// the server's clock a day behind: the issue it sells closed at 20:00 before this device's now
		LotteryServer.shiftClock(-24 * 3600);
		try {
			Activity slip = slipWith(5);
			TextView issue = (TextView) slip.findViewById(R.id.ll_lottery_message_title);
			assertTrue(waitUntil(() -> issue.getText().toString().contains("截止时间"), 5000));
			slip.findViewById(R.id.affirm_next_btn).performClick();
			assertEquals("本期投注已截止！", ShadowToast.getTextOfLatestToast());
			assertFalse(middle(next()) instanceof OrderPreview);
		} finally {
			LotteryServer.shiftClock(0);
		}
	}
}
