/*
 * Grid of ball items that shows a small popup with the touched ball's number above the item under
 * the finger, and reports the item where the finger lifts. onTouchEvent maps the touch point to an
 * adapter position and its BallItemLinear child, and showPop centers the popup over that child.
 * Move events are consumed in dispatchTouchEvent.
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

/**
 * GridView控件，在onTouchEvent事件监听的时候。在pos上具有一个弹出
 * 布局，在UP的时候对于其中的子控件进行操作
 */

public class BallGridView extends GridView{
    private OnActionUpListener onActionUpListener;

    public BallGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The popup is built once, 40 by 65 dp with no background, and reused for every item; ball
        // is its number label.
        View view = View.inflate(context, R.layout.il_gridview_item_pop, null);

        ball = (TextView) view.findViewById(R.id.ii_pretextView);

        pop = new PopupWindow(context);
        pop.setContentView(view);
        pop.setBackgroundDrawable(null);
        pop.setAnimationStyle(R.style.PopupAnimation_ball);
        pop.setHeight(DensityUtil.dip2px(context, 65));
        pop.setWidth(DensityUtil.dip2px(context, 40));
    }

    /**
     * 位置弹出
     */
    private PopupWindow pop;
    private TextView ball;
    public void setOnActionUpListener(OnActionUpListener onActionUpListener) {
        this.onActionUpListener = onActionUpListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Consuming moves here keeps them from onTouchEvent and from the children, so a drag
        // neither scrolls the grid nor moves the popup.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int position = pointToPosition(x, y);
        // -1 means the touch fell between or outside items: the popup is hidden and the event is
        // reported as not handled.
        if (position == -1) {
            hiddenPop();
            return false;
        } else {
            // getChildAt takes a child index, so the first visible position is taken off the
            // adapter position. Every child must also be a BallItemLinear.
            BallItemLinear view = (BallItemLinear) getChildAt(position - getFirstVisiblePosition());
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    showPop(view);
                    break;
                case MotionEvent.ACTION_MOVE:
                    showPop(view);
                    break;
                // On release the popup closes and the listener gets the adapter position and the
                // item view. Any other action, such as cancel, only closes the popup.
                case MotionEvent.ACTION_UP:
                    hiddenPop();
                    if (onActionUpListener != null) {
                        onActionUpListener.onActionUp(position, view);
                    }
                    break;
                default:
                    hiddenPop();
                    break;
            }
            return super.onTouchEvent(ev);
        }
    }

    private void hiddenPop() {
        if (pop.isShowing()) {
            pop.dismiss();
        }
    }

    private void showPop(BallItemLinear view) {
        ball.setText(view.getBallNum());
        // Centers the popup over the item and lifts it above, because showAsDropDown anchors at
        // the item's bottom edge. With an 80 px wide, 130 px tall popup and a 60 by 60 item, xoff
        // is -10 and yoff is -(21 + 130) = -151.
        int xoff = -(pop.getWidth() - view.getWidth()) / 2;
        int yoff = (int) -(view.getHeight() * 0.35 + pop.getHeight());

        if (pop.isShowing()) {
            pop.update(view, xoff, yoff, -1, -1);
        } else {
            pop.showAsDropDown(view, xoff, yoff);
        }
    }

    public interface OnActionUpListener {
        public void onActionUp(int position, View view);
    }

}
