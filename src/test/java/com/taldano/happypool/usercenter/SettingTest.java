/*
 * Walks through each row of the settings screen for a signed-in user: changing the login password,
 * the push switches, sharing, the version check, the about screen, and rating in an app market.
 * settings() creates the account and opens the screen, leaving gd and phone for helpers such as
 * fill and pushConfig. Changes are checked against LotteryServer, either by reading its replies
 * back through the harness's post or through its SMS codes. Tests that change shared state, such
 * as the announced version or Build.BRAND, restore it in finally. Packages and market handlers are
 * registered through Robolectric's package-manager shadow to steer which branch the screen takes.
 */
package com.taldano.happypool.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.login.AccountScreens;
import com.taldano.happypool.stub.LotteryServer;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.fragment.LoginFragment;
import com.taldano.happypool.view.fragment.setting.AboutFragment;
import com.taldano.happypool.view.fragment.setting.PushSettingFragment;
import com.taldano.happypool.view.fragment.setting.ResetLogInPasswordFragment;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen of a signed-in user: each row. */
public class SettingTest extends AccountScreens {

	/**
	 * The main activity of the current test, kept so the password-change test can return to it and
	 * read its side menu.
	 */
	private GdActivity gd;
	/**
	 * The new account's phone, used to sign in, to fetch SMS codes and to look up the server's
	 * push config.
	 */
	private String phone;

	/** Signed in with a new account, settings opened from the account overview. */
	private Activity settings() throws Exception {
		gd = start();
		phone = account("abc123");
		assertTrue(signIn(gd, phone, "abc123"));
		gd.findViewById(R.id.iv_setting).performClick();
		return next();
	}

	@Test
	public void changeLoginPasswordAsksForANewLogin() throws Exception {
		Activity set = settings();
		set.findViewById(R.id.ll_change_password).performClick();
		Activity reset = next();
		assertTrue(middle(reset) instanceof ResetLogInPasswordFragment);
		fill(reset, "abc123", "xyz789", "xyz789");
		reset.findViewById(R.id.tv_next).performClick();
		// A successful change signs the user out: the screen toasts this and finishes itself.
		assertTrue(waitUntil(() -> "请重新登陆".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertTrue(reset.isFinishing());
		backTo(gd);
		// After going back, the side menu shows the login fragment, and from now on only the new
		// password signs in.
		assertTrue(menu(gd) instanceof LoginFragment);
		assertFalse(signIn(gd, phone, "abc123"));
		assertTrue(signIn(gd, phone, "xyz789"));
	}

	@Test
	public void changeLoginPasswordRefusesAWrongOldOneOrAMismatch() throws Exception {
		Activity set = settings();
		set.findViewById(R.id.ll_change_password).performClick();
		Activity reset = next();
		fill(reset, "abc123", "xyz789", "xyz780");
		reset.findViewById(R.id.tv_next).performClick();
		// The mismatch is caught on the screen, so the toast and the warning row are checked
		// without waiting for the server.
		assertEquals("密码输入不一致", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, reset.findViewById(R.id.ll_warning).getVisibility());
		// The SMS code typed by the first fill is still in its field, so this fill does not
		// request another one.
		fill(reset, "abc124", "xyz789", "xyz789");
		reset.findViewById(R.id.tv_next).performClick();
		assertTrue(waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// A wrong old password leaves the screen open for another try.
		assertFalse(reset.isFinishing());
	}

	@Test
	public void pushSettingsShowAndChangeTheServersConfig() throws Exception {
		Activity set = settings();
		set.findViewById(R.id.ll_push).performClick();
		Activity push = next();
		assertTrue(middle(push) instanceof PushSettingFragment);
		CheckBox all = push.findViewById(R.id.push_btn), draw = push.findViewById(R.id.push_win_msg);
		// Both boxes turn checked only after the server's config has loaded, which is why this is
		// polled.
		assertTrue(waitUntil(() -> all.isChecked() && draw.isChecked(), 5000));
		// Turning draw notices off is sent to the server, whose config then holds IsPushDraw 0.
		tap(draw);
		assertTrue(waitUntil(() -> pushConfig().optString("IsPushDraw").equals("0"), 5000));
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		// Turning the main switch off unchecks and disables the sub-switches on the screen and
		// writes IsPush and IsPushInfo 0 on the server.
		tap(all);
		assertFalse(((CheckBox) push.findViewById(R.id.push_action_msg)).isChecked());
		assertFalse(push.findViewById(R.id.push_information_msg).isEnabled());
		assertTrue(waitUntil(() -> pushConfig().optString("IsPush").equals("0") && pushConfig().optString("IsPushInfo").equals("0"), 5000));
	}

	@Test
	public void shareOffersTheInstallPageWithoutTheClientAndSharesWithIt() throws Exception {
		Activity set = settings();
		set.findViewById(R.id.ll_share).performClick();
		PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The client's package is not installed yet, so its share icon shows the install prompt
		// instead of sharing.
		board.getContentView().findViewById(R.id.weixin).performClick();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("未检测到微信客户端，请安装后重试。", ((TextView) prompt.findViewById(R.id.dialog_tv_content)).getText().toString());
		prompt.findViewById(R.id.dialog_btn_left).performClick(); // 立即安装
		Intent install = shadowOf(set).getNextStartedActivity();
		assertEquals(Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.tencent.mm"), install.getData());

		// Registering a package under the client's name through the package-manager shadow
		// switches the screen to its sharing branch.
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		set.findViewById(R.id.ll_share).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.weixin).performClick();
		// The share intent targets that package and carries text ending in the download address;
		// the screen toasts success straight away.
		Intent send = shadowOf(set).getNextStartedActivity();
		assertEquals("com.tencent.mm", send.getPackage());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://www.lottery-app.example/app/down"));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void versionCheckSaysLatestOrOffersTheNewOne() throws Exception {
		Activity set = settings();
		// The dialog's message is polled because it appears only after the server's reply.
		LotteryServer.setNewVersion(1, 0, "同一版本"); // the app's own versionCode (1): not newer
		set.findViewById(R.id.ll_version).performClick();
		assertTrue(waitUntil(() -> "当前已是最新版本".equals(dialogMessage()), 5000));
		// Closing the first dialog lets dialogMessage read the next one.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		// Version code 2 is above the app's 1, so the dialog shows the update notes under the
		// title 版本检测.
		LotteryServer.setNewVersion(2, 0, "修复若干问题");
		try {
			set.findViewById(R.id.ll_version).performClick();
			assertTrue(waitUntil(() -> "修复若干问题".equals(dialogMessage()), 5000));
			assertEquals("版本检测", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
		} finally {
			// This runs in finally so that a failing assertion cannot leave a newer version
			// announced for later tests.
			LotteryServer.setNewVersion(0, 0, "");
		}
	}

	@Test
	public void aboutShowsTheAppVersion() throws Exception {
		Activity set = settings();
		// The settings row and the about screen show the same 1.0, each in its own wording.
		assertEquals("(当前版本1.0)", ((TextView) set.findViewById(R.id.tv_vision_describe)).getText().toString());
		set.findViewById(R.id.ll_about_us).performClick();
		Activity about = next();
		assertTrue(middle(about) instanceof AboutFragment);
		assertEquals("版本： 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
	}

	@Test
	public void rateOpensTheAppInAMarketOrSaysThereIsNone() throws Exception {
		Activity set = settings();
		set.findViewById(R.id.ll_praise).performClick();
		// No activity handles the market intent yet, so the screen toasts that no market is
		// installed.
		assertEquals("您的手机内尚未安装任何应用市场!", ShadowToast.getTextOfLatestToast());
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.taldano.happypool"));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "com.example.store";
		store.activityInfo.name = "com.example.store.Details";
		// Registering a handler for exactly this intent makes it resolvable, so the second tap
		// starts it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, store);
		set.findViewById(R.id.ll_praise).performClick();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Only the data is compared, because the started intent is the screen's own object, not
		// this one.
		assertEquals(market.getData(), opened.getData());
	}

	/** The message of the dialog shown last; null while it is another kind. */
	private static String dialogMessage() {
		Dialog d = ShadowDialog.getLatestDialog();
		// A dialog without a tv_msg view gives null instead of failing, so the polls keep waiting.
		TextView msg = d == null ? null : (TextView) d.findViewById(R.id.tv_msg);
		return msg == null ? null : msg.getText().toString();
	}

	@Test
	public void onXiaomiRatingOffersAPickerOfTheMarkets() throws Exception {
		Activity set = settings();
		String brand = Build.BRAND;
		// BRAND is a static final field, so reflection sets it; with this value the screen offers
		// a picker of markets instead of starting one.
		org.robolectric.util.ReflectionHelpers.setStaticField(Build.class, "BRAND", "Xiaomi");
		try {
			for (String pkg : new String[]{"com.example.store", "com.example.market"}) {
				ResolveInfo store = new ResolveInfo();
				store.activityInfo = new ActivityInfo();
				store.activityInfo.packageName = pkg;
				store.activityInfo.name = pkg + ".Details";
				// The labels are the package names without the 12-character com.example. prefix,
				// so the grid shows store and market.
				store.activityInfo.nonLocalizedLabel = pkg.substring(12);
				shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
						.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.taldano.happypool")), store);
			}
			set.findViewById(R.id.ll_praise).performClick();
			Dialog picker = ShadowDialog.getLatestDialog();
			android.widget.GridView grid = picker.findViewById(R.id.mgv);
			// Settling lets the grid lay out its children, so getChildAt and the positions used
			// below are real.
			settle(200);
			assertEquals(Arrays.asList("store", "market"), texts(grid));
			View second = grid.getChildAt(1);
			// The tap lands at the centre of the second cell, sent as a down event and then an up
			// event, as a finger would make it.
			float x = second.getLeft() + second.getWidth() / 2f, y = second.getTop() + second.getHeight() / 2f;
			grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
			grid.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
			picker.findViewById(R.id.dialog_btn_left).performClick(); // 始终
			Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals("com.example.market", opened.getPackage());
			// 始终 stored the choice, so this tap starts the same market again without a picker.
			set.findViewById(R.id.ll_praise).performClick(); // remembered: straight to that market
			assertEquals("com.example.market", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getPackage());
		} finally {
			// The saved BRAND is put back even when an assertion fails, so other tests see the
			// real value.
			org.robolectric.util.ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
		}
	}

	/**
	 * Signs in through the server's login API to get the UserId, using abc123, the password
	 * settings() gave the account, encrypted with DES.encryptWithSalt. It then asks for that
	 * user's push config. Any failure becomes an AssertionError so the method can run inside the
	 * waitUntil lambdas.
	 */
	private JSONObject pushConfig() {
		try {
			return post("Phone.StoreAccount/api/Push/GetPushConfig", new JSONObject().put("UserId", "" + post("Phone.StoreAccount/api/Account/AppLogin",
					new JSONObject().put("UserName", phone).put("Password", com.taldano.happypool.utils.DES.encryptWithSalt("abc123"))).get("UserId")));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** A finger on the box, then the click: the screen listens to a box only once it was touched. */
	private static void tap(View v) {
		// A down event followed by a cancel marks the box as touched without the touch itself
		// clicking; performClick then toggles it.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1, 1, 0));
		v.performClick();
	}

	/** Old and new passwords, and the SMS code the screen asked for. */
	private void fill(Activity reset, String old, String pwd, String confirm) {
		((EditText) reset.findViewById(R.id.et_old_passward)).setText(old);
		((EditText) reset.findViewById(R.id.et_passward)).setText(pwd);
		((EditText) reset.findViewById(R.id.et_passward_confirm)).setText(confirm);
		// A code is requested only while the field is empty, so a second fill on the same screen
		// reuses the typed code.
		if (((EditText) reset.findViewById(R.id.et_msg_code)).getText().length() == 0) {
			reset.findViewById(R.id.tv_get_msg_code).performClick();
			assertTrue(waitUntil(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()), 5000));
			((EditText) reset.findViewById(R.id.et_msg_code)).setText(LotteryServer.sms(phone));
		}
	}
}
