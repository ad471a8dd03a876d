/*
 * Drives the whole app under Robolectric for the test classes built on it. LotteryServer runs once
 * per test class, and launch() resets the app's static screen state before opening GdActivity with
 * a launcher intent. Requests run on other threads and post their answers to the main looper, so
 * every wait goes through waitUntil, which idles the looper in short steps until a condition holds
 * or time runs out. Robolectric only records the activities the app starts; follow() and next()
 * build the recorded one so that a test can go on there. Touch helpers send real down and up
 * events, and screenshot() renders a window into target.
 */
package com.taldano.happypool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.stub.LotteryServer;
import com.taldano.happypool.utils.DES;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.view.fragment.BodyFragment5_home;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.base.BaseActivity;

import android.widget.EditText;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part: starts the server stand-in, launches the app as Android does, runs the main looper while the
 * app's requests come back, follows the activities the app starts, and saves screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppHarness {

	@BeforeClass
	public static void startServer() throws Exception {
		LotteryServer.start();
	}

	@AfterClass
	public static void stopServer() {
		LotteryServer.stop();
	}

	/** Launches GdActivity with the launcher intent and lets its first requests finish. */
	protected GdActivity launch() {
		// a new process: no screens cached or open yet, and the last-draws popup NearTenUtil keeps is not made yet
		BaseActivity.fragmentCaches.clear();
		App.activityList.clear();
		try {
			// popHistory is a private static field, so it is reset through reflection; a missing
			// or renamed field fails the test at once.
			java.lang.reflect.Field pop = com.taldano.happypool.view.play.NearTenUtil.class.getDeclaredField("popHistory");
			pop.setAccessible(true);
			pop.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// setClassName makes the intent explicit while keeping the launcher's action and category.
		intent.setClassName(RuntimeEnvironment.getApplication(), GdActivity.class.getName());
		// setup() takes the activity through create, start, post-create, resume and visible, the
		// full launch path.
		GdActivity activity = Robolectric.buildActivity(GdActivity.class, intent).setup().get();
		// Gives the first requests 1.5 s of looper time to answer; nothing here checks that they
		// arrived.
		settle(1500);
		return activity;
	}

	/**
	 * A new account made by the test's own calls to the server stand-in (SMS code, then RegisterApp), then logged in
	 * through the side menu's login form as a user does. Returns the user name (a phone number).
	 */
	protected String login(GdActivity activity, String password) throws Exception {
		// The phone number is always 11 digits: %08d pads the remainder below 100000000, so a
		// timer value of 12345678901 gives 13945678901.
		String phone = "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
		String message = post("Phone.StoreAccount/api/VerCode/GetAppRegisterOrResetPassVerCode",
				new JSONObject().put("Mobile", phone).put("TypeService", 17)).getString("Message");
		// The verification code is taken as the last six characters of the reply's Message.
		String code = message.substring(message.length() - 6);
		// The nickname is "n" plus the last four digits, for example n8901 for 13945678901.
		post("Phone.StoreAccount/api/Account/RegisterApp", new JSONObject().put("UserName", phone)
				.put("Password", DES.getRegister_Des(password)).put("VCode", code).put("NickName", "n" + phone.substring(7)));
		((EditText) activity.findViewById(R.id.et_phonename)).setText(phone);
		((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
		// performClick runs the login control's click handling directly, without any touch events.
		activity.findViewById(R.id.login_tv_id).performClick();
		// Login counts as done once the side menu frame shows BodyFragment5_home; the wait lasts
		// up to 8 s.
		if (!waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.menu_frame) instanceof BodyFragment5_home, 8000))
			throw new AssertionError("login did not finish");
		return phone;
	}

	/** A logged-in user with this balance, credited by the stand-in's test hook, and this pay password. */
	protected String payingUser(GdActivity activity, double balance, String payPwd) throws Exception {
		// Every paying user has the login password abc123; only the balance and the pay password
		// vary.
		String user = login(activity, "abc123");
		LotteryServer.credit(user, balance);
		// Must come after login, because setPayPassword sends the session that the app stored
		// while logging in.
		setPayPassword(user, payPwd);
		return user;
	}

	/** The test's own POST to the server stand-in. */
	protected static JSONObject post(String path, JSONObject body) throws Exception {
		// The path is appended to GloableParams.BASEURL exactly as given.
		HttpURLConnection c = (HttpURLConnection) new URL(GloableParams.BASEURL + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-type", "application/json");
		// Writing the body before getInputStream sends the request; getInputStream throws for an
		// HTTP error status, which fails the test.
		c.getOutputStream().write(body.toString().getBytes("UTF-8"));
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
		}
	}

	/** The test's own POST to the stand-in, with the session the app holds. */
	protected static JSONObject session(String path, JSONObject body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(GloableParams.BASEURL + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-type", "application/json");
		// Session-ID is read from SPUtil under the sp_sessionId key, so this call acts as whoever
		// the app is signed in as at that moment.
		c.setRequestProperty("Session-ID", SPUtil.getString(App.res.getString(R.string.sp_sessionId)));
		c.getOutputStream().write(body.toString().getBytes("UTF-8"));
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
		}
	}

	/** The test's own calls, under the app's session: an SMS code, then the signed-in user's pay password. */
	protected static void setPayPassword(String phone, String payPwd) throws Exception {
		// A fresh code is requested for the phone; as in login, its last six characters are the
		// code.
		String msg = post("Phone.StoreAccount/api/VerCode/GetVerCode", new JSONObject().put("Mobile", phone).put("TypeService", 21)).getString("Message");
		JSONObject r = session("Phone.StoreAccount/api/UserCenter/SetAppPayPwd2",
				new JSONObject().put("PayPassword", DES.getRegister_Des(payPwd)).put("Vcode", msg.substring(msg.length() - 6)));
		// Any Code other than 0 fails the test, and the whole reply is shown in the message.
		if (r.getInt("Code") != 0) throw new AssertionError(r.toString());
	}

	/** Runs the main looper for a while, so that answers posted from request threads are handled. */
	protected void settle(long millis) {
		// A condition that never holds makes waitUntil run for the full time.
		waitUntil(() -> false, millis);
	}

	/** Runs the main looper until the condition holds; false when the time ran out. */
	protected boolean waitUntil(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// idle() runs every task now due on the main looper, including answers that request
			// threads have posted since the last step.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return true;
			try {
				// The 20 ms sleep gives request threads real time to finish, since idling the
				// looper does not run them.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait as though the time had run out.
				return false;
			}
		}
		// One last idle and check after the deadline, so an answer that landed during the final
		// sleep still counts.
		shadowOf(Looper.getMainLooper()).idle();
		return condition.getAsBoolean();
	}

	/** The next activity the app started, created and shown as Android would; null if none. */
	@SuppressWarnings("unchecked")
	protected Activity follow() {
		// getNextStartedActivity removes the intent from Robolectric's queue, so each started
		// activity is followed only once.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// An intent with no component is not followed, because there is no class to build.
		if (next == null || next.getComponent() == null) return null;
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			// The activity is built with the intent the app sent, so it receives the extras the
			// app put there.
			Activity a = Robolectric.buildActivity(cls, next).setup().get();
			// Gives the new screen 0.8 s for its first requests.
			settle(800);
			return a;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for the app to start an activity, then builds it as follow() does. */
	protected Activity next() {
		// peekNextStartedActivity leaves the intent queued, so that follow() can still take it.
		if (!waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 8000))
			throw new AssertionError("no screen opened; last toast: " + ShadowToast.getTextOfLatestToast());
		return follow();
	}

	/** The fragment a host activity shows in its middle area; null for no activity. */
	@SuppressWarnings("unchecked")
	protected static <T extends Fragment> T middle(Activity host) {
		// The cast to T is unchecked; a fragment of another type only fails where the caller uses
		// it as T.
		return host == null ? null : (T) ((FragmentActivity) host).getSupportFragmentManager().findFragmentById(R.id.activity_main_middle);
	}

	/** The text a TextView of the activity shows. */
	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text a TextView under the view shows. */
	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A finger down and up on the grid's cell at this adapter position, as the app's grids read touches. */
	protected void tap(AbsListView grid, int position) {
		// getChildAt counts from the first visible row, so the position is made relative to it;
		// the cell at that position must be on screen.
		View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
		// Coordinates are in the grid's own space because the events are dispatched to the grid
		// itself.
		finger(grid, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f);
	}

	/** A finger down and up at the middle of the view, where its screen has laid it out: a view of no size can't be hit. */
	protected void touch(View v) {
		// isShown requires the view and all its ancestors to be visible and attached to a window.
		if (!v.isShown()) throw new AssertionError("not on screen: " + v);
		int[] at = new int[2];
		// getLocationInWindow gives window coordinates, which match the root view that receives
		// the events.
		v.getLocationInWindow(at);
		finger(v.getRootView(), at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
	}

	/**
	 * On a 3串1 slip, a real touch on the remove control of the row that shows this text: that row is gone, and the
	 * other two make one 2串1 bet of 2 yuan with this prize.
	 */
	protected void removeOneOfThree(Activity slip, String shown, String prize) {
		assertEquals("3串1", text(slip, R.id.mcn));
		ViewGroup bets = (ViewGroup) slip.findViewById(R.id.bet_list);
		View row = null;
		for (int i = 0; i < bets.getChildCount(); i++)
			if (texts(bets.getChildAt(i)).toString().contains(shown)) row = bets.getChildAt(i);
		if (row == null) throw new AssertionError(shown + " not on the slip: " + texts(bets));
		touch(row.findViewById(R.id.delate_andLet_tv));
		// Checked again after the touch: the text must no longer appear anywhere in the bet list.
		if (texts(bets).toString().contains(shown)) throw new AssertionError(shown + " still on the slip: " + texts(bets));
		assertEquals("2串1", text(slip, R.id.mcn));
		// After the removal the two remaining rows form a single bet, so the total drops to 2
		// yuan.
		assertEquals("共2元", text(slip, R.id.notice_tv));
		assertEquals("预计奖金：" + prize + "元", text(slip, R.id.notice_BonusTv));
	}

	/** A finger down and up at (x, y) of the view that receives it. */
	private void finger(View receiver, float x, float y) {
		// Both events share the down time t; the up event comes 50 ms later, which reads as a tap
		// rather than a long press.
		long t = SystemClock.uptimeMillis();
		receiver.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		receiver.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// A view runs its click handler from a task posted on ACTION_UP, so the looper must be run
		// for the click to take effect.
		settle(100);
	}

	/** Taps the view; returns the screen it opens. */
	protected BaseActivity tapAndFollow(View v) {
		// Earlier started activities are dropped, so follow() returns the one this click starts,
		// or null if it starts none.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		v.performClick();
		// The cast assumes a BaseActivity; a null result passes through unchanged.
		return (BaseActivity) follow();
	}

	/** The first TextView under v that shows exactly the text. */
	protected static View withText(View v, String text) {
		// The search is depth first, checking a view before its children, and the text must match
		// exactly.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = withText(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		return null;
	}

	/** Every TextView text under the view, in layout order. */
	protected static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// Visibility is checked on each TextView itself, not on its parents; buttons and edit
		// fields are TextViews, so they are collected too.
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
	}

	/** Draws the activity's window into target/<name>.png. */
	protected static File screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView().getRootView();
		// A window that has not been laid out falls back to 480 by 800.
		int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
		// Measured and laid out at exactly that size before drawing, so a root that was never laid
		// out still draws.
		root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist
		// or FileOutputStream throws.
		File f = new File("target", name + ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}
}
