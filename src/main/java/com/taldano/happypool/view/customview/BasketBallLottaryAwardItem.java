/*
 * Shows one basketball lottery result row. Each constructor inflates basketball_lottery_award_item
 * into this LinearLayout through initView and caches its text views. The public setters then write
 * the play name, time, team names, result text and colors straight into those views, so they can
 * be called any time after construction.
 */
package com.taldano.happypool.view.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldano.happypool.R;

public class BasketBallLottaryAwardItem extends LinearLayout {
	private TextView tv_play_name;
	private TextView tv_time;
	private TextView tv_team_host;
	private TextView tv_result;
	private TextView tv_result_point;
	private TextView tv_team_guest;
	

	@SuppressLint("NewApi")
	public BasketBallLottaryAwardItem(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public BasketBallLottaryAwardItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BasketBallLottaryAwardItem(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		// Passing this as the root attaches the inflated children directly under this layout, so
		// the lookups below search the new children.
		View view = View.inflate(context, R.layout.basketball_lottery_award_item, this);
		tv_play_name = (TextView) view.findViewById(R.id.tv_play_name);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		tv_team_host = (TextView) view.findViewById(R.id.tv_team_host);
		tv_result = (TextView) view.findViewById(R.id.tv_result);
		tv_result_point = (TextView) view.findViewById(R.id.tv_result_point);
		tv_team_guest = (TextView) view.findViewById(R.id.tv_team_guest);
	}
	
	public void setPlayName(String playName){
		tv_play_name.setText(playName);
	}
	
	public void setTime(String time){
		tv_time.setText(time);
	}
	public void setHostTeamName(String hostName){
		tv_team_host.setText(hostName);
	}
	
	public void setResult(String result){
		tv_result.setText(result);
	}
	
	public void setResultPoint(String resultPoint){
		tv_result_point.setText(resultPoint);
	}
	
	public void setGuestTeamName(String guestName){
		tv_team_guest.setText(guestName);
	}
	
	public void setPlayNameBackground(int color){
		tv_play_name.setBackgroundColor(color);
	}
	/**
	 * Colors the result and its point text together so the two always match; the play-name
	 * background is set separately.
	 */
	public void setResultTextColor(int color){
		tv_result.setTextColor(color);
		tv_result_point.setTextColor(color);
	}

}
