/*
 * Shows the history data for one match as a four-row list: a league table, recent form,
 * same-format history and future matches. When the page becomes visible it posts the match id to
 * the analysis endpoint. Responses come back through onMessageReceived, keyed by request code, are
 * parsed with Gson into AnalyzeBean, and their lists are stored in the shared msgCatch map by
 * name. The adapter rebuilds each row's section view on every getView, reading that map,
 * mAnalyzeBean and mConditions. Its checkboxes, radio group and toggle buttons start further
 * requests whose answers refresh the bound list views. The adapter must be built before any
 * response is stored, because its constructor creates msgCatch and resets mConditions.
 */
package com.taldano.happypool.view.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.AnalyzeBean;
import com.taldano.happypool.bean.TitleValueColorBean;
import com.taldano.happypool.net.MessageJson;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.ACListView;
import com.taldano.happypool.view.customview.CListView;
import com.taldano.happypool.view.customview.GridRadioGroup;
import com.taldano.happypool.view.customview.HorizontalRect;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.customview.ToogleButton;
import com.taldano.happypool.view.customview.VerticalRetcView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 历史数据 界面
 *
 */
public class HistorydDataFragment extends BaseFragment {
	private final static String TAG = HistorydDataFragment.class.getSimpleName();
	@SuppressWarnings("unused")
	private AnalyzeBean mAnalyzeBean;
	protected CListView mCListView;
	private FrameLayout mcontentLayout;
	/**
	 * Default match id, replaced in onCreate by the bundle's "MatchID" when present; a blank value
	 * stops every request in setUserVisibleHint.
	 */
	private String mMatchID = "7517122";
	/**
	 * Message 0 builds a fresh adapter, which through its constructor also empties msgCatch and
	 * resets mConditions to {0, 0, 10], then puts the list back as the only child of the content
	 * frame.
	 */
	Handler mHistorydHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mHistorydDataAdapter = new HistorydDataAdapter();
				mCListView.setAdapter(mHistorydDataAdapter);
				mcontentLayout.removeAllViews();
				mcontentLayout.addView(mCListView);
				break;
			default:
				break;
			}
		}
	};
	private HistorydDataAdapter mHistorydDataAdapter;
	/**
	 * Request codes passed to submitData and handled by the case with the same value in
	 * onMessageReceived: HDATA_CODE loads the whole page, 101 the split league tables, 102 the
	 * filtered recent matches and 103 the same-format history.
	 */
	private static final int HDATA_CODE = 10;
	private static final int POSITION_CODE_0 = 101;
	private static final int POSITION_CODE_1 = 102; // 近期战绩
	private static final int POSITION_CODE_2 = 103; // 相同赛制
	private static final int POSITION_CODE_3 = 104;
	/**
	 * Recent-form filters in the order sent to the server, {MatchIsNotAll, SiteIsSame, Count}: the
	 * first two are 0 or 1 and Count is 10 or 20; the same triple picks which
	 * StatisticsAnalysisMatchTitle entry the bar charts draw.
	 */
	public int[] mConditions = { 0, 0, 10 };
	private GridRadioGroup integralGridRadioGroup;
	private LinearLayout mNearHistoryLayout;
	/**
	 * Id of the league-table radio button last chosen; 0 means none yet, in which case binding row
	 * 0 selects the TotalNormalLeagueTable_1 button and stores its id.
	 */
	private int checkedId = 0;
	private View[] itemView = new View[4];
	/**
	 * List views of the most recently bound rows: 0 league table, 1 and 2 home and away recent
	 * matches, 3 same-format history, 4 and 5 home and away future matches; each entry stays null
	 * until its row is bound.
	 */
	private ACListView[] mACListViews = new ACListView[6];

	@Override
	@SuppressWarnings("deprecation")
	@SuppressLint({ "InlinedApi", "NewApi" })
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFragmentCacheEnable = false;
		setContentView(R.layout.f_historyddata);
		mActivity.setTitleText_TitleBg(R.color.dialog_bg, "", R.drawable.base_titile_backe);
		if (this.getMyBundle() != null) {
			if (this.getMyBundle().containsKey("MatchID")) {
				mMatchID = this.getMyBundle().getString("MatchID");
			}
		}
		// The frame holds either the list or, after a failed first load, the placeholder view.
		mcontentLayout = (FrameLayout) findViewById(R.id.mLinearLayout);
		// The list is built in code and only goes into the frame once an adapter exists.
		mCListView = new CListView(mActivity);
		mCListView.setVerticalScrollBarEnabled(false);
		mCListView.setDivider(new ColorDrawable(getResources().getColor(R.color.white)));
		mCListView.setSelector(new ColorDrawable(mActivity.getResources().getColor(R.color.white)));
		mCListView.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
		// the pager makes the first page visible before creating it: its request waits for the match id read above
		if (getUserVisibleHint()) setUserVisibleHint(true);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// mCListView is null until onCreate has run, so visibility hints that arrive earlier send
		// nothing; after that the first-load request is sent again each time the page becomes
		// visible.
		if (isVisibleToUser && mCListView != null) {
			if (StringUtils.isBlank(mMatchID)) {
				return;
			}
			String url = GloableParams.MATCH_WEBAPI_URL + "api/Match/GetAnalysisMatchTitle2";
			postParms = new HashMap<String, Object>();
			postParms.put("MatchID", mMatchID);
			getHistorydData(HDATA_CODE, postParms, url);
		}
	}

	/**
	 * 历史 数据 BEAN
	 *
	 * @param code
	 * @param postParms
	 * @param host
	 */
	private void getHistorydData(int code, Map<String, Object> postParms, String host) {
		// The answer arrives later in onMessageReceived with msg.what equal to code; a null map or
		// blank host sends nothing.
		if (postParms == null || StringUtils.isBlank(host)) {
			return;
		}
		submitData(code, 12, host, postParms);
	}

	/**
	 * Response lists keyed by the names below; the adapter constructor creates the map, so it is
	 * null before the first adapter exists and is emptied whenever a new adapter is built.
	 */
	private Map<String, List<AnalyzeBean>> msgCatch;
	private String SameTeamHistory_Key = "SameTeamHistory";// 相同赛制历史

	private String AwayTeamHistorys_Key = "AwayTeamHistorys";

	private String HomeTeamHistorys_Key = "HomeTeamHistorys";
	/**
	 * The _0 key holds the overall table from the first load, used while row 0 is collapsed; the
	 * _1 keys hold the tables from the league-table request, and the radio buttons' tags are
	 * looked up as keys here.
	 */
	private String TotalNormalLeagueTable_0_Key = "TotalNormalLeagueTable_0";
	private String TotalNormalLeagueTable_1_Key = "TotalNormalLeagueTable_1";
	private String HomeNormalLeagueTable_1_Key = "HomeNormalLeagueTable_1";
	private String AwayNormalLeagueTable_1_Key = "AwayNormalLeagueTable_1";

	@Override
	protected void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		// Built before the switch because the cases write into msgCatch, which only the adapter
		// constructor creates.
		if (mHistorydDataAdapter == null) {
			mHistorydDataAdapter = new HistorydDataAdapter();
			mCListView.setAdapter(mHistorydDataAdapter);
			mcontentLayout.removeAllViews();
			mcontentLayout.addView(mCListView);
		}
		switch (msg.what) {
		case HDATA_CODE: {
			// A non-zero arg1 marks a failed request: the frame gets the placeholder layout, with
			// a network toast unless an earlier bean carries a message.
			if (msg.arg1 != 0) {
				if (mAnalyzeBean != null && !StringUtils.isBlank(mAnalyzeBean.getMessage())) {
					toggleNothing(true, mcontentLayout, View.inflate(this.mActivity, R.layout.f_nothing, null), false);
				} else {
					MyToast.showToast(this.mActivity, "请排查网络故障!");
					toggleNothing(true, mcontentLayout, View.inflate(this.mActivity, R.layout.f_nothing, null), false);
				}
				break;
			}
			if (msg.obj != null) {
				// The three history lists are cached before the code check, so they are stored
				// even when the response reports a non-zero code.
				mAnalyzeBean = new Gson().fromJson(msg.obj.toString(), AnalyzeBean.class);
				if (mAnalyzeBean.getAwayTeamHistorys() != null) {
					msgCatch.put(AwayTeamHistorys_Key, mAnalyzeBean.getAwayTeamHistorys());
				}
				if (mAnalyzeBean.getHomeTeamHistorys() != null) {
					msgCatch.put(HomeTeamHistorys_Key, mAnalyzeBean.getHomeTeamHistorys());
				}
				if (mAnalyzeBean.getSameTeamHistory() != null) {
					msgCatch.put(SameTeamHistory_Key, mAnalyzeBean.getSameTeamHistory());
				}
				if (mAnalyzeBean != null && mAnalyzeBean.getCode() == 0) {
					// A failed earlier load may have left the placeholder in the frame, so the
					// list is attached again only when it is not already the frame's child.
					if (mCListView.getParent() != mcontentLayout) {
						mcontentLayout.removeAllViews();
						mcontentLayout.addView(mCListView);
					}
					if (mHistorydDataAdapter != null) {
						mHistorydDataAdapter.notifyDataSetChanged();
					}
				} else {
					if (!StringUtils.isBlank(mAnalyzeBean.getMessage())) {
					}
				}
			}
		}
			break;
		case POSITION_CODE_0: {
			// Failures of the follow-up requests only show a toast; the rows keep what they were
			// showing.
			if (msg.arg1 != 0) {
				if (StringUtils.isBlank(mAnalyzeBean.getMessage())) {
					MyToast.showToast(this.mActivity, "请排查网络故障!");
				}
				break;
			}
			if (msg.obj != null) {
				AnalyzeBean mBean = new Gson().fromJson(msg.obj.toString(), AnalyzeBean.class);
				if (mBean != null && mBean.getCode() == 0) {
					// Each table goes under its _1 key; notifying the adapter rebinds row 0, which
					// then finds the table through the checked radio button's tag.
					if (mBean.getTotalNormalLeagueTable() != null) {
						msgCatch.put(TotalNormalLeagueTable_1_Key, mBean.getTotalNormalLeagueTable());
					}
					if (mBean.getHomeNormalLeagueTable() != null) {
						msgCatch.put(HomeNormalLeagueTable_1_Key, mBean.getHomeNormalLeagueTable());
					}
					if (mBean.getAwayNormalLeagueTable() != null) {
						msgCatch.put(AwayNormalLeagueTable_1_Key, mBean.getAwayNormalLeagueTable());
					}
					if (mHistorydDataAdapter != null) {
						mHistorydDataAdapter.notifyDataSetChanged();
					}
					if (mCListView.getChildAt(0) != null) {
						mCListView.getChildAt(0).postInvalidate();
					}
				} else {
					if (!StringUtils.isBlank(mAnalyzeBean.getMessage())) {
					}
				}
			}
		}
			break;
		case POSITION_CODE_1: {
			if (msg.arg1 != 0) {
				if (StringUtils.isBlank(mAnalyzeBean.getMessage())) {
					MyToast.showToast(this.mActivity, "请排查网络故障!");
				}
				break;
			}
			if (msg.obj != null) {
				AnalyzeBean mBean = new Gson().fromJson(msg.obj.toString(), AnalyzeBean.class);
				if (mBean != null && mBean.getCode() == 0) {
					if (mBean.getAwayTeamHistorys() != null) {
						msgCatch.put(AwayTeamHistorys_Key, mBean.getAwayTeamHistorys());
					}
					if (mBean.getHomeTeamHistorys() != null) {
						msgCatch.put(HomeTeamHistorys_Key, mBean.getHomeTeamHistorys());
					}
					// The recent lists are refreshed in place only if row 1 has been bound;
					// otherwise the cache is read when that row is bound.
					if (msgCatch.containsKey(HomeTeamHistorys_Key) && mACListViews[1] != null) {
						mACListViews[1].simpleInit(3, msgCatch.get(HomeTeamHistorys_Key),
								new String[] { AnalyzeNewFragment.mHomeTeamName });
						show(mACListViews[1]);
						mACListViews[1].notifyDataSetChanged();
					}
					if (msgCatch.containsKey(AwayTeamHistorys_Key) && mACListViews[2] != null) {
						mACListViews[2].simpleInit(2, msgCatch.get(AwayTeamHistorys_Key),
								new String[] { mAnalyzeBean.getAwayTeamGroupName() }, null);
						mACListViews[2].setVisibility(View.VISIBLE);
						mACListViews[2].notifyDataSetChanged();
					}
					if (mHistorydDataAdapter != null) {
						mHistorydDataAdapter.notifyDataSetChanged();
					}
				} else {
					if (!StringUtils.isBlank(mAnalyzeBean.getMessage())) {
					}
				}
			}
		}
			break;
		case POSITION_CODE_2: {
			if (msg.arg1 != 0) {
				if (StringUtils.isBlank(mAnalyzeBean.getMessage())) {
					MyToast.showToast(this.mActivity, "请排查网络故障!");
				}
				break;
			}
			if (msg.obj != null) {
				AnalyzeBean mBean = new Gson().fromJson(msg.obj.toString(), AnalyzeBean.class);
				if (mBean != null && mBean.getCode() == 0) {
					if (mBean.getSameTeamHistory() != null) {
						msgCatch.put(SameTeamHistory_Key, mBean.getSameTeamHistory());
						if (msgCatch.containsKey(SameTeamHistory_Key)) {
							mACListViews[3].simpleInit(3, msgCatch.get(SameTeamHistory_Key),
									new String[] { mAnalyzeBean.getHomeTeamGroupName() }, null);
							mACListViews[3].setVisibility(View.VISIBLE);
							mACListViews[3].notifyDataSetChanged();
						}
					}
				} else {
					if (!StringUtils.isBlank(mAnalyzeBean.getMessage())) {
					}
				}
			}
		}
			break;
		default:
			break;
		}
		// Runs after every message, because any case may change row heights inside the pager.
		AnalyzeNewFragment.resetViewPagerHeight(mActivity);
	}

	/**
	 * Adapter with a fixed four rows. Each row reuses a cperch_item container but inflates a new
	 * section layout on every getView and rebinds the fragment-level view arrays to it, so
	 * responses update the views of the latest bound rows.
	 */
	class HistorydDataAdapter extends BaseListAdapter {
		VerticalRetcView[] mVerticalRetcView = new VerticalRetcView[2];
		ToogleButton[] mToogleButtons = new ToogleButton[3];
		CheckBox[] mCheckBoxs = new CheckBox[3];
		TextView[] mTextViews = new TextView[6];
		LayoutInflater mVi;

		/**
		 * Expanded state per row; it starts all false because Java fills new boolean arrays with
		 * false, and rows 1 and 2 set theirs to true when bound.
		 */
		boolean[] isCheckeds = new boolean[3];

		/**
		 * Starts an empty cache and the default filters {0, 0, 10}.
		 */
		public HistorydDataAdapter() {
			msgCatch = new HashMap<String, List<AnalyzeBean>>();
			mConditions[0] = 0;
			mConditions[1] = 0;
			mConditions[2] = 10;
			for (boolean isChecked : isCheckeds) {
				isChecked = false;
			}
			mVi = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return 4;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		class ViewHolders {
			LinearLayout mreplaceLayout;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View tempView = null;
			// Only the container is recycled; its holder keeps replace_layout, into which each
			// call swaps a newly inflated section.
			if (convertView == null) {
				ViewHolders vhs = new ViewHolders();
				convertView = mVi.inflate(R.layout.cperch_item, parent, false);
				vhs.mreplaceLayout = (LinearLayout) convertView.findViewById(R.id.replace_layout);
				convertView.setTag(vhs);
			}
			ViewHolders vhs = (ViewHolders) convertView.getTag();
			switch (position) {
			case 0:
				tempView = mVi.inflate(R.layout.integral_layout, parent, false);
				break;
			case 1:
				tempView = mVi.inflate(R.layout.recent_layout, parent, false);
				break;
			case 2:
				tempView = mVi.inflate(R.layout.past_layout, parent, false);
				break;
			case 3:
				tempView = mVi.inflate(R.layout.future_layout, parent, false);
				break;
			default:
				break;
			}
			// The bean passed here is the fragment's latest parsed first-load response and is null
			// before that load succeeds.
			initAddItemViews(position, mAnalyzeBean, tempView);
			vhs.mreplaceLayout.removeAllViews();
			vhs.mreplaceLayout.addView(tempView);
			return convertView;
		}

		/**
		 * Binds one section view for the given position: stores its widgets in the shared arrays,
		 * attaches listeners, fills data from the bean and the cache, then applies the common list
		 * styling.
		 */
		private void initAddItemViews(int position, AnalyzeBean mAnalyzeBean, final View tempView) {
			switch (position) {
			case 0: {
				mACListViews[0] = (ACListView) tempView.findViewById(R.id.integral_mACListView0);
				mCheckBoxs[0] = (CheckBox) tempView.findViewById(R.id.spread_mCheckBox0);
				integralGridRadioGroup = (GridRadioGroup) tempView.findViewById(R.id.mRadioGroup);
				// Choosing a tab posts the new id to itemHandler and redraws the table from the
				// cache under that button's tag; with no cached list the table area stays hidden.
				integralGridRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int cid) {
						Message msg = Message.obtain();
						checkedId = cid;
						msg.arg1 = checkedId;
						msg.obj = group;
						msg.what = 0;
						itemHandler.sendMessage(msg);
						String tag = group.findViewById(cid).getTag().toString();
						hide(tempView.findViewById(R.id.mView1));
						if (!StringUtils.isBlank(tag) && msgCatch.containsKey(tag)) {
							mACListViews[0] = (ACListView) tempView.findViewById(R.id.integral_mACListView0);
							show(tempView.findViewById(R.id.mView1));
							mACListViews[0].simpleInit(R.color.black_4e4e4e, R.color.holo_bule, 0, msgCatch.get(tag),
									new String[] { AnalyzeNewFragment.mHomeTeamName,
											AnalyzeNewFragment.mAwayTeamName }, new int[] { R.color.title_red,
											R.color.blue_clauseText });
							mACListViews[0].notifyDataSetChanged();
						}
					}
				});

				// The saved state is restored before the listener below is attached, so restoring
				// it starts no request.
				mCheckBoxs[0].setChecked(isCheckeds[0]);
				if (mAnalyzeBean != null) {
					TextView textView0 = (TextView) tempView.findViewById(R.id.integral_title0);
					textView0.setText("积分榜 ");
					hide(integralGridRadioGroup);
					// Expanded: with no tab chosen yet, the TotalNormalLeagueTable_1 tab is
					// selected and its id stored, but tag stays empty, so this pass draws no
					// table; later passes use the tag of checkedId and hide the tabs if that
					// cached list is empty.
					if (isCheckeds[0]) {
						showViews(integralGridRadioGroup);
						String tag = "";
						if (checkedId == 0) {
							integralGridRadioGroup.setCurrentCheckedByTag(TotalNormalLeagueTable_1_Key);
							checkedId = integralGridRadioGroup.getCurrentCheckedId();
						} else {
							tag = tempView.findViewById(checkedId).getTag().toString();
						}
						if (!StringUtils.isBlank(tag) && msgCatch.containsKey(tag)) {
							if (msgCatch.get(tag).size() == 0)
								hide(integralGridRadioGroup);
							else {
								show(tempView.findViewById(R.id.mView1));
								mACListViews[0].simpleInit(R.color.black_4e4e4e, R.color.holo_bule, 0,
										msgCatch.get(tag), new String[] { AnalyzeNewFragment.mHomeTeamName,
												AnalyzeNewFragment.mAwayTeamName }, new int[] {
												R.color.title_red, R.color.blue_clauseText });
							}
						}
					} else {
						// Collapsed: the overall table from the first load is cached under the _0
						// key and shown directly.
						msgCatch.put(TotalNormalLeagueTable_0_Key, mAnalyzeBean.getTotalNormalLeagueTable());
						show(tempView.findViewById(R.id.mView1));
						mACListViews[0].simpleInit(0, mAnalyzeBean.getTotalNormalLeagueTable(), new String[] {
								AnalyzeNewFragment.mHomeTeamName, AnalyzeNewFragment.mAwayTeamName }, new int[] {
								R.color.title_red, R.color.blue_clauseText });
					}
				}

				mCheckBoxs[0].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						isCheckeds[0] = isChecked;
						// Expanding fetches the split tables, answered in the POSITION_CODE_0
						// case, which rebinds this row; collapsing only rebinds, so the collapsed
						// table is drawn.
						if (isChecked) {
							String url = GloableParams.MATCH_WEBAPI_URL + "api/Match/GetLeagueTeamsByMatchs";
							postParms = new HashMap<String, Object>();
							postParms.put("MatchID", mMatchID);
							getHistorydData(POSITION_CODE_0, postParms, url);
						} else {
							HistorydDataAdapter.this.notifyDataSetChanged();
						}
						mMobclickAgent = new HashMap<String, String>();
						mMobclickAgent.put("name", "积分榜“详情”");
						MobclickAgent.onEventValue(mActivity, "btn_1231", mMobclickAgent, 1);
					}
				});
			}
				break;
			case 1:
				mVerticalRetcView[0] = (VerticalRetcView) tempView.findViewById(R.id.zhu_VerticalRetcView);
				mVerticalRetcView[1] = (VerticalRetcView) tempView.findViewById(R.id.ke_VerticalRetcView);
				mToogleButtons[0] = (ToogleButton) tempView.findViewById(R.id.mToogleButton0);
				mToogleButtons[1] = (ToogleButton) tempView.findViewById(R.id.mToogleButton1);
				mToogleButtons[2] = (ToogleButton) tempView.findViewById(R.id.mToogleButton2);
				mTextViews[0] = (TextView) tempView.findViewById(R.id.homeTeam_Nametv0);
				mTextViews[1] = (TextView) tempView.findViewById(R.id.awayTeam_Nametv0);
				mTextViews[2] = (TextView) tempView.findViewById(R.id.homeTeam_Nametv1);
				mTextViews[3] = (TextView) tempView.findViewById(R.id.awayTeam_Nametv1);
				mACListViews[1] = (ACListView) tempView.findViewById(R.id.recent_mACListView1);
				mACListViews[2] = (ACListView) tempView.findViewById(R.id.recent_mACListView2);

				mCheckBoxs[1] = (CheckBox) tempView.findViewById(R.id.spread_mCheckBox1);
				// Set to expanded on every bind, so the near-history layout is always shown and
				// the toggles below always send their request.
				isCheckeds[1] = true;
				if (isCheckeds[1]) {
					show(tempView.findViewById(R.id.mNearHistory_layout));
					if (msgCatch.containsKey(HomeTeamHistorys_Key)) {
						mACListViews[1].simpleInit(3, msgCatch.get(HomeTeamHistorys_Key),
								new String[] { AnalyzeNewFragment.mHomeTeamName }, null);
						mACListViews[1].setVisibility(View.VISIBLE);
					}
					if (msgCatch.containsKey(AwayTeamHistorys_Key)) {
						mACListViews[2].simpleInit(3, msgCatch.get(AwayTeamHistorys_Key),
								new String[] { AnalyzeNewFragment.mAwayTeamName }, null);
						mACListViews[2].setVisibility(View.VISIBLE);
					}
				} else {
					hide(tempView.findViewById(R.id.mNearHistory_layout));
				}

				// Toggle look follows mConditions: indexes 0 and 1 are on when their value is 1,
				// and index 2 is on when Count is 20 rather than the default 10.
				for (int i = 0; i < mConditions.length; i++) {
					switch (i) {
					case 0:
					case 1:
						if (mConditions[i] == 0) {
							mToogleButtons[i].flushButtonState(false);
						} else {
							mToogleButtons[i].flushButtonState(true);
						}
						break;
					case 2:
						if (10 == mConditions[i]) {
							mToogleButtons[i].flushButtonState(false);
						} else {
							mToogleButtons[i].flushButtonState(true);
						}
						break;
					default:
						break;
					}
				}

				// Names longer than four characters are cut in the bean itself to their first
				// four, e.g. a six-character name keeps characters 0 to 3, so later binds read the
				// shortened name.
				if (mAnalyzeBean != null && !StringUtils.isBlank(mAnalyzeBean.HomeTeamGroupName)) {
					if (mAnalyzeBean.HomeTeamGroupName.length() > 4) {
						mAnalyzeBean.HomeTeamGroupName = mAnalyzeBean.HomeTeamGroupName.substring(0, 4);
					}
					mTextViews[0].setText(mAnalyzeBean.HomeTeamGroupName);
					mTextViews[2].setText(mAnalyzeBean.HomeTeamGroupName);
				}
				if (mAnalyzeBean != null && !StringUtils.isBlank(mAnalyzeBean.AwayTeamGroupName)) {
					if (mAnalyzeBean.AwayTeamGroupName.length() > 4) {
						mAnalyzeBean.AwayTeamGroupName = mAnalyzeBean.AwayTeamGroupName.substring(0, 4);
					}
					mTextViews[1].setText(mAnalyzeBean.AwayTeamGroupName);
					mTextViews[3].setText(mAnalyzeBean.AwayTeamGroupName);
				}
				mToogleButtons[0].setOnToggleStateChangedListener(new ToogleButton.OnToggleStateChangedListener() {
					@Override
					public void onToogleStateChanged(boolean toogleState) {
						// MatchIsNotAll becomes 1 when on and 0 when off. The bars are redrawn
						// only if the value changed, then the list request is sent with all three
						// filters, e.g. Conditions {MatchIsNotAll: 1, SiteIsSame: 0, Count: 10}.
						final int condition = mConditions[0];
						if (toogleState) {
							mConditions[0] = 1;
						} else {
							mConditions[0] = 0;
						}
						if (condition != mConditions[0]) {
							mVerticalRetcView[0] = (VerticalRetcView) tempView.findViewById(R.id.zhu_VerticalRetcView);
							mVerticalRetcView[1] = (VerticalRetcView) tempView.findViewById(R.id.ke_VerticalRetcView);
							initVerticalRetcViews(mAnalyzeBean, mConditions, mVerticalRetcView);
						}
						if (isCheckeds[1]) {
							String url = GloableParams.MATCH_WEBAPI_URL + "api/Match/GetNearHistoryMatchs";
							postParms = new HashMap<String, Object>();
							postParms.put("MatchID", mMatchID);
							MessageJson mJSonParms = new MessageJson();
							mJSonParms.put("MatchIsNotAll", mConditions[0]);
							mJSonParms.put("SiteIsSame", mConditions[1]);// 0：全部（默认），1：同主客场
							mJSonParms.put("Count", mConditions[2]);// 统计场数（默认10）
							postParms.put("Conditions", mJSonParms);
							getHistorydData(POSITION_CODE_1, postParms, url);
						}
						mMobclickAgent = new HashMap<String, String>();
						mMobclickAgent.put("name", "赛事筛选“全本切换”");
						MobclickAgent.onEventValue(mActivity, "btn_1232", mMobclickAgent, 1);
					}
				});

				mToogleButtons[1].setOnToggleStateChangedListener(new ToogleButton.OnToggleStateChangedListener() {
					@Override
					public void onToogleStateChanged(boolean toogleState) {
						// Same flow as the first toggle, for SiteIsSame.
						int condition = mConditions[1];
						if (toogleState) {
							mConditions[1] = 1;
						} else {
							mConditions[1] = 0;
						}
						if (condition != mConditions[1]) {
							mVerticalRetcView[0] = (VerticalRetcView) tempView.findViewById(R.id.zhu_VerticalRetcView);
							mVerticalRetcView[1] = (VerticalRetcView) tempView.findViewById(R.id.ke_VerticalRetcView);
							initVerticalRetcViews(mAnalyzeBean, mConditions, mVerticalRetcView);
						}
						if (isCheckeds[1]) {
							String url = GloableParams.MATCH_WEBAPI_URL + "api/Match/GetNearHistoryMatchs";
							postParms = new HashMap<String, Object>();
							postParms.put("MatchID", mMatchID);
							MessageJson mJSonParms = new MessageJson();
							mJSonParms.put("MatchIsNotAll", mConditions[0]);
							mJSonParms.put("SiteIsSame", mConditions[1]);// 0：全部（默认），1：同主客场
							mJSonParms.put("Count", mConditions[2]);// 统计场数（默认10）
							postParms.put("Conditions", mJSonParms);
							getHistorydData(POSITION_CODE_1, postParms, url);
						}
						mMobclickAgent = new HashMap<String, String>();
						mMobclickAgent.put("name", "主客筛选“全本切换“");
						MobclickAgent.onEventValue(mActivity, "btn_1233", mMobclickAgent, 1);
					}
				});

				mToogleButtons[2].setOnToggleStateChangedListener(new ToogleButton.OnToggleStateChangedListener() {
					@Override
					public void onToogleStateChanged(boolean toogleState) {
						// Count switches between 20 when on and 10 when off. A change redraws the
						// bars from the statistics entry that matches the new filters before the
						// new list arrives.
						int condition = mConditions[2];
						if (toogleState) {
							mConditions[2] = 20;
						} else {
							mConditions[2] = 10;
						}
						if (condition != mConditions[2]) {
							mVerticalRetcView[0] = (VerticalRetcView) tempView.findViewById(R.id.zhu_VerticalRetcView);
							mVerticalRetcView[1] = (VerticalRetcView) tempView.findViewById(R.id.ke_VerticalRetcView);
							initVerticalRetcViews(mAnalyzeBean, mConditions, mVerticalRetcView);
						}
						if (isCheckeds[1]) {
							String url = GloableParams.MATCH_WEBAPI_URL + "api/Match/GetNearHistoryMatchs";
							postParms = new HashMap<String, Object>();
							postParms.put("MatchID", mMatchID);
							MessageJson mJSonParms = new MessageJson();
							mJSonParms.put("MatchIsNotAll", mConditions[0]);
							mJSonParms.put("SiteIsSame", mConditions[1]);// 0：全部（默认），1：同主客场
							mJSonParms.put("Count", mConditions[2]);// 统计场数（默认10）
							postParms.put("Conditions", mJSonParms);
							getHistorydData(POSITION_CODE_1, postParms, url);
						}
						mMobclickAgent = new HashMap<String, String>();
						mMobclickAgent.put("name", "统计场数“10/20切换”");
						MobclickAgent.onEventValue(mActivity, "btn_1234", mMobclickAgent, 1);
					}
				});

				// Draws the bars for the current filters on every bind of this row.
				initVerticalRetcViews(mAnalyzeBean, mConditions, mVerticalRetcView);
				break;
			case 2:
				// This row is filled only when the first load carried same-format statistics;
				// otherwise the inflated layout is left as it is.
				if (mAnalyzeBean != null && mAnalyzeBean.getSameTeamStatistics() != null) {
					AnalyzeBean tAnalyzeBean = mAnalyzeBean.getSameTeamStatistics();
					HorizontalRect mHorizontalRect = (HorizontalRect) tempView.findViewById(R.id.history_Rect);
					mACListViews[3] = (ACListView) tempView.findViewById(R.id.past_mACListView3);

					mCheckBoxs[2] = (CheckBox) tempView.findViewById(R.id.spread_mCheckBox2);
					// Always expanded with its checkbox hidden, so the history list appears
					// whenever msgCatch holds SameTeamHistory.
					isCheckeds[2] = true;
					hide(mCheckBoxs[2]);
					if (isCheckeds[2]) {
						if (msgCatch.containsKey(SameTeamHistory_Key)) {
							mACListViews[3].simpleInit(R.color.black_4e4e4e, R.color.holo_bule, 3,
									msgCatch.get(SameTeamHistory_Key),
									new String[] { AnalyzeNewFragment.mHomeTeamName }, new int[] {});
							mACListViews[3].setVisibility(View.VISIBLE);
							mACListViews[3].notifyDataSetChanged();
						}
					} else {
						mACListViews[3].setVisibility(View.GONE);
					}
					// Bars in win, draw, loss order: e.g. 3 wins, 1 draw and 2 losses give titles
					// 3胜, 1平, 2负 with values 3, 1, 2.
					List<TitleValueColorBean> data = new ArrayList<TitleValueColorBean>();
					TitleValueColorBean mTVBean = new TitleValueColorBean();
					mTVBean.setColor(App.res.getColor(R.color.title_red));
					mTVBean.setTitle(String.valueOf(tAnalyzeBean.getWinCount()) + "胜");
					mTVBean.setValue(tAnalyzeBean.getWinCount());
					data.add(mTVBean);
					TitleValueColorBean mTVBean1 = new TitleValueColorBean();
					mTVBean1.setColor(getResources().getColor(R.color.gray_a7a7a7));
					mTVBean1.setTitle(String.valueOf(tAnalyzeBean.getTieCount()) + "平");
					mTVBean1.setValue(tAnalyzeBean.getTieCount());
					data.add(mTVBean1);
					TitleValueColorBean mTVBean2 = new TitleValueColorBean();
					mTVBean2.setColor(getResources().getColor(R.color.blue_clauseText));
					mTVBean2.setTitle(String.valueOf(tAnalyzeBean.getLostCount()) + "负");
					mTVBean2.setValue(tAnalyzeBean.getLostCount());
					data.add(mTVBean2);
					if (data != null && data.size() > 0) {
						mHorizontalRect.setData(data);
					}
				}
				break;
			case 3:
				if (mAnalyzeBean != null) {
					mTextViews[4] = (TextView) tempView.findViewById(R.id.homeTeam_Nametv4);
					mTextViews[5] = (TextView) tempView.findViewById(R.id.awayTeam_Nametv5);
					mACListViews[4] = (ACListView) tempView.findViewById(R.id.future_mACListView4);
					mACListViews[5] = (ACListView) tempView.findViewById(R.id.future_mACListView5);
					if (!StringUtils.isBlank(mAnalyzeBean.getHomeTeamGroupName())) {
						mTextViews[4].setText(mAnalyzeBean.getHomeTeamGroupName());
					}
					if (!StringUtils.isBlank(mAnalyzeBean.getAwayTeamGroupName())) {
						mTextViews[5].setText(mAnalyzeBean.getAwayTeamGroupName());
					}
					// The title counts the home team's future matches, e.g. three matches give
					// 未来3场; with none, the layout's own title stays.
					if (mAnalyzeBean.getHomeFutureMatchs() != null && mAnalyzeBean.getHomeFutureMatchs().size() > 0) {
						((TextView) tempView.findViewById(R.id.integral_title)).setText("未来"
								+ String.valueOf(mAnalyzeBean.getHomeFutureMatchs().size()) + "场");
					}
					mACListViews[4].simpleInit(1, mAnalyzeBean.getHomeFutureMatchs(),
							new String[] { AnalyzeNewFragment.mHomeTeamName }, R.color.title_red);
					mACListViews[5].simpleInit(1, mAnalyzeBean.getAwayFutureMatchs(),
							new String[] { AnalyzeNewFragment.mAwayTeamName }, R.color.blue_clauseText);
				}

				break;
			default:
				break;
			}
			// Styles and refreshes every list view bound so far, not only the ones of this row.
			for (ACListView item : mACListViews) {
				if (item != null) {
					item.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_e9e9e9)));
					item.setDividerHeight((int) getResources().getDimension(R.dimen.dialog_content_padding_top));
					item.setSelector(new ColorDrawable(mActivity.getResources().getColor(R.color.gray)));
					item.setBackgroundColor(mActivity.getResources().getColor(R.color.gray));
					item.notifyDataSetChanged();
				}
			}
		}

		/**
		 * Looks through the statistics entries for those whose conditions equal mConditions and
		 * feeds the home counts to the first chart and the away counts to the second. If none
		 * match, both charts keep their previous data; if several match, the last one wins.
		 */
		private void initVerticalRetcViews(AnalyzeBean mAnalyzeBean, final int[] mConditions,
				VerticalRetcView[] mVerticalRetcView) {
			if (mAnalyzeBean != null && mAnalyzeBean.getStatisticsAnalysisMatchTitle() != null) {
				for (AnalyzeBean taBeam : mAnalyzeBean.getStatisticsAnalysisMatchTitle()) {
					if (verifyConditions(taBeam.getConditions(), mConditions)) {
						if (taBeam.getHomeTeamStatistics() != null) {
							List<TitleValueColorBean> data = new ArrayList<TitleValueColorBean>();
							TitleValueColorBean mTVBean = new TitleValueColorBean();
							mTVBean.setColor(getResources().getColor(R.color.title_red));
							mTVBean.setTitle(String.valueOf(taBeam.getHomeTeamStatistics().getWinCount()) + "胜");
							mTVBean.setValue(taBeam.getHomeTeamStatistics().getWinCount());
							data.add(mTVBean);
							TitleValueColorBean mTVBean1 = new TitleValueColorBean();
							mTVBean1.setColor(getResources().getColor(R.color.gray));
							mTVBean1.setTitle(String.valueOf(taBeam.getHomeTeamStatistics().getTieCount()) + "平");
							mTVBean1.setValue(taBeam.getHomeTeamStatistics().getTieCount());
							data.add(mTVBean1);
							TitleValueColorBean mTVBean2 = new TitleValueColorBean();
							mTVBean2.setColor(getResources().getColor(R.color.blue_clauseText));
							mTVBean2.setTitle(String.valueOf(taBeam.getHomeTeamStatistics().getLostCount()) + "负");
							mTVBean2.setValue(taBeam.getHomeTeamStatistics().getLostCount());
							data.add(mTVBean2);
							mVerticalRetcView[0].setData(data);
						}
						if (taBeam.getAwayTeamStatistics() != null) {
							List<TitleValueColorBean> data = new ArrayList<TitleValueColorBean>();
							TitleValueColorBean mTVBean = new TitleValueColorBean();
							mTVBean.setColor(getResources().getColor(R.color.title_red));
							mTVBean.setTitle(String.valueOf(taBeam.getAwayTeamStatistics().getWinCount()) + "胜");
							mTVBean.setValue(taBeam.getAwayTeamStatistics().getWinCount());
							data.add(mTVBean);
							TitleValueColorBean mTVBean1 = new TitleValueColorBean();
							mTVBean1.setColor(getResources().getColor(R.color.gray));
							mTVBean1.setTitle(String.valueOf(taBeam.getAwayTeamStatistics().getTieCount()) + "平");
							mTVBean1.setValue(taBeam.getAwayTeamStatistics().getTieCount());
							data.add(mTVBean1);
							TitleValueColorBean mTVBean2 = new TitleValueColorBean();
							mTVBean2.setColor(getResources().getColor(R.color.blue_clauseText));
							mTVBean2.setTitle(String.valueOf(taBeam.getAwayTeamStatistics().getLostCount()) + "负");
							mTVBean2.setValue(taBeam.getAwayTeamStatistics().getLostCount());
							data.add(mTVBean2);
							mVerticalRetcView[1].setData(data);
						}
					}

				}
			}
		}

		/**
		 * True only when all three filters equal the entry's, e.g. entry {0, 1, 20} matches
		 * mConditions {0, 1, 20} but not {0, 1, 10}; a null entry, a null array or one shorter
		 * than three gives false.
		 */
		private boolean verifyConditions(AnalyzeBean conditions, final int[] mConditions) {
			boolean isMate = false;
			if (conditions != null && mConditions != null && mConditions.length >= 3) {
				if (conditions.getMatchIsNotAll() == mConditions[0] && conditions.getSiteIsSame() == mConditions[1]
						&& conditions.getCount() == mConditions[2]) {
					isMate = true;
				}
			}
			return isMate;
		}

		/**
		 * Handles the radio group's posted choice after the change callback has returned. If the
		 * group's current id differs from the posted one, the posted button becomes current when
		 * it has a tag; a posted 0 is first replaced by the current id.
		 */
		Handler itemHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					checkedId = msg.arg1;
					RadioGroup group = (RadioGroup) msg.obj;
					if (integralGridRadioGroup.getCurrentCheckedId() != checkedId) {
						if (checkedId == 0) {
							checkedId = integralGridRadioGroup.getCurrentCheckedId();
						}
						RadioButton rb = (RadioButton) group.findViewById(checkedId);
						if (rb.getTag() != null) {
							integralGridRadioGroup.setCurrentCheckedId(checkedId);
						}
					}
					break;
				default:
					break;
				}
			}
		};
	}
}
