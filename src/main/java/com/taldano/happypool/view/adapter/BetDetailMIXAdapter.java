/*
 * Builds the bet-detail list for mixed-play football orders. Row 0 is a blue header of column
 * titles, and each later row shows one match. The constructor groups the flat order entries by
 * match issue into parentList, in the order of the given issue list, so getCount is the issue
 * count plus one. getView fills up to five play rows of a match through the row setters, which
 * share setOptionData to list options with odds and colour the drawn result red.
 * goneViewByDataSize then shows only as many row blocks as the match has entries.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.bean.JcOrderContentData;
import com.taldano.happypool.utils.Handler_String;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 混合玩法Adapter
 */

@SuppressWarnings({ "unchecked", "rawtypes" })
public class BetDetailMIXAdapter extends GGBaseAdapter {

	// One inner list per issue in matchIssueList, at the same index. It is filled once by
	// sortMatch in the constructor, so later changes to list are not reflected here.
	private List<List<JcOrderContentData>> parentList;
	private List<String> matchIssueList;

	// sortMatch runs after super so the inherited list is already set. A repeated issue in
	// nonRepateMatchers would produce two rows holding the same entries.
	public BetDetailMIXAdapter(List list, Context context, List<String> nonRepateMatchers) {
		super(list, context);
		this.matchIssueList = nonRepateMatchers;
		this.sortMatch();
	}

	@Override
	public int getCount() {
		// The extra one is the header row at position 0; data rows map to parentList index
		// position - 1.
		return matchIssueList.size() + 1;
	}

	// For each issue it walks the whole list and keeps entries whose MatchIssue equals it, in list
	// order. Entries whose issue is not in matchIssueList are dropped, and an issue with no
	// entries gives an empty group. Example: issues [A, B] and list [A1, B1, A2] give [[A1, A2],
	// [B1]].
	private void sortMatch() {
		parentList = new ArrayList<List<JcOrderContentData>>();
		for (String matchIssue : matchIssueList) {
			List<JcOrderContentData> sameMatch = new ArrayList<JcOrderContentData>();
			for (int j = 0; j < list.size(); j++) {
				JcOrderContentData content = (JcOrderContentData) list.get(j);
				// Calling equals on the issue string means an entry with a null MatchIssue simply
				// fails to match.
				if (matchIssue.equals(content.MatchIssue)) {
					sameMatch.add((JcOrderContentData) list.get(j));
				}
			}
			parentList.add(sameMatch);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A recycled view carries the ViewHolder set as its tag when it was inflated, so the
		// findViewById lookups run once per inflated view.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.bet_detail_sports_mix_item, null);
			holder.root_convertView = (RelativeLayout) convertView.findViewById(R.id.root_convertView);
			holder.tv_match = (TextView) convertView.findViewById(R.id.tv_match);
			holder.tv_team_score = (TextView) convertView.findViewById(R.id.tv_team_score);
			holder.tv_wdl = (TextView) convertView.findViewById(R.id.tv_wdl);
			holder.tv_wdl_options = (TextView) convertView.findViewById(R.id.tv_wdl_options);
			holder.tv_wdl_award_sp = (TextView) convertView.findViewById(R.id.tv_wdl_award_sp);
			holder.tv_rang = (TextView) convertView.findViewById(R.id.tv_rang);
			holder.tv_rang_options = (TextView) convertView.findViewById(R.id.tv_rang_options);
			holder.tv_rang_award_sp = (TextView) convertView.findViewById(R.id.tv_rang_award_sp);
			holder.tv_half_all = (TextView) convertView.findViewById(R.id.tv_half_all);
			holder.tv_half_all_options = (TextView) convertView.findViewById(R.id.tv_half_all_options);
			holder.tv_half_all_award_sp = (TextView) convertView.findViewById(R.id.tv_half_all_award_sp);
			holder.tv_total_scores = (TextView) convertView.findViewById(R.id.tv_total_scores);
			holder.tv_total_scores_options = (TextView) convertView.findViewById(R.id.tv_total_scores_options);
			holder.tv_total_scores_award_sp = (TextView) convertView.findViewById(R.id.tv_total_scores_award_sp);
			holder.tv_scores = (TextView) convertView.findViewById(R.id.tv_scores);
			holder.tv_scores_options = (TextView) convertView.findViewById(R.id.tv_scores_options);
			holder.tv_scores_award_sp = (TextView) convertView.findViewById(R.id.tv_scores_award_sp);
			holder.ll_wdl = (LinearLayout) convertView.findViewById(R.id.ll_wdl);
			holder.ll_rang = (LinearLayout) convertView.findViewById(R.id.ll_rang);
			holder.ll_half_all = (LinearLayout) convertView.findViewById(R.id.ll_half_all);
			holder.ll_total_scores = (LinearLayout) convertView.findViewById(R.id.ll_total_scores);
			holder.ll_wdl = (LinearLayout) convertView.findViewById(R.id.ll_wdl);
			holder.ll_scores = (LinearLayout) convertView.findViewById(R.id.ll_scores);
			holder.line_rang = convertView.findViewById(R.id.line_rang);
			holder.line_half_all = convertView.findViewById(R.id.line_half_all);
			holder.line_totla_scores = convertView.findViewById(R.id.line_totla_scores);
			holder.line_scores = convertView.findViewById(R.id.line_scores);
			holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
			convertView.setTag(holder);
		}

		// Views are recycled between header and data rows, so each branch sets background, colours
		// and visibility itself. The header reuses the first play row's text views as column
		// titles and passes 1 so only that block shows.
		if (position == 0) {
			holder.root_convertView.setBackgroundResource(R.color.holo_bule);
			holder.tv_match = (TextView) convertView.findViewById(R.id.tv_match);
			holder.tv_team_score.setText("场次 /比分");
			holder.tv_wdl.setText("玩法");
			holder.tv_wdl_options.setText("选项 [赔率]");
			holder.tv_wdl_award_sp.setText("彩果");
			holder.tv_team_score.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
			holder.tv_wdl.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
			holder.tv_wdl_options.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
			holder.tv_wdl_award_sp.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
			holder.tv_match.setVisibility(View.GONE);
			this.goneViewByDataSize(holder, 1);
		} else {

			holder.root_convertView.setBackgroundResource(R.color.white);

			// Position 1 maps to parentList index 0.
			List<JcOrderContentData> sameMatchList = parentList.get(position - 1);
			holder.tv_match.setVisibility(View.VISIBLE);

			// Resets the grey text colour because this view may last have been used as the header,
			// which set these to black.
			holder.tv_wdl.setTextColor(context.getResources().getColor(R.color.gray_a7a7a7));
			holder.tv_wdl_options.setTextColor(context.getResources().getColor(R.color.gray_a7a7a7));
			holder.tv_wdl_award_sp.setTextColor(context.getResources().getColor(R.color.gray_a7a7a7));

			// Text is filled before visibility is set; goneViewByDataSize shows the same number of
			// blocks that setviewContentByData filled.
			this.setviewContentByData(holder, sameMatchList);

			this.goneViewByDataSize(holder, sameMatchList.size());

			// The match line and team line come from the first entry, since every entry in the
			// group has the same MatchIssue.
			JcOrderContentData content = sameMatchList.get(0);

			String leafueName = "";
			// Keeps at most the first four characters of the league name; a shorter name is used
			// whole.
			if (content.LeagueName.length() >= 4) {
				leafueName = content.LeagueName.substring(0, 4);
			} else {
				leafueName = content.LeagueName;
			}

			holder.tv_match.setText(content.MatchNumber1 + content.MatchNumber2 + "  " + leafueName);

			String scores = "";
			// With no score yet, "vs" sits between the two team names.
			if (TextUtils.isEmpty(content.Scores)) {
				scores = "vs";
			} else {
				scores = content.Scores;
			}
			SpannableStringBuilder style = new SpannableStringBuilder();

			// When LotterId is "73" the guest team is written first and the home team last;
			// otherwise the home team comes first. The red span starts at the length of the first
			// team text and runs scores.length() characters. Example: a first team text of 3
			// characters and score "2:1" colours characters 3 to 6.
			if (content.LotterId.equals("73")) {
				String teamAndScore = Handler_String.subStrLength(content.GuestTeamName, 4) + scores + Handler_String.subStrLength(content.HomeTeamName, 4);
				style.append(teamAndScore);
				style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_d72d16)), Handler_String.subStrLength(content.GuestTeamName, 4).length(),
						Handler_String.subStrLength(content.GuestTeamName, 4).length() + scores.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				String teamAndScore = Handler_String.subStrLength(content.HomeTeamName, 4) + scores + Handler_String.subStrLength(content.GuestTeamName, 4);
				style.append(teamAndScore);
				style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_d72d16)), Handler_String.subStrLength(content.HomeTeamName, 4).length(),
						Handler_String.subStrLength(content.HomeTeamName, 4).length() + scores.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			holder.tv_team_score.setText(style);
		}

		return convertView;
	}

	private void setviewContentByData(ViewHolder holder, List<JcOrderContentData> sameMatchList) {

		// Entries fill the five fixed blocks by position: the first goes to the wdl block, then
		// rang, half_all, total_scores and scores. The block names do not decide which play goes
		// where. An empty group or one larger than five fills nothing.
		switch (sameMatchList.size()) {
		case 1:
			JcOrderContentData content0 = sameMatchList.get(0);
			this.setFirstRowData(holder, content0);
			break;
		case 2:
			content0 = sameMatchList.get(0);
			this.setFirstRowData(holder, content0);

			JcOrderContentData content1 = sameMatchList.get(1);
			this.setSecondRowData(holder, content1);
			break;
		case 3:
			content0 = sameMatchList.get(0);
			this.setFirstRowData(holder, content0);

			content1 = sameMatchList.get(1);
			this.setSecondRowData(holder, content1);

			JcOrderContentData content2 = sameMatchList.get(2);
			this.setThirdRowData(holder, content2);
			break;
		case 4:
			content0 = sameMatchList.get(0);
			this.setFirstRowData(holder, content0);

			content1 = sameMatchList.get(1);
			this.setSecondRowData(holder, content1);

			content2 = sameMatchList.get(2);
			this.setThirdRowData(holder, content2);

			JcOrderContentData content3 = sameMatchList.get(3);
			this.setForthRowData(holder, content3);
			break;
		case 5:
			content0 = sameMatchList.get(0);
			this.setFirstRowData(holder, content0);

			content1 = sameMatchList.get(1);
			this.setSecondRowData(holder, content1);

			content2 = sameMatchList.get(2);
			this.setThirdRowData(holder, content2);

			content3 = sameMatchList.get(3);
			this.setForthRowData(holder, content3);

			JcOrderContentData content4 = sameMatchList.get(4);
			this.setFifthRowData(holder, content4);
			break;

		default:
			break;
		}
	}

	private void setFifthRowData(ViewHolder holder, JcOrderContentData content) {
		// Renames LotteryName on the shared entry object itself, so the new name also applies in
		// setOptionData and on later redraws of the same entry.
		if (!StringUtils.isBlank(content.LotteryName) && "WDL".equals(content.RuleId))
			content.LotteryName = "让球";

		// A Hand of "0" shows the name alone. A Hand holding "-" is appended as is, so "-1" gives
		// name-1. Any other value gets a "+", so "1" gives name+1.
		if (content.Hand.equals("0")) {
			holder.tv_scores.setText(content.LotteryName);
		} else if (content.Hand.contains("-")) {
			holder.tv_scores.setText(content.LotteryName + content.Hand);
		} else {
			holder.tv_scores.setText(content.LotteryName + "+" + content.Hand);
		}

		this.setOptionData(holder.tv_scores_options, content);

		// An empty draw result shows "-" in the result column.
		if (TextUtils.isEmpty(content.MatchContentDrawResult)) {
			holder.tv_scores_award_sp.setText("-");
		} else {
			holder.tv_scores_award_sp.setText(content.MatchContentDrawResult);
		}
	}

	// Same logic as setFirstRowData, writing to the fourth (total_scores) block.
	private void setForthRowData(ViewHolder holder, JcOrderContentData content) {
		if (!StringUtils.isBlank(content.LotteryName) && "WDL".equals(content.RuleId))
			content.LotteryName = "让球";
		if (content.Hand.equals("0")) {
			holder.tv_total_scores.setText(content.LotteryName);
		} else if (content.Hand.contains("-")) {
			holder.tv_total_scores.setText(content.LotteryName + content.Hand);
		} else {
			holder.tv_total_scores.setText(content.LotteryName + "+" + content.Hand);
		}
		this.setOptionData(holder.tv_total_scores_options, content);
		if (TextUtils.isEmpty(content.MatchContentDrawResult)) {
			holder.tv_total_scores_award_sp.setText("-");
		} else {
			holder.tv_total_scores_award_sp.setText(content.MatchContentDrawResult);
		}
	}

	// Same logic as setFirstRowData, writing to the third (half_all) block.
	private void setThirdRowData(ViewHolder holder, JcOrderContentData content) {
		if (!StringUtils.isBlank(content.LotteryName) && "WDL".equals(content.RuleId))
			content.LotteryName = "让球";
		if (content.Hand.equals("0")) {
			holder.tv_half_all.setText(content.LotteryName);
		} else if (content.Hand.contains("-")) {
			holder.tv_half_all.setText(content.LotteryName + content.Hand);
		} else {
			holder.tv_half_all.setText(content.LotteryName + "+" + content.Hand);
		}
		this.setOptionData(holder.tv_half_all_options, content);
		if (TextUtils.isEmpty(content.MatchContentDrawResult)) {
			holder.tv_half_all_award_sp.setText("-");
		} else {
			holder.tv_half_all_award_sp.setText(content.MatchContentDrawResult);
		}
	}

	// Same logic as setFirstRowData, writing to the second (rang) block.
	private void setSecondRowData(ViewHolder holder, JcOrderContentData content) {
		if (!StringUtils.isBlank(content.LotteryName) && "WDL".equals(content.RuleId))
			content.LotteryName = "让球";
		if (content.Hand.equals("0")) {
			holder.tv_rang.setText(content.LotteryName);
		} else if (content.Hand.contains("-")) {
			holder.tv_rang.setText(content.LotteryName + content.Hand);
		} else {
			holder.tv_rang.setText(content.LotteryName + "+" + content.Hand);
		}
		this.setOptionData(holder.tv_rang_options, content);
		if (TextUtils.isEmpty(content.MatchContentDrawResult)) {
			holder.tv_rang_award_sp.setText("-");
		} else {
			holder.tv_rang_award_sp.setText(content.MatchContentDrawResult);
		}
	}

	// A "WDL" entry with a non-blank name is labelled 让球. The label gets the handicap appended
	// with its sign, the options go through setOptionData, and the result column shows
	// MatchContentDrawResult or "-".
	private void setFirstRowData(ViewHolder holder, JcOrderContentData content) {
		if (!StringUtils.isBlank(content.LotteryName) && "WDL".equals(content.RuleId))
			content.LotteryName = "让球";
		if (content.Hand.equals("0")) {
			holder.tv_wdl.setText(content.LotteryName);
		} else if (content.Hand.contains("-")) {
			holder.tv_wdl.setText(content.LotteryName + content.Hand);
		} else {
			holder.tv_wdl.setText(content.LotteryName + "+" + content.Hand);
		}

		this.setOptionData(holder.tv_wdl_options, content);

		if (TextUtils.isEmpty(content.MatchContentDrawResult)) {
			holder.tv_wdl_award_sp.setText("-");
		} else {
			holder.tv_wdl_award_sp.setText(content.MatchContentDrawResult);
		}
	}

	// Writes one line per OptionsAndSpPrint entry, in the map's iteration order. A line reads
	// key[odds], or just the key when the odds are empty or "-". When a draw result is set, the
	// line whose key equals it is recorded in startIndex and endIndex for red colouring. In that
	// case, option lines without odds become blank lines unless their key matches.
	private void setOptionData(TextView tv, JcOrderContentData content) {
		String options = "";
		int startIndex = 0;
		int endIndex = 0;
		Map<String, String> map = content.OptionsAndSpPrint;
		String key;
		for (Map.Entry<String, String> entry : map.entrySet()) {
			key = "";

			if (content.LotteryName.equals("让分胜负")) {
				// For 让分胜负 the first two characters of the key are dropped before display and
				// matching.
				key = entry.getKey().substring(2, entry.getKey().length());
			} else if (content.RuleId.equals("HFWDL")) {
				// For HFWDL a two-character key gets a dash between its characters, so "31"
				// becomes "3-1". Longer or shorter keys are kept as is.
				if (entry.getKey().length() == 2) {
					char[] tempChar = entry.getKey().toCharArray();
					StringBuffer sb = new StringBuffer();
					if (tempChar.length == 2) {
						sb.append(tempChar[0]).append("-").append(tempChar[1]);
						key = sb.toString();
					}
				} else {
					key = entry.getKey();
				}
			} else if (content.RuleId.equals("Goal")) {
				// Goal keys get 球 appended, so "2" becomes "2球", and the draw result must use the
				// same form to match.
				key = entry.getKey() + "球";
			} else {
				key = entry.getKey();
			}

			String value = entry.getValue();
			if (TextUtils.isEmpty(value) || "-".equals(value)) {
				if (TextUtils.isEmpty(content.MatchContentDrawResult)) {
					options += key + "\n";
				} else {
					if (key.equals(content.MatchContentDrawResult)) {
						// startIndex is the length before appending. endIndex is the length after
						// appending minus one, so the newline is left out of the span. Example:
						// after "A[1.5]\n" (7 chars), key "B" with "[2.0]" gives start 7 and end
						// 13, covering "B[2.0]".
						startIndex = options.length();
						options += (key + "\n");
						endIndex = options.length() - 1;
					} else {
						options += "\n";
					}
				}
			} else {
				if (TextUtils.isEmpty(content.MatchContentDrawResult)) {
					options += (key + "[" + value + "]\n");
				} else {
					if (key.equals(content.MatchContentDrawResult)) {
						startIndex = options.length();
						options += (key + "[" + value + "]\n");
						endIndex = options.length() - 1;
					} else {
						options += (key + "[" + value + "]\n");
					}
				}
			}
		}

		// Removes the newline that ends the last line.
		options = options.substring(0, options.length() - 1);
		// A match needs a non-empty key, so a matched line always leaves endIndex at 1 or more; 0
		// means no line matched and plain text is set.
		if (endIndex != 0) {
			SpannableStringBuilder styleOption = new SpannableStringBuilder();
			styleOption.append(options);
			styleOption.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_d72d16)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(styleOption);
		} else {
			tv.setText(options);
		}
	}

	// Shows the first itemCount row blocks with their paired separator lines and hides the rest.
	// The wdl block is never touched here. Counts outside 2 to 5 show nothing more. ll_content's
	// height is always reset to MATCH_PARENT afterwards.
	private void goneViewByDataSize(ViewHolder holder, int itemCount) {
		switch (itemCount) {
		case 5:
			show(holder.ll_rang, holder.line_half_all, holder.ll_total_scores, holder.line_totla_scores, holder.ll_half_all, holder.line_rang, holder.ll_scores, holder.line_scores);
			break;
		case 4:
			hide(holder.ll_scores, holder.line_scores);
			show(holder.ll_rang, holder.line_half_all, holder.ll_total_scores, holder.line_totla_scores, holder.ll_half_all, holder.line_rang);
			break;
		case 3:
			hide(holder.ll_scores, holder.ll_total_scores, holder.line_totla_scores, holder.line_scores);
			show(holder.ll_rang, holder.line_half_all, holder.ll_half_all, holder.line_rang);
			break;
		case 2:
			hide(holder.ll_scores, holder.ll_total_scores, holder.ll_half_all, holder.line_half_all, holder.line_totla_scores, holder.line_scores);
			show(holder.ll_rang, holder.line_rang);
			break;
		case 1:
			hide(holder.ll_scores, holder.ll_total_scores, holder.ll_half_all, holder.line_half_all, holder.line_totla_scores, holder.line_scores, holder.ll_rang, holder.line_rang);
		default:
			break;
		}

		// The cast requires ll_content to sit inside a LinearLayout parent.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ll_content.getLayoutParams();
		layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
		holder.ll_content.setLayoutParams(layoutParams);
	}

	// Caches the views of one inflated row: five groups of name, options and result text views,
	// one per row block, matching the five row setters, plus the four separator lines.
	public class ViewHolder {

		public RelativeLayout root_convertView;

		public LinearLayout ll_wdl;
		public LinearLayout ll_rang;
		public LinearLayout ll_half_all;
		public LinearLayout ll_total_scores;
		public LinearLayout ll_scores;

		public View line_rang;
		public View line_half_all;
		public View line_totla_scores;
		public View line_scores;

		public LinearLayout ll_content;

		public TextView tv_match;
		public TextView tv_team_score;
		public TextView tv_wdl;
		public TextView tv_wdl_options;
		public TextView tv_wdl_award_sp;

		public TextView tv_rang;
		public TextView tv_rang_options;
		public TextView tv_rang_award_sp;

		public TextView tv_half_all;
		public TextView tv_half_all_options;
		public TextView tv_half_all_award_sp;

		public TextView tv_total_scores;
		public TextView tv_total_scores_options;
		public TextView tv_total_scores_award_sp;

		public TextView tv_scores;
		public TextView tv_scores_options;
		public TextView tv_scores_award_sp;

	}

}
