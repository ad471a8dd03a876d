/*
 * Receives WeChat Pay results. The WeChat API object dispatches the launching intent to onReq or
 * onResp, and onResp stores the result code, shows a toast and closes the activity.
 */
package com.taldano.happypool.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.view.customview.MyToast;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "WXPayEntryActivity";
	
    private IWXAPI api;
    
	private TextView tvMoney;
	private TextView tvOrderNo;
	private TextView tvOrderTime;
	private RelativeLayout mLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		// Passing this makes the SDK call onReq or onResp with the parsed request or response.
		api.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		// Other response types are ignored and leave the activity open.
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			// Stores errCode under the wxpay string key so other screens can read the outcome
			// after this activity finishes.
			SPUtil.putInt(App.res.getString(R.string.wxpay), resp.errCode);
			
			// In the WeChat SDK, 0 means success and -2 means the user cancelled; any other code
			// is shown together with errStr when that is present.
			switch (resp.errCode) {
			case 0:
				MyToast.showTestToast(this, "支付成功");
				break;
			case -2:
				MyToast.showTestToast(this, "支付已取消");
				break;
			default:
				String temp = "支付结果 ："+"[code] " + resp.errCode;
				if(!TextUtils.isEmpty(resp.errStr)){
					temp += " [errStr] : "+resp.errStr;
				}
				MyToast.showTestToast(this, temp);
				break;
			}
			finish();
		}
	}
}
