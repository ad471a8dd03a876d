/*
 * Tests how the order confirm OrderPreview reacts to what LotteryServer answers. The cases are no
 * red packet, no pay password, an empty or wrong password, a short balance, a lost connection, a
 * logged-out user and an ended session. Most tests come through preview. It logs in a fresh
 * account and sets a pay password only when given one, then builds the two-match slip and follows
 * it to the order confirm. pay then taps confirm and waits for the first message dialog. The slip
 * uses PL72's default mixed play, so lottery id 729 travels on to the screens opened later.
 */
package com.taldano.happypool.jc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.taldano.happypool.R;
import com.taldano.happypool.stub.LotteryServer;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.fragment.IdentityAuth.IdentityAuthFragment;
import com.taldano.happypool.view.fragment.LoginFragment;
import com.taldano.happypool.view.fragment.setting.SetPayPasswordFragment;
import com.taldano.happypool.view.play.JcBetorder;
import com.taldano.happypool.view.play.OrderPreview;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Order confirm (OrderPreview) and its answers from the stand-in: pay password, balance, red packet, login. */
public class OrderPreviewTest extends JcSteps {

	/** The slip of 曼城 胜 and 利物浦 胜 (mixed WDL/handicap, as the hall opens it): one 2串1 bet, 2 yuan. */
	private Activity slip(GdActivity gd) {
		Activity pl = openPl72(gd);
		// Position 1 of the mixed grid is 胜, so with one option per match the slip holds one 2串1
		// bet.
		pick(pl, "曼城", 1);
		pick(pl, "利物浦", 1);
		pl.findViewById(R.id.affirm_next_btn).performClick();
		return follow(JcBetorder.class);
	}

	/** A new account (balance 0), with a pay password when payPwd is given, at the order confirm. */
	private Activity preview(String payPwd) throws Exception {
		GdActivity gd = launch();
		String phone = login(gd, "abc123");
		// The pay password is set for the phone number that login returned.
		if (payPwd != null) setPayPassword(phone, payPwd);
		slip(gd).findViewById(R.id.affirm_next_btn).performClick();
		Activity preview = follow(OrderPreview.class);
		// 2.00 confirms the one-bet slip before any test goes on to pay.
		assertEquals("2.00元", text(preview, R.id.order_sum));
		return preview;
	}

	private Dialog pay(Activity preview) {
		preview.findViewById(R.id.affirm_next_btn).performClick();
		// null accepts any CDialogs, whichever message the pay tap brings.
		return nextMessage(null);
	}

	@Test
	public void noRedPacketToUse() throws Exception {
		Activity preview = preview(null);
		assertEquals("不使用红包", text(preview, R.id.redpacket_btn));
		preview.findViewById(R.id.getAvailableHb_layout).performClick();
		assertEquals("对不起,您没有可使用的红包!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutPayPasswordItAsksToSetOne() throws Exception {
		Dialog ask = pay(preview(null));
		assertEquals("温馨提示", text(ask, R.id.dialog_title_tv));
		assertTrue(shown(ask), shown(ask).contains("您还没有设置支付密码，请先设置支付密码"));
		ask.findViewById(R.id.dialog_btn_right).performClick();
		// The dialog's right button opens SetPayPasswordFragment with lotteryId 729, the play the
		// slip came from.
		assertEquals("729", started(SetPayPasswordFragment.class).getStringExtra("lotteryId"));
	}

	@Test
	public void anEmptyOrWrongPayPasswordIsAskedAgain() throws Exception {
		Dialog pwd = pay(preview("654321"));
		// The first prompt already begins with this text, and the test expects it there.
		assertTrue(shown(pwd), shown(pwd).startsWith("密码错误,请重新输入"));
		pwd.findViewById(R.id.dialog_btn_right).performClick();
		// An empty field is refused on the device with a toast, and the same dialog stays open.
		assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());
		assertTrue(pwd.isShowing());
		((EditText) pwd.findViewById(R.id.dialog_editText)).setText("000000");
		pwd.findViewById(R.id.dialog_btn_right).performClick();
		// A wrong password brings a new dialog, so the wait skips the old one.
		Dialog again = nextMessage(pwd);
		assertTrue(shown(again), shown(again).startsWith("密码错误,请重新输入"));
	}

	@Test
	public void aShortBalanceOffersRechargeOrIdentity() throws Exception {
		Dialog pwd = pay(preview("654321"));
		((EditText) pwd.findViewById(R.id.dialog_editText)).setText("654321");
		pwd.findViewById(R.id.dialog_btn_right).performClick();
		Dialog shortOf = nextMessage(pwd);
		assertTrue(shown(shortOf), shown(shortOf).contains("您的余额已不足，请立刻充值!"));
		assertEquals("充值", text(shortOf, R.id.dialog_btn_right));
		// a new account has no identity yet: the recharge goes to identity first
		shortOf.findViewById(R.id.dialog_btn_right).performClick();
		// 0 is the default read when the extra is missing, so 1 shows the flag was set in the
		// intent.
		assertEquals(1, started(IdentityAuthFragment.class).getIntExtra("isbackToGdActivity", 0));
	}

	@Test
	public void offlineTheRedPacketAndBalanceRequestsGiveUp() throws Exception {
		GdActivity gd = launch();
		login(gd, "abc123");
		Activity slip = slip(gd);
		// Counting from here keeps toasts shown during login out of the total.
		int before = ShadowToast.shownToastCount();
		// the phone goes offline on the slip: the order confirm asks for red packets, then the user taps the balance
		LotteryServer.stop();
		try {
			slip.findViewById(R.id.affirm_next_btn).performClick();
			follow(OrderPreview.class).findViewById(R.id.ritht_layout_click).performClick();
			settle(2000);
		} finally {
			// In finally, the server runs again whatever happens inside the try block.
			LotteryServer.start();
		}
		int toasts = ShadowToast.shownToastCount() - before;
		// At most two toasts are allowed, and the latest must be the connection-failure text.
		assertTrue(toasts + " toasts", toasts <= 2);
		assertEquals("连接失败,请检查手机的网络是否正常!", ShadowToast.getTextOfLatestToast());
		// Red-packet requests are counted from the log lines OrderPreview writes under its class
		// name that contain GetAvailableHb4.
		long asked = ShadowLog.getLogsForTag(OrderPreview.class.getName()).stream().filter(l -> l.msg.contains("GetAvailableHb4")).count();
		assertTrue(asked + " red packet requests", asked <= 2);
	}

	@Test
	public void aLoggedOutUserIsSentToLogin() throws Exception {
		// Without login, the slip's confirm goes straight to login instead of to the order
		// confirm.
		slip(launch()).findViewById(R.id.affirm_next_btn).performClick();
		// started fails with an AssertionError when no LoginFragment intent was queued.
		started(LoginFragment.class);
	}

	@Test
	public void anEndedSessionIsSentToLogin() throws Exception {
		Activity preview = preview("654321");
		// the stand-in forgets its sessions: it answers 1100004
		LotteryServer.reset();
		preview.findViewById(R.id.affirm_next_btn).performClick();
		assertTrue(waitUntil(() -> "会话失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()), 8000));
		started(LoginFragment.class);
	}
}
