/*
 * Compound view for one ball. It inflates item_ball into itself and exposes setters for the
 * number, its background, its text color and a message line. The message line is shown only when
 * the boolean constructor gets true; every other constructor leaves it invisible but still taking
 * space.
 */
package com.taldano.happypool.view.play.ballplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.utils.DensityUtil;

public class BallItemLinear extends LinearLayout{
    private TextView mBall;
    private TextView mMsg;
    private boolean isWitchMissing = false;

    public BallItemLinear(Context context) {
        super(context);
        init(context);
    }

    public BallItemLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BallItemLinear(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The flag is set before init, because init decides the message line's visibility from it.
     */
    public BallItemLinear(Context context, boolean isWitchMissing) {
        super(context);
        this.isWitchMissing = isWitchMissing;
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_ball, this);

        mBall = (TextView) findViewById(R.id.tv_ball);
        mMsg = (TextView) findViewById(R.id.tv_msg);
        // Every ball starts as centered red text at 14 sp.
        mBall.setTextColor(getResources().getColor(R.color.red_d72d15));
        mBall.setTextSize(14);
        mBall.setGravity(Gravity.CENTER);
        if (isWitchMissing) {
            mMsg.setVisibility(View.VISIBLE);
            mMsg.setPadding(0, DensityUtil.dip2px(context, 3), 0, DensityUtil.dip2px(context, 3));
        } else {
            mMsg.setVisibility(View.INVISIBLE);
        }
    }

    public void setBallNum(String num) {
        mBall.setText(num);
    }

    /**
     * Returns the text set by setBallNum; BallGridView uses it as its popup label.
     */
    public String getBallNum() {
        return (String) mBall.getText();
    }

    public void setBallImage(int resid) {
        mBall.setBackgroundResource(resid);
    }

    public void setMsgText(String num) {
        mMsg.setText(num);
    }

    /**
     * Takes a color resource id, not a color value.
     */
    public void setBallTextColor(int num) {
        mBall.setTextColor(getResources().getColor(num));
    }
}
