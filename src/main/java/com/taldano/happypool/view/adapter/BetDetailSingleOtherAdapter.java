/*
 * Builds the rows of a list of single-match bet details, with a column header row at the top. The
 * constructor puts a label-only record at index 0 of the list it is given, so getView always
 * treats position 0 as the header and every later position as a match. A match row shows the match
 * number and league, the team names with the score or "vs" in red, one line per chosen option with
 * the drawn option in red, and the draw result with its SP. Row views are reused through a
 * ViewHolder kept in each view's tag.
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
 * 其他单关适配器
 */
@SuppressLint("ResourceAsColor")
public class BetDetailSingleOtherAdapter extends GGBaseAdapter
{

    /**
     * Inserts the header record at index 0 of the passed list itself, so the caller's list grows
     * by one and real matches start at position 1. Its MatchNumber, matchTeams and Options fields
     * hold column labels, not match data.
     */
    public BetDetailSingleOtherAdapter(List list, Context context)
    {
        super(list, context);

        JcOrderContentData jcOrderContentData = new JcOrderContentData();
        jcOrderContentData.MatchNumber="场次 /比分";
        jcOrderContentData.matchTeams="选项 ";
        jcOrderContentData.Options="彩果/SP";
        list.add(0, jcOrderContentData);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        JcOrderContentData jcOrderContentData;
        // A reused view keeps the text, colours and visibility set by whichever row used it last,
        // so the branches below set these again for the current row.
        if (convertView != null)
        {
            holder = (ViewHolder) convertView.getTag();
        } else
        {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.bet_detail_dc_other_item, null);
            holder.root_convertView = (RelativeLayout) convertView.findViewById(R.id.root_convertView);
            holder.tv_match = (TextView) convertView.findViewById(R.id.tv_match);
            holder.tv_team_score = (TextView) convertView.findViewById(R.id.tv_team_score);
            holder.tv_options = (TextView) convertView.findViewById(R.id.tv_options);
            holder.tv_award_sp = (TextView) convertView.findViewById(R.id.tv_award_sp);

            convertView.setTag(holder);

        }
        jcOrderContentData = (JcOrderContentData) list.get(position);

        // Header row: the label stored in MatchNumber goes in the team/score column, matchTeams in
        // the options column and Options in the result/SP column, and the match-info line is
        // hidden.
        if (position == 0)
        {
            //第一行是描述
            holder.root_convertView.setBackgroundResource(R.color.holo_bule);
            holder.tv_team_score.setText(jcOrderContentData.MatchNumber);
            holder.tv_match.setVisibility(View.GONE);
            holder.tv_options.setText(jcOrderContentData.matchTeams);
            holder.tv_award_sp.setText(jcOrderContentData.Options);

            holder.tv_team_score.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
            holder.tv_options.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
            holder.tv_award_sp.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));

        } else
        {
            holder.root_convertView.setBackgroundResource(R.color.white);
            // Shows the match-info line again, since a reused header view left it GONE.
            holder.tv_match.setVisibility(View.VISIBLE);
            holder.tv_options.setTextColor(context.getResources().getColor(R.color.gray_a7a7a7));
            holder.tv_award_sp.setTextColor(context.getResources().getColor(R.color.gray_a7a7a7));
            holder.tv_match.setTextColor(context.getResources().getColor(R.color.gray_a7a7a7));
            //比赛联赛 场次信息
            String leafueName = "";
            // Keeps at most the first 4 characters of the league name: a 6-character name is cut
            // to 4, a 3-character name is kept whole.
            if (jcOrderContentData.LeagueName.length() >= 4) leafueName = jcOrderContentData.LeagueName.substring(0, 4);
            else leafueName = jcOrderContentData.LeagueName;
            String matchInfo = jcOrderContentData.MatchNumber1 + jcOrderContentData.MatchNumber2 + "  " + leafueName;
            holder.tv_match.setText(matchInfo);

            //比分
            String scores = "";
            // With no score yet, "vs" sits between the two team names.
            if (TextUtils.isEmpty(jcOrderContentData.Scores)) scores = "vs";
            else scores = jcOrderContentData.Scores;
            //球队对阵名  比分
            String teamAndScore = Handler_String.subStrLength(jcOrderContentData.HomeTeamName, 4) + scores
                    + Handler_String.subStrLength(jcOrderContentData.GuestTeamName, 4);

            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(teamAndScore);
            // The red span starts at the length of the shortened home name and ends after the
            // score text, so only the score or "vs" turns red. Because the text is built from the
            // same Handler_String.subStrLength call, the offsets line up: a 2-character home name
            // and score "2:1" give the span [2, 5).
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_d72d16)), Handler_String.subStrLength(jcOrderContentData.HomeTeamName, 4).length(), Handler_String.subStrLength(jcOrderContentData.HomeTeamName, 4).length() + scores.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_team_score.setText(style);               //球队对阵名

            //玩法
            String options = "";
            Map<String, String> maps = jcOrderContentData.OptionsAndSpPrint;
            // _start and _end mark the drawn option's line inside the joined text. Example: keys
            // "胜" then "平" with draw result "平": after "胜\n" the length is 2, so _start = 2, the
            // text becomes "胜\n平\n" (length 4) and _end = 3, which covers "平" but not its newline.
            int _start = 0;
            int _end = 0;
            //设置开奖结果标红
            for (Map.Entry<String, String> en : maps.entrySet())
            {
                String key = en.getKey();
                String val_sp = en.getValue();
                if (!TextUtils.isEmpty(jcOrderContentData.MatchContentDrawResult))
                {
                    if (key.equals(jcOrderContentData.MatchContentDrawResult))
                    {
                        _start = options.length();
                        options = options + key.trim() + "\n";
                        _end = options.length() - 1;
                    } else
                    {
                        options = options + key.trim() + "\n";
                    }
                } else
                {
                    options = options + key.trim() + "\n";
                }
            }
            // Drops the newline after the last option and trims the result.
            options = options.substring(0, options.length() - 1).trim();

            // _end stays 0 unless some option key matched the draw result, so the red span is only
            // applied in that case. Flag 33 has the same value as
            // Spannable.SPAN_EXCLUSIVE_EXCLUSIVE.
            if (_end != 0)
            {
                SpannableStringBuilder style1 = new SpannableStringBuilder();
                style1.append(options);
                style1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_d72d16)), _start, _end, 33);
                holder.tv_options.setText(style1);               //设置玩法
            } else
            {
                holder.tv_options.setText(options);               //设置玩法
            }

            // Before a result is known, both values show "-". After that, the result and the Sp
            // value (formatted by Handler_String.subString2decimal) go on two lines.
            if (TextUtils.isEmpty(jcOrderContentData.MatchContentDrawResult))
            {
                holder.tv_award_sp.setText("彩果:-\r\nSP:-");                     //彩果 sp
            } else holder.tv_award_sp.setText("彩果:" + jcOrderContentData.MatchContentDrawResult + "\r\nSP:" + Handler_String.subString2decimal(jcOrderContentData.Sp));                    //彩果 sp


        }

        return convertView;
    }

    /**
     * Holds the row's views, found once when the row is inflated, so that later reuses skip
     * findViewById.
     */
    public class ViewHolder
    {
        public RelativeLayout root_convertView;
        public TextView tv_match;
        public TextView tv_team_score;
        public TextView tv_options;
        public TextView tv_award_sp;

    }
}
