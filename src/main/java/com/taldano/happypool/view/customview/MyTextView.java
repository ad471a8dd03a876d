/*
 * Shows a string with every occurrence of one substring drawn in a given colour, using foreground
 * colour spans on a SpannableString.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可以把文字中指定的片段标成另一种颜色的 TextView。
 */
public class MyTextView extends TextView {

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 显示 text，并把其中每一处 specifiedTexts 标成 color
	 */
	public void setSpecifiedTextsColor(String text, String specifiedTexts, int color) {
		SpannableString ss = new SpannableString(text);
		if (!TextUtils.isEmpty(specifiedTexts)) {
			// Each new search starts at the end of the last match, so matches never overlap: for
			// text "aaaa" and "aa" the spans cover [0,2) and [2,4). A null or empty substring
			// leaves the text uncoloured.
			int start = text.indexOf(specifiedTexts);
			while (start >= 0) {
				int end = start + specifiedTexts.length();
				ss.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				start = text.indexOf(specifiedTexts, end);
			}
		}
		setText(ss);
	}
}
