/*
 * Sets up one logged-in account with money and a pay password, then places orders by posting bet
 * schemes over the server session. start() must run first, since it fills gd and user, which bet()
 * and openFromRecords() read. Both place methods build a JSON scheme whose totals are written by
 * hand and pass it to bet(), which adds the user, the O2O flag and the encrypted pay password and
 * returns the order id.
 */
package com.taldano.happypool.orders;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.taldano.happypool.AppHarness;
import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.stub.LotteryServer;
import com.taldano.happypool.utils.DES;
import com.taldano.happypool.view.activity.GdActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** A logged-in user with orders placed by the test's own calls to the stand-in (the betting screens are other jobs). */
public abstract class OrderHarness extends AppHarness {

	protected GdActivity gd;
	/**
	 * The account login() returned; bet() sends every scheme under this name and the credit goes
	 * to it.
	 */
	protected String user;

	/** Launch, log in, credit 100 yuan and set the pay password "246810" through the stand-in. */
	protected void start() throws Exception {
		gd = launch();
		user = login(gd, "pwd123456");
		LotteryServer.credit(user, 100);
		// bet() encrypts this same password for every order, so the two must change together.
		setPayPassword(user, "246810");
	}

	/** JC football (JC_URL) bet of sales type 724..728: 2x1 over matches 2001 (3) and 2002 (3,1): 2 bets, 4 yuan. */
	protected String placeJc(int sales, boolean o2o) throws Exception {
		// Match 2001 has one option and 2002 has two, so 1 × 2 = 2 bets of 2 yuan each, which is
		// where Chips 2 and Money 4 below come from.
		JSONArray matchs = new JSONArray()
				.put(new JSONObject().put("MatchIssue", "2001").put("IsDan", false).put("RuleId", String.valueOf(sales)).put("OptionItems", new JSONArray().put("3")))
				.put(new JSONObject().put("MatchIssue", "2002").put("IsDan", false).put("RuleId", String.valueOf(sales)).put("OptionItems", new JSONArray().put("3").put("1")));
		JSONObject scheme = new JSONObject().put("LotteryId", sales).put("RuleId", String.valueOf(sales)).put("TargetVersion", 1).put("Matchs", matchs)
				.put("PassModes", new JSONArray().put("2x1")).put("Chips", 2).put("Multiple", 1).put("Money", 4);
		return bet(GloableParams.JC_URL, scheme, o2o);
	}

	/** DLT (FIGURE_URL): 01 02 03 04 05 + 01 02, 1 bet, 2 yuan, current issue. */
	protected String placeDlt(boolean o2o) throws Exception {
		return placeFigure(58, "", "01,02,03,04,05/01,02", o2o);
	}

	/** A number-lottery bet (FIGURE_URL) of one line, 1 bet, 2 yuan, in the current issue. */
	protected String placeFigure(int lot, String ruleName, String content, boolean o2o) throws Exception {
		String issue = session("Phone.Match/api/Match/DLGetPrizePeriodOfNow", new JSONObject().put("LotteryId", lot)).getString("Issue");
		// The scheme totals repeat the single detail line; a content holding more than one bet
		// would need Chips and Money raised in both places.
		JSONObject scheme = new JSONObject().put("LotteryId", lot).put("WareIssue", issue).put("Multiple", 1).put("Money", 2).put("Chips", 1)
				.put("BetSchemeDetail", new JSONArray().put(new JSONObject().put("RuleName", ruleName).put("BetContent", content)
						.put("Chips", 1).put("Multiple", 1).put("Money", 2)));
		return bet(GloableParams.FIGURE_URL, scheme, o2o);
	}

	private String bet(String url, JSONObject scheme, boolean o2o) throws Exception {
		// session() takes a path, so BASEURL is cut off the front of the full URL, which assumes
		// the URL starts with it; IsO2O is 1 for a store order and 0 for an online one.
		JSONObject r = session(url.substring(GloableParams.BASEURL.length()), new JSONObject().put("PayPassWord", DES.encryptWithSalt("246810"))
				.put("IsO2O", o2o ? 1 : 0).put("Username", user).put("BetScheme", scheme));
		return r.getJSONObject("BetVoucher").getString("OrderId");
	}

	/** From the home menu: 我的记录, wait for the newest order's row, tap it; the detail screen the app opened. */
	protected Activity openFromRecords() {
		gd.findViewById(R.id.ll_record).performClick();
		Activity records = follow();
		ListView list = (ListView) ((ViewPager) records.findViewById(R.id.record_viewpager)).getChildAt(0);
		// An adapter with two items or fewer counts as not loaded; after 8 seconds the helper
		// fails with "no records".
		if (!waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2, 8000)) throw new AssertionError("no records");
		list.getChildAt(list.getHeaderViewsCount()).performClick();
		Activity detail = follow();
		settle(1500);
		return detail;
	}

	/** The texts of every row the list's adapter gives, header and footer rows included. */
	protected static List<String> rowTexts(ListView list) {
		List<String> out = new ArrayList<String>();
		if (list.getAdapter() != null)
			for (int i = 0; i < list.getAdapter().getCount(); i++) out.addAll(texts(list.getAdapter().getView(i, null, list)));
		return out;
	}
}
