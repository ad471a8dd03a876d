package com.taldano.happypool.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.utils.ui_utils.ASEditText;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.play.BallBetorder;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 11x5 (PL74): rules, picking with missing values, and paying through BallBetorder. */
@Config(qualifiers = "w480dp-h1400dp")
public class Lottery11x5Test extends BallFlow {

	/** Picks the rule through the title's drop-down, by the label its radio button shows. */
	private void rule(Activity pick, int button) {
		// the title ignores a tap within 300 ms of its drop-down closing
		settle(350);
		((CheckBox) pick.findViewById(R.id.title_nav_tv)).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
		settle(100);
	}

	@Test
	public void any2WithFourNumbersFromTheHallToBetSuccess() throws Exception {
		GdActivity hall = launch();
		payingUser(hall, 100);
		Activity pick = openFromHall(hall, "山东11选5");
		TextView issue = (TextView) pick.findViewById(R.id.ll_lottery_message_title);
		assertTrue(waitUntil(() -> issue.getText().toString().matches("距\\d\\d期截止"), 5000));
		rule(pick, R.id.play74_rbtn0);
		assertEquals("任选二", ((TextView) pick.findViewById(R.id.title_nav_tv)).getText().toString());
		taps(pick, R.id.ii_pl_w_number_container, 0, 1, 2);
		// 3 numbers cost 6 yuan and win 6 to 18: a prize equal to the cost is still a possible gain
		assertEquals("若中奖：奖金6至18元，可能盈利", ((TextView) pick.findViewById(R.id.bonusNotice_tv)).getText().toString());
		taps(pick, R.id.ii_pl_w_number_container, 3);
		// C(4,2) = 6 bets, 12 yuan
		assertEquals("共6注,共12元", ((TextView) pick.findViewById(R.id.notice_tv)).getText().toString());
		pick.findViewById(R.id.affirm_next_btn).performClick();
		Activity slip = next();
		assertTrue(middle(slip) instanceof BallBetorder);
		((ASEditText) slip.findViewById(R.id.asedit)).getmEditText().setText("3");
		settle(100);
		assertEquals("6注3倍", ((TextView) slip.findViewById(R.id.notice_bt)).getText().toString());
		assertEquals("共36元", ((TextView) slip.findViewById(R.id.notice_tv)).getText().toString());
		Activity done = payFrom(slip);
		assertEquals("36.0元", ((TextView) done.findViewById(R.id.schemeMoney_tv)).getText().toString());
		assertEquals("64.00元", ((TextView) done.findViewById(R.id.amountFund_tv)).getText().toString());
		JSONObject order = lastOrder();
		assertEquals(74, order.getInt("LotteryId"));
		assertEquals(36, order.getInt("Money"));
	}

	private void taps(Activity pick, int grid, int... positions) {
		for (int p : positions) tap((GridView) pick.findViewById(grid), p);
	}

	@Test
	public void everyRuleCountsItsBets() {
		Activity pick = openFromHall(launch(), "山东11选5");
		TextView notice = (TextView) pick.findViewById(R.id.notice_tv);
		int w = R.id.ii_pl_w_number_container;
		// {rule button, numbers picked, bets = C(numbers, k)} for Any1..Any8, Front2Group, Front3Group
		int[][] single = {{R.id.play74_rbtn7, 3, 3}, {R.id.play74_rbtn1, 4, 4}, {R.id.play74_rbtn2, 5, 5}, {R.id.play74_rbtn3, 6, 6},
				{R.id.play74_rbtn4, 7, 7}, {R.id.play74_rbtn5, 8, 8}, {R.id.play74_rbtn6, 9, 9}, {R.id.play74_rbtn10, 3, 3}, {R.id.play74_rbtn11, 4, 4}};
		for (int[] r : single) {
			rule(pick, r[0]);
			for (int i = 0; i < r[1]; i++) taps(pick, w, i);
			assertEquals("共" + r[2] + "注,共" + 2 * r[2] + "元", notice.getText().toString());
		}
		// front-2 direct: first {01,02} x second {02,03} = 4 pairs less (02,02) = 3
		rule(pick, R.id.play74_rbtn8);
		taps(pick, w, 0, 1);
		taps(pick, R.id.ii_pl_q_number_container, 1, 2);
		assertEquals("共3注,共6元", notice.getText().toString());
		// the hint reads both grids: no prize without a hit, 130 for the pair
		TextView bonus = (TextView) pick.findViewById(R.id.bonusNotice_tv);
		assertEquals(View.VISIBLE, bonus.getVisibility());
		assertEquals("若中奖：奖金0至130元，可能盈利", bonus.getText().toString());
		// front-3 direct: {01} x {02} x {03,04} = 2
		rule(pick, R.id.play74_rbtn9);
		taps(pick, w, 0);
		taps(pick, R.id.ii_pl_q_number_container, 1);
		taps(pick, R.id.ii_pl_b_number_container, 2, 3);
		assertEquals("共2注,共4元", notice.getText().toString());
	}

	@Test
	public void tooFewNumbersShowTheRulesMessage() {
		Activity pick = openFromHall(launch(), "山东11选5");
		taps(pick, R.id.ii_pl_w_number_container, 0, 1, 2, 3);
		pick.findViewById(R.id.affirm_next_btn).performClick();
		assertEquals("请至少选择5个号码", ShadowToast.getTextOfLatestToast());
		rule(pick, R.id.play74_rbtn8);
		taps(pick, R.id.ii_pl_w_number_container, 0);
		taps(pick, R.id.ii_pl_q_number_container, 0);
		pick.findViewById(R.id.affirm_next_btn).performClick();
		assertEquals("每位至少选择一个不同号码", ShadowToast.getTextOfLatestToast());
		assertFalse(middle(next()) instanceof BallBetorder);
	}

	@Test
	public void ballsShowTheServersMissingCountsAndTheIssueCountsDown() throws Exception {
		Activity pick = openFromHall(launch(), "山东11选5");
		TextView issue = (TextView) pick.findViewById(R.id.ll_lottery_message_title);
		assertTrue(waitUntil(() -> issue.getText().toString().startsWith("距"), 5000));
		JSONObject now = post("Phone.Match/api/Match/DLGetPrizePeriodOfNow", new JSONObject().put("LotteryId", 74));
		String no = now.getString("Issue");
		assertEquals("距" + no.substring(no.length() - 2) + "期截止", issue.getText().toString());
		int left = Integer.parseInt(((TextView) pick.findViewById(R.id.tv_h)).getText().toString()) * 60
				+ Integer.parseInt(((TextView) pick.findViewById(R.id.tv_d)).getText().toString());
		assertTrue(left + "s", left > 0 && left <= 20 * 60);
		JSONArray rows = post("Phone.Match/api/Trend/GetNumberMissingTrend", new JSONObject().put("Rule", "Any5").put("Count", 10))
				.getJSONObject("NumberMissingFirst").getJSONArray("NumberMissingList");
		JSONArray missing = rows.getJSONObject(rows.length() - 1).getJSONArray("Numbers");
		GridView balls = (GridView) pick.findViewById(R.id.ii_pl_w_number_container);
		for (int i = 0; i < 11; i++)
			assertEquals(Arrays.asList(String.format("%02d", i + 1), String.valueOf(Math.max(0, missing.getInt(i)))),
					texts(balls.getChildAt(i)));
	}

	@Test
	public void shakePicksAndTheLastDrawsPopUp() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accel);
		Activity pick = openFromHall(launch(), "山东11选5");
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
				.setValues(new float[]{30f, 0f, 9.8f}).setTimestamp(1).build());
		settle(100);
		// 任选五 takes 5 random numbers: 1 bet
		assertEquals("共1注,共2元", ((TextView) pick.findViewById(R.id.notice_tv)).getText().toString());
		TextView issue = (TextView) pick.findViewById(R.id.ll_lottery_message_title);
		assertTrue(waitUntil(() -> issue.getText().toString().startsWith("距"), 5000));
		int current = Integer.parseInt(issue.getText().toString().substring(1, 3));
		ListView draws = lastDraws(pick.findViewById(R.id.history_button));
		assertEquals(11, draws.getAdapter().getCount());
		// the newest row is the issue before the current one (72 issues a day), five numbers
		List<String> newest = texts(draws.getAdapter().getView(1, null, draws));
		assertEquals(String.format("%02d期", current == 1 ? 72 : current - 1), newest.get(0));
		assertTrue(newest.get(1), newest.get(1).matches("(\\d\\d   ){4}\\d\\d"));
		// closed again, as the user leaves it
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
	}
}
