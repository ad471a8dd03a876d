package com.taldano.happypool.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.utils.ui_utils.ASEditText;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.play.BallBetorder;

import android.widget.ImageView;

import java.util.Arrays;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.taldano.happypool.stub.LotteryServer;
import com.taldano.happypool.view.customview.K3RotateAnimation;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** K3 (PL165): the plays, the previous draw and missing values, and paying through BallBetorder. */
@Config(qualifiers = "w480dp-h1400dp")
public class K3Test extends BallFlow {

	/** The stand-in's clock, kept an hour off midnight: there the screen names the draw before a day's first issue "…00" (its Issue - 1). */
	private long away;

	@Before
	public void offMidnight() {
		LocalTime t = LocalTime.now();
		away = t.isAfter(LocalTime.of(23, 30)) ? -3600 : t.isBefore(LocalTime.of(0, 30)) ? 3600 : 0;
		LotteryServer.shiftClock(away);
	}

	@After
	public void clockBack() {
		LotteryServer.shiftClock(0);
	}

	private void play(Activity pick, int button) {
		// the title ignores a tap within 300 ms of its drop-down closing
		settle(350);
		((CheckBox) pick.findViewById(R.id.csb_topbar_title)).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
		settle(100);
	}

	private void cells(Activity pick, int grid, int... positions) {
		for (int p : positions) ((GridView) pick.findViewById(grid)).getChildAt(p).performClick();
		settle(50);
	}

	private static String notice(Activity pick) {
		return ((TextView) pick.findViewById(R.id.bottom_text)).getText().toString();
	}

	@Test
	public void threeSumsFromTheHallToBetSuccess() throws Exception {
		GdActivity hall = launch();
		payingUser(hall, 50);
		Activity pick = openFromHall(hall, "快3");
		// sums 3, 4 and 5: 3 bets, 6 yuan; they pay 240, 80 and 40
		cells(pick, R.id.MGridView0, 0, 1, 2);
		assertEquals("共 3 注 6 元\n若中奖，奖金40 ~ 240元", notice(pick));
		pick.findViewById(R.id.tv_confirm).performClick();
		Activity slip = next();
		assertTrue(middle(slip) instanceof BallBetorder);
		((ASEditText) slip.findViewById(R.id.asedit)).getmEditText().setText("2");
		settle(100);
		assertEquals("3注2倍", ((TextView) slip.findViewById(R.id.notice_bt)).getText().toString());
		assertEquals("共12元", ((TextView) slip.findViewById(R.id.notice_tv)).getText().toString());
		Activity done = payFrom(slip);
		assertEquals("12.0元", ((TextView) done.findViewById(R.id.schemeMoney_tv)).getText().toString());
		assertEquals("38.00元", ((TextView) done.findViewById(R.id.amountFund_tv)).getText().toString());
		JSONObject order = lastOrder();
		assertEquals(165, order.getInt("LotteryId"));
		assertEquals(12, order.getInt("Money"));
	}

	@Test
	public void everyPlayCountsItsBets() {
		Activity pick = openFromHall(launch(), "快3");
		// 三同号 111, 222: 2 bets; with 三同号通选 one more
		play(pick, R.id.k3_rbtn1);
		cells(pick, R.id.MGridView0, 0, 1);
		assertEquals("共 2 注 4 元\n若中奖，奖金240元", notice(pick));
		pick.findViewById(R.id.all_select).performClick();
		assertEquals("共 3 注 6 元\n若中奖，奖金40 ~ 280元", notice(pick));
		// 二同号 pairs 11, 22 with single 3: 2 x 1 = 2 bets; with 33* (2-same multiple) one more
		play(pick, R.id.k3_rbtn2);
		cells(pick, R.id.MGridView0, 0, 1);
		cells(pick, R.id.MGridView1, 2);
		assertEquals("共 2 注 4 元\n若中奖，奖金80元", notice(pick));
		cells(pick, R.id.MGridView2, 2);
		assertEquals("共 3 注 6 元\n若中奖，奖金15 ~ 80元", notice(pick));
		// 三不同号 1, 2, 3, 4: C(4,3) = 4 bets; with 三连号通选 one more
		play(pick, R.id.k3_rbtn3);
		cells(pick, R.id.MGridView0, 0, 1, 2, 3);
		assertEquals("共 4 注 8 元\n若中奖，奖金40元", notice(pick));
		pick.findViewById(R.id.all_select).performClick();
		assertEquals("共 5 注 10 元\n若中奖，奖金10 ~ 50元", notice(pick));
		// 二不同号 1, 2, 3: C(3,2) = 3 bets
		play(pick, R.id.k3_rbtn4);
		cells(pick, R.id.MGridView0, 0, 1, 2);
		assertEquals("共 3 注 6 元\n若中奖，奖金8 ~ 24元", notice(pick));
	}

	@Test
	public void tooFewPicksShowTheCodesMessage() {
		Activity pick = openFromHall(launch(), "快3");
		pick.findViewById(R.id.tv_confirm).performClick();
		assertEquals("请至少选择一个选项", ShadowToast.getTextOfLatestToast());
		play(pick, R.id.k3_rbtn3);
		cells(pick, R.id.MGridView0, 0, 1);
		pick.findViewById(R.id.tv_confirm).performClick();
		assertEquals("请至少选择一组选项", ShadowToast.getTextOfLatestToast());
		play(pick, R.id.k3_rbtn2);
		cells(pick, R.id.MGridView0, 0);
		cells(pick, R.id.MGridView2, 3);
		pick.findViewById(R.id.tv_confirm).performClick();
		assertEquals("单选请选满一组", ShadowToast.getTextOfLatestToast());
		assertFalse(middle(next()) instanceof BallBetorder);
	}

	@Test
	public void showsThePreviousDrawAndTheMissingCounts() throws Exception {
		Activity pick = openFromHall(launch(), "快3");
		String issue = post("Phone.Match/api/Match/DLGetPrizePeriodOfNow", new JSONObject().put("LotteryId", 165)).getString("Issue");
		long previous = Long.parseLong(issue) - 1;
		TextView drawn = (TextView) pick.findViewById(R.id.lottery_notice);
		assertTrue(drawn.getText().toString(), waitUntil(() -> drawn.getText().toString().equals(previous + "期开奖结果"), 5000));
		JSONArray dice = post("Phone.Match/api/Notice/GetNumberDrawResult", new JSONObject().put("LotteryId", 165).put("Issue", previous))
				.getJSONArray("Result");
		int[] images = {R.id.lottery_number_img1, R.id.lottery_number_img2, R.id.lottery_number_img3};
		int[] faces = {R.drawable.shaizi_1, R.drawable.shaizi_2, R.drawable.shaizi_3, R.drawable.shaizi_4, R.drawable.shaizi_5, R.drawable.shaizi_6};
		for (int i = 0; i < 3; i++)
			assertEquals(faces[dice.getInt(i) - 1], shadowOf(((ImageView) pick.findViewById(images[i])).getDrawable()).getCreatedFromResId());
		JSONArray missing = post("Phone.Match/api/Match/GetK3CurrentNumberMissing", new JSONObject()).getJSONArray("NumberMissingSum");
		GridView sums = (GridView) pick.findViewById(R.id.MGridView0);
		assertEquals(Arrays.asList("3\n奖金240元", "遗漏 " + Math.max(0, missing.getInt(0))), texts(sums.getChildAt(0)));
		for (int i = 1; i < 16; i++)
			assertEquals(String.valueOf(Math.max(0, missing.getInt(i))), texts(sums.getChildAt(i)).get(1));
	}

	@Test
	public void aNewIssueTurnsTheDiceToTheNewDraw() throws Exception {
		Activity pick = openFromHall(launch(), "快3");
		JSONObject now = post("Phone.Match/api/Match/DLGetPrizePeriodOfNow", new JSONObject().put("LotteryId", 165));
		long before = Long.parseLong(now.getString("Issue"));
		TextView drawn = (TextView) pick.findViewById(R.id.lottery_notice);
		assertTrue(waitUntil(() -> drawn.getText().toString().equals((before - 1) + "期开奖结果"), 5000));
		DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
		long left = Duration.between(LocalDateTime.parse(now.getString("ServerTime"), f), LocalDateTime.parse(now.getString("WareEndTime"), f)).getSeconds();
		String after;
		try {
			LotteryServer.shiftClock(away + left + 5);
			after = post("Phone.Match/api/Match/DLGetPrizePeriodOfNow", new JSONObject().put("LotteryId", 165)).getString("Issue");
			// the screen counts down from its own, earlier answer: a little longer than left
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(left + 30));
			assertTrue(waitUntil(() -> drawn.getText().toString().equals(before + "期开奖结果"), 5000));
		} finally {
			LotteryServer.shiftClock(0);
		}
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("温馨提示", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(before + "期已截止,新一期正在销售中", ((TextView) d.findViewById(R.id.tv_msg)).getText().toString());
		assertTrue(texts(pick.findViewById(R.id.lottery_timer)).get(0).startsWith("距" + after + "期截止"));
		// the dice turned away while the new issue waited for its draw, and turned back with it
		assertTrue(pick.findViewById(R.id.lottery_number).getAnimation() instanceof K3RotateAnimation);
		assertTrue(pick.findViewById(R.id.lottery_number_text).getAnimation() instanceof K3RotateAnimation);
		assertEquals(View.VISIBLE, pick.findViewById(R.id.lottery_number_text).getVisibility());
	}

	@Test
	public void theLastTenDrawsPopUp() throws Exception {
		Activity pick = openFromHall(launch(), "快3");
		long issue = Long.parseLong(post("Phone.Match/api/Match/DLGetPrizePeriodOfNow", new JSONObject().put("LotteryId", 165)).getString("Issue"));
		ListView draws = lastDraws(pick.findViewById(R.id.lottery_number_layout));
		assertEquals(11, draws.getAdapter().getCount());
		assertEquals(Arrays.asList("期次", "开奖号码", "和值", "大小", "单双"), texts(draws.getAdapter().getView(0, null, draws)));
		// the newest draw is the issue before the current one: three dice, their sum, big (11 and up) or small, odd or even
		List<String> newest = texts(draws.getAdapter().getView(1, null, draws));
		assertEquals((issue - 1) + "期", newest.get(0));
		String[] dice = newest.get(1).trim().split(" ");
		int sum = Integer.parseInt(dice[0]) + Integer.parseInt(dice[1]) + Integer.parseInt(dice[2]);
		assertEquals(Arrays.asList(String.valueOf(sum), sum >= 11 ? "大" : "小", sum % 2 == 1 ? "单" : "双"), newest.subList(2, 5));
	}
}
