/*
 * Builds the rows of a list of handicap single-match bet details, with a column header row first.
 * The constructor puts a label-only record at index 0 of the given list, and getView renders
 * position 0 as the header and every later position as a match. A match row shows the match number
 * and league, the handicap with an explicit sign, the team names with the score or "vs" in red,
 * one line per chosen option with the drawn option in red, and the draw result with its SP. A
 * ViewHolder stored in each view's tag caches the row's views.
 */
package com.taldano.happypool.view.adapter;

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
 * 让球单关  适配器
 */
public class BetDetailSingleWLAdapter extends GGBaseAdapter
{

    /**
     * Adds the header record to the front of the caller's own list, so real matches start at
     * position 1. Its fields hold column labels; Hand carries the label for the handicap column.
     */
    public BetDetailSingleWLAdapter(List list, Context context)
    {
        super(list, context);
        JcOrderContentData jcOrderContentData = new JcOrderContentData();
        jcOrderContentData.MatchNumber="场次 /比分";
        jcOrderContentData.Hand="让球";
        jcOrderContentData.matchTeams="选项 ";
        jcOrderContentData.Options="彩果/SP";

        list.add(0, jcOrderContentData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        JcOrderContentData jcOrderContentData;
        // A reused view still carries the previous row's text, colours and visibility, so each
        // branch below sets them again.
        if (convertView != null)
        {
            holder = (ViewHolder) convertView.getTag();
        } else
        {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.bet_detail_dc_wl_item, null);
            holder.root_convertView = (RelativeLayout) convertView.findViewById(R.id.root_convertView);
            holder.tv_match = (TextView) convertView.findViewById(R.id.tv_match);
            holder.tv_team_score = (TextView) convertView.findViewById(R.id.tv_team_score);
            holder.tv_rang = (TextView) convertView.findViewById(R.id.tv_rang);
            holder.tv_options = (TextView) convertView.findViewById(R.id.tv_options);
            holder.tv_award_sp = (TextView) convertView.findViewById(R.id.tv_award_sp);

            convertView.setTag(holder);

        }

        jcOrderContentData = (JcOrderContentData) list.get(position);
        // Header row: the labels held in MatchNumber, Hand, matchTeams and Options fill the four
        // columns in dark text, and the match-info line is hidden.
        if (position == 0)
        {
            holder.root_convertView.setBackgroundResource(R.color.holo_bule);
            holder.tv_match.setVisibility(View.GONE);
            holder.tv_team_score.setText(jcOrderContentData.MatchNumber);
            holder.tv_rang.setText(jcOrderContentData.Hand);
            holder.tv_options.setText(jcOrderContentData.matchTeams);
            holder.tv_award_sp.setText(jcOrderContentData.Options);

            holder.tv_team_score.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
            holder.tv_rang.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
            holder.tv_options.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
            holder.tv_award_sp.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
        } else
        {
            holder.root_convertView.setBackgroundResource(R.color.white);
            // A view reused from the header row has tv_match GONE, so it is shown again here.
            holder.tv_match.setVisibility(View.VISIBLE);

            holder.tv_rang.setTextColor(context.getResources().getColor(R.color.gray_a7a7a7));
            holder.tv_options.setTextColor(context.getResources().getColor(R.color.gray_a7a7a7));
            holder.tv_award_sp.setTextColor(context.getResources().getColor(R.color.gray_a7a7a7));

            //比赛联赛 场次信息
            String leafueName = "";
            // The league name is cut to its first 4 characters when it is longer; shorter names
            // are kept as they are.
            if (jcOrderContentData.LeagueName.length() >= 4) leafueName = jcOrderContentData.LeagueName.substring(0, 4);
            else leafueName = jcOrderContentData.LeagueName;
            String matchInfo = jcOrderContentData.MatchNumber1 + jcOrderContentData.MatchNumber2 + "  " + leafueName;
            holder.tv_match.setText(matchInfo);

            //让球
            if (jcOrderContentData.Hand.equals("0"))
            {
                holder.tv_rang.setText("");
            } else if (jcOrderContentData.Hand.contains("-") || TextUtils.isEmpty(jcOrderContentData.Hand))
            {
                holder.tv_rang.setText(jcOrderContentData.Hand);
            } else
            {
                holder.tv_rang.setText("+" + jcOrderContentData.Hand);

            }
            //比分
            String scores = "";
            // With no score, "vs" separates the team names.
            if (TextUtils.isEmpty(jcOrderContentData.Scores)) scores = "vs";
            else scores = jcOrderContentData.Scores;
            //球队对阵名  比分
            String teamAndScore = Handler_String.subStrLength(jcOrderContentData.HomeTeamName, 4) + scores
                    + Handler_String.subStrLength(jcOrderContentData.GuestTeamName, 4);

            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(teamAndScore);
            // The span runs from the end of the shortened home name to the end of the score text,
            // so only the score or "vs" is red. Example: a 3-character home name with "vs" gives
            // the span [3, 5).
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_d72d16)), Handler_String.subStrLength(jcOrderContentData.HomeTeamName, 4).length(), Handler_String.subStrLength(jcOrderContentData.HomeTeamName, 4).length() + scores.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_team_score.setText(style);               //球队对阵名

            //玩法
            String options = "";
            Map<String, String> maps = jcOrderContentData.OptionsAndSpPrint;
            int _start = 0;
            // _start is the length of the text just before the drawn option is appended, and _end
            // is the length after it minus one, so the span excludes that line's newline. Keys are
            // appended without trimming, so any spaces in a key count toward these offsets.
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
                        options = options + key + "\n";
                        _end = options.length() - 1;
                    } else
                    {
                        options = options + key + "\n";
                    }
                } else
                {
                    options = options + key + "\n";
                }
            }
            // Removes only the trailing newline of the last option.
            options = options.substring(0, options.length() - 1);

            // _end is still 0 when no key equals the draw result, and then the options are shown
            // without colour. Flag 33 has the same value as SPAN_EXCLUSIVE_EXCLUSIVE.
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

            // With no draw result, the result and SP are shown as "-". Otherwise the result and
            // the Sp value as formatted by Handler_String.subString2decimal are shown, separated
            // by a line break.
            if (TextUtils.isEmpty(jcOrderContentData.MatchContentDrawResult))
            {
                holder.tv_award_sp.setText("彩果:-\r\nSP:-");                     //彩果 sp
            } else
            {
                holder.tv_award_sp.setText("彩果:" + jcOrderContentData.MatchContentDrawResult + "\r\nSP:" + Handler_String.subString2decimal(jcOrderContentData.Sp));                    //彩果 sp

            }
        }

        return convertView;
    }

    /**
     * Caches the row's six views after inflation; tv_rang is the handicap column.
     */
    public class ViewHolder
    {
        public RelativeLayout root_convertView;
        public TextView tv_match;
        public TextView tv_team_score;
        public TextView tv_rang;
        public TextView tv_options;
        public TextView tv_award_sp;

    }
}
