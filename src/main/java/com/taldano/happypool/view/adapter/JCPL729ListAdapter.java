/*
 * Backs an expandable list of matches grouped by day, with one match row per child and a selection
 * grid in each row. Group headers and the pinned header show the formatted day and the match count
 * for the group. For each match, the row grid is built from two runs of cells: a label cell
 * followed by odds cells for the WDLNH set, then a handicap label followed by odds cells for the
 * WDL set. Taps in the grid are written into the ticket's scene map, keyed by match issue, and
 * into its select-object list, with a cap of 15 matches, and message 0 is sent to the handler
 * after each accepted change. When a row is bound again, its stored selections are restored from
 * the ticket, and stale entries are removed.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.TicketBean;
import com.taldano.happypool.utils.FormatUtil;
import com.taldano.happypool.view.customview.CTableItem;
import com.taldano.happypool.view.customview.CheckBoxGroup;
import com.taldano.happypool.view.customview.JCListView;
import com.taldano.happypool.view.customview.MGridView;
import com.taldano.happypool.view.customview.MyToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class JCPL729ListAdapter extends JCListAdapter 
{
	private static final String TAG = "JCPL729ListAdapter";

	/**
	 * Option names indexed by cell position 0 to 2, substituted for NAME in getOptionHtmlText; any
	 * other index throws ArrayIndexOutOfBoundsException.
	 */
	static String[] spfText = new String[] { "胜", "平", "负" };
	protected int SELECT_SP = 0;

	protected Map<String, List<String>> lotteryTag = new HashMap<String, List<String>>();

	/**
	 * Both fields are overwritten on every getChildView call, so listeners created there must not
	 * read them later. They capture a final holder copy and re-read the bean by position instead.
	 */
	ChildHolder cholder = null;
	MessageBean itemMB = null;
	public MGridView mgv[] = new MGridView[3];
	public CheckBoxGroup cbgp[] = new CheckBoxGroup[3];
	protected LayoutInflater inflater;
	protected List<List<Object>> groupAllArray;
	protected JCListView listView;
	
	protected Handler mHandler;
	
	protected TicketBean ticket;
	protected Context ctx;
	
	protected int CHILD_SALESTYPE;//当前單子的salesType
	
	/**
	 * Requires a non-null ticket and group list. If either is null the constructor returns right
	 * after super, leaving inflater, handler, ticket and context null, and the adapter cannot bind
	 * rows.
	 */
	public JCPL729ListAdapter(Context context, List<List<Object>> groupArray,
			JCListView listView,Handler mHandler, TicketBean ticket) 
	{
		super(context, groupArray, listView);
		if (null == ticket||null == groupArray)
		{
			return;
		}
		this.inflater = LayoutInflater.from(context);
		this.groupAllArray = groupArray;
		this.listView = listView;
		this.mHandler = mHandler;
		this.ticket = ticket;
		this.ctx = context;
		CHILD_SALESTYPE = ticket.getLotteryId();
	}
	
	
	/**
	 * Fills the pinned header for groupPosition. Group click status 0 selects the drop_down_u
	 * arrow and any other status selects drop_down_d. The title comes from the first bean's day
	 * plus the group size, and a click is forwarded to listView.headerViewClick.
	 */
	@Override
	public void configureJCHeader(View header, int groupPosition,
			int childPosition, int alpha,boolean mHeaderViewVisible)
	{
		List<MessageBean> groupData = (List<MessageBean>) getGroup(groupPosition);

		if (groupData != null && groupData.size() > 0)
		{
			MessageBean mB = groupData.get(0);
			if(getGroupClickStatus(groupPosition) ==0)
			{
				// setCompoundDrawables draws a drawable at its current bounds, so the bounds are
				// set to the minimum size first; without this the arrow would have no size.
				Drawable mDrawable_off = App.res.getDrawable(
						R.drawable.drop_down_u); // 三角箭头
				mDrawable_off.setBounds(0, 0,
						mDrawable_off.getMinimumWidth(),
						mDrawable_off.getMinimumHeight());
				((TextView)header.findViewById(R.id.jc_g_iv_img)).setCompoundDrawables(mDrawable_off, null,
						null, null);
			}else{
				Drawable mDrawable_off = App.res.getDrawable(
						R.drawable.drop_down_d); // 三角箭头
				mDrawable_off.setBounds(0, 0,
						mDrawable_off.getMinimumWidth(),
						mDrawable_off.getMinimumHeight());
				((TextView)header.findViewById(R.id.jc_g_iv_img)).setCompoundDrawables(mDrawable_off, null,
						null, null);
			}
			// Counts every bean in the group. For example, five matches on 2014-03-08 give the
			// title "03-08 星期六 5场比赛可投".
			int n = groupAllArray.get(groupPosition).size();
			String d = "";
			if (mB.getGame() != null)
			{
				d = mB.getGame().getTrueDayForMatchUnderTime();
			}
			// The title is replaced only when the day string is non-blank; otherwise the header
			// keeps whatever text it showed before.
			if(mB != null && !StringUtils.isBlank(d))
			{
				((TextView)header.findViewById(R.id.jc_g_iv_tv)).setText(getDay(d) + " "+String.valueOf(n)+"场比赛可投");
				((TextView)header.findViewById(R.id.jc_g_iv_tv)).postInvalidate();
			}
		}
		Drawable mDrawable_left = App.res.getDrawable(
				R.drawable.isallow_dan_img_two); 
		mDrawable_left.setBounds(0, 0,
				mDrawable_left.getMinimumWidth(),
				mDrawable_left.getMinimumHeight());
		((TextView)header.findViewById(R.id.mixture_hintTv)).setText("表示不可投单关");
		((TextView)header.findViewById(R.id.mixture_hintTv)).setCompoundDrawables(mDrawable_left, null,
				null, null);
		show(header.findViewById(R.id.mixture_hintTv));
		// The listener is replaced on every configure call, so it always reaches the current
		// listView field.
		header.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listView != null)
				{
					listView.headerViewClick();
				}
			}
		});
	
	}
	
	
	/**
	 * Standard holder pattern: the header layout is inflated once per recycled view, and the
	 * GroupHolder is cached in the view's tag.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) 
	{
		String d = "";
		if (null == convertView)
		{
			convertView = inflater.inflate(R.layout.eg_header_view,
					parent, false);
			convertView.findViewById(R.id.mixture_hintTv).setVisibility(View.VISIBLE);
			
			GroupHolder groupHolder = new GroupHolder(convertView);
			convertView.setTag(groupHolder);
		}
		GroupHolder groupHolder = (GroupHolder) convertView
				.getTag();
		
		// For an empty group the title is not touched, so a recycled view keeps the title of the
		// group it showed last.
		if (null != groupAllArray.get(groupPosition) && groupAllArray.get(groupPosition).size() > 0)
		{
			MessageBean  mB =(MessageBean)groupAllArray.get(groupPosition).get(0);
			if (null != mB && mB.getGame() != null )
			{
				d = mB.getGame().getTrueDayForMatchUnderTime();
			}
			
			int n = groupAllArray.get(groupPosition).size();
			groupHolder.title.setText(getDay(d) + " "+String.valueOf(n)+"场比赛可投");
		}
		Drawable mDrawable_left = App.res.getDrawable(
				R.drawable.isallow_dan_img_two); 
		mDrawable_left.setBounds(0, 0,
				mDrawable_left.getMinimumWidth(),
				mDrawable_left.getMinimumHeight());
		groupHolder.mixture_hintTv.setText("表示不可投单关");
		groupHolder.mixture_hintTv.setCompoundDrawables(mDrawable_left, null,
				null, null);
		show(groupHolder.mixture_hintTv);
		// The collapsed arrow is set first and replaced only when the group is expanded, so each
		// bind leaves exactly one of the two arrows in place.
		Drawable mDrawableleft = App.res.getDrawable(
				R.drawable.drop_down_d); // 三角箭头
		mDrawableleft.setBounds(0, 0,
				mDrawableleft.getMinimumWidth(),
				mDrawableleft.getMinimumHeight());
		groupHolder.gp_img.setCompoundDrawables(mDrawableleft, null, null, null);
		if (isExpanded)
		{	
			mDrawableleft = App.res.getDrawable(
					R.drawable.drop_down_u);
			mDrawableleft.setBounds(0, 0,
					mDrawableleft.getMinimumWidth(),
					mDrawableleft.getMinimumHeight());
			groupHolder.gp_img.setCompoundDrawables(mDrawableleft, null, null, null);
		}
		

		return convertView;
	}
	
	/**
	 * 将2014-03-08转换为"月-日 星期"格式
	 * @param s
	 * @return
	 */
	public static String getDay(String s)
	{
		// Blank input is returned unchanged. A parse failure prints the stack trace and also
		// returns the input unchanged. SimpleDateFormat.parse(String) reads only as much of the
		// string as the pattern needs, so "2014-03-08 19:55" also parses.
		if(!StringUtils.isBlank(s))
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date d = sdf.parse(s);
				long millis = d.getTime();
				Calendar cal = Calendar.getInstance();

				cal.clear();
				cal.setTimeInMillis(millis);
				// Locale.CHINA makes %tA produce the Chinese weekday name. The 1$ index reuses the
				// single Calendar argument for month, day and weekday, so 2014-03-08 becomes
				// "03-08 星期六".
				Formatter ft = new Formatter(Locale.CHINA);


				s = ft.format("%1$tm-%1$td %1$tA", cal).toString();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		return s;
	}
	/**
	 * Binds one match row. It resets and rebuilds the grid cells, fills the team, league, number
	 * and time texts, restores or clears the ticket's selection for this match, and installs the
	 * grid and analysis listeners, all of which capture the positions.
	 */
	@Override
	public View getChildView(final int groupPosition,
			final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) 
	{
		String sn = "";
		if (null == convertView)
		{
			convertView = inflater.inflate(R.layout.jc_choose729_itemview,
					parent, false);

			cholder = new ChildHolder(convertView);
			convertView.setTag(cholder);
		} else {
			
			// A recycled row still holds the previous match's selection. Emptying it here keeps
			// that selection from appearing on this match before the ticket state is restored
			// below.
			MGridView mv =(MGridView)convertView.findViewById(R.id.item_gv);
			mv.setSelectedItem(new ArrayList<String>());
			mv.notifyDataSetChanged();
		}
		cholder = (ChildHolder) convertView.getTag();

		itemMB = (MessageBean) groupAllArray.get(groupPosition)
				.get(childPosition);
		
		// Reduces a "date time" string to its time without seconds and adds 截止, so "2014-03-08
		// 19:55:00" becomes "19:55截止". Strings of three characters or fewer, or without a space,
		// are left as they are.
		String stm = itemMB.getUploadPreStopSellingTime();
		if (!StringUtils.isBlank(stm)) {
			if (stm.length() > 3 && stm.contains(" ")) {
				stm = stm.split(" ")[1];
				stm = (String) stm.subSequence(0, stm.length() - 3);
				stm = stm + "截止";
			}
		}
		String id = String.valueOf(itemMB.getMatchIssue());
		int sid = itemMB.getMatchIssue();
		String ln = itemMB.getMatchNumber();
		
		if(itemMB.getGame() != null)
		{
			if(!StringUtils.isBlank(itemMB.getGame().getMatchColorRGB()))
			{
				// Color.parseColor accepts #RRGGBB or #AARRGGBB. The bean's value is prefixed with
				// '#' and used only when it has at least six characters.
				if(itemMB.getGame().getMatchColorRGB().length() >= 6)
				{
					String RGBStr ="#"+itemMB.getGame().getMatchColorRGB();
					Color Grad = new Color();
					cholder.name.setBackgroundColor(Color.parseColor(RGBStr));
					
				}
			}
			
			String h = itemMB.getGame().getHomeTeamName();
			// Team names longer than textsize characters are cut to that length before display;
			// the league name is cut the same way further down.
			if(h.length() > textsize) //超出长度则截断
			{
				h = h.substring(0,textsize);
			}
			cholder.zhu.setText(h);
			String g = itemMB.getGame().getGuestTeamName();
			if(g.length() > textsize) //超出长度则截断
			{
				g = g.substring(0,textsize);
			}
			cholder.ke.setText(g);
			sn = itemMB.getGame().getShortLeagueName();
		}
		// Cells and their keys are appended together. Label and placeholder cells get an empty
		// key. Each odds set adds its three keys in the same order as spfText.
		List<View> customItems = new ArrayList<View>();
		List<String> simplList = new ArrayList<String>();
		CTableItem mCTableItem = new CTableItem(ctx,R.color.gray_f0f0f0,R.color.gray_f0f0f0);
		mCTableItem.setLineColors(R.color.gray_e9e9e9,R.color.gray_e9e9e9);
		mCTableItem.showSideBoundary(1, -1, 1, -1);
		mCTableItem.getTextView().setText("胜平负");
		mCTableItem.get_isAllow_dan();
		mCTableItem.setClick(false);
		// A WDLNH single-support flag of 0 shows the marker icon that the group header explains,
		// and 1 hides it. A null SingleSupports or any other value leaves the cell's default
		// state.
		if(itemMB.SingleSupports != null && 0 == itemMB.SingleSupports.WDLNH)
		{
		
			show(mCTableItem.get_isAllow_dan());
		}else if(itemMB.SingleSupports != null && 1 == itemMB.SingleSupports.WDLNH)
		{
			hide(mCTableItem.get_isAllow_dan());
		}
		simplList.add("");
		customItems.add(mCTableItem);
		// Without odds data the grid holds only the first label cell, and the handicap run below
		// is skipped entirely.
		if(itemMB.OptionsRuleBonus2 == null)
		{
			cholder.item_gv.simpleInit(simplList, customItems);
		}
		if(itemMB.OptionsRuleBonus2 != null)
		{
			
			if(itemMB.OptionsRuleBonus2.WDLNH != null && itemMB.OptionsRuleBonus2.WDLNH.size() > 0)
			{
				// One clickable cell per odds value, red when selected and white when not. The
				// third cell passes 1 as its second boundary argument where the others pass -1.
				for (int i = 0; i < itemMB.OptionsRuleBonus2.WDLNH.size(); i++) 
				{
					mCTableItem = new CTableItem(ctx,R.color.red_d72d16,R.color.white_6f);
					mCTableItem.setLineColors(R.color.gray_e9e9e9,R.color.white_6f);
					if(i == 2)
					{
						mCTableItem.showSideBoundary(1, 1, 1, -1);
					}else
					{
						mCTableItem.showSideBoundary(1, -1, 1, -1);
					}
					
					// Both HTML variants are stored on the cell, and the unselected one is
					// rendered now. For i = 0 the NAME placeholder becomes 胜 and SP becomes the
					// formatted odds value, or "--" when that value is blank.
					String tsp = FormatUtil.formatDoubleto2String(itemMB.OptionsRuleBonus2.WDLNH.get(i));
					mCTableItem.selectText = getOptionHtmlText(true,i,tsp);
					mCTableItem.unSelectText = getOptionHtmlText(false,i,tsp);
					mCTableItem.getTextView().setText(Html.fromHtml(getOptionHtmlText(false,i,tsp)));
					mCTableItem.setClick(true);
					customItems.add(mCTableItem);
				}
				simplList.addAll(Arrays.asList(new String[]{"724^3","724^1","724^0"}));
				
			}else
			{
				// When this set has no odds, three non-clickable placeholders with empty keys
				// stand in for the options. The middle one shows 官方未开售 and takes the remaining
				// width through weight 1.0.
				for (int i = 0; i < 3; i++) 
				{
					mCTableItem = new CTableItem(ctx,R.color.white_6f,R.color.white_6f);
					mCTableItem.setLineColors(R.color.gray_e9e9e9,R.color.gray_e9e9e9);
					if(1 == i)
					{
						LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
						mCTableItem.setBootLayout(mParams);
						mCTableItem.showSideBoundary(-1, -1, 1, -1);
						mCTableItem.getTextView().setText("官方未开售");
					}else if(2 == i)
					{
						LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
						mParams.leftMargin = -30;
						mCTableItem.setBootLayout(mParams);
						mCTableItem.showSideBoundary(-1, 1, 1, -1);
					}else
					{
						LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
						mParams.rightMargin = -30;
						mCTableItem.setBootLayout(mParams);
						mCTableItem.showSideBoundary(1, -1, 1, -1);
						mCTableItem.setBootLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
					}
					mCTableItem.setClick(false);
					simplList.add("");
					customItems.add(mCTableItem);
				}
			}
			
			
			
			
			// The second label cell shows the handicap. TargetValue is cast to int before
			// formatting, so -1.0 is displayed as "-1".
			mCTableItem = new CTableItem(ctx,R.color.gray_f0f0f0,R.color.gray_f0f0f0);
			mCTableItem.setLineColors(R.color.gray_e9e9e9,R.color.gray_e9e9e9);
			mCTableItem.showSideBoundary(1, -1, 1, 1);
			setConcedePointsText(mCTableItem.getTextView(),String.valueOf((int)itemMB.TargetValue));
			mCTableItem.setClick(false);
			// Same marker rule as the first label, but driven by the WDL flag.
			if(itemMB.SingleSupports != null && 0 == itemMB.SingleSupports.WDL)
			{
			
				show(mCTableItem.get_isAllow_dan());
			}else if(itemMB.SingleSupports != null && 1 == itemMB.SingleSupports.WDL)
			{
				hide(mCTableItem.get_isAllow_dan());
			}
			simplList.add("");
			customItems.add(mCTableItem);
			// The handicap odds run mirrors the first run, using the WDL list and the 725-prefixed
			// keys.
			if(itemMB.OptionsRuleBonus2.WDL != null && itemMB.OptionsRuleBonus2.WDL.size() > 0)
			{
				for (int i = 0; i < itemMB.OptionsRuleBonus2.WDL.size(); i++) 
				{
					mCTableItem = new CTableItem(ctx,R.color.red_d72d16,R.color.white_6f);
					mCTableItem.setLineColors(R.color.gray_e9e9e9,R.color.white_6f);
					if(i == 2)
					{
						mCTableItem.showSideBoundary(1, 1, 1, 1);
					}else
					{
						mCTableItem.showSideBoundary(1, -1, 1, 1);
					}
					
					
					String tsp = FormatUtil.formatDoubleto2String(itemMB.OptionsRuleBonus2.WDL.get(i));
					mCTableItem.selectText = getOptionHtmlText(true,i,tsp);
					mCTableItem.unSelectText = getOptionHtmlText(false,i,tsp);
					mCTableItem.getTextView().setText(Html.fromHtml(getOptionHtmlText(false,i,tsp)));
					mCTableItem.setClick(true);
					customItems.add(mCTableItem);
				}
				simplList.addAll(Arrays.asList(new String[]{"725^3","725^1","725^0"}));
				
			}else
			{
				// Handicap placeholders match the first run's placeholders and also get 2-pixel
				// padding on the cell's root layout.
				for (int i = 0; i < 3; i++) 
				{
					mCTableItem = new CTableItem(ctx,R.color.white_6f,R.color.white_6f);
					mCTableItem.setLineColors(R.color.gray_e9e9e9,R.color.gray_e9e9e9);
					mCTableItem.getBoot_layout().setPadding(2, 2, 2, 2);
					if(1 == i)
					{
						LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
						mParams.rightMargin = -30;
						mParams.leftMargin = -30;
						mCTableItem.setBootLayout(mParams);
						mCTableItem.showSideBoundary(-1, -1, 1, 1);
						mCTableItem.getTextView().setText("官方未开售");
					}else if(2 == i)
					{
						LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
						mParams.leftMargin = -30;
						mCTableItem.setBootLayout(mParams);
						mCTableItem.showSideBoundary(-1, 1, 1, 1);
						mCTableItem.setBootLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
					}else
					{
						LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
						mParams.rightMargin = -30;
						mCTableItem.setBootLayout(mParams);
						mCTableItem.showSideBoundary(1, -1, 1, 1);
						mCTableItem.setBootLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
					}
					mCTableItem.setClick(false);
					simplList.add("");
					customItems.add(mCTableItem);
					
				}
				
			}
		
			// The grid is initialised once, with the complete parallel lists, after both runs are
			// built.
			cholder.item_gv.simpleInit(simplList, customItems);
			
		}

		
		if(!StringUtils.isBlank(sn))
		{
			if(sn.length() > textsize) //超出长度则截断
			{
				sn = sn.substring(0,textsize);
			}
			cholder.name.setText(sn);
		}

		if (!StringUtils.isBlank(ln)) {
			cholder.session.setText(ln);
		}

		if (!StringUtils.isBlank(stm)) {
			cholder.time.setText(stm);
		}
		

		// The divider is hidden only under the last match of the group.
		if (childPosition == groupAllArray.get(groupPosition).size() - 1) {

			hide(cholder.iv_line);
		} else {

			show(cholder.iv_line);
		}
		
		
		
		
		int issuekey = itemMB.getMatchIssue();
		
		// When the ticket holds a non-empty choice list for this issue, each stored key is added
		// to the grid's selected list, skipping any already present. Otherwise the grid is
		// cleared, and the bean and any empty key are removed from the ticket, so the ticket
		// matches what the row shows.
		if(ticket.getSceneMap().containsKey(String.valueOf(issuekey)) && ticket.getSceneMap().get(String.valueOf(issuekey)).size() > 0)
		{
			for (int i = 0; i < ticket.getSceneMap().get(String.valueOf(issuekey)).size(); i++) 
			{
				if(-1 == cholder.item_gv.getSelectedBalls().indexOf(ticket.getSceneMap().get(String.valueOf(issuekey)).get(i)))
				{
					cholder.item_gv.getSelectedBalls().add(ticket.getSceneMap().get(String.valueOf(issuekey)).get(i));
				}
			}
		}else
		{
			cholder.item_gv.clear();
			if(ticket.getSelectObject() != null)
			{
				if(-1 !=  ticket.getSelectObject().indexOf(itemMB))
				{
					ticket.getSelectObject().remove(itemMB);
				}
			}
			
			if(ticket.getSceneMap().containsKey(String.valueOf(issuekey)))
			{
				ticket.getSceneMap().remove(String.valueOf(issuekey));
			}
		}
		
		// The final copy lets the anonymous classes keep this row's holder after the cholder field
		// is reused. The posted refresh runs on the handler's thread after this bind returns.
		final ChildHolder rowHolder = cholder;
		mHandler.post(new Runnable() {
			
			@Override
			public void run()
			{
				rowHolder.item_gv.notifyDataSetChanged();
			}
		});
		
		// Re-reads the bean from the captured positions on each tap. Example at the cap: with 15
		// matches stored, choosing a 16th passes the first check, puts the key and raises the size
		// to 16. The second check then fails, so the bean is removed, the balls are cleared, a
		// toast is shown and the method returns without sending message 0.
		cholder.item_gv.setActionUpListener(new MGridView.ActionUpListener() 
		{
			
			@Override
			public void onActionUp(List<String> selectedBalls)
			{
				final MessageBean itemMB = (MessageBean) groupAllArray.get(groupPosition)
						.get(childPosition);
				
				System.out.println("jc----0--->"+ itemMB.getMatchIssue() + "|" + selectedBalls);
				
				if( null == selectedBalls || selectedBalls.size() < 0)
				{
					
					System.out.println("jc---2--remove-->" + itemMB.getMatchIssue());
					
					if(ticket.getSceneMap().containsKey(String.valueOf(itemMB.getMatchIssue())))
					{
						ticket.getSceneMap().remove(String.valueOf(itemMB.getMatchIssue()));
						System.out.println("jc--remove-key--->" + itemMB.getMatchIssue());
					}
					if(ticket.getSelectObject() != null)
					{
						if(-1 !=  ticket.getSelectObject().indexOf(itemMB))
						{
							ticket.getSelectObject().remove(itemMB);
						}
					}
				}else
				{
					// The size is checked before the put, so a change to a match that is already
					// stored keeps the count the same and is always accepted below the cap.
					if(15 >= ticket.getSceneMap().size())
					{
						if(selectedBalls.size() > 0)
						{
							ticket.getSceneMap().put(String.valueOf(itemMB.getMatchIssue()), selectedBalls);
							if(-1 ==  ticket.getSelectObject().indexOf(itemMB)) //如果不存在才添加
							{
								ticket.getSelectObject().add(itemMB);
							}
						}else
						{
							if(-1 !=  ticket.getSelectObject().indexOf(itemMB))
							{
								ticket.getSelectObject().remove(itemMB);
							}
							if(ticket.getSceneMap().containsKey(String.valueOf(itemMB.getMatchIssue())))
							{
								ticket.getSceneMap().remove(String.valueOf(itemMB.getMatchIssue()));
							}
						}
						
						
						// Either single-support flag being 0 turns off Mx1 support on the global
						// order. Nothing in this adapter sets it back to true.
						if(itemMB.SingleSupports != null)
						{
							if(0 == itemMB.SingleSupports.WDL || 0 == itemMB.SingleSupports.WDLNH)
							{
								App.order.setSupportMx1(false);
								
							}
						}
						
						// Each accepted change overwrites the global order's target version with
						// this match's CurrentTargetVersion.
						App.order.setTargetVersion(itemMB.CurrentTargetVersion); //存放版本号
						
						if(15 >= ticket.getSceneMap().size())
						{
							//不操作
						}else
						{
							ticket.removeObject(itemMB); //删除注码信息
							
							selectedBalls.clear(); //清除选出球
							rowHolder.item_gv.notifyDataSetChanged();
							MyToast.showToast(ctx, "允许选择场数最多为15场!");
							return;
						}
						
						
					}else
					{
					
						ticket.removeObject(itemMB); //删除注码信息
						selectedBalls.clear(); //清除选出球
						rowHolder.item_gv.notifyDataSetChanged();
					}
					
				}
				
				// Message 0 tells the handler's owner that the selection changed, and it is sent
				// only while the ticket is within the cap. Otherwise this match's key and bean are
				// removed and the limit toast is shown.
				if(15 >= ticket.getSceneMap().size())
				{
					mHandler.sendEmptyMessage(0);
					
				}else
				{
					if(ticket.getSceneMap().containsKey(String.valueOf(itemMB.getMatchIssue())))
					{
						ticket.getSceneMap().remove(String.valueOf(itemMB.getMatchIssue()));
						System.out.println("jc--remove-key--->" + itemMB.getMatchIssue());
					}
					
					if(ticket.getSelectObject() != null)
					{
						if(-1 !=  ticket.getSelectObject().indexOf(itemMB))
						{
							ticket.getSelectObject().remove(itemMB);
						}
					}
					
					MyToast.showToast(ctx, "允许选择场数最多为15场!");
				}
			}
		});
		
		// The analysis view is passed to invsible when the match has no data-center id (0), and
		// shown otherwise.
		if( 0L == itemMB.DataCenterMatchId)
		{
			invsible(cholder.analyze_tv);
		}else
		{
			show(cholder.analyze_tv);
		}
		
		cholder.analyze_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The bean is looked up again at click time, so the listener gets the match now at
				// this position, not the one captured when the row was bound.
				final MessageBean itemMB = (MessageBean) groupAllArray.get(groupPosition)
						.get(childPosition);
				if(monBtnOnClickListener != null)
				{
					monBtnOnClickListener.onClick(v,itemMB);
				}
			}
		});

		return convertView;
	}
	
	/**
	 * Passes the ticket to the parent first. A null ticket is ignored here, so the previous ticket
	 * stays in use for later binds and taps.
	 */
	@Override
	public void upinitTicket(TicketBean ticket)
	{
		super.upinitTicket(ticket);
		if(ticket != null)
		{
			this.ticket = ticket;
		}
	}
	
	/**
	 * Caches the row's child views, found once when the row layout is inflated. The grid's min and
	 * max counts are set to 0 at the same time.
	 */
	class ChildHolder {
		
		TextView title;
		LinearLayout home_layout;

		MGridView item_gv;
		TextView name, session, time, zhu, ke;
		ImageView iv_line;
		TextView analyze_tv;
		TextView xa,xb,xc;
		LinearLayout item_item_layout;


		public ChildHolder(View v) {
			home_layout = (LinearLayout) v.findViewById(R.id.home_layout);
			item_gv = (MGridView) v.findViewById(R.id.item_gv);
			item_gv.setMiniNum(0);
			item_gv.setMaxNum(0);
			name = (TextView) v.findViewById(R.id.name);

			session = (TextView) v.findViewById(R.id.session);

			time = (TextView) v.findViewById(R.id.time);

			zhu = (TextView) v.findViewById(R.id.zhu);
			ke = (TextView) v.findViewById(R.id.ke);

			iv_line = (ImageView) v.findViewById(R.id.iv_line);
			analyze_tv = (TextView) v.findViewById(R.id.analyze_tv);
			xa = (TextView) v.findViewById(R.id.xa);
			xb = (TextView) v.findViewById(R.id.xb);
			xc = (TextView) v.findViewById(R.id.xc);
			item_item_layout = (LinearLayout)v.findViewById(R.id.item_item_layout);
		}
	}

	/**
	 * Caches the header's title, arrow and hint views. The hint is made visible on creation.
	 */
	public class GroupHolder {

		public TextView title, gp_img,mixture_hintTv;

		public GroupHolder(View convertView) {

			title = (TextView) convertView
					.findViewById(R.id.jc_g_iv_tv);

			gp_img = (TextView) convertView.findViewById(R.id.jc_g_iv_img);
			convertView.findViewById(R.id.mixture_hintTv).setVisibility(View.VISIBLE);
			mixture_hintTv =  (TextView) convertView.findViewById(R.id.mixture_hintTv);
		}
	}
	
	
	/**
	 * Picks the colour from the text of the value. Anything ending in "0" is grey, so "0", "10"
	 * and "-10" all take this branch; "-1" is green as is; any other value is red with a "+"
	 * added, so "1" becomes "+1". Exceptions are printed and the view is left unchanged.
	 */
	public static void setConcedePointsText(TextView tv,String target)
	{
		try
		{
			String targetValue = String.valueOf(target);
			if(tv != null && !StringUtils.isBlank(targetValue))
			{
				String t = "";
				if(targetValue.endsWith("0"))
				{
					t = "让球    <font color='#4e4e4e'>" + targetValue + "</font>";
					
				}else if(targetValue.startsWith("-"))
				{
					t = "让球    <font color='#118d00'>" + targetValue + "</font>";
				}else
				{
					t = "让球   <font color='#d72d16'>+" +targetValue+"</font>";
				}
				tv.setText(Html.fromHtml(t));
				tv.invalidate();
				
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 返回单个选项的值
	 * @param isSelect 是否选中
	 * @param i 当前第几个，i=0为胜，i=1为平，i=2为负
	 * @param sp 具体的Sp值
	 * @return
	 */
	public static String getOptionHtmlText(boolean isSelect, int i, String sp) 
	{
		// A blank odds value is shown as "--". The selected or unselected template is loaded from
		// string resources, and its NAME and SP placeholders are replaced with spfText[i] and the
		// odds value, so i must be 0, 1 or 2.
		if(StringUtils.isBlank(sp)) 
		{
			sp="--";
		}
		
		String s;
		
		
		if(isSelect) 
		{
			s =	StringUtils.replaceEach(App.res.getString(R.string.jc_729item_selectText_style), 
		    				new String[] {"NAME", "SP"},
							new String[] { spfText[i] ,sp});
		}else
		{
			s =	StringUtils.replaceEach(App.res.getString(R.string.jc_729item_text_style), 
			    				new String[] {"NAME", "SP"},
								new String[] { spfText[i], sp });
		}
		return s;
	}
}
