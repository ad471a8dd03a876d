/*
 * Drives the JC football bet slip JcBetorder through the JcSteps helpers. Picks made on PL72 are
 * confirmed onto the slip, where the pass-mode popup, the multiple field and the terms link change
 * what the slip shows. Every test rebuilds its path from launch, so no picks or modes carry over
 * between tests. The expected money is 2 yuan per bet times the multiple, and the prize bounds are
 * 2 yuan times the product of the chosen odds, traced beside each assertion.
 */
package com.taldano.happypool.jc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.utils.ui_utils.ASEditText;
import com.taldano.happypool.view.customview.MGridView;
import com.taldano.happypool.view.play.JcBetorder;
import com.taldano.happypool.view.web.CWebFragment;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The JC bet slip: pass modes from its popup and the multiple set bets, money and the prize range; the terms. */
public class JcBetorderTest extends JcSteps {

	/** WDL (724) picks AC米兰 胜 2.00, 皇家马德里 平 4.50 and 国际米兰 平 3.50, then 确定. */
	private Activity slipOfThree() {
		Activity pl = openPl72(launch());
		play(pl, "724");
		pick(pl, "AC米兰", 0);
		pick(pl, "皇家马德", 1);
		pick(pl, "国际米兰", 1);
		// Confirming moves the three picks to the slip, and follow then builds the JcBetorder
		// screen from the intent the app started.
		pl.findViewById(R.id.affirm_next_btn).performClick();
		return follow(JcBetorder.class);
	}

	@Test
	public void passModesAndMultipleSetBetsMoneyAndPrize() throws Exception {
		Activity slip = slipOfThree();
		// 3串1: 1 bet of 2 × 2.00 × 4.50 × 3.50 = 63.00
		assertEquals("3串1", text(slip, R.id.mcn));
		assertEquals("共2元", text(slip, R.id.notice_tv));
		assertEquals("预计奖金：63.00元", text(slip, R.id.notice_BonusTv));
		// Tapping the pass-mode label opens the popup, and settle gives it time to appear before
		// the shadow is asked for the latest popup window.
		slip.findViewById(R.id.mcn).performClick();
		settle(300);
		PopupWindow modes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(modes.isShowing());
		MGridView mx1 = (MGridView) modes.getContentView().findViewById(R.id.mc1_mgv);
		MGridView mxn = (MGridView) modes.getContentView().findViewById(R.id.mcn_mgv);
		// getSampleNums gives the modes' codes while cell gives the label a user sees, so 2x1
		// shows as 2串1.
		assertEquals(Arrays.asList("2x1", "3x1"), mx1.getSampleNums());
		assertEquals("2串1", cell(mx1, 0));
		assertEquals(Arrays.asList("3x3", "3x4"), mxn.getSampleNums());
		// with 2串1: 3 + 1 bets; the lowest 2串1 2 × 2.00 × 3.50 = 14.00 up to 63.00 + 2 × (9.00 + 7.00 + 15.75) = 126.50
		tap(mx1, 0);
		// 3串1's single triple plus 2串1's three pairs make 4 bets, and 4 × 2 yuan gives 8.
		assertEquals("共8元", text(slip, R.id.notice_tv));
		assertEquals("预计奖金：14.00~126.50元", text(slip, R.id.notice_BonusTv));
		// 3串3 alone: the three 2串1, 14.00 up to 2 × 31.75 = 63.50
		tap(mxn, 0);
		// The asserted 6 yuan, 3 bets × 2, shows that choosing from the second grid leaves only
		// 3串3.
		assertEquals("共6元", text(slip, R.id.notice_tv));
		assertEquals("预计奖金：14.00~63.50元", text(slip, R.id.notice_BonusTv));
		// 3 times
		((ASEditText) slip.findViewById(R.id.asedit)).getmEditText().setText("3");
		settle(300);
		// The multiple scales the money and both bounds: 6 × 3 = 18 yuan, 14.00 × 3 = 42.00 and
		// 63.50 × 3 = 190.50.
		assertEquals("共18元", text(slip, R.id.notice_tv));
		assertEquals("预计奖金：42.00~190.50元", text(slip, R.id.notice_BonusTv));
	}

	/** 胜平负/让球 (729): 曼城 负 4.90, 利物浦 胜 2.05, 皇家马德里 胜 1.40; adding 2串1 to 3串1 takes the cheapest pair. */
	@Test
	public void mixedSlipWithTwoPassModesTakesTheCheapestPair() throws Exception {
		Activity pl = openPl72(launch());
		play(pl, "729");
		pick(pl, "曼城", 3);
		pick(pl, "利物浦", 1);
		pick(pl, "皇家马德", 1);
		// The pause lets the fast-click interval pass after the last pick, so the confirm tap is
		// not ignored.
		pause();
		pl.findViewById(R.id.affirm_next_btn).performClick();
		Activity slip = follow(JcBetorder.class);
		assertEquals("3串1", text(slip, R.id.mcn));
		slip.findViewById(R.id.mcn).performClick();
		settle(300);
		PopupWindow modes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		tap((MGridView) modes.getContentView().findViewById(R.id.mc1_mgv), 0); // 2串1
		// 3串1 alone is 1 bet; adding 2串1's three pairs makes 4 bets, or 8 yuan.
		assertEquals("共8元", text(slip, R.id.notice_tv));
		// the lowest is the last pair, 利物浦 and 皇家马德里: 2 × 2.05 × 1.40 = 5.74;
		// up to 2 × 4.90 × 2.05 × 1.40 + 2 × (10.045 + 6.86 + 2.87) = 67.68
		assertEquals("预计奖金：5.74~67.68元", text(slip, R.id.notice_BonusTv));
	}

	@Test
	public void removingAMatchLeavesTheOthers() throws Exception {
		Activity slip = slipOfThree();
		removeOneOfThree(slip, "国际米兰", "18.00"); // 2串1 of AC米兰 胜 2.00 and 皇家马德里 平 4.50: 2 × 2.00 × 4.50
	}

	@Test
	public void termsOpenThePayProtocol() throws Exception {
		Activity slip = slipOfThree();
		// The whole screen text doubles as the assertion message, so a failure shows what the slip
		// did display.
		assertTrue(shown(slip), shown(slip).contains("我已阅读并同意《代购合买协议》"));
		slip.findViewById(R.id.bet_protocol_tv).performClick();
		// started only reads the queued intent; the web screen itself is never built.
		Intent terms = started(CWebFragment.class);
		assertEquals("代购合买协议", terms.getStringExtra("title"));
		assertEquals(GloableParams.PAY_PROTOCOL, terms.getStringExtra("url"));
	}
}
