/*
 * Shows a match analysis screen: a header with match name, time, venue and both teams over a
 * ListView whose single row holds a four-page ViewPager, switched by four option tabs. onCreate
 * loads the layout, sends the title request through submitData with FIRST_CODE, and posts message
 * 0 to mAnalyzeHander, which adds a placeholder header and a one-row adapter whose first getView
 * inflates and fills the pager. The reply comes back through onMessageReceived, which parses it
 * with Gson, fills the header and may pass a URL to the forecast page. Tab clicks and page swipes
 * keep currIndex and the indicator images in step, list scrolling slides the header, and the pager
 * height follows the current page. currIndex, mMainPager, mainListview and the touch listener are
 * static, so every instance shares them.
 */
package com.taldano.happypool.view.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.AnalyzeBean;
import com.taldano.happypool.utils.DensityUtil;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.AlphaForegroundColorSpan;
import com.taldano.happypool.view.customview.KenBurnsView;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.customview.RemoteImageView;
import com.taldano.happypool.view.web.ForecastWebFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 分析的Fragment版块
 */
public class AnalyzeNewFragment extends BaseFragment implements android.view.View.OnClickListener
{
	private static final String TAG = "AnalyzeNewFragment";
	private int bmpW;
	private ImageView cursor;
	private LinearLayout optionLinearLayout = null;
	private int offset = 0;// 动画图片偏移量

	private ArrayList<Fragment> fragmentList;
	/**
	 * Static, so it is shared by every instance; onCreate resets it to 0, and tab clicks, page
	 * selection and resetViewPagerHeight all read or write it.
	 */
	private static int currIndex = 0;// 当前页卡编号
	
	/**
	 * Request code passed to submitData in getFirstPageTitle and matched in onMessageReceived to
	 * recognise the title reply.
	 */
	private static final int FIRST_CODE = 300;
	
	/**
	 * Default match id, used unless the fragment's bundle supplies a "MatchID" entry.
	 */
	private String mMatchID = "6970904";
	private RemoteImageView homeTeamLogo;
	private TextView homeTeamName;
	private RemoteImageView awayTeamLogo;
	private TextView awayTeamName;
	private TextView courtName;
	private TextView matchTime;
	private TextView matchName;
	private RelativeLayout optionOneRlayout;
	private RelativeLayout optionTwoRlayout;
	private RelativeLayout optionThreeRlayout;
	private RelativeLayout optionFourRlayout;
	private ImageView optionOne;
	private ImageView optionTwo;
	private ImageView optionThree;
	private ImageView optionFour;

	/**
	 * Public static copies of the team names, at most four characters each, set when the title
	 * reply is handled.
	 */
	public static String mHomeTeamName;
	public static String  mAwayTeamName;
	private View mHeader;
	private View mPlaceHolderView;
	private AccelerateDecelerateInterpolator mSmoothInterpolator;
	private RemoteImageView mHeaderLogoZhu;
	private RemoteImageView mHeaderLogoKe;
	private KenBurnsView mHeaderPicture;

	private int mActionBarHeight;
	private int mHeaderHeight;
	private AlphaForegroundColorSpan mAlphaForegroundColorSpan;
	private SpannableString mSpannableString;
	private int mActionBarTitleColor;

	/**
	 * Lowest header translation: minus the header height plus the action bar height; onScroll adds
	 * a further 48dp to it before using it as the floor.
	 */
	private int mMinHeaderTranslation;
	private RectF mRect1 = new RectF();
	private RectF mRect2 = new RectF();
	private TypedValue mTypedValue = new TypedValue();
	private int searchLayoutTop;
	private LinearLayout willSuspendLayout;
	private LinearLayout titleStopLayout;
	private static ListView mainListview;
	private RelativeLayout mRelativeLayout;
	private ForecastWebFragment mForecastWebFragment;
	static AnalyzeAdapter mAnalyzeAdapter;
	private static ViewPager mMainPager;
	/**
	  * 比赛基本信息 bean
	  */
	private AnalyzeBean mAnalyzeBean;

	/**
	 * Handles the FIRST_CODE reply: when arg1 is 0 and obj is present, the text is parsed into an
	 * AnalyzeBean, and only a bean with code 0 and a non-null getBasematchInfo updates the header;
	 * each field is written only when it is not blank, so earlier text stays otherwise.
	 */
	@Override
	protected void onMessageReceived(Message msg)
	{
		super.onMessageReceived(msg);
		switch (msg.what)
		{
			case FIRST_CODE:
				if (msg.arg1 == 0)
				{
					if (msg.obj != null)
					{
						mAnalyzeBean = new Gson().fromJson(msg.obj.toString(), AnalyzeBean.class);
						if (mAnalyzeBean != null && mAnalyzeBean.getCode() == 0)
						{
							if (mAnalyzeBean.getBasematchInfo() != null) {
								AnalyzeBean tAnalyzeBean = mAnalyzeBean.getBasematchInfo();
								if(!StringUtils.isBlank(tAnalyzeBean.getMatchName())){
									matchName.setText(tAnalyzeBean.getMatchName());
								}
								if(!StringUtils.isBlank(tAnalyzeBean.getMatchTime())){
									String temStr = tAnalyzeBean.getMatchTime();
									// Drops the first five and the last three characters, so
									// "2015-03-12 19:30:00" becomes "03-12 19:30"; the value must
									// have at least eight characters for substring to succeed.
									temStr = temStr.substring("yyyy-".length(), temStr.length() - ":MM".length());
									matchTime.setText(temStr);
								}
								if(!StringUtils.isBlank(tAnalyzeBean.getCourtName())){
									courtName.setText(tAnalyzeBean.getCourtName());
								}
								if (!StringUtils.isBlank(tAnalyzeBean.getHomeTeam())) {
									String s = tAnalyzeBean.getHomeTeam();
									// Long names are cut to their first four characters, e.g. a
									// six-character name keeps only its first four; the shortened
									// value goes both to the TextView and to the static field.
									if (s.length() > 4) {
										s = s.substring(0, 4);
									}
									mHomeTeamName = s;
									homeTeamName.setText(s);
								}
								if (!StringUtils.isBlank(tAnalyzeBean.getAwayTeam())) {
									String s =  tAnalyzeBean.getAwayTeam();
									if (s.length() > 4) {
										s = s.substring(0, 4);
									}
									mAwayTeamName = s;
									awayTeamName.setText(s);
								}
								if(!StringUtils.isBlank(tAnalyzeBean.getHomeTeamImageRoute())){
									homeTeamLogo.setImage(tAnalyzeBean.getHomeTeamImageRoute());
								}
								if(!StringUtils.isBlank(tAnalyzeBean.getAwayTeamImageRoute())){
									awayTeamLogo.setImage(tAnalyzeBean.getAwayTeamImageRoute());
								}
								// The URL comes from the top-level bean, not from
								// getBasematchInfo, and it is handed to the same
								// ForecastWebFragment instance that initViewPager places in the
								// pager.
								if(!StringUtils.isEmpty(mAnalyzeBean.ForecastPageUrl)){
									// the reply may come before the pager has made its pages
									if (mForecastWebFragment == null) mForecastWebFragment = new ForecastWebFragment();
									mForecastWebFragment.initUrl(mAnalyzeBean.ForecastPageUrl);
								}
								// Reads MatchID from the bundle again, so mMatchID matches the
								// bundle after a successful reply.
								if(getMyBundle() != null && getMyBundle().containsKey("MatchID")){
									mMatchID = getMyBundle().getString("MatchID");
								}
							}
						}
						else
                        {
                            if(mAnalyzeBean != null && !StringUtils.isBlank(mAnalyzeBean.getMessage())){
                            }
                        }
					}
				}
				else
				{
					// On a non-zero arg1 the network toast is shown only when no earlier bean
					// carries a message.
					if (mAnalyzeBean == null || StringUtils.isBlank(mAnalyzeBean.getMessage())) {
						MyToast.showToast(mActivity, "请排查网络故障!");
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Order matters here: the header sizes are computed first, the MatchID is read before
	 * getFirstPageTitle uses it, and the views must exist before listeners are set; the list setup
	 * goes through mAnalyzeHander, so it runs on a later pass of the main looper, after onCreate
	 * returns.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		isFragmentCacheEnable = false;
		mSmoothInterpolator = new AccelerateDecelerateInterpolator();
		mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
		// For example, with a 300px header and a 56px action bar this gives -244.
		mMinHeaderTranslation = -mHeaderHeight + getActionBarHeight();
		setContentView(R.layout.analyze_new);
		mActivity.setTitleText_TitleBg(R.color.dialog_bg, "", R.drawable.base_titile_backe);
		if (getMyBundle() != null && getMyBundle().containsKey("MatchID")) {
			mMatchID = getMyBundle().getString("MatchID");
		}
		currIndex = 0;// 初始化第一个item
		initViews();
		setViewsListener();
		getFirstPageTitle();
		// Message 0 is the only case mAnalyzeHander handles; it adds the placeholder header and
		// the adapter.
		mAnalyzeHander.sendEmptyMessage(0);
	}

    // 显示标题
	private void getFirstPageTitle()
	{
		// Builds a new parameter map holding only MatchID and requests the title data under
		// FIRST_CODE; the reply goes to onMessageReceived.
		postParms = new HashMap<String, Object>();
		postParms.put("MatchID", mMatchID);// 比赛id
		isShowclpDialog = false;
		submitData(FIRST_CODE, 10, GloableParams.MATCH_WEBAPI_URL+"api/Match/GetFirstPageTitle", postParms);
	}

	private void setViewsListener()
	{
		optionOneRlayout.setOnClickListener(this);
		optionTwoRlayout.setOnClickListener(this);
		optionThreeRlayout.setOnClickListener(this);
		optionFourRlayout.setOnClickListener(this);
	}

	/**
	 * Each tab sets currIndex, updates the indicators, moves the pager and records a Umeng event
	 * with its own event id and label; the pager then fires onPageSelected, which updates the
	 * indicators again.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.option_oneRlayout: // 历史
				currIndex = 0;
				chickedPosition(currIndex);
				mMainPager.setCurrentItem(currIndex);
				
				// Each click builds a fresh map for the event, and the value reported is always 1.
				mMobclickAgent = new HashMap<String, String>();   
			    mMobclickAgent.put("click", "come in");  
			    mMobclickAgent.put("name", "析-历史"); 
			    MobclickAgent.onEventValue(mActivity,"btn_1228", mMobclickAgent, 1);  
				
				break;
			case R.id.option_twoRlayout: // 指数
				currIndex = 1;
				chickedPosition(currIndex);
				mMainPager.setCurrentItem(currIndex);
				
				mMobclickAgent = new HashMap<String, String>();   
			    mMobclickAgent.put("click", "come in");  
			    mMobclickAgent.put("name", "析-指数"); 
			    MobclickAgent.onEventValue(mActivity,"btn_1229", mMobclickAgent, 1);  
				
				break;
			case R.id.option_threeRlayout: // 统计
				currIndex = 2;
				chickedPosition(currIndex);
				mMainPager.setCurrentItem(currIndex);
				
				mMobclickAgent = new HashMap<String, String>();   
			    mMobclickAgent.put("click", "come in");  
			    mMobclickAgent.put("name", "析-统计"); 
			    MobclickAgent.onEventValue(mActivity,"btn_1230", mMobclickAgent, 1);  
				
				break;
			case R.id.option_fourRlayout: // 预测
				currIndex = 3;
				chickedPosition(currIndex);
				mMainPager.setCurrentItem(currIndex);
				
				mMobclickAgent = new HashMap<String, String>();   
                mMobclickAgent.put("click", "come in");  
                mMobclickAgent.put("name", "析-预测"); 
                MobclickAgent.onEventValue(mActivity,"btn_1241", mMobclickAgent, 1);

				break;
		}
	}

	/**
	 * Calls show on the chosen tab's indicator and invsible on the other three; an id outside 0 to
	 * 3 changes nothing.
	 */
	private void chickedPosition(int id){
		switch (id)
		{
			case 0: // 历史
				show(optionOne);
				invsible(optionTwo);
				invsible(optionThree);
				invsible(optionFour);
				break;
			case 1: // 指数
				show(optionTwo);
				invsible(optionOne);
				invsible(optionThree);
				invsible(optionFour);
				break;
			case 2: // 统计
				show(optionThree);
				invsible(optionOne);
				invsible(optionTwo);
				invsible(optionFour);
				break;
			case 3: // 预测
				show(optionFour);
				invsible(optionOne);
				invsible(optionTwo);
				invsible(optionThree);
				break;
		}
	}

	/**
	 * 初始化分析界面
	 */
	@SuppressLint("CutPasteId")
	private void initViews()
	{
		// Team names and the four tab views are looked up inside titleStopLayout, while match
		// text, logos and the header picture come from the whole content view.
		mainListview = (ListView) findViewById(R.id.mainListview);
		mHeader = findViewById(R.id.header_mFrameLayout);
		willSuspendLayout = (LinearLayout) findViewById(R.id.will_SuspendLayout);
		titleStopLayout = (LinearLayout) findViewById(R.id.title_stopLayout);
		homeTeamName = (TextView) titleStopLayout.findViewById(R.id.homeTeam_Name);
		awayTeamName = (TextView) titleStopLayout.findViewById(R.id.awayTeam_Name);
		optionOne = (ImageView) titleStopLayout.findViewById(R.id.option_one);
		optionThree = (ImageView) titleStopLayout.findViewById(R.id.option_three);
		optionFour = (ImageView) titleStopLayout.findViewById(R.id.option_four);
		optionTwo = (ImageView) titleStopLayout.findViewById(R.id.option_two);
		optionOneRlayout=(RelativeLayout) titleStopLayout.findViewById(R.id.option_oneRlayout);
		optionTwoRlayout=(RelativeLayout) titleStopLayout.findViewById(R.id.option_twoRlayout);
		optionThreeRlayout=(RelativeLayout) titleStopLayout.findViewById(R.id.option_threeRlayout);
		optionFourRlayout=(RelativeLayout) titleStopLayout.findViewById(R.id.option_fourRlayout);
		
		matchName = (TextView) findViewById(R.id.matchName);
		matchTime = (TextView) findViewById(R.id.matchTime);
		courtName = (TextView) findViewById(R.id.courtName);
		
		awayTeamLogo=(RemoteImageView)findViewById(R.id.awayTeamLogo);
		homeTeamLogo=(RemoteImageView)findViewById(R.id.homeTeamLogo);
		
		mHeaderPicture = (KenBurnsView) findViewById(R.id.header_picture);
		// The same drawable is given twice, so the KenBurnsView cycles through one image.
		mHeaderPicture.setResourceIds(R.drawable.dimano, R.drawable.dimano);

		mActionBarTitleColor = getResources().getColor(R.color.actionbar_title_color);
		
		// Each time the window gains focus, the bottom edge of willSuspendLayout is stored in
		// searchLayoutTop.
		mActivity.setOnBaseWindowFocusChanged(new BaseActivity.OnBaseWindowFocusChanged()
		{
			
			@Override
			public void onWindowFocusChanged(boolean hasFocus)
			{
				if (hasFocus)
					searchLayoutTop = willSuspendLayout.getBottom();
			}
		});
		mainListview.setVerticalScrollBarEnabled(false);
		mainListview.setFooterDividersEnabled(false);
		mainListview.setOnScrollListener(new AbsListView.OnScrollListener()
		{

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{

			}

			@SuppressLint("NewApi")
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// The header follows the list up by the scroll distance but never goes above the
				// floor. With the -244 example and 48dp being 96px, it stops at -148, so a scroll
				// of 100 moves it to -100 and a scroll of 400 leaves it at -148.
				int scrollY = getScrollY();
				// 滑动的头
				mHeader.setTranslationY(Math.max(-scrollY, mMinHeaderTranslation + DensityUtil.dip2px(mActivity, 48)));
			}
		});
		mainListview.setOnTouchListener(new View.OnTouchListener()
		{
			
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Lets the pager's parent intercept touches again, then passes the event to the
				// static listener; returning false leaves the ListView to handle the touch as
				// usual.
				mMainPager.getParent().requestDisallowInterceptTouchEvent(false); 
				if(mAnalyzeFragmentOnTouchListener!=null)
				{
					mAnalyzeFragmentOnTouchListener.onTouch(v, event);
				}
				return false;
			}
		});
	}
	/**
	 * Static, so one listener set through the static setter serves every instance of this
	 * fragment.
	 */
	private static AnalyzeFragmentOnTouchListener mAnalyzeFragmentOnTouchListener;

	public static void setmAnalyzeFragmentOnTouchListener(AnalyzeFragmentOnTouchListener l)
	{
		mAnalyzeFragmentOnTouchListener = l;
	}
	public static interface AnalyzeFragmentOnTouchListener
	{
		void onTouch(View v,MotionEvent e);
	}

	/**
	 * Moves and scales view1 toward view2 by the fraction interpolation: 0 leaves view1 as it is
	 * and 1 places it over view2.
	 */
	@SuppressLint("NewApi")
	private void interpolate(View view1, View view2, float interpolation)
	{
		getOnScreenRect(mRect1, view1);
		getOnScreenRect(mRect2, view2);

		// For example, a 100px-wide view1, a 50px-wide view2 and interpolation 0.5 give 1 + (0.5 -
		// 1) * 0.5 = 0.75.
		float scaleX = 1 + ((mRect2.width() / mRect1.width()) - 1) * interpolation;
		float scaleY = 1 + ((mRect2.height() / mRect1.height()) - 1) * interpolation;
		// Half the sum of left and right is the horizontal centre, so this is the centre-to-centre
		// distance times interpolation.
		float translationX = 0.5f * ((mRect2.left + mRect2.right - mRect1.left - mRect1.right) * interpolation);
		float translationY = 0.5f * ((mRect2.top + mRect2.bottom - mRect1.top - mRect1.bottom) * interpolation);

		view1.setTranslationX(translationX);
		// Subtracts the header's own translation so the vertical offset is measured without the
		// header's scroll shift.
		view1.setTranslationY(translationY - mHeader.getTranslationY());
		view1.setScaleX(scaleX);
		view1.setScaleY(scaleY);
	}

	/**
	 * Fills the given rect with the view's layout bounds relative to its parent and returns that
	 * same rect, so no new object is created.
	 */
	private RectF getOnScreenRect(RectF rect, View view)
	{
		rect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
		return rect;
	}
	/**
	 * The parameter named max acts as the lower bound and min as the upper: clamp(5, 0, 3) gives
	 * max(min(5, 3), 0) = 3.
	 */
	public static float clamp(float value, float max, float min)
	{
		return Math.max(Math.min(value, min), max);
	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager(ViewPager mViewPager)
	{
		// Called once, from the adapter's first getView; the four pages are built in tab order, so
		// page index equals tab index.
		fragmentList = new ArrayList<Fragment>();

		fragmentList.add(new HistorydDataFragment());
		fragmentList.add(new ExponentDataFragment());
		fragmentList.add(new StatisticsDataFragment());
		// Reuses the forecast fragment if a reply already created it, so a URL set before the
		// pager existed stays with the page.
		if(mForecastWebFragment==null)
		{
			mForecastWebFragment = new ForecastWebFragment();

		}
		fragmentList.add(mForecastWebFragment);
		
		FragmentViewPagerAdapter mFragmentViewPagerAdapter = new FragmentViewPagerAdapter(getChildFragmentManager());
		mFragmentViewPagerAdapter.setFragments(fragmentList);
		// A limit of 3 with four pages keeps every page alive while the user switches between
		// them.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setAdapter(mFragmentViewPagerAdapter);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mViewPager.setCurrentItem(currIndex);

	}

	/**
	 * Pages come from a list held by reference; setFragments replaces that list and addFragment
	 * appends to it.
	 */
	public class FragmentViewPagerAdapter extends FragmentPagerAdapter
	{

		private List<Fragment> fragments = new ArrayList<Fragment>();

		public FragmentViewPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{

			return fragments.get(position);
		}

		@Override
		public int getCount()
		{
			return fragments.size();
		}

		public List<Fragment> getFragments()
		{
			return fragments;
		}

		public void setFragments(List<Fragment> fragments)
		{
			this.fragments = fragments;
		}

		public void addFragment(Fragment fragment)
		{
			fragments.add(fragment);
		}

	}

	/**
	 * Keeps currIndex and the tab indicators in step with swipes, and resizes the pager on every
	 * scroll-state change.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
	{
		@Override
		public void onPageSelected(int position)
		{
			currIndex = position;
			chickedPosition(currIndex);
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
			
		}
		@Override
		public void onPageScrollStateChanged(int state)
		{
			// Fires at the start, settling and end of each swipe, so the height follows whichever
			// page currIndex names.
			resetViewPagerHeight(mActivity);
		}

	}

	/**
	 * Estimates how far the list has scrolled from its first visible child: minus its top, plus
	 * the first visible position times that child's height, plus the placeholder height once the
	 * placeholder has scrolled off.
	 */
	public int getScrollY()
	{
		View c = mainListview.getChildAt(0);
		if (c == null)
		{
			return 0;
		}

		int firstVisiblePosition = mainListview.getFirstVisiblePosition();
		int top = c.getTop();

		int headerHeight = 0;
		// Position 0 is the placeholder header, so its height is added only once a later row is
		// first.
		if (firstVisiblePosition >= 1)
		{
			headerHeight = mPlaceHolderView.getHeight();
		}

		// For example, with the placeholder still first and its top at -50, the result is 50.
		return -top + firstVisiblePosition * c.getHeight() + headerHeight;
	}
	
	/**
	 * Static so page-change callbacks can call it with only a context; it does nothing until the
	 * adapter has created mMainPager.
	 */
	public static void resetViewPagerHeight(Context ctx)
	{
		if(mMainPager!=null && currIndex>=0)
		{
			View view = mMainPager.getChildAt(currIndex);
			if(view!=null)
			{
				// Passing 0 for both specs measures the page with UNSPECIFIED mode, giving its
				// natural height.
				view.measure(0, 0);
				int h = view.getMeasuredHeight();
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mMainPager.getLayoutParams();
				// For example, an 800px page at density 2 gives a pager height of 820px; the
				// pager's layout params must be FrameLayout.LayoutParams for this cast to succeed.
				params.height = DensityUtil.dip2px(ctx, 10)+h;
				mMainPager.setLayoutParams(params);
			}
		}
	}
	
	/**
	 * One-row adapter whose only row is the view holding the ViewPager; the placeholder header
	 * sits above it.
	 */
	class AnalyzeAdapter extends BaseAdapter
	{
		private View mTopView = null;

		@Override
		public int getCount()
		{
			return 1;
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			// With one row only position 0 occurs, so the id is always 0.
			return position == 0 ? 0 : position - 1;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			return getTopView(convertView);
		}

		/**
		 * convertView is ignored: the first call inflates the pager layout, stores the pager in
		 * the static mMainPager and fills it; later calls return the same view.
		 */
		private View getTopView(View convertView)
		{
			if (mTopView == null)
			{
				mTopView = View.inflate(mActivity, R.layout.index_fragments, null);
				mMainPager = (ViewPager) mTopView.findViewById(R.id.mainViewPager);
				initViewPager(mMainPager);
			}
			return mTopView;
		}

	}
	
	/**
	 * Click listener that switches the pager to the fixed page index given at construction.
	 */
	public class MyOnClickListener implements View.OnClickListener
	{
		private int index = 0;

		public MyOnClickListener(int i)
		{
			index = i;
		}

		@Override
		public void onClick(View v)
		{
			mMainPager.setCurrentItem(index);
		}
	};
	 /**
	  * Runs on the thread that creates the fragment, so the list setup from onCreate happens on a
	  * later pass of that thread's looper.
	  */
	 Handler mAnalyzeHander = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
					case 0:
						mPlaceHolderView = mActivity.getLayoutInflater().inflate(R.layout.view_header_placeholder, mainListview, false);
						// The header is added before setAdapter, as ListView requires on older
						// Android versions; its height counts in getScrollY.
						mainListview.addHeaderView(mPlaceHolderView);
						mAnalyzeAdapter = new AnalyzeAdapter();
						mainListview.setAdapter(mAnalyzeAdapter);
						break;
				}
			}

		};
	/**
	 * Caches the action bar height; a stored 0 is taken as not yet computed, so the theme lookup
	 * runs again.
	 */
	public int getActionBarHeight()
	{
		if (mActionBarHeight != 0)
		{
			return mActionBarHeight;
		}
		// Resolves the theme's actionBarSize attribute and converts it to pixels with the current
		// display metrics.
		mActivity.getTheme().resolveAttribute(android.R.attr.actionBarSize, mTypedValue, true);
		mActionBarHeight = TypedValue.complexToDimensionPixelSize(mTypedValue.data, getResources().getDisplayMetrics());
		return mActionBarHeight;
	}
}
