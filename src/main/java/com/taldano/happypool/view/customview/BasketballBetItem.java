/*
 * Displays one basketball bet row with a host side and a guest side and reports taps on each side.
 * initView inflates basketball_bet_item into this layout and caches its views, and the text
 * setters fill them. setOnClickListener routes taps on the host and guest containers to the
 * OnItemPartClickListener given through setOnItemPartClickListener.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldano.happypool.R;

public class BasketballBetItem extends LinearLayout {
	private TextView tv_play_name;
	private TextView tv_number;
	private TextView tv_time;
	private TextView tv_host_desc;
	private TextView tv_team_host;
	private TextView tv_host_result;
	private TextView tv_guest;
	private TextView tv_guest_desc;
	private TextView tv_guest_result;
	
	private RelativeLayout rl_host;
	private RelativeLayout rl_guest;
	
	/**
	 * The click handlers call this without a null check, so it has to be set before the host or
	 * guest area can be tapped.
	 */
	private OnItemPartClickListener listener;

	public void setOnItemPartClickListener(final OnItemPartClickListener listener) {
		this.listener = listener;
	}

	public BasketballBetItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public BasketballBetItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Only this constructor wires the host and guest click handlers; the constructors that take
	 * attributes leave both areas without listeners.
	 */
	public BasketballBetItem(Context context) {
		super(context);
		initView(context);
		setOnClickListener();
	}

	/**
	 * Must run after initView, because rl_host and rl_guest are null until the layout is inflated.
	 * Host taps map to onLeftClicked and guest taps map to onRightClicked.
	 */
	private void setOnClickListener() {
		rl_host.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onLeftClicked();
			}
		});
		rl_guest.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onRightClicked();
			}
		});
	}


	private void initView(Context context) {
		View view = View.inflate(context, R.layout.basketball_bet_item, this);
		tv_play_name = (TextView) view.findViewById(R.id.tv_play_name);
		tv_number = (TextView) view.findViewById(R.id.tv_number);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		
		
		tv_host_desc = (TextView) view.findViewById(R.id.tv_host_desc);
		tv_team_host = (TextView) view.findViewById(R.id.tv_team_host);
		tv_host_result = (TextView) view.findViewById(R.id.tv_host_result);
		
		tv_guest = (TextView) view.findViewById(R.id.tv_guest);
		tv_guest_desc = (TextView) view.findViewById(R.id.tv_guest_desc);
		tv_guest_result = (TextView) view.findViewById(R.id.tv_guest_result);
		
		rl_host = (RelativeLayout) view.findViewById(R.id.rl_host);
		rl_guest = (RelativeLayout) view.findViewById(R.id.rl_guest);

	}
	
	/**
	 * Callback for the two halves of the row: left is the host area and right is the guest area.
	 */
	public interface OnItemPartClickListener{
		public void onLeftClicked();
		public void onRightClicked();
	}
	
	public void setPlayName(String playName){
		tv_play_name.setText(playName);
	}
	
	public void setNumber(String number){
		tv_number.setText(number);
	}
	
	public void setTime(String time){
		tv_time.setText(time);
	}
	public void setHost(String host){
		tv_team_host.setText(host);
	}

	public void setHostDesc(String hostDesc){
		tv_host_desc.setText(hostDesc);
	}
	public void setHostResult(String hostResult){
		tv_host_result.setText(hostResult);
	}
	
	/**
	 * Writes the guest team name into tv_guest; the guest description and result have their own
	 * setters.
	 */
	public void setGuest(String guest){
		tv_guest.setText(guest);
	}

	public void setGuestResult(String guestResult){
		tv_guest_result.setText(guestResult);
	}
	public void setGuestDesc(String guestDesc){
		tv_guest_desc.setText(guestDesc);
	}
}
