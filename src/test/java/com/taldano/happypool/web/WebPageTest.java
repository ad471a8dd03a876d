/*
 * Follows the hall's activity-recommendation entry to its web page, then exercises how the page
 * handles addresses and its JavaScript bridge. openFirstRecommendation finds the entry by its
 * label, opens the list, waits for data rows, and taps the first. The test calls the page's
 * WebViewClient directly: onPageFinished for addresses that name app screens, and
 * shouldOverrideUrlLoading for a download link. Each expected screen is read from the fragmentName
 * extra of the next started intent, so each finishPage is paired with one read, which keeps the
 * queue in step.
 */
package com.taldano.happypool.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldano.happypool.AppHarness;
import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.enumbean.ViewsEnum;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.fragment.LoginFragment;
import com.taldano.happypool.view.fragment.BindMobileFragment;
import com.taldano.happypool.view.fragment.IdentityAuth.IdentityAuthFragment;
import com.taldano.happypool.view.fragment.redpacket.RedPacketFragment;
import com.taldano.happypool.view.play.PL72;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Activity recommendations from the hall, and the web page with its intercepted addresses and JavaScript bridge. */
public class WebPageTest extends AppHarness {

	/** Hall quick entry 活动推荐 → the recommendation list → its first page, as a user taps them. */
	private Activity openFirstRecommendation() {
		GdActivity hall = launch();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the first-run splash
		View entry = null;
		// The entry is matched among all touchable views by the label that ViewsEnum.main_recom
		// gives it; if several match, the last one wins.
		for (View v : hall.getWindow().getDecorView().getRootView().getTouchables())
			if (v instanceof TextView && ViewsEnum.main_recom.getLotteryName().equals(((TextView) v).getText().toString())) entry = v;
		assertNotNull("no 活动推荐 entry in the hall", entry);
		entry.performClick();
		Activity list = follow();
		final ListView lv = (ListView) list.findViewById(R.id.mlistView);
		// Headers and footers count in the adapter, so data rows exist only once the count exceeds
		// both; for example, with one header and no footer, a count of 2 means one row.
		assertTrue("no recommendations shown", waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount(), 8000));
		// The first data row comes right after the headers.
		int first = lv.getHeaderViewsCount();
		lv.getAdapter().getView(first, null, lv).performClick();
		return follow();
	}

	private void finishPage(Activity page, String url) {
		WebView web = (WebView) page.findViewById(R.id.tc_web_id);
		// Calling the client directly makes the page behave as if url had finished loading, with
		// no real load.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		// The screen gets 200 ms to act on the finished page before the started-intent queue is
		// read.
		settle(200);
	}

	private String nextFragment() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Returns null when no screen was started; otherwise it gives the fragment class name that
		// the screen travels under.
		return next == null ? null : next.getStringExtra("fragmentName");
	}

	@Test
	public void recommendationOpensItsPageFromThisMachine() throws Exception {
		Activity page = openFirstRecommendation();
		assertEquals("活动推荐", ((TextView) page.findViewById(R.id.title_nav_tv)).getText().toString());
		String loaded = shadowOf((WebView) page.findViewById(R.id.tc_web_id)).getLastLoadedUrl();
		// The page lies under the base address's Active/ path, and opening it confirms that
		// LotteryServer answers for it.
		assertTrue(loaded, loaded.startsWith(GloableParams.BASEURL + "Active/"));
		HttpURLConnection c = (HttpURLConnection) new URL(loaded).openConnection();
		assertEquals(200, c.getResponseCode());
	}

	@Test
	public void finishedPagesThatNameAnAppScreenOpenIt() throws Exception {
		Activity page = openFirstRecommendation();
		String base = GloableParams.BASEURL + "Active/";
		finishPage(page, base + "Login");
		assertEquals(LoginFragment.class.getName(), nextFragment());
		finishPage(page, base + "BindMobile");
		assertEquals(BindMobileFragment.class.getName(), nextFragment());
		finishPage(page, base + "IsAuthentication");
		assertEquals(IdentityAuthFragment.class.getName(), nextFragment());
		finishPage(page, base + "JumpToRedBag");
		assertEquals(RedPacketFragment.class.getName(), nextFragment());
		// An address in the app's own scheme carries lottery 72 and rule 7299, and the started bet
		// screen gets PL72 and the rule as extras.
		finishPage(page, "http://happypool/open?lottery=72&rule=7299");
		Intent bet = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PL72.class.getName(), bet.getStringExtra("fragmentName"));
		assertEquals("7299", bet.getStringExtra("rule"));
		finishPage(page, base + "Return");
		// The Return address finishes the web page itself instead of starting another screen.
		assertTrue(page.isFinishing());
	}

	@Test
	public void apkLinkGoesToTheInstallerAndTheBridgeHidesTheTitleAndCloses() throws Exception {
		Activity page = openFirstRecommendation();
		WebView web = (WebView) page.findViewById(R.id.tc_web_id);
		// An .apk link is handed to the installer as an intent with the package-archive type.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, GloableParams.BASEURL + "Download/HappyPool.apk");
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());

		// The bridge is fetched by its JavaScript name and its methods are called by reflection,
		// as script on the page would call them.
		Object bridge = shadowOf(web).getJavascriptInterface("happypool");
		bridge.getClass().getMethod("hideNav").invoke(bridge);
		// The main looper is moved forward 1100 ms so that whatever hideNav posted has run before
		// the title is checked.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
		// The check passes whether the title view was removed or only hidden.
		assertTrue(page.findViewById(R.id.title_nav_tv) == null || !page.findViewById(R.id.title_nav_tv).isShown());
		bridge.getClass().getMethod("backApp").invoke(bridge);
		assertTrue(page.isFinishing());
	}
}
