/*
 * Draws a lottery trend grid of square cells. Each data row is one grid row, and each entry in its
 * Numbers list is one column. Callers pick a position list and row count through initData, and
 * Android then calls onDraw. onDraw draws only when lotteryId is 74, and it tells the listener
 * after every pass. Within a pass, link lines between drawn balls are painted first, then red
 * ovals for negative entries, then grey miss counts for the others. Three optional summary rows
 * are drawn below the grid. The cell size is computed once in the constructor, and translateBallXY
 * uses it to turn a row and column into pixel positions.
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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.TrendData;
import com.taldano.happypool.utils.AppUtils;

import java.text.DecimalFormat;
import java.util.List;

public class Trend11x5View extends View {
    private static final String TAG = Trend11x5View.class.getSimpleName();
    private Context ctx ;
    private int mWidth;
    private int mHeight;
    private float mDeltaX;
    private float mDeltaY;
    private Paint mPaintText = null;
    private Paint mMissPaintText = null;
    private Paint mBallPaint = null;
    private Paint mPaintLine = null;
    private Paint mLinkLine = null;
    private int mCount = 0;
    public Bitmap mRedBitmapBall = null;
    public Bitmap mBlueBitmapBall = null;
    /**
     * Column count. Each constructor divides by its initial value of 11 to size the cells, and
     * mBallWH is not recomputed when initData later replaces this value.
     */
    public int mRedNum = 11;
    /**
     * Stays 0 in the shown code, so the measured width covers only the mRedNum columns.
     */
    public int mBlueNum = 0;
    /**
     * onDraw draws content only for the value 74; for any other id it only notifies the listener.
     */
    public int lotteryId = 74;
    /**
     * These constants select which NumberMissing list of the TrendData is drawn;
     * locationType_formView and any unknown value fall back to NumberMissingFirst.
     */
    public static final int locationType_myriabit = 0;
    public static final int locationType_kilobit = 1;
    public static final int locationType_hundredsPlace = 2;
    public static final int locationType_formView = 3;
    private int locationType = 0;
    /**
     * Cell side in pixels; initSource copies it into both mDeltaX and mDeltaY, so cells are
     * square.
     */
    public int mBallWH = 0 ;
    /**
     * Field initializers run before the constructor body, so this width is already set when the
     * constructors subtract it from the display width.
     */
    public int issueWidth = App.res.getDimensionPixelSize(R.dimen.item_issue_wh);
    private TrendData mTrendData;
    /**
     * Only the six-argument initData changes this flag, so by default the summary rows are drawn.
     */
    private boolean isNeedBottomThreeTerms = true ;

    /**
     * the listener to listen the onDraw is finsh or not
     */
    private CViewListener onCViewListener ;
    public Trend11x5View(Context context) {
        super(context);
        ctx = context;
        // Integer division drops the remainder, e.g. a 1080 px display with issueWidth 90 gives
        // (1080 - 90) / 11 = 90 px per cell.
        mBallWH = (AppUtils.getDisplayWidth(ctx) - issueWidth)/mRedNum;
        initSource();
    }

    public Trend11x5View(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        ctx = context;
        mBallWH = (AppUtils.getDisplayWidth(ctx) - issueWidth)/mRedNum;
        initSource();
    }

    public Trend11x5View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ctx = context;
        mBallWH = (AppUtils.getDisplayWidth(ctx) - issueWidth)/mRedNum;
        initSource();
    }

    /**
     * Sizes scale with densityDpi / 160. The text size uses integer arithmetic, so at 420 dpi 420
     * * 13 / 160 gives 34 px rather than 34.125. The line widths use floats, e.g. 0.8 * 420 / 160
     * = 2.1 px.
     */
    private void initSource() {
        int dpValue = getScreenDenisty();
        mPaintLine = new Paint();
        mPaintLine.setColor(Color.GRAY);
        mPaintLine.setAntiAlias(true);
        mPaintLine.setStrokeWidth(dpValue * .8f / 160F);

        mPaintText = new Paint();
        mPaintText.setTextAlign(Paint.Align.CENTER);
        mPaintText.setColor(Color.WHITE);
        mPaintText.setTextSize(dpValue*13/160);
        mPaintText.setAntiAlias(true);
        mPaintText.setStrokeWidth(2);

        mMissPaintText = new Paint();
        mMissPaintText.setTextAlign(Paint.Align.CENTER);
        mMissPaintText.setColor(Color.GRAY);
        mMissPaintText.setTextSize(dpValue*12/160);
        mMissPaintText.setAntiAlias(true);
        mMissPaintText.setStrokeWidth(2);

        mLinkLine = new Paint();
        mLinkLine.setColor(Color.RED);
        mLinkLine.setAntiAlias(true);
        mLinkLine.setStrokeWidth(dpValue * .8f / 160F);

        mBallPaint = new Paint();
        mBallPaint.setAntiAlias(true);
        mRedBitmapBall = BitmapFactory.decodeResource(getResources(),R.drawable.lottery_trend_red);
        mBlueBitmapBall = BitmapFactory.decodeResource(getResources(),R.drawable.lottery_trend_red);
        // Cell metrics are fixed here, once per instance, from the value computed in the
        // constructor.
        mDeltaY = mBallWH;
        mDeltaX = mDeltaY ;
        Log.i(TAG, " [mBallWH] : "+mBallWH+" [mDeltaY]: "+mDeltaY+" [DisplayWidth]： "+AppUtils.getDisplayWidth(ctx)+" [rightIssueWidth]： "+issueWidth+" [mRedNum]： "+mRedNum + " [mDeltaX] : "+mDeltaX);
    }
    /**
     * Changes the row count without requesting a redraw or a new measure.
     */
    public void setCount(int count){
        mCount = count;
    }
    /**
     * Stores the settings and then calls onMeasure directly. onMeasure ignores both arguments and
     * recomputes the same size from the fields, e.g. 30 rows and 11 columns of 90 px give 990 x
     * 2700.
     */
    @SuppressLint("WrongCall")
    public void initData(TrendData td,int locationType, int cout, int lotteryId, int numbers) {
        mCount = cout;
        this.locationType = locationType;
        mTrendData = td ;
        this.lotteryId = lotteryId;
        mRedNum = numbers;
        int count = cout;
        int height = (int) (count * mDeltaY);
        int width = (int) ((mBlueNum + mRedNum) * mDeltaX);
        onMeasure(width, height);
    }
    /**
     * Requests a redraw only; the measured height keeps the previous row count until the view is
     * measured again.
     */
    public void updataCounts(int counts){
        mCount = counts;
        invalidate();
    }
    /**
     * Unlike the five-argument version, this one sets the summary-row flag and only invalidates,
     * so the measured size stays as it was.
     */
    @SuppressLint("WrongCall")
    public void initData(TrendData td,int locationType, int cout, int lotteryId, int numbers,boolean isNeedBottomTerms) {
        mCount = cout;
        this.locationType = locationType;
        mTrendData = td ;
        this.lotteryId = lotteryId;
        mRedNum = numbers;
        this.isNeedBottomThreeTerms = isNeedBottomTerms ;
        invalidate();
    }
    /**
     * The measure specs are ignored, and the size comes only from the row count, column count and
     * cell size. The height covers exactly mCount rows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mCount * mDeltaY);
        int width = (int) ((mRedNum + mBlueNum) * mDeltaX);
        setMeasuredDimension(width, height);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        invalidate();
    }
    public void setOnCViewListener(CViewListener listener){
        onCViewListener = listener ;
    }
    /**
     * The listener fires after every pass, including passes that draw nothing because the data is
     * null or lotteryId is not 74.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (lotteryId){
            case 74:
                drawTrendAndMissingBall(canvas,mTrendData);
                break;
            default:break;
        }
        if(onCViewListener != null){
            onCViewListener.onDrawFinsh();
        }
    }


    /**
     * Negative entries mean a drawn ball whose absolute value is the label; zero and positive
     * entries are miss counts. Nothing is drawn if the data, the selected list or its
     * NumberMissingList is null.
     */
    private void drawTrendAndMissingBall(final Canvas canvas,TrendData trendData){
        if(trendData != null){
            TrendData trendDataItem = null;
            switch(locationType){
                case locationType_myriabit :
                    trendDataItem = trendData.NumberMissingFirst;
                    break;
                case locationType_kilobit :
                    trendDataItem = trendData.NumberMissingSecond;
                    break;
                case locationType_hundredsPlace :
                    trendDataItem = trendData.NumberMissingThird;
                    break;
                default :
                    trendDataItem = trendData.NumberMissingFirst;
            }
            int startIndex = 0;
            if(trendDataItem != null && trendDataItem.NumberMissingList != null){
                // Only the newest mCount rows are shown. With 50 rows and mCount 30, startIndex is
                // 20, so rows 20 to 49 land on grid rows 0 to 29. An mCount of 0 or at least the
                // list size shows every row.
                if(mCount != 0 && mCount < trendDataItem.NumberMissingList.size()){
                    startIndex = trendDataItem.NumberMissingList.size() - mCount;
                }
                // Lines are drawn before the balls so the ovals and labels paint over them.
                drawLinkLine(canvas,startIndex,trendDataItem.NumberMissingList);
                for(int row = startIndex; row < trendDataItem.NumberMissingList.size();row++){
                    //first to draw the row elements
                    final TrendData mTDitem = trendDataItem.NumberMissingList.get(row);
                    Rect src = new Rect();
                    Rect dst = new Rect();
                    for(int col = 0; col < mTDitem.Numbers.size();col++){
                        int number = mTDitem.Numbers.get(col);
                        if(number < 0 ){
                            /* draw ball bg*/
                            mBallPaint.setARGB(255,215,44,21);
                            float[] xy = translateBallXY(row-startIndex, col);
                            src.left = 0;
                            src.top = 0;
                            src.bottom = mBallWH;
                            src.right = mBallWH;
                            // The oval sits 5% in from the cell's left edge and 20% down. With 90
                            // px cells in column 0 it spans x 4 to 76 and y 18 to 85.
                            dst.left = (int) (xy[0] + mDeltaX * 0.05f);
                            dst.top = (int) (xy[1] + mDeltaY*0.2f);
                            dst.bottom = (int) (dst.top + mDeltaY * 0.75f);
                            dst.right = (int) (dst.left + mDeltaX * 0.8f);
                            RectF rf = new RectF(dst.left, dst.top, dst.right, dst.bottom);
                            canvas.drawOval(rf, mBallPaint);
                            /* draw ball number*/
                            String text = String.valueOf(Math.abs(number));
                            if(Math.abs(number) < 10)
                                text = new DecimalFormat("00").format(Math.abs(number));
                            // The label is centred horizontally on the oval, with its baseline 52%
                            // of a cell below the oval's top.
                            canvas.drawText(text,(dst.left+dst.right)*0.5f,dst.top+mDeltaY*0.52f, mPaintText);
                        }else{
                            float [] xy = translateBallXY(row-startIndex, col) ;
                            mMissPaintText.setARGB(255, 78,78,78);
                            // Miss counts use a box inset 15% from the left and 10% from the top.
                            // Values below 10 get a leading space so one- and two-digit counts
                            // line up.
                            dst.left = (int) (xy[0] + mDeltaX*0.15f);
                            dst.top = (int) (xy[1] + mDeltaY * 0.1f);
                            dst.bottom = (int) (dst.top + mDeltaY * 0.75f);
                            dst.right = (int) (dst.left + mDeltaX * 0.8f);
                            RectF rf = new RectF(dst.left, dst.top, dst.right, dst.bottom);
                            String missingNumbers = String.valueOf(number);
                            if(number < 10){
                                missingNumbers = " "+String.valueOf(number);
                            }
                            canvas.drawText(missingNumbers,(dst.left+dst.right)*0.5f,dst.top+mDeltaY*0.5f, mMissPaintText);
                        }
                    }
                }

                /* draw three bottom info */
                if(isNeedBottomThreeTerms){
                    // Summary rows use grid rows from the shown row count upward, one row per statistic,
                    // with a distinct text colour for each.
                    int startIndexTemp = trendDataItem.NumberMissingList.size() - startIndex;
                    // Each of the three passes uses the next grid row, because startIndexTemp is
                    // incremented at the end of every pass. A null or empty statistic list still
                    // uses up its row and leaves it blank.
                    for(int index_SixConstant = 0; index_SixConstant< 3;index_SixConstant++){//the three constant of the maxAppear, the maxMissing and the maxContinue
                        Rect dst = new Rect();
                        int nub ;
                        String missingNumbers ;
                        switch(index_SixConstant){
                            case 0 : // draw the maxAppear
                                if(trendDataItem.MaxNumberAppear != null && trendDataItem.MaxNumberAppear.size() > 0){
                                    mMissPaintText.setARGB(255, 0,141,0);
                                    for(int col = 0; col < trendDataItem.MaxNumberAppear.size();col++){
                                        float [] xy = translateBallXY(startIndexTemp, col) ;
                                        // Only dst.left and dst.top affect the text. The x
                                        // position, dst.left + mBallWH / 2, falls about 0.35 of a
                                        // cell right of the column edge, e.g. -13 + 45 = 32 px
                                        // with 90 px cells.
                                        dst.left = (int) (xy[0] - mDeltaX * 0.15f);
                                        dst.top = (int) (xy[1] + mDeltaY * 0.1f);
                                        dst.bottom = (int) (dst.top + mDeltaY * 0.8f);
                                        dst.right = (int) (dst.left - mDeltaX * 0.2f);
                                        RectF rf = new RectF(dst.left, dst.top, dst.right, dst.bottom);
                                        nub = trendDataItem.MaxNumberAppear.get(col);
                                        missingNumbers = String.valueOf(nub);
                                        if(nub < 10){
                                            missingNumbers = " "+String.valueOf(nub);
                                        }
                                        canvas.drawText(missingNumbers,dst.left+mBallWH/2,dst.top+mDeltaY*0.5f, mMissPaintText);
                                    }
                                }
                                break;
                            case 1 : // draw the maxMissing
                                if(trendDataItem.MaxNumberMissing != null && trendDataItem.MaxNumberMissing.size() > 0){
                                    mMissPaintText.setARGB(255, 215,44,21);
                                    for(int col = 0; col < trendDataItem.MaxNumberMissing.size();col++){
                                        float [] xy = translateBallXY(startIndexTemp, col) ;
                                        dst.left = (int) (xy[0] - mDeltaX * 0.15f);
                                        dst.top = (int) (xy[1] + mDeltaY * 0.1f);
                                        dst.bottom = (int) (dst.top + mDeltaY * 0.8f);
                                        dst.right = (int) (dst.left - mDeltaX * 0.2f);
                                        RectF rf = new RectF(dst.left, dst.top, dst.right, dst.bottom);
                                        nub = trendDataItem.MaxNumberMissing.get(col);
                                        missingNumbers = String.valueOf(nub);
                                        if(nub < 10){
                                            missingNumbers = " "+String.valueOf(nub);
                                        }
                                        canvas.drawText(missingNumbers,dst.left+mBallWH/2,dst.top+mDeltaY*0.5f, mMissPaintText);
                                    }
                                }
                                break;
                            default :// draw the maxContinue
                                if(trendDataItem.MaxNumberContinueAppear != null && trendDataItem.MaxNumberContinueAppear.size() > 0){
                                    mMissPaintText.setARGB(255, 18,118,255);
                                    for(int col = 0; col < trendDataItem.MaxNumberContinueAppear.size();col++){
                                        float [] xy = translateBallXY(startIndexTemp, col) ;
                                        dst.left = (int) (xy[0] - mDeltaX * 0.15f);
                                        dst.top = (int) (xy[1] + mDeltaY * 0.1f);
                                        dst.bottom = (int) (dst.top + mDeltaY * 0.8f);
                                        dst.right = (int) (dst.left - mDeltaX * 0.2f);
                                        RectF rf = new RectF(dst.left, dst.top, dst.right, dst.bottom);
                                        nub = trendDataItem.MaxNumberContinueAppear.get(col);
                                        missingNumbers = String.valueOf(nub);
                                        if(nub < 10){
                                            missingNumbers = " "+String.valueOf(nub);
                                        }
                                        canvas.drawText(missingNumbers,dst.left+mBallWH/2,dst.top+mDeltaY*0.5f, mMissPaintText);
                                    }
                                }
                                break;
                        }
                        // Moves the next statistic one row down.
                        startIndexTemp ++;
                    }
                }

            }
        }
    }

    /**
     * A null string returns false, and an empty string returns true because the loop never runs.
     * Character.isDigit also accepts non-ASCII Unicode digits.
     */
    public static boolean isNumeric(String str){
        if(str == null )
            return false ;
        int sz = str.length();
        for (int i = 0; i < sz; i++) {
           if(!Character.isDigit(str.charAt(i)))
               return false ;
        }
        return true ;
    }
    /**
     * Joins drawn balls across the shown rows with red lines, one from the centre of each ball to
     * the centre of the next.
     */
    private void drawLinkLine(Canvas canvas,int startIndex, List<TrendData> mTrendData){
        if(mTrendData != null){
            String[] sortedDrawed = null ;
            float [] startXy = null;

            mLinkLine.setARGB(255, 215, 45, 21);
            for(int row = startIndex; row < mTrendData.size();row++) {
                TrendData mTDitem = mTrendData.get(row);
                // The pattern splits on commas and plus signs, so "1,2+3" gives three parts. When
                // SortedDrawed is empty, sortedDrawed keeps the value parsed from an earlier row.
                if(mTDitem.SortedDrawed.contains(","))
                    sortedDrawed = mTDitem.SortedDrawed.split("[,+]");
                else if(!TextUtils.isEmpty(mTDitem.SortedDrawed))
                    sortedDrawed= new String [] { mTDitem.SortedDrawed } ;

                // Only rows whose SortedDrawed yields exactly one part contribute. Within such a
                // row, every negative entry is linked in column order.
                if(sortedDrawed != null && 1==sortedDrawed.length){
                    for (int col = 0; col < mTDitem.Numbers.size(); col++) {
                        int number = mTDitem.Numbers.get(col);
                        if(number < 0 ){
                            // The first linked ball only records the starting point and draws no
                            // line.
                            if(startXy == null){
                                // The first linked ball only records the starting point and draws no
                                // line. Absolute values are treated as 1-based ball numbers, so
                                // the column is the number minus 1.
                                startXy = translateBallXY(row - startIndex, Math.abs(number) - 1);
                            }else{
                                mLinkLine.setARGB(255,215,45,21);
                                float [] xy = translateBallXY(row-startIndex,Math.abs(number)-1) ;
                                // Adding half a cell to each coordinate moves both endpoints from
                                // the cell's top-left corner to its centre.
                                canvas.drawLine(startXy[0]+mDeltaX*0.5f,startXy[1]+mDeltaY*0.5f,xy[0]+mDeltaX*0.5f,xy[1]+mDeltaY*0.5f,mLinkLine);
                                // startXy is updated in place, so the next segment starts where
                                // this one ended. translateBallXY returns a new array on every
                                // call, so xy is not shared.
                                startXy[0] = xy[0] ;
                                startXy[1] = xy[1];
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Draws xLineSize + 1 horizontal and yLineSize + 1 vertical grid lines. They span mWidth and
     * mHeight, which are zero until onMeasure has run.
     */
    @Deprecated
    private void drawXYLine(Canvas canvas, int xLineSize, int yLineSize) {
        for (int i = 0; i <= xLineSize; i++) {
            canvas.drawLine(0, i * mDeltaY, mWidth, i * mDeltaY, mPaintLine);
        }
        for (int i = 0; i <= yLineSize; i++) {
            canvas.drawLine(mDeltaX * i, 0, mDeltaX * i, mHeight, mPaintLine);
        }
    }
    /**
     * Both getters return the cell size fixed in initSource, which equals mBallWH.
     */
    public float getmDeltaX(){
        return mDeltaX;
    }
    public float getmDeltaY(){
        return mDeltaY ;
    }
    /**
     * x is the row and y the column, and the result is [column * mDeltaX, row * mDeltaY], the
     * cell's top-left corner. For example, row 2, column 3 with 90 px cells gives [270, 180].
     */
    private float[] translateBallXY(int x, int y) {
        float[] xy = new float[2];
        xy[0] = mDeltaX * y;
        xy[1] = mDeltaY * x;
        return xy;
    }

    /**
     * Returns the density in dots per inch. initSource divides it by 160 to scale its sizes.
     */
    public int getScreenDenisty() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.densityDpi;
    }

}
