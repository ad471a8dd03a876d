/*
 * Builds a paged screen for one lottery rule: a tab strip over a ViewPager whose pages are either
 * record lists (draw results, hot/cold counts, forms) or scrolling trend charts over the numbers 1
 * to 11, plus the hand-off of the user's picks to the bet-order screen. onSaleTypeChanged rebuilds
 * the pages for a rule id, and onPageSelected or assignViewpagerCurrentPosition bind the visible
 * page through initAtPresentViews, which renders cached data or calls toRequestData. Replies
 * arrive in onMessageReceived, which parses JSON with Gson, stores results in catchListData or
 * catchTrendBean under fixed string keys and redraws. listType and locationType are shared mode
 * fields set while a page is bound, and the request, parsing and sorting methods branch on them
 * rather than on arguments, so a page must be bound before its data is requested.
 */
package com.taldano.happypool.view.play;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.Constants;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.TabClassify;
import com.taldano.happypool.bean.TicketBean;
import com.taldano.happypool.bean.TicketEngine;
import com.taldano.happypool.bean.TrendData;
import com.taldano.happypool.bean.enumbean.Umevent;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.view.activity.ThirdActivity;
import com.taldano.happypool.view.adapter.PL74CustomListAdapter;
import com.taldano.happypool.view.adapter.PL74HistoryDataDataAdapter;
import com.taldano.happypool.view.customview.CViewListener;
import com.taldano.happypool.view.customview.ColumnHorizontalScrollView;
import com.taldano.happypool.view.customview.HeadCustomGridView;
import com.taldano.happypool.view.customview.HeaderHorizontalScrollView;
import com.taldano.happypool.view.customview.LeftNumberSynchScrollView;
import com.taldano.happypool.view.customview.ScrollChangeCallback;
import com.taldano.happypool.view.customview.Trend11x5View;
import com.taldano.happypool.view.customview.TrendFormView;
import com.taldano.happypool.view.customview.TrendScrollViewWidget;
import com.taldano.happypool.view.play.buy.BaseBuyAnnotation;
import com.taldano.happypool.view.play.buy.GraphBaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lotteryId "74" given here matches the lotteryId11x5 constant and the default trendLotteryId
 * below.
 */
@BaseBuyAnnotation(lotteryId = "74", childId = "Any5", salesType = "0")
public class PL74DiagramDetails extends GraphBaseFragment implements ScrollChangeCallback {

	private static final String TAG = PL74DiagramDetails.class.getSimpleName();
	/**
	 * The header grid and the four scroll views below are looked up again by initTrendViews each
	 * time a trend page is bound, so they always refer to the most recently bound trend page.
	 */
	private GridView mHeadGridView;
	private LeftNumberSynchScrollView mLeftScroll;
	private TrendScrollViewWidget mContentScroll;// 包含Grid的表格滚动区
	private HeaderHorizontalScrollView mHeadScroll;// 表头水平滚动区
	private HeaderHorizontalScrollView mFooterScroll;// 表尾水平滚动区
	/**
	 * contentLayout is the trend page's content area: onMessageReceived shows it on a successful
	 * trend reply and hides it on a failing one.
	 */
	private LinearLayout contentLayout;
	private LinearLayout mRadioGroup_Content;
	private LinearLayout mTrendContentLayout;
	private LinearLayout leftLinearLayout;
	private ListView mList;
	private View mTrendView;
	private ViewPager mViewPager;
	private RelativeLayout rl_column;

	/**
	 * Replaced with the tab list for the current rule in initViewpagerItems; its size sets the
	 * width of each tab in the strip.
	 */
	private ArrayList<TabClassify> newsClassify = new ArrayList<TabClassify>();
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	/**
	 * Index 0 holds the left edge shade and index 1 the right edge shade; both are passed to the
	 * column scroll view in initTabColumns.
	 */
	private ImageView[] shadeImgs = new ImageView[2];

	/**
	 * Filled in customSelectionView from the window width; initViewpagerItems divides it by the
	 * tab count and selectTab uses it to center the chosen tab.
	 */
	private int mScreenWidth = 0;
	private int mItemWidth = 0;

	/**
	 * Indexed by titleRightMenuIndex: position 0 requests 200 issues, 1 requests 100 and 2
	 * requests 50. The right menu labels are built from this same array, so menu position and
	 * issue count stay in step.
	 */
	private int[] countArray = new int[] { 200, 100, 50 };
	private String[] lotteryTextTemplate = new String[] { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11" };
	/**
	 * Header labels for the form chart (locationType 3); their count of 7 also sets the column
	 * width for that chart in setOrUpdata.
	 */
	private static final String[] fromTitleStrs = new String[] { "奇", "偶", "质", "合", "0路", "1路", "2路" };
	/**
	 * Header labels for the number charts; the length of 11 divides the usable screen width into
	 * column widths and is passed to Trend11x5View.initData as the column count.
	 */
	private static final String[] lotteryTitleStrs = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11" };

	public static final int lotteryId11x5 = 74;
	private RelativeLayout erroLayout = null;
	private View netErroView = null;
	protected boolean isShowDialog = false;
	/**
	 * Adapter slots by list kind: slot 0 for the DRAWNUMBER_HOT list, slot 1 for DRAWNUMBER_FORM,
	 * slot 2 for DRAWNUMBER. The slot numbers do not equal the listType values, so initAdapterData
	 * and makeListdataToSort carry their own mapping.
	 */
	private PL74CustomListAdapter[] dataAdapter = new PL74CustomListAdapter[3];
	/**
	 * Parsed list replies keyed "DRAWNUMBER", "DRAWNUMBER_HOT" and "DRAWNUMBER_FORM". The keys do
	 * not include the rule, so both caches are cleared whenever the rule or the issue count
	 * changes.
	 */
	private Map<String, List<MessageBean>> catchListData = new HashMap<String, List<MessageBean>>();
	/**
	 * Parsed trend replies keyed by locationType: 0 → "myriabit", 1 → "kilobit", 2 →
	 * "hundredsPlace", 3 → "formView".
	 */
	private Map<String, TrendData> catchTrendBean = new HashMap<String, TrendData>();
	/**
	 * Index 0 is the title holder of the bound list page and index 1 its content area, the one
	 * that is shown or hidden on replies.
	 */
	private LinearLayout[] rLayouts = new LinearLayout[2];
	/**
	 * List kind of the bound list page, using the same values as the message codes: 0 DRAWNUMBER,
	 * 1 DRAWNUMBER_HOT, 2 DRAWNUMBER_FORM.
	 */
	private int listType = 0;
	private PL74HistoryDataDataAdapter areaHeadAdapter = null;
	private List<String> mHeadData = null;
	/**
	 * Starts at 160 and is overwritten with the display's densityDpi whenever a trend page is
	 * bound.
	 */
	private int mDenisty = 160;
	private int trendLotteryId = 74;
	private TextView issue_Tv;
	/**
	 * 走势滚动到底部需要向上偏移量
	 */
	public int trendAddDeltaY = 0;
	/**
	 * Chart kind of the bound trend page: 0, 1 and 2 select which number-missing section of a
	 * TrendData is drawn, and 3 selects the form chart built from PreOneFormList.
	 */
	private int locationType = 0;
	public PagerAdapter pagerAdapter = null;
	/**
	 * Pre-inflated page views in tab order; the pager adapter hands out these same instances, so a
	 * page's index here equals its tab index.
	 */
	private List<View> itemViews = new ArrayList<View>();
	/**
	 * One-shot flag: only the first initViewpagerItems call reads a starting page from the bundle;
	 * later rule changes keep columnSelectIndex, clamped to the new page count.
	 */
	private boolean useMyBundleColumnSelectIndex = true;

	/**
	 * 请求的期数
	 */
	protected int mCounts;

	/**
	 * These codes serve twice, as the what field of request and reply messages and as listType
	 * values. MISSING_CODE is shared by every trend request.
	 */
	public static final int DRAWNUMBER = 0;
	public static final int DRAWNUMBER_HOT = 1;
	public static final int DRAWNUMBER_FORM = 2;
	public static final int MISSING_CODE = 9;

	/**
	 * Column width in pixels for the bound trend chart, recomputed in setOrUpdata from the display
	 * width less the issue column.
	 */
	private int deltaDp;
	/**
	 * 选择列表的Tab
	 */
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		// Runs whenever the pager settles on a new page, by swipe or by changeTab; it records the
		// index, updates the ball-selection panel, binds the page and sends an analytics event.
		@Override
		public void onPageSelected(int location) {
			columnSelectIndex = location;
			exhibitionCurrentPick(location);
			mViewPager.setCurrentItem(location);
			View view = itemViews.get(location);
			initAtPresentViews(view, location);
			selectTab(location);
			changeTabEventStatistics(location);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	};

	/**
	 * The five sort toggles of the hot/cold list title; the array index is also the sort column
	 * passed to makeListdataToSort and stored under SignTag.
	 */
	private CheckBox[] rbtnArrays = new CheckBox[5];
	private CheckBox issueChbx = null;
	private View mTitleView = null;
	/**
	 * View id of the sort toggle that fired last, or -1 before any toggle; a change on a different
	 * toggle is forced to the checked state.
	 */
	private int lastViewSubscript = -1;
	/**
	 * First-bind flags: [0] for the hot/cold sort toggles, [1] for the form list's issue toggle,
	 * [2] for the draw list's issue toggle. While a flag is true, toggle changes are not written
	 * back to SPUtil, so restoring a saved state on bind does not rewrite it.
	 */
	private boolean[] isFirstCreateTag = new boolean[] { true, true, true };
	/**
	 * Receives the messages the list branches queue after their data is in place and restores each
	 * list's saved sort toggle.
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			boolean tempisChecked;
			switch (msg.what) {
			// Clearing flag [2] before setChecked lets the listener save changes from now on;
			// setChecked only fires the listener when the state actually changes.
			case DRAWNUMBER: {
				tempisChecked = SPUtil.getBoolean(R.string.drawIssueState, true);
				isFirstCreateTag[2] = false;
				issueChbx.setChecked(tempisChecked);
			}
				break;
			case DRAWNUMBER_FORM: {
				tempisChecked = SPUtil.getBoolean(R.string.formIssueState, true);
				isFirstCreateTag[1] = false;
				issueChbx.setChecked(tempisChecked);
			}
				break;

			// Reached for DRAWNUMBER_HOT, the one list code without its own case. SignTag picks
			// one of the five toggles, so it must stay within 0 to 4.
			default: {
				int index = SPUtil.getInt(R.string.SignTag, 0);
				boolean checkState = SPUtil.getBoolean(R.string.SignState, true);
				isFirstCreateTag[0] = false;
				rbtnArrays[index].setChecked(checkState);
				// Called directly because setChecked with an unchanged state does not fire the
				// toggle's listener, and the list would otherwise stay unsorted.
				makeListdataToSort(checkState, index);
				System.out.println(TAG + " [SignState]: " + SPUtil.getBoolean(R.string.SignState, true) + " [SignTag]: " + SPUtil.getInt(R.string.SignTag, 0));
			}
				break;
			}
		}
	};

	@Override
	protected View customContentSaleType() {
		return View.inflate(mActivity, R.layout.pop_11x5_missing_titile, null);
	}

	@Override
	protected View customContentRightMenu() {
		return View.inflate(mActivity, R.layout.pop_jczq_right_menu, null);
	}

	/**
	 * Labels follow countArray order, so menu position 1 reads as 100 issues and, once chosen,
	 * toRequestData sends Count 100.
	 */
	@Override
	protected BaseAdapter customRightMenuAdapter() {
		List<String> itemList = new ArrayList<String>();
		for (int item : countArray) {
			itemList.add("近" + String.valueOf(item) + "期");
		}
		return new MenuAdapter(mActivity, itemList, R.layout.f_date_list_item);
	}

	@Override
	protected void initBottomLotterySelectVessel() {
		// The selection grid may not exist yet, so it is configured only when present.
		if (selectMGridView != null) {
			selectMGridView.simpleInit(1, 2, 1, 11);
			selectMGridView.notifyDataSetChanged();
		}
	}

	@Override
	protected View customSelectionView() {
		// Only captures the tab strip and pager views here; pages are created later in
		// initTabColumns. mScreenWidth must be set before initViewpagerItems divides it by the tab
		// count.
		View sv = View.inflate(mActivity, R.layout.diagram_11x5_main, null);
		/*** 初始化列表的View */
		mScreenWidth = getWindowsWidth(mActivity);
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) sv.findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_Content = (LinearLayout) sv.findViewById(R.id.mRadioGroup_content);
		shadeImgs[0] = (ImageView) sv.findViewById(R.id.shade_left);
		shadeImgs[1] = (ImageView) sv.findViewById(R.id.shade_right);
		mViewPager = ((ViewPager) sv.findViewById(R.id.mViewPager));
		rl_column = (RelativeLayout) sv.findViewById(R.id.rl_column);
		return sv;
	}

	@Override
	protected void onSaleTypeChanged(String rule) {
		// Times the full page rebuild on the current thread clock and prints the elapsed
		// milliseconds.
		long time0 = SystemClock.currentThreadTimeMillis();
		initTabColumns(rule);
		System.out.println("TAG onSaleTypeChanged : " + (SystemClock.currentThreadTimeMillis() - time0));
	}

	@Override
	protected void onRightTypeChanged(int index) {
		// notifyViews clears both caches and re-requests only the visible page; the other pages
		// request again with the new count when they are next bound, because their cached entries
		// are gone.
		notifyViews();
		changeIssueCount_EventStatistics(index);
	}

	/**
	 * Saves the current picks and resets stored sort states before closing, so the next visit
	 * starts with default sorting.
	 */
	@Override
	protected void onBack() {
		if (ticket != null && ticket.getLotteryNums().size() > 0) {
			// Copies the picks into new lists before storing them in ticketCacheMap under childId,
			// so later edits to the ticket's own lists do not change the cached copy.
			List<List<Integer>> list = new ArrayList<List<Integer>>();
			for (int i = 0; i < ticket.getLotteryNums().size(); i++) {
				ArrayList<Integer> listSub = new ArrayList<Integer>();
				for (int j = 0; j < ticket.getLotteryNums().get(i).size(); j++) {
					listSub.add(ticket.getLotteryNums().get(i).get(j));
				}
				list.add(listSub);
			}
			ticketCacheMap.put(childId, list);
		}

		BBaseFregment.currentRuleId = childId;
		resetDefaultStates();
		if (pagerAdapter != null) {
			// A start/finish update pair lets the pager settle its pages before the adapter
			// reference is dropped.
			pagerAdapter.startUpdate(mViewPager);
			pagerAdapter.finishUpdate(mViewPager);
		}
		pagerAdapter = null;
		finish();
	}

	private void resetDefaultStates() {
		// Defaults match the fallback values read elsewhere: both issue toggles checked, and the
		// hot/cold list sorted on toggle 0 in the checked direction.
		SPUtil.putBoolean(R.string.drawIssueState, true);
		SPUtil.putBoolean(R.string.formIssueState, true);
		SPUtil.putBoolean(R.string.SignState, true);
		SPUtil.putInt(R.string.SignTag, 0);
	}

	/**
	 * 根据玩法切换表ViewPager,初始化的时候立即执行改方法
	 * 
	 * @param mRule
	 *            规则的固定id格式"ChildId" 如"Any5"
	 */
	private void initTabColumns(String mRule) {
		// Both caches are keyed only by list or chart kind, not by rule, so they are emptied here
		// or the new rule's pages would show the old rule's data.
		catchListData.clear();
		catchTrendBean.clear();
		// Pages must exist before the adapter is created, because getCount and instantiateItem
		// read itemViews; assignViewpagerCurrentPosition then relies on the columnSelectIndex that
		// initViewpagerItems settled.
		initViewpagerItems(mRule);
		pagerAdapter = new CViewPagerAdapter();
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setOnPageChangeListener(pageListener);
		mColumnHorizontalScrollView.setParam(mActivity, mScreenWidth, mRadioGroup_Content, shadeImgs[0], shadeImgs[1], null, rl_column);
		assignViewpagerCurrentPosition();
	}

	/**
	 * 根据玩法渲染顶部的导航条的加载项和对应的Viewpager的Items
	 * 
	 * @param mRule
	 *            规则的id格式,如"Any1","Any2","Any3","Any4",
	 *            "Any5","Any6","Any7","Any8","前二直选","前三直选"--
	 *            "Front2Directly","Front3Directly"
	 */
	private void initViewpagerItems(String mRule) {
		// Page layout per rule: Front2Directly gets a list plus two trend pages; Front3Directly
		// gets a list plus three trend pages; any other rule gets a list, a trend page, a list
		// tagged "1", and a fourth page that is a trend page for Any1 and a list otherwise.
		itemViews.clear();
		switch (mRule) {
		case "Front2Directly":
			itemViews.add(View.inflate(mActivity, R.layout.f_draw11x5_lottery, null));
			itemViews.add(View.inflate(mActivity, R.layout.trend, null));
			itemViews.add(View.inflate(mActivity, R.layout.trend, null));
			break;
		case "Front3Directly":
			itemViews.add(View.inflate(mActivity, R.layout.f_draw11x5_lottery, null));
			itemViews.add(View.inflate(mActivity, R.layout.trend, null));
			itemViews.add(View.inflate(mActivity, R.layout.trend, null));
			itemViews.add(View.inflate(mActivity, R.layout.trend, null));
			break;
		default:
			itemViews.add(View.inflate(mActivity, R.layout.f_draw11x5_lottery, null));
			itemViews.add(View.inflate(mActivity, R.layout.trend, null));
			View mhotAndCoolView = View.inflate(mActivity, R.layout.f_draw11x5_lottery, null);
			// The "1" tag is how selectTab knows to hide the right-hand issue-count menu on this
			// page.
			mhotAndCoolView.setTag("1");
			itemViews.add(mhotAndCoolView);
			if (!TextUtils.isEmpty(mRule) && "Any1".equals(mRule)) {
				itemViews.add(View.inflate(mActivity, R.layout.trend, null));
			} else {
				itemViews.add(View.inflate(mActivity, R.layout.f_draw11x5_lottery, null));
			}
			break;
		}

		/*** 初始化ViewPager第一次可以定位的窗体 */
		if (useMyBundleColumnSelectIndex) {
			// Page 1 is the default start page unless the bundle provides "columnSelectIndex"; the
			// flag is cleared at once so the bundle is only read once.
			columnSelectIndex = 1;
			useMyBundleColumnSelectIndex = false;
			if (getMyBundle() != null && getMyBundle().containsKey("columnSelectIndex")) {
				columnSelectIndex = getMyBundle().getInt("columnSelectIndex");
			}
		}
		// Clamps a start index that does not fit the new rule; for example index 3 with
		// Front2Directly's three pages falls back to 1.
		if (columnSelectIndex >= itemViews.size()) {
			columnSelectIndex = 1;
		}

		/*** 初始化顶部的导航条对象 */
		newsClassify = Constants.get11x5TabArrayData(mRule);
		/*** 初始化ColumnHorizontalScrollView */
		mRadioGroup_Content.removeAllViews();
		// Integer division across all tabs; a 1080-pixel screen with four tabs gives 270 pixels
		// per tab.
		mItemWidth = mScreenWidth / newsClassify.size();
		for (int i = 0; i < newsClassify.size(); i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			TextView columnTextView = new TextView(mActivity);
			columnTextView.setPadding(10, 10, 10, 10);
			columnTextView.setGravity(Gravity.CENTER);
			columnTextView.setId(i);
			columnTextView.setText(newsClassify.get(i).title);
			columnTextView.setTextAppearance(mActivity, R.style.top_category_scroll_view_item_text);
			columnTextView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
			// Only the starting tab is marked selected; selectTab later resets the marks for every
			// tab.
			if (columnSelectIndex == i) {
				columnTextView.setSelected(true);
			}
			columnTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changeTab(v);
				}
			});
			mRadioGroup_Content.addView(columnTextView, i, params);
		}
	}

	/**
	 * 重新设置一下玩法被清空本地自取数据
	 * */
	@Override
	public void notifyViews() {
		catchListData.clear();
		catchTrendBean.clear();
		toRequestData(columnSelectIndex);
	}

	/**
	 * 初始化ViewPager第一次可以定位的窗体
	 */
	private void assignViewpagerCurrentPosition() {
		// Binds the starting page directly instead of relying on the page listener, then updates
		// the selection panel and the tab strip for it.
		mViewPager.setCurrentItem(columnSelectIndex);
		View view = itemViews.get(columnSelectIndex);
		initAtPresentViews(view, columnSelectIndex);
		/*** 初始化ViewPager第一次可以定位的窗体的选择球定位优化初始化 */
		examineIsShowNumericalSelection(columnSelectIndex);
		selectTab(columnSelectIndex);
	}

	@Override
	protected void okNext() {
		// Ignores rapid repeated taps as judged by AppUtils.isFastClick; the analytics event is
		// sent before the ticket is checked.
		if (!AppUtils.isFastClick(mActivity)) {
			eventStatistics(childId);

			String notice = "";
			// Builds a fresh single-chip ticket for this lottery and rule and copies only the
			// non-empty pick lists, so a null or empty position is left out.
			if (ticket.isTicketAvailable()) {
				TicketBean addTicket = TicketEngine.createTicketByLotteryId(lotteryId);
				addTicket.setLotteryId(Integer.parseInt(lotteryId));
				addTicket.setChildId(childId);
				addTicket.setSalesType(salesType);
				addTicket.setChips(1);

				// add lottery number
				for (int i = 0; i < ticket.getLotteryNums().size(); i++) {
					if (ticket.getLotteryNums().get(i) != null && ticket.getLotteryNums().get(i).size() > 0) {
						ArrayList<Integer> listSub = new ArrayList<Integer>();
						for (int j = 0; j < ticket.getLotteryNums().get(i).size(); j++) {
							listSub.add(ticket.getLotteryNums().get(i).get(j));
						}
						addTicket.getLotteryNums().add(listSub);
					}
				}

				// An index other than -1 inserts the ticket at that place in the order and resets
				// the index to -1; otherwise the order's lottery id is set and the ticket goes to
				// the front.
				if (-1 != isActivityResultIndex) {
					App.order.getTickets().add(isActivityResultIndex, addTicket);
					isActivityResultIndex = -1;
				} else {
					App.order.setLotteryId(Integer.parseInt(lotteryId));
					App.order.getTickets().add(0, addTicket);
				}

				Bundle mBundle = new Bundle();
				mBundle.putString(App.res.getString(R.string.clazzName), PL74DiagramDetails.class.getName());
				mBundle.putString("CURRENTID", childId);

				Intent intent = new Intent(mActivity, ThirdActivity.class);
				intent.putExtra("fragmentName", BallBetorder.class.getName());
				intent.putExtras(mBundle);
				// Opens the bet-order fragment inside ThirdActivity with request code 1001,
				// passing this class name and the current rule id.
				startActivityForResult(intent, 1001);

			} else {
				// When the ticket is not available, picks a hint for the rule: Any2 to Any8 fill
				// the shared template with their count word, and the other listed rules use fixed
				// texts. A rule not listed leaves the hint empty and no dialog appears.
				switch (childId) {
				case "Any2":
					notice = replaceNoticeText(App.res.getString(R.string.trend_submit_notice), new String[] { "两" }, "N");
					break;
				case "Any3":
					notice = replaceNoticeText(App.res.getString(R.string.trend_submit_notice), new String[] { "三" }, "N");
					break;
				case "Any4":
					notice = replaceNoticeText(App.res.getString(R.string.trend_submit_notice), new String[] { "四" }, "N");
					break;
				case "Any5":
					notice = replaceNoticeText(App.res.getString(R.string.trend_submit_notice), new String[] { "五" }, "N");
					break;
				case "Any6":
					notice = replaceNoticeText(App.res.getString(R.string.trend_submit_notice), new String[] { "六" }, "N");
					break;
				case "Any7":
					notice = replaceNoticeText(App.res.getString(R.string.trend_submit_notice), new String[] { "七" }, "N");
					break;
				case "Any8":
					notice = replaceNoticeText(App.res.getString(R.string.trend_submit_notice), new String[] { "八" }, "N");
					break;
				case "Any1":
					notice = "请选择投注号码";
					break;
				case "Front2Directly":
					notice = "每位至少选择一个不同号码！";
					break;
				case "Front3Directly":
					notice = "每位至少选择一个不同号码！";
					break;
				case "Front2Group":
					notice = "请至少选择两个号码！";
					break;
				case "Front3Group":
					notice = "请至少选择三个号码！";
					break;
				}
				if (!TextUtils.isEmpty(notice)) {
					updateDialog("温馨提示", notice);
				}
			}
		}
	}

	/**
	 * 切换顶部的的TAG
	 * 
	 * @param v
	 */
	private void changeTab(View v) {
		// Compares children by identity with the tapped view; moving the pager to the matching
		// index then lets the page listener bind the page.
		for (int i = 0; i < mRadioGroup_Content.getChildCount(); i++) {
			View localView = mRadioGroup_Content.getChildAt(i);
			if (localView != v) {
				localView.setSelected(false);
			} else {
				localView.setSelected(true);
				if (null != mViewPager) {
					mViewPager.setCurrentItem(i);
				}
			}
		}
	}

	/**
	 * 检查此子页面是否弹出选择球,例如：普通列表直接隐藏选择求界面,而定位走势会弹出选择界面
	 * 
	 * @param position
	 *            子页面的选择框体
	 */
	private void examineIsShowNumericalSelection(int position) {
		// Maps a page to the pick list its selection panel edits. Front2Directly: page 0 hides the
		// panel, page 1 uses list 0, later pages list 1. Front3Directly: pages 1, 2 and 3 use
		// lists 0, 1 and 2. Other rules keep the panel as it is and always use list 0.
		int tempPosition = 0;
		switch (childId) {
		case "Front2Directly":
			if (position == 0) {
				hide(selectionRlayout);
			} else {
				show(selectionRlayout);
				switch (position) {
				case 1:
					tempPosition = 0;
					break;
				default:
					tempPosition = 1;
					break;
				}
				// When the ticket has fewer pick lists than the mapped index, the grid is cleared
				// rather than showing another position's picks.
				if (ticket.getLotteryNums().size() > tempPosition) {
					resetSelect(ticket.getLotteryNums().get(tempPosition));
				} else {
					selectMGridView.clear();
				}

			}
			break;
		case "Front3Directly":
			if (position == 0) {
				hide(selectionRlayout);
			} else {
				show(selectionRlayout);
				switch (position) {
				case 1:
					tempPosition = 0;
					break;
				case 2:
					tempPosition = 1;
					break;
				default:
					tempPosition = 2;
					break;
				}
				if (ticket.getLotteryNums().size() > tempPosition) {
					resetSelect(ticket.getLotteryNums().get(tempPosition));
				} else {
					selectMGridView.clear();
				}
			}
			break;
		default:
			if (ticket.getLotteryNums().size() > tempPosition) {
				resetSelect(ticket.getLotteryNums().get(tempPosition));
			} else {
				selectMGridView.clear();
			}
			break;
		}
	}

	/**
	 * 分类呈现被定位的组选弹出选择,例如：普通列表直接隐藏选择求界面,而定位走势会弹出选择界面
	 * 
	 * @param position
	 *            子页面的选择框体
	 */
	private void exhibitionCurrentPick(int position) {
		// Same page-to-list mapping as examineIsShowNumericalSelection, but it only acts for the
		// two Directly rules, so on page changes under other rules the panel and its picks stay as
		// they were.
		int tempPosition = 0;
		switch (childId) {
		case "Front2Directly":
			if (position == 0) {
				hide(selectionRlayout);
			} else {
				show(selectionRlayout);
				switch (position) {
				case 1:
					tempPosition = 0;
					break;
				default:
					tempPosition = 1;
					break;
				}
				if (ticket.getLotteryNums().size() > tempPosition) {
					resetSelect(ticket.getLotteryNums().get(tempPosition));
				} else {
					selectMGridView.clear();
				}
			}
			break;
		case "Front3Directly":
			if (position == 0) {
				hide(selectionRlayout);
			} else {
				show(selectionRlayout);
				switch (position) {
				case 1:
					tempPosition = 0;
					break;
				case 2:
					tempPosition = 1;
					break;
				default:
					tempPosition = 2;
					break;
				}
				if (ticket.getLotteryNums().size() > tempPosition) {
					resetSelect(ticket.getLotteryNums().get(tempPosition));
				} else {
					selectMGridView.clear();
				}
			}
			break;
		}

	}

	/**
	 * 初始化当前子页面时的按钮样式,滚动位移等等
	 * 
	 * @param tab_postion
	 */
	private void selectTab(int tab_postion) {
		// The right menu is shown first and then hidden again for a page tagged "1".
		showRightMenu();
		for (int j = 0; j < mRadioGroup_Content.getChildCount(); j++) {
			View checkView = mRadioGroup_Content.getChildAt(j);
			boolean ischeck = false;
			if (j == tab_postion) {
				ischeck = true;
			} else {
				ischeck = false;
			}
			checkView.setSelected(ischeck);
		}

		if (itemViews.size() > tab_postion && itemViews.get(tab_postion).getTag() != null && "1".equals(itemViews.get(tab_postion).getTag().toString())) {
			hideRightMenu();
		}

		columnSelectIndex = tab_postion;
		for (int i = 0; i < mRadioGroup_Content.getChildCount(); i++) {
			View checkView = mRadioGroup_Content.getChildAt(tab_postion);
			int checkWidth = checkView.getMeasuredWidth();
			int checkLeft = checkView.getLeft();
			// Centers the chosen tab: a tab at left 540 and width 270 on a 1080-pixel screen gives
			// 540 + 135 - 540 = 135 as the scroll target.
			int checkPosition = checkLeft + checkWidth / 2 - mScreenWidth / 2;
			mColumnHorizontalScrollView.smoothScrollTo(checkPosition, 0);
		}
	}

	/**
	 * @param view
	 *            当前子页面的View
	 * @param position
	 *            当前子页面的索引
	 */
	private void initAtPresentViews(View view, int position) {
		// Each branch first sets listType or locationType, because the init, request and sort
		// methods read those fields, then builds the page's views, and finally either redraws from
		// cache or requests data.
		switch (childId) {
		case "Front2Directly":
			switch (position) {
			case 0:
				listType = 0;
				initListDataViews(view);
				// For the Directly rules the list page restores the draw list's sort itself
				// instead of going through mUIHandler.
				if (catchListData.containsKey("DRAWNUMBER") && catchListData.get("DRAWNUMBER").size() > 0) {
					initAdapterData(catchListData.get("DRAWNUMBER"));
					boolean tempisChecked = SPUtil.getBoolean(R.string.drawIssueState, true);
					if (mList != null && dataAdapter[2] != null && dataAdapter[2].getCount() > 0) {
						makeListdataToSort(tempisChecked, 0);
						// Checked sorts ascending by DrawNo and jumps to the last row; unchecked
						// sorts descending and shows the first row.
						if (tempisChecked) {
							/* 紧停到末页 */
							mList.setSelection(dataAdapter[2].getCount() - 1);
						} else {
							/* 紧停到首页 */
							mList.setSelection(0);
						}
					}
				} else {
					toRequestData(position);
				}
				break;
			case 1:
				locationType = 0;
				initTrendViews(view);
				if (catchTrendBean.containsKey("myriabit")) {
					setOrUpdata(catchTrendBean.get("myriabit"));
				} else {
					toRequestData(position);
				}
				break;
			default:
				locationType = 1;
				initTrendViews(view);
				if (catchTrendBean.containsKey("kilobit")) {
					setOrUpdata(catchTrendBean.get("kilobit"));
				} else {
					toRequestData(position);
				}
				break;
			}

			break;
		case "Front3Directly":
			switch (position) {
			case 0:
				listType = 0;
				initListDataViews(view);
				if (catchListData.containsKey("DRAWNUMBER") && catchListData.get("DRAWNUMBER").size() > 0) {
					initAdapterData(catchListData.get("DRAWNUMBER"));
					boolean tempisChecked = SPUtil.getBoolean(R.string.drawIssueState, true);
					if (mList != null && dataAdapter[2] != null && dataAdapter[2].getCount() > 0) {
						makeListdataToSort(tempisChecked, 0);
						if (tempisChecked) {
							/* 紧停到末页 */
							mList.setSelection(dataAdapter[2].getCount() - 1);
						} else {
							/* 紧停到首页 */
							mList.setSelection(0);
						}
					}
				} else {
					toRequestData(position);
				}
				break;
			case 1:
				locationType = 0;
				initTrendViews(view);
				if (catchTrendBean.containsKey("myriabit")) {
					setOrUpdata(catchTrendBean.get("myriabit"));
				} else {
					toRequestData(position);
				}
				break;
			case 2:
				locationType = 1;
				initTrendViews(view);
				if (catchTrendBean.containsKey("kilobit")) {
					setOrUpdata(catchTrendBean.get("kilobit"));
				} else {
					toRequestData(position);
				}
				break;
			default:
				locationType = 2;
				initTrendViews(view);
				if (catchTrendBean.containsKey("hundredsPlace")) {
					setOrUpdata(catchTrendBean.get("hundredsPlace"));
				} else {
					toRequestData(position);
				}
				break;
			}
			break;
		default:
			switch (position) {
			case 0:
				listType = 0;
				initListDataViews(view);
				if (catchListData.containsKey("DRAWNUMBER") && catchListData.get("DRAWNUMBER").size() > 0) {
					initAdapterData(catchListData.get("DRAWNUMBER"));
					// The handler applies the saved sort once this message is processed, after the
					// adapter above is in place.
					mUIHandler.sendEmptyMessage(DRAWNUMBER);
				} else {
					toRequestData(position);
				}
				break;
			case 1:
				locationType = 0;
				initTrendViews(view);
				if (catchTrendBean.containsKey("myriabit")) {
					setOrUpdata(catchTrendBean.get("myriabit"));
				} else {
					toRequestData(position);
				}
				break;
			case 2:
				listType = 1;
				initListDataViews(view);
				if (catchListData.containsKey("DRAWNUMBER_HOT") && catchListData.get("DRAWNUMBER_HOT").size() > 0) {
					initAdapterData(catchListData.get("DRAWNUMBER_HOT"));
					mUIHandler.sendEmptyMessage(DRAWNUMBER_HOT);
				} else {
					toRequestData(position);
				}
				break;
			default:
				// Under Any1 the fourth page was inflated as a trend layout, so it is bound as the
				// form chart (locationType 3); under other rules it is the DRAWNUMBER_FORM list.
				if (!TextUtils.isEmpty(childId) && "Any1".equals(childId)) {
					locationType = 3;
					initTrendViews(view);
					if (catchTrendBean.containsKey("formView")) {
						setOrUpdata(catchTrendBean.get("formView"));
					} else {
						toRequestData(position);
					}
					break;
				} else {
					listType = 2;
					initListDataViews(view);
					if (catchListData.containsKey("DRAWNUMBER_FORM") && catchListData.get("DRAWNUMBER_FORM").size() > 0) {
						// The message is only queued here, so the handler still runs after
						// initAdapterData below has filled the adapter.
						mUIHandler.sendEmptyMessage(DRAWNUMBER_FORM);
						initAdapterData(catchListData.get("DRAWNUMBER_FORM"));
					} else {
						toRequestData(position);
					}
					break;
				}
			}
			break;
		}
	}

	/**
	 * 根据位置请求不同的数据
	 * 
	 * @param index
	 */
	private void toRequestData(int index) {
		// The issue count comes from the right menu index, for example index 2 → 50. The request
		// kind follows each rule's page layout, while its parameters come from the listType or
		// locationType set when the page was bound.
		mCounts = countArray[titleRightMenuIndex];
		switch (childId) {
		case "Front2Directly":
			switch (index) {
			case 0:
				toListRequestData();
				break;
			case 1:
				toTrendRequestData();
				break;
			default:
				toTrendRequestData();
				break;
			}
			break;
		case "Front3Directly":
			switch (index) {
			case 0:
				toListRequestData();
				break;
			case 1:
				toTrendRequestData();
				break;
			case 2:
				toTrendRequestData();
				break;
			default:
				toTrendRequestData();
				break;
			}
			break;
		default:
			switch (index) {
			case 0:
				toListRequestData();
				break;
			case 1:
				toTrendRequestData();
				break;
			case 2:
				toListRequestData();
				break;
			default:
				if (!TextUtils.isEmpty(childId) && "Any1".equals(childId)) {
					toTrendRequestData();
					break;
				} else {
					toListRequestData();
					break;
				}
			}
			break;
		}
	}

	/**
	 * 初始化列表类的子页面
	 * 
	 * @param v
	 *            子页面的view
	 */
	private void initListDataViews(View v) {
		// Rebinds the shared list fields to this page, so erroLayout, rLayouts and mList always
		// refer to the list page bound last.
		erroLayout = (RelativeLayout) v.findViewById(R.id.erroLayout);
		rLayouts[0] = (LinearLayout) v.findViewById(R.id.mTitleLayout);
		rLayouts[1] = (LinearLayout) v.findViewById(R.id.contentLayout);
		mList = (ListView) v.findViewById(R.id.mListView);
		boolean tempisChecked;
		switch (listType) {
		case DRAWNUMBER_HOT:
			/*** 初始化顶部换的层 */
			mTitleView = View.inflate(mActivity, R.layout.lv_range11x5_title, null);
			initChBoxArraysByView(mTitleView);
			break;
		case DRAWNUMBER_FORM:
			mTitleView = View.inflate(mActivity, R.layout.lv_form11x5_title, null);
			issueChbx = (CheckBox) mTitleView.findViewById(R.id.mL0CBox0);
			// The saved toggle state is applied only on first bind; flag [1] is still true here,
			// so the listener registered next will not write it back.
			if (isFirstCreateTag[1]) {
				tempisChecked = SPUtil.getBoolean(R.string.formIssueState, true);
				issueChbx.setChecked(tempisChecked);
			}

			issueChbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Re-sorts the cached form list and moves to the last row when checked or the
					// first when unchecked; the choice is saved only once the first-bind flag has
					// been cleared.
					makeListdataToSort(isChecked, 0);
					if (mList != null && dataAdapter[1] != null && dataAdapter[1].getCount() > 0) {
						if (isChecked) {
							mList.setSelection(dataAdapter[1].getCount() - 1);
						} else {
							mList.setSelection(0);
						}
					}
					if (!isFirstCreateTag[1]) {
						SPUtil.putBoolean(R.string.formIssueState, isChecked);
					}
				}
			});
			break;
		default:
			mTitleView = View.inflate(mActivity, R.layout.lv_draw11x5_title, null);
			issueChbx = (CheckBox) mTitleView.findViewById(R.id.mL0CBox0);
			if (isFirstCreateTag[2]) {
				tempisChecked = SPUtil.getBoolean(R.string.drawIssueState, true);
				issueChbx.setChecked(tempisChecked);
			}

			issueChbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					makeListdataToSort(isChecked, 0);
					if (mList != null && dataAdapter[2] != null && dataAdapter[2].getCount() > 0) {
						if (isChecked) {
							mList.setSelection(dataAdapter[2].getCount() - 1);
						} else {
							mList.setSelection(0);
						}
					}
					if (!isFirstCreateTag[2]) {
						SPUtil.putBoolean(R.string.drawIssueState, isChecked);
					}
				}
			});
			break;
		}
		if (mTitleView != null) {
			rLayouts[0].removeAllViews();
			rLayouts[0].addView(mTitleView);
		}
		// Each bind builds a new retry view whose button calls toListRequestData, which requests
		// whatever list listType names at the time of the tap.
		netErroView = View.inflate(mActivity, R.layout.f_neterro_nothing, null);
		((TextView) netErroView.findViewById(R.id.noticeText)).setText("");
		((TextView) netErroView.findViewById(R.id.gotobet)).setText("点击重试");
		((TextView) netErroView.findViewById(R.id.gotobet)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toListRequestData();
			}
		});
		netErroView.findViewById(R.id.nothingImg).setBackgroundResource(R.drawable.noting_icon);
		toggleNothing(true, erroLayout, netErroView, false);
	}

	/**
	 * 冷热列表标题栏的排序按钮初始化
	 * 
	 * @param mTitleView
	 */
	private void initChBoxArraysByView(View mTitleView) {
		rbtnArrays[0] = (CheckBox) mTitleView.findViewById(R.id.mL0CBox0);
		rbtnArrays[1] = (CheckBox) mTitleView.findViewById(R.id.mL0CBox1);
		rbtnArrays[2] = (CheckBox) mTitleView.findViewById(R.id.mL0CBox2);
		rbtnArrays[3] = (CheckBox) mTitleView.findViewById(R.id.mL0CBox3);
		rbtnArrays[4] = (CheckBox) mTitleView.findViewById(R.id.mL0CBox4);
		// Restores the saved sort column and direction once, skipping the restore if the saved
		// index has no toggle in this title.
		if (isFirstCreateTag[0]) {
			int index = SPUtil.getInt(R.string.SignTag, 0);
			boolean checkState = SPUtil.getBoolean(R.string.SignState, true);
			if (rbtnArrays[index] != null) {
				rbtnArrays[index].setChecked(checkState);
				makeListdataToSort(checkState, index);
			}
		}

		for (int i = 0; i < rbtnArrays.length; i++) {
			rbtnArrays[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Switching to a different toggle always counts as checked, so a new column
					// starts in the checked, ascending direction; only a second tap on the same
					// toggle flips it to descending.
					if (-1 != lastViewSubscript && buttonView.getId() != lastViewSubscript) {
						isChecked = true;
						buttonView.setChecked(isChecked);
					}
					lastViewSubscript = buttonView.getId();
					// Forces listType back to the hot/cold kind, since makeListdataToSort chooses
					// its list by listType.
					if (listType != 1) {
						listType = 1;
					}
					int position = 0;
					switch (buttonView.getId()) {
					case R.id.mL0CBox1:
						position = 1;
						makeListdataToSort(isChecked, position);
						break;
					case R.id.mL0CBox2:
						position = 2;
						makeListdataToSort(isChecked, position);
						break;
					case R.id.mL0CBox3:
						position = 3;
						makeListdataToSort(isChecked, position);
						break;
					case R.id.mL0CBox4:
						position = 4;
						makeListdataToSort(isChecked, position);
						break;
					default:
						position = 0;
						makeListdataToSort(isChecked, position);
						break;
					}
					// Saves the column and direction only after the first bind, so the restore
					// done in initChBoxArraysByView does not store itself again.
					if (!isFirstCreateTag[0]) {
						SPUtil.putBoolean(R.string.SignState, isChecked);
						SPUtil.putInt(R.string.SignTag, position);
						System.out.println(TAG + " [SignState]: " + SPUtil.getBoolean(R.string.SignState, true) + " [SignTag]: " + SPUtil.getInt(R.string.SignTag, 0));
					}

				}
			});
		}
	}

	/**
	 * 整理数据
	 * 
	 * @param isChecked
	 * @param index
	 */
	private void makeListdataToSort(final boolean isChecked, int index) {
		// Sorts the cached list of the current listType in place and pushes it to its adapter
		// slot, so the order persists in the cache. For the hot/cold list, index chooses the sort
		// column and marks that toggle with the selector icon.
		List<MessageBean> mListdata = null;
		int tempIndex = 0;
		switch (listType) {
		case DRAWNUMBER_HOT:
			if (catchListData.containsKey("DRAWNUMBER_HOT") && catchListData.get("DRAWNUMBER_HOT").size() > 0) {
				mListdata = catchListData.get("DRAWNUMBER_HOT");
				for (int i = 0; i < rbtnArrays.length; i++) {
					Drawable mDrawable_off;
					if (index != i) {
						mDrawable_off = App.res.getDrawable(R.drawable.rank_normal);
						mDrawable_off.setBounds(0, 0, mDrawable_off.getMinimumWidth(), mDrawable_off.getMinimumHeight());
						rbtnArrays[i].setCompoundDrawables(null, null, mDrawable_off, null);
					} else {
						mDrawable_off = App.res.getDrawable(R.drawable.rank_rbtn_selector);
						mDrawable_off.setBounds(0, 0, mDrawable_off.getMinimumWidth(), mDrawable_off.getMinimumHeight());
						rbtnArrays[i].setCompoundDrawables(null, null, mDrawable_off, null);
						switch (i) {
						case 1:
							// Columns 1 to 4 compare absolute values of one count field; checked
							// sorts ascending, so values 5, -7 and 3 come out as 3, 5, -7. Column
							// 0 compares Number parsed as an integer.
							Collections.sort(mListdata, new Comparator<MessageBean>() {
								@Override
								public int compare(MessageBean itemA, MessageBean itemB) {
									Integer lhs = Math.abs(itemA.ThirteenAppearCount);
									Integer rhs = Math.abs(itemB.ThirteenAppearCount);
									return isChecked ? lhs.compareTo(rhs) : rhs.compareTo(lhs);
								}
							});
							break;
						case 2:
							Collections.sort(mListdata, new Comparator<MessageBean>() {
								@Override
								public int compare(MessageBean itemA, MessageBean itemB) {
									Integer lhs = Math.abs(itemA.FifteenAppearCount);
									Integer rhs = Math.abs(itemB.FifteenAppearCount);
									return isChecked ? lhs.compareTo(rhs) : rhs.compareTo(lhs);
								}
							});
							break;
						case 3:
							Collections.sort(mListdata, new Comparator<MessageBean>() {
								@Override
								public int compare(MessageBean itemA, MessageBean itemB) {
									Integer lhs = Math.abs(itemA.OneHundredAppearCount);
									Integer rhs = Math.abs(itemB.OneHundredAppearCount);
									return isChecked ? lhs.compareTo(rhs) : rhs.compareTo(lhs);
								}
							});
							break;
						case 4:
							Collections.sort(mListdata, new Comparator<MessageBean>() {
								@Override
								public int compare(MessageBean itemA, MessageBean itemB) {
									Integer lhs = Math.abs(itemA.CurrentMissingCount);
									Integer rhs = Math.abs(itemB.CurrentMissingCount);
									return isChecked ? lhs.compareTo(rhs) : rhs.compareTo(lhs);
								}
							});
							break;

						default:
							Collections.sort(mListdata, new Comparator<MessageBean>() {
								@Override
								public int compare(MessageBean itemA, MessageBean itemB) {
									Integer lhs = Integer.parseInt(itemA.Number);
									Integer rhs = Integer.parseInt(itemB.Number);
									return isChecked ? lhs.compareTo(rhs) : rhs.compareTo(lhs);
								}
							});
							break;
						}
					}
				}
			}
			break;
		case DRAWNUMBER_FORM:
			// The form and draw lists both sort on DrawNo parsed as an integer, so a non-numeric
			// DrawNo would make parseInt throw.
			tempIndex = 1;
			if (catchListData.containsKey("DRAWNUMBER_FORM") && catchListData.get("DRAWNUMBER_FORM").size() > 0) {
				mListdata = catchListData.get("DRAWNUMBER_FORM");
				Collections.sort(mListdata, new Comparator<MessageBean>() {
					@Override
					public int compare(MessageBean itemA, MessageBean itemB) {
						Integer lhs = Integer.parseInt(itemA.DrawNo);
						Integer rhs = Integer.parseInt(itemB.DrawNo);
						return isChecked ? lhs.compareTo(rhs) : rhs.compareTo(lhs);
					}
				});
			}
			break;

		default:
			tempIndex = 2;
			if (catchListData.containsKey("DRAWNUMBER") && catchListData.get("DRAWNUMBER").size() > 0) {
				mListdata = catchListData.get("DRAWNUMBER");
				Collections.sort(mListdata, new Comparator<MessageBean>() {
					@Override
					public int compare(MessageBean itemA, MessageBean itemB) {
						Integer lhs = Integer.parseInt(itemA.DrawNo);
						Integer rhs = Integer.parseInt(itemB.DrawNo);
						return isChecked ? lhs.compareTo(rhs) : rhs.compareTo(lhs);
					}
				});
			}
			break;
		}
		// tempIndex stays 0 for the hot/cold list, which matches its adapter slot; the adapter is
		// attached to mList only when the list has none yet.
		if (dataAdapter[tempIndex] != null) {
			dataAdapter[tempIndex].setDataAndNotify(mListdata);
			if (mList.getAdapter() == null) {
				mList.setAdapter(dataAdapter[tempIndex]);
			}

		}
	}

	/**
	 * Returns early on null or empty data. Each adapter slot is created once with its own row
	 * layout and afterwards only receives new data, so adapters outlive page and rule rebuilds.
	 */
	public void initAdapterData(List<MessageBean> data) {
		if (null == data || data.size() == 0) {
			return;
		}
		int tempIndex;
		switch (listType) {
		case DRAWNUMBER_HOT:
			tempIndex = 0;
			if (dataAdapter[tempIndex] == null) {
				dataAdapter[tempIndex] = new PL74CustomListAdapter(mActivity, data, R.layout.lv_range11x5_item, listType);
			} else {
				dataAdapter[tempIndex].setDataAndNotify(data);
			}
			break;
		case DRAWNUMBER_FORM:
			tempIndex = 1;
			if (dataAdapter[tempIndex] == null) {
				dataAdapter[tempIndex] = new PL74CustomListAdapter(mActivity, data, R.layout.lv_form11x5_item, listType);
			} else {
				dataAdapter[tempIndex].setDataAndNotify(data);
			}

			break;

		default:
			tempIndex = 2;
			if (dataAdapter[tempIndex] == null) {
				dataAdapter[tempIndex] = new PL74CustomListAdapter(mActivity, data, R.layout.lv_draw11x5_itme, listType);
			} else {
				dataAdapter[tempIndex].setDataAndNotify(data);
			}

			break;
		}

		// A page's ListView keeps the adapter attached on its first bind, since the adapter is
		// only set when the list has none.
		if (mList.getAdapter() == null) {
			mList.setAdapter(dataAdapter[tempIndex]);
		}
	}

	/**
	 * 初始化走势表的子页面
	 * 
	 * @param v
	 *            子页面的view
	 */
	private void initTrendViews(View v) {
		// Rebinds the shared trend fields to this page and registers this fragment as the listener
		// of all four scroll views so their offsets stay in step.
		mDenisty = getScreenDenisty();
		erroLayout = (RelativeLayout) v.findViewById(R.id.erroLayout);
		contentLayout = (LinearLayout) v.findViewById(R.id.contentLayout);
		mTrendContentLayout = (LinearLayout) v.findViewById(R.id.mTrendContentLayout);
		leftLinearLayout = (LinearLayout) v.findViewById(R.id.mLeftLinearLayout);
		issue_Tv = (TextView) v.findViewById(R.id.issue_Tv);
		mContentScroll = (TrendScrollViewWidget) v.findViewById(R.id.scroll_content);
		mHeadGridView = (HeadCustomGridView) v.findViewById(R.id.grid_trend_header);
		mLeftScroll = (LeftNumberSynchScrollView) v.findViewById(R.id.scroll_left);
		mHeadScroll = (HeaderHorizontalScrollView) v.findViewById(R.id.trend_header_scroll);
		mFooterScroll = (HeaderHorizontalScrollView) v.findViewById(R.id.trend_footer_scroll);
		// 设置监听器
		mLeftScroll.setScrollViewListener(this);
		mContentScroll.setScrollViewListener(this);
		mHeadScroll.setScrollViewListener(this);
		mFooterScroll.setScrollViewListener(this);
		// mHeadData is created once and is also the list the header adapter was built on; each
		// chart fills it anew.
		if (null == mHeadData) {
			mHeadData = new ArrayList<String>();
		}
		mHeadData.clear();
		netErroView = View.inflate(mActivity, R.layout.f_neterro_nothing, null);
		((TextView) netErroView.findViewById(R.id.noticeText)).setText("");
		((TextView) netErroView.findViewById(R.id.gotobet)).setText("点击重试");
		((TextView) netErroView.findViewById(R.id.gotobet)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toTrendRequestData();
			}
		});
		netErroView.findViewById(R.id.nothingImg).setBackgroundResource(R.drawable.noting_icon);
		toggleNothing(true, erroLayout, netErroView, false);

		// Each bind removes the previous chart and adds a new one: TrendFormView with seven
		// headers for locationType 3, otherwise Trend11x5View with eleven headers.
		switch (locationType) {
		case 3:// 形态走势
			show(issue_Tv);
			for (String str : fromTitleStrs) {
				mHeadData.add(str);
			}
			mContentScroll.removeAllViews();
			this.mTrendView = new TrendFormView(mActivity);
			mContentScroll.addView(mTrendView);
			break;

		default:
			invsible(issue_Tv);
			for (String str : lotteryTitleStrs) {
				mHeadData.add(str);
			}
			mContentScroll.removeAllViews();
			this.mTrendView = new Trend11x5View(mActivity);
			mContentScroll.addView(mTrendView);
			break;
		}
	}

	/**
	 * 初始化左侧期号及统计字样
	 * 
	 * @param mTrendData
	 * @param heightY
	 */
	private void bindQiHaoData(TrendData mTrendData, int heightY) {
		// Fills the left column with one row per issue, then three fixed summary rows colored
		// green, red and blue. The rows are read from the cached entry for the current
		// locationType, so the argument only decides whether anything is drawn.
		if (mTrendData != null) {
			String[] tempStrs = new String[] { "出现次数", "最大遗漏", "最大连出" };
			List<TrendData> nberList = null;
			switch (locationType) {
			case 1:
				if (catchTrendBean.containsKey("kilobit")) {
					TrendData trendData = catchTrendBean.get("kilobit");
					nberList = trendData.NumberMissingSecond.NumberMissingList;
				}
				break;
			case 2:
				if (catchTrendBean.containsKey("hundredsPlace")) {
					TrendData trendData = catchTrendBean.get("hundredsPlace");
					nberList = trendData.NumberMissingThird.NumberMissingList;
				}
				break;
			case 3:// 形态走势
				if (catchTrendBean.containsKey("formView")) {
					TrendData trendData = catchTrendBean.get("formView");
					nberList = trendData.PreOneFormList;
				}
				break;
			default:
				if (catchTrendBean.containsKey("myriabit")) {
					TrendData trendData = catchTrendBean.get("myriabit");
					nberList = trendData.NumberMissingFirst.NumberMissingList;
				}
				break;
			}

			leftLinearLayout.removeAllViews();
			int issue = App.res.getDimensionPixelSize(R.dimen.item_issue_wh);
			if (null != nberList && nberList.size() > 0) {
				for (TrendData item : nberList) {
					TextView t = new TextView(mActivity);
					t.setWidth(issue);
					t.setHeight(heightY);
					t.setGravity(Gravity.CENTER);
					t.setTextColor(App.res.getColor(R.color.black_2a2a2a));
					t.setTextSize(12);
					t.setBackgroundColor(0xffffffff);
					t.setPadding(2, 0, 2, 0);
					if (!TextUtils.isEmpty(item.DrawNo)) {
						// Shows the last two characters of DrawNo followed by a suffix; a DrawNo
						// of "12345" becomes "45".
						String drawNoStr = item.DrawNo.substring(item.DrawNo.length() - 2, item.DrawNo.length());
						t.setText(drawNoStr + "期");
					}
					LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(issue, heightY);
					t.setLayoutParams(contentParams);
					leftLinearLayout.addView(t);
				}
			}
			for (int i = 0; i < tempStrs.length; i++) {
				TextView t = new TextView(mActivity);
				t.setWidth(issue);
				t.setHeight(heightY);
				t.setGravity(Gravity.CENTER);
				switch (i) {
				case 0:
					t.setTextColor(App.res.getColor(R.color.green_008d00));
					break;
				case 1:
					t.setTextColor(App.res.getColor(R.color.red_d72c15));
					break;
				default:
					t.setTextColor(App.res.getColor(R.color.blue_1276ff));
					break;
				}
				t.setBackgroundColor(0xffffffff);
				t.setTextSize(12);
				t.setPadding(2, 0, 2, 0);
				t.setText(tempStrs[i]);
				LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(issue, heightY);
				t.setLayoutParams(contentParams);
				leftLinearLayout.addView(t);
			}
		}

	}

	/**
	 * 动态Grid显示数据
	 * 
	 * @param deltaDp
	 */
	private void bindHeaderData(int deltaDp) {
		// The header adapter is created once over mHeadData, so the refill done in initTrendViews
		// is what each chart's header shows.
		if (areaHeadAdapter == null) {
			areaHeadAdapter = new PL74HistoryDataDataAdapter(mActivity, mHeadData, R.layout.gridview_item);
		}
		int issueWidth = App.res.getDimensionPixelSize(R.dimen.item_issue_wh);
		// The header spans the display width less the issue column; with 1080 and 120 pixels that
		// leaves 960, and eleven columns of deltaDp then fit without stretching.
		int tempaw = AppUtils.getDisplayWidth(mActivity) - issueWidth;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tempaw, App.res.getDimensionPixelSize(R.dimen.dp30));
		params.gravity = Gravity.CENTER_VERTICAL;
		mHeadGridView.setLayoutParams(params);
		mHeadGridView.setGravity(Gravity.CENTER_VERTICAL);
		mHeadGridView.setColumnWidth(deltaDp);
		mHeadGridView.setStretchMode(GridView.NO_STRETCH);
		mHeadGridView.setNumColumns(mHeadData.size()); // 设置列数量=列表集合数
		mHeadGridView.setAdapter(areaHeadAdapter);
	}

	private void setOrUpdata(TrendData trendData) {
		int issueWidth = App.res.getDimensionPixelSize(R.dimen.item_issue_wh);
		// Integer column width over eleven numbers: (1080 - 120) / 11 = 87 pixels.
		deltaDp = (AppUtils.getDisplayWidth(mActivity) - issueWidth) / lotteryTitleStrs.length;
		switch (locationType) {
		// The chart is given mCounts + 3 rows, matching the three summary rows that bindQiHaoData
		// appends below the issue rows; its row height also sizes the left column rows.
		case 1:
			((Trend11x5View) this.mTrendView).initData(trendData, locationType, mCounts + 3, trendLotteryId, lotteryTitleStrs.length);
			bindQiHaoData(trendData, (int) ((Trend11x5View) this.mTrendView).getmDeltaY());
			bindHeaderData(deltaDp);
			// Offset that brings the chart's end into view: rows times row height plus 0.3 of a
			// column width less the visible height. With 50 rows of 60 pixels, deltaDp 87 and a
			// 1000-pixel layout, 3000 + 26 - 1000 = 2026.
			trendAddDeltaY = (int) (mCounts * ((Trend11x5View) this.mTrendView).getmDeltaY() + deltaDp * 0.3f - mTrendContentLayout.getHeight());
			((Trend11x5View) this.mTrendView).setOnCViewListener(new CViewListener() {
				@Override
				public void onDrawFinsh() {
					changeYScoll(trendAddDeltaY);
				}
			});
			break;
		case 2:
			((Trend11x5View) this.mTrendView).initData(trendData, locationType, mCounts + 3, trendLotteryId, lotteryTitleStrs.length);
			bindQiHaoData(trendData, (int) ((Trend11x5View) this.mTrendView).getmDeltaY());
			bindHeaderData(deltaDp);
			trendAddDeltaY = (int) (mCounts * ((Trend11x5View) this.mTrendView).getmDeltaY() + deltaDp * 0.3f - mTrendContentLayout.getHeight());
			((Trend11x5View) this.mTrendView).setOnCViewListener(new CViewListener() {
				@Override
				public void onDrawFinsh() {
					changeYScoll(trendAddDeltaY);
				}
			});
			break;
		case 3:// 形态走势
			((TrendFormView) this.mTrendView).initData(trendData, mCounts + 3, fromTitleStrs.length);
			// The form chart has seven columns, so its width is recomputed, with a dimension
			// resource as fallback when the division yields 0.
			deltaDp = (AppUtils.getDisplayWidth(mActivity) - issueWidth) / fromTitleStrs.length;
			if (deltaDp == 0) {
				deltaDp = App.res.getDimensionPixelSize(R.dimen.trend_ball_wh_2);
			}
			// Form rows are sized from the column width; a 137-pixel column gives 137 / 1.65 =
			// 83-pixel rows.
			bindQiHaoData(trendData, (int) (deltaDp / 1.65f));
			bindHeaderData(deltaDp);
			trendAddDeltaY = (int) (mCounts * ((TrendFormView) this.mTrendView).getmDeltaY() + deltaDp * 0.3f - mTrendContentLayout.getHeight());
			((TrendFormView) this.mTrendView).setOnCViewListener(new CViewListener() {
				@Override
				public void onDrawFinsh() {
					changeYScoll(trendAddDeltaY);
				}
			});
			break;
		default:
			((Trend11x5View) this.mTrendView).initData(trendData, locationType, mCounts + 3, trendLotteryId, lotteryTitleStrs.length);
			bindQiHaoData(trendData, (int) ((Trend11x5View) this.mTrendView).getmDeltaY());
			bindHeaderData(deltaDp);
			// Here the column width stands in for the row height, so with 50 rows, deltaDp 87 and
			// a 1000-pixel layout the offset is 4350 + 26 - 1000 = 3376.
			trendAddDeltaY = (int) (mCounts * deltaDp + deltaDp * 0.3f - mTrendContentLayout.getHeight());
			((Trend11x5View) this.mTrendView).setOnCViewListener(new CViewListener() {
				@Override
				public void onDrawFinsh() {
					changeYScoll(trendAddDeltaY);
				}
			});
			break;
		}
	}

	/**
	 * 请求列表数据
	 * 
	 */

	public void toListRequestData() {
		// A fresh parameter map per call. The hot/cold request sends only Rule, while the form and
		// draw requests also send Count. The message code routes the reply to the matching case in
		// onMessageReceived.
		postParms = new HashMap<String, Object>();
		isShowclpDialog = isShowDialog;
		switch (listType) {
		case 1:
			postParms.put("Rule", childId);
			submitData(DRAWNUMBER_HOT, GloableParams.GET_DRAWNUMBERHOT, postParms);
			break;
		case 2:
			postParms.put("Rule", childId);
			postParms.put("Count", mCounts);
			submitData(DRAWNUMBER_FORM, GloableParams.GET_DrawNumberForm, postParms);
			break;
		default:
			postParms.put("Rule", childId);
			postParms.put("Count", mCounts);
			submitData(DRAWNUMBER, GloableParams.GET_DRAWNUMBER, postParms);
			break;
		}
	}

	/**
	 * 请求走势数据
	 */
	public void toTrendRequestData() {
		// Every trend reply comes back as MISSING_CODE, so the cache key is chosen from
		// locationType when the reply arrives. The form chart request sends only Count; the others
		// also send Rule.
		postParms = new HashMap<String, Object>();
		isShowclpDialog = isShowDialog;
		switch (locationType) {
		case 3:// 形态走势
			postParms.put("Count", mCounts);
			submitData(MISSING_CODE, GloableParams.GET_PreOneForm, postParms);
			break;
		default:
			postParms.put("Rule", childId);
			postParms.put("Count", mCounts);
			submitData(MISSING_CODE, GloableParams.GET_Number_MissingTrend, postParms);
			break;
		}
	}

	/**
	 * 请求成功后回调的UI函数
	 * 
	 * @param msg
	 */
	@Override
	protected void onMessageReceived(Message msg) {
		// For list replies, a code of 0 with a non-empty list shows the content, caches the list,
		// fills the adapter and queues the sort restore; an empty list or any other code shows the
		// error layout instead.
		super.onMessageReceived(msg);
		MessageBean dataMb;
		TrendData responseTrendData = null;
		switch (msg.what) {
		case DRAWNUMBER:
			dataMb = new Gson().fromJson(msg.obj.toString(), MessageBean.class);
			if (dataMb != null) {
				switch (dataMb.getCode()) {
				case 0:
					if (dataMb.DrawNumberList != null && dataMb.DrawNumberList.size() > 0) {
						showViews(rLayouts[1]);
						if (erroLayout != null) {
							hide(erroLayout);
						}
						// The list is cached before initAdapterData because the queued handler
						// message sorts from catchListData, not from the reply.
						catchListData.put("DRAWNUMBER", dataMb.DrawNumberList);
						initAdapterData(catchListData.get("DRAWNUMBER"));
						mUIHandler.sendEmptyMessage(DRAWNUMBER);
					} else {
						show(erroLayout);
						hide(rLayouts[1]);
						toggleNothing(true, erroLayout, netErroView, true);
						// An empty draw list, like a non-zero code below, shows the error layout
						// and leaves the retry button in netErroView as the way back.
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
		case DRAWNUMBER_HOT:
			dataMb = new Gson().fromJson(msg.obj.toString(), MessageBean.class);
			if (dataMb != null) {
				switch (dataMb.getCode()) {
				case 0:
					if (dataMb.DrawNumberHotList != null && dataMb.DrawNumberHotList.size() > 0) {
						showViews(rLayouts[1]);
						if (erroLayout != null) {
							hide(erroLayout);
						}
						catchListData.put("DRAWNUMBER_HOT", dataMb.DrawNumberHotList);
						initAdapterData(catchListData.get("DRAWNUMBER_HOT"));
						mUIHandler.sendEmptyMessage(DRAWNUMBER_HOT);
					} else {
						toggleNothing(true, erroLayout, netErroView, true);
						show(erroLayout);
						hide(rLayouts[1]);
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
		case DRAWNUMBER_FORM:
			dataMb = new Gson().fromJson(msg.obj.toString(), MessageBean.class);
			if (dataMb != null) {
				switch (dataMb.getCode()) {
				case 0:
					if (dataMb.DrawNumberFormList != null && dataMb.DrawNumberFormList.size() > 0) {
						showViews(rLayouts[1]);
						if (erroLayout != null) {
							hide(erroLayout);
						}
						catchListData.put("DRAWNUMBER_FORM", dataMb.DrawNumberFormList);
						initAdapterData(catchListData.get("DRAWNUMBER_FORM"));
						mUIHandler.sendEmptyMessage(DRAWNUMBER_FORM);
					} else {
						show(erroLayout);
						hide(rLayouts[1]);
						// As with the draw and hot lists, an empty form list shows the error layout
						// without requesting again; the retry button in netErroView is the way
						// back.
						toggleNothing(true, erroLayout, netErroView, true);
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
		case MISSING_CODE:
			// An empty reply body is not parsed, leaving the trend data null so nothing changes on
			// screen.
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				responseTrendData = new Gson().fromJson(msg.obj.toString(), TrendData.class);
			}
			if (responseTrendData != null) {
				switch (responseTrendData.Code) {
				case 0:
					show(contentLayout);
					if (erroLayout != null) {
						hide(erroLayout);
					}
					switch (locationType) {
					case 1:
						catchTrendBean.put("kilobit", responseTrendData);
						break;
					case 2:
						catchTrendBean.put("hundredsPlace", responseTrendData);
						break;
					case 3:
						catchTrendBean.put("formView", responseTrendData);
						break;
					default:
						catchTrendBean.put("myriabit", responseTrendData);
						break;
					}
					setOrUpdata(responseTrendData);
					// After drawing, the pager is told that its data set changed.
					pagerAdapter.notifyDataSetChanged();
					break;
				default:
					show(erroLayout);
					hide(contentLayout);
					toggleNothing(true, erroLayout, netErroView, true);
					break;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 实现滚动效果
	 * 
	 * @param top
	 */
	@Override
	public void changeYScoll(int top) {
		// Vertical sync: the left column and the chart body take the new top, while the header and
		// footer are realigned to the body's current horizontal offset.
		mLeftScroll.scrollTo(0, top);
		mContentScroll.scrollTo(mContentScroll.getScrollX(), top);
		mHeadScroll.scrollTo(mContentScroll.getScrollX(), 0);
		mFooterScroll.scrollTo(mContentScroll.getScrollX(), 0);
	}

	/**
	 * 实现滚动效果
	 * 
	 * @param left
	 */
	@Override
	public void changeXScroll(int left) {
		// Horizontal sync: the body keeps its vertical offset and the header and footer follow;
		// the left issue column does not scroll sideways.
		mContentScroll.scrollTo(left, mContentScroll.getScrollY());
		mHeadScroll.scrollTo(left, 0);
		mFooterScroll.scrollTo(left, 0);
	}

	private int getScreenDenisty() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		return dm.densityDpi;
	}

	/**
	 * Reports the default display's full pixel width from its metrics.
	 */
	public final static int getWindowsWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/*********************
	 * 统计函数
	 **********************/
	private void eventStatistics(String childId) {
		// Sends one Umeng analytics event for the rule when the user confirms picks; a rule not
		// listed sends nothing. The map is recreated on each call.
		this.mMobclickAgent = new HashMap<String, String>();
		switch (childId) {
		case "Any2": {// 任选二
			mMobclickAgent.put("Lottery", Umevent.sdclicktendsureany2.idName);
			MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsureany2.eid, mMobclickAgent, Umevent.sdclicktendsureany2.idType);
		}
			break;
		case "Any3": {// 任选三
			mMobclickAgent.put("Lottery", Umevent.sdclicktendsureany3.idName);
			MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsureany3.eid, mMobclickAgent, Umevent.sdclicktendsureany3.idType);
		}
			break;
		case "Any4": {// 任选四
			mMobclickAgent.put("Lottery", Umevent.sdclicktendsureany4.idName);
			MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsureany4.eid, mMobclickAgent, Umevent.sdclicktendsureany4.idType);
		}
			break;
		case "Any5": {// 任选五
			mMobclickAgent.put("Lottery", Umevent.sdclicktendsureany5.idName);
			MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsureany5.eid, mMobclickAgent, Umevent.sdclicktendsureany5.idType);
		}
			break;
		case "Any6": {// 任选六
			mMobclickAgent.put("Lottery", Umevent.sdclicktendsureany6.idName);
			MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsureany6.eid, mMobclickAgent, Umevent.sdclicktendsureany6.idType);
		}
			break;
		case "Any7": {// 任选七
			mMobclickAgent.put("Lottery", Umevent.sdclicktendsureany7.idName);
			MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsureany7.eid, mMobclickAgent, Umevent.sdclicktendsureany7.idType);
		}
			break;
		case "Any8": {// 任选八
			mMobclickAgent.put("Lottery", Umevent.sdclicktendsureany8.idName);
			MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsureany8.eid, mMobclickAgent, Umevent.sdclicktendsureany8.idType);
		}
			break;
		case "Any1": {
			mMobclickAgent.put("Lottery", Umevent.sdclicktendsurestri1.idName);
			MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsurestri1.eid, mMobclickAgent, Umevent.sdclicktendsurestri1.idType);
		}
			break;
		case "Front2Directly": {// 前二直选
			mMobclickAgent.put("Lottery", Umevent.sdclicktendsurestri2.idName);
			MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsurestri2.eid, mMobclickAgent, Umevent.sdclicktendsurestri2.idType);
		}
			break;
		case "Front3Directly": {// 前三直选
			mMobclickAgent.put("Lottery", Umevent.sdclicktendsurestri3.idName);
			MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsurestri3.eid, mMobclickAgent, Umevent.sdclicktendsurestri3.idType);
		}
			break;
		case "Front2Group": {// 前二组选
			mMobclickAgent.put("Lottery", Umevent.sdclicktendsuregroup2.idName);
			MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsuregroup2.eid, mMobclickAgent, Umevent.sdclicktendsuregroup2.idType);
		}
			break;
		case "Front3Group": {// 前三组选
			mMobclickAgent.put("Lottery", Umevent.sdclicktendsuregroup3.idName);
			MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsuregroup3.eid, mMobclickAgent, Umevent.sdclicktendsuregroup3.idType);
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 切换子页面的统计
	 * 
	 * @param position
	 */
	private void changeTabEventStatistics(int position) {
		// Event family follows the page: position 1, 2 and 3 each have their own set, and any
		// other position, including 0, uses the default set. The rule maps to an event index 0 to
		// 11; a rule not listed leaves -1 and sends no event.
		this.mMobclickAgent = new HashMap<String, String>();
		int eventIndex = -1;
		switch (position) {
		case 1:
			switch (childId) {
			case "Any2":
				eventIndex = 0;
				break;
			case "Any3":
				eventIndex = 1;
				break;
			case "Any4":
				eventIndex = 2;
				break;
			case "Any5":
				eventIndex = 3;
				break;
			case "Any6":
				eventIndex = 4;
				break;
			case "Any7":
				eventIndex = 5;
				break;
			case "Any8":
				eventIndex = 6;
				break;
			case "Any1":
				eventIndex = 7;
				break;
			case "Front2Directly":
				eventIndex = 8;
				break;
			case "Front3Directly":
				eventIndex = 9;
				break;
			case "Front2Group":
				eventIndex = 10;
				break;
			case "Front3Group":
				eventIndex = 11;
				break;
			}
			switch (eventIndex) {
			case 0:// 任选二
				mMobclickAgent.put("Lottery", Umevent.sdclicktendany2.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendany2.eid, mMobclickAgent, Umevent.sdclicktendany2.idType);
				break;
			case 1:// 任选三
				mMobclickAgent.put("Lottery", Umevent.sdclicktendany3.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendany3.eid, mMobclickAgent, Umevent.sdclicktendany3.idType);
				break;
			case 2:// 任选四
				mMobclickAgent.put("Lottery", Umevent.sdclicktendany4.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendany4.eid, mMobclickAgent, Umevent.sdclicktendany4.idType);
				break;
			case 3:// 任选五
				mMobclickAgent.put("Lottery", Umevent.sdclicktendany5.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendany5.eid, mMobclickAgent, Umevent.sdclicktendany5.idType);
				break;
			case 4:// 任选六
				mMobclickAgent.put("Lottery", Umevent.sdclicktendany6.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendany6.eid, mMobclickAgent, Umevent.sdclicktendany6.idType);
				break;
			case 5:// 任选七
				mMobclickAgent.put("Lottery", Umevent.sdclicktendany7.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendany7.eid, mMobclickAgent, Umevent.sdclicktendany7.idType);
				break;
			case 6:// 任选八
				mMobclickAgent.put("Lottery", Umevent.sdclicktendany8.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendany8.eid, mMobclickAgent, Umevent.sdclicktendany8.idType);
				break;
			case 7:
				mMobclickAgent.put("Lottery", Umevent.sdclicktendstri1.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendstri1.eid, mMobclickAgent, Umevent.sdclicktendstri1.idType);
				break;
			case 8:// 前二直选
				mMobclickAgent.put("Lottery", Umevent.sdclicktendstri2.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendstri2.eid, mMobclickAgent, Umevent.sdclicktendstri2.idType);
				break;
			case 9:// 前三直选
				mMobclickAgent.put("Lottery", Umevent.sdclicktendstri3.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendstri3.eid, mMobclickAgent, Umevent.sdclicktendstri3.idType);
				break;
			case 10:// 前二组选
				mMobclickAgent.put("Lottery", Umevent.sdclicktendgroup2.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendgroup2.eid, mMobclickAgent, Umevent.sdclicktendgroup2.idType);
				break;
			case 11:// 前三组选
				mMobclickAgent.put("Lottery", Umevent.sdclicktendgroup3.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendgroup3.eid, mMobclickAgent, Umevent.sdclicktendgroup3.idType);
				break;
			default:
				break;
			}
			break;
		case 2:
			switch (childId) {
			case "Any2":
				eventIndex = 0;
				break;
			case "Any3":
				eventIndex = 1;
				break;
			case "Any4":
				eventIndex = 2;
				break;
			case "Any5":
				eventIndex = 3;
				break;
			case "Any6":
				eventIndex = 4;
				break;
			case "Any7":
				eventIndex = 5;
				break;
			case "Any8":
				eventIndex = 6;
				break;
			case "Any1":
				eventIndex = 7;
				break;
			case "Front2Directly":
				eventIndex = 8;
				break;
			case "Front3Directly":
				eventIndex = 9;
				break;
			case "Front2Group":
				eventIndex = 10;
				break;
			case "Front3Group":
				eventIndex = 11;
				break;
			}
			switch (eventIndex) {
			case 0:// 任选二
				mMobclickAgent.put("Lottery", Umevent.sdclickcoldany2.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickcoldany2.eid, mMobclickAgent, Umevent.sdclickcoldany2.idType);
				break;
			case 1:// 任选三
				mMobclickAgent.put("Lottery", Umevent.sdclickcoldany3.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickcoldany3.eid, mMobclickAgent, Umevent.sdclickcoldany3.idType);
				break;
			case 2:// 任选四
				mMobclickAgent.put("Lottery", Umevent.sdclickcoldany4.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickcoldany4.eid, mMobclickAgent, Umevent.sdclickcoldany4.idType);
				break;
			case 3:// 任选五
				mMobclickAgent.put("Lottery", Umevent.sdclickcoldany5.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickcoldany5.eid, mMobclickAgent, Umevent.sdclickcoldany5.idType);
				break;
			case 4:// 任选六
				mMobclickAgent.put("Lottery", Umevent.sdclickcoldany6.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickcoldany6.eid, mMobclickAgent, Umevent.sdclickcoldany6.idType);
				break;
			case 5:// 任选七
				mMobclickAgent.put("Lottery", Umevent.sdclickcoldany7.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickcoldany7.eid, mMobclickAgent, Umevent.sdclickcoldany7.idType);
				break;
			case 6:// 任选八
				mMobclickAgent.put("Lottery", Umevent.sdclickcoldany8.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickcoldany8.eid, mMobclickAgent, Umevent.sdclickcoldany8.idType);
				break;
			case 7:
				mMobclickAgent.put("Lottery", Umevent.sdclickcoldstri1.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickcoldstri1.eid, mMobclickAgent, Umevent.sdclickcoldstri1.idType);
				break;
			case 8:// 前二直选
				mMobclickAgent.put("Lottery", Umevent.sdclickcoldstri2.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickcoldstri2.eid, mMobclickAgent, Umevent.sdclickcoldstri2.idType);
				break;
			case 9:// 前三直选
				mMobclickAgent.put("Lottery", Umevent.sdclickcoldstri3.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickcoldstri3.eid, mMobclickAgent, Umevent.sdclickcoldstri3.idType);
				break;
			case 10:// 前二组选
				mMobclickAgent.put("Lottery", Umevent.sdclickcoldgroup2.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickcoldgroup2.eid, mMobclickAgent, Umevent.sdclickcoldgroup2.idType);
				break;
			case 11:// 前三组选
				mMobclickAgent.put("Lottery", Umevent.sdclickcoldgroup3.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickcoldgroup3.eid, mMobclickAgent, Umevent.sdclickcoldgroup3.idType);
				break;
			default:
				break;
			}
			break;
		case 3:
			switch (childId) {
			case "Any2":
				eventIndex = 0;
				break;
			case "Any3":
				eventIndex = 1;
				break;
			case "Any4":
				eventIndex = 2;
				break;
			case "Any5":
				eventIndex = 3;
				break;
			case "Any6":
				eventIndex = 4;
				break;
			case "Any7":
				eventIndex = 5;
				break;
			case "Any8":
				eventIndex = 6;
				break;
			case "Any1":
				eventIndex = 7;
				break;
			case "Front2Directly":
				eventIndex = 8;
				break;
			case "Front3Directly":
				eventIndex = 9;
				break;
			case "Front2Group":
				eventIndex = 10;
				break;
			case "Front3Group":
				eventIndex = 11;
				break;
			}
			switch (eventIndex) {
			case 0:// 任选二
				mMobclickAgent.put("Lottery", Umevent.sdclickformany2.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickformany2.eid, mMobclickAgent, Umevent.sdclickformany2.idType);
				break;
			case 1:// 任选三
				mMobclickAgent.put("Lottery", Umevent.sdclickformany3.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickformany3.eid, mMobclickAgent, Umevent.sdclickformany3.idType);
				break;
			case 2:// 任选四
				mMobclickAgent.put("Lottery", Umevent.sdclickformany4.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickformany4.eid, mMobclickAgent, Umevent.sdclickformany4.idType);
				break;
			case 3:// 任选五
				mMobclickAgent.put("Lottery", Umevent.sdclickformany5.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickformany5.eid, mMobclickAgent, Umevent.sdclickformany5.idType);
				break;
			case 4:// 任选六
				mMobclickAgent.put("Lottery", Umevent.sdclickformany6.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickformany6.eid, mMobclickAgent, Umevent.sdclickformany6.idType);
				break;
			case 5:// 任选七
				mMobclickAgent.put("Lottery", Umevent.sdclickformany7.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickformany7.eid, mMobclickAgent, Umevent.sdclickformany7.idType);
				break;
			case 6:// 任选八
				mMobclickAgent.put("Lottery", Umevent.sdclickformany8.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickformany8.eid, mMobclickAgent, Umevent.sdclickformany8.idType);
				break;
			case 7:
				mMobclickAgent.put("Lottery", Umevent.sdclickformstri1.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickformstri1.eid, mMobclickAgent, Umevent.sdclickformstri1.idType);
				break;
			case 8:// 前二直选
				break;
			case 9:// 前三直选
				mMobclickAgent.put("Lottery", Umevent.sdclickformstri3.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickformstri3.eid, mMobclickAgent, Umevent.sdclickformstri3.idType);
				break;
			case 10:// 前二组选
				mMobclickAgent.put("Lottery", Umevent.sdclickformgroup2.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickformgroup2.eid, mMobclickAgent, Umevent.sdclickformgroup2.idType);
				break;
			case 11:// 前三组选
				mMobclickAgent.put("Lottery", Umevent.sdclickformgroup3.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickformgroup3.eid, mMobclickAgent, Umevent.sdclickformgroup3.idType);
				break;
			default:
				break;
			}
			break;
		default:
			switch (childId) {
			case "Any2":
				eventIndex = 0;
				break;
			case "Any3":
				eventIndex = 1;
				break;
			case "Any4":
				eventIndex = 2;
				break;
			case "Any5":
				eventIndex = 3;
				break;
			case "Any6":
				eventIndex = 4;
				break;
			case "Any7":
				eventIndex = 5;
				break;
			case "Any8":
				eventIndex = 6;
				break;
			case "Any1":
				eventIndex = 7;
				break;
			case "Front2Directly":
				eventIndex = 8;
				break;
			case "Front3Directly":
				eventIndex = 9;
				break;
			case "Front2Group":
				eventIndex = 10;
				break;
			case "Front3Group":
				eventIndex = 11;
				break;
			}
			switch (eventIndex) {
			case 0:// 任选二
				mMobclickAgent.put("Lottery", Umevent.sdclickwinany2.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickwinany2.eid, mMobclickAgent, Umevent.sdclickwinany2.idType);
				break;
			case 1:// 任选三
				mMobclickAgent.put("Lottery", Umevent.sdclickwinany3.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickwinany3.eid, mMobclickAgent, Umevent.sdclickwinany3.idType);
				break;
			case 2:// 任选四
				mMobclickAgent.put("Lottery", Umevent.sdclickwinany4.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickwinany4.eid, mMobclickAgent, Umevent.sdclickwinany4.idType);
				break;
			case 3:// 任选五
				mMobclickAgent.put("Lottery", Umevent.sdclickwinany5.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickwinany5.eid, mMobclickAgent, Umevent.sdclickwinany5.idType);
				break;
			case 4:// 任选六
				mMobclickAgent.put("Lottery", Umevent.sdclickwinany6.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickwinany6.eid, mMobclickAgent, Umevent.sdclickwinany6.idType);
				break;
			case 5:// 任选七
				mMobclickAgent.put("Lottery", Umevent.sdclickwinany7.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickwinany7.eid, mMobclickAgent, Umevent.sdclickwinany7.idType);
				break;
			case 6:// 任选八
				mMobclickAgent.put("Lottery", Umevent.sdclickwinany8.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickwinany8.eid, mMobclickAgent, Umevent.sdclickwinany8.idType);
				break;
			case 7:
				mMobclickAgent.put("Lottery", Umevent.sdclickwinstri1.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickwinstri1.eid, mMobclickAgent, Umevent.sdclickwinstri1.idType);
				break;
			case 8:// 前二直选
				mMobclickAgent.put("Lottery", Umevent.sdclickwinstri2.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickwinstri2.eid, mMobclickAgent, Umevent.sdclickwinstri2.idType);
				break;
			case 9:// 前三直选
				mMobclickAgent.put("Lottery", Umevent.sdclickwinstri3.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickwinstri3.eid, mMobclickAgent, Umevent.sdclickwinstri3.idType);
				break;
			case 10:// 前二组选
				mMobclickAgent.put("Lottery", Umevent.sdclickwingroup2.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickwingroup2.eid, mMobclickAgent, Umevent.sdclickwingroup2.idType);
				break;
			case 11:// 前三组选
				mMobclickAgent.put("Lottery", Umevent.sdclickwingroup3.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickwingroup3.eid, mMobclickAgent, Umevent.sdclickwingroup3.idType);
				break;
			default:
				break;
			}
			break;
		}

	}

	// 切换期数
	private void changeIssueCount_EventStatistics(int index) {
		// Menu index 1 sends the events whose names carry 100, index 2 those with 50 and any other
		// index those with 200, matching countArray's 200, 100 and 50 order.
		this.mMobclickAgent = new HashMap<String, String>();
		int eventIndex = -1;
		switch (index) {
		case 1:
			switch (childId) {
			case "Any2":
				eventIndex = 0;
				break;
			case "Any3":
				eventIndex = 1;
				break;
			case "Any4":
				eventIndex = 2;
				break;
			case "Any5":
				eventIndex = 3;
				break;
			case "Any6":
				eventIndex = 4;
				break;
			case "Any7":
				eventIndex = 5;
				break;
			case "Any8":
				eventIndex = 6;
				break;
			case "Any1":
				eventIndex = 7;
				break;
			case "Front2Directly":
				eventIndex = 8;
				break;
			case "Front3Directly":
				eventIndex = 9;
				break;
			case "Front2Group":
				eventIndex = 10;
				break;
			case "Front3Group":
				eventIndex = 11;
				break;
			}
			switch (eventIndex) {
			case 0:// 任选二
				mMobclickAgent.put("Lottery", Umevent.sdclick100any2.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick100any2.eid, mMobclickAgent, Umevent.sdclick100any2.idType);
				break;
			case 1:// 任选三
				mMobclickAgent.put("Lottery", Umevent.sdclick100any3.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick100any3.eid, mMobclickAgent, Umevent.sdclick100any3.idType);
				break;
			case 2:// 任选四
				mMobclickAgent.put("Lottery", Umevent.sdclick100any4.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick100any4.eid, mMobclickAgent, Umevent.sdclick100any4.idType);
				break;
			case 3:// 任选五
				mMobclickAgent.put("Lottery", Umevent.sdclick100any5.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick100any5.eid, mMobclickAgent, Umevent.sdclick100any5.idType);
				break;
			case 4:// 任选六
				mMobclickAgent.put("Lottery", Umevent.sdclick100any6.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick100any6.eid, mMobclickAgent, Umevent.sdclick100any6.idType);
				break;
			case 5:// 任选七
				mMobclickAgent.put("Lottery", Umevent.sdclick100any7.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick100any7.eid, mMobclickAgent, Umevent.sdclick100any7.idType);
				break;
			case 6:// 任选八
				mMobclickAgent.put("Lottery", Umevent.sdclick100any8.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick100any8.eid, mMobclickAgent, Umevent.sdclick100any8.idType);
				break;
			case 7:
				mMobclickAgent.put("Lottery", Umevent.sdclick100stri1.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick100stri1.eid, mMobclickAgent, Umevent.sdclick100stri1.idType);
				break;
			case 8:// 前二直选
				mMobclickAgent.put("Lottery", Umevent.sdclick100stri2.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick100stri2.eid, mMobclickAgent, Umevent.sdclick100stri2.idType);
				break;
			case 9:// 前三直选
				mMobclickAgent.put("Lottery", Umevent.sdclick100stri3.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick100stri3.eid, mMobclickAgent, Umevent.sdclick100stri3.idType);
				break;
			case 10:// 前二组选
				mMobclickAgent.put("Lottery", Umevent.sdclick100group2.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick100group2.eid, mMobclickAgent, Umevent.sdclick100group2.idType);
				break;
			case 11:// 前三组选
				mMobclickAgent.put("Lottery", Umevent.sdclick100group3.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick100group3.eid, mMobclickAgent, Umevent.sdclick100group3.idType);
				break;
			default:
				break;
			}
			break;
		case 2: {
			switch (childId) {
			case "Any2":
				eventIndex = 0;
				break;
			case "Any3":
				eventIndex = 1;
				break;
			case "Any4":
				eventIndex = 2;
				break;
			case "Any5":
				eventIndex = 3;
				break;
			case "Any6":
				eventIndex = 4;
				break;
			case "Any7":
				eventIndex = 5;
				break;
			case "Any8":
				eventIndex = 6;
				break;
			case "Any1":
				eventIndex = 7;
				break;
			case "Front2Directly":
				eventIndex = 8;
				break;
			case "Front3Directly":
				eventIndex = 9;
				break;
			case "Front2Group":
				eventIndex = 10;
				break;
			case "Front3Group":
				eventIndex = 11;
				break;
			}
			switch (eventIndex) {
			case 0:// 任选二
				mMobclickAgent.put("Lottery", Umevent.sdclick50any2.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick50any2.eid, mMobclickAgent, Umevent.sdclick50any2.idType);
				break;
			case 1:// 任选三
				mMobclickAgent.put("Lottery", Umevent.sdclick50any3.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick50any3.eid, mMobclickAgent, Umevent.sdclick50any3.idType);
				break;
			case 2:// 任选四
				mMobclickAgent.put("Lottery", Umevent.sdclick50any4.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick50any4.eid, mMobclickAgent, Umevent.sdclick50any4.idType);
				break;
			case 3:// 任选五
				mMobclickAgent.put("Lottery", Umevent.sdclick50any5.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick50any5.eid, mMobclickAgent, Umevent.sdclick50any5.idType);
				break;
			case 4:// 任选六
				mMobclickAgent.put("Lottery", Umevent.sdclick50any6.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick50any6.eid, mMobclickAgent, Umevent.sdclick50any6.idType);
				break;
			case 5:// 任选七
				mMobclickAgent.put("Lottery", Umevent.sdclick50any7.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick50any7.eid, mMobclickAgent, Umevent.sdclick50any7.idType);
				break;
			case 6:// 任选八
				mMobclickAgent.put("Lottery", Umevent.sdclick50any8.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick50any8.eid, mMobclickAgent, Umevent.sdclick50any8.idType);
				break;
			case 7:
				mMobclickAgent.put("Lottery", Umevent.sdclick50stri1.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick50stri1.eid, mMobclickAgent, Umevent.sdclick50stri1.idType);
				break;
			case 8:// 前二直选
				mMobclickAgent.put("Lottery", Umevent.sdclick50stri2.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick50stri2.eid, mMobclickAgent, Umevent.sdclick50stri2.idType);
				break;
			case 9:// 前三直选
				mMobclickAgent.put("Lottery", Umevent.sdclick50stri3.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick50stri3.eid, mMobclickAgent, Umevent.sdclick50stri3.idType);
				break;
			case 10:// 前二组选
				mMobclickAgent.put("Lottery", Umevent.sdclick50group2.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick50group2.eid, mMobclickAgent, Umevent.sdclick50group2.idType);
				break;
			case 11:// 前三组选
				mMobclickAgent.put("Lottery", Umevent.sdclick50group3.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick50group3.eid, mMobclickAgent, Umevent.sdclick50group3.idType);
				break;
			default:
				break;
			}
			break;
		}
		default:
			switch (childId) {
			case "Any2":
				eventIndex = 0;
				break;
			case "Any3":
				eventIndex = 1;
				break;
			case "Any4":
				eventIndex = 2;
				break;
			case "Any5":
				eventIndex = 3;
				break;
			case "Any6":
				eventIndex = 4;
				break;
			case "Any7":
				eventIndex = 5;
				break;
			case "Any8":
				eventIndex = 6;
				break;
			case "Any1":
				eventIndex = 7;
				break;
			case "Front2Directly":
				eventIndex = 8;
				break;
			case "Front3Directly":
				eventIndex = 9;
				break;
			case "Front2Group":
				eventIndex = 10;
				break;
			case "Front3Group":
				eventIndex = 11;
				break;
			}
			switch (eventIndex) {
			case 0:// 任选二
				mMobclickAgent.put("Lottery", Umevent.sdclick200any2.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick200any2.eid, mMobclickAgent, Umevent.sdclick200any2.idType);
				break;
			case 1:// 任选三
				mMobclickAgent.put("Lottery", Umevent.sdclick200any3.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick200any3.eid, mMobclickAgent, Umevent.sdclick200any3.idType);
				break;
			case 2:// 任选四
				mMobclickAgent.put("Lottery", Umevent.sdclick200any4.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick200any4.eid, mMobclickAgent, Umevent.sdclick200any4.idType);
				break;
			case 3:// 任选五
				mMobclickAgent.put("Lottery", Umevent.sdclick200any5.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick200any5.eid, mMobclickAgent, Umevent.sdclick200any5.idType);
				break;
			case 4:// 任选六
				mMobclickAgent.put("Lottery", Umevent.sdclick200any6.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick200any6.eid, mMobclickAgent, Umevent.sdclick200any6.idType);
				break;
			case 5:// 任选七
				mMobclickAgent.put("Lottery", Umevent.sdclick200any7.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick200any7.eid, mMobclickAgent, Umevent.sdclick200any7.idType);
				break;
			case 6:// 任选八
				mMobclickAgent.put("Lottery", Umevent.sdclick200any8.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick200any8.eid, mMobclickAgent, Umevent.sdclick200any8.idType);
				break;
			case 7:
				mMobclickAgent.put("Lottery", Umevent.sdclick200stri1.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick200stri1.eid, mMobclickAgent, Umevent.sdclick200stri1.idType);
				break;
			case 8:// 前二直选
				mMobclickAgent.put("Lottery", Umevent.sdclick200stri2.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick200stri2.eid, mMobclickAgent, Umevent.sdclick200stri2.idType);
				break;
			case 9:// 前三直选
				mMobclickAgent.put("Lottery", Umevent.sdclick200stri3.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick200stri3.eid, mMobclickAgent, Umevent.sdclick200stri3.idType);
				break;
			case 10:// 前二组选
				mMobclickAgent.put("Lottery", Umevent.sdclick200group2.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick200group2.eid, mMobclickAgent, Umevent.sdclick200group2.idType);
				break;
			case 11:// 前三组选
				mMobclickAgent.put("Lottery", Umevent.sdclick200group3.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclick200group3.eid, mMobclickAgent, Umevent.sdclick200group3.idType);
				break;
			default:
				break;
			}
			break;
		}
	}

	/**
	 * Serves the pre-inflated views in itemViews instead of creating them; each view is its own
	 * key for isViewFromObject.
	 */
	class CViewPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return itemViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = itemViews.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The size check skips a destroy call whose position lies past the end of a page list
			// that was rebuilt shorter for a new rule.
			if (itemViews.size() > position) {
				container.removeView(itemViews.get(position));
			}
		}
	}
}
