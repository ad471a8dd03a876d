package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the umeng share SDK (com.umeng.socialize.weixin.view.WXCallbackActivity), the base of the
 * app's wxapi.WXEntryActivity. There is no WeChat share to hand the callback to, so it closes at once.
 */
public class WXCallbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
