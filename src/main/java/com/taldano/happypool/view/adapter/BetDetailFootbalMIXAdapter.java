/*
 * Shows one order's mixed football bets as a list with a header row at position 0 and one row per
 * match issue after it. The constructor groups the flat bet list by match issue into parentList,
 * in the order of matchIssueList. getView builds the header, or takes the group for position - 1
 * and fills up to five stacked play rows, one bet per row in group order. goneViewByDataSize then
 * hides the rows the group does not use. A bet's options are listed with their odds, and the entry
 * equal to the draw result is coloured red.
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
 * 注单详情-足球混合
 */
public class BetDetailFootbalMIXAdapter extends GGBaseAdapter {
	// 是否为o2o
	private boolean isO2O = false;
	/**
	 * Sets the order of the data rows: issue i is shown at list position i + 1, and parentList
	 * holds its bets at the same index i.
	 */
	private List<String> matchIssueList;
	/**
	 * One group per entry of matchIssueList, at the same index. It is built only in the
	 * constructor, so later changes to the bet list do not reach it.
	 */
	private List<List<JcOrderContentData>> parentList;

	public BetDetailFootbalMIXAdapter(List list, Context context,
			List<String> matchIssueList, boolean iso2o) {
		super(list, context);
		this.isO2O = iso2o;
		this.matchIssueList = matchIssueList;
		// getView reads parentList, so the grouping must finish here before the list is shown.
		// getCount reads matchIssueList's size directly, so parentList must keep one entry per
		// issue.
		sortMatch();
	}

	@Override
	public int getCount() {
		// One extra row for the header at position 0; for example 3 match issues give 4 rows, at
		// positions 0 to 3.
		return matchIssueList.size() + 1;
	}

	/**
	 * Scans the whole bet list once per issue and keeps list order inside each group. A bet whose
	 * MatchIssue is in no entry of matchIssueList lands in no group. An issue with no bets gets an
	 * empty group, and a repeated issue gets a repeated group.
	 */
	@SuppressWarnings("unchecked")
	private void sortMatch() {
		// 按场次把投注内容分组
		parentList = new ArrayList<List<JcOrderContentData>>(); // 父数组
		for (String matchIssue : matchIssueList) {
			List<JcOrderContentData> sameMatch = new ArrayList<JcOrderContentData>(); // 子数组
			for (int j = 0; j < list.size(); j++) {
				JcOrderContentData content = (JcOrderContentData) list.get(j);
				// equals is called on the issue string, so a bet with a null MatchIssue just fails
				// to match.
				if (matchIssue.equals(content.MatchIssue)) {
					sameMatch.add((JcOrderContentData) list.get(j));
				}
			}
			parentList.add(sameMatch);
		}
	}

	/**
	 * Caches the views of one row. The five play rows come in a fixed order (wdl, rang, half_all,
	 * total_scores, scores), each with a play label, an options text and a result text. The line_*
	 * separators above rows two to five are hidden together with their rows.
	 */
	public class ViewHolder {
		public RelativeLayout root_convertView;
		public TextView tv_match;
		public TextView tv_team_score;
		public LinearLayout ll_wdl;
		public TextView tv_wdl;// 玩法
		public TextView tv_wdl_options;// 选项
		public TextView tv_wdl_award_sp;// 彩果

		public LinearLayout ll_rang;
		public TextView tv_rang;// 玩法
		public TextView tv_rang_options;// 选项
		public TextView tv_rang_award_sp;// 彩果

		public LinearLayout ll_half_all;
		public TextView tv_half_all;// 玩法
		public TextView tv_half_all_options;// 选项
		public TextView tv_half_all_award_sp;// 彩果

		public LinearLayout ll_total_scores;
		public TextView tv_total_scores;// 玩法
		public TextView tv_total_scores_options;// 选项
		public TextView tv_total_scores_award_sp;// 彩果

		public LinearLayout ll_scores;
		public TextView tv_scores;// 玩法
		public TextView tv_scores_options;// 选项
		public TextView tv_scores_award_sp;// 彩果

		public View line_rang;
		public View line_half_all;
		public View line_totla_scores;
		public View line_scores;

		public LinearLayout ll_content;
	}

	/**
	 * Either reuses the holder stored as the view's tag or inflates the layout and looks up every
	 * view once. It then fills the row as the header or as a match group.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView != null) {
			// A recycled view may last have shown the header or a different group, so both
			// branches below reset background, colours and visibility rather than rely on the
			// inflated defaults.
			holder = (ViewHolder) convertView.getTag(); // 重用holder
		} else {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.bet_detail_football_sports_mix_item, null);

			holder.root_convertView = (RelativeLayout) convertView
					.findViewById(R.id.root_convertView);
			holder.tv_match = (TextView) convertView.findViewById(R.id.tv_match);

			holder.tv_team_score = (TextView) convertView
					.findViewById(R.id.tv_team_score);
			holder.tv_wdl = (TextView) convertView.findViewById(R.id.tv_wdl);
			holder.tv_wdl_options = (TextView) convertView
					.findViewById(R.id.tv_wdl_options);
			holder.tv_wdl_award_sp = (TextView) convertView
					.findViewById(R.id.tv_wdl_award_sp);

			holder.tv_rang = (TextView) convertView.findViewById(R.id.tv_rang);
			holder.tv_rang_options = (TextView) convertView
					.findViewById(R.id.tv_rang_options);
			holder.tv_rang_award_sp = (TextView) convertView
					.findViewById(R.id.tv_rang_award_sp);

			holder.tv_half_all = (TextView) convertView
					.findViewById(R.id.tv_half_all);
			holder.tv_half_all_options = (TextView) convertView
					.findViewById(R.id.tv_half_all_options);
			holder.tv_half_all_award_sp = (TextView) convertView
					.findViewById(R.id.tv_half_all_award_sp);

			holder.tv_total_scores = (TextView) convertView
					.findViewById(R.id.tv_total_scores);
			holder.tv_total_scores_options = (TextView) convertView
					.findViewById(R.id.tv_total_scores_options);
			holder.tv_total_scores_award_sp = (TextView) convertView
					.findViewById(R.id.tv_total_scores_award_sp);

			holder.tv_scores = (TextView) convertView
					.findViewById(R.id.tv_scores);
			holder.tv_scores_options = (TextView) convertView
					.findViewById(R.id.tv_scores_options);
			holder.tv_scores_award_sp = (TextView) convertView
					.findViewById(R.id.tv_scores_award_sp);

			holder.ll_wdl = (LinearLayout) convertView.findViewById(R.id.ll_wdl);
			holder.ll_rang = (LinearLayout) convertView
					.findViewById(R.id.ll_rang);
			holder.ll_half_all = (LinearLayout) convertView
					.findViewById(R.id.ll_half_all);
			holder.ll_total_scores = (LinearLayout) convertView
					.findViewById(R.id.ll_total_scores);
			holder.ll_wdl = (LinearLayout) convertView.findViewById(R.id.ll_wdl);
			holder.ll_scores = (LinearLayout) convertView
					.findViewById(R.id.ll_scores);

			holder.line_rang = convertView.findViewById(R.id.line_rang);
			holder.line_half_all = convertView.findViewById(R.id.line_half_all);
			holder.line_totla_scores = convertView
					.findViewById(R.id.line_totla_scores);

			holder.line_scores = convertView.findViewById(R.id.line_scores);
			holder.ll_content = (LinearLayout) convertView
					.findViewById(R.id.ll_content);
			convertView.setTag(holder); // 将holder存起来，给下一次用
		}

		// Position 0 is the header: fixed column texts in dark colour on the header background,
		// with the match label hidden.
		if (position == 0) {
			holder.root_convertView.setBackgroundResource(R.color.holo_bule);
			holder.tv_match = (TextView) convertView.findViewById(R.id.tv_match);

			holder.tv_team_score.setText("\u573a\u6b21 /\u6bd4\u5206");
			holder.tv_wdl.setText("\u73a9\u6cd5");
			// isO2O chooses which of two fixed texts heads the options column.
			if (isO2O) {
				holder.tv_wdl_options.setText("\u9009\u9879");
			} else {
				holder.tv_wdl_options.setText("\u9009\u9879 [\u8d54\u7387]");
			}

			holder.tv_wdl_award_sp.setText("\u5f69\u679c");

			holder.tv_team_score.setTextColor(context.getResources().getColor(
					R.color.black_2a2a2a));
			holder.tv_wdl.setTextColor(context.getResources().getColor(
					R.color.black_2a2a2a));
			holder.tv_wdl_options.setTextColor(context.getResources().getColor(
					R.color.black_2a2a2a));
			holder.tv_wdl_award_sp.setTextColor(context.getResources()
					.getColor(R.color.black_2a2a2a));

			holder.tv_match.setVisibility(View.GONE);

			// Passing 1 leaves only the first play row visible, so the header is laid out like a
			// match with a single bet.
			goneViewByDataSize(holder, 1);
		} else {

			holder.root_convertView.setBackgroundResource(R.color.white);
			// 复用的表头行会隐藏场次
			holder.tv_match.setVisibility(View.VISIBLE);
			// The header shifts data rows down by one, so position 3 reads group 2.
			List<JcOrderContentData> sameMatchList = parentList.get(position - 1);

			// Restores the colours the header branch set, for views recycled from it.
			holder.tv_wdl.setTextColor(context.getResources().getColor(
					R.color.black_2a2a2a));
			holder.tv_wdl_options.setTextColor(context.getResources().getColor(
					R.color.gray_a7a7a7));
			holder.tv_wdl_award_sp.setTextColor(context.getResources()
					.getColor(R.color.gray_a7a7a7));

			// Rows past the group size keep text from an earlier binding, but goneViewByDataSize
			// hides them next.
			setviewContentByData(holder, sameMatchList);

			goneViewByDataSize(holder, sameMatchList.size());

			// All bets in a group share one issue, so the match label and team line come from the
			// first one; the group must not be empty.
			JcOrderContentData content = sameMatchList.get(0);
			String leafueName = "";
			// Keeps at most the first four characters of the league name; for example "ABCDEF"
			// becomes "ABCD", and a shorter name is used whole.
			if (content.LeagueName.length() >= 4) {
				leafueName = content.LeagueName.substring(0, 4);
			} else {
				leafueName = content.LeagueName;
			}
			holder.tv_match.setText(content.MatchNumber1 + content.MatchNumber2
					+ "  " + leafueName);

			String scores = "";
			// A match with no score yet shows "vs" between the team names.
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
			// Colours only the score part. It starts at the length of the shortened home name and
			// runs for scores.length(). For example, a home part "AB" with scores "2:1" colours
			// characters 2 to 5.
			style.setSpan(
					new ForegroundColorSpan(context.getResources().getColor(
							R.color.red_d72d16)), Handler_String.subStrLength(
							content.HomeTeamName, 4).length(),
					Handler_String.subStrLength(content.HomeTeamName, 4)
							.length() + scores.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			holder.tv_team_score.setText(style);

		}

		return convertView;
	}

	/**
	 * The nth bet of the group fills the nth play row, and each case repeats the smaller ones, so
	 * size 3 fills rows one to three. A size of 0 or more than 5 reaches default and sets no row
	 * text.
	 */
	private void setviewContentByData(final ViewHolder holder,
			List<JcOrderContentData> sameMatchList) {
		switch (sameMatchList.size()) {
		case 1:

			JcOrderContentData content0 = sameMatchList.get(0);

			setFirstRowData(holder, content0);

			break;
		case 2:
			content0 = sameMatchList.get(0);
			setFirstRowData(holder, content0);
			JcOrderContentData content1 = sameMatchList.get(1);
			setSecondRowData(holder, content1);

			break;
		case 3:
			content0 = sameMatchList.get(0);

			setFirstRowData(holder, content0);
			content1 = sameMatchList.get(1);
			setSecondRowData(holder, content1);

			JcOrderContentData content2 = sameMatchList.get(2);
			setThirdRowData(holder, content2);

			break;
		case 4:
			content0 = sameMatchList.get(0);
			setFirstRowData(holder, content0);
			content1 = sameMatchList.get(1);
			setSecondRowData(holder, content1);
			content2 = sameMatchList.get(2);
			setThirdRowData(holder, content2);

			JcOrderContentData content3 = sameMatchList.get(3);
			setForthRowData(holder, content3);

			break;
		case 5:
			content0 = sameMatchList.get(0);
			setFirstRowData(holder, content0);
			content1 = sameMatchList.get(1);
			setSecondRowData(holder, content1);
			content2 = sameMatchList.get(2);
			setThirdRowData(holder, content2);

			content3 = sameMatchList.get(3);
			setForthRowData(holder, content3);

			JcOrderContentData content4 = sameMatchList.get(4);
			setFifthRowData(holder, content4);

			break;

		default:
			break;
		}

	}

	/**
	 * Fills the fifth play row the same way setFirstRowData fills the first, without the WDL
	 * rename.
	 */
	private void setFifthRowData(ViewHolder holder, JcOrderContentData content) {
		if (content.Hand.equals("0")) {
			holder.tv_scores.setText(content.LotteryName);
		} else {
			if (content.Hand.contains("-")) {
				holder.tv_scores.setText(content.LotteryName + content.Hand);
			} else {
				holder.tv_scores.setText(content.LotteryName + "+" + content.Hand);
			}
		}
		setOptionData(holder.tv_scores_options, content);

		if (TextUtils.isEmpty(content.MatchContentDrawResult)) {
			holder.tv_scores_award_sp.setText("-");
		} else {
			holder.tv_scores_award_sp.setText(content.MatchContentDrawResult);
		}
	}

	/**
	 * Fills the fourth play row: label with handicap, options with odds, and the draw result or
	 * "-".
	 */
	private void setForthRowData(ViewHolder holder, JcOrderContentData content) {
		if (content.Hand.equals("0")) {
			holder.tv_total_scores.setText(content.LotteryName);
		} else {
			if (content.Hand.contains("-")) {
				holder.tv_total_scores.setText(content.LotteryName + content.Hand);
			} else {
				holder.tv_total_scores.setText(content.LotteryName + "+"
						+ content.Hand);
			}

		}

		setOptionData(holder.tv_total_scores_options, content);
		if (TextUtils.isEmpty(content.MatchContentDrawResult)) {
			holder.tv_total_scores_award_sp.setText("-");
		} else {
			holder.tv_total_scores_award_sp.setText(content.MatchContentDrawResult);
		}
	}

	/**
	 * Fills the third play row the same way as the other row setters.
	 */
	private void setThirdRowData(ViewHolder holder, JcOrderContentData content) {
		if (content.Hand.equals("0")) {
			holder.tv_half_all.setText(content.LotteryName);
		} else {
			if (content.Hand.contains("-")) {
				holder.tv_half_all.setText(content.LotteryName + content.Hand);
			} else {
				holder.tv_half_all.setText(content.LotteryName + "+" + content.Hand);
			}

		}

		setOptionData(holder.tv_half_all_options, content);
		if (TextUtils.isEmpty(content.MatchContentDrawResult)) {
			holder.tv_half_all_award_sp.setText("-");
		} else {
			holder.tv_half_all_award_sp.setText(content.MatchContentDrawResult);
		}

	}

	/**
	 * Fills the second play row the same way as the other row setters.
	 */
	private void setSecondRowData(ViewHolder holder, JcOrderContentData content0) {
		if (content0.Hand.equals("0")) {
			holder.tv_rang.setText(content0.LotteryName);
		} else {
			if (content0.Hand.contains("-")) {
				holder.tv_rang.setText(content0.LotteryName + content0.Hand);
			} else {
				holder.tv_rang.setText(content0.LotteryName + "+" + content0.Hand);
			}

		}
		setOptionData(holder.tv_rang_options, content0);
		if (TextUtils.isEmpty(content0.MatchContentDrawResult)) {
			holder.tv_rang_award_sp.setText("-");
		} else {
			holder.tv_rang_award_sp.setText(content0.MatchContentDrawResult);
		}
	}

	/**
	 * Builds the first row's label from LotteryName and Hand, its options through setOptionData,
	 * and its result from MatchContentDrawResult.
	 */
	private void setFirstRowData(final ViewHolder holder,
			final JcOrderContentData content0) {
		// When RuleId is "WDL" and LotteryName is not blank, a fixed text replaces LotteryName on
		// the data object itself, so the new value stays on that bet after this call.
		if (!StringUtils.isBlank(content0.LotteryName)
				&& "WDL".equals(content0.RuleId)) {
			content0.LotteryName = "\u8ba9\u7403";
		}
		// Hand "0" shows the name alone. A negative Hand such as "-1" is appended as is, and any
		// other value gets a "+" first, so "1" shows as name+1. Hand must not be null.
		if (content0.Hand.equals("0")) {
			holder.tv_wdl.setText(content0.LotteryName);
		} else {
			if (content0.Hand.contains("-")) {
				holder.tv_wdl.setText(content0.LotteryName + content0.Hand);
			} else {
				holder.tv_wdl.setText(content0.LotteryName + "+" + content0.Hand);
			}

		}
		setOptionData(holder.tv_wdl_options, content0);

		// With no draw result yet, the result column shows "-".
		if (TextUtils.isEmpty(content0.MatchContentDrawResult)) {
			holder.tv_wdl_award_sp.setText("-");
		} else {
			holder.tv_wdl_award_sp.setText(content0.MatchContentDrawResult);
		}
	}

	/**
	 * Joins every option as key[odds] plus a newline, in the map's iteration order, and records
	 * where the winning entry sits. For example, with entries 3→1.50 and 1→3.20 and draw result
	 * "1", the first entry makes length 8, so start = 8. After the second entry the length is 16,
	 * so end = 15. Removing the last newline leaves 15 characters, and characters 8 to 15,
	 * "1[3.20]", are coloured red.
	 */
	private void setOptionData(TextView tv, JcOrderContentData content) {
		int start = 0;
		int end = 0;
		String options = "";
		Map<String, String> map = content.OptionsAndSpPrint;
		for (Map.Entry<String, String> entry : map.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			// Only an exact key match with a non-empty draw result is marked. Map keys are unique,
			// so at most one entry is marked.
			if (!TextUtils.isEmpty(content.MatchContentDrawResult)) {
				if (key.equals(content.MatchContentDrawResult)) {
					start = options.length();
					options += key + "[" + value + "]\n";
					end = options.length() - 1;
				} else {
					options += key + "[" + value + "]\n";
				}
			} else {
				options += key + "[" + value + "]\n";
			}
		}

		// Drops the trailing newline; this needs at least one entry in OptionsAndSpPrint, since an
		// empty map leaves options empty.
		options = options.substring(0, options.length() - 1);
		// end stays 0 unless an entry matched, because a matched entry adds at least "k[v]\n" and
		// so end is above 0 even when start is 0.
		if (end != 0) {
			SpannableStringBuilder styleOption = new SpannableStringBuilder();
			styleOption.append(options);
			styleOption.setSpan(
					new ForegroundColorSpan(context.getResources().getColor(
							R.color.red_d72d16)), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(styleOption);

		} else {
			tv.setText(options);
		}

	}

	/**
	 * Makes every play row and separator visible, then hides the rows past size, so a recycled row
	 * never keeps an earlier group's hidden rows. Size 2 keeps the wdl and rang rows, for example.
	 */
	private void goneViewByDataSize(ViewHolder holder, int size) {
		// 复用的行可能已隐藏部分玩法，先全部显示
		holder.ll_scores.setVisibility(View.VISIBLE);
		holder.ll_total_scores.setVisibility(View.VISIBLE);
		holder.ll_half_all.setVisibility(View.VISIBLE);
		holder.ll_rang.setVisibility(View.VISIBLE);
		holder.line_rang.setVisibility(View.VISIBLE);
		holder.line_half_all.setVisibility(View.VISIBLE);
		holder.line_totla_scores.setVisibility(View.VISIBLE);
		holder.line_scores.setVisibility(View.VISIBLE);
		switch (size) {
		case 1:

			holder.ll_scores.setVisibility(View.GONE);
			holder.ll_total_scores.setVisibility(View.GONE);
			holder.ll_half_all.setVisibility(View.GONE);
			holder.ll_rang.setVisibility(View.GONE);

			holder.line_rang.setVisibility(View.GONE);
			holder.line_half_all.setVisibility(View.GONE);
			holder.line_totla_scores.setVisibility(View.GONE);
			holder.line_scores.setVisibility(View.GONE);
			// Only the one-row case changes ll_content's height, setting it to fill the parent.
			// The other sizes leave the height as the view last had it.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ll_content
					.getLayoutParams(); // 取ll_content当前的布局参数
			layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;// 高度设为填充父布局
			holder.ll_content.setLayoutParams(layoutParams); // 应用布局参数
			break;
		case 2:

			holder.ll_scores.setVisibility(View.GONE);
			holder.ll_total_scores.setVisibility(View.GONE);
			holder.ll_half_all.setVisibility(View.GONE);

			holder.line_half_all.setVisibility(View.GONE);
			holder.line_totla_scores.setVisibility(View.GONE);
			holder.line_scores.setVisibility(View.GONE);

			break;
		case 3:
			holder.ll_scores.setVisibility(View.GONE);
			holder.ll_total_scores.setVisibility(View.GONE);
			holder.line_totla_scores.setVisibility(View.GONE);
			holder.line_scores.setVisibility(View.GONE);
			break;
		case 4:

			holder.ll_scores.setVisibility(View.GONE);
			holder.line_scores.setVisibility(View.GONE);
			break;
		// Size 5 or any other value keeps all five rows and separators visible.
		default:
			break;
		}
	}
}
