/*
 * Draws a horizontal bar split into two coloured segments. The first item's segment grows from the
 * left edge and the second item's from the right edge. Each segment's width is its value divided
 * by the sum of all items' values. onDraw sums the values again on every pass and draws the left
 * segment with its percentage, then the right one, then both titles beneath. The right segment's
 * label is derived from the left one's rounded percentage, which is kept in a shared field, so
 * drawSingle must run before drawDouble. The list needs at least two items, because indexes 0 and
 * 1 are read directly.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.taldano.happypool.bean.TitleValueColorBean;
import com.taldano.happypool.utils.DensityUtil;

import java.math.BigDecimal;
import java.util.List;

public class HorizontalRatioView extends View {

    /**
     * Only indexes 0 and 1 are drawn, but every item's value is added into the total that sets
     * segment widths.
     */
    private List<TitleValueColorBean> data;
    /**
     * View width in pixels, refreshed at the start of every onDraw before any segment width is
     * computed.
     */
    private int totalLength;

    public HorizontalRatioView(Context context) {
        super(context);
    }

    public HorizontalRatioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRatioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(List<TitleValueColorBean> data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(measuredView(widthMeasureSpec), measuredView(heightMeasureSpec));
    }

    /**
     * Returns the spec size in every mode: EXACTLY uses it directly, and otherwise max(0, size) is
     * the size itself, e.g. AT_MOST 300 gives 300.
     */
    private int measuredView(int measureSpec) {

        int result = 0;

        int spectMode = MeasureSpec.getMode(measureSpec);
        int spectSize = MeasureSpec.getSize(measureSpec);

        if (spectMode == MeasureSpec.EXACTLY) {
            result = spectSize;
        } else {
            result = Math.max(result, spectSize);
        }

        return result;
    }

    /**
     * Sum of all item values, rebuilt each onDraw; when it is zero, drawSinglePercentage replaces
     * it with 1 before drawDouble reads it.
     */
    private double totalVale = 0;
    /**
     * Overwritten in onDraw with 48% of the view height; the initial 50 only holds before the
     * first draw.
     */
    private int rectHeight = 50;
    private int paddingBottom = 10;
    private int totalHeight;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        totalHeight = super.getHeight();
        totalLength = super.getWidth();

        // Integer math, e.g. a height of 125 gives 125*48/100 = 60 px for the bar, leaving the
        // rest for the titles.
        rectHeight = totalHeight * 48 / 100;

        if (data != null) {
            // Reset first so repeated redraws do not keep adding to the previous sum.
            totalVale = 0;
            for (TitleValueColorBean valueColorBean : data) {
                totalVale += valueColorBean.getValue();
            }
            // This order is required: drawSingle stores percnetageString, and drawDouble derives
            // its label from it.
            drawSingle(canvas);
            drawDouble(canvas);

            drawSingleTitle(canvas);
            drawDoubleTitle(canvas);
        }
    }

    private void drawDouble(Canvas canvas) {
        TitleValueColorBean doubleBean = data.get(1);
        int widthGap = drawDoubleRect(canvas, doubleBean);
        drawDoublePercentage(canvas, doubleBean, widthGap);
    }

    private void drawDoubleTitle(Canvas canvas) {
        TitleValueColorBean doubleBean = data.get(1);
        Paint paintTitle = new Paint();
        paintTitle.setColor(Color.BLACK);
        paintTitle.setTextSize(DensityUtil.sp2px(getContext(), 12));
        paintTitle.setAntiAlias(true);
        // Right-aligns the title, e.g. width 400 with a 48 px wide title starts the text at x =
        // 352.
        int titleX = (int) (totalLength - paintTitle.measureText(doubleBean.getTitle()));
        canvas.drawText(doubleBean.getTitle(), titleX, totalHeight - paddingBottom, paintTitle);
    }

    /**
     * First item's rounded percentage without the "%" sign, written by drawSinglePercentage and
     * read by drawDoublePercentage in the same draw; it is empty before the first draw.
     */
    String percnetageString = "";

    private void drawDoublePercentage(Canvas canvas, TitleValueColorBean doubleBean, int widthGap) {

        String percneString = "";
        try {
            // The right label is the complement of the left one, e.g. "37" gives "63%". This keeps
            // the two labels summing to 100 even with more than two items.
            percneString = (int) (100 - Double.valueOf(percnetageString)) + "%";
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when percnetageString cannot be parsed, such as when it is empty. The item
            // then shows its own share rounded half-up, e.g. 62.5 becomes 63.
            percneString = new BigDecimal(doubleBean.getValue() * 100 / totalVale).setScale(0, BigDecimal.ROUND_HALF_UP)
                    + "%";
        }
        Paint paintPercentage = new Paint();
        paintPercentage.setColor(Color.WHITE);
        paintPercentage.setTextSize(DensityUtil.sp2px(getContext(), 12));
        paintPercentage.setAntiAlias(true);

        int doublePercentageX;
        // Places the baseline at the bar's middle plus half the text size, e.g. rectHeight 48 and
        // a 36 px text size give y = 24 + 18 = 42.
        int doublePercentageY = rectHeight / 2 + DensityUtil.sp2px(getContext(), 12) / 2;

        // Integer percentage of the width taken by this segment. For example, a 60 px segment in a
        // 400 px view is 15, so the text moves left by 3/4 of its width instead of 1/2. The width
        // used is measured on percnetageString, not on the drawn label.
        if (widthGap * 100 / totalLength > 20) {
            doublePercentageX = (int) (totalLength - widthGap / 2 - paintPercentage.measureText(percnetageString) / 2);
        } else {
            doublePercentageX =
                    (int) (totalLength - widthGap / 2 - paintPercentage.measureText(percnetageString) * 3 / 4);
        }

        canvas.drawText(percneString, doublePercentageX, doublePercentageY, paintPercentage);
    }

    private int drawDoubleRect(Canvas canvas, TitleValueColorBean doubleBean) {
        // Proportional width, e.g. value 30 of total 100 in a 400 px view gives 120, so the
        // rectangle spans x 280 to 400.
        float widthGap = (float) doubleBean.getValue() / (float) totalVale * totalLength;
        Log.i("vhawk", "value = " + doubleBean.getValue());
        Log.i("vhawk", "totalLength = " + totalLength);
        Log.i("vhawk", "widthGap = " + widthGap);
        Paint paintFill = new Paint();
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setAntiAlias(true);
        paintFill.setColor(doubleBean.getColor());
        int left = (int) (totalLength - widthGap);
        canvas.drawRect(left, 0, totalLength, rectHeight, paintFill);
        Log.i("vhawk", "double left = " + left + "right = " + totalLength + "height = " + rectHeight);

        // Truncated to int, so the percentage placement can be up to one pixel off the drawn edge.
        return (int) widthGap;
    }

    private void drawSingle(Canvas canvas) {
        TitleValueColorBean singleBean = data.get(0);
        float widthGap = drawSingleRect(canvas, singleBean);
        drawSinglePercentage(canvas, singleBean, widthGap);
    }

    private void drawSingleTitle(Canvas canvas) {
        TitleValueColorBean singleBean = data.get(0);
        Paint paintTitle = new Paint();
        paintTitle.setColor(Color.BLACK);
        paintTitle.setTextSize(DensityUtil.sp2px(getContext(), 12));
        paintTitle.setAntiAlias(true);
        canvas.drawText(singleBean.getTitle(), 0, totalHeight - paddingBottom, paintTitle);
    }

    /**
     * Keeps the percentage division finite; the change persists into drawDouble because totalVale
     * is a field.
     */
    private void drawSinglePercentage(Canvas canvas, TitleValueColorBean singleBean, float widthGap) {
        if (totalVale == 0) {
            totalVale = 1;
        }

        double value = singleBean.getValue();
        double percentage = value * 100 / totalVale;

        // Rounds half-up to a whole number, e.g. 37.5 becomes "38", and stores it for
        // drawDoublePercentage.
        percnetageString = "" + new BigDecimal(percentage).setScale(0, BigDecimal.ROUND_HALF_UP);
        Log.i("submit", "percentage  = " + percentage + "    percnetageString = " + percnetageString);
        // 画百分比
        Paint paintPercentage = new Paint();
        paintPercentage.setColor(Color.WHITE);
        paintPercentage.setTextSize(DensityUtil.sp2px(getContext(), 12));
        paintPercentage.setAntiAlias(true);

        // Centres the number (measured without the "%") over the segment, e.g. a 120 px segment
        // and 20 px text give x = 50.
        int bigPercentageX = (int) (widthGap / 2 - paintPercentage.measureText(percnetageString) / 2);
        int bigPercentageY = rectHeight / 2 + DensityUtil.sp2px(getContext(), 12) / 2;

        canvas.drawText(percnetageString + "%", bigPercentageX, bigPercentageY, paintPercentage);
    }

    private float drawSingleRect(Canvas canvas, TitleValueColorBean singleBean) {
        // Kept as a float and returned unrounded, so the percentage is centred on the exact
        // segment width.
        float widthGap = (float) singleBean.getValue() / (float) totalVale * totalLength;

        Paint paintFill = new Paint();
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setAntiAlias(true);
        paintFill.setColor(singleBean.getColor());
        canvas.drawRect(0, 0, widthGap, rectHeight, paintFill);
        return widthGap;
    }

}
