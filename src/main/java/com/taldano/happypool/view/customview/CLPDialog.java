/*
 * Builds a loading dialog with an animated image and a message, held in one static instance.
 * createDialog creates and configures it, and the instance methods act on that static dialog
 * rather than on this, so createDialog must run first.
 */
package com.taldano.happypool.view.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldano.happypool.R;

public class CLPDialog extends Dialog {

	private static CLPDialog CLPDialog = null;
	private Context context = null;

	public CLPDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CLPDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CLPDialog createDialog(Context context) {
		CLPDialog = new CLPDialog(context, R.style.dialog);
		CLPDialog.setContentView(R.layout.clp_dialog);
		CLPDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		CLPDialog.setCanceledOnTouchOutside(false);
		return CLPDialog;
	}

	/**
	 * Starts the frame animation once the window has focus; it runs on every focus change and
	 * requires loadingImageView's background to be an AnimationDrawable.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		if (CLPDialog == null) {
			return;
		}
		ImageView imageView = (ImageView) CLPDialog
				.findViewById(R.id.loadingImageView);
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView
				.getBackground();
		animationDrawable.start();
	}

	/**
	 * Ignores the title and returns the shared dialog for chaining.
	 */
	public CLPDialog setTitile(String strTitle) {
		return CLPDialog;
	}

	public CLPDialog setMessage(String strMessage) {
		TextView tvMsg = (TextView) CLPDialog.findViewById(R.id.id_tv_loadingmsg);

		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}

		return CLPDialog;
	}
}
