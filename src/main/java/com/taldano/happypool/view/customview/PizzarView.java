/*
 * Draws an animated pie chart of the data values: a grey disc, coloured slices starting at 12
 * o'clock and running clockwise, a percentage label inside each slice, a smaller grey disc in the
 * centre, and a row of three value labels along the bottom. setData starts a 500 ms animator whose
 * fraction, stored in curAngle, scales every slice's sweep and triggers a redraw on each frame.
 * Every draw recomputes the centre and radii from the current view size. The bottom row reads
 * entries 0 to 2, so it needs at least three items.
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
import android.view.animation.AccelerateDecelerateInterpolator;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.TitleValueColorBean;
import com.taldano.happypool.utils.DensityUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 填充饼状图
 */
@SuppressLint("ResourceAsColor")
public class PizzarView extends BaseCakeView {

	public static final Point DEFAULT_POSITION = new Point(0, 0);
	public static final int DEFAULT_RADIUS_LENGTH = 80;
	public static final int DEFAULT_RADIUS_COLOR = Color.WHITE;
	public static final int DEFAULT_CIRCLE_BORDER_COLOR = Color.WHITE;
	public static final boolean DEFAULT_DISPLAY_RADIUS = true;

	/**
	 * position, radiusLength and outRadiusLength are recomputed in every onDraw, so values set
	 * through their setters are replaced at the next draw.
	 */
	private Point position = DEFAULT_POSITION;
	private int radiusLength = DEFAULT_RADIUS_LENGTH;
	private int outRadiusLength = DEFAULT_RADIUS_LENGTH;
	private int totalWidth;
	private int totalHeight = DEFAULT_RADIUS_LENGTH;
	private int radiusColor = DEFAULT_RADIUS_COLOR;
	private int circleBorderColor = DEFAULT_CIRCLE_BORDER_COLOR;
	private boolean displayRadius = DEFAULT_DISPLAY_RADIUS;

	public Point getPosition() {
		return position;
	}

	public void setPosition(Point position) {
		this.position = position;
	}

	public int getRadiusLength() {
		return radiusLength;
	}

	public void setRadiusLength(int radiusLength) {
		this.radiusLength = radiusLength;
	}

	public int getRadiusColor() {
		return radiusColor;
	}

	public void setRadiusColor(int radiusColor) {
		this.radiusColor = radiusColor;
	}

	public int getCircleBorderColor() {
		return circleBorderColor;
	}

	public void setCircleBorderColor(int circleBorderColor) {
		this.circleBorderColor = circleBorderColor;
	}

	public boolean isDisplayRadius() {
		return displayRadius;
	}

	public void setDisplayRadius(boolean displayRadius) {
		this.displayRadius = displayRadius;
	}

	private List<TitleValueColorBean> data;

	public PizzarView(Context context) {
		super(context);
	}

	public PizzarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PizzarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 画图
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 设置基础影响外圆大小参数的数据
		// 画图区域的宽高
		totalHeight = super.getHeight();
		totalWidth = super.getWidth();
		// 根据宽高中小的决定大小
		int height = 0;
		if (super.getWidth() > super.getHeight()) {
			height = super.getHeight();
		} else {
			height = super.getWidth();
		}
		// The outer radius is 95% of half the smaller side, and the slice radius is 72/80 of that,
		// leaving a grey ring. For a 400x300 view this gives 142 and 127, with the centre at (200,
		// 150 - 15 = 135).
		outRadiusLength = (int) (height / 2f * 0.95);
		radiusLength = outRadiusLength * 72 / 80;
		// 圆心位置
		position = new Point((int) (getWidth() / 2f), (int) (getHeight() / 2f - (int) (height / 2f * 0.1)));
		// 画背景圆
		drawCircle(canvas);
		// 画数据(饼状图的具体部分)
		drawData(canvas);
	}

	/**
	 * 画总背景圆形
	 *
	 * @param canvas
	 */
	private void drawCircle(Canvas canvas) {
		Paint circleBorderPaint = new Paint();
		circleBorderPaint.setColor(App.res.getColor(R.color.background_gray_e7e7e7));
		circleBorderPaint.setStyle(Style.FILL);
		circleBorderPaint.setAntiAlias(true);
		canvas.drawCircle(position.x, position.y, outRadiusLength, circleBorderPaint);
	}

	/**
	 * The start angle in canvas degrees, where -90 is 12 o'clock and angles grow clockwise.
	 */
	int offset = -90;

	/**
	 * 画数据
	 *
	 * @param canvas
	 */
	private void drawData(Canvas canvas) {
		// 判断是否有数据
		if (null != data) {
			// 数据总量
			float sum = 0;
			for (int i = 0; i < data.size(); i++) {
				sum += data.get(i).getValue();
			}
			// 填充画笔
			Paint paintFill = new Paint();
			paintFill.setAntiAlias(true);
			paintFill.setStyle(Style.FILL);
			// 描边画笔
			Paint paintStroke = new Paint();
			paintStroke.setAntiAlias(true);
			paintStroke.setStyle(Style.STROKE);
			paintStroke.setColor(radiusColor);
			// 画圆形数据
			offset = -90;
			for (int j = 0; j < data.size(); j++) {
				TitleValueColorBean colorBean = data.get(j);
				paintFill.setColor(colorBean.getColor());
				RectF oval = new RectF(position.x - radiusLength, position.y - radiusLength, position.x + radiusLength,
						position.y + radiusLength);
				// Sweeps are rounded to whole degrees; for example, values 5, 3 and 2 give 180,
				// 108 and 72. Zero sweeps are skipped.
				int sweep = Math.round((colorBean.getValue() / sum) * 360.0f);
				if (sweep != 0) {
					// 画图数据图
					canvas.drawArc(oval, offset, sweep * curAngle, true, paintFill);
					Log.i("vhawk", "offset   = " + offset);
				}
				// Advancing by the full sweep, not the animated one, means each slice grows from
				// its final start angle during the animation.
				offset += sweep;
			}
			float sumValue = 0f;
			int sumPercnet = 0;
			for (TitleValueColorBean bean : data) {
				float value = bean.getValue();
				sumValue += value;
				// The fraction of the total at the slice's midpoint, used to place its label.
				float rate = (sumValue - value / 2) / sum;
				paintFill.setColor(Color.BLUE);
				float per = (value / sum) * 10000 / 100.0f;
				double percentage;
				// 解决小数相加不等于100的问题
				if (sumValue == sum) {
					// The last item takes 100 minus the rounded earlier percentages, so the labels
					// add up to 100. For example, three equal values give 33, 33 and 34.
					percentage = 100 - sumPercnet;
				} else {
					percentage = (value / sum) * 10000 / 100.0f;
					try {
						// A running total of the rounded earlier percentages, rounded half-down
						// (12.5 becomes 12).
						sumPercnet = (int) (sumPercnet + Double.valueOf(""
								+ new BigDecimal(percentage).setScale(0, BigDecimal.ROUND_HALF_DOWN)));
					} catch (Exception e) {
						e.printStackTrace();
						// If the BigDecimal conversion throws, the unrounded percentage is added
						// instead.
						sumPercnet += percentage;
					}
				}
				// The point at half the slice radius along the midpoint angle. A rate of 0 is
				// straight up and 0.25 is to the right, matching the clockwise slices from -90.
				float xx = (float) (position.x - radiusLength * 0.5 * Math.sin(-rate * 2 * Math.PI));
				float yy = (float) (position.y - radiusLength * 0.5 * Math.cos(-rate * 2 * Math.PI));
				Paint paintFont = new Paint();
				paintFont.setTextSize(DensityUtil.sp2px(getContext(), 10));
				paintFont.setColor(Color.WHITE);
				paintFont.setAntiAlias(true);
				paintFont.setStrokeWidth(5);
				String title = new BigDecimal(percentage).setScale(0, BigDecimal.ROUND_HALF_DOWN) + "%";
				float realX = 0.0f;
				float realY = 0.0f;
				// Labels left of centre end at the point and those right of it start there. Slices
				// under 20% are nudged 8 px back toward the centre.
				if (xx < position.x) {
					if (value / sum < 0.2f) {
						realX = xx - paintFont.measureText(title) + 8;
					} else {
						realX = xx - paintFont.measureText(title);
					}
				} else if (xx > position.x) {
					if (value / sum < 0.2f) {
						realX = xx - 8;
					} else {
						realX = xx;
					}
				} else if (xx == position.x) {
					realX = xx - paintFont.measureText(title) / 2;
				}

				// The vertical shift does not depend on the side: slices under 20% get +10 px and
				// others +5 px.
				if (yy >= position.y) {
					if (value / sum < 0.2f) {
						realY = yy + 10;
					} else {
						realY = yy + 5;
					}
				} else if (yy < position.y) {
					if (value / sum < 0.2f) {
						realY = yy + 10;
					} else {
						realY = yy + 5;
					}
				}
				// Slices with a zero value get no label.
				if (per != 0) {
					canvas.drawText(title, realX, realY, paintFont);
				}
			}
			// 圆心部分
			drawOverlapCircle(canvas);
			// 画胜平负文字
			drawTitleText(canvas);
		}
	}

	private void drawTitleText(Canvas canvas) {
		// Entries 0, 1 and 2 are labelled with the suffixes 胜, 平 and 负, each coloured like its
		// slice.
		String winTitle = data.get(0).getValue() + "胜";
		String drawTitle = data.get(1).getValue() + "平";
		String loseTitle = data.get(2).getValue() + "负";

		// 合适的间距
		int titleGap = DensityUtil.dip2px(getContext(), 10);

		Paint paintTextD = new Paint();
		paintTextD.setTextSize(DensityUtil.sp2px(getContext(), 13));
		paintTextD.setColor(data.get(1).getColor());
		paintTextD.setAntiAlias(true);
		paintTextD.setStyle(Style.FILL);
		paintTextD.setStrokeWidth(2);
		int drawWidth = (int) paintTextD.measureText(drawTitle);

		canvas.drawText(drawTitle, totalWidth / 2 - drawWidth / 2, totalHeight - 5, paintTextD);

		Paint paintTextW = new Paint();
		paintTextW.setTextSize(DensityUtil.sp2px(getContext(), 13));
		paintTextW.setColor(data.get(0).getColor());
		paintTextW.setAntiAlias(true);
		paintTextW.setStrokeWidth(2);

		// The 平 label is centred, and the 胜 label ends 10 dp to its left.
		int winTitleOffset = (int) (totalWidth / 2 - drawWidth / 2 - titleGap - paintTextW.measureText(winTitle));
		canvas.drawText(winTitle, winTitleOffset, totalHeight - 5, paintTextW);

		Paint paintTextL = new Paint();
		paintTextL.setTextSize(DensityUtil.sp2px(getContext(), 13));
		paintTextL.setColor(data.get(2).getColor());
		paintTextL.setAntiAlias(true);
		paintTextL.setStrokeWidth(2);

		int loseTitleOffset = totalWidth / 2 + drawWidth / 2 + titleGap;
		canvas.drawText(loseTitle, loseTitleOffset, totalHeight - 5, paintTextL);
	}

	/**
	 * 画中间圆形
	 *
	 * @param canvas
	 */
	private void drawOverlapCircle(Canvas canvas) {
		// 重叠部分
		Paint paintOverLap = new Paint();
		paintOverLap.setColor(App.res.getColor(R.color.gray_light));
		paintOverLap.setAntiAlias(true);
		paintOverLap.setStyle(Style.FILL);
		// The centre disc has one third of the slice radius (127 * 25 / 75 = 42), so labels at
		// half the radius stay outside it.
		canvas.drawCircle(position.x, position.y, radiusLength * 25 / 75, paintOverLap);

	}

	public List<TitleValueColorBean> getData() {
		return data;
	}

	public void setData(List<TitleValueColorBean> list) {
		data = list;
		// Starts the grow animation; each frame redraws with the new list.
		spin();
	}

	@SuppressLint("NewApi")
	public void spin() {
		// Below API 11 no animator runs, and curAngle keeps its current value.
		if (Build.VERSION.SDK_INT >= 11) {
			ObjectAnimator spinAnimator = ObjectAnimator.ofFloat(this, "rotationAngle", 0f, 360f);
			spinAnimator.setDuration(500L);
			spinAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
			spinAnimator.addUpdateListener(new AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// The animated fraction goes from 0 to 1 over 500 ms with ease-in-out, and
					// each update triggers a redraw.
					curAngle = animation.getAnimatedFraction();
					Log.i("curAngle", "..." + curAngle);
					invalidate();
				}
			});
			spinAnimator.start();
		}
	}

	/**
	 * This fraction multiplies every slice's sweep in drawData.
	 */
	private float curAngle = 0f;

}
