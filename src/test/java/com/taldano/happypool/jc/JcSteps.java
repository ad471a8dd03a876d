/*
 * Gives the JC tests a user's steps as Robolectric calls. They open the JC football pick screen
 * from the hall, follow each screen the app starts, choose a play in the title popup, find a match
 * row and tap its option cells, and read the texts and dialogs shown. Screens open through intents
 * carrying a fragmentName extra. follow and started take those intents off the application's queue
 * of started activities, so every intent they pass over is consumed. The tall screen qualifier
 * matters because row and the hall loop search only the children their lists have created.
 */
package com.taldano.happypool.jc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldano.happypool.AppHarness;
import com.taldano.happypool.R;
import com.taldano.happypool.utils.ui_utils.CDialogs;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.customview.MGridView;
import com.taldano.happypool.view.play.PL72;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A user's steps through the JC football screens: the hall entry, the play popup, option cells. */
@Config(qualifiers = "w360dp-h2400dp")
public abstract class JcSteps extends AppHarness {

	/** Taps 竞彩足球 in the hall; returns the screen showing PL72 once its matches are listed. */
	protected Activity openPl72(GdActivity gd) {
		ListView hall = (ListView) gd.findViewById(R.id.hallListview);
		// texts(hall) is the failure message, so a timeout shows what the hall did list.
		assertTrue(texts(hall).toString(), waitUntil(() -> texts(hall).contains("竞彩足球"), 8000));
		// Only the children the ListView has laid out are searched, and every cell holding 竞彩足球 is
		// clicked, not just the first.
		for (int i = 0; i < hall.getChildCount(); i++) {
			View cell = hall.getChildAt(i).findViewById(R.id.lottery_left);
			if (cell != null && texts(cell).contains("竞彩足球")) cell.performClick();
		}
		Activity pl = follow(PL72.class);
		// follow returns once the screen is built, and this wait covers the match list arriving
		// afterwards.
		assertTrue(waitUntil(() -> shown(pl).contains("曼城"), 8000));
		return pl;
	}

	/**
	 * Builds the activity the app started to show this fragment, passing over other starts (the launcher's splash
	 * guide starts at a moment of its own).
	 */
	@SuppressWarnings("unchecked")
	protected Activity follow(Class<?> fragment) {
		// A one-element array lets the lambda store the intent it finds.
		Intent[] found = new Intent[1];
		waitUntil(() -> {
			Intent next;
			// Drains the queue until the wanted fragment turns up. Intents for other fragments met
			// on the way are dropped, and the loop stops at the first match, so later starts stay
			// queued.
			while (found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
				if (fragment.getName().equals(next.getStringExtra("fragmentName"))) found[0] = next;
			return found[0] != null;
		}, 8000);
		// waitUntil's result is ignored; a found[0] still null after 8000 ms is what fails.
		if (found[0] == null) throw new AssertionError("the app did not open " + fragment.getSimpleName());
		try {
			// The activity class comes from the intent's component, and the same intent is passed
			// in, so the screen receives its extras. setup runs the lifecycle up to a visible
			// activity.
			Activity a = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(found[0].getComponent().getClassName()), found[0])
					.setup().get();
			// The settle gives the new screen time to load before it is returned.
			settle(800);
			return a;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens the title's play popup and picks the play tagged salesType; waits for its list. */
	protected void play(Activity pl, String salesType) {
		pl.findViewById(R.id.title_nav_tv).performClick();
		// After the tap, the latest popup window is the play popup just opened.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		// Each play in the popup is found by its tag, the sales-type string.
		pop.getContentView().findViewWithTag(salesType).performClick();
		settle(300);
		// The list becoming shown means the play's matches have loaded, and the second settle lets
		// the rows lay out.
		assertTrue(waitUntil(() -> pl.findViewById(R.id.expandable_list).isShown(), 8000));
		settle(300);
	}

	/** The list row of the match whose home team is home. */
	protected static View row(Activity pl, String home) {
		ViewGroup list = (ViewGroup) pl.findViewById(R.id.expandable_list);
		for (int i = 0; i < list.getChildCount(); i++) {
			View r = list.getChildAt(i);
			// Rows without item_item_layout are skipped. home only has to appear inside the row's
			// text, so a prefix such as 皇家马德 finds the row.
			if (r.findViewById(R.id.item_item_layout) != null && texts(r).toString().contains(home)) return r;
		}
		throw new AssertionError("no match of " + home + " in " + texts(list));
	}

	protected static MGridView cells(View row) {
		return (MGridView) row.findViewById(R.id.item_gv);
	}

	/** A user's pause: the app ignores a second tap on its buttons within AppUtils' fast-click interval. */
	protected void pause() {
		settle(1100);
	}

	/** Taps the option cells at these positions of the match's grid, as a finger does. */
	protected void pick(Activity pl, String home, int... positions) {
		// Positions are grid indexes, so in the mixed plays index 0 is the label cell rather than
		// an option.
		tap(cells(row(pl, home)), positions);
	}

	protected void tap(MGridView grid, int... positions) {
		// Positions go one at a time, in the order given, to the single-position tap.
		for (int p : positions) tap(grid, p);
	}

	/** The text of the cell at position of the grid. */
	protected static String cell(MGridView grid, int position) {
		// Only the cell's first text is taken. Non-breaking spaces become plain ones, so expected
		// strings can use an ordinary space.
		return texts(grid.getChildAt(position)).get(0).replace('\u00a0', ' ');
	}

	protected static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** The texts the user sees on the activity's screen (views shown, not merely visible). */
	protected static String shown(Activity a) {
		StringBuilder b = new StringBuilder();
		// Starting from the decor view covers everything in the window, title bar included.
		shown(a.getWindow().getDecorView(), b);
		return b.toString();
	}

	protected static String shown(Dialog d) {
		StringBuilder b = new StringBuilder();
		shown(d.getWindow().getDecorView(), b);
		return b.toString();
	}

	private static void shown(View v, StringBuilder b) {
		// isShown is false when the view or any ancestor is not visible, so a hidden branch is
		// skipped whole.
		if (!v.isShown()) return;
		// Each text ends with '|', so tests can match neighbouring texts as a|b|.
		if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), b);
	}

	protected static Dialog dialog() {
		// This returns the most recently created dialog even after it is dismissed, so callers
		// check isShowing themselves.
		return ShadowDialog.getLatestDialog();
	}

	/** Waits for the app's next message dialog (a CDialogs other than before), past any loading dialog. */
	protected Dialog nextMessage(Dialog before) {
		// Passing the current dialog as before makes the wait skip it, which lets a caller wait
		// for the dialog that replaces it, such as a second password prompt.
		assertTrue(waitUntil(() -> dialog() instanceof CDialogs && dialog() != before && dialog().isShowing(), 8000));
		return dialog();
	}

	/** The intent the app started for this fragment, without building its screen. */
	protected static Intent started(Class<?> fragment) {
		Intent next;
		// Unlike follow, this does not wait: the intent must already be queued, and intents for
		// other fragments found before it are dropped.
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
			if (fragment.getName().equals(next.getStringExtra("fragmentName"))) return next;
		throw new AssertionError("the app did not open " + fragment.getSimpleName());
	}

}
