/*
 * A view drawn as a rounded track with a round knob, which flips an on/off flag on each click and
 * tells a listener. flushButtonState sets the flag without notifying, so code can sync the display
 * without causing a callback loop.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 开关按钮：点击切换开/关，保存当前状态并通知监听者。
 */
public class ToogleButton extends View implements View.OnClickListener {

	private boolean toogleState;
	private OnToggleStateChangedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public interface OnToggleStateChangedListener {
		void onToogleStateChanged(boolean toogleState);
	}

	public ToogleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The view is its own click handler, so any later setOnClickListener call would replace
		// the toggling.
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The state flips and is redrawn before the listener runs, so the listener sees the new
		// value.
		toogleState = !toogleState;
		invalidate();
		if (listener != null) {
			listener.onToogleStateChanged(toogleState);
		}
	}

	/** 只刷新显示状态，不通知监听者 */
	public void flushButtonState(boolean state) {
		toogleState = state;
		invalidate();
	}

	public void setOnToggleStateChangedListener(OnToggleStateChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		// The default size is 50 x 26 dp (100 x 52 px at density 2); resolveSize gives way to
		// exact or smaller parent limits.
		setMeasuredDimension(resolveSize((int) (50 * dp), widthMeasureSpec), resolveSize((int) (26 * dp), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The corner radius is half the height, so the track has fully round ends.
		float h = getHeight(), w = getWidth(), r = h / 2;
		rect.set(0, 0, w, h);
		paint.setColor(toogleState ? Color.parseColor("#d72c15") : Color.parseColor("#cccccc"));
		canvas.drawRoundRect(rect, r, r, paint);
		paint.setColor(Color.WHITE);
		// The knob is centred r from the right edge when on and r from the left when off, with a
		// radius 2 px smaller than the track's end.
		canvas.drawCircle(toogleState ? w - r : r, r, r - 2, paint);
	}
}
