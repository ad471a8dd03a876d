/*
 * Lists the tickets of a bet's details, one row per WApiJCTicket showing pass mode, multiple,
 * chips, amount and bonus, with the ticket's matches in a nested ChildListView handled by
 * BetContentDetailChildAdapter. The constructor, addAll and setData keep data non-null; addAll
 * appends, setData replaces the list and clear empties it in place.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.bean.WApiJCTicket;
import com.taldano.happypool.view.customview.ChildListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 投注详情的适配器
 *
 */
public class BetContentDetailAdapter extends BaseAdapter {
    private Context context;
    private List<WApiJCTicket> data;
    /**
     * Reassigned on each bind of a ticket with matches, so it refers only to the most recently
     * built child adapter.
     */
    private BetContentDetailChildAdapter childAdapter;

    private LayoutInflater inflater;

    public BetContentDetailAdapter(Context context, List<WApiJCTicket> data) {

        // Null or empty input gets a fresh ArrayList, so data is never null afterwards.
        if (data != null && data.size() > 0) {
            this.data = data;
        } else {
            this.data = new ArrayList<WApiJCTicket>();
        }
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public WApiJCTicket getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows cache their views in a ViewHolder tag and recycled rows reuse it, so the
        // visibility and text below are set on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bet_content_detail_group_item, null);
            holder = new ViewHolder();
            holder.tvPassMode = (TextView) convertView.findViewById(R.id.f_bet_content_detail_tv2);
            holder.tvMultiple = (TextView) convertView.findViewById(R.id.f_bet_content_detail_tv4);
            holder.tvChips = (TextView) convertView.findViewById(R.id.f_bet_content_detail_tv6);
            holder.tvMonsy = (TextView) convertView.findViewById(R.id.f_bet_content_detail_tv8);
            holder.tvBonus = (TextView) convertView.findViewById(R.id.f_bet_content_detail_tv10);
            holder.Bouns = (TextView) convertView.findViewById(R.id.f_bet_content_detail_tv9);

            holder.lv = (ChildListView) convertView.findViewById(R.id.item_list);
            holder.v = convertView.findViewById(R.id.bet_content_v);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // The separator v shows on every row except the first.
        if (position > 0) {
            holder.v.setVisibility(View.VISIBLE);
        } else {
            holder.v.setVisibility(View.GONE);
        }

        WApiJCTicket ticket = getItem(position);
        //奖金大于0时才显示奖金，否则隐藏
        if (ticket.Bonus <= 0) {
            holder.tvBonus.setVisibility(View.GONE);
            holder.Bouns.setVisibility(View.GONE);
        } else {
            holder.tvBonus.setVisibility(View.VISIBLE);
            holder.Bouns.setVisibility(View.VISIBLE);
        }

        holder.tvBonus.setText(String.format("%.2f", ticket.Bonus) + "元");
        holder.tvChips.setText(String.valueOf(ticket.Chips));
        // The cast drops any fraction, so an amount of 12.8 shows as 12元.
        holder.tvMonsy.setText((int) ticket.Monsy + "元");
        holder.tvMultiple.setText(String.valueOf(ticket.Multiple));
        holder.tvPassMode.setText(ticket.PassMode);

        // A new child adapter is built on each bind for tickets that have matches.
        if (ticket.Matchs != null && ticket.Matchs.size() > 0) {
            childAdapter = new BetContentDetailChildAdapter(context, ticket.Matchs);
            holder.lv.setAdapter(childAdapter);
        }
        return convertView;
    }

    public void addAll(List<WApiJCTicket> apiJCTickets) {
        if (apiJCTickets != null) {
            if (this.data == null)
                this.data = new ArrayList<WApiJCTicket>();
            data.addAll(apiJCTickets);
        }

        // Notifies even when the argument is null.
        notifyDataSetChanged();
    }

    public void setData(List<WApiJCTicket> apiJCTickets) {
        if (apiJCTickets != null) {
            // The caller's list is kept, not copied, so a later clear() or addAll() changes it
            // too; null is ignored without notifying.
            this.data = apiJCTickets;

            notifyDataSetChanged();
        }
    }

    public void clear() {
        if (this.data != null) {
            // No notifyDataSetChanged here; the caller has to refresh the list.
            this.data.clear();
        }
    }

    class ViewHolder {
        private TextView tvPassMode, tvMultiple, tvChips, tvMonsy, tvBonus, Bouns;
        private ChildListView lv;
        private View v;
    }

}
