/*
 * Builds a two-part table of football handicap win/draw/lose bet picks: the constructor inserts a
 * header row at index 0 of the list it is given, and getView draws that row as column titles and
 * every later row as one match. Each match row shows a match label, team names around a
 * highlighted score, the picked options with their odds, and the drawn result. The row views are
 * recycled through a ViewHolder kept in the view's tag, so each branch of getView has to set the
 * views it shows again rather than trust what a previous row left behind.
 */
package com.taldano.happypool.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
 * @描述 投注详情—竞彩足球—让球胜平负
 */

@SuppressLint("ResourceAsColor")
public class BetDetailFootballWDLAdapter extends GGBaseAdapter {

    /**
     * The caller's list itself grows by one, so each data item moves up one index and getView
     * depends on position 0 being this header; an unmodifiable list would throw on add.
     */
    public BetDetailFootballWDLAdapter(List list, Context context) {
        super(list, context);
        JcOrderContentData tabDesc = new JcOrderContentData();
        // These fields carry column titles here rather than match data: getView puts MatchNumber
        // in the team/score column, Hand in the handicap column, matchTeams in the options column
        // and Options in the result column.
        tabDesc.MatchNumber = "场次 /比分";
        tabDesc.Hand = "让球";
        tabDesc.matchTeams = "选项 [赔率]";
        tabDesc.Options = "彩果";
        list.add(0, tabDesc);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already holds its ViewHolder in its tag, so the child lookups below run
        // only once per inflated view.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.bet_detail_dc_wl_item, null);
            holder.tv_match = (TextView) convertView.findViewById(R.id.tv_match);
            holder.tv_team_score = (TextView) convertView.findViewById(R.id.tv_team_score);
            holder.root_convertView = (RelativeLayout) convertView.findViewById(R.id.root_convertView);
            holder.tv_rang = (TextView) convertView.findViewById(R.id.tv_rang);
            holder.tv_options = (TextView) convertView.findViewById(R.id.tv_options);
            holder.tv_award_sp = (TextView) convertView.findViewById(R.id.tv_award_sp);
            convertView.setTag(holder);
        }

        JcOrderContentData orderContentData = (JcOrderContentData) list.get(position);
        // The header is told apart only by its position, which holds because the constructor
        // inserted it at index 0.
        if (position == 0) {
            holder.root_convertView.setBackgroundResource(R.color.holo_bule);
            holder.tv_match.setVisibility(View.GONE);
            holder.tv_team_score.setText(orderContentData.MatchNumber);
            holder.tv_rang.setText(orderContentData.Hand);
            holder.tv_award_sp.setText(orderContentData.Options);
            holder.tv_options.setText(orderContentData.matchTeams);
            holder.tv_team_score.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
            holder.tv_rang.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
            holder.tv_options.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
            holder.tv_award_sp.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
        } else {
            holder.root_convertView.setBackgroundResource(R.color.white);
            // a recycled header view has the match line hidden
            holder.tv_match.setVisibility(View.VISIBLE);
            holder.tv_rang.setTextColor(context.getResources().getColor(R.color.gray_a7a7a7));
            holder.tv_options.setTextColor(context.getResources().getColor(R.color.gray_a7a7a7));
            holder.tv_award_sp.setTextColor(context.getResources().getColor(R.color.gray_a7a7a7));
            String leafueName;
            // The league name is cut to at most four characters; a name of "Premier League" shows
            // as "Prem", and shorter names are kept whole.
            if (orderContentData.LeagueName.length() >= 4) {
                leafueName = orderContentData.LeagueName.substring(0, 4);
            } else {
                leafueName = orderContentData.LeagueName;
            }
            String match = orderContentData.MatchNumber1 + orderContentData.MatchNumber2 + "  " + leafueName;
            holder.tv_match.setText(match);
            // A handicap that is non-empty and has no minus sign gets a plus sign, so "1" shows as
            // "+1", while "-1" and an empty value are shown as they are.
            if (!orderContentData.Hand.contains("-") && !TextUtils.isEmpty(orderContentData.Hand)) {
                holder.tv_rang.setText("+" + orderContentData.Hand);
            } else {
                holder.tv_rang.setText(orderContentData.Hand);
            }
            /**
             * 主队vs客队的显示
             */
            String scores;
            // When there is no score yet, "vs" sits between the team names and takes the red
            // colour instead.
            if (TextUtils.isEmpty(orderContentData.Scores)) {
                scores = "vs";
            } else {
                scores = orderContentData.Scores;
            }
            String teamAndScore = Handler_String.subStrLength(orderContentData.HomeTeamName, 4) + scores + Handler_String.subStrLength(
                    orderContentData.GuestTeamName, 4);
            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(teamAndScore);
            // The span starts right after the shortened home name and runs for exactly
            // scores.length(), so only the score or "vs" turns red; with a four-character home
            // name and a score of "2:1" it covers [4, 7).
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_d72d16)),
                    Handler_String.subStrLength(orderContentData.HomeTeamName, 4).length(),
                    Handler_String.subStrLength(orderContentData.HomeTeamName, 4).length() + scores.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_team_score.setText(style);
            /**
             * 选项＋赔率的显示
             */
            String options = "";
            int startIndex = 0;
            int endIndex = 0;
            Map<String, String> optionsAndSpPrint = orderContentData.OptionsAndSpPrint;
            // Each entry adds one line, either "key[value]" or just "key" when the odds are empty
            // or "-". The line whose key equals MatchContentDrawResult is recorded, with endIndex
            // left before its newline. For example, entries W→1.85 and D→"-" with the result D
            // give "W[1.85]\nD\n", start 8 and end 9. Lines follow the map's iteration order.
            for (Map.Entry<String, String> entry : optionsAndSpPrint.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (TextUtils.isEmpty(value) || "-".equals(value)) {
                    if (!TextUtils.isEmpty(orderContentData.MatchContentDrawResult)) {
                        if (key.equals(orderContentData.MatchContentDrawResult)) {
                            startIndex = options.length();
                            options = options + key + "\n";
                            endIndex = options.length() - 1;
                        } else {
                            options = options + key + "\n";
                        }
                    } else {
                        options = options + key + "\n";
                    }
                } else {
                    if (!TextUtils.isEmpty(orderContentData.MatchContentDrawResult)) {
                        if (key.equals(orderContentData.MatchContentDrawResult)) {
                            startIndex = options.length();
                            options = options + key + "[" + value + "]" + "\n";
                            endIndex = options.length() - 1;
                        } else {
                            options = options + key + "[" + value + "]" + "\n";
                        }
                    } else {
                        options = options + key + "[" + value + "]" + "\n";
                    }
                }
            }
            // This removes the trailing newline of the last line. With an empty map, options is
            // "", and substring(0, -1) throws StringIndexOutOfBoundsException.
            options = options.substring(0, options.length() - 1);
            // endIndex stays 0 until some key matches the drawn result, so a value of 0 means
            // there is no line to colour.
            if (endIndex != 0) {
                SpannableStringBuilder styleOption = new SpannableStringBuilder();
                styleOption.append(options);
                styleOption.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.red_d72d16)),
                        startIndex,
                        endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_options.setText(styleOption);
            } else {
                holder.tv_options.setText(options);
            }
            // "-" fills the result column until a draw result exists.
            if (TextUtils.isEmpty(orderContentData.MatchContentDrawResult)) {
                holder.tv_award_sp.setText("-");
            } else {
                holder.tv_award_sp.setText(orderContentData.MatchContentDrawResult);
            }
        }

        return convertView;
    }

    /**
     * Caches a row's child views; it is stored as the inflated view's tag, and getView reads it
     * back from there.
     */
    public class ViewHolder {
        public TextView tv_match;
        public TextView tv_team_score;
        public RelativeLayout root_convertView;
        public TextView tv_rang;
        public TextView tv_options;
        public TextView tv_award_sp;
    }
}
