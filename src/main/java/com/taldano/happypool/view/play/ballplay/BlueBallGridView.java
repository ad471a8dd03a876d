/*
 * Grid of ball items that shows a floating bubble with the number under the finger while the user
 * presses or drags across it. One PopupWindow is built in the constructor and reused. A press or
 * move shows or moves it, a release hides it and reports the position and item to the listener,
 * and any other action hides it. Adapter items must be BallItemLinear, because each touched child
 * is cast to that type.
 */
package com.taldano.happypool.view.play.ballplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.utils.DensityUtil;

public class BlueBallGridView extends GridView {

	/**
	 * Optional; release events are reported only when one has been set.
	 */
	private OnActionUpListener onActionUpListener;

	public void setOnActionUpListener(OnActionUpListener onActionUpListener) {
		this.onActionUpListener = onActionUpListener;
	}

	private TextView ball;
	private PopupWindow pop;

	public BlueBallGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View rootView = View.inflate(context, R.layout.il__blue_gridview_item_pop, null);
		ball = (TextView) rootView.findViewById(R.id.ii_pretextView);
		pop = new PopupWindow(context);

		pop.setContentView(rootView);
		pop.setBackgroundDrawable(null);
		pop.setAnimationStyle(R.style.PopupAnimation_ball); // 为其设置一个弹出窗口动画
		pop.setHeight(DensityUtil.dip2px(context, 65));
		pop.setWidth(DensityUtil.dip2px(context, 40));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		int x = (int) ev.getX();
		int y = (int) ev.getY();
		boolean onTouchEvent = false;
		int pos = pointToPosition(x, y);
		// A touch that lands on no item hides the bubble and returns false without passing the
		// event to GridView.
		if (pos == INVALID_POSITION) {
			hiddenPop();
		} else {
			// getChildAt indexes visible children, so the first visible position is taken off the
			// adapter position. Items must be BallItemLinear.
			BallItemLinear view = (BallItemLinear) getChildAt(pos - getFirstVisiblePosition());
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				showPop(view);
				break;
			case MotionEvent.ACTION_UP:
				hiddenPop();
				if (onActionUpListener != null) {
					onActionUpListener.onActionUp(pos, view);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				showPop(view);
				break;
			default:
				hiddenPop();
			}
			// The superclass still handles every touch that lands on an item, so normal grid
			// behaviour runs after the bubble logic.
			onTouchEvent = super.onTouchEvent(ev);
		}
		return onTouchEvent;
	}

	private void hiddenPop() {
		if (pop.isShowing()) {
			pop.dismiss();
		}
	}

	//弹出按钮边上的气泡
	private void showPop(BallItemLinear view) {
		ball.setText(view.getBallNum());
		// x centres the bubble on the item. Example: a 40-pixel item under an 80-pixel bubble
		// gives width 40 and x = -20.
		int width = pop.getWidth() - view.getWidth();
		int x = -(width / 2);

		double height = 0.35 * view.getHeight();
		// showAsDropDown places the window below the anchor, so a negative y of the bubble height
		// plus 35% of the item height lifts it above the ball. An open bubble is moved with
		// update, and the -1 sizes keep its current size.
		int y = (int) -(pop.getHeight() + height);
		if (pop.isShowing()) {
			pop.update(view, x, y, -1, -1);
		} else {
			pop.showAsDropDown(view, x, y);
		}
	}

	public interface OnActionUpListener {
		public void onActionUp(int pos, View view);
	}
}
