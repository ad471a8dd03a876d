/*
 * Binds a list of EuropeanOfferDesc records to an expandable list. Each group row shows a
 * bookmaker name, three opening offers and three current offers, with a colour and an arrow for
 * the direction of change. A group gets its single child only after setchildData attaches a
 * HistoryExponentBean to that record. The child shows a results summary, a three-part bar built by
 * setrectData, a nested list of offer changes drawn by the inner HistoryAdapter and sized by
 * setListViewHeight, and up to ten result badges filled by showViewByResult. Every offer string
 * passes through doubleFormat, which shows two decimals.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.bean.EuropeanOfferDesc;
import com.taldano.happypool.bean.HistoryDetail;
import com.taldano.happypool.bean.HistoryExponentBean;
import com.taldano.happypool.bean.TitleValueColorBean;
import com.taldano.happypool.utils.LogUtil;
import com.taldano.happypool.view.customview.HorizontalRect;
import com.taldano.happypool.view.customview.ItemListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The group and child holders, the nested HistoryAdapter and the helpers all share the context and
 * record list held here. currentPosition, read in getChildView, is not declared in this class, so
 * it comes from the ExponentExpandableAdapter superclass.
 */
public class EuropeanOfferExpandAdapter extends ExponentExpandableAdapter {

    /**
     * One record per bookmaker group row. setchildData writes history into these same objects, so
     * a group's child count can change after construction.
     */
    private List<EuropeanOfferDesc> list;
    /**
     * Separator view recoloured by hideLine and showLine. Both methods do nothing while this
     * reference is null.
     */
    private View    List_line;
    /**
     * Used to inflate every row layout and to resolve colours, including inside the inner
     * HistoryAdapter.
     */
    private Context context;

    /**
     * The raw List is kept by reference, not copied, so changes the caller makes later show up in
     * getGroupCount. Its elements must be EuropeanOfferDesc, or the typed get calls below fail
     * with ClassCastException.
     */
    public EuropeanOfferExpandAdapter(List list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        // A null list reports zero groups, so the other methods, which use list without a null
        // check, are never asked for a position.
        return list != null ? list.size() : 0;
    }

    /**
     * Paints the separator white.
     */
    public void hideLine() {
        if (List_line != null) {
            List_line.setBackgroundResource(R.color.white);
        }
    }

    /**
     * Paints the separator light grey.
     */
    public void showLine() {
        if (List_line != null) {
            List_line.setBackgroundResource(R.color.gray_light);
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group has no child or exactly one. That one child holds the whole history for the
        // bookmaker, which is why getChildView never reads childPosition.
        return list.get(groupPosition).history == null ? 0 : 1;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Holder pattern: a new row inflates analyse_index_item_parent and stores its looked-up
        // views as the tag. A recycled convertView reuses that tag, so every field must be set
        // again for each position, or the previous group's value stays visible.
        ViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.analyse_index_item_parent, null);
            viewHolder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            viewHolder.tv_origin_win = (TextView) convertView.findViewById(R.id.tv_origin_win);
            viewHolder.tv_origin_draw = (TextView) convertView.findViewById(R.id.tv_origin_draw);
            viewHolder.tv_origin_lose = (TextView) convertView.findViewById(R.id.tv_origin_lose);
            viewHolder.tv_new_win = (TextView) convertView.findViewById(R.id.tv_new_win);
            viewHolder.tv_new_draw = (TextView) convertView.findViewById(R.id.tv_new_draw);
            viewHolder.tv_new_lose = (TextView) convertView.findViewById(R.id.tv_new_lose);
            viewHolder.iv_push_pull = (ImageView) convertView.findViewById(R.id.iv_push_pull);
            viewHolder.iv_new_win = (ImageView) convertView.findViewById(R.id.iv_new_win);
            viewHolder.iv_new_draw = (ImageView) convertView.findViewById(R.id.iv_new_draw);
            viewHolder.iv_new_lose = (ImageView) convertView.findViewById(R.id.iv_new_lose);
            convertView.setTag(viewHolder);
        }

        // Opening offers keyed 3, 1 and 0 fill the win, draw and lose columns in that order.
        // doubleFormat turns "2.1" into "2.10".
        EuropeanOfferDesc pd = list.get(groupPosition);
        viewHolder.tv_company.setText(pd.BookMakerCName);
        viewHolder.tv_origin_win.setText(doubleFormat(pd.BeginOffer3));
        viewHolder.tv_origin_draw.setText(doubleFormat(pd.BeginOffer1));
        viewHolder.tv_origin_lose.setText(doubleFormat(pd.BeginOffer0));

        // The change code styles the current win offer. -1 gives blue text with a down arrow; 0
        // gives dark text with the arrow INVISIBLE, which keeps its space so the row does not
        // shift; 1 gives red text with an up arrow. Any other code reaches default, and the text,
        // colour and arrow keep whatever the recycled row last showed.
        switch (pd.NowOfferChange3) {
            case -1:
                viewHolder.tv_new_win.setText(doubleFormat(pd.NowOffer3));
                viewHolder.tv_new_win.setTextColor(context.getResources().getColor(R.color.blue_bg));
                viewHolder.iv_new_win.setImageResource(R.drawable.down_tendency);
                viewHolder.iv_new_win.setVisibility(View.VISIBLE);
                break;
            case 0:
                viewHolder.tv_new_win.setText(doubleFormat(pd.NowOffer3));
                viewHolder.tv_new_win.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
                viewHolder.iv_new_win.setVisibility(View.INVISIBLE);
                break;
            case 1:
                viewHolder.tv_new_win.setText(doubleFormat(pd.NowOffer3));
                viewHolder.tv_new_win.setTextColor(context.getResources().getColor(R.color.red_d72d15));
                viewHolder.iv_new_win.setImageResource(R.drawable.up_tendency);
                viewHolder.iv_new_win.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Same rules as the win column, applied to the draw column with NowOfferChange1 and
        // NowOffer1.
        switch (pd.NowOfferChange1) {
            case -1:
                viewHolder.tv_new_draw.setText(doubleFormat(pd.NowOffer1));
                viewHolder.tv_new_draw.setTextColor(context.getResources().getColor(R.color.blue_bg));
                viewHolder.iv_new_draw.setImageResource(R.drawable.down_tendency);
                viewHolder.iv_new_draw.setVisibility(View.VISIBLE);
                break;
            case 0:
                viewHolder.tv_new_draw.setText(doubleFormat(pd.NowOffer1));
                viewHolder.tv_new_draw.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
                viewHolder.iv_new_draw.setVisibility(View.INVISIBLE);
                break;
            case 1:
                viewHolder.tv_new_draw.setText(doubleFormat(pd.NowOffer1));
                viewHolder.tv_new_draw.setTextColor(context.getResources().getColor(R.color.red_d72d15));
                viewHolder.iv_new_draw.setImageResource(R.drawable.up_tendency);
                viewHolder.iv_new_draw.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Same rules again for the lose column, using NowOfferChange0 and NowOffer0.
        switch (pd.NowOfferChange0) {
            case -1:
                viewHolder.tv_new_lose.setText(doubleFormat(pd.NowOffer0));
                viewHolder.tv_new_lose.setTextColor(context.getResources().getColor(R.color.blue_bg));
                viewHolder.iv_new_lose.setImageResource(R.drawable.down_tendency);
                viewHolder.iv_new_lose.setVisibility(View.VISIBLE);
                break;
            case 0:
                viewHolder.tv_new_lose.setText(doubleFormat(pd.NowOffer0));
                viewHolder.tv_new_lose.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
                viewHolder.iv_new_lose.setVisibility(View.INVISIBLE);
                break;
            case 1:
                viewHolder.tv_new_lose.setText(doubleFormat(pd.NowOffer0));
                viewHolder.tv_new_lose.setTextColor(context.getResources().getColor(R.color.red_d72d15));
                viewHolder.iv_new_lose.setImageResource(R.drawable.up_tendency);
                viewHolder.iv_new_lose.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // The child row uses the same holder pattern with exponent_child, caching the bar view,
        // the nested history list, the description and twenty slot views.
        ChildViewHolder holder = null;
        if (convertView != null) {
            holder = (ChildViewHolder) convertView.getTag();
        } else {
            holder = new ChildViewHolder();
            convertView = View.inflate(context, R.layout.exponent_child, null);
            holder.ll_history = (ItemListView) convertView.findViewById(R.id.ll_history);
            holder.tv_history_desc = (TextView) convertView.findViewById(R.id.tv_history_desc);
            holder.horizontal_rect = (HorizontalRect) convertView.findViewById(R.id.horizontal_rect);
            holder.tv_match_count = (TextView) convertView.findViewById(R.id.tv_match_count);
            holder.iv_match0 = (ImageView) convertView.findViewById(R.id.iv_match0);
            holder.iv_match1 = (ImageView) convertView.findViewById(R.id.iv_match1);
            holder.iv_match2 = (ImageView) convertView.findViewById(R.id.iv_match2);
            holder.iv_match3 = (ImageView) convertView.findViewById(R.id.iv_match3);
            holder.iv_match4 = (ImageView) convertView.findViewById(R.id.iv_match4);
            holder.iv_match5 = (ImageView) convertView.findViewById(R.id.iv_match5);
            holder.iv_match6 = (ImageView) convertView.findViewById(R.id.iv_match6);
            holder.iv_match7 = (ImageView) convertView.findViewById(R.id.iv_match7);
            holder.iv_match8 = (ImageView) convertView.findViewById(R.id.iv_match8);
            holder.iv_match9 = (ImageView) convertView.findViewById(R.id.iv_match9);

            holder.tv_match0 = (TextView) convertView.findViewById(R.id.tv_match0);
            holder.tv_match1 = (TextView) convertView.findViewById(R.id.tv_match1);
            holder.tv_match2 = (TextView) convertView.findViewById(R.id.tv_match2);
            holder.tv_match3 = (TextView) convertView.findViewById(R.id.tv_match3);
            holder.tv_match4 = (TextView) convertView.findViewById(R.id.tv_match4);
            holder.tv_match5 = (TextView) convertView.findViewById(R.id.tv_match5);
            holder.tv_match6 = (TextView) convertView.findViewById(R.id.tv_match6);
            holder.tv_match7 = (TextView) convertView.findViewById(R.id.tv_match7);
            holder.tv_match8 = (TextView) convertView.findViewById(R.id.tv_match8);
            holder.tv_match9 = (TextView) convertView.findViewById(R.id.tv_match9);
            convertView.setTag(holder);
        }

        // Only reached for groups with a non-null history, because getChildrenCount reports no
        // child otherwise. Statistics and Results are then read without further checks.
        HistoryExponentBean history = list.get(groupPosition).history;
        // Total matches with the same opening offer. For example, 5 wins, 3 draws and 2 losses
        // give 10, which feeds both the description text and the percentage base.
        int count = history.Statistics.WinCount + history.Statistics.TieCount + history.Statistics.LostCount;
        holder.tv_history_desc.setText("该公司历史相同初赔共" + count + "场比赛，彩果统计如下");
        // The real count goes in here. setrectData swaps a 0 for 1 only inside itself for
        // division, so the description above still shows 0.
        List<TitleValueColorBean> rectData = setrectData(history, count);
        // The boolean passed to the bar is true only when this group's position equals the
        // inherited currentPosition.
        holder.horizontal_rect.setData(rectData, currentPosition == groupPosition);
        // A new HistoryAdapter over ChangeOffers is built on every bind, so a recycled child never
        // keeps the previous group's rows.
        HistoryAdapter adapter = new HistoryAdapter(history.ChangeOffers, context);
        holder.ll_history.setAdapter(adapter);

        // Must come after setAdapter, because setListViewHeight reads the adapter back from the
        // list view. It fixes the nested list's height to cover at most its first five rows.
        setListViewHeight(holder.ll_history);

        holder.ll_history.setFocusable(true);

        // Slots past the end of this group's results are cleared, so a recycled child view does
        // not keep results from the group it showed before.
        ImageView[] ivMatches = {holder.iv_match0, holder.iv_match1, holder.iv_match2, holder.iv_match3, holder.iv_match4,
                holder.iv_match5, holder.iv_match6, holder.iv_match7, holder.iv_match8, holder.iv_match9};
        TextView[] tvMatches = {holder.tv_match0, holder.tv_match1, holder.tv_match2, holder.tv_match3, holder.tv_match4,
                holder.tv_match5, holder.tv_match6, holder.tv_match7, holder.tv_match8, holder.tv_match9};
        // For example, 3 results clear slots 3 through 9, leaving 0 through 2 for the switch. With
        // 10 or more results the loop clears nothing.
        for (int i = history.Results.size(); i < ivMatches.length; i++) {
            ivMatches[i].setImageDrawable(null);
            tvMatches[i].setText("");
        }

        // The result count decides how many leading slots are filled, in the same order as
        // Results. Zero results fill none, after the loop above has cleared all ten. More than ten
        // falls to default, so no slot is written and each slot keeps what the recycled view last
        // showed.
        switch (history.Results.size()) {
            case 1:
                showViewByResult(holder.iv_match0, holder.tv_match0, history.Results.get(0));
                break;
            case 2:
                showViewByResult(holder.iv_match0, holder.tv_match0, history.Results.get(0));
                showViewByResult(holder.iv_match1, holder.tv_match1, history.Results.get(1));
                break;
            case 3:
                showViewByResult(holder.iv_match0, holder.tv_match0, history.Results.get(0));
                showViewByResult(holder.iv_match1, holder.tv_match1, history.Results.get(1));
                showViewByResult(holder.iv_match2, holder.tv_match2, history.Results.get(2));
                break;
            case 4:
                showViewByResult(holder.iv_match0, holder.tv_match0, history.Results.get(0));
                showViewByResult(holder.iv_match1, holder.tv_match1, history.Results.get(1));
                showViewByResult(holder.iv_match2, holder.tv_match2, history.Results.get(2));
                showViewByResult(holder.iv_match3, holder.tv_match3, history.Results.get(3));
                break;
            case 5:
                showViewByResult(holder.iv_match0, holder.tv_match0, history.Results.get(0));
                showViewByResult(holder.iv_match1, holder.tv_match1, history.Results.get(1));
                showViewByResult(holder.iv_match2, holder.tv_match2, history.Results.get(2));
                showViewByResult(holder.iv_match3, holder.tv_match3, history.Results.get(3));
                showViewByResult(holder.iv_match4, holder.tv_match4, history.Results.get(4));
                break;
            case 6:
                showViewByResult(holder.iv_match0, holder.tv_match0, history.Results.get(0));
                showViewByResult(holder.iv_match1, holder.tv_match1, history.Results.get(1));
                showViewByResult(holder.iv_match2, holder.tv_match2, history.Results.get(2));
                showViewByResult(holder.iv_match3, holder.tv_match3, history.Results.get(3));
                showViewByResult(holder.iv_match4, holder.tv_match4, history.Results.get(4));
                showViewByResult(holder.iv_match5, holder.tv_match5, history.Results.get(5));
                break;
            case 7:
                showViewByResult(holder.iv_match0, holder.tv_match0, history.Results.get(0));
                showViewByResult(holder.iv_match1, holder.tv_match1, history.Results.get(1));
                showViewByResult(holder.iv_match2, holder.tv_match2, history.Results.get(2));
                showViewByResult(holder.iv_match3, holder.tv_match3, history.Results.get(3));
                showViewByResult(holder.iv_match4, holder.tv_match4, history.Results.get(4));
                showViewByResult(holder.iv_match5, holder.tv_match5, history.Results.get(5));
                showViewByResult(holder.iv_match6, holder.tv_match6, history.Results.get(6));
                break;
            case 8:
                showViewByResult(holder.iv_match0, holder.tv_match0, history.Results.get(0));
                showViewByResult(holder.iv_match1, holder.tv_match1, history.Results.get(1));
                showViewByResult(holder.iv_match2, holder.tv_match2, history.Results.get(2));
                showViewByResult(holder.iv_match3, holder.tv_match3, history.Results.get(3));
                showViewByResult(holder.iv_match4, holder.tv_match4, history.Results.get(4));
                showViewByResult(holder.iv_match5, holder.tv_match5, history.Results.get(5));
                showViewByResult(holder.iv_match6, holder.tv_match6, history.Results.get(6));
                showViewByResult(holder.iv_match7, holder.tv_match7, history.Results.get(7));
                break;
            case 9:
                showViewByResult(holder.iv_match0, holder.tv_match0, history.Results.get(0));
                showViewByResult(holder.iv_match1, holder.tv_match1, history.Results.get(1));
                showViewByResult(holder.iv_match2, holder.tv_match2, history.Results.get(2));
                showViewByResult(holder.iv_match3, holder.tv_match3, history.Results.get(3));
                showViewByResult(holder.iv_match4, holder.tv_match4, history.Results.get(4));
                showViewByResult(holder.iv_match5, holder.tv_match5, history.Results.get(5));
                showViewByResult(holder.iv_match6, holder.tv_match6, history.Results.get(6));
                showViewByResult(holder.iv_match7, holder.tv_match7, history.Results.get(7));
                showViewByResult(holder.iv_match8, holder.tv_match8, history.Results.get(8));
                break;
            case 10:
                showViewByResult(holder.iv_match0, holder.tv_match0, history.Results.get(0));
                showViewByResult(holder.iv_match1, holder.tv_match1, history.Results.get(1));
                showViewByResult(holder.iv_match2, holder.tv_match2, history.Results.get(2));
                showViewByResult(holder.iv_match3, holder.tv_match3, history.Results.get(3));
                showViewByResult(holder.iv_match4, holder.tv_match4, history.Results.get(4));
                showViewByResult(holder.iv_match5, holder.tv_match5, history.Results.get(5));
                showViewByResult(holder.iv_match6, holder.tv_match6, history.Results.get(6));
                showViewByResult(holder.iv_match7, holder.tv_match7, history.Results.get(7));
                showViewByResult(holder.iv_match8, holder.tv_match8, history.Results.get(8));
                showViewByResult(holder.iv_match9, holder.tv_match9, history.Results.get(9));
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * Cached views of a group row, stored as the row's tag. As a static class it holds no
     * reference to the adapter.
     */
    public static class ViewHolder {
        public TextView   tv_company;
        public TextView   tv_origin_win;
        public TextView   tv_origin_draw;
        public TextView   tv_origin_lose;
        public TextView   tv_new_win;
        public TextView   tv_new_draw;
        public TextView   tv_new_lose;
        public ImageView  iv_push_pull;
        public ImageView  iv_new_win;
        public ImageView  iv_new_draw;
        public ImageView  iv_new_lose;
        public View       List_line;

    }

    /**
     * Cached views of the child row. Slot pairs iv_matchN and tv_matchN line up with Results index
     * N for N from 0 to 9.
     */
    public class ChildViewHolder {
        public HorizontalRect horizontal_rect;
        public TextView       tv_match_count;
        public ItemListView   ll_history;
        public TextView       tv_history_desc;

        public ImageView      iv_match0;
        public ImageView      iv_match1;
        public ImageView      iv_match2;
        public ImageView      iv_match3;
        public ImageView      iv_match4;
        public ImageView      iv_match5;
        public ImageView      iv_match6;
        public ImageView      iv_match7;
        public ImageView      iv_match8;
        public ImageView      iv_match9;

        public TextView       tv_match0;
        public TextView       tv_match1;
        public TextView       tv_match2;
        public TextView       tv_match3;
        public TextView       tv_match4;
        public TextView       tv_match5;
        public TextView       tv_match6;
        public TextView       tv_match7;
        public TextView       tv_match8;
        public TextView       tv_match9;
    }

    /**
     * Cached views of one row in the nested history list, used by HistoryAdapter.
     */
    public class ChildItemViewHolder {
        public TextView tv_time;
        public TextView tv_win;
        public TextView tv_draw;
        public TextView tv_lose;
        public TextView tv_des;
        public ImageView iv_win;
        public ImageView iv_draw;
        public ImageView iv_lose;

    }

    /**
     * Measures up to the first five rows with measure(0, 0), which is unspecified in both
     * directions, adds their heights, and adds one divider between each pair of rows. A null
     * adapter leaves the height unchanged. An empty adapter skips the loop, and the divider term
     * becomes -1 times the divider height.
     */
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0, len = Math.min(listAdapter.getCount(),5); i < len; i++) { // 最多测量前5个子项
                // Passing null as convertView makes the adapter build a fresh row for each
                // measurement, separate from the rows the list itself shows.
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计子项的总高度
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Example: 7 rows of 40 px with a 2 px divider are capped at 5, giving 5 × 40 + 2 × 4
            // = 208.
            params.height = totalHeight + (listView.getDividerHeight() * (Math.min(listAdapter.getCount(),5) - 1));
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            listView.setLayoutParams(params);
        }
    }

    /**
     * Draws one HistoryDetail per row from the ChangeOffers list it was built with. It borrows the
     * outer adapter's doubleFormat through EuropeanOfferExpandAdapter.this.
     */
    private class HistoryAdapter extends GGBaseAdapter {
        public HistoryAdapter(List list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChildItemViewHolder holder = null;
            if (convertView != null) {
                holder = (ChildItemViewHolder) convertView.getTag();
            } else {
                holder = new ChildItemViewHolder();
                convertView = View.inflate(context, R.layout.exponent_history_item, null);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
                holder.tv_win = (TextView) convertView.findViewById(R.id.tv_win);
                holder.tv_draw = (TextView) convertView.findViewById(R.id.tv_draw);
                holder.tv_lose = (TextView) convertView.findViewById(R.id.tv_lose);
                holder.iv_win = (ImageView) convertView.findViewById(R.id.iv_win);
                holder.iv_draw = (ImageView) convertView.findViewById(R.id.iv_draw);
                holder.iv_lose = (ImageView) convertView.findViewById(R.id.iv_lose);
                convertView.setTag(holder);
            }

            HistoryDetail hd = (HistoryDetail) list.get(position);
            // Keeps the text after the first '-' and before the last ':', then turns '-' into '/'.
            // A value shaped "YYYY-MM-DD hh:mm:ss" becomes "MM/DD hh:mm". If OfferTime has no ':'
            // after its first '-', substring throws.
            String time = hd.OfferTime.substring(hd.OfferTime.indexOf("-") + 1, hd.OfferTime.lastIndexOf(":")).replace("-", "/");
            holder.tv_time.setText(time);
            // The last row gets the dark 初 label and row 0 gets the red 新 label. The last-row
            // check runs first, so a list with a single row shows 初. Other rows hide the label but
            // keep its space.
            if (position == list.size() - 1) {
                holder.tv_des.setText("初");
                holder.tv_des.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
                holder.tv_des.setVisibility(View.VISIBLE);
            } else if (position == 0) {
                holder.tv_des.setText("新");
                holder.tv_des.setTextColor(context.getResources().getColor(R.color.red_d72d15));
                holder.tv_des.setVisibility(View.VISIBLE);
            } else {
                holder.tv_des.setVisibility(View.INVISIBLE);
            }
            // Same change-code rules as the group row: -1 blue with a down arrow, 0 dark with the
            // arrow hidden, 1 red with an up arrow. Any other code leaves the recycled row's text,
            // colour and arrow as they were.
            switch (hd.NowOfferChange3) {
                case -1:
                    holder.tv_win.setText(EuropeanOfferExpandAdapter.this.doubleFormat(hd.NowOffer3));
                    holder.tv_win.setTextColor(context.getResources().getColor(R.color.blue_bg));
                    holder.iv_win.setVisibility(View.VISIBLE);
                    holder.iv_win.setImageResource(R.drawable.down_tendency);
                    break;
                case 0:
                    holder.tv_win.setText(EuropeanOfferExpandAdapter.this.doubleFormat(hd.NowOffer3));
                    holder.tv_win.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
                    holder.iv_win.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    holder.tv_win.setText(EuropeanOfferExpandAdapter.this.doubleFormat(hd.NowOffer3));
                    holder.tv_win.setTextColor(context.getResources().getColor(R.color.red_d72d15));
                    holder.iv_win.setVisibility(View.VISIBLE);
                    holder.iv_win.setImageResource(R.drawable.up_tendency);
                    break;
                default:
                    break;
            }
            switch (hd.NowOfferChange1) {
                case -1:
                    holder.tv_draw.setText(EuropeanOfferExpandAdapter.this.doubleFormat(hd.NowOffer1));
                    holder.tv_draw.setTextColor(context.getResources().getColor(R.color.blue_bg));
                    holder.iv_draw.setVisibility(View.VISIBLE);
                    holder.iv_draw.setImageResource(R.drawable.down_tendency);
                    break;
                case 0:
                    holder.tv_draw.setText(EuropeanOfferExpandAdapter.this.doubleFormat(hd.NowOffer1));
                    holder.tv_draw.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
                    holder.iv_draw.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    holder.tv_draw.setText(EuropeanOfferExpandAdapter.this.doubleFormat(hd.NowOffer1));
                    holder.tv_draw.setTextColor(context.getResources().getColor(R.color.red_d72d15));
                    holder.iv_draw.setVisibility(View.VISIBLE);
                    holder.iv_draw.setImageResource(R.drawable.up_tendency);
                    break;
                default:
                    break;
            }
            switch (hd.NowOfferChange0) {
                case -1:
                    holder.tv_lose.setText(EuropeanOfferExpandAdapter.this.doubleFormat(hd.NowOffer0));
                    holder.tv_lose.setTextColor(context.getResources().getColor(R.color.blue_bg));
                    holder.iv_lose.setVisibility(View.VISIBLE);
                    holder.iv_lose.setImageResource(R.drawable.down_tendency);
                    break;
                case 0:
                    holder.tv_lose.setText(EuropeanOfferExpandAdapter.this.doubleFormat(hd.NowOffer0));
                    holder.tv_lose.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
                    holder.iv_lose.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    holder.tv_lose.setText(EuropeanOfferExpandAdapter.this.doubleFormat(hd.NowOffer0));
                    holder.tv_lose.setTextColor(context.getResources().getColor(R.color.red_d72d15));
                    holder.iv_lose.setVisibility(View.VISIBLE);
                    holder.iv_lose.setImageResource(R.drawable.up_tendency);
                    break;
                default:
                    break;
            }

            return convertView;
        }
    }

    /**
     * Maps one result string to a badge. "胜" gives the host icon in red and "平" the draw icon in
     * grey. Any other non-null string gives the guest icon, the text 负 and blue. A null result
     * throws at equals.
     */
    private void showViewByResult(ImageView iv_match, TextView tv_match, String result) {
        if (result.equals("胜")) {
            iv_match.setImageResource(R.drawable.index_host);
            tv_match.setText("胜");
            tv_match.setTextColor(context.getResources().getColor(R.color.red_d72d15));
        } else if (result.equals("平")) {
            iv_match.setImageResource(R.drawable.index_draw);
            tv_match.setText("平");
            tv_match.setTextColor(context.getResources().getColor(R.color.gray_a7a7a7));
        } else {
            iv_match.setImageResource(R.drawable.index_guest);
            tv_match.setText("负");
            tv_match.setTextColor(context.getResources().getColor(R.color.blue_bg));
        }
    }

    /**
     * Works like setListViewHeight but measures up to six rows and logs the count and running
     * total. It returns only the summed row heights, without dividers. Example: 2 rows of 30 px
     * with a 1 px divider set the height to 61 and return 60.
     */
    private int calculateListviewHeight(HistoryAdapter adapter, ListView ll_history) {

        int count = 0;
        int totalHeight = 0;
        if (adapter.getCount() < 6) {
            count = adapter.getCount();
        } else {
            count = 6;
        }
        LogUtil.i("vhawk", "count = " + count);
        for (int i = 0; i < count; i++) {
            View viewItem = adapter.getView(i, null, ll_history);
            viewItem.measure(0, 0);
            totalHeight += viewItem.getMeasuredHeight();
            LogUtil.i("vhawk", "totalHeight = " + totalHeight);
        }
        ViewGroup.LayoutParams params = ll_history.getLayoutParams();
        params.height = totalHeight + ll_history.getDividerHeight() * (count - 1);
        ll_history.setLayoutParams(params);
        return totalHeight;
    }

    /**
     * Builds three bar entries in the order win, draw, lose, each with a title, its raw count as
     * the value, and a colour. A count of 0 becomes 1 so that all-zero statistics show 0% instead
     * of dividing by zero.
     */
    private List<TitleValueColorBean> setrectData(HistoryExponentBean history, int count) {
        List<TitleValueColorBean> rectData = new ArrayList<TitleValueColorBean>();
        if (count == 0) {
            count = 1;
        }
        TitleValueColorBean win = new TitleValueColorBean();
        // Integer division truncates. With 2 wins, 1 draw and 0 losses out of 3, the titles show
        // 66%, 33% and 0%, which add up to 99.
        int winPercent = history.Statistics.WinCount * 100 / count;
        win.setTitle(history.Statistics.WinCount + "胜  " + winPercent + "%");
        win.setValue(history.Statistics.WinCount);
        win.setColor(context.getResources().getColor(R.color.red_d72d15));
        TitleValueColorBean draw = new TitleValueColorBean();
        int drawPercent = history.Statistics.TieCount * 100 / count;
        draw.setTitle(history.Statistics.TieCount + "平  " + drawPercent + "%");
        draw.setValue(history.Statistics.TieCount);
        draw.setColor(context.getResources().getColor(R.color.gray_a7a7a7));
        TitleValueColorBean lose = new TitleValueColorBean();
        int lostPercent = history.Statistics.LostCount * 100 / count;
        lose.setTitle(history.Statistics.LostCount + "负  " + lostPercent + "%");
        lose.setValue(history.Statistics.LostCount);
        lose.setColor(context.getResources().getColor(R.color.blue_bg));
        rectData.add(win);
        rectData.add(draw);
        rectData.add(lose);
        return rectData;
    }

    /**
     * Parses the string and formats it with at least one integer digit and exactly two decimals:
     * "0.5" gives "0.50" and "12" gives "12.00". Any parse failure, including a null input, prints
     * the stack trace and returns the input unchanged. DecimalFormat uses the default locale's
     * symbols, so the decimal separator follows the device locale.
     */
    public String doubleFormat(String count) {
        try {
            double num = Double.valueOf(count);
            DecimalFormat df = new DecimalFormat("######0.00");
            count = df.format(num) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Writes history into the record at groupPosition, which turns its child count from 0 to 1.
     * Passing null removes the child again. An out-of-range groupPosition throws from list.get.
     */
    @Override
    public void setchildData(HistoryExponentBean history, int groupPosition) {

        list.get(groupPosition).history = history;

    }

}
