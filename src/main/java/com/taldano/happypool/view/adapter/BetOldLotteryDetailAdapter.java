/*
 * Shows the matches of an older lottery bet as rows, with a fixed header row above them. The
 * constructor inserts an empty record at index 0 of the given list only to hold that place.
 * getView writes the column labels for position 0, and for every other position reads that match's
 * record: match number, teams with the score or " vs ", the bet options with the drawn option
 * marked in red, the draw result or "--", and a marker shown only when IsDan is true.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.bean.JcOrderContentData;

import java.util.List;

public class BetOldLotteryDetailAdapter extends GGBaseAdapter
{

    /**
     * Inserts an empty placeholder record at index 0 of the caller's list, so match records start
     * at position 1 and the list's size includes the header.
     */
    public BetOldLotteryDetailAdapter(List list, Context context)
    {
        super(list, context);
        JcOrderContentData jcOrderContentData = new JcOrderContentData();
        list.add(0, jcOrderContentData);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView != null)
        {
            holder = (ViewHolder) convertView.getTag();
        } else
        {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.bet_detail_old_lottery_item, null);
            holder.root_convertView = (LinearLayout) convertView.findViewById(R.id.root_convertView);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.team_name = (TextView) convertView.findViewById(R.id.team_name);
            holder.bet_content = (TextView) convertView.findViewById(R.id.bet_content);
            holder.bet_result = (TextView) convertView.findViewById(R.id.bet_result);
            holder.is_dan = (TextView) convertView.findViewById(R.id.is_dan);
            convertView.setTag(holder);

        }
        // The header labels are fixed strings, so the placeholder record is never read; is_dan is
        // hidden in the header row.
        if (position == 0)
        {
            holder.root_convertView.setBackgroundResource(R.color.holo_bule);
            holder.number.setText("序号");
            holder.team_name.setText("对阵");
            holder.bet_content.setText("投注");
            holder.bet_result.setText("彩果");
            holder.is_dan.setVisibility(View.GONE);
        } else
        {
            JcOrderContentData jcOrderContentData = (JcOrderContentData) list.get(position);
            holder.root_convertView.setBackgroundResource(R.color.white);
            holder.number.setText(jcOrderContentData.MatchNumber1);
            String score = " vs ";
            // Without a score, " vs " with its surrounding spaces separates the team names.
            if (!TextUtils.isEmpty(jcOrderContentData.Scores)) score = jcOrderContentData.Scores;
            String MatchContenText = jcOrderContentData.HomeTeamName + score + jcOrderContentData.GuestTeamName;
            holder.team_name.setText(MatchContenText);

            String betResult = "";
            if (TextUtils.isEmpty(jcOrderContentData.MatchContentDrawResult)) betResult = "--";
            else betResult = jcOrderContentData.MatchContentDrawResult;
            holder.bet_result.setText(betResult);

            if (!TextUtils.isEmpty(jcOrderContentData.Options))
            {
                if (!TextUtils.isEmpty(jcOrderContentData.MatchContentDrawResult))
                {
                    // Marks the draw result only when it occurs in the options text. The span
                    // covers just one character at the first match, so a result longer than one
                    // character is only partly red. Example: options "3,1" with result "1" gives
                    // index 2, so the span is [2, 3).
                    if (jcOrderContentData.Options.contains(jcOrderContentData.MatchContentDrawResult))
                    {
                        SpannableString spannableString = new SpannableString(jcOrderContentData.Options);
                        int start = jcOrderContentData.Options.indexOf(jcOrderContentData.MatchContentDrawResult);
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_d72c15)), start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.bet_content.setText(spannableString);
                    } else
                    {
                        holder.bet_content.setText(jcOrderContentData.Options);
                    }
                } else
                {
                    holder.bet_content.setText(jcOrderContentData.Options);
                }
            }

            // Set in every match row, so a reused view does not keep the previous row's marker.
            holder.is_dan.setVisibility(jcOrderContentData.IsDan ? View.VISIBLE : View.GONE);

        }
        return convertView;
    }

    public class ViewHolder
    {
        public LinearLayout root_convertView;
        public TextView number;
        public TextView team_name;
        public TextView bet_content;
        public TextView bet_result;
        public TextView is_dan;
    }

}
