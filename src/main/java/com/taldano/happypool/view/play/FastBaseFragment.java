/*
 * Abstract base fragment that inflates a layout chosen by the subclass, calls randomBall when the
 * device is shaken, and shows one reusable notice dialog. onCreateView inflates the layout and
 * then calls onInitView, onInitListener and onLoadDate in that order. The accelerometer listener
 * and the isTop flag follow the resume/pause cycle, and updateDialog does nothing outside that
 * window.
 */
package com.taldano.happypool.view.play;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.utils.ui_utils.CDialogs;
import com.taldano.happypool.view.play.ballplay.ShakeListener;

public abstract class FastBaseFragment extends BBaseFregment{
	

	 /**监听器**/  
    protected SensorManager mManager;  
    /**
     * Replaced with a new ShakeListener on every resume and unregistered on pause. It is null
     * until the first onResume.
     */
    protected SensorEventListener mListener;
	protected abstract void onInitView();

	protected void onInitListener(){
	}

	protected void onLoadDate(){}

	protected abstract int onSetContainerViewId();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		 // Has to be set before onResume registers the sensor listener; onCreate comes first in
		 // the fragment lifecycle.
		 mManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
	}
	
	protected Context context;
	protected View containerView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// The view is not attached to container here; the fragment framework adds the returned
		// view. Subclasses can read containerView in onInitView because the three hooks run after
		// this assignment.
		containerView = inflater.inflate(onSetContainerViewId(), container,false);
		onInitView();
		onInitListener();
		onLoadDate();
		return containerView;
	}
	public static final int HISTORYDATA= 1;
	public static final int CURRENTDATA= 2;
	public static final int UPDATAISSUE= 3;
	public static final int MISSING= 4;
	public static final int LOTTERYRESULT= 55;
	public static final int TENLIST= 6;
	public static final int DRAWNUMBER =165;

	protected abstract void randomBall();

	private void registerLister() {  
        // Each shake that ShakeListener reports calls randomLottery, which forwards to the
        // subclass's randomBall. The listener is registered with the accelerometer at the fastest
        // sampling rate.
        mListener = new ShakeListener(getActivity()) {
			@Override
			public void randomLottery() {
				FastBaseFragment.this.randomBall();
			}
		};
        // 注册加速重力传感器监听，  
        mManager.registerListener(mListener, mManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);  
    }  
  
    private void unRegisterLister() {  
        mManager.unregisterListener(mListener);  
    }  
	
	/**
	 * True only between onResume and onPause, so updateDialog shows nothing while the fragment is
	 * paused.
	 */
	protected boolean isTop = false;
	@Override
	public void onPause() {
		super.onPause();
        unRegisterLister();
		isTop = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		isTop = true;
        registerLister();
	}

	public CDialogs informDialog;
	@Override
	protected void updateDialog(String titleStr, String  msgStr){
		if(isTop){
			// The dialog is built and shown only when none is showing. Later calls rewrite the text
			// of the open dialog. Confirm dismisses it and nulls the field, so the next call builds a
			// new one.
			if (informDialog==null || !informDialog.isShowing()) {
				informDialog = new CDialogs(mActivity,R.style.dialog_theme);
				informDialog.setContentView(View.inflate(mActivity, R.layout.dialog_one_vhawk2, null));
				((TextView)informDialog.getWindow().findViewById(R.id.tv_title)).setTextColor(App.res.getColor(R.color.black_2a2a2a));
				((TextView)informDialog.getWindow().findViewById(R.id.tv_msg)).setTextColor(App.res.getColor(R.color.black_2c2c2c));
				((TextView)informDialog.getWindow().findViewById(R.id.tv_confirm)).setText(mActivity.getResources().getString(R.string.bet_affirm_text));
				informDialog.getWindow().findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						 if ( informDialog != null) {
							 informDialog.dismiss();
							 informDialog = null;
	                        }
					}
				});
				informDialog.show();
			}
			
			// Sizing runs on every call, for a new or a reused dialog. The width is 0.75 of the
			// display width, truncated, so a 1080-pixel display gives 810.
			Window window = informDialog.getWindow();
			WindowManager.LayoutParams layoutParams = window.getAttributes();  
			WindowManager m = getActivity().getWindowManager();  
	        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高s  
	        layoutParams.width  = (int) (d.getWidth() * 0.75);
	        window.setAttributes(layoutParams);

			// An empty or null string leaves the current title or message as it is.
			if (!TextUtils.isEmpty(titleStr)){
							((TextView)window.findViewById(R.id.tv_title)).setText(titleStr);
			}

			if (!TextUtils.isEmpty(msgStr)) {
				((TextView) window.findViewById(R.id.tv_msg)).setText(msgStr);
			}
		}
	}
	
	
	/**
	 * Evaluates to 10000. It is public and non-final, so subclasses can read or reassign it.
	 */
	public int updataTimeIntervalUnit = 10*1000; 

}
