/*
 * Draws one rounded horizontal bar per item, stacked top to bottom over a grey track. Each item's
 * title is drawn in the item's colour just right of its track. Bar length is the item's share of
 * the total value, revealed over TOTAL_PAINT_TIMES frames. Each onDraw advances mPaintTimes by
 * one, and drawRect keeps calling invalidate until the count reaches the limit, which drives the
 * animation. setData chooses whether that count restarts at 0 or starts full.
 */
package com.taldano.happypool.view.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.TitleValueColorBean;
import com.taldano.happypool.utils.DensityUtil;

import java.util.List;

/**
 * 横向矩形柱状图，自定义view，矩形长度按各项占总值的比例，分 TOTAL_PAINT_TIMES 次逐步画出。
 */
public class HorizontalRect extends View {

    /**
     * Number of animation frames. drawRect's length formula divides by the literal 15, so bars
     * reach full length at the last frame only while this stays 15.
     */
    private static final int TOTAL_PAINT_TIMES = 15;
    private List<TitleValueColorBean> data;

    public HorizontalRect(Context context) {
        super(context);
    }

    public HorizontalRect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRect(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(List<TitleValueColorBean> data) {
        setData(data, true);
    }

    /**
     * isShow true restarts the grow animation from zero length; false sets the frame count to its
     * maximum so bars draw at full length at once.
     */
    public void setData(List<TitleValueColorBean> data, boolean isShow) {
        if (isShow) {
            this.data = data;
            mPaintTimes = 0;
            invalidate();
        } else {
            this.data = data;
            mPaintTimes = TOTAL_PAINT_TIMES;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(measuredView(widthMeasureSpec), measuredView(heightMeasureSpec));
    }

    /**
     * EXACTLY returns the spec size; any other mode returns min(0, size), which is 0. For example,
     * wrap_content with AT_MOST 500 measures to 0, so the view needs a fixed or match_parent size.
     */
    private int measuredView(int heightMeasureSpec) {

        int result = 0;

        int spectMode = MeasureSpec.getMode(heightMeasureSpec);
        int spectSize = MeasureSpec.getSize(heightMeasureSpec);

        if (spectMode == MeasureSpec.EXACTLY) {
            result = spectSize;
        } else {
            result = Math.min(result, spectSize);
        }
        return result;
    }

    private int totalHeight;
    private int totalWidth;
    private int totalValue;
    private int pandingLeft = 10;
    private int pandingTop = 10;
    private int pandingBottom = 10;
    private int pandingRight = 10;
    /**
     * heightGap and heightRect are replaced in onDraw by 10% and 20% of the view height. For
     * example, a height of 300 gives 90 px rows, so three rows fit below the top padding.
     */
    private int heightGap = 30;
    private int heightRect = 30;
    /**
     * Corner radius of the rounded bars in pixels; it becomes 30 on screens with density above 2
     * and is never set back.
     */
    private int rect = 12;
    /**
     * Frames drawn since the last setData, from 0 to TOTAL_PAINT_TIMES.
     */
    private int mPaintTimes = 0;

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        totalHeight = super.getHeight();
        totalWidth = super.getWidth();
        heightRect = (int) (0.2f * totalHeight);
        heightGap = (int) (0.1f * totalHeight);

        float dencity = getContext().getResources().getDisplayMetrics().density;
        if (dencity > 2.0) {
            rect = 30;
        }
        // Cleared on every draw because the sum is rebuilt from the current list each time.
        totalValue = 0;
        if (data != null) {
            for (TitleValueColorBean valueColorBean : data) {
                totalValue += valueColorBean.getValue();
            }

            int offsetY = pandingTop;
            for (TitleValueColorBean titleValueColorBean : data) {
                drawBackground(canvas, offsetY);
                drawRect(canvas, offsetY, titleValueColorBean);
                drawTitle(canvas, offsetY, titleValueColorBean);

                offsetY += heightRect + heightGap;
            }
            // Counts frames, once per onDraw, not once per row, up to full length.
            mPaintTimes = Math.min(mPaintTimes + 1, TOTAL_PAINT_TIMES);
        }
    }

    private void drawTitle(Canvas canvas, int offsetY, TitleValueColorBean titleValueColorBean) {
        // 画标题
        Paint paintStroke = new Paint();
        paintStroke.setColor(titleValueColorBean.getColor());
        paintStroke.setAntiAlias(true);
        paintStroke.setTextSize(DensityUtil.sp2px(getContext(), 12));
        String text = titleValueColorBean.getTitle();
        // Places the title a little past the track's right end. For example, at width 1000 the
        // track ends near x 768 and the title starts near x 799, on the row's bottom line.
        canvas.drawText(text, pandingLeft + 0.7889344f * totalWidth, heightRect + offsetY, paintStroke);
    }

    private void drawRect(Canvas canvas, int offsetY, TitleValueColorBean titleValueColorBean) {
        Paint paintData = new Paint();
        paintData.setColor(titleValueColorBean.getColor());
        paintData.setAntiAlias(true);
        paintData.setStyle(Paint.Style.FILL);
        RectF rectData = new RectF();
        rectData.left = pandingLeft;
        rectData.top = offsetY;
        // Length = track length × share × mPaintTimes / 15. For example, share 1/4, width 1000 and
        // frame 6 give 0.758 × 250 / 15 × 6 ≈ 75.8, so right ≈ 85.8.
        rectData.right = pandingLeft
                + 0.7581967f * ((float) titleValueColorBean.getValue() / totalValue) * totalWidth / 15 * mPaintTimes;
        rectData.bottom = heightRect + offsetY;
        canvas.drawRoundRect(rectData, rect, rect, paintData);

        // Requests another onDraw, which advances mPaintTimes, until the final frame has been
        // drawn.
        if (mPaintTimes < TOTAL_PAINT_TIMES) {
            invalidate();
        }
    }

    @SuppressLint("ResourceAsColor")
    private void drawBackground(Canvas canvas, int offsetY) {
        Paint paintBackground = new Paint();
        paintBackground.setColor(App.res.getColor(R.color.gray_e9e9e9));
        paintBackground.setAntiAlias(true);
        paintBackground.setStyle(Paint.Style.FILL);
        RectF rectBackground = new RectF();
        rectBackground.left = pandingLeft;
        rectBackground.top = offsetY;
        // Track length matches the bar's full-progress length, so a bar with the whole total
        // exactly covers its track.
        rectBackground.right = pandingLeft + 0.7581967f * totalWidth;
        rectBackground.bottom = heightRect + offsetY;
        canvas.drawRoundRect(rectBackground, rect, rect, paintBackground);
    }
}
