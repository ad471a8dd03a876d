/*
 * Draws a two-sided comparison from the first two data entries: a centred title, with one circle
 * on each side showing that entry's number and a horizontal bar running outward from the circle
 * whose filled length grows with the value. Every draw recomputes the layout from the current view
 * size (base sizes, then the title width, then the circle centres and the per-unit bar width)
 * before painting the layers from back to front. setData stores the list and triggers a redraw.
 * Nothing is painted while the list is null.
 */
package com.taldano.happypool.view.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.TitleValueColorBean;
import com.taldano.happypool.utils.DensityUtil;

import java.util.List;

/**
 * 输赢图
 *
 */
public class LoseAndWinView extends View {

	// 数据
	private List<TitleValueColorBean> data;

	/**
	 * Text centred between the two circles; its measured width also pushes the circles apart.
	 */
	private String title;

	public void setData(final List<TitleValueColorBean> data) {
		this.data = data;
		// Each draw reads entries 0 (left) and 1 (right), so the list needs at least two items.
		invalidate();
	}

	public void setTitle(final String title) {
		// Takes effect on the next draw; no redraw is requested here.
		this.title = title;
	}

	public LoseAndWinView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LoseAndWinView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoseAndWinView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The size from super.onMeasure is replaced with measuredView, applied to each axis in
		// turn.
		setMeasuredDimension(measuredView(widthMeasureSpec),
				measuredView(heightMeasureSpec));
	}

	/**
	 * 测量View的宽高
	 */
	private int measuredView(int heightMeasureSpec) {
		// With AT_MOST or UNSPECIFIED specs the result stays 0, because min(0, size) of a
		// non-negative size is 0; only an EXACTLY spec gives the view a size.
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

	/**
	 * 画图已经赋予控键具体功能
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Layer order matters: the grey tracks go under the coloured bars, and the white circles
		// cover the inner bar ends before the smaller coloured circles and numbers go on top.
		if (data != null) {
			//计算布局位置坐标
			initcalculate(canvas);
			// 画矩形条背景
			drawRectBackground(canvas);
			// 画矩形条数据
			drawData(canvas);
			// 画圆形背景
			drawCircleBackground(canvas);
			// 画圆形数据
			drawMatchNumberData(canvas);
			// 画标题文字
			drawTitleDesc(canvas);

		}
	}

	@SuppressLint("ResourceAsColor")
	private void drawTitleDesc(Canvas canvas) {
		Paint paintTitleDesc = new Paint();
		paintTitleDesc.setColor(getContext().getResources().getColor(
				R.color.black_2a2a2a));
		paintTitleDesc.setAntiAlias(true);
		paintTitleDesc.setStyle(Paint.Style.FILL);

		paintTitleDesc.setTextSize(DensityUtil
				.sp2px(getContext(), TITLE_TEXT_SIZE));

		String titleLeft = data.get(0).getTitle();
		String titleRight = data.get(1).getTitle();

		// The left title ends 20 px left of the left coloured circle, and the right title starts
		// 20 px right of the right one.
		float leftX = positionLeft.x - radiusOverlap
				- paintTitleDesc.measureText(titleLeft) - 20;
		// Both titles share one baseline, paddingBottom above the bottom edge.
		float textY = totalHeight - paddingBottom;
		float rightX = positionRight.x + radiusOverlap + 20;

		canvas.drawText(titleLeft, leftX, textY, paintTitleDesc);
		canvas.drawText(titleRight, rightX, textY, paintTitleDesc);
	}

	private void drawMatchNumberData(Canvas canvas) {
		drawNumberBackground(canvas);
		drawNumberData(canvas);

	}

	private void drawNumberData(Canvas canvas) {
		Paint paintNumber = new Paint();
		paintNumber.setColor(Color.WHITE);
		paintNumber.setAntiAlias(true);
		paintNumber.setTextSize(DensityUtil
				.sp2px(getContext(), COUNT_TEXT_SIZE));

		String numberLeft = data.get(0).getValue() + "";
		String numberRight = data.get(1).getValue() + "";

		// drawText takes a baseline, so the number is pushed down to sit near the circle centre.
		// One digit is pushed down by half its width and two digits by a quarter; for example, "7"
		// measuring 16 px gets a baseline 8 px below the centre. Three or more digits are not
		// shifted.
		int leftY = 0;
		if (numberLeft.length() == 1) {
			leftY = (int) (paintNumber.measureText(numberLeft) / 2);
		} else if (numberLeft.length() == 2) {
			leftY = (int) (paintNumber.measureText(numberLeft) / 4);
		}
		int rightY = 0;
		if (numberRight.length() == 1) {
			rightY = (int) (paintNumber.measureText(numberRight) / 2);
		} else if (numberRight.length() == 2) {
			rightY = (int) (paintNumber.measureText(numberRight) / 4);
		}
		canvas.drawText(numberLeft, positionLeft.x
				- paintNumber.measureText(numberLeft) / 2, positionLeft.y
				+ leftY, paintNumber);
		canvas.drawText(numberRight, positionRight.x
				- paintNumber.measureText(numberRight) / 2, positionRight.y
				+ rightY, paintNumber);
	}

	private void drawNumberBackground(Canvas canvas) {
		Paint paintFillLeft = new Paint();
		paintFillLeft.setColor(data.get(0).getColor());
		paintFillLeft.setAntiAlias(true);
		paintFillLeft.setStyle(Paint.Style.FILL);
		canvas.drawCircle(positionLeft.x, positionLeft.y, radiusOverlap,
				paintFillLeft);

		Paint paintFillRight = new Paint();
		paintFillRight.setColor(data.get(1).getColor());
		paintFillRight.setAntiAlias(true);
		paintFillRight.setStyle(Paint.Style.FILL);
		canvas.drawCircle(positionRight.x, positionRight.y, radiusOverlap,
				paintFillRight);
	}

	private void drawData(Canvas canvas) {
		// 左侧矩形数据
		Paint paintFillLeft = new Paint();
		paintFillLeft.setColor(data.get(0).getColor());
		paintFillLeft.setAntiAlias(true);
		paintFillLeft.setStyle(Paint.Style.FILL);
		// Below 60, the bar is value * perWidth long and ends at the circle edge. At 60 or more it
		// fills the whole track from paddingLeft.
		if (data.get(0).getValue() < 60) {
			int left = 0;
			int right = 0;
			left = positionLeft.x - radiusOverlap
					- data.get(0).getValue() * perWidth;
			right = positionLeft.x - radiusOverlap;
			canvas.drawRect(left, positionLeft.y - colorBlockHeight / 2, right,
					positionLeft.y + colorBlockHeight / 2, paintFillLeft);
		} else {
			canvas.drawRect(paddingLeft,
					positionLeft.y - colorBlockHeight / 2, positionLeft.x
							- radiusOverlap, positionLeft.y + colorBlockHeight
							/ 2, paintFillLeft);
		}

		// 右侧矩形数据
		Paint paintFillRight = new Paint();
		paintFillRight.setColor(data.get(1).getColor());
		paintFillRight.setAntiAlias(true);
		paintFillRight.setStyle(Paint.Style.FILL);

		// The right bar mirrors the left one, growing rightward from the right circle's edge. It
		// reuses positionLeft.y because both centres share one y.
		if (data.get(1).getValue() < 60) {
			canvas.drawRect(positionRight.x + radiusOverlap, positionLeft.y
					- colorBlockHeight / 2, positionRight.x + radiusOverlap
					+ data.get(1).getValue() * perWidth, positionLeft.y
					+ colorBlockHeight / 2, paintFillRight);
		} else {
			canvas.drawRect(positionRight.x + radiusOverlap, positionLeft.y
					- colorBlockHeight / 2, totalWidth - paddingRight,
					positionLeft.y + colorBlockHeight / 2, paintFillRight);
		}

	}

	private void drawCircleBackground(Canvas canvas) {

		// 左侧圆形，白色背景
		Paint paintWhiteCircle = new Paint();
		paintWhiteCircle.setColor(Color.WHITE);
		paintWhiteCircle.setAntiAlias(true);
		paintWhiteCircle.setStyle(Paint.Style.FILL);
		// The white circles use radiusBackground, which is larger than radiusOverlap, so they hide
		// the bar ends and leave a white ring around each coloured circle.
		canvas.drawCircle(positionLeft.x, positionLeft.y, radiusBackground,
				paintWhiteCircle);
		// 右侧圆形，白色背景
		canvas.drawCircle(positionRight.x, positionRight.y, radiusBackground,
				paintWhiteCircle);
	}

	@SuppressLint("ResourceAsColor")
	private void drawRectBackground(Canvas canvas) {
		Paint paintBackGround = new Paint();
		paintBackGround.setColor(App.res
				.getColor(R.color.background_gray_e7e7e7));
		paintBackGround.setAntiAlias(true);
		paintBackGround.setStyle(Paint.Style.FILL);
		// The full grey track on each side runs between the padding and the coloured circle's
		// edge.
		canvas.drawRect(paddingLeft, positionLeft.y - colorBlockHeight / 2,
				positionLeft.x - radiusOverlap, positionLeft.y
						+ colorBlockHeight / 2, paintBackGround);

		canvas.drawRect(positionRight.x + radiusOverlap, positionLeft.y
				- colorBlockHeight / 2, totalWidth - paddingRight,
				positionLeft.y + colorBlockHeight / 2, paintBackGround);
	}

	/**
	 * The order is required: circlePointCalculate needs the sizes from baseCalculate and the
	 * titleWidth measured in drawTitle.
	 */
	private void initcalculate(Canvas canvas) {
		// 基础数据计算
		baseCalculate();
		// 画图标题部分
		drawTitle(canvas);
		// 计算左右圆心坐标
		circlePointCalculate();

	}

	/**
	 * 画图形标题
	 *
	 * @param canvas
	 */
	@SuppressLint("ResourceAsColor")
	private void drawTitle(Canvas canvas) {
		// 画笔实例化
		Paint paintTitle = new Paint();
		paintTitle.setColor(getContext().getResources().getColor(
				R.color.black_2a2a2a));
		paintTitle.setAntiAlias(true);
		paintTitle.setTextSize(DensityUtil.sp2px(getContext(), TITLE_TEXT_SIZE));
		// 数据判断
		if (title != null) {
			// When the title is null, titleWidth keeps its previous value, which starts at 0.
			titleWidth = (int) paintTitle.measureText(title);
			// The title is centred horizontally. Its baseline is the circles' centre line plus
			// half of 12 sp.
			canvas.drawText(title, totalWidth / 2 - titleWidth / 2, paddingTop
					+ radiusBackground + DensityUtil.sp2px(getContext(), 12)
					/ 2, paintTitle);
		}
	}

	/**
	 * 计算坐标点
	 */
	private void circlePointCalculate() {
		// 左边圆心
		positionLeft = new Point((int) (totalWidth / 2 - viewGap
				- radiusBackground - titleWidth / 2), paddingTop
				+ radiusBackground);
		// The right centre mirrors the left one about the view's middle. Both sit at paddingTop +
		// radiusBackground.
		positionRight = new Point((int) (totalWidth / 2 + viewGap
				+ radiusBackground + titleWidth / 2), paddingTop
				+ radiusBackground);
		// For example, width 720, height 100 and titleWidth 100 give radiusBackground 32 and a
		// left centre at x 360 - 30 - 32 - 50 = 248. perWidth is then (248 - 28 - 10) / 60 = 3.5,
		// truncated to 3.
		perWidth = (int) ((positionLeft.x - radiusOverlap - paddingLeft) / (float) PER_VALUE);
	}

	/**
	 * All layout fields below are overwritten on every draw.
	 */
	private Point positionLeft;
	private Point positionRight;
	// 上下左右边距
	private int paddingTop;
	private int paddingBottom;
	private int paddingLeft;
	private int paddingRight;
	// 基础图形宽高
	private float totalHeight;
	private float totalWidth;
	// 左右圆部分半径
	private int radiusBackground;
	// 圆形相交部分半径
	private int radiusOverlap;
	// 标题部分宽度
	private int titleWidth;
	// 圆形与标题的距离
	private int viewGap;
	// 色块高度
	private int colorBlockHeight;
	// 每个刻度的尺寸
	private int perWidth;

	/**
	 * 定义基础构建规则
	 */
	// 每个刻度所代表的值
	private static final int PER_VALUE = 60;
	// 标题大小
	private static final int TITLE_TEXT_SIZE = 12;
	// 个数大小
	private static final int COUNT_TEXT_SIZE = 14;

	/**
	 * 基础配置数据
	 */
	private void baseCalculate() {
		// 总宽高
		totalHeight = super.getHeight();
		totalWidth = super.getWidth();
		// 边距部分
		paddingTop = 10;
		// The paddings are fixed pixel counts, not scaled by density. The radii and bar height
		// scale with the view height; a height of 100 gives 32, 28 and 34.
		paddingBottom = 10;
		paddingLeft = 10;
		paddingRight = 10;

		// 圆圈背景与标题的距离
		viewGap = 30;
		// 圆圈背景半径
		radiusBackground = (int) (0.32317072f * totalHeight);
		// 重叠圆形的半径
		radiusOverlap = (int) (0.2804878f * totalHeight);
		// 色块的高度
		colorBlockHeight = (int) (0.34146342f * totalHeight);
	}
}
