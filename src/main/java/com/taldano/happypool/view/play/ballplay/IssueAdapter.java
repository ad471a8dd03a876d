package com.taldano.happypool.view.play.ballplay;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.view.play.ballplay.bean.WareBonusNotice;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Shows past draw results, one row per WareBonusNotice, in the order set by sorting the list in
 * the constructor.
 */
public class IssueAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<WareBonusNotice> mData;
	private int mResoureId;
	private String sDLTIssueMeStyle;

	public IssueAdapter(Context context, List<WareBonusNotice> data, int resource) {
		// Sorting uses WareBonusNotice's natural order and reorders the caller's list in place.
		Collections.sort(data);
		mData = data;
		mResoureId = resource;
		// Template for DLT rows, filled in setFeedItemView.
		sDLTIssueMeStyle = context.getString(R.string.ball_dlt_issue_style);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int id) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			// The ViewHolder constructor stores itself as the view tag, and the else branch reads
			// it back for recycled rows.
			convertView = mInflater.inflate(mResoureId, null);
			mViewHolder = new ViewHolder(convertView);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		setFeedItemView(mData.get(position), mViewHolder, position);
		return convertView;
	}

	/**
	 * 设置FeedItem控件样式
	 */
	private void setFeedItemView(WareBonusNotice wareBonusNotice, ViewHolder holder, int position) {
		holder.issue.setText(wareBonusNotice.WareIssue + "期");
		switch (wareBonusNotice.LotteryId) {
		case BallUtil.PL3: 
			holder.state.setVisibility(View.VISIBLE);
			// Removing the pipes gives the bare string PL3Teype checks. Example: "1|1|2" becomes
			// "112", which is classed as group three.
			String ballTyep = BallUtil.PL3Teype(wareBonusNotice.Result.replace("|", ""));
			holder.state.setText(ballTyep);
			holder.ticket.setText(wareBonusNotice.Result.replace("|", "   "));
			break;
		case BallUtil.DLT: 
			String temp = null;
			if(wareBonusNotice.Result.length() >= 7) {
				// Each pipe becomes three non-breaking spaces. The string is then cut at a fixed
				// offset of 94, and the two parts replace the REDBALL and BULEBALL markers in the
				// template before it is rendered as HTML.
				temp = wareBonusNotice.Result.replace("|", "&nbsp;&nbsp;&nbsp;");
				String[] src = new String[]{"REDBALL","BULEBALL"};
				String[] replace = new String[]{temp.substring(0, 94),temp.substring(94,temp.length())};
				holder.ticket.setText(Html.fromHtml(StringUtils.replaceEach(sDLTIssueMeStyle,src,replace)));
			} else {
				// A result shorter than 7 characters clears the ticket text.
				holder.ticket.setText("");
			}
			break;
		default:
			// Other lotteries show the raw result, with each pipe widened to three spaces.
			holder.ticket.setText(wareBonusNotice.Result.replace("|", "   "));
			break;
		}

	}

	/**
	 * Holds the three row views. Only the PL3 branch sets state visible.
	 */
	private class ViewHolder {
		TextView issue;
		TextView state;
		TextView ticket;

		public ViewHolder(View v) {
			issue = (TextView) v.findViewById(R.id.tv_issue_issue);
			ticket = (TextView) v.findViewById(R.id.tv_issue_ticket);
			state = (TextView) v.findViewById(R.id.tv_issue_state);
			v.setTag(this);
		}
	}

}
