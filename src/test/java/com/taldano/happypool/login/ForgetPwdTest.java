/*
 * Covers the forgotten-password flow from the login form. resetScreen() drives the first screen:
 * it enters the account, asks for an SMS code, types either the issued code or a given wrong one,
 * and moves on. With the issued code it returns the reset screen; with a wrong one it returns null
 * once a new toast replaces the code-sent one. The tests then set a new password, check the
 * mismatch note, or read the refusal toast.
 */
package com.taldano.happypool.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.stub.LotteryServer;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.fragment.forgetpwd.ForgetPwdResetSuccessFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Forgot the login password: SMS code for the account, a new password, then signing in with it. */
public class ForgetPwdTest extends AccountScreens {

	@Test
	public void forgottenLoginPasswordIsResetAndTheNewOneSignsIn() throws Exception {
		GdActivity gd = start();
		String phone = account("old123");
		Activity reset = resetScreen(gd, phone, null);
		((EditText) reset.findViewById(R.id.etPwd)).setText("new456");
		((EditText) reset.findViewById(R.id.edPwdConfirm)).setText("new456");
		reset.findViewById(R.id.btnNext).performClick();
		Activity done = next();
		assertTrue(middle(done) instanceof ForgetPwdResetSuccessFragment);
		assertEquals("去登录", ((TextView) done.findViewById(R.id.btnBet)).getText().toString());
		// The success screen's button ends the flow by finishing its activity, which sends the
		// user back to the login form in the side menu.
		done.findViewById(R.id.btnBet).performClick();
		assertTrue(done.isFinishing());
		// signIn returns false after its wait, so this proves the old password no longer opens the
		// overview, before the new one is tried.
		assertFalse(signIn(gd, phone, "old123"));
		assertTrue(signIn(gd, phone, "new456"));
	}

	@Test
	public void aWrongSmsCodeIsRefusedByTheServer() throws Exception {
		GdActivity gd = start();
		String phone = account("old123");
		resetScreen(gd, phone, "000000x");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void differingNewPasswordsShowTheMismatchNote() throws Exception {
		GdActivity gd = start();
		Activity reset = resetScreen(gd, account("old123"), null);
		// The mismatch note is laid out but invisible until a submit with differing passwords,
		// which is why its state is checked both before and after.
		assertEquals(View.INVISIBLE, reset.findViewById(R.id.relErrorMsg).getVisibility());
		((EditText) reset.findViewById(R.id.etPwd)).setText("new456");
		((EditText) reset.findViewById(R.id.edPwdConfirm)).setText("new457");
		reset.findViewById(R.id.btnNext).performClick();
		assertEquals(View.VISIBLE, reset.findViewById(R.id.relErrorMsg).getVisibility());
	}

	/** 忘记密码 on the login form, the account, its SMS code (or the given wrong one), 下一步: the reset screen (null when refused). */
	private Activity resetScreen(GdActivity gd, String phone, String wrongCode) {
		gd.findViewById(R.id.fogetPwd_tv_id).performClick();
		Activity forget = next();
		assertEquals("忘记密码", ((TextView) forget.findViewById(R.id.title_nav_tv)).getText().toString());
		((EditText) forget.findViewById(R.id.etPhoneNO)).setText(phone);
		forget.findViewById(R.id.btnSendCode).performClick();
		assertTrue(waitUntil(() -> "验证码已经发送,请查看手机！".equals(ShadowToast.getTextOfLatestToast()), 5000));
		((EditText) forget.findViewById(R.id.edSmsCode)).setText(wrongCode != null ? wrongCode : LotteryServer.sms(phone));
		forget.findViewById(R.id.btnNext).performClick();
		if (wrongCode != null) {
			// A wrong code is answered by the server, so the test waits until a different toast
			// replaces the code-sent one. The caller then reads that toast.
			assertTrue(waitUntil(() -> !"验证码已经发送,请查看手机！".equals(ShadowToast.getTextOfLatestToast()), 5000));
			return null;
		}
		return next();
	}
}
