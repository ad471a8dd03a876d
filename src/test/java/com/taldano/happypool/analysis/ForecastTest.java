/*
 * Opens a match's analysis, switches to the forecast tab and waits for its WebView to load the
 * forecast URL that the match-header endpoint serves for that match. It then calls the page's
 * "happypool" script interface directly to check that the activity finishes.
 */
package com.taldano.happypool.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.taldano.happypool.R;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.web.ForecastWebFragment;

import org.json.JSONObject;
import org.junit.Test;

/** The forecast tab: the page the match header names, whose "happypool" script interface can close the analysis. */
public class ForecastTest extends AnalysisHarness {

	@Test
	public void forecastTabLoadsTheMatchsForecastPage() throws Exception {
		BaseActivity an = openAnalysis();
		an.findViewById(R.id.option_fourRlayout).performClick();
		WebView web = (WebView) page(an, ForecastWebFragment.class).getView().findViewById(R.id.tc_web_id);
		String url = post("Phone.Match/api/Match/GetFirstPageTitle", new JSONObject().put("MatchID", an.getIntent().getStringExtra("MatchID")))
				.getString("ForecastPageUrl");
		// Loading is asynchronous, so the test polls the shadow's last loaded URL for up to 15
		// seconds instead of checking it once.
		assertTrue(waitUntil(() -> url.equals(shadowOf(web).getLastLoadedUrl()), 15000));
		// the page's "返回" link calls happypool.backApp()
		((ForecastWebFragment) shadowOf(web).getJavascriptInterface("happypool")).backApp();
		assertTrue(an.isFinishing());
	}
}
