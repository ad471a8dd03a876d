package com.taldano.happypool.money;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.taldano.happypool.AppHarness;
import com.taldano.happypool.R;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.fragment.IdentityAuth.IdentityAuthFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The money screens' small helpers: the next screen the app opens, and the fragment it hosts. */
public abstract class MoneyHarness extends AppHarness {

	/** Taps the view (after dropping screens started before it) and returns the screen the app opens. */
	protected Activity open(android.view.View v) {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
		v.performClick();
		return next();
	}

	/** Authenticates through the side menu's 身份认证 row and the form; returns the success screen. */
	protected Activity authenticate(GdActivity home, String name, String id) {
		Activity form = open(home.findViewById(R.id.rel_auth));
		if (!(middle(form) instanceof IdentityAuthFragment)) throw new AssertionError("no identity form: " + middle(form));
		((EditText) form.findViewById(R.id.etUserName)).setText(name);
		((EditText) form.findViewById(R.id.etIdentityNO)).setText(id);
		return open(form.findViewById(R.id.btnCommit));
	}

	/** Authenticates, then binds 中国建设银行 6222021234567890123 (广东 深圳) through the side menu's bank row. */
	protected void bindCard(GdActivity home) {
		authenticate(home, "张三", "110101199003071234");
		Activity form = open(home.findViewById(R.id.rl_bind_bank_card));
		settle(1500);
		pick(form.findViewById(R.id.rel_Bank), "中国建设银行");
		((EditText) form.findViewById(R.id.et_CardNO)).setText("6222021234567890123");
		pick(form.findViewById(R.id.tv_Provinces), "广东");
		settle(1500);
		pick(form.findViewById(R.id.tv_city), "深圳");
		((EditText) form.findViewById(R.id.et_BankSub)).setText("科技园支行");
		open(form.findViewById(R.id.btnCommit));
	}

	/** The text a TextView of the activity shows. */
	protected static String text(Activity a, int id) {
		return ((android.widget.TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the view, then in the popup it opens taps the row that shows the text. */
	protected void pick(android.view.View anchor, String text) {
		anchor.performClick();
		android.widget.PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		android.widget.ListView list = w.getContentView().findViewById(R.id.popupwindow_list);
		java.util.List<String> seen = new java.util.ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			if (texts(row).contains(text)) {
				list.performItemClick(row, i, i);
				return;
			}
			seen.addAll(texts(row));
		}
		throw new AssertionError(text + " not in " + seen);
	}

	/** Waits for the app to start an activity, then builds it as Android would. */
	protected Activity next() {
		if (!waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 8000))
			throw new AssertionError("no screen opened; last toast: " + ShadowToast.getTextOfLatestToast());
		return follow();
	}

	/** The fragment shown in a host activity's middle area. */
	protected static Fragment middle(Activity host) {
		return ((FragmentActivity) host).getSupportFragmentManager().findFragmentById(R.id.activity_main_middle);
	}

	protected static String toast() {
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}
}
