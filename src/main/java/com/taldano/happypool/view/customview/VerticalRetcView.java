/*
 * Draws a bar chart with one vertical bar per TitleValueColorBean and grows the bars over 15
 * frames. setData stores the list, resets the frame counter and requests a redraw. Each onDraw
 * draws bars scaled by the current frame fraction and then advances the counter. While the counter
 * is below 15, drawRetc requests another invalidate, so the redraws continue by themselves until
 * full height.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.taldano.happypool.bean.TitleValueColorBean;
import com.taldano.happypool.utils.DensityUtil;
import com.taldano.happypool.utils.LogUtil;

import java.util.List;

public class VerticalRetcView extends View {

    private static final int TOTAL_PAINT_TIMES = 15;
    private Paint paintStroke;
    private Paint paintFill;
    private int totalWidth;
    private int totalHeight;
    private List<TitleValueColorBean> data;
    private int bottomPadding;
    /**
     * Animation step from 0 to TOTAL_PAINT_TIMES. It is advanced after drawing, so the first frame
     * after setData draws bars of zero height.
     */
    private int mPaintTimes = 0;

    public VerticalRetcView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalRetcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<TitleValueColorBean> data) {

        this.data = data;
        mPaintTimes = 0;
        invalidate();
    }


    public VerticalRetcView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measurement is overwritten by measuredView for both axes.
        setMeasuredDimension(measuredView(widthMeasureSpec), measuredView(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        totalWidth = w;
        totalHeight = h;
    }

    private int measuredView(int heightMeasureSpec) {
        int result = 0;
        int spectMode = MeasureSpec.getMode(heightMeasureSpec);
        int spectSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only EXACTLY uses the spec size; in other modes result starts at 0, so min(0, size)
        // gives 0.
        if (spectMode == MeasureSpec.EXACTLY) {
            result = spectSize;
        } else {
            result = Math.min(result, spectSize);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Falls back to the current view size when onSizeChanged has not yet stored one.
        if (totalWidth == 0 || totalHeight == 0) {
            totalWidth = super.getWidth();
            totalHeight = super.getHeight();
        }
        bottomPadding = totalHeight / 5;


        drawRetc(canvas);
        mPaintTimes = Math.min(mPaintTimes + 1, TOTAL_PAINT_TIMES);
    }

    private void drawRetc(Canvas canvas) {
        if (data != null) {
        } else {
            LogUtil.i("vhawk", "no data");
            return;
        }
        // Horizontal layout as fractions of the width: e.g. at 600 px, the first bar starts at 50,
        // the bars are 120 wide with a 75 px gap, so they start at 50, 245 and 440.
        int offset = totalWidth / 12;
        int width = totalWidth / 5;
        int widthGap = totalWidth / 8;
        // One value unit is 8% of the height; with 500 px the bottom fifth (100 px) is kept for
        // titles.
        int heightper = (int) (totalHeight * 0.08);
        paintStroke = new Paint();
        paintStroke.setColor(0xff000000);// 设置黑色
        paintStroke.setStrokeWidth(2);
        paintStroke.setTextSize(DensityUtil.sp2px(getContext(), 14));

        paintFill = new Paint();
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setAntiAlias(true);

        for (int i = 0; i < data.size(); i++) {
            paintFill.setColor(data.get(i).getColor());
            // 柱高随绘制次数逐步增长，形成动画
            int top = totalHeight - bottomPadding
                    - (data.get(i).getValue()) * heightper * mPaintTimes/ TOTAL_PAINT_TIMES;
            int bottom = totalHeight - bottomPadding;
            canvas.drawRect(offset, top, offset + width, bottom,
                    paintFill);
            // 在柱形下方写标题
            canvas.drawText(data.get(i).getTitle(), offset, totalHeight - 5,
                    paintStroke);
            offset = offset + width + widthGap;
            // Called inside the loop, so it runs once per bar; the extra calls only request the
            // same next frame.
            if (mPaintTimes < TOTAL_PAINT_TIMES) {
                invalidate();
            }

        }
    }

}
