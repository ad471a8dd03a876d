/*
 * Builds a centered dialog from the award_dialog layout that closes on an outside touch and
 * exposes its text view so callers can set the award text after construction.
 */
package com.taldano.happypool.view.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.taldano.happypool.R;

public class AwardDialog extends Dialog {

	public AwardDialog(Context context, int theme) {

		super(context, theme);
		View mView = View.inflate(context, R.layout.award_dialog, null);
		setContentView(mView);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		awardText = (TextView) mView.findViewById(R.id.awardText);
		setCanceledOnTouchOutside(true);
	}
	public TextView awardText;

}
