/*
 * Shared steps for the money tests, built on AppHarness. open() empties Robolectric's queue of
 * started activities, clicks, and returns the next screen from next(), so every navigation helper
 * chains through it. authenticate, cardForm, fillCard and bindCard drive the identity form and
 * then the bank-card form, and each step needs the server to have accepted the previous one.
 * shown, rows, rowViews and footer read day-grouped lists from fresh adapter views rather than
 * from what is laid out. betDlt and bet skip the UI and post straight to the server under the
 * app's session to set up orders.
 */
package com.taldano.happypool.money;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.taldano.happypool.AppHarness;
import com.taldano.happypool.R;
import com.taldano.happypool.utils.DES;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.customview.SingleLayoutListView;
import com.taldano.happypool.view.fragment.IdentityAuth.IdentityAuthFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The money screens' small helpers: the next screen the app opens, and the fragment it hosts. */
public abstract class MoneyHarness extends AppHarness {

	/** Taps the view (after dropping screens started before it) and returns the screen the app opens. */
	protected Activity open(android.view.View v) {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
		// Emptying the queue first matters: otherwise next() could return an activity started by
		// an earlier step instead of the one this click starts.
		v.performClick();
		return next();
	}

	/** Authenticates through the side menu's 身份认证 row and the form; returns the success screen. */
	protected Activity authenticate(GdActivity home, String name, String id) {
		// If the auth row opens anything other than IdentityAuthFragment, for example when the
		// user is already authenticated, the check below fails at once and names the fragment
		// actually hosted.
		Activity form = open(home.findViewById(R.id.rel_auth));
		if (!(middle(form) instanceof IdentityAuthFragment)) throw new AssertionError("no identity form: " + middle(form));
		((EditText) form.findViewById(R.id.etUserName)).setText(name);
		((EditText) form.findViewById(R.id.etIdentityNO)).setText(id);
		// The commit also goes through open(), so the result is whatever activity the commit
		// starts; its content is not checked here.
		return open(form.findViewById(R.id.btnCommit));
	}

	/** Authenticates, then binds 中国建设银行 6222021234567890123 (广东 深圳) through the side menu's bank row. */
	protected void bindCard(GdActivity home) {
		// cardForm authenticates on its way, so a caller only needs a signed-in user; the screen
		// that the commit opens is ignored, and WithdrawTest reads the bound card back from the
		// withdrawal form instead.
		Activity form = cardForm(home);
		fillCard(form, "中国建设银行", "6222021234567890123", "广东", "深圳", "科技园支行");
		open(form.findViewById(R.id.btnCommit));
	}

	/** Authenticates, then opens the side menu's bank row: the card form, its bank and province lists loaded. */
	protected Activity cardForm(GdActivity home) {
		// Identity comes first because the bank row needs an authenticated user; WithdrawTest
		// shows the withdrawal button sending an unauthenticated user to the identity step.
		authenticate(home, "张三", "110101199003071234");
		Activity form = open(home.findViewById(R.id.rl_bind_bank_card));
		// The wait lets the form's bank and province requests finish, so pick() finds rows in
		// their popups.
		settle(1500);
		return form;
	}

	/** Fills the card form as a user does: bank, card number, province, then a city once the province's cities load, branch. */
	protected void fillCard(Activity form, String bank, String card, String province, String city, String branch) {
		// The order follows the form's dependencies: the bank and card first, then province,
		// because the city list depends on it.
		pick(form.findViewById(R.id.rel_Bank), bank);
		((EditText) form.findViewById(R.id.et_CardNO)).setText(card);
		pick(form.findViewById(R.id.tv_Provinces), province);
		// The city popup is filled by a request made after the province is chosen, so this wait
		// must sit between the two picks; without it pick() finds no matching city and throws.
		settle(1500);
		pick(form.findViewById(R.id.tv_city), city);
		((EditText) form.findViewById(R.id.et_BankSub)).setText(branch);
	}

	/** The texts a user sees under the view: visible, non-blank, whitespace collapsed, joined by spaces. */
	protected static String shown(android.view.View v) {
		// A hidden view contributes nothing, and neither do its children, so an empty-state layout
		// that is not VISIBLE reads as blank.
		if (v.getVisibility() != android.view.View.VISIBLE) return "";
		// Only TextViews contribute their own text; for other views only their children count.
		String s = v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText().toString() : "";
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) s += " " + shown(((android.view.ViewGroup) v).getChildAt(i));
		// Children are appended recursively, each after a space, and the collapse turns runs of
		// spaces and newlines into single spaces: a TextView "可用金额:" next to one holding " 5.0元\n"
		// reads "可用金额: 5.0元".
		return s.replaceAll("\\s+", " ").trim();
	}

	/** The rows of a list grouped by day (a date header over a child list), as the adapters draw them. */
	protected static List<String> rows(Activity a) {
		List<String> out = new ArrayList<String>();
		// Each entry is one child-list row, not one day, so a day with three records adds three
		// strings.
		for (View row : rowViews(a)) out.add(shown(row));
		return out;
	}

	/**
	 * Each top-level item is a day block, and only blocks that hold a clv_list child list
	 * contribute rows, so the footer item adds nothing. Every view comes from getView with a null
	 * convertView, so it does not depend on scrolling or on which views are attached.
	 */
	protected static List<View> rowViews(Activity a) {
		List<View> out = new ArrayList<View>();
		// The first SingleLayoutListView found depth first is used; the window is expected to hold
		// one.
		ListView list = find(a.getWindow().getDecorView(), SingleLayoutListView.class);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View day = list.getAdapter().getView(i, null, list);
			ListView child = day.findViewById(R.id.clv_list);
			if (child != null) for (int j = 0; j < child.getAdapter().getCount(); j++) out.add(child.getAdapter().getView(j, null, child));
		}
		return out;
	}

	/** Taps a day-grouped list's footer (查看更多) and lets the next page arrive. */
	protected void loadMore(Activity a) {
		// The footer is tapped as the user would; the wait gives the next page's request time to
		// land before callers count rows.
		footer(a).performClick();
		settle(1500);
	}

	/** A day-grouped list's footer (查看更多 / 已经到底了). */
	protected static View footer(Activity a) {
		ListView list = find(a.getWindow().getDecorView(), SingleLayoutListView.class);
		// The footer is taken to be the adapter's last item, so this relies on the adapter
		// counting the footer among its items.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	/** The first view of the type under root, depth first. */
	protected static <T extends View> T find(View root, Class<T> type) {
		// The root itself is checked first, then children in index order; when nothing matches,
		// the result is null.
		if (type.isInstance(root)) return type.cast(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T t = find(((ViewGroup) root).getChildAt(i), type);
				if (t != null) return t;
			}
		return null;
	}

	/**
	 * Places a 2-yuan 大乐透 bet for the signed-in user with the test's own calls to the stand-in, under the app's session:
	 * an SMS code, the pay password, the current issue, the bet. The account must hold 2. Returns the order id.
	 */
	protected static String betDlt(String phone) throws Exception {
		return betDlt(phone, "");
	}

	protected static String betDlt(String phone, String redPacket) throws Exception {
		// The current issue is read from the server first, so the scheme targets an issue that is
		// still on sale.
		String issue = post("Phone.Match/api/Match/DLGetPrizePeriodOfNow", new JSONObject().put("LotteryId", 58)).getString("Issue");
		// Money 2 with Chips 1 and Multiple 1 gives the single 2-yuan bet this helper's contract
		// describes, so the account must cover 2 unless a red packet pays.
		JSONObject scheme = new JSONObject().put("LotteryId", 58).put("WareIssue", issue).put("Multiple", 1).put("Money", 2).put("Chips", 1)
				.put("BetSchemeDetail", new JSONArray().put(new JSONObject().put("RuleName", "标准").put("BetContent", "01,02,03,04,05/01,02")));
		return bet(phone, "FigurePersonalBet", scheme, redPacket);
	}

	/**
	 * Sets the pay password 123456 (SMS code, SetAppPayPwd2), then places the bet scheme through api/HpoBet/&lt;action&gt;,
	 * paying with the red packet redPacket (its FoundId; "" for none) first.
	 */
	protected static String bet(String phone, String action, JSONObject scheme, String redPacket) throws Exception {
		// The pay password is set before every bet so the encoded 123456 sent below matches it;
		// repeated calls set the same value again.
		setPayPassword(phone, "123456");
		JSONObject r = session("Phone.Bet/api/HpoBet/" + action, new JSONObject().put("PayPassWord", DES.getRegister_Des("123456")).put("BetScheme", scheme)
				.put("ViceFundId", redPacket));
		// If the response has no BetVoucher or OrderId, getJSONObject or getString throws, so a
		// refused bet fails the test instead of returning a missing id.
		return r.getJSONObject("BetVoucher").getString("OrderId");
	}

	/** From the hall: 大乐透, a random pick, 确定, then 确认付款 on the ticket list; returns the order confirmation (OrderPreview). */
	protected Activity orderPreview(GdActivity home) {
		ListView hall = home.findViewById(R.id.hallListview);
		View dlt = null;
		// The loop stops at the first hall row that holds a view showing 大乐透; if none does, dlt
		// stays null and the climb below fails.
		for (int i = 0; i < hall.getAdapter().getCount() && dlt == null; i++) dlt = withText(hall.getAdapter().getView(i, null, hall), "大乐透");
		while (!dlt.hasOnClickListeners()) dlt = (View) dlt.getParent();
		// The label itself may not be clickable, so the search above climbs to the nearest
		// ancestor with a click listener, and that ancestor is tapped.
		Activity pick = open(dlt);
		// The random pick fills a valid selection, so the confirm button has something to submit.
		pick.findViewById(R.id.ll_ball_random).performClick();
		Activity tickets = open(pick.findViewById(R.id.affirm_next_btn));
		// Both the pick screen and the ticket list use affirm_next_btn, so each lookup is scoped
		// to its own activity.
		Activity preview = open(tickets.findViewById(R.id.affirm_next_btn));
		// The wait lets the order confirmation's requests finish before callers read it.
		settle(1500);
		return preview;
	}

	/** Taps the view, then in the popup it opens taps the row that shows the text. */
	protected void pick(android.view.View anchor, String text) {
		anchor.performClick();
		// The anchor's click is expected to show a PopupWindow, which Robolectric reports as the
		// latest one.
		android.widget.PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		android.widget.ListView list = w.getContentView().findViewById(R.id.popupwindow_list);
		java.util.List<String> seen = new java.util.ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			// A row matches if any of its texts equals the wanted text, and the first match wins;
			// performItemClick reaches the list's item listener as a tap would.
			if (texts(row).contains(text)) {
				list.performItemClick(row, i, i);
				return;
			}
			seen.addAll(texts(row));
		}
		// The failure lists every text seen, which tells a wrong value apart from a list that had
		// not loaded.
		throw new AssertionError(text + " not in " + seen);
	}

	protected static String toast() {
		// String.valueOf turns a null result, returned when no toast has shown, into the text
		// "null", so assertions compare two strings.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}
}
