/*
 * Draws one selectable table cell from its own layout: a text view over a frame, a hidden
 * secondary marker and four edge lines. selected() and unselected() change together the text and
 * frame backgrounds, the text color, the optional HTML label and the edge line colors.
 * showSideBoundary() picks which lines show, and setLineColors() replaces the line colors used by
 * the next state change. setClick(false) freezes the cell, and getters expose the inner views for
 * direct styling.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;

/**
 * CTableItem 样式
 */
public class CTableItem extends CustomItemView {
	private final static String TAG = "CTableItem";
	private Context context;
	private TextView tv, _isAllow_dan;
	private LinearLayout boot_layout;
	private boolean isClick = true;
	private View line_left, line_reight, line_bottom, line_top;
	private int selectid = R.color.red_d72d16;
	private int unselectid = R.color.white;
	public String selectText;
	public String unSelectText;
	private int textdefault = R.color.black_4e4e4e;// 文字默认颜色
	private int textpress = R.color.white;// 文字选中颜色
	/**
	 * Line colors applied by selected(); by default only the right line differs from the rest.
	 */
	private int leftid = R.color.white_6f;
	private int reightid = R.color.blue;
	private int topid = R.color.white_6f;
	private int bottomid = R.color.white_6f;
	/**
	 * Line colors applied by unselected(), all gray by default.
	 */
	private int unleftid = R.color.gray_e9e9e9;
	private int unreightid = R.color.gray_e9e9e9;
	private int unbottomid = R.color.gray_e9e9e9;
	private int untopid = R.color.gray_e9e9e9;
	/**
	 * Public, so the frame can be reached directly; the state methods restyle it on every call.
	 */
	public FrameLayout mFrameLayout;

	public CTableItem(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param selectid
	 *            选中背景
	 * @param unselectid
	 *            未选中背景
	 */
	public CTableItem(Context context, int selectid, int unselectid) {
		super(context);
		this.selectid = selectid;
		this.unselectid = unselectid;
		init(context);
	}

	/**
	 * @param context
	 * @param selectid
	 *            选择的背景色
	 * @param unselectid
	 *            没选择的背景色
	 * @param textdefault
	 *            没有选中的默认颜色
	 * @param textpress
	 *            选中颜色
	 */
	public CTableItem(Context context, int selectid, int unselectid,
			int textdefault, int textpress) {
		super(context);
		this.selectid = selectid;
		this.unselectid = unselectid;
		this.textdefault = textdefault;
		this.textpress = textpress;
		// init() comes after the assignments, so the first unselected() already uses the given
		// colors.
		init(context);
	}

	public CTableItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CTableItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		View mView = View.inflate(context, R.layout.ctable_item, this);
		boot_layout = (LinearLayout) mView.findViewById(R.id.boot_layout);
		tv = (TextView) mView.findViewById(R.id.tv);
		mFrameLayout = (FrameLayout) mView.findViewById(R.id.mFrameLayout);
		_isAllow_dan = (TextView) mView.findViewById(R.id._isAllow_dan);
		line_left = mView.findViewById(R.id.line_left);
		line_reight = mView.findViewById(R.id.line_reight);
		line_bottom = mView.findViewById(R.id.line_bottom);
		line_top = mView.findViewById(R.id.line_top);
		// The marker starts hidden on every construction path; it can be shown again through
		// get_isAllow_dan().
		_isAllow_dan.setVisibility(View.GONE);
		unselected();
	}

	/**
	 * 重置时调用
	 */
	@Override
	public void unselected() {
		// Exceptions from any step are caught and printed, so a failure part way through leaves
		// the cell partly restyled.
		try {
			if (isClick) {
				// An unselectid of -1 skips the text and frame, but the edge lines below are still
				// reset.
				if (tv != null && -1 != unselectid) {
					tv.setBackgroundResource(unselectid);
					mFrameLayout.setBackgroundResource(unselectid);
					tv.setTextColor(App.res.getColor(textdefault));
					// An empty unSelectText keeps the current label, including any text set by
					// selected().
					if (!TextUtils.isEmpty(unSelectText)) {
						tv.setText(Html.fromHtml(unSelectText));
					}
				}
				if (line_left != null) {
					line_left.setBackgroundResource(unleftid);
				}
				if (line_reight != null) {
					line_reight.setBackgroundResource(unreightid);
				}
				if (line_bottom != null) {
					line_bottom.setBackgroundResource(unbottomid);
				}
				if (line_top != null) {
					line_top.setBackgroundResource(untopid);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 选择时调用
	 */
	@Override
	public void selected() {
		try {
			if (!isClick) {
				return;
			}
			if (tv != null) {
				tv.setBackgroundResource(selectid);
				mFrameLayout.setBackgroundResource(selectid);
				tv.setTextColor(App.res.getColor(textpress));
				if (!TextUtils.isEmpty(selectText)) {
					tv.setText(Html.fromHtml(selectText));
				}
			}
			// Only visible left, right and bottom lines take the selected color, so INVISIBLE or
			// GONE ones stay unselected; the top line is recolored in every case.
			if (line_left != null && line_left.getVisibility() == View.VISIBLE) {
				line_left.setBackgroundResource(leftid);
			}
			if (line_reight != null
					&& line_reight.getVisibility() == View.VISIBLE) {
				line_reight.setBackgroundResource(reightid);
			}
			if (line_bottom != null
					&& line_bottom.getVisibility() == View.VISIBLE) {
				line_bottom.setBackgroundResource(bottomid);
			}
			if (line_top != null) {
				line_top.setBackgroundResource(topid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置边界是否显示
	 * 
	 * @param left
	 *            左测
	 * @param right
	 *            右测
	 * @param top
	 *            顶部
	 * @param bottom
	 *            底部
	 */
	public void showSideBoundary(int left, int right, int top, int bottom) {
		// For each side, -1 gives GONE (no space), 0 gives INVISIBLE (space kept) and any other
		// value VISIBLE. So showSideBoundary(0, 1, -1, 1) keeps an empty left gap, shows the right
		// and bottom lines and drops the top line.
		if (line_left != null) {
			if (-1 == left) {
				line_left.setVisibility(View.GONE);
			} else if (0 == left) {
				line_left.setVisibility(View.INVISIBLE);
			} else {
				line_left.setVisibility(View.VISIBLE);
			}
		}
		if (line_reight != null) {
			if (-1 == right) {
				line_reight.setVisibility(View.GONE);
			} else if (0 == right) {
				line_reight.setVisibility(View.INVISIBLE);
			} else {
				line_reight.setVisibility(View.VISIBLE);
			}
		}
		if (line_top != null) {
			if (-1 == top) {
				line_top.setVisibility(View.GONE);
			} else if (0 == top) {
				line_top.setVisibility(View.INVISIBLE);
			} else {
				line_top.setVisibility(View.VISIBLE);
			}
		}
		if (line_bottom != null) {
			if (-1 == bottom) {
				line_bottom.setVisibility(View.GONE);
			} else if (0 == bottom) {
				line_bottom.setVisibility(View.INVISIBLE);
			} else {
				line_bottom.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Changes the inner root layout's params, not this view's; null is ignored.
	 */
	public void setBootLayout(LinearLayout.LayoutParams lp) {
		if (boot_layout != null && lp != null) {
			boot_layout.setLayoutParams(lp);
		}
	}

	/**
	 * Each argument replaces all four colors of its state unless it is -1, in which case that
	 * state's colors are kept. Nothing is redrawn until the next state call.
	 */
	public void setLineColors(int defaultlinecolor, int presslinecolor) {
		if (-1 != defaultlinecolor) {
			unleftid = defaultlinecolor;
			unreightid = defaultlinecolor;
			unbottomid = defaultlinecolor;
			untopid = defaultlinecolor;
		}
		if (-1 != presslinecolor) {
			leftid = presslinecolor;
			reightid = presslinecolor;
			bottomid = presslinecolor;
			topid = presslinecolor;
		}

	}

	@Override
	public String getText() {
		return tv != null ? tv.getText().toString() : "";
	}

	/**
	 * Turning this off makes both state methods return early, which locks the current look.
	 */
	public void setClick(boolean isClick) {
		this.isClick = isClick;
	}

	@Override
	public String getTag() {
		// Unlike the other cells here, this also returns an empty string when no tag has been set.
		return tv != null && tv.getTag() != null ? tv.getTag().toString() : "";
	}

	/**
	 * @return the _isAllow_dan
	 */
	public TextView get_isAllow_dan() {
		return _isAllow_dan;
	}

	/**
	 * @return the tv
	 */
	public TextView getTextView() {
		return tv;
	}

	/**
	 * @return the line_left
	 */
	public View getLine_left() {
		return line_left;
	}

	/**
	 * @return the line_reight
	 */
	public View getLine_reight() {
		return line_reight;
	}

	/**
	 * @return the line_bottom
	 */
	public View getLine_bottom() {
		return line_bottom;
	}

	/**
	 * @return the line_top
	 */
	public View getLine_top() {
		return line_top;
	}

	/**
	 * @return the boot_layout
	 */
	public LinearLayout getBoot_layout() {
		return boot_layout;
	}

}
