/*
 * Opens an order detail through the records screen, taps its share icon and checks what the share
 * board does for a chat client that is installed and for one that is not. openBoard() holds the
 * steps both tests share. Each test then reads the started intent and the latest toast or dialog
 * from Robolectric's shadows.
 */
package com.taldano.happypool.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Share an order: the share icon of an order detail → ShareOrder's PageUrl → the platform's client (umeng stand-in). */
public class ShareOrderTest extends OrderHarness {

	private PopupWindow openBoard() {
		Activity detail = openFromRecords();
		detail.findViewById(R.id.title_nav_iv_share).performClick();
		// The board is a popup, so it is found through the application shadow rather than among
		// the activity's views.
		PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(board.isShowing());
		settle(1500); // ShareOrder answers
		return board;
	}

	@Test
	public void theOrdersPageGoesToWeChat() throws Exception {
		start();
		String id = placeJc(724, false);
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Registering the package with the shadow package manager makes the client look installed
		// to the app.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		PopupWindow board = openBoard();
		board.getContentView().findViewById(R.id.weixin).performClick();
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.tencent.mm", sent.getPackage());
		// Only the end of the shared text is checked: the share page for this order id on BASEURL.
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(GloableParams.BASEURL + "Active/Share?OrderId=" + id));
		assertEquals(" 分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutQqTheBoardOffersToInstallIt() throws Exception {
		start();
		placeDlt(true);
		PopupWindow board = openBoard();
		// No package is registered for this client, so the tap opens a dialog instead of sending.
		board.getContentView().findViewById(R.id.qq).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("未检测到腾讯QQ客户端，请安装后重试。", ((TextView) d.findViewById(R.id.dialog_tv_content)).getText().toString());
		d.findViewById(R.id.dialog_btn_left).performClick();
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.tencent.mobileqq", install.getDataString());
	}
}
