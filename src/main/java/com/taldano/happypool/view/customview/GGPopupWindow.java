/*
 * Builds and shows one PopupWindow at a time, with content set by whichever init method ran last:
 * a list, a date list, two basketball options, strips of tab-like text views, or a grid of
 * red-envelope amounts with cancel and confirm buttons. Each init method inflates its layout,
 * wires taps to the shared item-click listener with an index, and assigns a new PopupWindow to the
 * window field. An init call must therefore come before showPop, showPopRight, showPopBottom,
 * dismissPop or getWindow. Every popup built here forwards its dismissal to the optional dismiss
 * listener. Listener fields are read when a tap or dismissal happens, so they can be set before or
 * after init. The red-envelope grid shares redIndex with its inner adapter, which redraws the
 * chosen cell from it.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.bean.RedInfo;
import com.taldano.happypool.view.adapter.GGBaseAdapter;

import java.util.List;

public class GGPopupWindow {
	/**
	 * Replaced by each init call and null until the first one; an earlier PopupWindow is not
	 * dismissed when this field is overwritten.
	 */
	private PopupWindow window;
	private OnPopItemClickedListener listener;
	private OnPopDismissListener dismissListener;
	private BaseAdapter madapter;
	/**
	 * Grid position chosen in the red-envelope popup, or -1 for none; RedPackageAdapter highlights
	 * the cell whose position equals it, and confirm reports it.
	 */
	public int redIndex = -1;
	/**
	 * Position tapped last in the grid, used to spot a second tap on the same cell, which clears
	 * the selection.
	 */
	private int lastRedIndex = -1;
	/**
	 * Set only by initBasketballHBPopUpwindow.
	 */
	private Context context;

	/**
	 * 
	 * @param context
	 * @param adapter
	 *            The adapter for list the popwindow
	 * @param pixels
	 *            width of the popwindow, 0 for wrap content
	 */
	public void initPopUpwindow(Context context, BaseAdapter adapter, int pixels) {
		// List taps report the adapter position unchanged, so indices start at 0 and follow the
		// adapter's order.
		View view = View.inflate(context, R.layout.popupwindow_vhawk, null);
		ListView listView = (ListView) view.findViewById(R.id.popupwindow_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				if (listener != null) {
					listener.onPopItemClicked(position, itemView);
				}

			}
		});

		if (pixels == 0) {
			window = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		} else {
			window = new PopupWindow(view, pixels, LayoutParams.WRAP_CONTENT);
		}
		// 设置PopupWindow外部区域是否可触摸
		window.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
		window.setTouchable(true);
		window.setFocusable(true);
		// A non-null background, with outside touches allowed and focus on, lets a tap outside the
		// popup close it, which then fires the dismiss hook below.
		window.setBackgroundDrawable(new BitmapDrawable());
		// The dismiss listener field is read at dismiss time, so one set after this call still
		// receives the event.
		window.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}

			}
		});
	}

	/**
	 * Two-option popup: the first text view reports index 0 and the second index 1, the same small
	 * range the list popups use.
	 */
	public void initBasketBallPop(final Context context) {
		View view = View.inflate(context, R.layout.pop_basketball, null);
		TextView arrange3_rbtn0 = (TextView) view.findViewById(R.id.arrange3_rbtn0);
		TextView arrange3_rbtn1 = (TextView) view.findViewById(R.id.arrange3_rbtn1);
		arrange3_rbtn0.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onPopItemClicked(0, v);
				}

			}
		});
		arrange3_rbtn1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onPopItemClicked(1, v);
				}

			}
		});

		// Always sized to its content; unlike the list builders it takes no width.
		window = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow外部区域是否可触摸
		window.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
		window.setTouchable(true);
		window.setFocusable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}

			}
		});
	}
	//初始化 日期筛选
	public void initDatePopupWindow(Context context, BaseAdapter adapter, int pixels) {
		// Same wiring and width rule as initPopUpwindow, but with the date-list layout and the
		// popwin_anim_style enter and exit animation.
		View view = View.inflate(context, R.layout.f_date_list, null);
		ListView listView = (ListView) view.findViewById(R.id.lv_data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				if (listener != null) {
					listener.onPopItemClicked(position, itemView);
				}
				
			}
		});
		
		if (pixels == 0) {
			window = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		} else {
			window = new PopupWindow(view, pixels, LayoutParams.WRAP_CONTENT);
		}
		 window.setAnimationStyle(R.style.popwin_anim_style);
		// 设置PopupWindow外部区域是否可触摸
		window.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
		window.setTouchable(true);
		window.setFocusable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}
				
			}
		});
		}
	
	/**
	 * Six-tab strip: left, middle and right label the first three tabs, while tv_3 to tv_5 keep
	 * the layout's own text. The tab whose number equals index gets the checked background and
	 * white text, the rest get the unchecked background and title_red; an index outside 0..5
	 * leaves every tab unchecked.
	 */
	public void initHorizontalPopupWindow(Context context, int pixels, String left, String middle, String right, int index) {
		View view = View.inflate(context, R.layout.dc_horizontal_pop, null);
		TextView tv_0 = (TextView) view.findViewById(R.id.tv_0);
		TextView tv_1 = (TextView) view.findViewById(R.id.tv_1);
		TextView tv_2 = (TextView) view.findViewById(R.id.tv_2);
		TextView tv_3 = (TextView) view.findViewById(R.id.tv_3);
		TextView tv_4 = (TextView) view.findViewById(R.id.tv_4);
		TextView tv_5 = (TextView) view.findViewById(R.id.tv_5);
		
		
		tv_0.setText(left);
		tv_1.setText(middle);
		// A null right hides tv_2 with INVISIBLE, so it keeps its slot and the other tabs do not
		// shift.
		if (right == null) {
			tv_2.setVisibility(View.INVISIBLE);
			tv_2.setClickable(false);
		} else {
			tv_2.setVisibility(View.VISIBLE);
			tv_2.setClickable(true);
			tv_2.setText(right);
		}

		if (index == 0) {
			tv_0.setBackgroundResource(R.drawable.rbtn_checked_true);
			tv_0.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			tv_0.setBackgroundResource(R.drawable.rbtn_checked_false);
			tv_0.setTextColor(context.getResources().getColor(R.color.title_red));
		}
		
		if (index == 1) {
			tv_1.setBackgroundResource(R.drawable.rbtn_checked_true);
			tv_1.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			tv_1.setBackgroundResource(R.drawable.rbtn_checked_false);
			tv_1.setTextColor(context.getResources().getColor(R.color.title_red));
		}
		if (index == 2) {
			tv_2.setBackgroundResource(R.drawable.rbtn_checked_true);
			tv_2.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			tv_2.setBackgroundResource(R.drawable.rbtn_checked_false);
			tv_2.setTextColor(context.getResources().getColor(R.color.title_red));
		}
		if (index == 3) {
			tv_3.setBackgroundResource(R.drawable.rbtn_checked_true);
			tv_3.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			tv_3.setBackgroundResource(R.drawable.rbtn_checked_false);
			tv_3.setTextColor(context.getResources().getColor(R.color.title_red));
		}
		if (index == 4) {
			tv_4.setBackgroundResource(R.drawable.rbtn_checked_true);
			tv_4.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			tv_4.setBackgroundResource(R.drawable.rbtn_checked_false);
			tv_4.setTextColor(context.getResources().getColor(R.color.title_red));
		}
		
		if (index == 5) {
			tv_5.setBackgroundResource(R.drawable.rbtn_checked_true);
			tv_5.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			tv_5.setBackgroundResource(R.drawable.rbtn_checked_false);
			tv_5.setTextColor(context.getResources().getColor(R.color.title_red));
		}
		
		// Tab clicks report 1000000 plus the tab number, e.g. tv_4 reports 1000004, a range far
		// from the small positions the list popups report.
		tv_0.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onPopItemClicked(1000000, v);
			}
		});
		tv_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onPopItemClicked(1000001, v);
			}
		});
		tv_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onPopItemClicked(1000002, v);
			}
		});
		tv_3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onPopItemClicked(1000003, v);
			}
		});
		tv_4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onPopItemClicked(1000004, v);
			}
		});
		tv_5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onPopItemClicked(1000005, v);
			}
		});
	
		// Here 0 means the full display width, not wrap content as in initPopUpwindow.
		if (pixels == 0) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			pixels = wm.getDefaultDisplay().getWidth();
		}
		window = new PopupWindow(view, pixels, LayoutParams.WRAP_CONTENT);
		window.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
		window.setTouchable(true);
		window.setFocusable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}

			}
		});
	}
	
	/**
	 * Three-tab version of initHorizontalPopupWindow on the horizontal_pop layout, with the same
	 * null-right hiding, index highlighting and 1000000-based click codes; an index outside 0..2
	 * leaves all three unchecked.
	 */
	public void initHorizontalPopupWindow_CHOOSE(Context context, int pixels, String left, String middle, String right, int index) {
		View view = View.inflate(context, R.layout.horizontal_pop, null);
		TextView tv_0 = (TextView) view.findViewById(R.id.tv_0);
		TextView tv_1 = (TextView) view.findViewById(R.id.tv_1);
		TextView tv_2 = (TextView) view.findViewById(R.id.tv_2);

		tv_0.setText(left);
		tv_1.setText(middle);
		if (right == null) {
			tv_2.setVisibility(View.INVISIBLE);
			tv_2.setClickable(false);
		} else {
			tv_2.setVisibility(View.VISIBLE);
			tv_2.setClickable(true);
			tv_2.setText(right);
		}

		if (index == 0) {
			tv_0.setBackgroundResource(R.drawable.rbtn_checked_true);
			tv_0.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			tv_0.setBackgroundResource(R.drawable.rbtn_checked_false);
			tv_0.setTextColor(context.getResources().getColor(R.color.title_red));
		}
		
		if (index == 1) {
			tv_1.setBackgroundResource(R.drawable.rbtn_checked_true);
			tv_1.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			tv_1.setBackgroundResource(R.drawable.rbtn_checked_false);
			tv_1.setTextColor(context.getResources().getColor(R.color.title_red));
		}
		if (index == 2) {
			tv_2.setBackgroundResource(R.drawable.rbtn_checked_true);
			tv_2.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			tv_2.setBackgroundResource(R.drawable.rbtn_checked_false);
			tv_2.setTextColor(context.getResources().getColor(R.color.title_red));
		}
		tv_0.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onPopItemClicked(1000000, v);
			}
		});
		tv_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onPopItemClicked(1000001, v);
			}
		});
		tv_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onPopItemClicked(1000002, v);
			}
		});
		// 0 again stands for the full display width.
		if (pixels == 0) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			pixels = wm.getDefaultDisplay().getWidth();
		}
		window = new PopupWindow(view, pixels, LayoutParams.WRAP_CONTENT);
		window.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
		window.setTouchable(true);
		window.setFocusable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}

			}
		});
	}

	/**
	 * Five-tab strip whose labels come from tvText in order: with fewer than five strings the
	 * later tabs keep the layout text, and strings past the fifth are ignored.
	 */
	public void initJCAwardTitlePop(Context context, int pixels, int index, String... tvText) {
		TextView[] tvArray = new TextView[5];
		int[] tvIds = { 1000000, 1000001, 1000002, 1000003, 1000004 };
		View view = View.inflate(context, R.layout.jzaward_pop, null);
		tvArray[0] = (TextView) view.findViewById(R.id.tv_0);
		tvArray[1] = (TextView) view.findViewById(R.id.tv_1);
		tvArray[2] = (TextView) view.findViewById(R.id.tv_2);
		tvArray[3] = (TextView) view.findViewById(R.id.tv_3);
		tvArray[4] = (TextView) view.findViewById(R.id.tv_4);
		for (int i = 0; i < tvArray.length; i++) {
			if (tvText.length > i) {
				tvArray[i].setText(tvText[i]);
			}
			// Copied into a final local so each listener captures its own code, e.g. the pass with
			// i = 3 makes tv_3 report 1000003.
			final int temp = tvIds[i];
			tvArray[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onPopItemClicked(temp, v);
				}
			});
		}

		// This check lets index run up to 5; 5 or a negative index marks no tab, while an index
		// above 5 skips styling entirely and leaves the layout's backgrounds. With index 2, only
		// tv_2 gets the checked look.
		if (tvArray.length >= index) {
			for (int i = 0; i < tvIds.length; i++) {
				if (index == i) {
					tvArray[i].setBackgroundResource(R.drawable.rbtn_checked_true);
					tvArray[i].setTextColor(context.getResources().getColor(R.color.white));
				} else {
					tvArray[i].setBackgroundResource(R.drawable.rbtn_checked_false);
					tvArray[i].setTextColor(context.getResources().getColor(R.color.title_red));
				}
			}
		}

		if (pixels == 0) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			pixels = wm.getDefaultDisplay().getWidth();
		}
		window = new PopupWindow(view, pixels, LayoutParams.WRAP_CONTENT);
		window.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
		window.setTouchable(true);
		window.setFocusable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}

			}
		});
	}

	/**
	 * Null until an init method has run.
	 */
	public PopupWindow getWindow() {
		return window;
	}

	/**
	 * Wrap-content width, through a pixels value of 0.
	 */
	public void initPopUpwindow(Context context, BaseAdapter adapter) {
		initPopUpwindow(context, adapter, 0);
	}

	/**
	 * Shows below the anchor's bottom-left corner with no offset.
	 */
	public void showPop(View anchor) {
		window.showAsDropDown(anchor, 0, 0);
	}

	public void showPop(View anchor, int xoffer, int yoffer) {
		window.showAsDropDown(anchor, xoffer, yoffer);
	}

	/**
	 * Places the popup against the right edge of the window holding the anchor, shifted by the
	 * given offsets, not relative to the anchor itself.
	 */
	public void showPopRight(View anchor, int xoffer, int yoffer) {
		window.showAtLocation(anchor, Gravity.RIGHT, xoffer, yoffer);
	}

	/**
	 * Closes only a showing popup, so repeated calls are harmless; the dismiss hook fires only
	 * when a dismissal actually happens.
	 */
	public void dismissPop() {
		if (window.isShowing()) {
			window.dismiss();
		}
	}

	public void setOnPopItemClicked(OnPopItemClickedListener onPopItemClicked) {
		listener = onPopItemClicked;
	}

	public void setOnPopDismiss(OnPopDismissListener onPopDismiss) {
		dismissListener = onPopDismiss;
	}

	/**
	 * Centers the popup horizontally at the bottom of the window holding the anchor.
	 */
	public void showPopBottom(View anchor) {
		window.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Full-width grid of red-envelope amounts with cancel and confirm buttons; mRedindex is the
	 * position chosen at start, -1 for none. The listener parameter shadows the item-click field,
	 * so confirm calls this OnRedConfirmClicked, not the OnPopItemClickedListener.
	 */
	public void initBasketballHBPopUpwindow(final Context context, List<RedInfo> redDates, int mRedindex, final OnRedConfirmClicked listener) {
		this.context = context;
		View view = View.inflate(context, R.layout.pop_red, null);
		GridView gv_red = (GridView) view.findViewById(R.id.gv_red);
		Button bt_cancle = (Button) view.findViewById(R.id.bt_cancle);
		Button bt_confirm = (Button) view.findViewById(R.id.bt_confirm);
		bt_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel closes the popup without calling the confirm callback.
				redIndex = lastRedIndex;
				window.dismiss();
			}
		});
		bt_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reports the current choice, which is -1 when no cell is selected.
				listener.OnClicked(redIndex);
				window.dismiss();

			}
		});
		final BaseAdapter adapter = new RedPackageAdapter(redDates, context);
		gv_red.setAdapter(adapter);
		// A transparent selector hides the grid's default press highlight, leaving the adapter's
		// backgrounds as the only selection marker.
		gv_red.setSelector(new ColorDrawable(0));
		gv_red.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// tapping the selected item again clears the selection
				if (lastRedIndex == position) {
					lastRedIndex = -1;
					position = -1;
				} else {
					lastRedIndex = position;
				}
				// Example: starting from mRedindex 2, tapping cell 2 sets both indices to -1, then
				// tapping cell 4 sets both to 4.
				redIndex = position;

				// Redraws every cell, so the old highlight goes and getView marks the new
				// redIndex.
				adapter.notifyDataSetChanged();
			}
		});

		// Both indices start at the caller's choice, so a first tap on that same cell clears it.
		lastRedIndex = mRedindex;
		redIndex = mRedindex;

		// Runs after the adapter is attached, so this refresh paints the starting selection.
		adapter.notifyDataSetChanged();

		WindowManager manger = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = manger.getDefaultDisplay().getWidth();
		window = new PopupWindow(view, width, LayoutParams.WRAP_CONTENT);
		window.setOutsideTouchable(true);
		window.setTouchable(true);
		window.setFocusable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss()
			{
				if (dismissListener != null)
				{
					dismissListener.onDismiss();
				}
			}
		});
	}

	/**
	 * Grid adapter for the red-envelope popup; as an inner class it reads the enclosing redIndex
	 * to decide each cell's look.
	 */
	public class RedPackageAdapter extends GGBaseAdapter {

		public RedPackageAdapter(List list, Context context) {
			super(list, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call; convertView is not reused.
			View view = View.inflate(context, R.layout.vhawk_tv_item, null);
			TextView tv_item = (TextView) view.findViewById(R.id.tv_item);
			RedInfo redInfo = (RedInfo) list.get(position);
			String realAmount = redInfo.Realamount;
			// Shows the Realamount text followed by the 元 suffix, e.g. 5 becomes 5元.
			tv_item.setText(realAmount + "元");

			int colorRed = Color.rgb(0x4e, 0x4e, 0x4e);
			int colorWhite = Color.rgb(0xff, 0xff, 0xff);
			// The cell at redIndex gets white text on the pressed background and the others dark
			// gray text on the plain one, so -1 highlights none.
			if (redIndex == position) {
				tv_item.setTextColor(colorWhite);
				tv_item.setBackgroundResource(R.drawable.tv_red_background_press);
			} else {
				tv_item.setTextColor(colorRed);
				tv_item.setBackgroundResource(R.drawable.tv_red_background);

			}
			return view;
		}

	}

	/**
	 * index is the list position for list popups, 0 or 1 for the basketball popup, and 1000000
	 * plus the tab number for the tab strips.
	 */
	public interface OnPopItemClickedListener {
		void onPopItemClicked(int index, View view);
	}

	/**
	 * Receives redIndex on confirm, -1 meaning nothing chosen.
	 */
	public interface OnRedConfirmClicked {
		void OnClicked(int index);
	}

	/**
	 * Called after any popup built here closes, whatever closed it.
	 */
	public interface OnPopDismissListener {
		void onDismiss();
	}

	public interface OnMCNConfirmClicked {
		void onConfirmClicked(boolean b, List<String> selected);
	}
}
