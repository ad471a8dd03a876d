/*
 * Binds a list of AsiaticOfferDesc items to a two-level expandable list. Each group row shows one
 * item's opening and current values with rise or fall markers, and its single child row shows
 * history attached to that item later. setchildData stores a HistoryExponentBean on an item, and
 * getChildrenCount reports a child only once that field is set, so a group gains its child only
 * after setchildData has run for its position. The child view combines a three-bar chart built by
 * setrectData, an inner HistoryAdapter list sized by setListViewHeight, and up to ten result slots
 * filled by showViewByResult. Numeric strings pass through doubleFormat for two-decimal display.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.bean.AsiaticOfferDesc;
import com.taldano.happypool.bean.HistoryDetail;
import com.taldano.happypool.bean.HistoryExponentBean;
import com.taldano.happypool.bean.TitleValueColorBean;
import com.taldano.happypool.view.customview.HorizontalRect;
import com.taldano.happypool.view.customview.ItemListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AsiaticOfferExpandAdapter extends ExponentExpandableAdapter{

	/**
	 * Group data. The constructor stores the caller's list reference itself, so setchildData
	 * writes into the caller's items and each getter reads them by group position.
	 */
	private List<AsiaticOfferDesc> list;
	private Context context;
	/**
	 * Target of hideLine and showLine, which only act on it while it is non-null.
	 */
	private View List_line;
	public AsiaticOfferExpandAdapter(List list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getGroupCount() {
		// One group per item; an empty list yields no groups.
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
			
		// Either zero or one child. The history field set by setchildData is the only switch, so a
		// group with null history cannot expand.
		return list.get(groupPosition).history==null?0:1;
	}


	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		
		// The holder is stored as the view's tag on first inflation. Recycled views reuse it and
		// skip the findViewById lookups.
		ViewHolder holder;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.analyse_index_item_parent, null);
		  holder = new ViewHolder();
		  holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
		  holder.tv_origin_win = (TextView) convertView.findViewById(R.id.tv_origin_win);
		  holder.tv_origin_draw = (TextView) convertView.findViewById(R.id.tv_origin_draw);
		  holder.tv_origin_lose = (TextView) convertView.findViewById(R.id.tv_origin_lose);
		  holder.tv_new_win = (TextView) convertView.findViewById(R.id.tv_new_win);
		  holder.tv_new_draw = (TextView) convertView.findViewById(R.id.tv_new_draw);
		  holder.tv_new_lose = (TextView) convertView.findViewById(R.id.tv_new_lose);
		  holder.iv_push_pull = (ImageView) convertView.findViewById(R.id.iv_push_pull);
		  holder.iv_new_win= (ImageView) convertView.findViewById(R.id.iv_new_win);
		  holder.iv_new_draw = (ImageView) convertView.findViewById(R.id.iv_new_draw);
		  holder.iv_new_lose = (ImageView) convertView.findViewById(R.id.iv_new_lose);
		convertView.setTag(holder);
	  }
		
		AsiaticOfferDesc asiaticOffer = list.get(groupPosition);
		holder.tv_company.setText(asiaticOffer.BookMakerCName);
		// The three opening columns come from BeginOfferSeed, OfferStr and BeginOfferUnSeeded,
		// each shown with two decimals.
		holder.tv_origin_win.setText(doubleFormat(asiaticOffer.BeginOfferSeed));
		holder.tv_origin_draw.setText(doubleFormat(asiaticOffer.OfferStr));		
		holder.tv_origin_lose.setText(doubleFormat(asiaticOffer.BeginOfferUnSeeded));
		
		// A change flag of 1 gives red text with the up icon, -1 gives blue text with the down
		// icon, and 0 gives black text with the icon hidden. Any other value leaves the recycled
		// view's previous text and colour.
		switch (asiaticOffer.NowOfferSeedChange) {
		case 0:
			holder.tv_new_win.setText(doubleFormat(asiaticOffer.NowOfferSeed));
			holder.tv_new_win.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
			holder.iv_new_win.setVisibility(View.INVISIBLE);
			break;
		case 1:
			holder.tv_new_win.setText(doubleFormat(asiaticOffer.NowOfferSeed));
			holder.tv_new_win.setTextColor(context.getResources().getColor(R.color.red_d72d15));
			holder.iv_new_win.setImageResource(R.drawable.up_tendency);
			break;
		case -1:
			holder.tv_new_win.setText(doubleFormat(asiaticOffer.NowOfferSeed));
			holder.tv_new_win.setTextColor(context.getResources().getColor(R.color.blue_bg));
			holder.iv_new_win.setImageResource(R.drawable.down_tendency);
			break;
		}
		// The middle current column has no change flag, so it is always black and its icon is
		// always hidden.
		holder.tv_new_draw.setText(doubleFormat(asiaticOffer.NowOfferStr));
		holder.tv_new_draw.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
		holder.iv_new_draw.setVisibility(View.INVISIBLE);
		// Same flag-to-style mapping as the first current column, applied to the NowOfferUnSeeded
		// value.
		switch (asiaticOffer.NowOfferUnSeededChange) {
		case 0:
			holder.tv_new_lose.setText(doubleFormat(asiaticOffer.NowOfferUnSeeded));
			holder.tv_new_lose.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
			holder.iv_new_lose.setVisibility(View.INVISIBLE);
			break;
		case 1:
			holder.tv_new_lose.setText(doubleFormat(asiaticOffer.NowOfferUnSeeded));
			holder.tv_new_lose.setTextColor(context.getResources().getColor(R.color.red_d72d15));
			holder.iv_new_lose.setImageResource(R.drawable.up_tendency);
			break;
		case -1:
			holder.tv_new_lose.setText(doubleFormat(asiaticOffer.NowOfferUnSeeded));
			holder.tv_new_lose.setTextColor(context.getResources().getColor(R.color.blue_bg));
			holder.iv_new_lose.setImageResource(R.drawable.down_tendency);
			break;
		}
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		
		// The child is inflated from a different layout, so it has its own holder type kept in the
		// tag.
		ChildViewHolder childHolder;
		if (convertView != null) {
			childHolder = (ChildViewHolder) convertView.getTag();
		} else {
			childHolder = new ChildViewHolder();
			convertView = View.inflate(context, R.layout.exponent_child, null);
			  childHolder.ll_history = (ItemListView) convertView.findViewById(R.id.ll_history);
			  childHolder.tv_history_desc = (TextView) convertView.findViewById(R.id.tv_history_desc);
			  childHolder.horizontal_rect = (HorizontalRect) convertView.findViewById(R.id.horizontal_rect);
			  childHolder.tv_match_count = (TextView) convertView.findViewById(R.id.tv_match_count);
			  childHolder.iv_match0 = (ImageView) convertView.findViewById(R.id.iv_match0);
			  childHolder.iv_match1 = (ImageView) convertView.findViewById(R.id.iv_match1);
			  childHolder.iv_match2 = (ImageView) convertView.findViewById(R.id.iv_match2);
			  childHolder.iv_match3 = (ImageView) convertView.findViewById(R.id.iv_match3);
			  childHolder.iv_match4 = (ImageView) convertView.findViewById(R.id.iv_match4);
			  childHolder.iv_match5 = (ImageView) convertView.findViewById(R.id.iv_match5);
			  childHolder.iv_match6 = (ImageView) convertView.findViewById(R.id.iv_match6);
			  childHolder.iv_match7 = (ImageView) convertView.findViewById(R.id.iv_match7);
			  childHolder.iv_match8 = (ImageView) convertView.findViewById(R.id.iv_match8);
			  childHolder.iv_match9 = (ImageView) convertView.findViewById(R.id.iv_match9);
			  childHolder.tv_match0 = (TextView) convertView.findViewById(R.id.tv_match0);
			  childHolder.tv_match1 = (TextView) convertView.findViewById(R.id.tv_match1);
			  childHolder.tv_match2 = (TextView) convertView.findViewById(R.id.tv_match2);
			  childHolder.tv_match3 = (TextView) convertView.findViewById(R.id.tv_match3);
			  childHolder.tv_match4 = (TextView) convertView.findViewById(R.id.tv_match4);
			  childHolder.tv_match5 = (TextView) convertView.findViewById(R.id.tv_match5);
			  childHolder.tv_match6 = (TextView) convertView.findViewById(R.id.tv_match6);
			  childHolder.tv_match7 = (TextView) convertView.findViewById(R.id.tv_match7);
			  childHolder.tv_match8 = (TextView) convertView.findViewById(R.id.tv_match8);
			  childHolder.tv_match9 = (TextView) convertView.findViewById(R.id.tv_match9);
			convertView.setTag(childHolder);
		  }
		
		// This method only runs for groups whose history is set. It still expects
		// history.Statistics to be non-null, because the count sum below reads it directly.
		HistoryExponentBean history = list.get(groupPosition).history;
		// The count label is set when Results is non-null and cleared otherwise.
		if(history.Results!=null){
		  childHolder.tv_match_count.setText("近"+history.Results.size()+"场");
	      } else {
		  childHolder.tv_match_count.setText("");
	      }

		// The total of wins, ties and losses feeds the description text and is the denominator for
		// the chart percentages.
		int matchCount= history.Statistics.WinCount+history.Statistics.TieCount+history.Statistics.LostCount;
		childHolder.tv_history_desc.setText("该公司历史相同初赔共"+matchCount+"场比赛，彩果统计如下");
		
		//柱状图
	    List<TitleValueColorBean> rectData = setrectData(history, matchCount);
	    // The second argument is true only for the group equal to currentPosition, so that one
	    // group's chart is the only one flagged.
	    childHolder.horizontal_rect.setData(rectData,currentPosition==groupPosition);
		//item
		HistoryAdapter historyAdapter = new HistoryAdapter(history.ChangeOffers,context);
        childHolder.ll_history.setAdapter(historyAdapter);
        setListViewHeight(childHolder.ll_history);
        childHolder.ll_history.setFocusable(true);
         
        ImageView[] matchIcons = {childHolder.iv_match0, childHolder.iv_match1, childHolder.iv_match2, childHolder.iv_match3, childHolder.iv_match4,
                childHolder.iv_match5, childHolder.iv_match6, childHolder.iv_match7, childHolder.iv_match8, childHolder.iv_match9};
        TextView[] matchTexts = {childHolder.tv_match0, childHolder.tv_match1, childHolder.tv_match2, childHolder.tv_match3, childHolder.tv_match4,
                childHolder.tv_match5, childHolder.tv_match6, childHolder.tv_match7, childHolder.tv_match8, childHolder.tv_match9};
        // All ten slots are blanked first so a recycled child does not keep icons or labels from a
        // group with more results.
        for (int i = 0; i < matchIcons.length; i++) {
            matchIcons[i].setImageDrawable(null);
            matchTexts[i].setText("");
        }
        //比赛结果
        switch (history.Results == null ? 0 : history.Results.size()) {
		case 1:
			showViewByResult(childHolder.iv_match0,childHolder.tv_match0,history.Results.get(0));
			break;
		case 2:
			showViewByResult(childHolder.iv_match0,childHolder.tv_match0,history.Results.get(0));
			showViewByResult(childHolder.iv_match1,childHolder.tv_match1,history.Results.get(1));
			break;
		case 3:
			showViewByResult(childHolder.iv_match0,childHolder.tv_match0,history.Results.get(0));
			showViewByResult(childHolder.iv_match1,childHolder.tv_match1,history.Results.get(1));
			showViewByResult(childHolder.iv_match2,childHolder.tv_match2,history.Results.get(2));
			break;
		case 4:
			showViewByResult(childHolder.iv_match0,childHolder.tv_match0,history.Results.get(0));
			showViewByResult(childHolder.iv_match1,childHolder.tv_match1,history.Results.get(1));
			showViewByResult(childHolder.iv_match2,childHolder.tv_match2,history.Results.get(2));
			showViewByResult(childHolder.iv_match3,childHolder.tv_match3,history.Results.get(3));
			break;
		case 5:
			showViewByResult(childHolder.iv_match0,childHolder.tv_match0,history.Results.get(0));
			showViewByResult(childHolder.iv_match1,childHolder.tv_match1,history.Results.get(1));
			showViewByResult(childHolder.iv_match2,childHolder.tv_match2,history.Results.get(2));
			showViewByResult(childHolder.iv_match3,childHolder.tv_match3,history.Results.get(3));
			showViewByResult(childHolder.iv_match4,childHolder.tv_match4,history.Results.get(4));
			break;
		case 6:
			showViewByResult(childHolder.iv_match0,childHolder.tv_match0,history.Results.get(0));
			showViewByResult(childHolder.iv_match1,childHolder.tv_match1,history.Results.get(1));
			showViewByResult(childHolder.iv_match2,childHolder.tv_match2,history.Results.get(2));
			showViewByResult(childHolder.iv_match3,childHolder.tv_match3,history.Results.get(3));
			showViewByResult(childHolder.iv_match4,childHolder.tv_match4,history.Results.get(4));
			showViewByResult(childHolder.iv_match5,childHolder.tv_match5,history.Results.get(5));
			break;
		case 7:
			showViewByResult(childHolder.iv_match0,childHolder.tv_match0,history.Results.get(0));
			showViewByResult(childHolder.iv_match1,childHolder.tv_match1,history.Results.get(1));
			showViewByResult(childHolder.iv_match2,childHolder.tv_match2,history.Results.get(2));
			showViewByResult(childHolder.iv_match3,childHolder.tv_match3,history.Results.get(3));
			showViewByResult(childHolder.iv_match4,childHolder.tv_match4,history.Results.get(4));
			showViewByResult(childHolder.iv_match5,childHolder.tv_match5,history.Results.get(5));
			showViewByResult(childHolder.iv_match6,childHolder.tv_match6,history.Results.get(6));
			break;
		case 8:
			showViewByResult(childHolder.iv_match0,childHolder.tv_match0,history.Results.get(0));
			showViewByResult(childHolder.iv_match1,childHolder.tv_match1,history.Results.get(1));
			showViewByResult(childHolder.iv_match2,childHolder.tv_match2,history.Results.get(2));
			showViewByResult(childHolder.iv_match3,childHolder.tv_match3,history.Results.get(3));
			showViewByResult(childHolder.iv_match4,childHolder.tv_match4,history.Results.get(4));
			showViewByResult(childHolder.iv_match5,childHolder.tv_match5,history.Results.get(5));
			showViewByResult(childHolder.iv_match6,childHolder.tv_match6,history.Results.get(6));
			showViewByResult(childHolder.iv_match7,childHolder.tv_match7,history.Results.get(7));
			break;
		case 9:
			showViewByResult(childHolder.iv_match0,childHolder.tv_match0,history.Results.get(0));
			showViewByResult(childHolder.iv_match1,childHolder.tv_match1,history.Results.get(1));
			showViewByResult(childHolder.iv_match2,childHolder.tv_match2,history.Results.get(2));
			showViewByResult(childHolder.iv_match3,childHolder.tv_match3,history.Results.get(3));
			showViewByResult(childHolder.iv_match4,childHolder.tv_match4,history.Results.get(4));
			showViewByResult(childHolder.iv_match5,childHolder.tv_match5,history.Results.get(5));
			showViewByResult(childHolder.iv_match6,childHolder.tv_match6,history.Results.get(6));
			showViewByResult(childHolder.iv_match7,childHolder.tv_match7,history.Results.get(7));
			showViewByResult(childHolder.iv_match8,childHolder.tv_match8,history.Results.get(8));
			break;
		case 10:
			showViewByResult(childHolder.iv_match0,childHolder.tv_match0,history.Results.get(0));
			showViewByResult(childHolder.iv_match1,childHolder.tv_match1,history.Results.get(1));
			showViewByResult(childHolder.iv_match2,childHolder.tv_match2,history.Results.get(2));
			showViewByResult(childHolder.iv_match3,childHolder.tv_match3,history.Results.get(3));
			showViewByResult(childHolder.iv_match4,childHolder.tv_match4,history.Results.get(4));
			showViewByResult(childHolder.iv_match5,childHolder.tv_match5,history.Results.get(5));
			showViewByResult(childHolder.iv_match6,childHolder.tv_match6,history.Results.get(6));
			showViewByResult(childHolder.iv_match7,childHolder.tv_match7,history.Results.get(7));
			showViewByResult(childHolder.iv_match8,childHolder.tv_match8,history.Results.get(8));
			showViewByResult(childHolder.iv_match9,childHolder.tv_match9,history.Results.get(9));
			break;
		}
		return convertView;
		
	}
	/**
	 * Sets the list's layout height to the summed measured height of its rows plus the dividers
	 * between them. For example, three rows of 40 each with a divider of 1 give 40+40+40+2·1 =
	 * 122. Returns early when the list has no adapter.
	 */
	public void setListViewHeight(ListView listView) {
        //动态设置listView高度
        ListAdapter listAdapter = listView.getAdapter(); 
        if (listAdapter == null) {
            return;
        }
 
        int totalHeight = 0;
        // Measures at most the first five rows, and the divider term below counts only the gaps
        // between the measured rows.
        for (int i = 0,len = Math.min(listAdapter.getCount(),5); i < len; i++) {
            // Each row is created without a convertView, so the inner adapter inflates a fresh
            // item view just for measuring.
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0,0) passes an UNSPECIFIED spec for both width and height, so the height is
            // each row's natural size.
            listItem.measure(0, 0); //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
            Log.i("ItemListView", "totalHeight= " + totalHeight);
        }
 
        //获取listView的布局参数
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        //设置高度，这时候是所有子项的高度总和加上每项之间的分割线的总高度
        params.height = totalHeight + (listView.getDividerHeight() * (Math.min(listAdapter.getCount(),5) - 1)); 
        // Reassigning the params makes the list request a new layout with the computed height.
        listView.setLayoutParams(params);
        
    }
	
	/**
	 * Maps one result string to an icon, a label and a colour. The host-win text gets the red host
	 * icon and the tie text gets the gray draw icon. Any other non-null string falls to the blue
	 * guest branch. A null entry would throw at equals.
	 */
	private void showViewByResult(ImageView iv_match,TextView  tv_match,String result) {
		if (result.equals("胜")) {
			iv_match.setImageResource(R.drawable.index_host);
			tv_match.setText("主");
			tv_match.setTextColor(context.getResources().getColor(R.color.red_d72d15));
		} else if (result.equals("平")) {
			iv_match.setImageResource(R.drawable.index_draw);
			tv_match.setText("平");
			tv_match.setTextColor(context.getResources().getColor(R.color.gray_a7a7a7));
		}else {
			iv_match.setImageResource(R.drawable.index_guest);
			tv_match.setText("负");
			tv_match.setTextColor(context.getResources().getColor(R.color.blue_bg));
		}
	}

	/**
	 * Parses the string as a double and formats it with at least one integer digit and exactly two
	 * decimals. For example, "0.5" becomes "0.50" and ".75" becomes "0.75". A non-numeric or null
	 * string throws inside the try, has its stack trace printed, and is returned unchanged.
	 */
	public String doubleFormat(String count){
		try {
			double num = Double.valueOf(count);
			DecimalFormat df = new DecimalFormat("######0.00");
			count =  df.format(num)+"";
		} catch (Exception e) {
			e.printStackTrace();
		}

		return count;
}

	/**
	 * Caches the group row's views so getGroupView can rebind a recycled row without new lookups.
	 */
	public static class ViewHolder {
		public TextView tv_company;
		public TextView tv_origin_win;
		public TextView tv_origin_draw;
		public TextView tv_origin_lose;
		public TextView tv_new_win;
		public TextView tv_new_draw;
		public TextView tv_new_lose;
		public ImageView iv_push_pull;
		public ImageView iv_new_win;
		public ImageView iv_new_draw;
		public ImageView iv_new_lose;
		public View List_line;
	}

	/**
	 * Caches the child row's views, including ten icon-and-label pairs indexed 0 to 9 that
	 * getChildView fills from Results in order.
	 */
	public class ChildViewHolder{
   public ItemListView ll_history;
   public TextView tv_history_desc;
   public HorizontalRect horizontal_rect;
   public TextView tv_match_count;
   public ImageView iv_match0;
   public ImageView iv_match1;
   public ImageView iv_match2;
   public ImageView iv_match3;
   public ImageView iv_match4;
   public ImageView iv_match5;
   public ImageView iv_match6;
   public ImageView iv_match7;
   public ImageView iv_match8;
   public ImageView iv_match9;
   public TextView tv_match0;
   public TextView tv_match1;
   public TextView tv_match2;
   public TextView tv_match3;
   public TextView tv_match4;
   public TextView tv_match5;
   public TextView tv_match6;
   public TextView tv_match7;
   public TextView tv_match8;
   public TextView tv_match9;
   }
	/**
	 * Paints List_line white when it is set; otherwise does nothing.
	 */
	public void hideLine(){
		if(null!=List_line){
			List_line.setBackgroundResource(R.color.white);
		}
	}
	/**
	 * Paints List_line light gray when it is set; otherwise does nothing.
	 */
	public void showLine(){
		if(null!=List_line)
		List_line.setBackgroundResource(R.color.gray_light);
	}
	
	/**
	 * Caches the views of one row in the inner history list, used by HistoryAdapter.getView.
	 */
	public class ChildItemViewHolder {
		public TextView tv_time;
		public TextView tv_des;
		public TextView tv_win;
		public TextView tv_draw;
		public TextView tv_lose;
		public ImageView iv_win;
		public ImageView iv_draw;
		public ImageView iv_lose;
	}
	
	/**
	 * Row adapter for the inner list of offer changes in each child view. Rows are built from
	 * HistoryDetail items and reuse the outer class's context and doubleFormat.
	 */
	private class HistoryAdapter extends GGBaseAdapter{

		public HistoryAdapter(List list, Context context) {
			super(list, context);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ChildItemViewHolder holder ;
			if (convertView != null) {
				holder = (ChildItemViewHolder) convertView.getTag();
			} else {
				convertView = View.inflate(context, R.layout.exponent_history_item, null);
				holder = new ChildItemViewHolder();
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
			HistoryDetail   historyDetail = (HistoryDetail) list.get(position);
			// Keeps the text after the first '-' and before the last ':', then turns remaining '-'
			// into '/'. A value shaped like Y-M-D h:m:s becomes M/D h:m. An OfferTime without both
			// a '-' and a ':' in that order makes substring throw.
			String time = historyDetail.OfferTime.substring(historyDetail.OfferTime.indexOf("-")+1,historyDetail.OfferTime.lastIndexOf(":")).replace("-", "/");
			holder.tv_time.setText(time);
			// The last row is labelled as the opening entry and row 0 as the newest. With a single
			// row, position 0 is also the last, so it gets the opening label, because that branch
			// is checked first.
			if (position == list.size()-1) {
				holder.tv_des.setText("初");
				holder.tv_des.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
			} else if (position == 0) {
				holder.tv_des.setText("新");
				holder.tv_des.setTextColor(context.getResources().getColor(R.color.red_d72d15));
			}else {
				holder.tv_des.setVisibility(View.INVISIBLE);
			}
			// The flags use the same 1 / -1 / 0 mapping as the group row to choose the text colour
			// and the trend icon for the first value column.
			switch (historyDetail.NowOfferSeedChange) {
			case 0:
				holder.tv_win.setText(historyDetail.NowOfferSeed);
				holder.tv_win.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
				break;
			case 1:
				holder.tv_win.setText(historyDetail.NowOfferSeed);
				holder.tv_win.setTextColor(context.getResources().getColor(R.color.red_d72d15));
				holder.iv_win.setImageResource(R.drawable.up_tendency);
				break;
			case -1:
				holder.tv_win.setText(AsiaticOfferExpandAdapter.this.doubleFormat(historyDetail.NowOfferSeed));
				holder.tv_win.setTextColor(context.getResources().getColor(R.color.blue_bg));
				holder.iv_win.setImageResource(R.drawable.down_tendency);
				break;
			}
			// The middle column has no change flag and is always shown in black with two decimals.
			holder.tv_draw.setText(AsiaticOfferExpandAdapter.this.doubleFormat(historyDetail.NowOfferStr));
			holder.tv_draw.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
			// The third column uses the same flag mapping, with every branch formatting the value
			// through doubleFormat.
			switch (historyDetail.NowOfferUnSeededChange) {
			case 0:
				holder.tv_lose.setText(AsiaticOfferExpandAdapter.this.doubleFormat(historyDetail.NowOfferUnSeeded));
				holder.tv_lose.setTextColor(context.getResources().getColor(R.color.black_2a2a2a));
				break;
			case 1:
				holder.tv_lose.setText(AsiaticOfferExpandAdapter.this.doubleFormat(historyDetail.NowOfferUnSeeded));
				holder.tv_lose.setTextColor(context.getResources().getColor(R.color.red_d72d15));
				holder.iv_lose.setImageResource(R.drawable.up_tendency);
				break;
			case -1:
				holder.tv_lose.setText(AsiaticOfferExpandAdapter.this.doubleFormat(historyDetail.NowOfferUnSeeded));
				holder.tv_lose.setTextColor(context.getResources().getColor(R.color.blue_bg));
				holder.iv_lose.setImageResource(R.drawable.down_tendency);
				break;
			}
			return convertView;
		}
		
	}

	/**
	 * Attaches loaded history to the item at the given group position. From then on,
	 * getChildrenCount returns 1 for that group and getChildView can draw it. The position must be
	 * a valid index into the group list.
	 */
	@Override
	public void setchildData(HistoryExponentBean childData,int position) {
		list.get(position).history = childData;
	}
	/**
	 * Builds the three chart bars in win, draw, lose order. Percentages use integer division, so
	 * they truncate: counts 1, 1 and 1 give 33% each, summing to 99.
	 */
	private List<TitleValueColorBean> setrectData(HistoryExponentBean history,int matchCount) {
		List<TitleValueColorBean> rectData = new ArrayList<TitleValueColorBean>();
		// A zero total is replaced by 1 only for the division, which avoids division by zero and
		// shows every percentage as 0%.
		if (matchCount ==0) {
			matchCount = 1;
		}
		TitleValueColorBean win = new TitleValueColorBean();
		int winPercent = history.Statistics.WinCount*100/matchCount;
		win.setTitle(history.Statistics.WinCount+"胜  "+winPercent+"%");
		win.setValue(history.Statistics.WinCount);
		win.setColor(context.getResources().getColor(R.color.red_d72d15));
		TitleValueColorBean draw = new TitleValueColorBean();
		int drawPercent = history.Statistics.TieCount*100/matchCount;
		draw.setTitle(history.Statistics.TieCount+"平  "+drawPercent+"%");
		draw.setValue(history.Statistics.TieCount);
		draw.setColor(context.getResources().getColor(R.color.gray_a7a7a7));
		TitleValueColorBean lose = new TitleValueColorBean();
		int lostPercent = history.Statistics.LostCount*100/matchCount;
		lose.setTitle(history.Statistics.LostCount+"负  "+lostPercent+"%");
		lose.setValue(history.Statistics.LostCount);
		lose.setColor(context.getResources().getColor(R.color.blue_bg));
		rectData.add(win);
		rectData.add(draw);
		rectData.add(lose);
		return rectData;
	}
}
