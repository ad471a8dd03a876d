/*
 * Subclasses ForegroundColorSpan without adding behaviour; it colours spanned text with the
 * constructor's color.
 */
package com.taldano.happypool.view.customview;

import android.text.style.ForegroundColorSpan;

/**
 * 标题文字颜色（AnalyzeNewFragment 只声明了此类型的字段）。
 */
public class AlphaForegroundColorSpan extends ForegroundColorSpan {

	public AlphaForegroundColorSpan(int color) {
		super(color);
	}
}
