/*
 * Shares the steps of the number-lottery tests. It resets the static order before each test and
 * destroys every activity next() built after it. It also provides helpers that open a hall cell,
 * read slip rows and totals, open the last-draws popup and the title menu, and pay from a slip
 * through OrderPreview to BetSuccess. next() is the single place activities get built, so every
 * started screen ends up in built and followed.
 */
package com.taldano.happypool.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taldano.happypool.AppHarness;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.utils.ui_utils.CDialogs;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.play.BetSuccess;
import com.taldano.happypool.view.play.OrderPreview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Steps the number-lottery tests share: a paying user, the hall cell, taps on ball grids. */
public abstract class BallFlow extends AppHarness {

	/**
	 * Every controller next() created, oldest first; leave() destroys them in reverse.
	 */
	private final List<ActivityController<? extends Activity>> built = new ArrayList<>();

	/** App.order is static and outlives a test: each test starts a new slip. */
	@Before
	public void newOrder() {
		// Without this, bets left by an earlier test would count on the new slip.
		App.resetOrderBean();
	}

	/** The user leaves the screens the test opened, newest first, so their onDestroy resets what they share. */
	@After
	public void leave() {
		// Newest first, so each screen is torn down before the one that opened it, as when the
		// user backs out.
		for (int i = built.size() - 1; i >= 0; i--) {
			try {
				// Destroying a screen that has already been finished or destroyed can throw; that
				// is ignored so the rest are still destroyed.
				built.get(i).destroy();
			} catch (RuntimeException e) {
				// a screen that already finished
			}
		}
	}

	/** Logs in a new user, credits the balance and sets the pay password "123456" with the user's session. */
	protected String payingUser(GdActivity hall, double money) throws Exception {
		// The three-argument overload lives in AppHarness; this fixes the password that pay()
		// types.
		return payingUser(hall, money, "123456");
	}

	/** A view of the bet row at this position as the slip shows it. */
	protected static View row(Activity slip, int position, int id) {
		ListView list = (ListView) slip.findViewById(R.id.lv_chekc_order_tickets);
		// getChildAt counts only laid-out rows, so the adapter position is shifted by the first
		// visible one: position 3 with row 2 first visible is child 1.
		return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id);
	}

	/** The slip's count line and money line: "2注1倍 共4元". */
	protected static String bets(Activity slip) {
		// Joins count line and money line with a space, e.g. "1注1倍" and "共2元" give "1注1倍 共2元".
		return ((TextView) slip.findViewById(R.id.notice_bt)).getText() + " " + ((TextView) slip.findViewById(R.id.notice_tv)).getText();
	}

	/** Taps the button that opens the last draws; the popup's list once it shows. */
	protected ListView lastDraws(View button) {
		button.performClick();
		// The popup is looked up through the application shadow, so it is the latest popup from
		// any screen.
		assertTrue(waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
				&& shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing(), 5000));
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_history);
	}

	/**
	 * On OrderPreview: "确认付款", the password dialog the server's 201005 brings (the code titles it "密码错误,请重新输入"), the password, "确认"; then
	 * follows to BetSuccess and returns it.
	 */
	protected Activity pay(Activity preview) {
		preview.findViewById(R.id.affirm_next_btn).performClick();
		assertTrue("no password dialog", waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CDialogs
				&& ShadowDialog.getLatestDialog().isShowing(), 5000));
		CDialogs d = (CDialogs) ShadowDialog.getLatestDialog();
		// The dialog is the one the code raises for the server's 201005 reply, hence the title; it
		// is asserted so another dialog is not mistaken for it.
		assertEquals("密码错误,请重新输入", d.getTitle_tv().getText().toString());
		d.getEditText().setText("123456");
		d.getBtn_right().performClick();
		// Gives the payment request time to finish and start BetSuccess before next() looks for
		// it.
		settle(1500);
		Activity success = next();
		// The message shows what opened instead, if BetSuccess did not.
		assertTrue(String.valueOf(success), middle(success) instanceof BetSuccess);
		return success;
	}

	/** "确认付款" on a bet slip, then pays on OrderPreview; returns BetSuccess's activity. */
	protected Activity payFrom(Activity slip) {
		slip.findViewById(R.id.affirm_next_btn).performClick();
		Activity preview = next();
		// The message names the fragment found, if the slip did not lead to OrderPreview.
		assertTrue(String.valueOf(middle(preview)), middle(preview) instanceof OrderPreview);
		return pay(preview);
	}

	/** The user's newest order as the server's order list holds it. */
	protected static JSONObject lastOrder() throws Exception {
		// Page 1 of the order list with Type 0, read through the user's session; entry 0 is taken
		// as the newest.
		return session("Phone.StoreAccount/api/UserCenter/GetOrderList", new JSONObject().put("PageIndex", 1).put("Type", 0))
				.getJSONArray("GetApplotteryDatas").getJSONObject(0);
	}

	/** The controller of the activity next() last built, to take it through pause and resume. */
	protected ActivityController<? extends Activity> followed;

	/** As follow(), keeping the activity's controller in followed. */
	protected Activity next() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Returns null when nothing was started; callers use this to check that a screen did not
		// open.
		if (next == null || next.getComponent() == null) return null;
		try {
			// The started intent is replayed on a new activity of the same class, and setup()
			// takes it through create, start and resume.
			followed = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		// Recorded so leave() destroys it even if the test fails.
		built.add(followed);
		// Lets the new screen's first requests and layout settle before it is returned.
		settle(800);
		return followed.get();
	}

	/** Checks the title's menu button and returns the list of the menu it drops down. */
	protected static ListView openMenu(Activity a) {
		CheckBox button = (CheckBox) a.findViewById(R.id.title_nav_iv_right3);
		// Unchecking first makes performClick always leave the box checked, opening the menu even
		// if an earlier open left it checked.
		button.setChecked(false);
		button.performClick();
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rightMenu_list);
	}

	/** Taps the hall cell of the lottery named, and follows to its betting screen. */
	protected Activity openFromHall(GdActivity hall, String name) {
		ListView list = (ListView) hall.findViewById(R.id.hallListview);
		ListAdapter a = list.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			View row = a.getView(i, null, list);
			// Each hall row has a left and a right cell; each pair is the name view and the view
			// that takes the tap.
			for (int[] cell : new int[][]{{R.id.lottery_left_name_tv, R.id.lottery_left}, {R.id.lottery_right_name_tv, R.id.lottery_right}}) {
				TextView tv = (TextView) row.findViewById(cell[0]);
				// contentEquals compares the name with the view's CharSequence text; rows without
				// that view are skipped.
				if (tv != null && name.contentEquals(tv.getText())) {
					row.findViewById(cell[1]).performClick();
					return next();
				}
			}
		}
		// No cell with that exact name in any row fails the test.
		throw new AssertionError("no hall cell " + name);
	}
}
