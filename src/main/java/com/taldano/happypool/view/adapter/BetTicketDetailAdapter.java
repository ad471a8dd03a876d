/*
 * Lists the individual tickets of a bet, one row per ticket. The adapter holds the caller's list
 * by reference; updateData appends a new page of tickets to it and refreshes the list view. Each
 * row shows the bet content and the amount, shows the rule only for some lottery ids, and shows
 * the print status as a label and colour.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.view.fragment.betdetail.BetTicketDetailData;

import java.util.Arrays;
import java.util.List;

public class BetTicketDetailAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;
    private List<BetTicketDetailData.AppNumOrderTicketsDatasBean> datasList;

    /**
     * Keeps the given list itself as its data, so getCount and getView read from the caller's
     * list, and updateData writes into it.
     */
    public BetTicketDetailAdapter(Context context, List<BetTicketDetailData.AppNumOrderTicketsDatasBean> datasList){
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.datasList = datasList;
    }

    /**
     * Appends data and never replaces it; with null nothing is added, but the view is still
     * refreshed.
     */
    public void updateData(List<BetTicketDetailData.AppNumOrderTicketsDatasBean> data){
        if (data != null){
            datasList.addAll(data);//request orders , add to orders
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datasList.size();
    }

    @Override
    public Object getItem(int position) {
        return datasList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position also serves as the item id, so ids are not stable across changes to the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.bet_ticket_detail_item, null);
            holder = new ViewHolder();
            holder.tvPlayWay = (TextView) convertView.findViewById(R.id.play_way);
            holder.tvNumber = (TextView) convertView.findViewById(R.id.number);
            holder.tvMultiple = (TextView) convertView.findViewById(R.id.times);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The rule column is shown only for tickets whose getLotteryId() is 15, 74 or 165, and is
        // hidden for any other id.
        List<Integer> showPlayWay = Arrays.asList(15, 74, 165);
        if (showPlayWay.contains(datasList.get(position).getLotteryId())){
            holder.tvPlayWay.setVisibility(View.VISIBLE);
            holder.tvPlayWay.setText(datasList.get(position).getRuleId());
        }else {
            holder.tvPlayWay.setVisibility(View.GONE);
        }
        // Bet content and amount are only written when non-empty; otherwise the row keeps the text
        // the view had before.
        if (!TextUtils.isEmpty(datasList.get(position).BetContent)) holder.tvNumber.setText(datasList.get(position).BetContent);
        if (!TextUtils.isEmpty(datasList.get(position).Money)) holder.tvMultiple.setText(datasList.get(position).Money);
        // Status 0 shows "未出票" and 1 shows "出票中", both in gray; 2 shows "出票成功" in red; any other
        // value falls to "出票失败" in blue.
        if (datasList.get(position).getPrintStatus() == 0){//未出票
            holder.tvStatus.setText("未出票");
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.gray));
        }else if (datasList.get(position).getPrintStatus() == 1){//出票中
            holder.tvStatus.setText("出票中");
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.gray));
        }else if (datasList.get(position).getPrintStatus() == 2){//出票成功
            holder.tvStatus.setText("出票成功");
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_c62f17));
        }else{
            holder.tvStatus.setText("出票失败");
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.blue_clauseText));
        }
        return convertView;
    }

    /**
     * Caches the four text views of a row after inflation.
     */
    class ViewHolder {
        private TextView tvPlayWay;
        private TextView tvNumber;
        private TextView tvMultiple;
        private TextView tvStatus;
    }
}
