/*
 * A Dialog that inflates the c_praise_dialog layout, with its title, content text, edit field, two
 * buttons and divider. init() caches those views, and the getters return them so callers can fill
 * in text and attach listeners before showing it. makeVisible sets one visibility on many views.
 */
package com.taldano.happypool.utils.ui_utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldano.happypool.R;

public class PraiseDialog extends Dialog {
	private Button btn_left, btn_right;
	private TextView content_tv, temp_button;
	private TextView title_tv;
	private  LinearLayout title_ll,middle_llayout;
	private EditText dialog_editText;
	private View viewline;
	
	/**
	 * Applies the dialog_theme style, runs init(), then turns off dismissal by touching outside.
	 */
	public PraiseDialog(Context context) {
		super(context, R.style.dialog_theme);  
	    init();
	    setCanceledOnTouchOutside(false);
	}
	/**
	 * Does not call init(), so the getters all return null for dialogs made here.
	 */
	public PraiseDialog(Context context, int theme) {
		super(context, theme);
	    setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Runs init() but keeps the default outside-touch cancelling.
	 */
	public PraiseDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
	}
	/**
	 * setContentView comes first so that each findViewById looks inside this layout; an id absent
	 * from it leaves its field null.
	 */
	private void init(){
		setContentView(R.layout.c_praise_dialog);

		title_tv = (TextView)findViewById(R.id.dialog_title_tv);
		content_tv = (TextView)findViewById(R.id.dialog_tv_content);
		temp_button = (TextView)findViewById(R.id.temp_button);
		btn_left = (Button)findViewById(R.id.dialog_btn_left);
		btn_right = (Button)findViewById(R.id.dialog_btn_right);
		dialog_editText = (EditText)findViewById(R.id.dialog_editText);
		viewline = findViewById(R.id.v_line0);
		title_ll = (LinearLayout)findViewById(R.id.dialog_title_ll);
		middle_llayout = (LinearLayout)findViewById(R.id.middle_llayout);
	}
	
	public View getViewline() {
		return viewline;
	}

	public EditText getEditText() {
		return dialog_editText;
	}

	public TextView getContent_tv() {
		return content_tv;
	}

	public Button getBtn_left() {
		return btn_left;
	}

	public Button getBtn_right() {
		return btn_right;
	}

	public TextView getTitle_tv() {
		return title_tv;
	}
	
	public TextView getTemp_button() {
		return temp_button;
	}
	/**
	 * 隐藏或者显示控件
	 * @param Visibility   View.VISIBLE, View.INVISIBLE or View.GONE
	 * @param views          控件
	 */
	public void makeVisible(int Visibility, View... views){
		// Applies the given visibility to each view; an empty call changes nothing, and a null
		// view throws.
		for(View view : views){
			view.setVisibility(Visibility);
		}
	}

}
