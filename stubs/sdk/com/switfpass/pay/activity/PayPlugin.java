package com.switfpass.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.switfpass.pay.bean.RequestMsg;

/**
 * Stand-in for the SwiftPass pay SDK (com.switfpass.pay.activity.PayPlugin). A billing stand-in: it takes
 * no payment and answers unpaid. unifiedAppPay / unifiedH5Pay open this empty screen for a result; it
 * closes at once with RESULT_CANCELED and the extra "resultCode" = "cancel". That reaches the caller's
 * Activity.onActivityResult (BaseActivity → onUpayResult), and its onResume runs again, as after a real pay.
 * The manifest must declare it: <activity android:name="com.switfpass.pay.activity.PayPlugin" />.
 * Test hook (for tests only, in package com.switfpass.pay.activity): set testAnswer to a resultCode
 * ("success" answers RESULT_OK); the next answer uses it once, then it is cleared. Nothing else sets it.
 */
public class PayPlugin extends Activity {
	public static final int REQUEST_CODE = 0x5f;
	static String testAnswer;

	/**
	 * Neither method reads msg; the SwiftPass SDK starts the payment from the request's token id
	 * and trade type.
	 */
	public static void unifiedAppPay(Activity activity, RequestMsg msg) {
		activity.startActivityForResult(new Intent(activity, PayPlugin.class), REQUEST_CODE);
	}

	public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
		activity.startActivityForResult(new Intent(activity, PayPlugin.class), REQUEST_CODE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String answer = testAnswer == null ? "cancel" : testAnswer;
		testAnswer = null;
		setResult("success".equals(answer) ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra("resultCode", answer));
		finish();
	}
}
