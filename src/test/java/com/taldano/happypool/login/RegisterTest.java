/*
 * Covers registration from the login form. The first test runs one account through register,
 * close, log out, a refused wrong password and a successful login, checking the side menu fragment
 * and the hall's header text at each step. backTo() plays the hall's return to the front after
 * each screen above it closes. The other tests check that the terms link opens the protocol URL in
 * a WebView, and run the form's own checks in the order the screen applies them.
 */
package com.taldano.happypool.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;

import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.stub.LotteryServer;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.fragment.BodyFragment5_home;
import com.taldano.happypool.view.fragment.LoginFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register from the login form; then log out, and log in again with the same password (a wrong one is refused). */
public class RegisterTest extends AccountScreens {

	@Test
	public void newUserRegistersLogsOutAndLogsInAgain() throws Exception {
		GdActivity gd = start();
		gd.findViewById(R.id.regist_tv_id).performClick();
		Activity reg = next();
		// A phone number built like account()'s but with "138", so it does not collide with the
		// "137" numbers other tests register.
		String phone = "138" + String.format("%08d", System.nanoTime() / 1000 % 100000000L);
		((EditText) reg.findViewById(R.id.reg_mobilePhone)).setText(phone);
		reg.findViewById(R.id.get_VCode_tv).performClick();
		assertTrue(waitUntil(() -> "验证码已经发送,请查看手机！".equals(ShadowToast.getTextOfLatestToast()), 5000));
		((EditText) reg.findViewById(R.id.reg_VCode)).setText(LotteryServer.sms(phone));
		((EditText) reg.findViewById(R.id.reg_pwd)).setText("pass123");
		((EditText) reg.findViewById(R.id.reg_nickname)).setText("小明");
		reg.findViewById(R.id.regist_refer_tv).performClick();
		Activity done = next();
		// The finish screen's content view lists the new phone and the nickname typed into the
		// form.
		assertTrue(texts(done.findViewById(android.R.id.content)).containsAll(java.util.Arrays.asList(phone, "小明")));
		screenshot(done, "register-finish");

		done.findViewById(R.id.title_nav_iv_left).performClick(); // 关闭: back to the hall
		// Closing the finish screen alone leaves the hall paused, so backTo plays its resume
		// before the menu and hall are read.
		backTo(gd);
		assertTrue(menu(gd) instanceof BodyFragment5_home);
		// The hall list's header shows the logged-in nickname, and after logout it shows the
		// login/register entry instead.
		assertTrue(texts(gd.findViewById(R.id.hallListview)).contains("小明"));
		gd.findViewById(R.id.iv_setting).performClick();
		Activity settings = next();
		settings.findViewById(R.id.tv_logout).performClick();
		// Logging out asks for confirmation in a dialog; the latest shown dialog's confirm button
		// completes it.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		assertTrue(waitUntil(() -> "退出登录成功!".equals(ShadowToast.getTextOfLatestToast()), 5000));
		backTo(gd);
		assertTrue(menu(gd) instanceof LoginFragment);
		assertTrue(texts(gd.findViewById(R.id.hallListview)).contains("登录/注册"));

		((EditText) gd.findViewById(R.id.et_phonename)).setText(phone);
		((EditText) gd.findViewById(R.id.et_pwd)).setText("pass124");
		gd.findViewById(R.id.login_tv_id).performClick();
		assertTrue(waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertTrue(menu(gd) instanceof LoginFragment);
		((EditText) gd.findViewById(R.id.et_pwd)).setText("pass123");
		gd.findViewById(R.id.login_tv_id).performClick();
		assertTrue(waitUntil(() -> menu(gd) instanceof BodyFragment5_home, 5000));
		assertTrue(waitUntil(() -> texts(gd.findViewById(R.id.menu_frame)).contains("昵称: 小明"), 5000));
	}

	@Test
	public void termsLinkOpensTheRegistrationProtocol() {
		GdActivity gd = start();
		gd.findViewById(R.id.regist_tv_id).performClick();
		Activity reg = next();
		reg.findViewById(R.id.reg_choiceClause).performClick();
		Activity web = next();
		assertEquals("用户注册协议", ((android.widget.TextView) web.findViewById(R.id.title_nav_tv)).getText().toString());
		// The WebView's last loaded URL must equal the app's REGISTER_PROTOCOL constant.
		assertEquals(GloableParams.REGISTER_PROTOCOL, shadowOf((WebView) web.findViewById(R.id.tc_web_id)).getLastLoadedUrl());
	}

	@Test
	public void registerChecksItsInputAndATakenNumber() throws Exception {
		GdActivity gd = start();
		String taken = account("abc123");
		gd.findViewById(R.id.regist_tv_id).performClick();
		Activity reg = next();
		((EditText) reg.findViewById(R.id.reg_mobilePhone)).setText("1380000");
		reg.findViewById(R.id.get_VCode_tv).performClick();
		// A 7-digit number is refused locally, so the toast is read with no wait.
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		((EditText) reg.findViewById(R.id.reg_mobilePhone)).setText(taken);
		reg.findViewById(R.id.get_VCode_tv).performClick();
		// A number that is already registered is found only by the server, which answers by
		// showing the has_uname note.
		assertTrue(waitUntil(() -> reg.findViewById(R.id.has_uname).getVisibility() == android.view.View.VISIBLE, 5000));
		((EditText) reg.findViewById(R.id.reg_pwd)).setText("12345");
		reg.findViewById(R.id.regist_refer_tv).performClick();
		// With the code and nickname still blank, the 5-character password is the message shown,
		// so the length check runs before those fields are looked at.
		assertEquals("密码长度不能少于6位", ShadowToast.getTextOfLatestToast());
		((EditText) reg.findViewById(R.id.reg_pwd)).setText("123456");
		((EditText) reg.findViewById(R.id.reg_VCode)).setText("123456");
		((EditText) reg.findViewById(R.id.reg_nickname)).setText("甲");
		reg.findViewById(R.id.regist_refer_tv).performClick();
		// With a 6-character password and a code in place, the 1-character nickname breaks the
		// 2-10 rule in the toast.
		assertEquals("昵称长度为2-10个字符", ShadowToast.getTextOfLatestToast());
	}
}
