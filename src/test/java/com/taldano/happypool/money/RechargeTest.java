/*
 * Tests the recharge entries. The side-menu button and the hall quick entry open CWebFragment on
 * the user's Recharge/Index page. An unauthenticated user is sent to identity, and an offline tap
 * shows a connection message and opens nothing. The payment link either starts PayPlugin or shows
 * a dialog, depending on whether installed() has registered the package. get() and link() pull the
 * href out of the real page, and the test then drives the WebViewClient's callbacks with it in
 * page-load order.
 */
package com.taldano.happypool.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.switfpass.pay.activity.PayPlugin;
import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.stub.LotteryServer;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.fragment.IdentityAuth.IdentityAuthFragment;
import com.taldano.happypool.view.web.CWebFragment;

import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Recharge: the web cashier from the side menu's 充值 and the hall's quick entry. Robolectric's WebView loads nothing, so
 * the test fetches the page from the stand-in itself and hands its link to the app's WebViewClient, as the WebView would
 * when the user taps it.
 */
public class RechargeTest extends MoneyHarness {

	@Test
	public void menuRechargeOpensTheCashierAndWeChatPayComesBackUnpaid() throws Exception {
		GdActivity home = launch();
		login(home, "abc123");
		authenticate(home, "张三", "110101199003071234");
		// The package must be registered before the hand-off, because the app looks it up when the
		// pay page finishes; the last test shows the dialog that appears without it.
		installed("com.tencent.mm");
		Activity cashier = open(home.findViewById(R.id.bt_recharge));
		assertTrue(middle(cashier) instanceof CWebFragment);
		WebView web = find(cashier.getWindow().getDecorView(), WebView.class);
		String url = shadowOf(web).getLastLoadedUrl();
		// BASEURL goes into the pattern unescaped, so its dots match any character; UserId must be
		// digits only.
		assertTrue(url, url.matches(GloableParams.BASEURL + "Recharge/Index\\?UserId=\\d+"));
		String pay = link(get(url), "微信支付");
		// the user taps 微信支付: the page goes to the pay hand-off, and the app passes it to the SwiftPass SDK
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pay);
		assertEquals(pay, shadowOf(web).getLastLoadedUrl());
		while (shadowOf(cashier).getNextStartedActivityForResult() != null) ;
		// The queue was emptied just before this call, so the intent read next is the one
		// onPageFinished started.
		shadowOf(web).getWebViewClient().onPageFinished(web, pay);
		Intent sdk = shadowOf(cashier).getNextStartedActivityForResult().intent;
		assertEquals(PayPlugin.class.getName(), sdk.getComponent().getClassName());
		// Pausing before PayPlugin runs and resuming after its result returns the cashier to its
		// lifecycle order, so its result and resume handling run as they would on a device.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(cashier);
		Activity payScreen = org.robolectric.Robolectric.buildActivity(PayPlugin.class, sdk).setup().get();
		// PayPlugin finishes during setup without user input, and its result code and intent are
		// then delivered back to the cashier.
		assertTrue(payScreen.isFinishing());
		shadowOf(cashier).receiveResult(sdk, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(cashier);
		settle(500);
		// The toast reports the unpaid cancel result that PayPlugin returned.
		assertEquals("未支付cancel", toast());
		// back on the cashier's first page; the server still holds nothing
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// The refresh reads the balance from the server; 0.00元 shows that the cancelled payment
		// credited nothing.
		home.findViewById(R.id.iv_refresh).performClick();
		assertTrue(waitUntil(() -> text(home, R.id.tv_account_value).equals("0.00元"), 8000));
	}

	@Test
	public void hallQuickEntryOpensTheCashierOnceTheServerConfirmsIdentity() throws Exception {
		GdActivity home = launch();
		login(home, "abc123");
		authenticate(home, "张三", "110101199003071234");
		Activity cashier = open(hallEntry(home, "充值"));
		assertTrue(middle(cashier) instanceof CWebFragment);
		String url = shadowOf(find(cashier.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
		// startsWith is enough here; the exact UserId form is pinned by the first test.
		assertTrue(url, url.startsWith(GloableParams.BASEURL + "Recharge/Index?UserId="));
	}

	@Test
	public void offlineTheHallEntryAsksOnceAndOpensNothing() throws Exception {
		GdActivity home = launch();
		login(home, "abc123");
		authenticate(home, "张三", "110101199003071234");
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
		// Counting from here leaves out toasts from login and authentication.
		int before = ShadowToast.shownToastCount();
		// The server is restarted in finally so a failure does not leave it down for later tests.
		LotteryServer.stop();
		try {
			hallEntry(home, "充值").performClick();
			settle(3000);
		} finally {
			LotteryServer.start();
		}
		int toasts = ShadowToast.shownToastCount() - before;
		// The bound of two allows the failure message plus at most one more, which catches a burst
		// of repeated prompts.
		assertTrue(toasts + " toasts", toasts <= 2);
		assertEquals("连接失败,请检查手机的网络是否正常!", toast());
		// The queue was emptied before the tap, so null here proves the tap started no activity.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void withoutIdentityBothEntriesAskForItFirst() throws Exception {
		GdActivity home = launch();
		login(home, "abc123");
		// Without identity, both entries open the identity form instead of the cashier, each with
		// the same toast.
		assertTrue(middle(open(home.findViewById(R.id.bt_recharge))) instanceof IdentityAuthFragment);
		assertEquals("请您先进行身份认证!", toast());
		assertTrue(middle(open(hallEntry(home, "充值"))) instanceof IdentityAuthFragment);
		assertEquals("请您先进行身份认证!", toast());
	}

	@Test
	public void withoutWeChatTheCashierOffersToInstallIt() throws Exception {
		GdActivity home = launch();
		login(home, "abc123");
		authenticate(home, "张三", "110101199003071234");
		Activity cashier = open(home.findViewById(R.id.bt_recharge));
		WebView web = find(cashier.getWindow().getDecorView(), WebView.class);
		String pay = link(get(shadowOf(web).getLastLoadedUrl()), "微信支付");
		while (shadowOf(cashier).getNextStartedActivityForResult() != null) ;
		// Without the registered package, onPageFinished shows the dialog instead of starting
		// PayPlugin.
		shadowOf(web).getWebViewClient().onPageFinished(web, pay);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("未检测到微信客户端，请安装后重试。", ((TextView) d.findViewById(R.id.dialog_tv_content)).getText().toString());
		// Nothing is started for a result, so no payment hand-off happened.
		assertEquals(null, shadowOf(cashier).getNextStartedActivityForResult());
	}

	/** The hall header's quick entry that shows the text. */
	private static android.view.View hallEntry(GdActivity home, String text) {
		// Each entry comes from a fresh adapter view, and the returned view is the i_icon
		// TextView, not the grid cell, so callers click the label directly.
		GridView grid = home.findViewById(R.id.navigation_vessel_MGridView);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			android.view.View v = grid.getAdapter().getView(i, null, grid);
			TextView t = v.findViewById(R.id.i_icon);
			if (t.getText().toString().equals(text)) return t;
		}
		throw new AssertionError("no " + text);
	}

	private static void installed(String pkg) {
		PackageInfo p = new PackageInfo();
		p.packageName = pkg;
		// Registering a bare PackageInfo with Robolectric's package manager is enough for lookups
		// by package name to find it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
	}

	private static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			// The response is decoded as UTF-8 so the Chinese link text matches in link().
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	private static String link(String html, String text) {
		// The text is put into the pattern unquoted, so it must hold no regex metacharacters, and
		// only the exact form <a href="...">text</a> matches.
		Matcher m = Pattern.compile("<a href=\"([^\"]+)\">" + text + "</a>").matcher(html);
		if (!m.find()) throw new AssertionError(text + " not in " + html);
		return m.group(1);
	}
}
