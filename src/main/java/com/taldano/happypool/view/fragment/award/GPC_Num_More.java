/*
 * Shows a paged list of past draw results for the lottery id held in the fragment's bundle, and
 * loads older entries as the user scrolls to the end. onCreate asks for the first page with
 * MatchIssue 0, and each later load sends the issue of the last listed row as the cursor. Replies
 * come back in onMessageReceived: the first one builds the adapter, and later ones append to it.
 * Tapping a row reads its issue number back from the row's text and swaps the content area for a
 * details fragment, passing that issue through the shared date bundle.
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

public class GPC_Num_More extends BaseFragment {
	private static final String TAG = "GPC_Num_More";
	private static final int INIT_SUBMIT_CODE = 1;
	private static final int LOAD_SUBMIT_CODE = 2;
	/**
	 * Null until the first reply with Code 0 arrives; onLoadMore and the click listener both read
	 * it.
	 */
	DetailBaseAdapter adapter;
	private SingleLayoutListView listview;
	private LinearLayout lin_nothing;
	private String loadUrl = "api/Match/GetListOfBonusNotice";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_number_more);
		listview = (SingleLayoutListView) findViewById(R.id.f_number_more_lv);
		lin_nothing = (LinearLayout) findViewById(R.id.lin_nothing);
		// Pull-to-refresh is off and onRefresh does nothing, so paging only goes forward through
		// load-more.
		listview.setCanRefresh(false);
		listview.setCanLoadMore(true);
		listview.setAutoLoadMore(true);
		listview.setOnRefreshListener(onRefreshListener);
		listview.setCanRefresh(false);
		listview.setOnItemClickListener(clickListener);
		listview.setHeaderDividersEnabled(false);
		postParms = new HashMap<String, Object>();
		postParms.put("LotteryId", getMyBundle().getString("lotteryId"));
		// Issue 0 marks the first request; later pages send a real issue as the cursor.
		postParms.put("MatchIssue", 0);
		submitData(INIT_SUBMIT_CODE, GloableParams.MATCH_WEBAPI_URL + loadUrl, postParms);
	}

	private SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
		}

		@Override
		public void onLoadMore() {

			// The last row's issue is the paging cursor, so this needs a built, non-empty adapter,
			// because getCount() - 1 is -1 on an empty list. A new map replaces postParms so the
			// first request's values are not reused.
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
			if (adapter.getCount() != position - 1) {
				TextView tvQiHao = (TextView) view.findViewById(R.id.tv1);
				String StrQiHao = tvQiHao.getText().toString();
				// The row text is built as "第" + issue + "期", so dropping the first and last
				// character gives back the bare issue; for example "第12345期" becomes "12345".
				StrQiHao = StrQiHao.substring(1, StrQiHao.length() - 1); 
				// The bundle goes into the shared date field, and getreplace reads it from there,
				// so it has to be set before that call.
				date = new Bundle();
				date.putString("MatchNumber", StrQiHao);
				getreplace(new GPC_Num_Details());
				GPCFigureLotteryFragment.isCheck(true); 
			}
		}
	};

	public void getreplace(Fragment fragment) {

		FragmentManager fragmentManager = this.getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction(); 
		// Arguments are attached before the transaction is committed, and the new fragment takes
		// the place of whatever is in content_layout.
		fragment.setArguments(date);
		fragmentTransaction.replace(R.id.content_layout, fragment);
		fragmentTransaction.commit();
	}

	@Override
	protected void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		// Only the first-page reply takes the INIT_SUBMIT_CODE branch; any other what value,
		// LOAD_SUBMIT_CODE included, is treated as an appended page. In both branches, only arg1 0
		// is handled.
		switch (msg.what) {

		case INIT_SUBMIT_CODE:
			switch (msg.arg1) {
			case 0:
				try {
					// The load-more footer is reset before parsing, so it stops spinning even if
					// the JSON throws.
					listview.onLoadMoreComplete();
					if (msg.obj != null) {
						JSONObject job = (JSONObject) msg.obj;
						int Code = job.getInt("Code");
						String Message = job.getString("Message");
						if (Code == 0) {
							GetTenBonusNotice data = new Gson().fromJson(job.toString(), GetTenBonusNotice.class);
							adapter = new DetailBaseAdapter(data.WareBonusNotice);
							listview.setAdapter(adapter);
							// An empty first page turns paging off, so onLoadMore never runs
							// against an empty adapter.
							if (adapter.getCount() <= 0) {
								listview.hideLoadMore();
								listview.showLoadMoreText();
								listview.setCanLoadMore(false);
							}
						} else {
							listview.showLoadMoreText();
							listview.setCanLoadMore(false);
							Toast.makeText(mActivity, Message, Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					System.out.println("GPC_Num_More--e------->" + e.toString());
					Toast.makeText(mActivity, " [数据解析异常] :" + e.getMessage(), Toast.LENGTH_SHORT).show();
				}
				break;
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
						int Code = job.getInt("Code");
						String Message = job.getString("Message");
						if (Code == 0) {
							GetTenBonusNotice data = new Gson().fromJson(job.toString(), GetTenBonusNotice.class);
							// A missing or empty page means no older entries are left. This break
							// leaves only the inner switch and skips addData.
							if (data.WareBonusNotice == null || data.WareBonusNotice.size() <= 0) {
								listview.hideLoadMore();
								listview.showLoadMoreText();
								listview.setCanLoadMore(false);
								break;
							}
							adapter.addData(data.WareBonusNotice);
							listview.hideLoadMore();
						} else {
							listview.setCanLoadMore(false);
							listview.showLoadMoreText();
							Toast.makeText(mActivity, Message, Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					System.out.println("GPC_Num_More--e------->" + e.toString());
					Toast.makeText(mActivity, " [数据解析异常] :" + e.getMessage(), Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	}

	class DetailBaseAdapter extends BaseAdapter {
		List<WapiDLWareInfoForBonusNotice> data;

		public DetailBaseAdapter(List<WapiDLWareInfoForBonusNotice> data) {
			super();
			// A null or empty list is replaced by a new ArrayList, so addData can always call
			// addAll. A non-empty list is kept by reference.
			if (data != null && data.size() > 0) {
				this.data = data;
			} else {
				this.data = new ArrayList<WapiDLWareInfoForBonusNotice>();
			}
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
		public View getView(int position, View v, ViewGroup parent) {
			ViewHolder holder;
			if (v == null) {
				v = View.inflate(mActivity, R.layout.f_number_more_item, null);
				holder = new ViewHolder();
				holder.tv_WareIssue = (TextView) v.findViewById(R.id.tv1);
				holder.tv_time = (TextView) v.findViewById(R.id.tv_time);
				holder.content_layout = (LinearLayout) v.findViewById(R.id.f_num_more_content);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			WapiDLWareInfoForBonusNotice bonus = getItem(position);
			holder.tv_WareIssue.setText("第" + bonus.WareIssue + "期");
			// Shows EndTime without its last three characters; strings shorter than three
			// characters throw.
			holder.tv_time.setText(bonus.EndTime.substring(0, bonus.EndTime.length() - 3)); 
			// Splits the result into five two-character fields at offsets 0, 3, 6, 9 and 12,
			// skipping one separator character between fields. For example, "01 02 03 04 05" gives
			// "01" to "05". Result must be at least 14 characters long.
			String Result[] = {
					bonus.Result.charAt(0) + "" + bonus.Result.charAt(1) + "",
					bonus.Result.charAt(3) + "" + bonus.Result.charAt(4) + "",
					bonus.Result.charAt(6) + "" + bonus.Result.charAt(7) + "",
					bonus.Result.charAt(9) + "" + bonus.Result.charAt(10) + "",
					bonus.Result.charAt(12) + "" + bonus.Result.charAt(13)
					+ "" };
			// Balls are drawn only for lottery id "74". For other ids the row's ball area is left
			// as it is.
			if (getMyBundle().getString("lotteryId").equals("74")) {
				if ("|".equals(Result[1])) {
					// Rows are recycled, so the old balls are cleared before new ones are added.
					holder.content_layout.removeAllViews();
					addBall_bg(holder, 5, R.drawable.lottery_ball_default);
				} else {
					holder.content_layout.removeAllViews();
					// The empty lotteryId argument is not read; the lottery id is taken again from
					// the bundle inside the method.
					addBall_bg(holder, Result, R.drawable.shape_ball_red_true, R.color.white, "");
				}
			}
			return v;
		}

		public void addData(List<WapiDLWareInfoForBonusNotice> moreData) {
			data.addAll(moreData);
			notifyDataSetChanged();
		}
	}

	class ViewHolder {
		TextView tv_WareIssue;
		TextView tv_time;
		LinearLayout content_layout;
	}

	/**
	 * 添加带背景的红球与蓝球（数字）
	 * 
	 * @param holder
	 *            目标行
	 * @param ballNums
	 *            球号
	 * @param resId
	 *            背景
	 * @param textColorId
	 *            字体颜色
	 */
	private void addBall_bg(ViewHolder holder, String[] ballNums, int resId, int textColorId, String lotteryId) {
		if (ballNums != null) {
			for (int j = 0; j < ballNums.length; j++) {
				// Only fields that are non-blank and made only of digits become balls, so
				// separators and spaces produce nothing.
				if (!StringUtils.isBlank(ballNums[j]) && StringUtils.isNumeric(ballNums[j])) {
					View view = View.inflate(mActivity, R.layout.f_award_info_item_ball, null);
					TextView tv_ball = (TextView) view.findViewById(R.id.award_info_item_ball_tv_bg);
					String tempStr = ballNums[j];

					// For lottery id "58" the number is zero-padded to two digits, so "7" becomes
					// "07".
					if (!StringUtils.isBlank(tempStr) && getMyBundle().getString("lotteryId").equals("58")) {
						long tempLong = Long.valueOf(ballNums[j]);
						DecimalFormat df = new DecimalFormat("00");
						tempStr = df.format(tempLong);
					}
					tv_ball.setText(tempStr);
					tv_ball.setBackgroundResource(resId);
					tv_ball.setTextColor(App.res.getColor(textColorId));
					holder.content_layout.addView(view);
				}

			}
		}
	}

	/**
	 * 添加带背景的默认球
	 *@param resId  背景ID
	 * 
	 */

	private void addBall_bg(ViewHolder holder, int defaultNum, int resId) {
		// Adds defaultNum balls with empty text, used as placeholders when there is no result to
		// show.
		for (int j = 0; j < defaultNum; j++) {
			View view = View.inflate(mActivity, R.layout.f_award_info_item_ball, null);
			TextView tv_ball = (TextView) view.findViewById(R.id.award_info_item_ball_tv_bg);
			tv_ball.setBackgroundResource(resId);
			tv_ball.setText("");
			holder.content_layout.addView(view);
		}
	}
}
