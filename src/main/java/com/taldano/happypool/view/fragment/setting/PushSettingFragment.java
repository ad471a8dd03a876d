/*
 * Shows and edits the user's push notification settings with four check boxes: the master switch,
 * win, action and information pushes. onCreate binds the boxes and requests the stored config. The
 * reply arrives in onMessageReceived under GetConfingCode and sets each box from "1"/"0" strings.
 * Check listeners are attached only by the touch listener, so these programmatic setChecked calls
 * send nothing back. After a box has been touched, each change reads all four boxes into the
 * IsPush strings and posts them through updatepush, whose reply returns under UpdateConfingCode.
 */
package com.taldano.happypool.view.fragment.setting;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.Pushbean;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;
import com.taldano.happypool.utils.PushUtil;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushSettingFragment extends BaseFragment{
	private static final String TAG = "PushSettingFragment";
	
	private CheckBox PushBtn;
	private CheckBox PushWinMsg;
	private CheckBox PushActionMsg;
	private CheckBox pushInformationMsg;//资讯类推送
	private String UserId;
	/**
	 * Request codes passed to submitData and matched against msg.what in onMessageReceived, so the
	 * config fetch (11) and the update (12) can be told apart.
	 */
	private final int GetConfingCode=11;	
	private final int UpdateConfingCode=12;	
	
	/**
	 * Flag strings sent to the server, "1" for checked and "0" for unchecked. Only
	 * getPushBtnStates fills them, so they stay null until a box change runs it.
	 */
	private String IsPush;
	private String IsPushDraw;
	private String IsPushActive;
	private String IsPushInformation;//资讯类推送 
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pushsetting_fragment);
		setTitleNav("推送设置",R.drawable.base_titile_backe, 0);
		InitViews();	
		
		GetPushConfig();
	}
	private void GetPushConfig() {
		Map<String, Object> params = new HashMap<String, Object>();
		
		AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
		if (helper.queryCurrentAccount().UserId != null) {
			UserId = helper.queryCurrentAccount().UserId;
		}
		
		params.put("UserId", UserId);
		
		submitData(GetConfingCode, GloableParams.ACCOUNT_WEBAPI_URL + "api/Push/GetPushConfig", params);
	}
	private void InitViews()
	{
		PushBtn = (CheckBox)findViewById(R.id.push_btn);
		PushWinMsg= (CheckBox)findViewById(R.id.push_win_msg);
		PushActionMsg= (CheckBox)findViewById(R.id.push_action_msg);
		pushInformationMsg=(CheckBox)findViewById(R.id.push_information_msg);
		
		// The check listeners are only attached once the user touches a box
		PushBtn.setOnTouchListener(onTouchListener);
		PushWinMsg.setOnTouchListener(onTouchListener);
		PushActionMsg.setOnTouchListener(onTouchListener);
		pushInformationMsg.setOnTouchListener(onTouchListener);
	}

	/**
	 * Shared by all four boxes. The master box copies its state into the three sub boxes and
	 * disables them when it is off. For example, unchecking push_btn unchecks and greys out the
	 * others, and then all four flags are posted as "0". A sub box whose listener is already
	 * attached also reacts to this cascade and posts its own update first.
	 */
	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.push_btn:
					PushWinMsg.setChecked(PushBtn.isChecked());
					PushActionMsg.setChecked(PushBtn.isChecked());
					pushInformationMsg.setChecked(PushBtn.isChecked());
				
					PushWinMsg.setEnabled(PushBtn.isChecked());
					PushActionMsg.setEnabled(PushBtn.isChecked());
					pushInformationMsg.setEnabled(PushBtn.isChecked());
					
					getPushBtnStates();
				break;
			case R.id.push_win_msg:
				getPushBtnStates();
				break;
			case R.id.push_action_msg:
				getPushBtnStates();
				break;
			case R.id.push_information_msg:
				getPushBtnStates();
				break;
			default:
				break;
			}

			// Runs for every listed box, so a single change sends the full set of four flags, not
			// only the one that changed.
			updatepush(IsPush,  IsPushDraw,  IsPushActive,  IsPushInformation);
		}

		// Reads the current state of all four boxes rather than only the changed one, so the
		// posted set matches what is on screen.
		private void getPushBtnStates() {
			if (PushBtn.isChecked()) {
				IsPush = "1";
			} else {
				IsPush = "0";
			}
			if (PushWinMsg.isChecked()) {
				IsPushDraw = "1";
			} else {
				IsPushDraw = "0";
			}
			if (PushActionMsg.isChecked()) {
				IsPushActive = "1";
			} else {
				IsPushActive = "0";
			}
			if (pushInformationMsg.isChecked()) {
				IsPushInformation="1";
			} else {
				IsPushInformation="0";
			}
		}
	};
	
	

	/**
	 * Returns false so the touch is not consumed and the CheckBox still toggles. The listener is
	 * attached before that toggle happens, so the first tap already triggers an update.
	 */
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (v.getId()) {
			case R.id.push_btn:
				PushBtn.setOnCheckedChangeListener(checkedChangeListener);
				break;
			case R.id.push_win_msg:
				PushWinMsg.setOnCheckedChangeListener(checkedChangeListener);
				break;
			case R.id.push_action_msg:
				PushActionMsg.setOnCheckedChangeListener(checkedChangeListener);
				break;
			case R.id.push_information_msg:
				pushInformationMsg.setOnCheckedChangeListener(checkedChangeListener);
				break;
			default:
				break;
			}
			return false;
		}
	};
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);

		switch (msg.what) {		
		case GetConfingCode:
			switch (msg.arg1) {
			case 0:
				try {
					if (msg.obj != null) {
						JSONObject job = ((JSONObject) msg.obj);
						// Code 0 means success. Any other code shows the server's Message text as
						// a toast.
						int jobcode = job.getInt("Code");
						String retmsg = job.getString("Message");
						if (jobcode == 0) {
							Gson gson = new Gson();
							String jsonStr = job.toString();
							// The whole response object is mapped onto Pushbean, so the flag
							// fields are read from its top level.
							Pushbean pushbean = gson.fromJson(jsonStr,Pushbean.class);
							Log.i("sjs", "get----IsPush="+pushbean.IsPush+"--IsPushDraw="+pushbean.IsPushDraw+"--IsPushInfo="+pushbean.IsPushInfo+"--IsPushActive="+pushbean.IsPushActive);
							// Anything other than the exact string "1", including a missing field,
							// leaves the box unchecked.
							if (pushbean.IsPush!=null&&pushbean.IsPush.equals("1")) {
								PushBtn.setChecked(true);
							}else {
								PushBtn.setChecked(false);
							} 
							if (pushbean.IsPushDraw!=null&&pushbean.IsPushDraw.equals("1")) {
								PushWinMsg.setChecked(true);
							}else {
								PushWinMsg.setChecked(false);
							}
							if (pushbean.IsPushActive!=null&&pushbean.IsPushActive.equals("1")) {
								PushActionMsg.setChecked(true);
							}else {
								PushActionMsg.setChecked(false);
							}
							if (pushbean.IsPushInfo!=null&&pushbean.IsPushInfo.equals("1")) {
								pushInformationMsg.setChecked(true);
							}else {
								pushInformationMsg.setChecked(false);
							}
							
							// Re-syncs the push alias and tags with the fetched information flag,
							// in the same way updatepush does after a change.
							PushUtil.setAliasAndTags_withInformation(mActivity,"获取-时设置",pushbean.IsPushInfo);
							
						} else {
							Toast.makeText(mActivity, retmsg, Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					System.out.println("PushSettingFragment--e------->"+e.toString());
					Toast.makeText(mActivity, " [数据解析异常] :" + e.getMessage() , Toast.LENGTH_SHORT).show();
				}
				break;
			}
			// falls through to the result handling below
		case UpdateConfingCode:
			// Only arg1 0 is handled. Any other value shows nothing and falls out of the inner
			// switch.
			switch (msg.arg1) {
			case 0:
				try {
					if (msg.obj != null) {
						int jobcode = ((JSONObject) msg.obj).getInt("Code");
						if (jobcode == 0) {							
							MyToast.showTestToast(mActivity, "设置成功");
						}else
						{
							MyToast.showTestToast(mActivity, "设置失败");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					System.out.println("PushSettingFragment--e------->"+e.toString());
					Toast.makeText(mActivity, " [数据解析异常] :" + e.getMessage() , Toast.LENGTH_SHORT).show();
				}
				break;
			}
			break;	
		}
	}
	/**
	 * Posts the four flags with the stored UserId. It then updates the local push alias and tags
	 * right away, without waiting for the server's reply under UpdateConfingCode.
	 */
	private void updatepush(String IsPush,String IsPushDraw, String IsPushActive,String IsPushInformation) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserId", UserId);
		params.put("IsPush", IsPush);
		params.put("IsPushDraw", IsPushDraw);
		params.put("IsPushActive", IsPushActive);
		params.put("IsPushInfo",IsPushInformation);
		
		submitData(UpdateConfingCode,GloableParams.ACCOUNT_WEBAPI_URL + "api/Push/UpdatePushConfig", params);	
		
		PushUtil.setAliasAndTags_withInformation(mActivity,"更新时设置",IsPushInformation);
	}

}
