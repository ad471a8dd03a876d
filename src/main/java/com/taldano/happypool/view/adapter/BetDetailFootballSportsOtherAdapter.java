/*
 * Shows the bets of one order for a single football play as a list, with a header row at position
 * 0. The constructor puts a placeholder bet at the front of the given list to hold the header
 * texts. getView renders that placeholder as the header and each later bet as a row with its
 * options, odds and draw result. The option entry matching the draw result is coloured red.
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

import java.util.List;
import java.util.Map;

/**
 * 足球比赛玩法
 */
@SuppressLint("ResourceAsColor")
public class BetDetailFootballSportsOtherAdapter extends GGBaseAdapter {

	/**
	 * Adds the header object at index 0 of the caller's list, so the count and positions include
	 * it and real bets start at position 1. Its MatchNumber, matchTeams and Options fields carry
	 * the three column texts that getView reads back.
	 */
	public BetDetailFootballSportsOtherAdapter(List list, Context context) {
		super(list, context);
		JcOrderContentData tabDesc = new JcOrderContentData();
		tabDesc.MatchNumber = "\u573a\u6b21 /\u6bd4\u5206";
		tabDesc.matchTeams = "\u9009\u9879 [\u8d54\u7387]";
		tabDesc.Options = "\u5f69\u679c";
		list.add(0, tabDesc);
	}

	public class ViewHolder {
		public RelativeLayout root_convertView;
		public TextView tv_match;
		public TextView tv_team_score;
		public TextView tv_options;
		public TextView tv_award_sp;// 彩果
	}

	/**
	 * Reuses the holder stored as the tag or inflates and looks up the views once. Each branch
	 * then resets background, colours and the match label's visibility, since a recycled view may
	 * have shown either kind of row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag(); // 重用holder
		} else {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.bet_detail_football_sports_other_item, null);

			holder.root_convertView = (RelativeLayout) convertView
					.findViewById(R.id.root_convertView);
			holder.tv_match = (TextView) convertView.findViewById(R.id.tv_match);

			holder.tv_team_score = (TextView) convertView
					.findViewById(R.id.tv_team_score);
			holder.tv_options = (TextView) convertView
					.findViewById(R.id.tv_options);
			holder.tv_award_sp = (TextView) convertView
					.findViewById(R.id.tv_award_sp);

			convertView.setTag(holder); // 将holder存起来，给下一次用
		}

		JcOrderContentData content = (JcOrderContentData) list.get(position);
		// Header row: shows the texts stored in the placeholder, in dark colour on the header
		// background, with the match label hidden.
		if (position == 0) {
			holder.root_convertView.setBackgroundResource(R.color.holo_bule);
			holder.tv_team_score.setText(content.MatchNumber);
			holder.tv_match.setVisibility(View.GONE);
			holder.tv_options.setText(content.matchTeams);
			holder.tv_award_sp.setText(content.Options);

			holder.tv_team_score.setTextColor(context.getResources().getColor(
					R.color.black_2a2a2a));
			holder.tv_options.setTextColor(context.getResources().getColor(
					R.color.black_2a2a2a));
			holder.tv_award_sp.setTextColor(context.getResources().getColor(
					R.color.black_2a2a2a));

		} else {
			holder.root_convertView.setBackgroundResource(R.color.white);
			// Shows the match label again in case this view last served as the header.
			holder.tv_match.setVisibility(View.VISIBLE);
			holder.tv_award_sp.setTextColor(context.getResources().getColor(
					R.color.gray_a7a7a7));
			holder.tv_options.setTextColor(context.getResources().getColor(
					R.color.gray_a7a7a7));
			holder.tv_match.setTextColor(context.getResources().getColor(
					R.color.gray_a7a7a7));

			String leafueName = "";
			if (content.LeagueName.length() >= 4) {
				leafueName = content.LeagueName.substring(0, 4);
			} else {
				leafueName = content.LeagueName;
			}
			String match = content.MatchNumber1 + content.MatchNumber2 + "  "
					+ leafueName;
			holder.tv_match.setText(match);

			String scores = "";
			if (TextUtils.isEmpty(content.Scores)) {
				scores = "vs";
			} else {
				scores = content.Scores;
			}

			String teamAndScore = Handler_String.subStrLength(
					content.HomeTeamName, 4)
					+ scores
					+ Handler_String.subStrLength(content.GuestTeamName, 4);
			SpannableStringBuilder style = new SpannableStringBuilder();
			// 设置文字
			style.append(teamAndScore);
			style.setSpan(
					new ForegroundColorSpan(context.getResources().getColor(
							R.color.red_d72d16)), Handler_String.subStrLength(
							content.HomeTeamName, 4).length(),
					Handler_String.subStrLength(content.HomeTeamName, 4)
							.length() + scores.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			holder.tv_team_score.setText(style);

			int start = 0;
			int end = 0;
			String options = "";
			Map<String, String> map = content.OptionsAndSpPrint;
			// Builds one line per option and marks the line holding the draw result for red
			// colouring, as in the mixed adapter.
			for (Map.Entry<String, String> entry : map.entrySet()) {
				String key = "";
				// For RuleId "HFWDL", a two-character key gets a hyphen between its characters, so
				// "31" becomes "3-1"; keys of other lengths stay as they are.
				if (content.RuleId.equals("HFWDL")) {// 半全场
					if (entry.getKey().length() == 2) {
						char[] tempChar = entry.getKey().toCharArray();
						StringBuffer sb = new StringBuffer();
						if (tempChar.length == 2) {
							sb.append(tempChar[0]);
							sb.append("-");
							sb.append(tempChar[1]);
							key = sb.toString();
						}
					} else {
						key = entry.getKey();
					}

				} else if (content.RuleId.equals("Goal")) {
					// For RuleId "Goal" the key gets a fixed suffix before it is shown.
					key = entry.getKey() + "\u7403";
				} else {
					key = entry.getKey();
				}
				String value = entry.getValue();
				// Odds are shown in brackets only when the value is neither empty nor "-";
				// otherwise the line holds the key alone.
				if (!TextUtils.isEmpty(value) && !"-".equals(value)) {
					if (!TextUtils.isEmpty(content.MatchContentDrawResult)) {
						// Matches with contains rather than equals, so any key that includes the
						// draw result text is marked. If several keys match, only the last one's
						// range is kept.
						if (key.contains(content.MatchContentDrawResult)) {
							start = options.length();
							options += key + "[" + value + "]\n";
							end = options.length() - 1;
						} else {
							options += key + "[" + value + "]\n";
						}
					} else {
						options += key + "[" + value + "]\n";
					}
				} else {
					if (!TextUtils.isEmpty(content.MatchContentDrawResult)) {
						if (key.contains(content.MatchContentDrawResult)) {
							start = options.length();
							options += key + "\n";
							end = options.length() - 1;
						} else {
							options += key + "\n";
						}
					} else {
						options += key + "\n";
					}
				}

			}
			// Removes the trailing newline only when options has more than 2 characters. An empty
			// map leaves "" without error, and a single line such as "3\n" keeps its newline.
			if (options.length() > 2) {
				options = options.substring(0, options.length() - 1);
			}

			// end is non-zero only when some line matched the draw result, since a matched line
			// always ends past index 0.
			if (end != 0) {
				SpannableStringBuilder styleOption = new SpannableStringBuilder();
				styleOption.append(options);
				styleOption.setSpan(new ForegroundColorSpan(context
						.getResources().getColor(R.color.red_d72d16)), start,
						end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_options.setText(styleOption);

			} else {
				holder.tv_options.setText(options);
			}

			// With no draw result, the result column shows "-".
			if (TextUtils.isEmpty(content.MatchContentDrawResult)) {
				holder.tv_award_sp.setText("-");
			} else {
				holder.tv_award_sp.setText(content.MatchContentDrawResult);
			}

		}

		return convertView;
	}

}
