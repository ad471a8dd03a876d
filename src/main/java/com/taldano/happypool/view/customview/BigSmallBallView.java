/*
 * Draws two side-by-side ring charts for the first two entries of a TitleValueColorBean list,
 * which therefore must hold at least two entries. Each ring fills clockwise from the top by its
 * share of the summed values, with a percentage in its center and a title below it. setData stores
 * the list and starts spin, whose animator writes a 0-to-1 fraction into curAngle and redraws.
 * onDraw then recomputes the total, the radii and the centers, and paints the background, sectors,
 * white holes, percentages and titles in that order.
 */
package com.taldano.happypool.view.customview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.TitleValueColorBean;
import com.taldano.happypool.utils.DensityUtil;

import java.math.BigDecimal;
import java.util.List;

public class BigSmallBallView extends View {

	private List<TitleValueColorBean> data;
	
	private float totalWidth;
	private float totalHeight;
	
	/**
	 * Reference width and height whose ratio, about 0.704, decides in initCalucate whether the
	 * radius comes from the view's width or from its height.
	 */
	private float suggestWidth = 4.5f;
	private float suggestHeight = 1f/0.31578946f;
	
	private int pandingTop = 10;
	private int pandingBottom=20;
	private int pandingRight =10;
	private int pandingLeft = 10;
	
	private int radiusSmallb;
	private int radiusSmallOver;
	private int radiusBigb;
	private int radiusBigOver;
	private int circleGap;
	
	private Point positionBig;
	private Point positionSmall;
	
	/**
	 * Sum of all entry values, rebuilt on every draw and used as the denominator for sweeps and
	 * percentages.
	 */
	private double totalValue;
	
	public BigSmallBallView(Context context) {
		super(context);
	}

	public BigSmallBallView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BigSmallBallView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Each call replaces the list and restarts the fill animation from zero.
	 */
	public void setData(List<TitleValueColorBean> data){
		this.data = data;
		spin();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(measuredView(widthMeasureSpec),measuredView(heightMeasureSpec));
	}
	
	private int measuredView(int heightMeasureSpec) {
		int result = 0;
		int spectMode = MeasureSpec.getMode(heightMeasureSpec);
		int spectSize = MeasureSpec.getSize(heightMeasureSpec);
		if(spectMode ==MeasureSpec.EXACTLY){
			result = spectSize;
		}else{
			result = spectSize;
		}
		
		return result;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if(data!=null){
			totalValue = 0;
			for (TitleValueColorBean titleValueColorBean : data) {
				totalValue += titleValueColorBean.getValue();
			}
			// A zero total is replaced by 1 so the divisions below never divide by zero; with all
			// values zero every sector then sweeps 0 degrees.
			if(totalValue==0){
				totalValue=1;
			}
			
			initCalucate();
			
			drawBackGround(canvas);
			
			drawData(canvas);
			
			// The white circles must come after the sectors to cut the ring holes, and the text
			// must come after them to stay visible.
			drawOverlap(canvas);
			
			drawPercent(canvas);
			
			drawTitle(canvas);
		}
		
	}
	
	@SuppressLint("ResourceAsColor")
	private void drawTitle(Canvas canvas) {
		Paint paintPercent = new Paint();
		paintPercent.setColor(App.res.getColor(R.color.black_2a2a2a));
		paintPercent.setAntiAlias(true);
		paintPercent.setTextSize(DensityUtil.sp2px(getContext(), 12));
		
		canvas.drawText(data.get(0).getTitle(), positionBig.x - paintPercent.measureText(data.get(0).getTitle())/2, totalHeight - pandingBottom, paintPercent);
		canvas.drawText(data.get(1).getTitle(), positionSmall.x - paintPercent.measureText(data.get(1).getTitle())/2, totalHeight - pandingBottom, paintPercent);
	}
	
	@SuppressLint("ResourceAsColor")
	private void drawPercent(Canvas canvas) {
		
		// Example: values 1 and 2 give 33.33, shown as "33", and the second ring gets 100 − 33 =
		// "67%", so the two add up to 100. HALF_DOWN differs from HALF_UP only on exact .5 ties,
		// which round down.
		double percentBig = 100.0*data.get(0).getValue() / totalValue;
		
		String percentBigStr =  (new BigDecimal(percentBig)).setScale(0, BigDecimal.ROUND_HALF_DOWN)+"";
		String percentSmallStr;
		Log.i("submit", "percentBig  = "+percentBig+"    percentBigStr = "+percentBigStr);
		// A zero second value shows "0%" directly instead of 100 minus the first; the catch branch
		// computes the second share from its own value with the same rounding.
		if(data.get(1).getValue()!=0){
			try {
				percentSmallStr = (int)(100-Double.valueOf(percentBigStr))+"%";
			} catch (Exception e) {
				e.printStackTrace();
				percentSmallStr = (new BigDecimal(100*data.get(1).getValue() / totalValue)).setScale(0, BigDecimal.ROUND_HALF_DOWN)+"%";
			}
			
		}else{
			percentSmallStr = "0%";
		}
		
		Paint paintPercent = new Paint();
		paintPercent.setColor(App.res.getColor(R.color.black_2a2a2a));
		paintPercent.setAntiAlias(true);
		paintPercent.setTextSize(DensityUtil.sp2px(getContext(), 14));
		
		// Each baseline sits half a text size below the circle's center, so the digits appear
		// roughly vertically centered in the ring.
		canvas.drawText(percentBigStr+"%", positionBig.x - paintPercent.measureText(percentBigStr)/2, positionBig.y+ DensityUtil.sp2px(getContext(), 14)/2, paintPercent);
		canvas.drawText(percentSmallStr, positionSmall.x - paintPercent.measureText(percentSmallStr)/2, positionSmall.y + DensityUtil.sp2px(getContext(), 14)/2, paintPercent);
	}
	
	private void drawOverlap(Canvas canvas) {
		Paint paintOver = new Paint();
		paintOver.setColor(Color.WHITE);
		paintOver.setAntiAlias(true);
		paintOver.setStyle(Paint.Style.FILL);
		canvas.drawCircle(positionBig.x, positionBig.y, radiusBigOver,paintOver);
		canvas.drawCircle(positionSmall.x, positionSmall.y, radiusSmallOver, paintOver);
	}
	
	//绘制数据
	private void drawData(Canvas canvas) {
		if(data!=null){
			//绘制大图
			Paint paintBig = new Paint();
			paintBig.setColor(data.get(0).getColor());
			paintBig.setAntiAlias(true);
			paintBig.setStyle(Paint.Style.FILL);
			
			int offset = -90;
			// Example: values 3 and 1 give a total of 4, so this sector sweeps round(0.75 × 360) =
			// 270 degrees and the second one sweeps 90. curAngle scales both sweeps during the
			// spin, and the -90 offset starts them at the top.
			int sweep = Math.round(((float)data.get(0).getValue()/(float)totalValue)*360);
			
			RectF oval = new RectF(positionBig.x-radiusBigb, positionBig.y-radiusBigb, positionBig.x+radiusBigb, positionBig.y+radiusBigb);
			
			canvas.drawArc(oval, offset, sweep * curAngle, true, paintBig);
			
			Paint paintSmall = new Paint();
			
			paintSmall.setColor(data.get(1).getColor());
			paintSmall.setAntiAlias(true);
			paintSmall.setStyle(Paint.Style.FILL);
			
			int sweepSmall = Math.round(((float)data.get(1).getValue()/(float)totalValue)*360);
			
			int smallLeft = positionSmall.x-radiusSmallb;
			int smallRight = positionSmall.x+radiusSmallb;
			int smallBottom = positionSmall.y+radiusSmallb;
			int smallTop = positionSmall.y-radiusSmallb;
			
			RectF ovalSmall = new RectF(smallLeft, smallTop, smallRight, smallBottom);
			
			canvas.drawArc(ovalSmall, offset, sweepSmall * curAngle, true, paintSmall);
		}
	}
	
	@SuppressLint("ResourceAsColor")
	private void drawBackGround(Canvas canvas) {
		Paint paintBackGround = new Paint();
		paintBackGround.setColor(App.res.getColor(R.color.background_gray_e7e7e7));
		paintBackGround.setStyle(Style.FILL);
		paintBackGround.setAntiAlias(true);
		canvas.drawCircle(positionBig.x, positionBig.y, radiusBigb, paintBackGround);
		canvas.drawCircle(positionSmall.x, positionSmall.y, radiusSmallb, paintBackGround);
	}

	/**
	 * Compares the view's height-to-width ratio with the reference ratio. If the view is taller
	 * than the reference, the radius is width/4.5; otherwise it is height × 0.31578946. Example: a
	 * 450×300 view gives 0.667, which is below 0.704, so radiusBigb = 94, its hole = 70, the
	 * second ring = 78 with a hole of 54, the gap = 47, and the centers fall at (104,104) and
	 * (323,104), on the same height.
	 */
	private void initCalucate() {
		totalHeight = super.getHeight();
		totalWidth = super.getWidth();
		
		if((totalHeight/totalWidth) > (suggestHeight/suggestWidth)){
			radiusBigb = (int) (totalWidth*(1f/4.5f));
			radiusBigOver =  (int)(radiusBigb*0.75f);

			radiusSmallb = (int)(radiusBigb*(5f/6f));
			// Both holes are derived from radiusBigb, so the two rings come out equally thick: in
			// the example, 94 − 70 and 78 − 54 are both 24.
			radiusSmallOver =  (int)(radiusBigb*(7f/12f));
			
			circleGap = radiusBigb/2;
			positionBig = new Point(pandingLeft+radiusBigb, pandingTop+radiusBigb);
			positionSmall = new Point(pandingLeft+radiusBigb*2+circleGap+radiusSmallb, pandingTop+radiusBigb*2-radiusBigb);
		}else{
			radiusBigb = (int) (totalHeight*0.31578946f);
			radiusBigOver =  (int)(radiusBigb*0.75f);

			radiusSmallb = (int)(radiusBigb*(5f/6f));
			radiusSmallOver =  (int)(radiusBigb*(7f/12f));
			
			circleGap = radiusBigb/2;
			positionBig = new Point(pandingLeft+radiusBigb, pandingTop+radiusBigb);
			positionSmall = new Point(pandingLeft+radiusBigb*2+circleGap+radiusSmallb, pandingTop+radiusBigb*2-radiusBigb);
		}
	}
	
	@SuppressLint("NewApi")
	public void spin(){
		if(Build.VERSION.SDK_INT >= 11){
			ObjectAnimator spinAnimator = ObjectAnimator.ofFloat(this, "rotationAngle", 0.0f, 360.0f);
			spinAnimator.setDuration(500L);
			spinAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
			spinAnimator.addUpdateListener(new AnimatorUpdateListener() {  
		        public void onAnimationUpdate(ValueAnimator animation) {  
		            curAngle = animation.getAnimatedFraction();  
		            Log.i("curAngle", "..."+curAngle);
		            BigSmallBallView.this.invalidate();
		        }  
		    });
			spinAnimator.start();
		}
		
	}
	
	/**
	 * Fill progress from 0 to 1 that multiplies both sweeps; because it starts at 0, the sectors
	 * are empty until the animation updates it.
	 */
	private float curAngle =0;
}
