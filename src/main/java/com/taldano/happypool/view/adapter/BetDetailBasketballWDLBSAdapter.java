/*
 * Builds the rows of a basketball order-detail table for the big/small rule and the handicap rule.
 * The constructor inserts a header JcOrderContentData at index 0 of the list it is given, so
 * getView draws that header at position 0 and treats every later position as a match entry. For
 * each match it shows the match number and league, and the guest and home names around a red
 * score. It also shows a score total or difference and, when the order's timeline flags allow, the
 * handicap line. Last come the option list with the option matching the draw result in red, and
 * the draw result itself.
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
import com.taldano.happypool.bean.JcOrderData;
import com.taldano.happypool.utils.Handler_String;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class BetDetailBasketballWDLBSAdapter extends GGBaseAdapter {
	
	/**
	 * Supplies the StatsForTimeLine and StatsForTimeLineO2O flags that decide whether the handicap
	 * column is filled.
	 */
	private JcOrderData order;
	/**
	 * Chooses which of the order's two flag arrays getView reads.
	 */
	private boolean IsO2O;

	public BetDetailBasketballWDLBSAdapter(JcOrderData order, List list,
			Context context ,boolean IsO2O) {
		super(list, context);
		this.order = order;
		this.IsO2O = IsO2O;
		final JcOrderContentData tabDesc=new JcOrderContentData();
		tabDesc.MatchNumber = "场次 /比分（主队右）";
		tabDesc.matchTeams = "选项 [赔率]";
		tabDesc.Options = "彩果";
		tabDesc.Hand= "盘口";
		// Changes the caller's list: the header becomes element 0 and real entries shift up by
		// one, so the list passed in must allow insertion.
		list.add(0, tabDesc);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView != null){
			holder = (ViewHolder) convertView.getTag();
		}else {
			holder = new ViewHolder();
			
			convertView = View.inflate(context, R.layout.bet_detail_basketball_wdl_bs_item, null);
			
			holder.root_convertView = (RelativeLayout)convertView.findViewById(R.id.root_convertView);
			holder.tv_match = (TextView)convertView.findViewById(R.id.tv_match);
			holder.tv_team_score = (TextView)convertView.findViewById(R.id.tv_team_score);
			holder.tv_desc = (TextView)convertView.findViewById(R.id.tv_desc);
			holder.tv_rang = (TextView)convertView.findViewById(R.id.tv_rang);
			holder.tv_options = (TextView)convertView.findViewById(R.id.tv_options);
			holder.tv_award_sp = (TextView)convertView.findViewById(R.id.tv_award_sp);
			
			convertView.setTag(holder);
		}
		
		JcOrderContentData content = (JcOrderContentData) list.get(position);
		
		// Header row: the score and description views are hidden here and made visible again in
		// the data branch, because a recycled view may have been either kind of row.
		if (position == 0) {
			
			holder.root_convertView.setBackgroundResource(R.color.holo_bule);
			holder.tv_team_score.setVisibility(View.GONE);
			holder.tv_match.setText(content.MatchNumber);
			holder.tv_desc.setVisibility(View.GONE);
			holder.tv_rang.setText(content.Hand);
			holder.tv_options.setText(content.matchTeams);
			holder.tv_award_sp.setText(content.Options);
			
			holder.tv_match.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
			holder.tv_team_score.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
			holder.tv_rang.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
			holder.tv_options.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
			holder.tv_award_sp.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
			
		}else {
			
			holder.root_convertView.setBackgroundResource(R.color.white);
			holder.tv_team_score.setVisibility(View.VISIBLE);
			holder.tv_desc.setVisibility(View.VISIBLE);
			
			holder.tv_team_score.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
			holder.tv_rang.setTextColor(context.getResources().getColor(R.color.gray_a7a7a7));
			holder.tv_options.setTextColor(context.getResources().getColor(R.color.gray_a7a7a7));
			holder.tv_award_sp.setTextColor(context.getResources().getColor(R.color.gray_a7a7a7));
			
			String scores = "";
			
			// BigSmall shows the summed score, and any other RuleId shows guest minus home. Scores
			// is read as guest:home, so 98:102 gives a total of 200 or a difference of -4. An
			// empty score shows vs and hides the description.
			if (content.RuleId.equals("BigSmall")) {
				if( TextUtils.isEmpty(content.Scores) ){
					scores = "vs";
					holder.tv_desc.setVisibility(View.GONE);
				}else {
					scores = content.Scores;
					String[] scoreV = scores.split(":");
					int guestScore = Integer.parseInt(scoreV[0]);
					int homeScore = Integer.parseInt(scoreV[1]);
					int detScore = guestScore+homeScore;
					holder.tv_desc.setText("总分("+detScore+")");
				}
				// Handicap text appears only when the O2O flag at index 2 equals 1, or, for other
				// orders, when the boolean at index 1 is true; otherwise the column is cleared so
				// text from a recycled row does not linger.
				if( IsO2O ){
					if (order.StatsForTimeLineO2O[2]==1) {
						holder.tv_rang.setText("大小分界限"+content.Hand);
					}else {
						holder.tv_rang.setText("");
					}
				}else {
					if (order.StatsForTimeLine[1]) {
						holder.tv_rang.setText("大小分界限"+content.Hand);
					}else {
						holder.tv_rang.setText("");
					}
				}
				
			} else {
				if( TextUtils.isEmpty(content.Scores) ){
					scores = "vs";
					holder.tv_desc.setVisibility(View.GONE);
				}else {
					scores = content.Scores;
					String[] scoreV = scores.split(":");
					int guestScore = Integer.parseInt(scoreV[0]);
					int homeScore = Integer.parseInt(scoreV[1]);
					int detScore = guestScore-homeScore;
					holder.tv_desc.setText("分差("+detScore+")");
				}
				if( IsO2O ){
					if (order.StatsForTimeLineO2O[2]==1) {
						holder.tv_rang.setText("让分"+content.Hand);
					}else {
						holder.tv_rang.setText("");
					}
				}else {
					if (order.StatsForTimeLine[1]) {
						holder.tv_rang.setText("让分"+content.Hand);
					}else {
						holder.tv_rang.setText("");
					}
				}
			}
			String leafueName = "";
			// The league name is cut to its first four characters; shorter names are kept whole.
			if (content.LeagueName.length()>=4) {
				leafueName = content.LeagueName.substring(0, 4);
			}else {
				leafueName = content.LeagueName;
			}
			String match = content.MatchNumber1+content.MatchNumber2+"  "+leafueName;
			holder.tv_match.setText(match);
			
			String teamScore = Handler_String.subStrLength(Handler_String.subStrLength(content.GuestTeamName, 4), 4)+scores+Handler_String.subStrLength(Handler_String.subStrLength(content.HomeTeamName, 4), 4);
			SpannableStringBuilder style=new SpannableStringBuilder();
			style.append(teamScore);
			// The red span starts at the length of the guest name passed through
			// Handler_String.subStrLength with 4 and covers scores.length() characters, so it
			// colours the score placed between the two names.
			style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_d72d16)), Handler_String.subStrLength(content.GuestTeamName, 4).length(), Handler_String.subStrLength(content.GuestTeamName, 4).length()+scores.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tv_team_score.setText(style);
			
			String options = "";
			Map<String, String> map = content.OptionsAndSpPrint;
			int startIndex = 0;
			int endIndex = 0;
			
			// Entries are visited in the map's iteration order, and each becomes one line:
			// key[value], or just key when the value is empty or -.
			Iterator iter = map.entrySet().iterator();
			
			while (iter.hasNext()) {
				String key;
				Map.Entry entry = (Map.Entry) iter.next();
				
				// For this lottery name, the first two characters of each key are dropped before
				// display and matching.
				if( content.LotteryName.equals("让分胜负")){
					key = ( (String) entry.getKey() ).substring(2, ( (String) entry.getKey() ).length() );
				}else {
					key = (String) entry.getKey();
				}
				
				String value = (String) entry.getValue();
				if( TextUtils.isEmpty(value) || "-".equals(value) ){
					// A key that contains the draw result records the range of its line without
					// the newline; if several keys match, the last one wins.
					if( !TextUtils.isEmpty(content.MatchContentDrawResult) ){
						
						if (content.RuleId.equals("HandWL")) {
							if( key.contains(content.MatchContentDrawResult) ){
								
								startIndex = options.length();
								options = options+key+"\n";
								endIndex = options.length()-1;
							}else {
								
								options = options+key+"\n";
							}
						}else{
							if( key.contains(content.MatchContentDrawResult) ){
								
								startIndex = options.length();
								options = options+key+"\n";
								endIndex = options.length()-1;
							}else {
								
								options = options+key+"\n";
							}
						}
					}else {
						
						options = options+key+"\n";
					}
					
				}else {
					if( !TextUtils.isEmpty(content.MatchContentDrawResult) ){
						if (content.RuleId.equals("HandWL")) {
							if( key.contains(content.MatchContentDrawResult) ){
								
								startIndex = options.length();
								options = options+key+"["+value+"]"+"\n";
								endIndex = options.length()-1;
							}else {
								
								options = options+key+"["+value+"]"+"\n";
							}
						}else{
							if( key.contains(content.MatchContentDrawResult) ){
								
								startIndex = options.length();
								options = options+key+"["+value+"]"+"\n";
								endIndex = options.length()-1;
							}else {
								
								options = options+key+"["+value+"]"+"\n";
							}
						}
					}else {
						
						options = options+key+"["+value+"]"+"\n";
					}
				}
				
			}
			// Removes the final newline so the text ends on the last option line.
			options = options.substring(0,options.length()-1);
			
			// endIndex stays 0 when no key matched, and then the plain text is shown. Example:
			// keys A and B, values 1.70 and 1.85, result B give A[1.70]\nB[1.85]; start is 8 and
			// end is 15, so only B[1.85] turns red.
			if (endIndex != 0) {
				SpannableStringBuilder styleOption=new SpannableStringBuilder();
				styleOption.append(options);
				styleOption.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_d72d16)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_options.setText(styleOption);
			}else{
				holder.tv_options.setText(options);
			}
			
			// With no draw result, the result column shows -.
			if( TextUtils.isEmpty(content.MatchContentDrawResult) ){
				holder.tv_award_sp.setText("-");
			}else {
				holder.tv_award_sp.setText(content.MatchContentDrawResult);
			}
		}
		
		
		return convertView;
	}
	
	/**
	 * Holds the views looked up once at inflation and stored in the row's tag, so a recycled row
	 * reuses them without another findViewById.
	 */
	public class ViewHolder {
		public TextView tv_match;				// 场次与联赛
		public TextView tv_team_score;				// 球队得分
		public TextView tv_desc;				// 总分或分差
		public TextView tv_rang;			// 让分或大小分界限
		public TextView tv_options;			// 投注内容
		public TextView tv_award_sp; 		// 彩果
		public RelativeLayout root_convertView;
	}

}
