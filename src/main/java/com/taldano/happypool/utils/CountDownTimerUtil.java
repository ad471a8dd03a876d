/*
 * Counts a button down over the given number of seconds, one tick per second. The button's text
 * and background are captured at construction and restored, with the button enabled, on finish or
 * through onCancel.
 */
package com.taldano.happypool.utils;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.widget.Button;

public class CountDownTimerUtil extends CountDownTimer
{
	private Button                btnCode;
	private String                btnText;
	private Drawable background;
	
	public CountDownTimerUtil(long second, Button btnCode)
	{
		super(second * 1000, 1000);
		this.btnCode = btnCode;
		btnText = btnCode.getText().toString();
		background =btnCode.getBackground();
	}
	
	@Override
	public void onFinish()
	{
		btnCode.setEnabled(true);
		btnCode.setText(btnText);
		
		btnCode.setBackgroundDrawable(background);
		
	}
	// 在倒计时过程中，获取剩余的时间millisUntilFinished
	@Override
	public void onTick(long millisUntilFinished) {
		System.out.println(""+millisUntilFinished/1000);
		// Integer division shows whole seconds left, so 4999 ms shows 4.
		btnCode.setText("" + millisUntilFinished / 1000);
	}
	
	public void onCancel()
	{

		// Cancels first so that no later tick overwrites the restored text.
		cancel();
		btnCode.setEnabled(true);
		btnCode.setText(btnText);
		
		btnCode.setBackgroundDrawable(background);
	}
}
