/*
 * Shows a trend table, loaded from a web API, in a horizontal RecyclerView, with a title-bar
 * dropdown that picks how many recent periods to fetch (200, 100 or 50). onCreate builds the
 * views, listeners and popup, then requests 100 periods. Replies arrive in onMessageReceived under
 * code 100 and either create the adapter or update it. A menu click posts message 1 to
 * mgBaseHandler, which stores the index, relabels the checkbox, requests countArray[index] periods
 * and closes the popup. The checkbox's checked state and LAST_POP_TIME keep the popup's showing
 * and dismissal in step.
 */
package com.taldano.happypool.view.play;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.BaseTrendData;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.DensityUtil;
import com.taldano.happypool.view.adapter.BaseTrendRecyclerViewAdapter;
import com.taldano.happypool.view.adapter.CommonAdapter;
import com.taldano.happypool.view.adapter.CustomLinearLayoutManager;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class PL165TrendFragment extends BaseFragment {
	private TextView mLeftBackTv;
	private CheckBox titleRight;
	protected View content_rightMenu;
	private PopupWindow pop_rightMenu;
	private ListView rightMenu;
	private BaseAdapter rightAdapter;
	/**
	 * Set in onDismiss; a check arriving within 300 ms of it unchecks the box instead of reopening
	 * the popup.
	 */
	protected long LAST_POP_TIME;//上次菜单消失的时间
	/**
	 * Starts at 1 so the label and highlighted row match countArray[1] = 100, the count initData
	 * requests.
	 */
	protected int titleRightMenuIndex = 1;//标题右侧菜单选中的那一项
	private RecyclerView mRecyclerView;
	private BaseTrendRecyclerViewAdapter adapter;
	private View default_layout;
	//近200,100,50期，对应的值
	private int countArray[]={200,100,50};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.k3_trend_layout);
		initView();
		initListener();
		// initpop must run before initPop_rightMenu, because the checkbox listener uses
		// pop_rightMenu, which initpop creates from the view inflated in initView.
		initpop();
		initData();
		if (null != content_rightMenu) {
			initPop_rightMenu();
		}
	}

	private void initData() {
		Map<String,Object> params=new HashMap<String, Object>();
		// Hardcoded to match the default menu index, so the first load agrees with the selected
		// label.
		params.put("Count",100);
		submitData(100,GloableParams.MATCH_WEBAPI_URL + "api/Match/GetK3BasicTrend", params);
	}

	@Override
	protected void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		JSONObject job = null;
		if (msg.obj != null) {
			job = (JSONObject) msg.obj;
		}
		if (job != null) {
			// 100 is the request code passed to submitData; arg1 0 is handled as a completed
			// request, and any other value shows the empty layout and a network toast.
			switch (msg.what) {
				case 100:// 走势数据
					try {
						switch (msg.arg1) {
							case 0:
								// A missing or non-zero Code is an error; the empty layout and
								// toast appear only when Message is non-blank, otherwise the view
								// is left unchanged.
								if (job.isNull("Code") || job.getInt("Code") != 0) {
									if (!job.isNull("Message")&&!StringUtils.isBlank(job.getString("Message"))) {
										MyToast.showTestToast(mActivity,job.getString("Message"));
										default_layout.setVisibility(View.VISIBLE);
									}
									break;
								}
								try {
									System.out.println("submit---return--->" + job.toString());
									// A parse failure is only printed, so the empty layout keeps
									// its previous visibility.
									BaseTrendData baseTrendData = new Gson().fromJson(job.toString(),BaseTrendData.class);
									// The first successful reply attaches a new adapter; later
									// replies, such as after a menu change, reuse it through
									// update.
									if (null == adapter) {
										adapter = new BaseTrendRecyclerViewAdapter(baseTrendData);
										mRecyclerView.setAdapter(adapter);
										adapter.notifyDataSetChanged();
									} else {
										adapter.update(baseTrendData);
									}
									default_layout.setVisibility(View.GONE);
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
							default:
								default_layout.setVisibility(View.VISIBLE);
								MyToast.showTestToast(mActivity,"请求失败,请排查网络等原因!");
								break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			}
		}
	}


	private void initView() {
		default_layout = findViewById(R.id.nothing_bg);
		mLeftBackTv = (TextView) findViewById(R.id.title_LeftTv);
		setImageLeft(mLeftBackTv, R.drawable.base_titile_backe);
		titleRight = (CheckBox) findViewById(R.id.title_RightCb);
		content_rightMenu = View.inflate(mActivity, R.layout.pop_jczq_right_menu, null);

		mRecyclerView = (RecyclerView) findViewById(R.id.k3_trend_recyclerView);
		CustomLinearLayoutManager mCustomLinearLayoutManager=new CustomLinearLayoutManager(mActivity,CustomLinearLayoutManager.HORIZONTAL,false);
		//禁止横向滑动
		mCustomLinearLayoutManager.isCanScrollHorizontally = false;
		mRecyclerView.setLayoutManager(mCustomLinearLayoutManager);
		//不固定recycleview大小
		mRecyclerView.setHasFixedSize(false);

	}

	/**
	 * 设置左侧图片
	 * @param iv
	 * @param resid
	 */
	public void setImageLeft(TextView iv,int resid){
		// A resource id of 0 hides the view instead of loading a drawable.
		if (resid == 0) {
			iv.setVisibility(View.GONE);
		}else{
			iv.setVisibility(View.VISIBLE);
			Drawable mDrawable = App.res.getDrawable(resid);
			// setCompoundDrawables does not size drawables itself, so the bounds are set to the
			// drawable's minimum size first.
			mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
			iv.setCompoundDrawables(mDrawable, null, null, null);
		}
	}

	private void initListener() {
		mLeftBackTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		setMyBackPressedListener(new BaseActivity.MyBackPressedListener() {

			@Override
			public void onMyBackPressed() {
				finish();
			}
		});

	}

	/**
	 * 标题右侧菜单点击事件
	 */
	private void initPop_rightMenu() {
		titleRight.setEnabled(true);
		titleRight.setVisibility(View.VISIBLE);
		titleRight.setBackgroundResource(R.drawable.shape_notice_titile_right);
		titleRight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// Example: a dismiss at t=1000 and a check at t=1200 give 200, not over 300,
					// so the box is unchecked and the popup stays closed.
					if (System.currentTimeMillis() - LAST_POP_TIME > 300) {
						int mScreenWidth = AppUtils.getScreenWidth(mActivity);
						int mDisplayHeiht = AppUtils.getDisplayHeight(mActivity);
						// Integer math: on a 1080 px wide, 1920 px tall display this gives x = -54
						// and y = -1920/1000 = -1.
						pop_rightMenu.showAsDropDown(buttonView, -mScreenWidth * 5/100, mDisplayHeiht * -1/1000);
					} else {
						resetRightTitleState();
					}

				} else {
					// Dismissing also fires onDismiss, which calls setChecked(false) on an already
					// unchecked box.
					if (pop_rightMenu.isShowing()) {
						pop_rightMenu.dismiss();
					}

				}
			}
		});
	}

	public void resetRightTitleState(){
		titleRight.setChecked(false);
	}

	private void initpop() {
		if (null != content_rightMenu) {
			// Fixed width of 142 dp, converted to pixels; the height follows the list content.
			pop_rightMenu = new PopupWindow(content_rightMenu, DensityUtil.dip2px(mActivity, 142), LinearLayout.LayoutParams.WRAP_CONTENT);
			rightMenu = (ListView) content_rightMenu.findViewById(R.id.rightMenu_list);
			// 需要设置一下此参数，点击外边可消失
			pop_rightMenu.setBackgroundDrawable(new BitmapDrawable());
			// 设置点击窗口外边窗口消失
			pop_rightMenu.setOutsideTouchable(true);
			pop_rightMenu.setFocusable(true);
			// 设置此参数获得焦点，否则无法点击
			pop_rightMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					// Whatever closed the popup (an outside touch, the checkbox, or a menu pick),
					// the time is recorded and the checkbox is unchecked, so the next check opens
					// it again.
					LAST_POP_TIME = System.currentTimeMillis();
					resetRightTitleState();
					if (pop_rightMenu != null && pop_rightMenu.isShowing()) {
						pop_rightMenu.dismiss();// 关闭
					}
				}
			});
			if (null == rightAdapter) {
				if (customRightMenuAdapter() != null) {
					rightAdapter = customRightMenuAdapter();
				}
			}
			if (null != rightAdapter) {
				rightMenu.setAdapter(rightAdapter);
				rightAdapter.notifyDataSetChanged();
				// Guards the initial index against a shorter list before using its text as the
				// checkbox label.
				if (titleRightMenuIndex < rightAdapter.getCount()) {
					String txt = (String) rightAdapter.getItem(titleRightMenuIndex);
					if (!TextUtils.isEmpty(txt)) {
						titleRight.setText(txt);
					}
				}
			}
		}
	}

	protected BaseAdapter customRightMenuAdapter() {
		List<String> dataList = new ArrayList<String>();
		// Labels follow countArray order, so list position i stands for countArray[i], which
		// mgBaseHandler relies on when it builds the request.
		for (int count : countArray) {
			dataList.add("近"+String.valueOf(count)+"期");
		}
		return new MenuAdapter(mActivity, dataList, R.layout.f_date_list_item);
	}

	private Handler mgBaseHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:// 右侧顶部菜单点击事件
					// arg1 carries the row position that MenuAdapter put in the message.
					titleRightMenuIndex = msg.arg1;
					//点击时切换标题名称
					if (null != rightAdapter && titleRightMenuIndex < rightAdapter.getCount()) {
						String txt = (String) rightAdapter.getItem(titleRightMenuIndex);
						if (!TextUtils.isEmpty(txt)) {
							titleRight.setText(txt);
						}
					}
					//查询数据
					Map<String,Object> params=new HashMap<String, Object>();
					// The index is bounded by the menu's row count, which is one per countArray
					// entry, so the lookup stays in range.
					params.put("Count",countArray[titleRightMenuIndex]);
					submitData(100,GloableParams.MATCH_WEBAPI_URL + "api/Match/GetK3BasicTrend",params);
					if (null!=pop_rightMenu&&pop_rightMenu.isShowing()) {
						pop_rightMenu.dismiss();// 关闭
					}
					break;
				default:
					break;
			}
		};
	};

	/**
	 * 标题右侧菜单
	 */
	protected class MenuAdapter extends CommonAdapter<String> {

		public MenuAdapter(Context context, List<String> data, int layoutId) {
			super(context, data, layoutId);
		}

		@Override
		public void convert(CommonAdapter.ViewHolder holder, String t, final int position) {
			// The currently selected row is drawn in red and the others in dark grey.
			if (titleRightMenuIndex == position) {
				holder.setTextColor(R.id.tv_date, mActivity.getResources().getColor(R.color.red_d72d16));
			} else {
				holder.setTextColor(R.id.tv_date, mActivity.getResources().getColor(R.color.black_4e4e4e));
			}
			holder.setText(R.id.tv_date, t);
			// The last row hides its divider line, so no separator is drawn below the final item.
			if(position==getCount()-1){
				holder.setViewVisibility(R.id.line_view, View.INVISIBLE);
			}else {
				holder.setViewVisibility(R.id.line_view,View.VISIBLE);
			}
			holder.getConvertView().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Sending the click through mgBaseHandler puts the index change, the new
					// request and the popup dismissal in one place for every row.
					Message msg = Message.obtain();
					msg.arg1 = position;
					msg.what = 1;
					mgBaseHandler.sendMessage(msg);
				}
			});
		}

	}
}
