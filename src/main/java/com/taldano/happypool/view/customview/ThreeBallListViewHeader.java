/*
 * Pull-to-refresh header whose visible height is set by the caller and whose refresh state and
 * animation are passed on to a ThreeBallRotationView. The inflated container starts at height 0
 * and is anchored to the bottom, so raising its height through setVisiableHeight reveals the balls
 * from below.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.taldano.happypool.R;

/**
 * 下拉刷新三个圆球头部
 */

public class ThreeBallListViewHeader extends LinearLayout {
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;
    /**
     * Starts as STATE_NORMAL, so an initial setState(STATE_NORMAL) is ignored.
     */
    private int mState = STATE_NORMAL;
    private LinearLayout mContainer;
    private ThreeBallRotationView threeBallRotationView;

    public ThreeBallListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public ThreeBallListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // 初始情况，设置下拉刷新view高度为0
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.threeball_listview_header, null);
        threeBallRotationView = (ThreeBallRotationView) mContainer.findViewById(R.id.header_threeball);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        addView(mContainer, lp);
        setGravity(Gravity.BOTTOM);
    }

    public void setVisiableHeight(int height) {
        // Negative heights are clamped, e.g. -15 becomes 0, which hides the header.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Reads the laid-out height, which reflects setVisiableHeight only after the next layout
        // pass.
        return mContainer.getHeight();
    }

    public void startAnimation() {
        threeBallRotationView.startAnimator();
    }

    /**
     * 设置刷新头状态
     *
     * @param state STATE_NORMAL、STATE_READY 或 STATE_REFRESHING
     */
    public void setState(int state) {
        // Repeated states are dropped, so the rotation view receives only changes.
        if (state == mState)
            return;

        threeBallRotationView.setState(state);
        mState = state;
    }

    /**
     * 重绘准备刷新时，三个球的位置
     *
     * @param offsetY 滑动过隐藏的大小
     */
    public void drawReadyBall(float offsetY) {
        threeBallRotationView.drawReadyBall(offsetY);
    }
}
