package com.taldano.happypool.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.taldano.happypool.AppHarness;
import com.taldano.happypool.R;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.fragment.LoginFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in through the side menu: the account overview replaces the form; the input the form checks. */
public class LoginTest extends AppHarness {

	@Test
	public void loginShowsTheAccountOverviewInTheSideMenu() throws Exception {
		GdActivity activity = launch();
		String phone = login(activity, "abc123");
		assertTrue(texts(activity.findViewById(R.id.menu_frame)).contains("昵称: n" + phone.substring(7)));
		boolean broadcast = false;
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			broadcast |= LoginFragment.LOGIN_SUCCESS.equals(i.getAction());
		assertTrue(broadcast);
	}

	@Test
	public void emptyNameOrPasswordIsRefusedBeforeAnyRequest() {
		GdActivity activity = launch();
		((EditText) activity.findViewById(R.id.et_phonename)).setText("");
		activity.findViewById(R.id.login_tv_id).performClick();
		assertEquals("请输入用户名/手机号", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.et_phonename)).setText("13900000000");
		((EditText) activity.findViewById(R.id.et_pwd)).setText("");
		activity.findViewById(R.id.login_tv_id).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
	}
}
