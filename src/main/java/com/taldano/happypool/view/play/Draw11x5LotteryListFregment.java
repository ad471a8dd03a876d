/*
 * Shows one of three server-supplied draw lists, chosen by listType: draw results, per-number
 * appearance and missing counts, or a form view with ratio columns. onCreate builds the title bar
 * and finds the list through initViews. Becoming visible calls examineDataNotifyDataSetChanged,
 * which sends a request when no data is held. requestData only stores the rule, count and dialog
 * flag, so it must run before toRequestData. onMessageReceived parses the JSON reply, replaces
 * mListdata, creates or refreshes the adapter and re-applies the sort saved in SPUtil. Sorting
 * reorders mListdata in place and hands it to the adapter.
 */
package com.taldano.happypool.view.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.view.adapter.CommonAdapter;
import com.taldano.happypool.view.base.TabItemBaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 11选5开奖列表主视图
 */
public class Draw11x5LotteryListFregment extends TabItemBaseFragment {
	/**
	 * Used as the prefix of the System.out lines that log the saved sort state.
	 */
	public static final String TAG = Draw11x5LotteryListFregment.class
			.getSimpleName();

	/**
	 * 开奖、遍历
	 */
	public static final int DRAWNUMBER = 0;
	/**
	 * 开奖、热
	 */
	public static final int DRAWNUMBER_HOT = 1;

	/**
	 * 开奖、表
	 */
	public static final int DRAWNUMBER_FORM = 2;
	
	/**
	 * mList
	 */
	private ListView mList;
	/**
	 * Stays null until the first non-empty reply reaches initAdapterData, so every use below
	 * checks it first.
	 */
	private CustomDraw11x5LotteryListAdapter dataAdapter;
	/**
	 * Holds the list from the last non-empty reply. The reply's own list is assigned here, and the
	 * sorts reorder it in place.
	 */
	private List<MessageBean> mListdata = new ArrayList<>();
	/**
	 * 错误处理布局
	 */
	private RelativeLayout erroLayout = null;

	/**
	 * 无数据展示
	 */
	private View netErroView = null;

	/**
	 * 查看的所有页面公用的 题目栏和内容栏
	 */
	private LinearLayout rLayouts[] = new LinearLayout[2];

	/**
	 * 标志当前ListView的显示内容
	 */
	private int listType = DRAWNUMBER;

	public int getListType() {
		return listType;
	}

	/**
	 * 题目栏里的CheckBoxes
	 */
	private CheckBox rbtnArrays[] = new CheckBox[5];
	
	/**
	 * 开奖期数排序checkBox
	 */
	private CheckBox issueChbx = null;
	

	/**
	 * Title row inflated by initViews for the current listType and placed into rLayouts[0].
	 */
	View mTitleView = null;

	/**
	 * listType fixes the title layout, request, sort rules and item layout for this instance.
	 * Values other than the three constants fall back to DRAWNUMBER behaviour. It is kept in the
	 * arguments, which the system hands to the fragment it recreates through the empty constructor.
	 */
	public Draw11x5LotteryListFregment(int listType) {
		this.listType = listType;
		// The key "listType" must match the one onCreate reads back.
		Bundle args = new Bundle();
		args.putInt("listType", listType);
		setArguments(args);
	}

	/**
	 * listType stays DRAWNUMBER here until onCreate reads it from the arguments, if any were set.
	 */
	public Draw11x5LotteryListFregment() {
	}


	/**
	 * 上一次点击的排序按钮的id
	 */
	private int lastViewSubscript = -1;

	/**
	 * While true, the hot-mode checkbox listener does not write the sort choice to SPUtil. It
	 * becomes false once hot data is shown.
	 */
	private boolean isFirstCreate = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before initViews, because initViews and everything after it switch on listType.
		if (getArguments() != null) listType = getArguments().getInt("listType");
		setContentView(R.layout.f_draw11x5_lottery);
		erroLayout = (RelativeLayout) findViewById(R.id.erroLayout);
		rLayouts[0] = (LinearLayout) findViewById(R.id.mTitleLayout);
		rLayouts[1] = (LinearLayout) findViewById(R.id.contentLayout);
		// initViews adds the title view into rLayouts[0], so both layouts must be looked up first.
		initViews();

		// 内容为空
		netErroView = View.inflate(mActivity, R.layout.f_neterro_nothing, null);
		((TextView) netErroView.findViewById(R.id.noticeText)).setText("");
		((TextView) netErroView.findViewById(R.id.gotobet)).setText("\u70b9\u51fb\u91cd\u8bd5");
		(((TextView) netErroView.findViewById(R.id.gotobet)))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						toRequestData();
					}
				});

		netErroView.findViewById(R.id.nothingImg).setBackgroundResource(
				R.drawable.noting_icon);
		// Called with false here, and with true after every empty or failed reply below.
		toggleNothing(true, erroLayout, netErroView, false);

	}

	@Override
	public void onResume() {

		// Only defers to the base class. Loading is driven by setUserVisibleHint instead.
		super.onResume();
	}


	/*
	 * 当进入子页面时, 重加载数据页面且和父页面的要求保持一致. 处理Fragment展示时（PagerChange）
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Each time the page becomes visible, it either requests data or re-binds what it
			// already holds.
			examineDataNotifyDataSetChanged();
	
		}
	}

	@Override
	public void examineDataNotifyDataSetChanged() {
		// With no data held, a request is sent and nothing is bound.
		if (mListdata.size() <= 0) {
			toRequestData();
		} else {
			if (dataAdapter != null && mList.getAdapter() == null) {
				mList.setAdapter(dataAdapter);
			}
			List<MessageBean> mTempList = new ArrayList<MessageBean>();
			// Shows at most the last mCounts items. Example: mCounts 30 and 50 items gives
			// startIndex 20, so items 20 to 49 are shown. If mCounts exceeds the size, neither
			// branch runs and the adapter keeps its current data.
			if (mCounts == mListdata.size()) {
				dataAdapter.setDataAndNotify(mListdata);
			} else if (mCounts < mListdata.size()) {
				int startIndex = mListdata.size() - mCounts;
				for (int i = startIndex; i < mListdata.size(); i++) {
					mTempList.add(mListdata.get(i));
				}
				dataAdapter.setDataAndNotify(mTempList);
			}
			if(listType == DRAWNUMBER_HOT){
				// Cleared before setChecked so the listener, if the state changes, saves the
				// choice. setChecked fires the listener only on a change, so the sort is also
				// applied directly. makeListdataToSort then hands the full mListdata to the
				// adapter.
				isFirstCreate = false;
				int index = SPUtil.getInt(R.string.SignTag, 0);
				boolean checkState = SPUtil.getBoolean(R.string.SignState, true);
				rbtnArrays[index].setChecked(checkState);
				makeListdataToSort(checkState, index);
			}
			
			dataAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void requestData(String mType, int mCounts, boolean isShowDialog) {
		// Only stores the values. No request is sent until toRequestData reads them.
		this.mRule = mType;
		this.mCounts = mCounts;
		this.isShowDialog = isShowDialog;
	}

	/*
	 * 展示内容为空并提交请求,这个方法是重载了父类的方法, 且是共用的,通过listType分别请求对应的请求
	 */
	@Override
	public void toRequestData() {
		// A fresh parameter map is built on every call.
		postParms = new HashMap<>();
		isShowclpDialog = isShowDialog;
		switch (listType) {
		case DRAWNUMBER:
			postParms.put("Rule", mRule);
			postParms.put("Count", mCounts);
			// The first argument equals the listType constant that onMessageReceived compares
			// msg.what with.
			submitData(0, GloableParams.GET_DRAWNUMBER, postParms);
			break;
		case DRAWNUMBER_HOT:
			// The hot request sends only the rule, with no count.
			postParms.put("Rule", mRule);
			submitData(1, GloableParams.GET_DRAWNUMBERHOT, postParms);
			break;
		case DRAWNUMBER_FORM:
			postParms.put("Rule", mRule);
			postParms.put("Count", mCounts);
			submitData(2, GloableParams.GET_DrawNumberForm, postParms);
			break;
		default:
			postParms.put("Rule", mRule);
			postParms.put("Count", mCounts);
			submitData(0, GloableParams.GET_DRAWNUMBER, postParms);
			break;
		}
	}

	/*
	 * 展示具体实现
	 */
	@Override
	protected void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		// The reply is parsed once for every message kind. A null result skips all handling.
		MessageBean dataMb = new Gson().fromJson(msg.obj.toString(), MessageBean.class);
		switch (msg.what) {
		// msg.what DRAWNUMBER_HOT, and any value not listed below, lands here and reads
		// DrawNumberHotList.
		default:
			if (dataMb != null) {
				switch (dataMb.getCode()) {
				case 0:
					if (dataMb.DrawNumberHotList != null
							&& dataMb.DrawNumberHotList.size() > 0) {
						showViews(rLayouts[1]);
						hide(erroLayout);
						// The reply's list replaces the held data. initAdapterData then creates
						// the adapter or swaps its data.
						mListdata = dataMb.DrawNumberHotList;
						initAdapterData(mListdata);
						// Restores the saved column (0 to 4) and direction for the hot columns.
						int index = SPUtil.getInt(R.string.SignTag, 0);
						boolean checkState = SPUtil.getBoolean(R.string.SignState, true);
						isFirstCreate = false;
							rbtnArrays[index].setChecked(checkState);
							makeListdataToSort(checkState, index);
						System.out.println(TAG + " [SignState]: " + SPUtil.getBoolean(R.string.SignState, true)
								+ " [SignTag]: " + SPUtil.getInt(R.string.SignTag, 0));

					} else {
						// An empty or missing hot list is treated like an error: the retry view
						// replaces the content.
						toggleNothing(true, erroLayout, netErroView, true);
						show(erroLayout);
						hide(rLayouts[1]);
						return;
					}

					break;

				default:
					show(erroLayout);
					hide(rLayouts[1]);
					// Any non-zero code shows the error layout with its retry button.
					toggleNothing(true, erroLayout, netErroView, true);
					break;

				}
			}
			break;

		case DRAWNUMBER_FORM:
			if (dataMb != null) {
				switch (dataMb.getCode()) {
				case 0:
					if (dataMb.DrawNumberFormList != null
							&& dataMb.DrawNumberFormList.size() > 0) {
						showViews(rLayouts[1]);
						hide(erroLayout);
						mListdata = dataMb.DrawNumberFormList;
						initAdapterData(mListdata);
						// Direction saved under formIssueState. Ascending scrolls to the last row,
						// descending to the first.
						boolean tempisChecked = SPUtil.getBoolean(R.string.formIssueState, true);
						if (mList != null && dataAdapter != null
								&& dataAdapter.getCount() > 0) {
							makeListdataToSort(tempisChecked, 0);
							if(tempisChecked){
								mList.setSelection(dataAdapter.getCount() - 1);
							}else{
								mList.setSelection(0);
							}
						}
					} else {
						show(erroLayout);
						hide(rLayouts[1]);
						toggleNothing(true, erroLayout, netErroView, true);
						return;
					}

					break;

				default:
					show(erroLayout);
					hide(rLayouts[1]);
					toggleNothing(true, erroLayout, netErroView, true);
					break;
				}

			}
			break;

		
		case DRAWNUMBER:
			if (dataMb != null) {
				switch (dataMb.getCode()) {
				case 0:
					if (dataMb.DrawNumberList != null && dataMb.DrawNumberList.size() > 0) {
						showViews(rLayouts[1]);
						hide(erroLayout);
						mListdata = dataMb.DrawNumberList;
						initAdapterData(mListdata);
						// Same flow as the form branch, but its direction is kept under
						// drawIssueState.
						boolean tempisChecked = SPUtil.getBoolean(R.string.drawIssueState, true);
						
						if (mList != null && dataAdapter != null
								&& dataAdapter.getCount() > 0) {
							makeListdataToSort(tempisChecked, 0);
							
							if(tempisChecked){
								mList.setSelection(dataAdapter.getCount() - 1);
							}else{
								mList.setSelection(0);
							}
						}
					} else {
						show(erroLayout);
						hide(rLayouts[1]);
						toggleNothing(true, erroLayout, netErroView, true);
						return;
					}

					break;

				default:
					show(erroLayout);
					hide(rLayouts[1]);
					toggleNothing(true, erroLayout, netErroView, true);
					break;
				}

			}
			break;

		}
	}

	/**
	 * 根据不同的股份展示不同的选择排序规则及按钮
	 */
	private void initViews() {
		// Hot mode gets five sortable column boxes. Form and draw modes get one issue-number box,
		// each with its own layout and saved key.
		switch (listType) {
		case DRAWNUMBER_HOT:
			mTitleView = View
					.inflate(mActivity, R.layout.lv_range11x5_title, null);
			initChBoxArraysByView(mTitleView);
			break;
		case DRAWNUMBER_FORM:
			mTitleView = View
					.inflate(mActivity, R.layout.lv_form11x5_title, null);
			issueChbx = (CheckBox) mTitleView.findViewById(R.id.mL0CBox0);
			issueChbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					
					// Sorts by issue number in the chosen direction, scrolls so the start of that
					// order is at the matching end, then saves the direction.
					makeListdataToSort(isChecked, 0);
					if (mList != null && dataAdapter != null
							&& dataAdapter.getCount() > 0) {
						if(isChecked){
							mList.setSelection(dataAdapter.getCount() - 1);
						}else{
							 mList.setSelection(0);//定位到第一条记录
						}
					}
					
					SPUtil.putBoolean(R.string.formIssueState, isChecked);
				}
			});
			break;

		default:
			mTitleView = View.inflate(mActivity, R.layout.lv_draw11x5_title, null);
			issueChbx = (CheckBox) mTitleView.findViewById(R.id.mL0CBox0);
			issueChbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					
					makeListdataToSort(isChecked, 0);
					if (mList != null && dataAdapter != null
							&& dataAdapter.getCount() > 0) {
						if(isChecked){
							mList.setSelection(dataAdapter.getCount() - 1);
						}else{
							 mList.setSelection(0);//定位到第一条记录
						}
					}
					
					SPUtil.putBoolean(R.string.drawIssueState, isChecked);
					
				}
			});
			break;
		}
	
		 
		if (mTitleView != null) {
			// Replaces any title view added earlier.
			rLayouts[0].removeAllViews();
			rLayouts[0].addView(mTitleView);
		}
		// Looked up last. makeListdataToSort and initAdapterData dereference mList whenever the
		// adapter exists.
		mList = (ListView) findViewById(R.id.mListView);
	}

	private void initChBoxArraysByView(View mTitleView) {
		// The order matters: array index i is the column index used by makeListdataToSort and
		// saved as SignTag.
		rbtnArrays[0] = (CheckBox) mTitleView.findViewById(R.id.mL0CBox0);
		rbtnArrays[1] = (CheckBox) mTitleView.findViewById(R.id.mL0CBox1);
		rbtnArrays[2] = (CheckBox) mTitleView.findViewById(R.id.mL0CBox2);
		rbtnArrays[3] = (CheckBox) mTitleView.findViewById(R.id.mL0CBox3);
		rbtnArrays[4] = (CheckBox) mTitleView.findViewById(R.id.mL0CBox4);
		// 第一次
		if (isFirstCreate) {

			// At this point no listeners are attached and mListdata is still empty in onCreate. So
			// only the saved box is checked, no sort runs, and nothing is written back.
			int index = SPUtil.getInt(R.string.SignTag, 0);
			boolean checkState = SPUtil.getBoolean(R.string.SignState, true);

			if (rbtnArrays[index] != null) {
				rbtnArrays[index].setChecked(checkState);
				makeListdataToSort(checkState, index);
			}

		}
		
		
		

		for (int i = 0; i < rbtnArrays.length; i++) {
			// Each box shares one listener that sorts by its own column and saves the choice.
			rbtnArrays[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					
					// Tapping a different box from the last one forces it to checked, so a new
					// column always starts ascending. Tapping the same box again flips the
					// direction. lastViewSubscript starts at -1, so the first tap just toggles.
					if (-1 != lastViewSubscript
							&& buttonView.getId() != lastViewSubscript
							) {
						isChecked = true;
						buttonView.setChecked(isChecked);
						
						
					}
					
					
					
						// Stores the view id, not the array index.
						lastViewSubscript = buttonView.getId();
						
					// position mirrors the column index passed to makeListdataToSort and is saved
					// as SignTag. mL0CBox0 falls to the default case, giving 0.
					int position = 0;
					switch (buttonView.getId()) {
					case R.id.mL0CBox1:
						position = 1;
						makeListdataToSort(isChecked, 1);
						
						break;
					case R.id.mL0CBox2:
						position = 2;
						makeListdataToSort(isChecked, 2);
						
						break;
					case R.id.mL0CBox3:
						position = 3;
						makeListdataToSort(isChecked, 3);
						
						break;
					case R.id.mL0CBox4:
						position = 4;
						makeListdataToSort(isChecked, 4);
						
						break;

					default:
						position = 0;
						makeListdataToSort(isChecked, 0);
						
						break;
					}
				 
					// Persisted only after hot data has been shown once.
					if (!isFirstCreate) {
						SPUtil.putBoolean(R.string.SignState, isChecked);
						SPUtil.putInt(R.string.SignTag, position);
						System.out.println(TAG + " [SignState]: " + SPUtil.getBoolean(R.string.SignState, true)
								+ " [SignTag]: " + SPUtil.getInt(R.string.SignTag, 0));
			
					}
				}
			});
		}
	}

	/**
	 * 将源Listdata 进行排序
	 * 
	 * @param isChecked
	 *            true : 升序，false : 倒序
	 * @param index
	 *            按那条数据进行排序
	 */
	private void makeListdataToSort(boolean isChecked, int index) {
		// Nothing happens with no data, not even the icon updates.
		if (mListdata == null || mListdata.size() == 0)
			return;
		switch (listType) {
		case DRAWNUMBER_HOT:
			// The chosen box gets the selector icon and the others the plain one. Then the list is
			// sorted by that column.
			for (int i = 0; i < rbtnArrays.length; i++) {
				if (index != i) {
					Drawable mDrawable_off = App.res.getDrawable(R.drawable.rank_normal);
					// setCompoundDrawables draws with the drawable's bounds, so they are set to
					// its minimum size first.
					mDrawable_off.setBounds(0, 0,
							mDrawable_off.getMinimumWidth(),
							mDrawable_off.getMinimumHeight());
					rbtnArrays[i].setCompoundDrawables(null, null,
							mDrawable_off, null);
				} else {
					Drawable mDrawable_off = App.res
							.getDrawable(R.drawable.rank_rbtn_selector);
					mDrawable_off.setBounds(0, 0,
							mDrawable_off.getMinimumWidth(),
							mDrawable_off.getMinimumHeight());
					rbtnArrays[i].setCompoundDrawables(null, null,
							mDrawable_off, null);
					
					switch (i) {
					case 1:
						Collections.sort(mListdata, new Comparator<MessageBean>() {

							@Override
							public int compare(MessageBean itemA,
									MessageBean itemB) {
								Integer lhs = 0;
								Integer rhs = 0;
								// Compares absolute values, matching what convert displays.
								// Example: -7 sorts above 5, because 7 is greater than 5.
								lhs = Math.abs(itemA.ThirteenAppearCount);
								rhs = Math.abs(itemB.ThirteenAppearCount);
								return isChecked ? lhs.compareTo(rhs) : rhs
										.compareTo(lhs);

							}

						});
						break;
					case 2:
						Collections.sort(mListdata, new Comparator<MessageBean>() {

							@Override
							public int compare(MessageBean itemA,
									MessageBean itemB) {
								Integer lhs = 0;
								Integer rhs = 0;
								lhs = Math.abs(itemA.FifteenAppearCount);
								rhs = Math.abs(itemB.FifteenAppearCount);
								return isChecked ? lhs.compareTo(rhs) : rhs
										.compareTo(lhs);

							}

						});
						break;
					case 3:
						Collections.sort(mListdata, new Comparator<MessageBean>() {

							@Override
							public int compare(MessageBean itemA,
									MessageBean itemB) {
								Integer lhs = 0;
								Integer rhs = 0;
								lhs = Math.abs(itemA.OneHundredAppearCount);
								rhs = Math.abs(itemB.OneHundredAppearCount);
								return isChecked ? lhs.compareTo(rhs) : rhs
										.compareTo(lhs);

							}

						});
						break;
					case 4:
						Collections.sort(mListdata, new Comparator<MessageBean>() {

							@Override
							public int compare(MessageBean itemA,
									MessageBean itemB) {
								Integer a = 0;
								Integer b = 0;
								a = Math.abs(itemA.CurrentMissingCount);
								b = Math.abs(itemB.CurrentMissingCount);
								return isChecked ? a.compareTo(b) : b
										.compareTo(a);

							}

						});
						break;
					default:
						// Number： 号码
						Collections.sort(mListdata,  new Comparator<MessageBean>() {

							@Override
							public int compare(MessageBean itemA,
									MessageBean itemB) {
								Integer a = 0;
								Integer b = 0;
								// Number is compared as an int, so "03" comes before "10".
								a = Integer.parseInt(itemA.Number);
								b = Integer.parseInt(itemB.Number);
								return isChecked ? a.compareTo(b) : b
										.compareTo(a);
							}
						});
						break;

					}
				}
			}
			break;
	

		// Draw and form modes always sort by DrawNo as an int, and index is ignored.
		default:
			// DrawNo： 期号
			Collections.sort(mListdata,  new Comparator<MessageBean>() {

				@Override
				public int compare(MessageBean itemA,
						MessageBean itemB) {
					Integer a = 0;
					Integer b = 0;
					a = Integer.parseInt(itemA.DrawNo);
					b = Integer.parseInt(itemB.DrawNo);
					return isChecked ? a.compareTo(b) : b
							.compareTo(a);
				}
			});
			break;
		}
		
		// Before the first reply there is no adapter, and only mListdata is reordered.
		if(dataAdapter!=null){
			dataAdapter.setDataAndNotify(mListdata);
			if (mList.getAdapter() == null) {
				mList.setAdapter(dataAdapter);
			}
			dataAdapter.notifyDataSetChanged();
		}
		
	}

	/**
	 * An empty or null list returns at once and leaves the adapter and list untouched.
	 */
	public void initAdapterData(List<MessageBean> data) {
		if (data == null || data.size() == 0)
			return;
		// The first call picks the item layout from listType. Later calls only swap the data.
		if (dataAdapter == null) {
			switch (listType) {
			case DRAWNUMBER_HOT:
				dataAdapter = new CustomDraw11x5LotteryListAdapter(mActivity, data,
						R.layout.lv_range11x5_item, listType);
				break;
			case DRAWNUMBER_FORM:
				dataAdapter = new CustomDraw11x5LotteryListAdapter(mActivity, data,
						R.layout.lv_form11x5_item, listType);
				break;
			default:
				dataAdapter = new CustomDraw11x5LotteryListAdapter(mActivity, data,
						R.layout.lv_draw11x5_itme, listType);
				break;
			}
		} else {
			dataAdapter.setDataAndNotify(data);
		}
		// The adapter is attached only once. Later calls just refresh it.
		if (mList.getAdapter() == null) {
			mList.setAdapter(dataAdapter);
		}
		dataAdapter.notifyDataSetChanged();
	}

	/**
	 * 适配器
	 */
	@SuppressLint("ResourceAsColor")
	class CustomDraw11x5LotteryListAdapter extends CommonAdapter<MessageBean> {

		/**
		 * Copied from listType. It picks which branch of convert fills each row.
		 */
		public int pageStyle = 0;

		public CustomDraw11x5LotteryListAdapter(Context context,
				List<MessageBean> mDatas, int itemLayoutId, int pageStyle) {
			super(context, mDatas, itemLayoutId);
			this.pageStyle = pageStyle;
		}

		@Override
		public void convert(CommonAdapter.ViewHolder holder, MessageBean item, int positon) {
			// Each branch fills the five text views mL0tv0 to mL0tv4 with its own columns.
			String drawNumStr;
			switch (pageStyle) {
			case DRAWNUMBER_HOT:
				holder.setText(R.id.mL0tv0, item.Number);
				
				
				// A negative count is shown as its absolute value in red, otherwise in black.
				// Example: -4 shows "4" in red. Both branches set the colour, so no row keeps an
				// earlier colour if its view is reused.
				if (item.ThirteenAppearCount < 0) {
					holder.setText(R.id.mL0tv1, String.valueOf(Math
							.abs(item.ThirteenAppearCount)));
					holder.setTextColor(R.id.mL0tv1, mActivity.getResources().getColor(R.color.red_d72d16));
				}else{
					holder.setTextColor(R.id.mL0tv1, mActivity.getResources().getColor(R.color.black_2a2a2a));
					holder.setText(R.id.mL0tv1, String.valueOf(item.ThirteenAppearCount));
				}
				
				if (item.FifteenAppearCount < 0) {
					holder.setText(R.id.mL0tv2, String.valueOf(Math
							.abs(item.FifteenAppearCount)));
					holder.setTextColor(R.id.mL0tv2, mActivity.getResources().getColor(R.color.red_d72d16));
				}else{
					holder.setTextColor(R.id.mL0tv2, mActivity.getResources().getColor(R.color.black_2a2a2a));
					holder.setText(R.id.mL0tv2, String.valueOf(item.FifteenAppearCount));
				}	
				
				if (item.OneHundredAppearCount < 0) {
					holder.setText(R.id.mL0tv3, String.valueOf(Math
							.abs(item.OneHundredAppearCount)));
					holder.setTextColor(R.id.mL0tv3, mActivity.getResources().getColor(R.color.red_d72d16));
				}else{
					holder.setTextColor(R.id.mL0tv3, mActivity.getResources().getColor(R.color.black_2a2a2a));
					holder.setText(R.id.mL0tv3, String.valueOf(item.OneHundredAppearCount));
					
				}	
				
				
				// The missing count is always shown as an absolute value, and only its colour
				// depends on the sign.
				if (item.CurrentMissingCount < 0) {
					holder.setTextColor(R.id.mL0tv4, mActivity.getResources().getColor(R.color.red_d72d16));
					holder.setText(R.id.mL0tv4, String.valueOf(Math.abs(item.CurrentMissingCount)));
				}else{
					holder.setTextColor(R.id.mL0tv4, mActivity.getResources().getColor(R.color.black_2a2a2a));
					holder.setText(R.id.mL0tv4, String.valueOf(Math.abs(item.CurrentMissingCount)));
				}
				break;
			case DRAWNUMBER_FORM:
				// Only the last two characters of the issue number are shown, plus a suffix.
				// Example: "12345678" gives "78". An issue number of two characters or fewer
				// leaves mL0tv0 unset.
				if (!TextUtils.isEmpty(item.DrawNo) && item.DrawNo.length()>2) {
					drawNumStr = item.DrawNo.substring(item.DrawNo.length()-2, item.DrawNo.length());
					holder.setText(R.id.mL0tv0, drawNumStr + "\u671f");
				}
				
				if (!TextUtils.isEmpty(item.DrawNumberStr)) {
					// The number string is rendered as HTML, so markup in it is displayed
					// formatted.
					holder.setTextFromHtml(R.id.mL0tv1, item.DrawNumberStr);
				}
				// The three ratio strings are set as given.
				holder.setText(R.id.mL0tv2, item.BigSmallRatio);
				holder.setText(R.id.mL0tv3, item.OddEvenRatio);
				holder.setText(R.id.mL0tv4, item.PrimeSumRatio);
				break;

			default:
				if (!TextUtils.isEmpty(item.DrawNo) && item.DrawNo.length()>2) {
					drawNumStr = item.DrawNo.substring(item.DrawNo.length()-2, item.DrawNo.length());
					holder.setText(R.id.mL0tv0, drawNumStr + "\u671f");
				}
				
				if (!TextUtils.isEmpty(item.DrawNumberStr)) {
					holder.setTextFromHtml(R.id.mL0tv1, item.DrawNumberStr);
				}
				// Draw mode shows the total, the span and the same-number count in the last three
				// columns.
				holder.setText(R.id.mL0tv2, item.TotalNumber);
				holder.setText(R.id.mL0tv3, item.SpanNumber);
				holder.setText(R.id.mL0tv4, item.SameNumberCount);
				break;
			}
		}
	}
}
