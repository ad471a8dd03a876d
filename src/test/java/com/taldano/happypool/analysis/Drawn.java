/*
 * A Canvas that records what a view draws on it while still drawing into a bitmap of the view's
 * size: every drawText call's string and box, and every drawRect and drawRoundRect rectangle, in
 * call order. after() draws the view several times, each time on a fresh canvas, and returns the
 * last one, so only the final frame's records remain. contrast() gives the ratio of two colours'
 * relative luminance.
 */
package com.taldano.happypool.analysis;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** What a chart view drew in its last frame, after the screen drew it again and again: its bars and its texts with their place. */
class Drawn extends Canvas {

	final List<RectF> rects = new ArrayList<RectF>();
	final List<RectF> texts = new ArrayList<RectF>(); // each text's extent: from x over its width, from its ascent to its descent
	final List<String> strings = new ArrayList<String>();

	private Drawn(View v) {
		// The size is at least 1 by 1, because a bitmap cannot have a zero width or height and the
		// view may not be laid out yet.
		super(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888));
	}

	static Drawn after(View v, int frames) {
		Drawn c = null;
		for (int k = 0; k < frames; k++) v.draw(c = new Drawn(v));
		return c;
	}

	/** The text ending in that word. */
	RectF text(String end) {
		// Searches from the last text drawn, so the latest draw of a matching text wins.
		for (int k = strings.size() - 1; k >= 0; k--) if (strings.get(k).endsWith(end)) return texts.get(k);
		throw new AssertionError(end + " not drawn in " + strings);
	}

	@Override
	public void drawText(String text, float x, float y, Paint paint) {
		strings.add(text);
		// Paint.ascent is negative, so y plus ascent is the text's top edge.
		texts.add(new RectF(x, y + paint.ascent(), x + paint.measureText(text), y + paint.descent()));
		super.drawText(text, x, y, paint);
	}

	@Override
	public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
		// The rect is copied because the caller may change it for the next shape it draws.
		rects.add(new RectF(rect));
		super.drawRoundRect(rect, rx, ry, paint);
	}

	@Override
	public void drawRect(float left, float top, float right, float bottom, Paint paint) {
		rects.add(new RectF(left, top, right, bottom));
		super.drawRect(left, top, right, bottom, paint);
	}

	/** The contrast ratio of two colours, as WCAG defines it. */
	static double contrast(int a, int b) {
		double la = luminance(a), lb = luminance(b);
		return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
	}

	private static double luminance(int c) {
		double l = 0;
		int[] rgb = { Color.red(c), Color.green(c), Color.blue(c) };
		double[] w = { 0.2126, 0.7152, 0.0722 };
		for (int k = 0; k < 3; k++) {
			double s = rgb[k] / 255.0;
			// Each channel is linearised before weighting: white gives 1 and black gives 0, so
			// their contrast is 1.05 / 0.05 = 21.
			l += w[k] * (s <= 0.03928 ? s / 12.92 : Math.pow((s + 0.055) / 1.055, 2.4));
		}
		return l;
	}
}
