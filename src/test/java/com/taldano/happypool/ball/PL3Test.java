package com.taldano.happypool.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.fragment.award.FigureLotteryFragment;
import com.taldano.happypool.view.play.ballplay.TicketListActivity;
import com.taldano.happypool.view.web.CWebFragment;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** PL3 (PL15): direct, group-3 and group-6, to BetSuccess through the bet slip. */
@Config(qualifiers = "w480dp-h1400dp")
public class PL3Test extends BallFlow {

	private void taps(Activity pick, int grid, int... positions) {
		for (int p : positions) tap((GridView) pick.findViewById(grid), p);
	}

	private void tab(Activity pick, int id) {
		pick.findViewById(id).performClick();
		settle(100);
	}

	private static String notice(Activity pick) {
		return ((TextView) pick.findViewById(R.id.notice_tv)).getText().toString();
	}

	@Test
	public void directFromTheHallToBetSuccess() throws Exception {
		GdActivity hall = launch();
		payingUser(hall, 50);
		Activity pick = openFromHall(hall, "排列三");
		// hundreds {1,2} x tens {3} x units {4,5} = 4 bets, 8 yuan
		taps(pick, R.id.ii_zx_b_number_container, 1, 2);
		taps(pick, R.id.ii_zx_s_number_container, 3);
		taps(pick, R.id.ii_zx_g_number_containers, 4, 5);
		assertEquals("共4注,共8元", notice(pick));
		pick.findViewById(R.id.affirm_next_btn).performClick();
		Activity slip = next();
		ActivityController<? extends Activity> slipControl = followed;
		assertEquals("4注1倍", ((TextView) slip.findViewById(R.id.notice_bt)).getText().toString());
		Activity done = payFrom(slip);
		assertEquals("8.0元", ((TextView) done.findViewById(R.id.schemeMoney_tv)).getText().toString());
		JSONObject order = lastOrder();
		assertEquals(15, order.getInt("LotteryId"));
		assertEquals(8, order.getInt("Money"));
		// the slip's minute countdown ends with the slip
		Field tl = TicketListActivity.class.getDeclaredField("tlHandler");
		tl.setAccessible(true);
		Handler countdown = (Handler) tl.get(slip);
		assertTrue(countdown.hasMessages(TicketListActivity.UPDATAISSUE));
		slipControl.pause().stop().destroy();
		assertFalse(countdown.hasMessages(TicketListActivity.UPDATAISSUE));
	}

	@Test
	public void groupThreeAndGroupSixCountTheirBets() {
		Activity pick = openFromHall(launch(), "排列三");
		// group-3 of 3 numbers: 3 pairs x 2 = 6 bets; group-6 of 4 numbers: C(4,3) = 4 bets
		tab(pick, R.id.tv_zs);
		taps(pick, R.id.ii_zx_ball_number_container, 0, 1, 2);
		assertEquals("共6注,共12元", notice(pick));
		tab(pick, R.id.tv_zl);
		taps(pick, R.id.ii_zx_ball_number_container, 0, 1, 2, 3);
		assertEquals("共4注,共8元", notice(pick));
	}

	@Test
	public void tooFewNumbersShowTheCodesMessage() {
		Activity pick = openFromHall(launch(), "排列三");
		taps(pick, R.id.ii_zx_b_number_container, 1);
		pick.findViewById(R.id.affirm_next_btn).performClick();
		assertEquals("每位至少选择1个号码！", ShadowToast.getTextOfLatestToast());
		tab(pick, R.id.tv_zs);
		taps(pick, R.id.ii_zx_ball_number_container, 0);
		pick.findViewById(R.id.affirm_next_btn).performClick();
		assertEquals("请至少选择2个号码！", ShadowToast.getTextOfLatestToast());
		tab(pick, R.id.tv_zl);
		taps(pick, R.id.ii_zx_ball_number_container, 0, 1);
		pick.findViewById(R.id.affirm_next_btn).performClick();
		assertEquals("请至少选择3个号码！", ShadowToast.getTextOfLatestToast());
		assertFalse(next() instanceof TicketListActivity);
	}

	@Test
	public void menuOpensDrawInfoAndRules() {
		Activity pick = openFromHall(launch(), "排列三");
		ListView menu = openMenu(pick);
		menu.getAdapter().getView(0, null, menu).performClick();
		Activity info = next();
		assertTrue(middle(info) instanceof FigureLotteryFragment);
		assertEquals("15", info.getIntent().getStringExtra("lotteryId"));
		openMenu(pick).getAdapter().getView(1, null, menu).performClick();
		assertEquals(GloableParams.MATCH_WEBAPI_P3_HELP_URL, next().getIntent().getStringExtra("url"));
		assertTrue(middle(followed.get()) instanceof CWebFragment);
	}
}
