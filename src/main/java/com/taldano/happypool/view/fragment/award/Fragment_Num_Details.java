/*
 * Shows the result of one draw. It requests the draw's details for the lotteryId in the fragment
 * bundle, taking the MatchIssue from the arguments when they are set and from the bundle
 * otherwise. On a successful reply it fills in the end time, issue label, sales and rollover,
 * draws the winning numbers as ball views and lists the prize tiers. onCreate sends the single
 * request, and onMessageReceived does all the view building once the reply arrives.
 */
package com.taldano.happypool.view.fragment.award;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.DDetailIssue;
import com.taldano.happypool.bean.GetTheDetailOfOne;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.MyToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class Fragment_Num_Details extends BaseFragment {

	private ListView lv;
	private TextView tvDate, tvSales, tvRollover;
	private View mView;
	/**
	 * Relative path only; onCreate puts GloableParams.MATCH_WEBAPI_URL in front of it before
	 * sending.
	 */
	private String url = "api/Match/GetTheDetailOfOne";
	/**
	 * Row that receives the ball views; a failed reply hides it and lin_nothing shows the inflated
	 * empty layout instead.
	 */
	private LinearLayout content_layout;
	private LinearLayout lin_nothing;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_number_details);
		initViews();
		postParms = new HashMap<String, Object>();
		postParms.put("LotteryId", getMyBundle().getString("lotteryId"));
		// Fragment_Num_More.getreplace passes the issue as the MatchNumber argument, so arguments
		// win over the bundle; in that case the host's left radio button is relabelled at once
		// with the issue plus the 期 suffix.
		if (getArguments() == null) {
			postParms.put("MatchIssue", getMyBundle().getString("MatchNumber"));
		} else {
			postParms.put("MatchIssue", getArguments().getString("MatchNumber"));
			FigureLotteryFragment.setLeftRabdioButtonText((getArguments().getString("MatchNumber") + "期"));
		}
		// Request code 1; the reply comes back in onMessageReceived, where an arg1 of 0 is handled
		// as success and any other value as failure.
		submitData(1, GloableParams.MATCH_WEBAPI_URL + url, postParms);
	}

	private void initViews() {
		lv = (ListView) findViewById(R.id.f_num_lv);
		tvDate = (TextView) findViewById(R.id.f_number_date);
		tvSales = (TextView) findViewById(R.id.f_number_sales);
		tvRollover = (TextView) findViewById(R.id.f_number_rollover);
		mView = findViewById(R.id.view);
		content_layout = (LinearLayout) findViewById(R.id.content_layout);
		lin_nothing = (LinearLayout) findViewById(R.id.lin_nothing);
	}

	@Override
	protected void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);

		switch (msg.arg1) {
		// Any non-zero arg1 lands here: the ball row is hidden, the empty layout is shown and a
		// network hint is toasted.
		default:
			content_layout.setVisibility(View.GONE);
			toggleNothing(true, lin_nothing, View.inflate(mActivity, R.layout.f_nothing, null), false);
			MyToast.showToast(mActivity, "请求失败,请排查网络等原因!");
			break;
		case 0:
			if (msg.obj != null) {
				mView.setVisibility(View.VISIBLE);

				JSONObject job = (JSONObject) msg.obj;
				GetTheDetailOfOne detailOfOne = new Gson().fromJson(job.toString(), GetTheDetailOfOne.class);
				// Drops the last three characters of EndTime; a string shorter than three
				// characters makes substring throw.
				tvDate.setText(detailOfOne.EndTime.substring(0, detailOfOne.EndTime.length() - 3));
				FigureLotteryFragment.setLeftRabdioButtonText((detailOfOne.Issue + "期"));

				// Result is read at fixed character positions per lottery id. For 15 they are
				// single characters at index 1, 5 and 9, every fourth character from 1. Ids other
				// than 14, 15, 16 and 58 get no balls at all.
				if (getMyBundle().getString("lotteryId").equals("15")) {
					String[] str = { ("" + detailOfOne.Result.toString().charAt(1)), ("" + detailOfOne.Result.charAt(5)), ("" + detailOfOne.Result.charAt(9)) };
					addBall_bg(content_layout, str, R.drawable.shape_ball_red_true, R.color.white, "");
				} else if (getMyBundle().getString("lotteryId").equals("16")) {
					// Same stride of four as lottery 15, extended to indexes 13 and 17 for five
					// balls.
					String[] str = { ("" + detailOfOne.Result.toString().charAt(1)), ("" + detailOfOne.Result.charAt(5)), ("" + detailOfOne.Result.charAt(9)), ("" + detailOfOne.Result.charAt(13)),
							("" + detailOfOne.Result.charAt(17)) };
					addBall_bg(content_layout, str, R.drawable.shape_ball_red_true, R.color.white, "");
				} else if (getMyBundle().getString("lotteryId").equals("58")) {
					// Two-character numbers start at 1, 6, 11, 16 and 21, a stride of five, for
					// the red balls, and at 26 and 31 for the blue ones; a Result shorter than 33
					// characters makes charAt throw.
					String[] normalNums = { ("" + detailOfOne.Result.charAt(1) + detailOfOne.Result.charAt(2)), ("" + detailOfOne.Result.charAt(6) + detailOfOne.Result.charAt(7)),
							("" + detailOfOne.Result.charAt(11) + detailOfOne.Result.charAt(12)), ("" + detailOfOne.Result.charAt(16) + detailOfOne.Result.charAt(17)),
							("" + detailOfOne.Result.charAt(21) + detailOfOne.Result.charAt(22)) };
					String[] specNums = { ("" + detailOfOne.Result.charAt(26) + detailOfOne.Result.charAt(27)), ("" + detailOfOne.Result.charAt(31) + detailOfOne.Result.charAt(32)) };
					addBall_bg(content_layout, normalNums, R.drawable.shape_ball_red_true, R.color.white, "");
					// addBall_bg appends to the same row, so the blue balls always follow the red
					// ones.
					addBall_bg(content_layout, specNums, R.drawable.shape_ball_blue_true, R.color.white, "");
				} else if (getMyBundle().getString("lotteryId").equals("14")) {
					// Six red numbers at 1 through 26 with the same stride of five, and one blue
					// number at 31.
					String[] normalNums = { ("" + detailOfOne.Result.charAt(1) + detailOfOne.Result.charAt(2)), ("" + detailOfOne.Result.charAt(6) + detailOfOne.Result.charAt(7)),
							("" + detailOfOne.Result.charAt(11) + detailOfOne.Result.charAt(12)), ("" + detailOfOne.Result.charAt(16) + detailOfOne.Result.charAt(17)),
							("" + detailOfOne.Result.charAt(21) + detailOfOne.Result.charAt(22)), ("" + detailOfOne.Result.charAt(26) + detailOfOne.Result.charAt(27)) };
					String[] specNums = { ("" + detailOfOne.Result.charAt(31) + detailOfOne.Result.charAt(32)) };
					addBall_bg(content_layout, normalNums, R.drawable.shape_ball_red_true, R.color.white, "");
					addBall_bg(content_layout, specNums, R.drawable.shape_ball_blue_true, R.color.white, "");
				}
				// Removes every ".00" occurrence, e.g. "1200.00" is shown as "1200".
				tvSales.setText(detailOfOne.TotalSellStr.replace(".00", ""));
				tvRollover.setText(detailOfOne.GotoNextMoneyStr);
				// The adapter adds its own header row in front of the DDetailIssue tiers.
				mAdapter = new DetailBaseAdapter(detailOfOne.DetailOfIssue);
				lv.setAdapter(mAdapter);
			}
			break;
		}
	}

	/**
	 * Rounds to a whole number with DecimalFormat's default HALF_EVEN mode, e.g. "12.5" gives "12"
	 * and "13.5" gives "14"; non-numeric text makes Double.parseDouble throw
	 * NumberFormatException.
	 */
	private String parseDouble(String str) {
		Double mtemp = Double.parseDouble(str);
		java.text.DecimalFormat nft = new DecimalFormat("######0");
		String temps = nft.format(mtemp);
		return temps;

	}

	/**
	 * Prize table adapter in which position 0 is a fixed header row and each later position p
	 * shows data item p-1, so three tiers give four rows.
	 */
	class DetailBaseAdapter extends BaseAdapter {

		private List<DDetailIssue> data;

		public DetailBaseAdapter(List<DDetailIssue> data) {
			// A null or empty list is replaced by a new empty list, so data is never null and
			// getCount is at least 1, the header alone.
			if (data != null && data.size() > 0)
				this.data = data;
			else
				this.data = new ArrayList<DDetailIssue>();
		}

		@Override
		public int getCount() {
			return data != null ? data.size() + 1 : 0;
		}

		@Override
		public DDetailIssue getItem(int position) {
			// Indexes data directly, without the header offset; getView passes position-1.
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) {
			viewHolder holder;
			// Row views are recycled through the holder kept in the tag, so each branch below sets
			// all three texts again.
			if (v == null) {
				v = View.inflate(mActivity, R.layout.f_number_detail_item, null);
				holder = new viewHolder();
				holder.tvAwards = (TextView) v.findViewById(R.id.bet_content_form_1);
				holder.tvNumber = (TextView) v.findViewById(R.id.bet_content_form_2);
				holder.tvBonus = (TextView) v.findViewById(R.id.bet_content_form_3);

				v.setTag(holder);
			} else {
				holder = (viewHolder) v.getTag();
			}
			if (position == 0) {
				// Header labels: prize, number of winning bets, and bonus per bet in yuan.
				holder.tvAwards.setText("奖项");
				holder.tvNumber.setText("中奖注数");
				holder.tvBonus.setText("每注奖金(元)");
				holder.tvBonus.setTextColor(mActivity.getResources().getColor(R.color.black_2c2c2c));
			} else {

				DDetailIssue dDetailIssue = getItem(position - 1);
				holder.tvAwards.setText(dDetailIssue.LotteryName);
				// Prints the bet count with no decimals, e.g. 25.0 is shown as "25".
				holder.tvNumber.setText(String.format("%.0f", Double.valueOf(dDetailIssue.NumOfBouns)));
				holder.tvBonus.setText(dDetailIssue.NumOfEveryBounsStr.replace(".00", ""));
			}
			return v;
		}

		class viewHolder {
			TextView tvAwards;
			TextView tvNumber;
			TextView tvBonus;
		}

	}

	/**
	 * Appends one ball view per entry that is non-blank and made only of digits
	 * (StringUtils.isNumeric); other entries are skipped. The row's existing children are kept, so
	 * calls stack in order.
	 */
	private void addBall_bg(LinearLayout content_layout, String[] ballNums, int resId, int textColorId, String lotteryId) {
		if (ballNums != null) {
			for (int j = 0; j < ballNums.length; j++) {
				if (!StringUtils.isBlank(ballNums[j]) && StringUtils.isNumeric(ballNums[j])) {
					View view = View.inflate(mActivity, R.layout.f_award_info_item_ball, null);
					TextView tv_ball = (TextView) view.findViewById(R.id.award_info_item_ball_tv_bg);
					String numStr = ballNums[j];
					// For lottery 58, DecimalFormat "00" pads to at least two digits, e.g. "7"
					// becomes "07", while "123" would stay "123".
					if (!StringUtils.isBlank(numStr) && getMyBundle().getString("lotteryId").equals("58")) {
						long temp = Long.valueOf(ballNums[j]);
						DecimalFormat df = new DecimalFormat("00");
						numStr = df.format(temp);
					}
					tv_ball.setText(numStr);
					tv_ball.setBackgroundResource(resId);
					// App.res turns the color resource id into the actual color value before it is
					// applied.
					tv_ball.setTextColor(App.res.getColor(textColorId));

					content_layout.addView(view);
				}
			}
		}
	}

}
