/*
 * Lists the past draws of one lottery page by page and opens a draw's detail when it is tapped.
 * onCreate requests the first page with MatchIssue 0. Each load-more request sends the WareIssue
 * of the last loaded row as the cursor. onMessageReceived tells the two kinds of reply apart by
 * msg.what, building the adapter from the first one and appending to it for later pages. Loading
 * more is turned off once a page comes back empty or the server reports a non-zero Code. A tap
 * puts the row's issue into the date bundle and swaps in Fragment_Num_Details, which reads it from
 * its arguments.
 */
package com.taldano.happypool.view.fragment.award;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.GetTenBonusNotice;
import com.taldano.happypool.bean.WapiDLWareInfoForBonusNotice;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.SingleLayoutListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Num_More extends BaseFragment {

	/**
	 * Used only to prefix the parse-error lines printed to standard output.
	 */
	private static final String TAG = "Fragment_Num_Moress";
	private String loadUrl = "api/Match/GetListOfBonusNotice";
	private SingleLayoutListView listview;
	/**
	 * onMessageReceived matches INIT_SUBMIT_CODE for the first page and treats any other msg.what
	 * as a later page.
	 */
	private static final int INIT_SUBMIT_CODE = 1, LOAD_SUBMIT_CODE = 2;
	/**
	 * Assigned only by the first-page reply; onLoadMore and the click listener read it, so they
	 * rely on that reply having arrived.
	 */
	DetailBaseAdapter adapter;
	private LinearLayout lin_nothing;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_number_more);
		listview = (SingleLayoutListView) findViewById(R.id.f_number_more_lv);
		lin_nothing = (LinearLayout) findViewById(R.id.lin_nothing);
		// Refresh is off (it is set twice) and load-more is on, so onLoadMore is the only listener
		// callback that does work.
		listview.setCanRefresh(false);
		listview.setCanLoadMore(true);

		listview.setAutoLoadMore(true);
		listview.setOnRefreshListener(onRefreshListener);
		listview.setCanRefresh(false);
		listview.setOnItemClickListener(clickListener);
		listview.setHeaderDividersEnabled(false);
		postParms = new HashMap<String, Object>();
		postParms.put("LotteryId", getMyBundle().getString("lotteryId"));
		// 0 asks for the first page; later requests pass the issue of the last loaded row.
		postParms.put("MatchIssue", 0);
		submitData(INIT_SUBMIT_CODE, GloableParams.MATCH_WEBAPI_URL + loadUrl, postParms);
	}

	// 上拉加载更多数据
	private SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
		}

		@Override
		public void onLoadMore() {
			// The last row is the paging cursor, e.g. if the list ends with issue 120 the next
			// request sends MatchIssue 120. An empty first page turns load-more off, which keeps
			// this from reading item -1.
			WapiDLWareInfoForBonusNotice bonusNotice = adapter.getItem(adapter.getCount() - 1);
			postParms = new HashMap<String, Object>();
			postParms.put("LotteryId", getMyBundle().getString("lotteryId"));
			postParms.put("MatchIssue", bonusNotice.WareIssue);
			submitData(LOAD_SUBMIT_CODE, GloableParams.MATCH_WEBAPI_URL + loadUrl, postParms);
		}
	};

	private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Acts on every position except getCount()+1.
			if (adapter.getCount() != position - 1) {
				TextView tv_qihao = (TextView) view.findViewById(R.id.tv1);
				String isusses = tv_qihao.getText().toString();
				// Strips the first and last characters of the label getView built, e.g. "第123期"
				// becomes "123".
				isusses = isusses.substring(1, isusses.length() - 1);
				date = new Bundle();
				date.putString("MatchNumber", isusses);
				getreplace(new Fragment_Num_Details());
				FigureLotteryFragment.isCheck(true);
			}
		}
	};

	/**
	 * date becomes the new fragment's arguments, which is where Fragment_Num_Details looks first
	 * for MatchNumber; R.id.content_layout here is a container id resolved by the fragment
	 * manager, not the per-row ball container.
	 */
	public void getreplace(Fragment fragment) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragment.setArguments(date);
		fragmentTransaction.replace(R.id.content_layout, fragment);
		// commit is asynchronous, so the swap takes place on a later main-thread pass.
		fragmentTransaction.commit();
	}

	@Override
	protected void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		// msg.what chooses first page or later page; within each, only an arg1 of 0 is handled and
		// other values are ignored.
		switch (msg.what) {
		case INIT_SUBMIT_CODE:
			switch (msg.arg1) {
			case 0:
				try {
					// The list's loading state is reset before parsing, so it is cleared even when
					// the body fails to parse.
					listview.onLoadMoreComplete();
					if (msg.obj != null) {
						JSONObject job = (JSONObject) msg.obj;
						// getInt and getString throw JSONException when Code or Message is
						// missing, which ends in the catch below.
						int code = job.getInt("Code");
						String message = job.getString("Message");
						switch (code) {
						case 0:
							GetTenBonusNotice bonusNotice = new Gson().fromJson(job.toString(), GetTenBonusNotice.class);
							adapter = new DetailBaseAdapter(bonusNotice.WareBonusNotice);
							listview.setAdapter(adapter);
							// Empty first page: hide the spinner, show the end text and stop
							// further loads.
							if (adapter.getCount() <= 0) {
								listview.hideLoadMore();
								listview.showLoadMoreText();
								listview.setCanLoadMore(false);
							}
							break;
						default:
							// Non-zero Code: loading stops and the server's Message is shown in a
							// toast.
							listview.showLoadMoreText();
							listview.setCanLoadMore(false);
							Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
							break;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					System.out.println(TAG + "--e------->" + e.toString());
					Toast.makeText(mActivity, " [数据解析异常] :" + e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			default:

				break;
			}
			break;
		default:
			switch (msg.arg1) {
			case 0:
				try {
					listview.onLoadMoreComplete();
					if (msg.obj != null) {
						JSONObject job = (JSONObject) msg.obj;
						int code = job.getInt("Code");
						String message = job.getString("Message");
						switch (code) {
						case 0:
							GetTenBonusNotice bonusNotice = new Gson().fromJson(job.toString(), GetTenBonusNotice.class);
							// A non-empty page is appended to the list; a null or empty one ends
							// paging.
							if (bonusNotice.WareBonusNotice != null && bonusNotice.WareBonusNotice.size() > 0) {
								adapter.addData(bonusNotice.WareBonusNotice);
								listview.hideLoadMore();
							} else {// 没有更多数据
								listview.hideLoadMore();
								listview.showLoadMoreText();
								listview.setCanLoadMore(false);
							}
							break;
						default:
							listview.setCanLoadMore(false);
							listview.showLoadMoreText();
							Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
							break;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					System.out.println(TAG + "--e------->" + e.toString());
					Toast.makeText(mActivity, " [数据解析异常] :" + e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			default:
				break;
			}
			break;
		}
	}

	/**
	 * Holder for one draw row: the issue label, the time and the row's own ball container, which
	 * getView refills each time the row is bound.
	 */
	class ViewHolder {
		TextView tv_WareIssue, tv_time;
		LinearLayout content_layout;
	}

	class DetailBaseAdapter extends BaseAdapter {

		/**
		 * Never null after construction; addData appends to this same list in place.
		 */
		List<WapiDLWareInfoForBonusNotice> data;

		public DetailBaseAdapter(List<WapiDLWareInfoForBonusNotice> data) {
			if (data != null && data.size() > 0)
				this.data = data;
			else
				this.data = new ArrayList<WapiDLWareInfoForBonusNotice>();
		}

		@Override
		public int getCount() {
			return data != null ? data.size() : 0;
		}

		@Override
		public WapiDLWareInfoForBonusNotice getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) {
			ViewHolder viewHolder;
			if (v == null) {
				v = View.inflate(mActivity, R.layout.f_number_more_item, null);
				viewHolder = new ViewHolder();// 新建一个viewhordel
				viewHolder.tv_WareIssue = (TextView) v.findViewById(R.id.tv1);// 奖期
				viewHolder.tv_time = (TextView) v.findViewById(R.id.tv_time);// 时间
				viewHolder.content_layout = (LinearLayout) v.findViewById(R.id.f_num_more_content);// 开奖号码是个动态的,有多有少

				v.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) v.getTag();
			}
			WapiDLWareInfoForBonusNotice bonusNotice = getItem(position);
			viewHolder.tv_WareIssue.setText("第" + bonusNotice.WareIssue + "期");
			// Same trimming as the detail screen: the last three characters of EndTime are
			// dropped.
			viewHolder.tv_time.setText(bonusNotice.EndTime.substring(0, bonusNotice.EndTime.length() - 3));
			// The regex "|" matches the empty string, so split breaks Result into one-character
			// strings. If the element at index 1 is "|", placeholder balls are drawn; otherwise
			// the digit pieces of num become balls and addBall_bg skips the rest.
			String[] num=bonusNotice.Result.split("|");
			// For 58 and 14, the two-digit numbers start every third character from 0 (0, 3, 6,
			// ...) and the highest index read is 19, hence the length check; a shorter Result for
			// these ids falls through to the last branch and its three-ball handling.
			if(getMyBundle().getString("lotteryId").equals("58") && bonusNotice.Result.length() >= 20){
				String[] normalNums = { ("" + bonusNotice.Result.charAt(0) + bonusNotice.Result.charAt(1)), ("" + bonusNotice.Result.charAt(3) + bonusNotice.Result.charAt(4)),
						("" + bonusNotice.Result.charAt(6) + bonusNotice.Result.charAt(7)), ("" + bonusNotice.Result.charAt(9) + bonusNotice.Result.charAt(10)),
						("" + bonusNotice.Result.charAt(12) + bonusNotice.Result.charAt(13)) };
				// Five red plus two blue numbers, so there are seven placeholders when no result
				// exists.
				String[] specNums = { ("" + bonusNotice.Result.charAt(15) + bonusNotice.Result.charAt(16)), ("" + bonusNotice.Result.charAt(18) + bonusNotice.Result.charAt(19)) };
				if("|".equals(num[1])){
					// Rows are recycled, so the old balls must be removed first, or each rebind
					// would stack more balls into the row.
					viewHolder.content_layout.removeAllViews();
					addBall_bg(viewHolder, 7, (R.drawable.lottery_ball_default));
				}else{
					viewHolder.content_layout.removeAllViews();
					addBall_bg(viewHolder, normalNums, R.drawable.shape_ball_red_true, R.color.white, "");
					addBall_bg(viewHolder, specNums, R.drawable.shape_ball_blue_true, R.color.white, "");
				}
			}else if (getMyBundle().getString("lotteryId").equals("14") && bonusNotice.Result.length() >= 20) {
				// Six red numbers at the same stride of three, then one blue number at 18-19,
				// which again gives seven placeholders.
				String[] normalNums = { ("" + bonusNotice.Result.charAt(0) + bonusNotice.Result.charAt(1)), ("" + bonusNotice.Result.charAt(3) + bonusNotice.Result.charAt(4)),
						("" + bonusNotice.Result.charAt(6) + bonusNotice.Result.charAt(7)), ("" + bonusNotice.Result.charAt(9) + bonusNotice.Result.charAt(10)),
						("" + bonusNotice.Result.charAt(12) + bonusNotice.Result.charAt(13)), ("" + bonusNotice.Result.charAt(15) + bonusNotice.Result.charAt(16)) };
				String[] specNums = { ("" + bonusNotice.Result.charAt(18) + bonusNotice.Result.charAt(19)) };
				if("|".equals(num[1])){
					viewHolder.content_layout.removeAllViews();
					addBall_bg(viewHolder, 7, (R.drawable.lottery_ball_default));
				}else{
					viewHolder.content_layout.removeAllViews();
					addBall_bg(viewHolder, normalNums, R.drawable.shape_ball_red_true, R.color.white, "");
					addBall_bg(viewHolder, specNums, R.drawable.shape_ball_blue_true, R.color.white, "");
				}
			}else if (getMyBundle().getString("lotteryId").equals("16")) {
				if("|".equals(num[1])){
					viewHolder.content_layout.removeAllViews();
					addBall_bg(viewHolder, 5, (R.drawable.lottery_ball_default));
				}else{
					viewHolder.content_layout.removeAllViews();
					addBall_bg(viewHolder, num, R.drawable.shape_ball_red_true, R.color.white, "");
				}
			}else {
				if("|".equals(num[1])){
					viewHolder.content_layout.removeAllViews();
					addBall_bg(viewHolder, 3, (R.drawable.lottery_ball_default));
				}else{
					viewHolder.content_layout.removeAllViews();
					addBall_bg(viewHolder, num, R.drawable.shape_ball_red_true, R.color.white,"");
				}
			}
			return v;
		}

		/**
		 * Appends in place and notifies the ListView so the new rows appear below the loaded ones;
		 * the next onLoadMore then uses the new last item as its cursor.
		 */
		public void addData(List<WapiDLWareInfoForBonusNotice> data) {
			this.data.addAll(data);
			notifyDataSetChanged();
		}
	}

	/**
	 * Builds balls the same way as the detail screen: only non-blank, all-digit entries become
	 * balls, zero-padded to two digits for lottery 58, and they are appended after whatever the
	 * row's container already holds.
	 */
	private void addBall_bg(ViewHolder viewHolder, String[] ballNums, int resId, int textColorId, String lotteryId) {
		if (ballNums != null) {
			for (int j = 0; j < ballNums.length; j++) {
				if (!StringUtils.isBlank(ballNums[j]) && StringUtils.isNumeric(ballNums[j])) {
					View view = View.inflate(mActivity, R.layout.f_award_info_item_ball, null);
					TextView tv_ball = (TextView) view.findViewById(R.id.award_info_item_ball_tv_bg);
					String numStr = ballNums[j];
					// DecimalFormat "00" turns "5" into "05"; values of two or more digits keep
					// their own width.
					if (!StringUtils.isBlank(numStr) && getMyBundle().getString("lotteryId").equals("58")) {
						long temp = Long.valueOf(ballNums[j]);
						DecimalFormat df = new DecimalFormat("00");
						numStr = df.format(temp);
					}
					tv_ball.setText(numStr);
					tv_ball.setBackgroundResource(resId);
					tv_ball.setTextColor(App.res.getColor(textColorId));

					viewHolder.content_layout.addView(view);
				}
			}
		}
	}

	// 没有开奖号码的期数默认出现几个空球的显示出来
	private void addBall_bg(ViewHolder viewHolder, int defaultNum, int resId) {
		// Each placeholder is a freshly inflated ball with the given background and empty text; no
		// text color is set.
		for (int j = 0; j < defaultNum; j++) {
			View view = View.inflate(mActivity, R.layout.f_award_info_item_ball, null);
			TextView tv_ball = (TextView) view.findViewById(R.id.award_info_item_ball_tv_bg);
			tv_ball.setBackgroundResource(resId);
			tv_ball.setText("");
			viewHolder.content_layout.addView(view);
		}
	}
}
