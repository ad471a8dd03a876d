/*
 * Lists bet-content rows as a two-column table: a fixed header row, then one row per WApiJCMatch
 * in data. getCount reports one more row than data holds, and getView maps each later position p
 * to data element p-1. The rule column comes from RuleName, with a signed Handicap added for the
 * handicap rule. The options column comes from each option's name and its odds to two decimals,
 * and options marked IsRight are collected separately and passed to
 * MyTextView.setSpecifiedTextsColor for colouring. addAll appends to the same list and redraws.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.bean.WApiJCMatch;
import com.taldano.happypool.utils.DensityUtil;
import com.taldano.happypool.view.customview.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class BetContentDetailChildAdapter extends BaseAdapter {

	private List<WApiJCMatch> data;
	private LayoutInflater inflater;
	Context context;

	/**
	 * A null or empty argument is replaced by a new ArrayList, so data is never null afterwards
	 * and addAll can always append to it.
	 */
	public BetContentDetailChildAdapter(Context context,List<WApiJCMatch> data) {
		if (null != data && data.size() > 0) {
			this.data = data;
		} else {
			this.data = new ArrayList<WApiJCMatch>();
		}
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The extra row is the header drawn at position 0, so an empty list still yields one row.
		return data != null ? data.size() + 1 : 0;
	}

	@Override
	public WApiJCMatch getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.bet_content_detail_child_item, null);
			holder.tvRule = (TextView) convertView
					.findViewById(R.id.bet_content_form_3);
			holder.tvPei = (MyTextView) convertView
					.findViewById(R.id.bet_content_form_4);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Padding of 10 dp converted to pixels; both row kinds set it on every bind because row
		// views are recycled between header and data rows.
		final int tSize=DensityUtil.dip2px(context, 10);
		if (position == 0) {
			holder.tvRule.setText("玩法");
			holder.tvPei.setText("选项"+"[赔率]");
			holder.tvRule.setBackgroundResource(R.color.holo_bule);
			holder.tvPei.setBackgroundResource(R.color.holo_bule);
			holder.tvPei.setPadding(tSize, tSize, tSize, tSize);
		} else {
			holder.tvPei.setPadding(tSize, tSize, tSize, tSize);
			final WApiJCMatch apiJCMatch=getItem(position-1);
			String MatchName=apiJCMatch.MatchName+" ";
			String op2="";
			// For the handicap rule with a nonzero Handicap, a positive value gets an explicit
			// plus sign and a negative one keeps its own minus; after the int cast, 1.0 shows as
			// +1 and -2.0 as -2.
			if(apiJCMatch.RuleName.equals("让球") && apiJCMatch.Handicap!=0){
				if(apiJCMatch.Handicap>0){
					holder.tvRule.setText(apiJCMatch.RuleName+"+"+(int)apiJCMatch.Handicap);
				}else{
					holder.tvRule.setText(apiJCMatch.RuleName+(int)apiJCMatch.Handicap);
				}
			}else{
				holder.tvRule.setText(apiJCMatch.RuleName);
			}
			
			// Each option appends name(odds) followed by a full-width comma; options with IsRight
			// set are also copied, without the comma, into op2.
			for (int i = 0; i < apiJCMatch.Options.size(); i++) {
				String op=apiJCMatch.Options.get(i).OptionName+"("+ String.format("%.2f",apiJCMatch.Options.get(i).OptionOdds)+")，";
				MatchName+=op;
				Boolean isRight=apiJCMatch.Options.get(i).IsRight;
				if(isRight){
					op2+=apiJCMatch.Options.get(i).OptionName+"("+ String.format("%.2f",apiJCMatch.Options.get(i).OptionOdds)+")";
				}
			}
			// Drops the last character: the final full-width comma, or the space after the match
			// name when Options is empty.
			MatchName=MatchName.substring(0,MatchName.length()-1);
			if(op2!=""){			
				holder.tvPei.setSpecifiedTextsColor(MatchName,op2,Color.parseColor("#d72c15"));
			}else{
				holder.tvPei.setText(MatchName);
			}

		}
		return convertView;
	}

	class ViewHolder {
		TextView tvRule;
		MyTextView tvPei;
	}

	/**
	 * Null input adds nothing, but the view is still notified to redraw.
	 */
	public void addAll(List<WApiJCMatch> apiJCMatchs) {
		if (null != apiJCMatchs) {
			this.data.addAll(apiJCMatchs);
		}
		notifyDataSetChanged();
	}
}
