/*
 * Shared steps for the pool lottery tests, built on AppHarness's launch, settle, waitUntil, follow
 * and texts helpers. A test usually logs in a paying user and calls openFromHall to reach a
 * betting screen. It then taps options with choose or tap and moves through slip, confirm and pay.
 * Each of those three presses a button and waits up to 8 s, through followTo, for the next
 * screen's start intent. Presses are spaced by settle pauses because the app drops taps that
 * follow too closely. popup() reads only the latest PopupWindow, so it must be called right after
 * the tap that opens one.
 */
package com.taldano.happypool.pool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.taldano.happypool.AppHarness;
import com.taldano.happypool.R;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.customview.JCListView;
import com.taldano.happypool.view.customview.MGridView;
import com.taldano.happypool.view.play.JcBetorder;
import com.taldano.happypool.view.play.BetSuccess;
import com.taldano.happypool.view.play.OrderPreview;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps the pool lotteries' tests share: a paying user, the hall cell, taps on option grids and popups, paying. */
public abstract class PoolHarness extends AppHarness {

	protected static final String PAY_PWD = "246810";

	/** Logs a new user in through the side menu, then credits the balance and sets a pay password (the test's own calls). */
	protected String payingUser(GdActivity activity, double balance) throws Exception {
		// Passes PAY_PWD to AppHarness's three-argument overload; pay() types the same constant
		// into the password dialog, so the two stay in step.
		return payingUser(activity, balance, PAY_PWD);
	}

	/** The user's orders as the stand-in's order list answers them. */
	protected JSONArray orders() throws Exception {
		// Uses the logged-in session helper to ask for page 1 with Type 0 and returns only the
		// GetApplotteryDatas array; the tests read element 0 as the order they just paid.
		return session("Phone.StoreAccount/api/UserCenter/GetOrderList", new JSONObject().put("Type", 0).put("PageIndex", 1))
				.getJSONArray("GetApplotteryDatas");
	}

	/** The betting screen's match list. */
	protected static JCListView list(Activity play) {
		return (JCListView) play.findViewById(R.id.expandable_list);
	}

	/** 确定 on the betting screen; the bet slip it opens. */
	protected Activity slip(Activity play) {
		// The press must come before followTo, which looks for the intent that the press queued;
		// if a validation toast appears instead of a new screen, followTo fails and reports that
		// toast's text.
		press(play.findViewById(R.id.affirm_next_btn));
		return followTo(JcBetorder.class);
	}

	/** Taps the hall cell that shows the lottery's name and follows to its betting screen. */
	protected Activity openFromHall(GdActivity activity, String name) {
		ListView hall = (ListView) activity.findViewById(R.id.hallListview);
		// The hall fills asynchronously, so this waits up to 8 s for the name to appear anywhere
		// in the list before scanning its rows.
		waitUntil(() -> texts(hall).contains(name), 8000);
		Adapter a = hall.getAdapter();
		// Each row is bound with getView(i, null, hall) and holds up to two cells; the first
		// visible cell whose texts include the name is clicked, and hidden cells are skipped.
		for (int i = 0; i < a.getCount(); i++) {
			View row = a.getView(i, null, hall);
			for (int id : new int[] { R.id.lottery_left, R.id.lottery_right }) {
				View cell = row.findViewById(id);
				if (cell != null && cell.getVisibility() == View.VISIBLE && texts(cell).contains(name)) {
					cell.performClick();
					Activity screen = follow();
					// Gives the betting screen 1.5 s for its first loads before the caller
					// inspects it.
					settle(1500);
					return screen;
				}
			}
		}
		// Reached only when no visible cell matched; the message lists every text in the hall to
		// help diagnosis.
		throw new AssertionError(name + " not in the hall: " + texts(hall));
	}

	/** Waits until the app starts the screen hosting this fragment, then follows it. */
	protected Activity followTo(Class<?> fragment) {
		// Peeks at the next started activity without consuming it and compares its fragmentName
		// extra with the fragment class's full name; the intent stays queued for follow() below.
		if (!waitUntil(() -> {
			Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return i != null && fragment.getName().equals(i.getStringExtra("fragmentName"));
		}, 8000)) throw new AssertionError(fragment.getSimpleName() + " did not open; toast: " + ShadowToast.getTextOfLatestToast());
		return follow();
	}

	/** A tap on a button once the app's 800 ms guard against double taps (AppUtils.isFastClick) has passed. */
	protected void press(View v) {
		// 850 ms is just over the 800 ms guard counted from the previous accepted tap; the 300 ms
		// afterwards lets work posted by the click run.
		settle(850);
		v.performClick();
		settle(300);
	}

	/** Opens the title's play (or issue) popup and picks the button with this tag. */
	protected void pick(Activity screen, String tag) {
		// The first click opens the popup; findViewWithTag compares tags with equals, so the tag
		// must be the exact string, for example an issue read by issues().
		screen.findViewById(R.id.title_nav_tv).performClick();
		settle(300);
		popup().findViewWithTag(tag).performClick();
		// 1.5 s covers the reload the choice starts, such as a new issue's match list.
		settle(1500);
	}

	protected static View popup() {
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return pop.getContentView();
	}

	/** A finger down and up on option i of the grid, as the user taps it. */
	protected void tap(MGridView grid, int i) {
		// A grid that was never laid out has width 0, so it is measured at an exact 480-pixel
		// width with unbounded height and laid out at the origin, giving its options positions
		// before the tap.
		if (grid.getWidth() == 0) {
			grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());
		}
		super.tap(grid, i);
	}

	/** Taps option i of the k-th match (counted over the day groups) of the betting list. */
	protected void choose(ExpandableListView list, int k, int i) {
		// k is a flat index across all day groups, resolved by match(); item_gv is that row's
		// option grid.
		tap((MGridView) match(list, k).findViewById(R.id.item_gv), i);
	}

	/** The row of the k-th match of the day-grouped list, bound by the list's adapter. */
	protected static View match(ExpandableListView list, int k) {
		ExpandableListAdapter a = list.getExpandableListAdapter();
		// Subtracts each group's child count from k until k falls inside group g; with groups of 5
		// and 9 and k = 7, group 0 fails (7 ≥ 5), k becomes 2, and group 1 returns child 2.
		for (int g = 0; g < a.getGroupCount(); k -= a.getChildrenCount(g++))
			if (k < a.getChildrenCount(g)) return a.getChildView(g, k, false, null, list);
		// Reached when k is at or past the total number of matches.
		throw new AssertionError("no match " + k);
	}

	/** How many matches the betting list shows, over all day groups. */
	protected static int matches(ExpandableListView list) {
		int n = 0;
		// Counts every group's children through the adapter, whether or not the group is expanded
		// on screen.
		for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) n += list.getExpandableListAdapter().getChildrenCount(g);
		return n;
	}

	/** Picks entry i of the title's right menu (开奖信息, 玩法介绍). */
	protected void menu(Activity screen, int i) {
		screen.findViewById(R.id.title_nav_iv_right3).performClick();
		settle(300);
		ListView menu = (ListView) popup().findViewById(R.id.rightMenu_list);
		// The row is bound by the adapter with no view to recycle; performClick on it runs only a
		// listener set on that row view, not the ListView's item listener.
		menu.getAdapter().getView(i, null, menu).performClick();
	}

	/** 确认付款 (下一步 for a shop order) on the bet slip: the order screen. */
	protected Activity confirm(Activity slip) {
		// Same button id as on the betting screen, but on the slip it leads to the order screen.
		press(slip.findViewById(R.id.affirm_next_btn));
		return followTo(OrderPreview.class);
	}

	/** 确定 on the order, then the pay password in the dialog the server's answer (201005) brings: BetSuccess. */
	protected Activity pay(Activity order) {
		press(order.findViewById(R.id.affirm_next_btn));
		// Waits up to 8 s for the latest dialog to show a visible password field; the lines below
		// read that same dialog.
		waitUntil(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && d.findViewById(R.id.dialog_editText) != null
					&& d.findViewById(R.id.dialog_editText).getVisibility() == View.VISIBLE;
		}, 8000);
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.dialog_editText)).setText(PAY_PWD);
		// The right button submits the password, after which the app starts the BetSuccess screen.
		d.findViewById(R.id.dialog_btn_right).performClick();
		return followTo(BetSuccess.class);
	}
}
