/*
 * Shared steps for the account tests: start the launcher activity with its first-run guide set
 * aside, make accounts through LotteryServer requests, sign in through the side menu, and reach a
 * bet slip from the hall. Tests call start() first so that the started-activity queue holds only
 * what their own taps open. The fragment in menu_frame is what the tests read to tell signed-in
 * (BodyFragment5_home) from signed-out (LoginFragment). backTo() plays the pause and resume that
 * Android would give the hall when the screens above it close.
 */
package com.taldano.happypool.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;

import androidx.test.platform.app.InstrumentationRegistry;

import com.taldano.happypool.AppHarness;
import com.taldano.happypool.R;
import com.taldano.happypool.stub.LotteryServer;
import com.taldano.happypool.utils.DES;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.fragment.BodyFragment5_home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONObject;

import org.robolectric.RuntimeEnvironment;

/** Steps the account screens' tests share: the hall past its first-run guide, the next screen, back to the hall. */
public abstract class AccountScreens extends AppHarness {

	/** The launcher activity, with the first-run guide it opens left aside (the guide is a job of its own). */
	protected GdActivity start() {
		GdActivity gd = launch();
		// Clearing the shadow application's queue of started intents drops the guide that launch()
		// opened, so the next activity a test takes is one its own tap started.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return gd;
	}

	/** An account made by the test's own calls to the server stand-in (SMS code, then RegisterApp); returns its phone. */
	protected static String account(String password) throws Exception {
		// Builds an 11-digit phone number from "137" and 8 zero-padded digits of the microsecond
		// clock. For example, nanoTime 123456789012345 gives /1000 = 123456789012, and %100000000
		// = 56789012, so the phone is "13756789012".
		return account("137" + String.format("%08d", System.nanoTime() / 1000 % 100000000L), password);
	}

	/**
	 * The code request must come before RegisterApp, because the register call carries
	 * LotteryServer.sms(name), the code issued for that name. The nickname is "n" plus name from
	 * index 7 on, which for an 11-digit phone is its last four digits, as in "n9012".
	 */
	protected static String account(String name, String password) throws Exception {
		post("Phone.StoreAccount/api/VerCode/GetAppRegisterOrResetPassVerCode", new JSONObject().put("Mobile", name).put("TypeService", 17));
		post("Phone.StoreAccount/api/Account/RegisterApp", new JSONObject().put("UserName", name)
				.put("Password", DES.getRegister_Des(password)).put("VCode", LotteryServer.sms(name)).put("NickName", "n" + name.substring(7)));
		return name;
	}

	/** Signs in through the side menu's form; true when the account overview replaced it. */
	protected boolean signIn(GdActivity gd, String name, String password) {
		((EditText) gd.findViewById(R.id.et_phonename)).setText(name);
		((EditText) gd.findViewById(R.id.et_pwd)).setText(password);
		gd.findViewById(R.id.login_tv_id).performClick();
		// Returns false instead of failing when the overview never appears within the wait. This
		// lets ForgetPwdTest assert that an old password no longer signs in.
		return waitUntil(() -> menu(gd) instanceof BodyFragment5_home, 5000);
	}

	/** From the hall: 山东11选5, a random pick, 确定: the bet slip, once it knows the issue on sale. */
	protected Activity betSlip(GdActivity gd) {
		ListView hall = gd.findViewById(R.id.hallListview);
		// The hall fills from the server, so the test waits up to 8000 for the lottery's name
		// before it looks for its cell.
		assertTrue(waitUntil(() -> texts(hall).contains("山东11选5"), 8000));
		cell(hall, "山东11选5").performClick();
		Activity pick = next();
		pick.findViewById(R.id.ll_ball_random).performClick();
		pick.findViewById(R.id.affirm_next_btn).performClick();
		// The slip counts as ready only once its middle area shows the issue deadline text
		// ("期截止"), that is, once the issue on sale has arrived.
		Activity slip = next();
		assertTrue(waitUntil(() -> texts(slip.findViewById(R.id.activity_main_middle)).toString().contains("期截止"), 5000));
		return slip;
	}

	/**
	 * Depth-first search for the first lottery_left or lottery_right cell whose texts contain the
	 * given text. A matching cell is returned without looking inside it. A leaf view runs the loop
	 * zero times, and null means no cell matched anywhere below v.
	 */
	private static View cell(View v, String text) {
		if ((v.getId() == R.id.lottery_left || v.getId() == R.id.lottery_right) && texts(v).contains(text)) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View c = cell(((ViewGroup) v).getChildAt(i), text);
			if (c != null) return c;
		}
		return null;
	}

	/** The screens above have closed: the hall comes to the front again, as Android resumes it. */
	protected void backTo(GdActivity gd) {
		// Pause before resume follows the lifecycle order, so the hall's onResume runs as it would
		// on a real return. settle(500) then gives the work that onResume started time to finish.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(gd);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(gd);
		settle(500);
	}

	/**
	 * Null when no fragment sits in menu_frame; otherwise its class shows whether the side menu
	 * holds the login form or the account overview.
	 */
	protected static Fragment menu(GdActivity gd) {
		return gd.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
	}
}
