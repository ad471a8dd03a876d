/*
 * Covers login from the side menu. A successful login puts the account overview, with its
 * nickname, in place of the form and sends the LOGIN_SUCCESS broadcast. Blank fields are refused
 * with a toast and no wait. A bet slip's next step, taken while signed out, opens a login screen
 * whose result is handed back to the slip so that the order preview can open.
 */
package com.taldano.happypool.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.fragment.LoginFragment;
import com.taldano.happypool.view.play.OrderPreview;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in through the side menu (the account overview replaces the form), the input the form checks, and the temporary login a bet slip opens. */
public class LoginTest extends AccountScreens {

	@Test
	public void loginShowsTheAccountOverviewInTheSideMenu() throws Exception {
		// launch() rather than start(): this test opens no further screen, so the guide left in
		// the started-activity queue does not matter.
		GdActivity activity = launch();
		String phone = login(activity, "abc123");
		assertTrue(texts(activity.findViewById(R.id.menu_frame)).contains("昵称: n" + phone.substring(7)));
		boolean broadcast = false;
		// ORs over every broadcast recorded by the shadow application, so the test passes if any
		// one of them carries LOGIN_SUCCESS.
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			broadcast |= LoginFragment.LOGIN_SUCCESS.equals(i.getAction());
		assertTrue(broadcast);
	}

	@Test
	public void emptyNameOrPasswordIsRefusedBeforeAnyRequest() {
		GdActivity activity = launch();
		((EditText) activity.findViewById(R.id.et_phonename)).setText("");
		activity.findViewById(R.id.login_tv_id).performClick();
		// Asserted directly, without waitUntil: the toast is already there after the click because
		// the form checks its fields before any request.
		assertEquals("请输入用户名/手机号", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.et_phonename)).setText("13900000000");
		((EditText) activity.findViewById(R.id.et_pwd)).setText("");
		activity.findViewById(R.id.login_tv_id).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void temporaryLoginFromTheBetSlipReturnsToIt() throws Exception {
		GdActivity gd = start();
		String phone = account("abc123");
		Activity slip = betSlip(gd);
		slip.findViewById(R.id.affirm_next_btn).performClick(); // 下一步, not signed in
		Activity login = next();
		assertTrue(middle(login) instanceof LoginFragment);
		assertEquals("登录", ((TextView) login.findViewById(R.id.title_nav_tv)).getText().toString());
		((EditText) login.findViewById(R.id.et_phonename)).setText(phone);
		((EditText) login.findViewById(R.id.et_pwd)).setText("abc123");
		login.findViewById(R.id.login_tv_id).performClick();
		// After a successful login the temporary login screen finishes itself instead of changing
		// the side menu.
		assertTrue(waitUntil(login::isFinishing, 5000));
		// The shadow activity delivers the login screen's result code to the slip as its
		// onActivityResult. The request is matched by the login activity's own intent.
		shadowOf(slip).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), null);
		slip.findViewById(R.id.affirm_next_btn).performClick();
		Activity preview = next();
		assertTrue(middle(preview) instanceof OrderPreview);
		// The account is new and never credited, so the preview's balance reads 0.00.
		assertTrue(waitUntil(() -> texts(preview.findViewById(R.id.activity_main_middle)).contains("余额：0.00元"), 5000));
	}
}
