/*
 * Tests GDService, which the app starts on launch. Each test takes the start intent the app
 * queued, builds the service from it with Robolectric, and runs onCreate and onStartCommand
 * itself. One test waits for the server clock offset in SPUtil. Two others set a newer version on
 * LotteryServer and follow the update dialog to the installer intent. finally blocks reset the
 * version and stop the service's thread, so neither leaks into later tests.
 */
package com.taldano.happypool.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.taldano.happypool.AppHarness;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.stub.LotteryServer;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.SPUtil;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The background service's clock sync, and the update the version check offers. */
public class BackgroundServiceTest extends AppHarness {

	@Test
	public void serviceStartedByTheAppStoresTheServerClockOffset() throws Exception {
		launch();
		// getNextStartedService consumes the intent the app queued; Robolectric only records
		// started services, so the service is built from this intent below.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertNotNull("the app started no service", started);
		assertEquals(GDService.class.getName(), started.getComponent().getClassName());
		// startCommand(0, 1) passes flags 0 and start id 1.
		GDService service = Robolectric.buildService(GDService.class, started).create().startCommand(0, 1).get();
		String key = App.res.getString(R.string.ServerDateTime_Ticks);
		try {
			// Long.MIN_VALUE is returned while the key is missing, so any stored offset, including
			// 0, ends the wait.
			assertTrue("no clock offset stored", waitUntil(() -> SPUtil.getLong(key, Long.MIN_VALUE) != Long.MIN_VALUE, 8000));
			// the stand-in runs on this machine's clock: the countdowns' server time is now, give or take a second
			assertTrue(Math.abs(AppUtils.getServerTime().getTime() - System.currentTimeMillis()) < 2000);
		} finally {
			// In finally, so the thread held in field t is stopped even when an assertion above
			// fails.
			Field loop = GDService.class.getDeclaredField("t");
			loop.setAccessible(true);
			((Thread) loop.get(service)).stop(); // the service's loop never ends by itself
		}
	}

	/** Runs the main looper on the app's clock until the app opens the installer; the installed file. */
	private File installerOpened() {
		// the last part hands over after 1.1 s of the app's clock
		assertTrue("the installer was not opened", waitUntil(() -> {
			// Each poll advances the main looper's clock by 100 ms so delayed main-thread work
			// runs; the wait gives up after 15000.
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
		}, 15000));
		// This time the intent is consumed; it must carry the APK MIME type, and its data URI's
		// path is the downloaded file.
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		return new File(install.getData().getPath());
	}

	@Test
	public void forcedUpdateIsDownloadedByTheService() throws Exception {
		// With these arguments the app shows a forced update dialog, unlike the (2, 0, ...) offer
		// in the test below.
		LotteryServer.setNewVersion(3, 1, "必须更新");
		GDService service = null;
		try {
			launch();
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			service = Robolectric.buildService(GDService.class, started).create().startCommand(0, 1).get();
			assertTrue("no forced update dialog", waitUntil(() -> ShadowDialog.getLatestDialog() != null
					&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null, 8000));
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals("强制更新", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
			// Drops activity intents queued so far, so installerOpened sees only the one the
			// confirm click leads to.
			shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
			dialog.findViewById(R.id.tv_confirm).performClick();
			// The whole download must arrive: 96 × 1024 = 98,304 bytes.
			assertEquals(96 * 1024, installerOpened().length());
		} finally {
			// Restores the version the other tests launch with, whether or not the test passed.
			LotteryServer.setNewVersion(0, 0, "");
			if (service != null) {
				Field loop = GDService.class.getDeclaredField("t");
				loop.setAccessible(true);
				((Thread) loop.get(service)).stop();
			}
		}
	}

	@Test
	public void offeredUpdateDownloadsInPartsAndOpensTheInstaller() throws Exception {
		LotteryServer.setNewVersion(2, 0, "修复若干问题");
		try {
			launch();
			assertTrue("no update dialog", waitUntil(() -> ShadowDialog.getLatestDialog() != null, 8000));
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals("版本检测", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
			shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
			dialog.findViewById(R.id.tv_confirm).performClick();
			File apk = installerOpened();
			// The file must be saved under external storage's updateFile path.
			assertTrue(apk.getPath(), apk.getPath().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath() + "/updateFile"));
			assertEquals(96 * 1024, apk.length());
		} finally {
			LotteryServer.setNewVersion(0, 0, "");
		}
	}
}
