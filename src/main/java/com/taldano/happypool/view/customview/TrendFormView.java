/*
 * Draws one scrollable grid of a lottery trend chart from a TrendData whose PreOneFormList holds
 * one row per issue, followed by three statistics rows. The constructors size each cell from the
 * display width, and initData must then supply the data, the issue count and the column count,
 * which fix the measured size. onDraw calls drawRedBall, which first calls drawLinkLine so the
 * connecting lines sit under the hit ovals. It then draws each cell and the three statistics rows,
 * and finally notifies the optional CViewListener. Every position comes from translateBallXY, so
 * all drawing shares the same mDeltaX by mDeltaY cell grid.
 */
package com.taldano.happypool.view.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.TrendData;
import com.taldano.happypool.utils.AppUtils;

import java.util.List;

/**
 * @Description: 双色球走势图：走势图通用单元view
 */
public class TrendFormView extends View {

    private static final String TAG = TrendFormView.class.getSimpleName();

    private int mWidth;// 控件宽度

    private int mHeight;// 控件高度

    private Paint mPaintText = null;

    private Paint mMissPaintText = null;

    private Paint mBallPaint = null;

    private Paint mPaintLine = null;

    private Paint mLinkLine = null;

    private int mCount = 0;

    /**
     * Decoded in initSource; the drawing code here never reads it.
     */
    public Bitmap mRedBitmapBall = null;

    public Bitmap mBlueBitmapBall = null;

    /**
     * 红球个数
     */
    public int mRedNum = 7;

    /**
     * 蓝球个数
     */
    public int mBlueNum = 0;

    /**
     * 球的宽高
     */
    public int mBallWH = 0;

    /**
     * 左侧期号之和右侧期号的宽度
     */
    public int issueWidth = App.res.getDimensionPixelSize(R.dimen.item_issue_wh);

    /**
     * 单元格的宽度
     */
    private float mDeltaX;
    /**
     * 单元格的高度
     */
    private float mDeltaY;

    private Context ctx;

    /**
     * Labels shown inside hit ovals, indexed by column; columns past index 6 keep the numeric text
     * instead.
     */
    private String[] formTopTitles = new String[]{
            "奇",
            "偶",
            "质",
            "合",
            "0",
            "1",
            "2"};

    private TrendData mTrendData;

    public TrendFormView(Context context) {
        super(context);
        ctx = context;
        // Integer division gives each column's width, e.g. (1080 - 120) / 7 = 137 px; initSource
        // then copies this into mDeltaX.
        mBallWH = ((AppUtils.getDisplayWidth(context) - issueWidth) / (mRedNum));
        initSource();

    }

    public TrendFormView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        ctx = context;
        mBallWH = ((AppUtils.getDisplayWidth(context) - issueWidth) / (mRedNum));
        initSource();
    }

    public TrendFormView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ctx = context;
        mBallWH = ((AppUtils.getDisplayWidth(context) - issueWidth) / (mRedNum));
        initSource();
    }

    /**
     * 初始化这个控件的画笔工具
     */
    @SuppressWarnings("deprecation")
    private void initSource() {
        // Every size below scales by densityDpi / 160, so at 480 dpi the grid line is 1.8 px wide
        // and the hit text is 480 * 13 / 160 = 39 px (integer division).
        int dpValue = getScreenDenisty();
        mPaintLine = new Paint();
        mPaintLine.setColor(Color.GRAY);
        mPaintLine.setAntiAlias(true);
        mPaintLine.setStrokeWidth(((float) dpValue * 0.6f / 160f));


        mPaintText = new Paint();
        mPaintText.setTextAlign(Paint.Align.CENTER);//设置文本水平居中
        mPaintText.setColor(Color.WHITE);
        mPaintText.setTextSize( ((dpValue * 13) / 160));
        mPaintText.setAntiAlias(true);
        mPaintText.setStrokeWidth(2.0F);

        mMissPaintText = new Paint();
        mMissPaintText.setTextAlign(Paint.Align.CENTER);
        mMissPaintText.setColor(Color.GRAY);
        mMissPaintText.setTextSize(((dpValue * 12) / 160));
        mMissPaintText.setAntiAlias(true);
        mMissPaintText.setStrokeWidth(2.0F);

        mLinkLine = new Paint();
        mLinkLine.setColor(Color.RED);
        mLinkLine.setAntiAlias(true);
        mLinkLine.setStrokeWidth(((float) dpValue * 0.8f / 160f));

        mBallPaint = new Paint();
        mBallPaint.setAntiAlias(true);

        mRedBitmapBall = BitmapFactory.decodeResource(getResources(), R.drawable.lottery_trend_red);
        mBlueBitmapBall = BitmapFactory.decodeResource(getResources(), R.drawable.lottery_trend_red);
        // Cells are square horizontally to the ball width and 1.66 times shorter, e.g. 137 / 1.66
        // ≈ 82.5 px tall.
        mDeltaX = mBallWH;
        mDeltaY = mDeltaX / 1.66f;

        Log.i(TAG, " [mBallWH] : " + mBallWH + " [mDeltaY]: " + mDeltaY + " [DisplayWidth]： " + AppUtils.getDisplayWidth(ctx) + "" +
                " [rightIssueWidth]： " + issueWidth + " [mRedNum]： " + mRedNum + " [mDeltaX] : " + mDeltaX);
    }

    /**
     * 对外的接口：当把这个控件放到动态数据上之前，必须要先回到这个方法，这个方法是为数据准备的。
     *
     * @param mTrendData ——本控件所要绘画的数据源，
     * @param mCount     ——服务器反回的期号总和
     */
    @SuppressLint("WrongCall")
    public void initData(TrendData mTrendData, int mCount, int mRedNum) {
        // mDeltaX was fixed at construction from the default mRedNum, so a new column count here
        // widens or narrows the view without resizing the cells.
        this.mCount = mCount;
        this.mTrendData = mTrendData;
        this.mRedNum = mRedNum;
        int yMs = (int) (this.mCount * mDeltaY);
        int xMs = (int) ((mBlueNum + mRedNum) * mDeltaX);

        // Called directly with pixel sizes rather than measure specs; onMeasure ignores both
        // arguments and recomputes the same values from the fields just set.
        onMeasure(xMs, yMs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 根据自己的需求设置view的宽和高
        int yMs = (int) (this.mCount * mDeltaY);
        // Size comes only from the data: e.g. 20 issues × 82.5 = 1650 px high and 7 columns × 137
        // = 959 px wide, whatever the parent offers.
        int xMs = (int) ((mRedNum + mBlueNum) * mDeltaX);
        setMeasuredDimension(xMs, yMs);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();

        // Requests a redraw so the newly supplied data is painted at the new size.
        invalidate();
    }

    //回调函数
    private CViewListener onCViewListener;

    /**
     * @param cViewListener 自定义view的回调函数
     */
    public void setOnCViewListener(CViewListener cViewListener) {
        onCViewListener = cViewListener;
    }

    /**
     * 这个方法，是当这个控件被加入到父容器中，父容器。会对其进行测量，所以必须在onMeasure()之后执行。
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Does nothing when no data has been set; the listener is still called in that case.
        super.onDraw(canvas);
        drawRedBall(canvas, mTrendData);
        if (onCViewListener != null) {
            onCViewListener.onDrawFinsh();
        }
    }

    /**
     * 画出红球方法
     *
     * @param canvas
     * @param mTrendData —— 控件所要绘画的数据源 ，
     *                   如：TrendData
     *                   trend=TrendData(Numbers=[0, 0, -1, -8, -6, 0, -3], PreList=null, PreOneFormList=null, MaxAppear=null, MaxMissing=null, MaxContinueAppear=null)
     */

    private void drawRedBall(Canvas canvas, TrendData mTrendData) {
        // Without data nothing is drawn.
        if (mTrendData != null) {
        } else {
            return;
        }
        int i, j;
        int startIndex = 0;
        TrendData itemMissing = mTrendData;

        if (itemMissing != null && itemMissing.PreOneFormList != null) {
            if (mCount != 0) {
                // Shows only the newest mCount rows: with 30 rows and mCount 20, startIndex is 10,
                // so rows 10 to 29 appear at grid rows 0 to 19; a zero or larger mCount shows
                // every row.
                if (mCount < itemMissing.PreOneFormList.size()) {
                    startIndex = itemMissing.PreOneFormList.size() - mCount;
                }
            }

            // Drawn before the ovals so the ovals paint over the line ends.
            drawLinkLine(canvas, itemMissing.PreOneFormList);
            TrendData mTDitem = null;
            int number = 0;
            String rString;
            // 画出具体的号码：有遗漏的号码则有需要红色表示出。
            Rect src = new Rect();
            Rect dst = new Rect();
            float[] xy;
            for (i = startIndex; i < itemMissing.PreOneFormList.size(); i++) {
                mTDitem = itemMissing.PreOneFormList.get(i);
                for (j = 0; j < mTDitem.Numbers.size(); j++) {
                    number = mTDitem.Numbers.get(j);

                    rString = String.valueOf(Math.abs(number));// 一号码字符串形式
                    // Row position is relative to startIndex, so the first shown row sits at the
                    // top of the view.
                    xy = this.translateBallXY(i - startIndex, j);

                    // A negative value marks a hit and is drawn as a coloured oval with a label;
                    // zero or a positive value is the miss count shown as grey text.
                    if (number < 0) {
                        if (formTopTitles.length > j) {
                            rString = formTopTitles[j];
                        }

                        // Colour groups: columns 0–1 red, 2–3 blue, 4–6 green, matching the line
                        // colours in drawLinkLine.
                        if (j >= 0 && j <= 1) {
                            mBallPaint.setARGB(255, 215, 45, 21);
                        } else if (1 < j && j <= 3) {
                            mBallPaint.setARGB(255, 18, 118, 255);
                        } else if (3 < j && j < 7) {
                            mBallPaint.setARGB(255, 0, 141, 0);
                        }

                        // 使用Rect 类，来完成对图片的取样.

                        src.left = 0;
                        src.top = 0;
                        src.bottom = mBallWH;
                        src.right = mBallWH;

                        // mDeltaX,mDeltaY 是屏幕上运算的辅助项。
                        dst.left = (int) (xy[0] + mDeltaX * 0.2f);
                        // The oval is inset from the cell's top-left corner by 0.2 of the width
                        // and 0.1 of the height, and is 0.5 cells wide and 0.77 cells tall.
                        dst.top = (int) (xy[1] + mDeltaY * 0.1f);
                        dst.bottom = (int) (dst.top + mDeltaY * 0.77f);
                        dst.right = (int) (dst.left + mDeltaX * 0.5f);

                        // 画圆形
                        RectF rf1 = new RectF(dst.left, dst.top, dst.right, dst.bottom);
                        canvas.drawOval(rf1, mBallPaint);
                        if (j > 3) {
                            canvas.drawText(rString, (dst.left + dst.right) * 0.5f, dst.top + mDeltaY * 0.54f, mPaintText);
                        } else {
                            canvas.drawText(rString, (dst.left + dst.right) * 0.5f, dst.top + mDeltaY * 0.54f, mPaintText);
                        }
                    } else {
                        mMissPaintText.setARGB(255, 78, 78, 78);
                        dst.left = (int) (xy[0] + mDeltaX * 0.2f);
                        dst.top = (int) (xy[1] + mDeltaY * 0.1f);
                        dst.bottom = (int) (dst.top + mDeltaY * 0.70f);
                        dst.right = (int) (dst.left + mDeltaX * 0.5f);

                        RectF rf1 = new RectF(dst.left, dst.top, dst.right, dst.bottom);


                        // Single-digit miss counts get a trailing space; with centred alignment
                        // this moves the digit slightly left.
                        if (number < 10) {
                            rString = String.valueOf(number) + " ";
                        }
                        canvas.drawText(rString, (dst.left + dst.right) * 0.5f, dst.top + mDeltaY * 0.55f, mMissPaintText);

                    }

                }
            }

            // Statistics rows start directly below the last shown issue row.
            i = itemMissing.PreOneFormList.size() - startIndex;
            dst = new Rect();

            // 在号码下方画出统计行
            for (int k = 0; k < 3; k++) {
                switch (k) {
                    case 0:// 出现次数
                        if (itemMissing.MaxAppear != null && itemMissing.MaxAppear.size() > 0) {
                            mMissPaintText.setARGB(255, 0, 141, 0);
                            for (j = 0; j < itemMissing.MaxAppear.size(); j++) {
                                xy = this.translateBallXY(i, j);
                                dst.left = (int) (xy[0] - mDeltaX * 0.15f);
                                dst.top = (int) (xy[1] + mDeltaY * 0.1f);
                                dst.bottom = (int) (dst.top + mDeltaY * 0.70f);
                                dst.right = (int) (dst.left - mDeltaX * 0.2f);


                                RectF rf1 = new RectF(dst.left, dst.top, dst.right, dst.bottom);
                                number = itemMissing.MaxAppear.get(j);
                                rString = String.valueOf(number);
                                // Single-digit counts get a leading space, so the centred text
                                // shifts slightly right.
                                if (number < 10) {
                                    rString = " " + String.valueOf(number);
                                }

                                // The text is centred half a ball width right of a point 0.15 cell
                                // left of the cell's edge, i.e. about 0.35 cells into the cell.
                                canvas.drawText(rString, ((dst.left) + (mBallWH / 2)), dst.top + mDeltaY * 0.5f, mMissPaintText);
                            }

                        }
                        break;
                    case 1:// 最大遗漏
                        if (itemMissing.MaxMissing != null && itemMissing.MaxMissing.size() > 0) {
                            mMissPaintText.setARGB(255, 215, 44, 21);
                            for (j = 0; j < itemMissing.MaxMissing.size(); j++) {
                                xy = this.translateBallXY(i, j);
                                dst.left = (int) (xy[0] - mDeltaX * 0.15f);
                                dst.top = (int) (xy[1] + mDeltaY * 0.1f);
                                dst.bottom = (int) (dst.top + mDeltaY * 0.70f);
                                dst.right = (int) (dst.left - mDeltaX * 0.2f);

                                RectF rf1 = new RectF(dst.left, dst.top, dst.right, dst.bottom);

                                number = itemMissing.MaxMissing.get(j);
                                rString = String.valueOf(number);
                                if (number < 10) {
                                    rString = " " + String.valueOf(number);
                                }

                                canvas.drawText(rString, ((dst.left) + (mBallWH / 2)), dst.top + mDeltaY * 0.5f, mMissPaintText);
                            }
                        }
                        break;
                    default:// 最大连出
                        if (itemMissing.MaxContinueAppear != null && itemMissing.MaxContinueAppear.size() > 0) {

                            mMissPaintText.setARGB(255, 18, 118, 255);

                            for (j = 0; j < itemMissing.MaxContinueAppear.size(); j++) {
                                xy = this.translateBallXY(i, j);
                                dst.left = (int) (xy[0] - mDeltaX * 0.15f);
                                dst.top = (int) (xy[1] + mDeltaY * 0.1f);
                                dst.bottom = (int) (dst.top + mDeltaY * 0.70f);
                                dst.right = (int) (dst.left - mDeltaX * 0.2f);

                                RectF rf1 = new RectF(dst.left, dst.top, dst.right, dst.bottom);

                                number = itemMissing.MaxContinueAppear.get(j);
                                rString = String.valueOf(number);
                                if (number < 10) {
                                    rString = " " + String.valueOf(number);
                                }
                                canvas.drawText(rString, ((dst.left) + (mBallWH / 2)), dst.top + mDeltaY * 0.5f, mMissPaintText);
                            }
                        }
                        break;
                }
                i++;

            }
        }
    }


    /**
     * Returns true when every character is a digit, so an empty string gives true and null gives
     * false.
     */
    public static boolean isNumeric(String str) {
        if (str != null) {
            int sz = str.length();
            for (int i = 0; i < sz; i++) {
                if (Character.isDigit(str.charAt(i)) == false) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 所有出红球都画出颜色珠链
     *
     * @param canvas
     * @param formList
     */
    private void drawLinkLine(Canvas canvas, List<TrendData> formList) {

        if (formList != null) {
        } else {
            return;
        }
        int i;
        int j;
        TrendData mTDitem = null;
        int number = 0;
        float[] xy;
        float[][] ligatureCoordList = new float[3][2];
        boolean[] hasStart = new boolean[3];
        // Uses the same row offset rule as drawRedBall so lines meet the ovals drawn there.
        int startIndex = (mCount != 0 && mCount < formList.size()) ? formList.size() - mCount : 0;
        // Iterates from row 0, so rows before startIndex are placed at negative row positions
        // above the view.
        for (i = 0; i < formList.size(); i++) {

            mTDitem = formList.get(i);
            for (j = 0; j < mTDitem.Numbers.size(); j++) {
                number = mTDitem.Numbers.get(j);

                xy = this.translateBallXY(i - startIndex, j);

                if (number < 0 && xy != null) {

                    // Maps the column to its colour group (0 red, 1 blue, 2 green); columns 7 and
                    // above get -1 and have no group.
                    int g = j <= 1 ? 0 : (j <= 3 ? 1 : (j < 7 ? 2 : -1));

                    // The first row, and a group's first hit, only record start points and draw no segment.
                    if (i == 0 || (g >= 0 && !hasStart[g])) {
                        if (g >= 0) {
                            hasStart[g] = true;
                        }
                        if (j >= 0 && j <= 1) {
                            ligatureCoordList[0][0] = xy[0];
                            ligatureCoordList[0][1] = xy[1];
                        } else if (1 < j && j <= 3) {
                            ligatureCoordList[1][0] = xy[0];
                            ligatureCoordList[1][1] = xy[1];
                        } else if (3 < j && j < 7) {
                            ligatureCoordList[2][0] = xy[0];
                            ligatureCoordList[2][1] = xy[1];
                        }

                        // Skips drawing until the group has a previous point to connect to.
                        continue;
                    }

                    if (j >= 0 && j <= 1) {
                        mLinkLine.setARGB(255, 215, 45, 21);
                        // Joins cell centres, offset by half a cell in each direction, from the
                        // group's last hit to this one, then saves this hit as the new start.
                        canvas.drawLine(ligatureCoordList[0][0] + (mDeltaX * 0.5f), ligatureCoordList[0][1] + (mDeltaY * 0.5f), xy[0] + (mDeltaX * 0.5f),
                                xy[1] + (mDeltaY * 0.5f), mLinkLine);


                        ligatureCoordList[0][0] = xy[0];
                        ligatureCoordList[0][1] = xy[1];

                    } else if (1 < j && j <= 3) {
                        mLinkLine.setARGB(255, 18, 118, 255);
                        canvas.drawLine(ligatureCoordList[1][0] + (mDeltaX * 0.5f), ligatureCoordList[1][1] + (mDeltaY * 0.5f), xy[0] + (mDeltaX * 0.5f),
                                xy[1] + (mDeltaY * 0.5f), mLinkLine);


                        ligatureCoordList[1][0] = xy[0];
                        ligatureCoordList[1][1] = xy[1];
                    } else if (3 < j && j < 7) {
                        mLinkLine.setARGB(255, 0, 141, 0);
                        canvas.drawLine(ligatureCoordList[2][0] + (mDeltaX * 0.5f), ligatureCoordList[2][1] + (mDeltaY * 0.5f), xy[0] + (mDeltaX * 0.5f),
                                xy[1] + (mDeltaY * 0.5f), mLinkLine);

                        ligatureCoordList[2][0] = xy[0];
                        ligatureCoordList[2][1] = xy[1];
                    }

                }
            }
        }

    }


    // 以下是通用方法
    private void drawXYLine(Canvas canvas, int xLineSize, int yLineSize) {
        int i = 0;
        // Draws xLineSize + 1 horizontal and yLineSize + 1 vertical lines spanning the measured
        // size, which outlines every cell.
        for (i = 0; i <= xLineSize; i++) {
            canvas.drawLine(0, i * mDeltaY, mWidth, i * mDeltaY, mPaintLine);
        }

        for (i = 0; i <= yLineSize; i++) {
            canvas.drawLine(mDeltaX * i, 0, mDeltaX * i, mHeight, mPaintLine);
        }
    }


    public float getmDeltaX() {
        return mDeltaX;
    }

    public float getmDeltaY() {
        return mDeltaY;
    }

    /**
     * Returns the top-left pixel of the cell; callers add fractions of mDeltaX and mDeltaY to
     * place shapes and text inside it.
     */
    private float[] translateBallXY(int rowIndex, int valueIndex) {
        float[] xy = new float[2];
        xy[0] = (valueIndex * mDeltaX);
        xy[1] = (rowIndex * mDeltaY);
        return xy;
    }

    public int getScreenDenisty() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.densityDpi;

    }
}
