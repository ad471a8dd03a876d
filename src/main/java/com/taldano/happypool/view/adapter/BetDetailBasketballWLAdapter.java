/*
 * Builds the rows of a basketball win/lose order-detail table. The constructor puts a header
 * JcOrderContentData at the front of the caller's list. getView draws position 0 as that header
 * and every later position as a match: match number and league, guest and home names around a red
 * score, options with odds, and the draw result. The option whose key exactly equals the draw
 * result is coloured red.
 */
package com.taldano.happypool.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.bean.JcOrderContentData;
import com.taldano.happypool.utils.Handler_String;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class BetDetailBasketballWLAdapter extends GGBaseAdapter {
	
	/**
	 * Kept here because this adapter passes only the list to the GGBaseAdapter constructor, and
	 * getView needs it for inflation and colours.
	 */
	private Context context;

	public BetDetailBasketballWLAdapter(List list,Context context) {
		super(list);
		this.context = context;
		final JcOrderContentData tabDesc=new JcOrderContentData();
		tabDesc.MatchNumber = "场次 /比分（主队右）";
		tabDesc.matchTeams = "选项 [赔率]";
		tabDesc.Options = "彩果";
		// Inserts into the caller's list, shifting the real entries to index 1 and up, which is
		// where getView expects them.
		list.add(0, tabDesc);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView != null){
			holder = (ViewHolder) convertView.getTag();
		}else {
			holder = new ViewHolder();
			
			convertView = View.inflate(context, R.layout.bet_detail_basketball_wl_item, null);
			
			holder.tv_match = (TextView)convertView.findViewById(R.id.tv_match);
			holder.tv_team_score = (TextView)convertView.findViewById(R.id.tv_team_score);
			holder.tv_options = (TextView)convertView.findViewById(R.id.tv_options);
			holder.tv_award_sp = (TextView)convertView.findViewById(R.id.tv_award_sp);
			holder.root_convertView = (RelativeLayout)convertView.findViewById(R.id.root_convertView);
			
			convertView.setTag(holder);
		}
		
		JcOrderContentData content = (JcOrderContentData) list.get(position);
		
		// The header row puts the column title in tv_team_score and hides tv_match; data rows make
		// tv_match visible again because a recycled view may come from the header.
		if (position == 0) {
			
			holder.root_convertView.setBackgroundResource(R.color.holo_bule);
			holder.tv_team_score.setText(content.MatchNumber);
			holder.tv_match.setVisibility(View.GONE);
			holder.tv_options.setText(content.matchTeams);
			holder.tv_award_sp.setText(content.Options);
			
			holder.tv_match.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
			holder.tv_team_score.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
			holder.tv_options.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
			holder.tv_award_sp.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
			
		}else {
			holder.root_convertView.setBackgroundResource(R.color.white);
			holder.tv_match.setVisibility(View.VISIBLE);
			holder.tv_match.setTextColor(context.getResources().getColor(R.color.gray_a7a7a7));
			holder.tv_options.setTextColor(context.getResources().getColor(R.color.gray_a7a7a7));
			holder.tv_award_sp.setTextColor(context.getResources().getColor(R.color.gray_a7a7a7));
			
			String leafueName = "";
			// The league name is limited to four characters; shorter names are kept whole.
			if (content.LeagueName.length()>=4) {
				leafueName = content.LeagueName.substring(0, 4);
			}else {
				leafueName = content.LeagueName;
			}
			String match = content.MatchNumber1+content.MatchNumber2+"  "+leafueName;
			holder.tv_match.setText(match);
			
			String scores = "";
			// A missing score shows vs between the team names, and that text is also what the red
			// span covers.
			if( TextUtils.isEmpty(content.Scores) ){
				scores = "vs";
			}else {
				scores = content.Scores;
			}
			String teamAndScore = Handler_String.subStrLength(content.GuestTeamName, 4)+scores+Handler_String.subStrLength(content.HomeTeamName, 4);
			SpannableStringBuilder style=new SpannableStringBuilder();
			style.append(teamAndScore);
			// The red span runs from the end of the guest name part over scores.length()
			// characters, colouring only the score.
			style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_d72d16)), Handler_String.subStrLength(content.GuestTeamName, 4).length(), Handler_String.subStrLength(content.GuestTeamName, 4).length()+scores.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tv_team_score.setText(style);
			
			String options = "";
			Map<String, String> map = content.OptionsAndSpPrint;
			int startIndex = 0;
			int endIndex = 0;
			
			Iterator iter = map.entrySet().iterator();
			
			// Each map entry becomes one line: key[value] when a value exists, or the bare key
			// when the value is empty or -. Unlike the big/small adapter, matching here needs
			// exact equality with the draw result.
			while (iter.hasNext()) {
				 
			    Map.Entry entry = (Map.Entry) iter.next();
			    String key = (String) entry.getKey();
			    String value = (String) entry.getValue();
			    
				if( TextUtils.isEmpty(value) || "-".equals(value) ){
					
					if( !TextUtils.isEmpty(content.MatchContentDrawResult) ){
						// On a match, the line's range without its newline is recorded; a later
						// match would overwrite it.
						if( key.equals(content.MatchContentDrawResult) ){
							
							startIndex = options.length();
							options = options+key+"\n";
							endIndex = options.length()-1;
						}else {
							
							options = options+key+"\n";
						}
					}else {
						
						options = options+key+"\n";
					}
					
				}else {
					
					if( !TextUtils.isEmpty(content.MatchContentDrawResult) ){
						if( key.equals(content.MatchContentDrawResult) ){
							
							startIndex = options.length();
							options = options+key+"["+value+"]"+"\n";
							endIndex = options.length()-1;
						}else {
							
							options = options+key+"["+value+"]"+"\n";
						}
					}else {
						
						options = options+key+"["+value+"]"+"\n";
					}
				}
			    
			}
			// Drops the trailing newline after the final option line.
			options = options.substring(0,options.length()-1);
			
			// endIndex is 0 when nothing matched, so the text is set without a span. Example: keys
			// W and L, values 1.50 and 2.40, result L give W[1.50]\nL[2.40]; start is 8 and end is
			// 15, so only L[2.40] turns red.
			if (endIndex != 0) {
				SpannableStringBuilder styleOption=new SpannableStringBuilder();
				styleOption.append(options);
				styleOption.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_d72d16)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_options.setText(styleOption);
			}else{
				holder.tv_options.setText(options);
			}
			
			// A match with no draw result shows - in the result column.
			if( TextUtils.isEmpty(content.MatchContentDrawResult) ){
				holder.tv_award_sp.setText("-");
			}else {
				holder.tv_award_sp.setText(content.MatchContentDrawResult);
			}
			
		}

		
		return convertView;
	}
	
	/**
	 * Caches the row's views in its tag at inflation, so recycled rows skip the lookups.
	 */
	public class ViewHolder {
		public TextView tv_match;				// 场次与联赛
		public TextView tv_team_score;				// 球队得分
		public TextView tv_options;			// 投注内容
		public TextView tv_award_sp; 		// 彩果
		public RelativeLayout root_convertView;
	}

}
