/*
 * Drives the pay-password flows from the order confirmation. pay() signs in a new account, builds
 * an 11x5 slip, confirms it, and taps pay once the zero balance has loaded. With no pay password
 * set, the dialog leads to the set screen, which needs an SMS code from LotteryServer.sms and two
 * matching entries. Once one is set, paying shows the pay-password dialog, whose forgot button
 * leads to a reset that checks the login password before taking the new pay password. The phone
 * field is written by pay() and read by the SMS steps, so every test calls pay() first.
 */
package com.taldano.happypool.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.login.AccountScreens;
import com.taldano.happypool.stub.LotteryServer;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.fragment.forgetpwd.ForgetPwdFragment;
import com.taldano.happypool.view.fragment.forgetpwd.ForgetPwdResetSuccessFragment;
import com.taldano.happypool.view.fragment.setting.SetPayPasswordFragment;
import com.taldano.happypool.view.fragment.setting.SetPayPasswordResultFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The pay password, where the app asks for it (the settings rows for it are hidden by the code): paying
 * without one leads to setting it; the pay-password dialog's 忘记密码 leads to resetting it.
 */
public class PayPasswordTest extends AccountScreens {

	/**
	 * Set by pay(); setPayPassword and the reset flow read it to look up the SMS code the server
	 * holds for this account.
	 */
	private String phone;

	/** Signed in, an 11x5 pick paid with 确定: the order confirmation has asked the server. */
	private Activity pay() throws Exception {
		GdActivity gd = start();
		phone = account("abc123");
		assertTrue(signIn(gd, phone, "abc123"));
		Activity slip = betSlip(gd);
		slip.findViewById(R.id.affirm_next_btn).performClick();
		Activity preview = next();
		// Polling for the balance makes the pay tap below act on an order that has its server
		// reply; a new account shows 0.00元.
		assertTrue(waitUntil(() -> texts(preview.findViewById(R.id.activity_main_middle)).contains("余额：0.00元"), 5000));
		preview.findViewById(R.id.affirm_next_btn).performClick();
		// The confirmation screen is returned so the test can tap pay again after a pay password
		// exists.
		return preview;
	}

	@Test
	public void payingWithoutAPayPasswordSetsOneAndThenForgetsIt() throws Exception {
		Activity preview = pay();
		// dialogText stays null until the latest dialog has a content text view, so this waits for
		// the server's no-pay-password prompt itself.
		assertTrue(waitUntil(() -> "您还没有设置支付密码，请先设置支付密码".equals(dialogText()), 5000));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick(); // 确认
		Activity set = next();
		assertTrue(middle(set) instanceof SetPayPasswordFragment);
		setPayPassword(set, "pay123", "pay123");
		Activity done = next();
		assertTrue(middle(done) instanceof SetPayPasswordResultFragment);
		assertEquals("去购彩", ((TextView) done.findViewById(R.id.tv_operation)).getText().toString());
		done.findViewById(R.id.tv_operation).performClick();
		// The result button finishes its own screen, which brings the test back to the order
		// confirmation returned by pay().
		assertTrue(done.isFinishing());

		// the server holds a pay password now: paying asks for it
		preview.findViewById(R.id.affirm_next_btn).performClick();
		assertTrue(waitUntil(() -> {
			View forgot = ShadowDialog.getLatestDialog().findViewById(R.id.temp_button); // on the pay-password dialog, not the loading one
			return forgot != null && forgot.getVisibility() == View.VISIBLE;
		}, 5000));
		ShadowDialog.getLatestDialog().findViewById(R.id.temp_button).performClick(); // 忘记密码
		Activity forget = next();
		assertTrue(middle(forget) instanceof ForgetPwdFragment);
		assertEquals("忘记支付密码", ((TextView) forget.findViewById(R.id.title_nav_tv)).getText().toString());
		((EditText) forget.findViewById(R.id.etPhoneNO)).setText(phone);
		forget.findViewById(R.id.btnSendCode).performClick();
		assertTrue(waitUntil(() -> "验证码已经发送,请查看手机！".equals(ShadowToast.getTextOfLatestToast()), 5000));
		((EditText) forget.findViewById(R.id.edSmsCode)).setText(LotteryServer.sms(phone));
		forget.findViewById(R.id.btnNext).performClick();
		Activity reset = next();
		// Resetting a pay password also asks for the login password, so that row must be visible.
		assertEquals(View.VISIBLE, reset.findViewById(R.id.linLoginPwd).getVisibility());
		((EditText) reset.findViewById(R.id.etLoginPwd)).setText("abc124");
		((EditText) reset.findViewById(R.id.etPwd)).setText("pay456");
		((EditText) reset.findViewById(R.id.edPwdConfirm)).setText("pay456");
		reset.findViewById(R.id.btnNext).performClick();
		// abc124 is not the account's login password abc123, so the server refuses and the screen
		// stays open; the right password is typed next.
		assertTrue(waitUntil(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
		((EditText) reset.findViewById(R.id.etLoginPwd)).setText("abc123");
		reset.findViewById(R.id.btnNext).performClick();
		Activity reset2 = next();
		assertTrue(middle(reset2) instanceof ForgetPwdResetSuccessFragment);
		assertTrue(texts(reset2.findViewById(R.id.activity_main_middle)).containsAll(java.util.Arrays.asList("支付密码重置成功", "继续投注")));
		reset2.findViewById(R.id.btnBet).performClick();
		// 继续投注 finishes the success screen.
		assertTrue(reset2.isFinishing());
	}

	@Test
	public void setPayPasswordChecksItsInput() throws Exception {
		pay();
		assertTrue(waitUntil(() -> dialogText() != null && dialogText().startsWith("您还没有设置支付密码"), 5000));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();
		Activity set = next();
		// The two entries differ, so the screen refuses before sending any request, and the toast
		// is read at once without polling.
		setPayPassword(set, "pay123", "pay124");
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		((EditText) set.findViewById(R.id.et_msg_code)).setText("000000x");
		((EditText) set.findViewById(R.id.et_passward_confirm)).setText("pay123");
		set.findViewById(R.id.tv_next).performClick();
		assertTrue(waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
	}

	/**
	 * Requests an SMS code and waits for the sent toast, then types the server's code and both
	 * passwords and submits; each caller checks what follows.
	 */
	private void setPayPassword(Activity set, String pwd, String confirm) {
		set.findViewById(R.id.tv_msg_code).performClick();
		assertTrue(waitUntil(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()), 5000));
		((EditText) set.findViewById(R.id.et_msg_code)).setText(LotteryServer.sms(phone));
		((EditText) set.findViewById(R.id.et_passward)).setText(pwd);
		((EditText) set.findViewById(R.id.et_passward_confirm)).setText(confirm);
		set.findViewById(R.id.tv_next).performClick();
	}

	/** The text of the order confirmation's latest dialog; null while another kind is shown. */
	private static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		// A dialog without a dialog_tv_content view gives null instead of failing, so the polls
		// keep waiting.
		TextView t = d == null ? null : (TextView) d.findViewById(R.id.dialog_tv_content);
		return t == null ? null : t.getText().toString();
	}
}
