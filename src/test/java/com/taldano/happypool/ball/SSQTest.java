package com.taldano.happypool.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.fragment.award.FigureLotteryFragment;
import com.taldano.happypool.view.play.ballplay.TicketListActivity;
import com.taldano.happypool.view.web.CWebFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** SSQ (PL14): 33 red (at least 6) and 16 blue (at least 1), to BetSuccess through the bet slip. */
@Config(qualifiers = "w480dp-h1400dp")
public class SSQTest extends BallFlow {

	private void pickSSQ(Activity pick, int reds, int blues) {
		for (int i = 0; i < reds; i++) tap((GridView) pick.findViewById(R.id.ii_dlt_red_number_container), i);
		for (int i = 0; i < blues; i++) tap((GridView) pick.findViewById(R.id.ii_dlt_blue_number_container), i);
	}

	@Test
	public void sevenRedTwoBlueFromTheHallToBetSuccess() throws Exception {
		GdActivity hall = launch();
		payingUser(hall, 100);
		Activity pick = openFromHall(hall, "双色球");
		TextView issue = (TextView) pick.findViewById(R.id.ll_lottery_message_title);
		assertTrue(waitUntil(() -> issue.getText().toString().contains("截止时间"), 5000));
		pickSSQ(pick, 7, 2);
		// C(7,6) x 2 = 14 bets, 28 yuan
		assertEquals("共14注,共28元", ((TextView) pick.findViewById(R.id.notice_tv)).getText().toString());
		pick.findViewById(R.id.affirm_next_btn).performClick();
		Activity slip = next();
		assertEquals(View.INVISIBLE, slip.findViewById(R.id.cb_add_money).getVisibility());
		assertEquals("共28元", ((TextView) slip.findViewById(R.id.notice_tv)).getText().toString());
		Activity done = payFrom(slip);
		assertEquals("28.0元", ((TextView) done.findViewById(R.id.schemeMoney_tv)).getText().toString());
		assertEquals("72.00元", ((TextView) done.findViewById(R.id.amountFund_tv)).getText().toString());
		JSONObject order = lastOrder();
		assertEquals(14, order.getInt("LotteryId"));
		assertEquals(28, order.getInt("Money"));
	}

	@Test
	public void tooFewBallsShowTheCodesMessage() {
		Activity pick = openFromHall(launch(), "双色球");
		pickSSQ(pick, 5, 1);
		pick.findViewById(R.id.affirm_next_btn).performClick();
		assertEquals("请至少选择6个红球！", ShadowToast.getTextOfLatestToast());
		pickSSQ(pick, 0, 1);
		tap((GridView) pick.findViewById(R.id.ii_dlt_red_number_container), 5);
		pick.findViewById(R.id.affirm_next_btn).performClick();
		assertEquals("请至少选择1个蓝球！", ShadowToast.getTextOfLatestToast());
		assertFalse(next() instanceof TicketListActivity);
	}

	@Test
	public void menuOpensDrawInfoAndRules() {
		Activity pick = openFromHall(launch(), "双色球");
		ListView menu = openMenu(pick);
		menu.getAdapter().getView(0, null, menu).performClick();
		Activity info = next();
		assertTrue(middle(info) instanceof FigureLotteryFragment);
		assertEquals("14", info.getIntent().getStringExtra("lotteryId"));
		openMenu(pick).getAdapter().getView(1, null, menu).performClick();
		Activity web = next();
		assertTrue(middle(web) instanceof CWebFragment);
		assertEquals(GloableParams.MATCH_WEBAPI_14_HELP_URL, web.getIntent().getStringExtra("url"));
	}
}
