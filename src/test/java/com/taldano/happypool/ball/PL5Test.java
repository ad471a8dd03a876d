package com.taldano.happypool.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.utils.ui_utils.ASEditText;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.fragment.award.FigureLotteryFragment;
import com.taldano.happypool.view.play.ballplay.TicketListActivity;
import com.taldano.happypool.view.web.CWebFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** PL5 (PL16): five digit positions, to BetSuccess through the bet slip. */
@Config(qualifiers = "w480dp-h1400dp")
public class PL5Test extends BallFlow {

	private static final int[] POSITIONS = {R.id.ii_pl_w_number_container, R.id.ii_pl_q_number_container, R.id.ii_pl_b_number_container,
			R.id.ii_pl_s_number_container, R.id.ii_pl_g_number_container};

	@Test
	public void fivePositionsFromTheHallToBetSuccess() throws Exception {
		GdActivity hall = launch();
		payingUser(hall, 50);
		Activity pick = openFromHall(hall, "排列五");
		// two digits on the first and last positions, one on the others: 2 x 1 x 1 x 1 x 2 = 4 bets
		for (int i = 0; i < 5; i++) tap((GridView) pick.findViewById(POSITIONS[i]), i);
		tap((GridView) pick.findViewById(POSITIONS[0]), 9);
		tap((GridView) pick.findViewById(POSITIONS[4]), 9);
		assertEquals("共4注,共8元", ((TextView) pick.findViewById(R.id.notice_tv)).getText().toString());
		pick.findViewById(R.id.affirm_next_btn).performClick();
		Activity slip = next();
		((ASEditText) slip.findViewById(R.id.asedit)).getmEditText().setText("3");
		assertEquals("4注3倍 共24元", ((TextView) slip.findViewById(R.id.notice_bt)).getText() + " "
				+ ((TextView) slip.findViewById(R.id.notice_tv)).getText());
		Activity done = payFrom(slip);
		assertEquals("24.0元", ((TextView) done.findViewById(R.id.schemeMoney_tv)).getText().toString());
		JSONObject order = lastOrder();
		assertEquals(16, order.getInt("LotteryId"));
		assertEquals(24, order.getInt("Money"));
	}

	@Test
	public void anEmptyPositionShowsTheCodesMessage() {
		Activity pick = openFromHall(launch(), "排列五");
		for (int i = 0; i < 4; i++) tap((GridView) pick.findViewById(POSITIONS[i]), i);
		assertEquals("每位至少选择1个号码！", ((TextView) pick.findViewById(R.id.notice_tv)).getText().toString());
		pick.findViewById(R.id.affirm_next_btn).performClick();
		assertEquals("每位至少选择1个号码！", ShadowToast.getTextOfLatestToast());
		assertFalse(next() instanceof TicketListActivity);
	}

	@Test
	public void menuOpensTheTrendAndRules() {
		Activity pick = openFromHall(launch(), "排列五");
		ListView menu = openMenu(pick);
		menu.getAdapter().getView(0, null, menu).performClick();
		Activity info = next();
		assertTrue(middle(info) instanceof FigureLotteryFragment);
		assertEquals("16", info.getIntent().getStringExtra("lotteryId"));
		openMenu(pick).getAdapter().getView(1, null, menu).performClick();
		assertEquals(GloableParams.MATCH_WEBAPI_P5_HELP_URL, next().getIntent().getStringExtra("url"));
		assertTrue(middle(followed.get()) instanceof CWebFragment);
	}
}
