/*
 * Covers phone binding. An account registered under a non-phone name is sent to BindMobileFragment
 * right after login, where it sends a code, submits it, and then signs in on the server with the
 * new phone. An account that already has a phone opens BindMobileSuccess from the account row. A
 * malformed number is refused on the spot, and a wrong code raises the warning strip.
 */
package com.taldano.happypool.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.taldano.happypool.R;
import com.taldano.happypool.stub.LotteryServer;
import com.taldano.happypool.utils.DES;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.fragment.BindMobileFragment;
import com.taldano.happypool.view.fragment.bindmobile.BindMobileSuccess;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Bind a phone: asked for at login when the account has none; the bound phone on the account page. */
public class BindMobileTest extends AccountScreens {

	@Test
	public void anAccountWithoutPhoneBindsOneAfterLogin() throws Exception {
		GdActivity gd = start();
		// The name is "user" plus up to seven clock digits, which is not a phone number; that is
		// why the login leads to the binding screen.
		String name = account("user" + System.nanoTime() % 10000000, "abc123");
		assertTrue(signIn(gd, name, "abc123"));
		Activity bind = next();
		assertTrue(middle(bind) instanceof BindMobileFragment);
		String phone = "136" + String.format("%08d", System.nanoTime() / 1000 % 100000000L);
		((EditText) bind.findViewById(R.id.et_mobile_num)).setText(phone);
		bind.findViewById(R.id.tv_msg_code).performClick();
		// The code toast comes after a server round trip, so the test waits for it before it reads
		// the code LotteryServer issued for this phone.
		assertTrue(waitUntil(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()), 5000));
		((EditText) bind.findViewById(R.id.et_msg_code)).setText(LotteryServer.sms(phone));
		bind.findViewById(R.id.tv_bind).performClick();
		assertTrue(waitUntil(() -> "恭喜您，绑定手机号成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// After the success toast the binding screen closes itself.
		assertTrue(bind.isFinishing());
		// the server now knows the account by its phone as well
		assertEquals(0, post("Phone.StoreAccount/api/Account/AppLogin",
				new JSONObject().put("UserName", phone).put("Password", DES.encryptWithSalt("abc123"))).getInt("Code"));
	}

	@Test
	public void theBoundPhoneShowsFromTheAccountPage() throws Exception {
		GdActivity gd = start();
		String phone = account("abc123");
		assertTrue(signIn(gd, phone, "abc123"));
		gd.findViewById(R.id.rl_bind_bank_phone).performClick();
		Activity page = next();
		assertTrue(middle(page) instanceof BindMobileSuccess);
		// The page lists the account's nickname ("n" plus the last four digits, from account())
		// and the phone itself.
		assertTrue(texts(page.findViewById(R.id.activity_main_middle)).containsAll(Arrays.asList("n" + phone.substring(7), phone)));
	}

	@Test
	public void aBadNumberOrCodeIsRefused() throws Exception {
		GdActivity gd = start();
		assertTrue(signIn(gd, account("user" + System.nanoTime() % 10000000, "abc123"), "abc123"));
		Activity bind = next();
		((EditText) bind.findViewById(R.id.et_mobile_num)).setText("2360000000");
		bind.findViewById(R.id.tv_msg_code).performClick();
		// The 10-digit number starting with 2 is refused with no wait, so the check happens
		// locally before any request.
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		((EditText) bind.findViewById(R.id.et_mobile_num)).setText("13600000000");
		((EditText) bind.findViewById(R.id.et_msg_code)).setText("000000x");
		bind.findViewById(R.id.tv_bind).performClick();
		// The well-formed number and the non-numeric code do reach the submit step, and the
		// refusal shows as the ll_warning strip, not a toast.
		assertTrue(waitUntil(() -> bind.findViewById(R.id.ll_warning).getVisibility() == View.VISIBLE, 5000));
	}
}
