/*
 * Tests 大乐透 (PL58) from the hall through picking, the bet slip, paying, and the pick screen's
 * extras. A paying user is set up on the hall first, then the pick screen is opened from its hall
 * cell. Balls are tapped on the red and blue grids, and the totals the screens show are checked
 * against the bet arithmetic. Other tests cover the validation messages, shaking and the random
 * button, the last-draws popup, and the title menu's two entries. The order the server records is
 * checked via lastOrder().
 */
package com.taldano.happypool.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.utils.ui_utils.ASEditText;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.play.ballplay.TicketListActivity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ListView;

import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.view.fragment.award.FigureLotteryFragment;
import com.taldano.happypool.view.web.CWebFragment;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** DLT (PL58): picking, the bet slip, and paying from the hall to BetSuccess. */
@Config(qualifiers = "w480dp-h1400dp")
public class DLTTest extends BallFlow {

	@Test
	public void sixRedThreeBlueFromTheHallToBetSuccess() throws Exception {
		GdActivity hall = launch();
		// Credits 200 yuan, so the 108 paid leaves 92.
		String user = payingUser(hall, 200);
		Activity pick = openFromHall(hall, "大乐透");
		TextView issue = (TextView) pick.findViewById(R.id.ll_lottery_message_title);
		// The issue line holds "截止时间" once the current issue has loaded; picking before that is
		// not checked.
		assertTrue(waitUntil(() -> issue.getText().toString().contains("截止时间"), 5000));
		GridView red = (GridView) pick.findViewById(R.id.ii_dlt_red_number_container);
		GridView blue = (GridView) pick.findViewById(R.id.ii_dlt_blue_number_container);
		// Taps the first six red and the first three blue balls.
		for (int i = 0; i < 6; i++) tap(red, i);
		for (int i = 0; i < 3; i++) tap(blue, i);
		// C(6,5) x C(3,2) = 6 x 3 = 18 bets, 36 yuan
		TextView notice = (TextView) pick.findViewById(R.id.notice_tv);
		assertTrue(notice.getText().toString(), notice.getText().toString().contains("共18注"));
		pick.findViewById(R.id.affirm_next_btn).performClick();
		// The slip built from the confirmed pick.
		Activity slip = next();
		((ASEditText) slip.findViewById(R.id.asedit)).getmEditText().setText("2");
		assertEquals("追加", text(slip, R.id.cb_add_money));
		// "追加" raises each bet from 2 to 3 yuan; 2 倍 is entered into the multiple box before it.
		touch(slip.findViewById(R.id.cb_add_money));
		// 追加: 3 yuan a bet, 18 x 3 x 2 = 108
		TextView total = (TextView) slip.findViewById(R.id.notice_tv);
		assertEquals("共108元", total.getText().toString());
		assertEquals("18注2倍", ((TextView) slip.findViewById(R.id.notice_bt)).getText().toString());
		// Pays using the password payingUser set.
		Activity done = payFrom(slip);
		// BetSuccess shows the money as a double with one decimal.
		assertEquals("108.0元", ((TextView) done.findViewById(R.id.schemeMoney_tv)).getText().toString());
		// Balance after paying: 200 − 108 = 92, shown with two decimals.
		assertEquals("92.00元", ((TextView) done.findViewById(R.id.amountFund_tv)).getText().toString());
		JSONObject order = lastOrder();
		// The server recorded the order under lottery 58 for the full 108 yuan.
		assertEquals(58, order.getInt("LotteryId"));
		assertEquals(108, order.getInt("Money"));
	}

	@Test
	public void tooFewBallsShowTheCodesMessage() {
		// No user is logged in; the checks stop before any payment.
		Activity pick = openFromHall(launch(), "大乐透");
		GridView red = (GridView) pick.findViewById(R.id.ii_dlt_red_number_container);
		GridView blue = (GridView) pick.findViewById(R.id.ii_dlt_blue_number_container);
		for (int i = 0; i < 4; i++) tap(red, i);
		tap(blue, 0);
		tap(blue, 1);
		pick.findViewById(R.id.affirm_next_btn).performClick();
		// Four red balls are too few, so confirming only shows a toast and stays on the pick
		// screen.
		assertEquals("请至少选择5个红球！", ShadowToast.getTextOfLatestToast());
		// The fifth red ball completes the red part, and tapping blue ball 1 again deselects it,
		// leaving one blue.
		tap(red, 4);
		tap(blue, 1);
		// The notice line already reports the missing blue ball before confirming.
		assertEquals("请至少选择2个蓝球！", ((TextView) pick.findViewById(R.id.notice_tv)).getText().toString());
		pick.findViewById(R.id.affirm_next_btn).performClick();
		assertEquals("请至少选择2个蓝球！", ShadowToast.getTextOfLatestToast());
		// next() returns null when no activity was started, and null is never a
		// TicketListActivity.
		assertFalse(next() instanceof TicketListActivity);
	}

	@Test
	public void shakeAndTheRandomButtonPickOneBet() {
		// An accelerometer is registered with the shadow sensor manager before the pick screen
		// opens, so the screen can find it.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accel);
		Activity pick = openFromHall(launch(), "大乐透");
		TextView notice = (TextView) pick.findViewById(R.id.notice_tv);
		// One reading of 30 on x with gravity on z stands in for a shake.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
				.setValues(new float[]{30f, 0f, 9.8f}).setTimestamp(1).build());
		// Lets the random pick that the shake triggers reach the notice line.
		settle(100);
		// a random pick is 5 red + 2 blue: 1 bet, 2 yuan
		assertEquals("共1注,共2元", notice.getText().toString());
		// Clearing empties the selection, so the notice asks for red balls again.
		pick.findViewById(R.id.clear_list_btn).performClick();
		assertEquals("请至少选择5个红球！", notice.getText().toString());
		// The random button gives the same one-bet pick as the shake.
		pick.findViewById(R.id.ll_ball_random).performClick();
		assertEquals("共1注,共2元", notice.getText().toString());
	}

	@Test
	public void lastTenDrawsPopup() {
		Activity pick = openFromHall(launch(), "大乐透");
		TextView issue = (TextView) pick.findViewById(R.id.ll_lottery_message_title);
		assertTrue(waitUntil(() -> issue.getText().toString().startsWith("第"), 5000));
		// The issue number is cut out of the issue line: "第1234567期…" gives 1234567.
		long current = Long.parseLong(issue.getText().toString().replaceAll("第(\\d+)期.*", "$1"));
		ListView rows = lastDraws(pick.findViewById(R.id.history_button));
		// a title row, then the ten draws before the current issue, the newest first, issue cut to its last 5 digits
		assertEquals(11, rows.getAdapter().getCount());
		List<String> title = texts(rows.getAdapter().getView(0, null, rows));
		assertEquals(Arrays.asList("期次", "开奖号码"), title);
		List<String> newest = texts(rows.getAdapter().getView(1, null, rows));
		String last5 = String.valueOf(current - 1);
		// The newest draw is the issue before the current one, cut to five digits: 1234566 shows
		// "34566期".
		assertEquals(last5.substring(last5.length() - 5) + "期", newest.get(0));
		// Seven two-digit numbers separated by three spaces each.
		assertTrue(newest.get(1), newest.get(1).matches("(\\d\\d   ){6}\\d\\d"));
		// closed again, as the user leaves it
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
	}

	@Test
	public void menuOpensDrawInfoAndRules() {
		Activity pick = openFromHall(launch(), "大乐透");
		ListView menu = openMenu(pick);
		assertEquals(Arrays.asList("开奖信息", "玩法介绍"), Arrays.asList(texts(menu.getAdapter().getView(0, null, menu)).get(0),
				texts(menu.getAdapter().getView(1, null, menu)).get(0)));
		// Entry 0, "开奖信息", opens the figure-lottery draw screen.
		menu.getAdapter().getView(0, null, menu).performClick();
		assertTrue(middle(next()) instanceof FigureLotteryFragment);
		// The menu is opened again, because the first choice closed it.
		openMenu(pick).getAdapter().getView(1, null, menu).performClick();
		Activity web = next();
		assertTrue(middle(web) instanceof CWebFragment);
		// "玩法介绍" opens the web fragment with the DLT help address from GloableParams.
		assertEquals(GloableParams.MATCH_WEBAPI_DLT_HELP_URL, web.getIntent().getStringExtra("url"));
	}
}
