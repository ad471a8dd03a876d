/*
 * Binds each match row of an expandable list to a two-cell grid: a "greater than" cell for the
 * guest side and a "less than" cell for the home side, both built around the match's TargetValue
 * and its bonus odds. getChildView reads a MessageBean from groupAllArray, fills the row header
 * and restores the row's picks from the ticket's scene map, which is keyed by the match issue as a
 * string. When a touch on the grid ends, the listener writes the picks back into the scene map and
 * the ticket's select list, caps the number of chosen matches at 15, and sends message 0 to
 * mHandler. toReplaceEach and getOptionHtmlText fill placeholders in string resources to produce
 * the HTML shown in each cell.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.TicketBean;
import com.taldano.happypool.utils.DensityUtil;
import com.taldano.happypool.utils.FormatUtil;
import com.taldano.happypool.view.customview.JCListView;
import com.taldano.happypool.view.customview.MGridView;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.customview.ScoreItem;
import com.taldano.happypool.view.play.buy.JcBaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class JCPL738ListAdapter extends JCListAdapter {

	private static final String TAG = "JCPL738ListAdapter";
	
	protected LayoutInflater inflater;
	protected List<List<Object>> groupAllArray;
	protected JCListView listView;
	protected Handler mHandler;
	protected Context ctx;
	protected TicketBean ticket;
	/**
	 * Set from ticket.getLotteryId() in the constructor.
	 */
	protected int CHILD_SALESTYPE;
	protected int SELECT_SP = 0;
	protected Map<String, List<String>> lotteryTag = new HashMap<String, List<String>>();

	public JCPL738ListAdapter(Context context, List<List<Object>> groupArray,
			JCListView listView, Handler mHandler, TicketBean ticket) {
		super(context,groupArray,listView);
		// Fields are assigned only when both ticket and groupArray are non-null. getChildView uses
		// inflater, ticket and mHandler, so callers must pass both before rows are drawn.
		if (ticket != null && groupArray != null) {
			this.inflater = LayoutInflater.from(context);
			this.groupAllArray = groupArray;
			this.listView = listView;
			this.mHandler = mHandler;
			this.ticket = ticket;
			ctx = context;
			CHILD_SALESTYPE = ticket.getLotteryId();
		}
	}

	/**
	 * These are shared by every getChildView call.
	 */
	JCPL738ListAdapter.ChildHolder cholder = null;
	/**
	 * Both fields are overwritten on every bind, so the touch listener below uses rowHolder and
	 * re-reads the bean by position rather than relying on them.
	 */
	MessageBean itemMB = null;
	
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		String stm = null, ln = null, sn = "";

		// A new row inflates the layout and keeps its ChildHolder in the tag. A recycled row first
		// empties its grid's selection, so picks from the match it showed before are not carried
		// over before this match's picks are restored.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.jc_choose_738_itemview,
					parent, false);
			cholder = new JCPL738ListAdapter.ChildHolder(convertView);
			convertView.setTag(cholder);
		} else {
			MGridView mv = (MGridView) convertView.findViewById(R.id.item_gv);
			mv.setSelectedItem(new ArrayList<String>());
			mv.notifyDataSetChanged();
		}

		cholder = (JCPL738ListAdapter.ChildHolder) convertView.getTag();

		itemMB = (MessageBean) groupAllArray.get(groupPosition)
				.get(childPosition);
		stm = itemMB.getUploadPreStopSellingTime();
		// Keeps the text after the first space and drops its last three characters. For example,
		// "X 12:34:56" becomes "12:34", and then the suffix is appended.
		if(!StringUtils.isBlank(stm)&&stm.length()>3&&stm.contains(" ")){
			stm = stm.split(" ")[1];
			stm = (String) stm.subSequence(0, stm.length()-3);
			stm += "截止";
		}
		
		String mi = String.valueOf(itemMB.getMatchIssue());
		// The scene map lookups below use this issue number, converted to a string, as their key.
		int issuekey = itemMB.getMatchIssue();
		ln = itemMB.getMatchNumber();
		
		if(itemMB.getOptionsBonus()!=null){
			for(int i=0;i<itemMB.getOptionsBonus().size();i++){
				
				switch (i)
				{
				case 0:
					if(StringUtils.isBlank(String.valueOf(itemMB.getOptionsBonus().get(i)))){
					}
					break;
				case 1:
					if(StringUtils.isBlank(String.valueOf(itemMB.getOptionsBonus().get(i)))){
					}
				}
			}
		}
		
		List<View> customItems = new ArrayList<View>();
		
		// The _isAllow_dan view is hidden when BigSmall is 0 and shown when it is 1. Any other
		// value, or a null SingleSupports, leaves a recycled view as it was.
		if(itemMB.SingleSupports!=null && 0 == itemMB.SingleSupports.BigSmall){
			cholder.sf.setVisibility(View.GONE);
		}else if(itemMB.SingleSupports!=null && 1 == itemMB.SingleSupports.BigSmall){
			cholder.sf.setVisibility(View.VISIBLE);
		}

		if (itemMB.getGame() != null) {

			sn = itemMB.getGame().getShortLeagueName();
			// A '#' is prefixed to the stored RGB text. Color.parseColor throws
			// IllegalArgumentException on text it cannot parse.
			if(!StringUtils.isBlank(itemMB.getGame().getMatchColorRGB())&&itemMB.getGame().getMatchColorRGB().length()>=6){
				String RGBStr =  "#" + itemMB.getGame().getMatchColorRGB();
				int color = new Color().parseColor(RGBStr);
				cholder.name.setBackgroundColor(color);
			}
			
			String g = itemMB.getGame().getGuestTeamName();
			// Team names are cut to their first textsize characters.
			if (g.length() > textsize) {
				g = g.substring(0, textsize);
			}
			// The guest cell carries the "greater than" option. Its right margin of 15dp separates
			// it from the home cell.
			ScoreItem civ=new ScoreItem(ctx,R.color.red_d72d16, R.color.white_6f,R.color.red_d72d16, R.color.white_6f);
			LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			mLayoutParams.rightMargin = DensityUtil.dip2px(ctx, 15);
			civ.setBootLayout(mLayoutParams);
			civ.setLineColors(R.color.red_d72d16, R.color.white_6f);//决定分割线的内部和外部颜色
			civ.showSideBoundary(1, 1, 1, 1);//显示四周分割线
			// This and the less-than option assume getOptionsBonus(), when non-null, holds Doubles
			// at indexes 0 and 1.
			String tsp=itemMB.getOptionsBonus()!=null?FormatUtil.formatDoubleto2String(itemMB.getOptionsBonus().get(0)).replace(" ", ""):"";
			
			// HTML is built for both the selected and the unselected state. The initial text set
			// next uses the same template as the unselected state.
			civ.selectText=getOptionHtmlText(0,true,String.valueOf(itemMB.TargetValue),tsp);
			civ.unSelectText=getOptionHtmlText(0,false,String.valueOf(itemMB.TargetValue),tsp);
			
			civ.getTextView().setText(Html.fromHtml(JCPL738ListAdapter.toReplaceEach(App.res.getString(
				R.string.jclq_greaterThan_style), new String[]{"THAN","SP"}, String.valueOf(itemMB.TargetValue),tsp)));
			
			civ.getTextView().setPadding(0, DensityUtil.dip2px(ctx, 2), 0, DensityUtil.dip2px(ctx, 2));
			civ.getTitleTextView().setPadding(0, DensityUtil.dip2px(ctx, 0), 0, DensityUtil.dip2px(ctx, 4));
			civ.getTitleTextView().setVisibility(View.VISIBLE);
			// NAME takes the truncated guest name and [DP] takes GuestTeamPosition.
			civ.getTitleTextView().setText(Html.fromHtml(JCPL738ListAdapter.toReplaceEach(App.res.getString(
				R.string.jclq_item_titletext_style), new String[]{"NAME","[DP]"}, g,itemMB.getGame().GuestTeamPosition)));
			
			customItems.add(civ);

			String h = itemMB.getGame().getHomeTeamName();
			if (h.length() > textsize) {
				h = h.substring(0, textsize);
			}
			// The home cell mirrors the guest cell, with a left margin and the "less than" option.
			ScoreItem civ1=new ScoreItem(ctx,R.color.red_d72d16, R.color.white_6f,R.color.red_d72d16, R.color.white_6f);
			LinearLayout.LayoutParams mLayoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			mLayoutParams1.leftMargin = DensityUtil.dip2px(ctx, 15);
			civ1.setBootLayout(mLayoutParams1);
			civ1.setLineColors(R.color.red_d72d16, R.color.white_6f);//决定分割线的内部和外部颜色
			civ1.showSideBoundary(1, 1, 1, 1);//显示四周分割线
			// tsp is reused for the second odds value, at index 1.
			tsp=itemMB.getOptionsBonus()!=null?FormatUtil.formatDoubleto2String(itemMB.getOptionsBonus().get(1)).replace(" ", ""):"";
			civ1.selectText=getOptionHtmlText(1,true,String.valueOf(itemMB.TargetValue),tsp);
			civ1.unSelectText=getOptionHtmlText(1,false,String.valueOf(itemMB.TargetValue),tsp);
			civ1.getTextView().setText(Html.fromHtml(JCPL738ListAdapter.toReplaceEach(App.res.getString(
				R.string.jclq_lessThan_style), new String[]{"THAN","SP"}, String.valueOf(itemMB.TargetValue),tsp)));
			civ1.getTextView().setPadding(0, DensityUtil.dip2px(ctx, 2), 0, DensityUtil.dip2px(ctx, 2));//让距离上下均分2dp
			civ1.getTitleTextView().setPadding(0, DensityUtil.dip2px(ctx, 0), 0, DensityUtil.dip2px(ctx, 4));
			civ1.getTitleTextView().setVisibility(View.VISIBLE);
			civ1.getTitleTextView().setText(Html.fromHtml(JCPL738ListAdapter.toReplaceEach(App.res.getString(
				R.string.jclq_item_titletext_rightstyle), new String[]{"NAME","[DP]"}, h,itemMB.getGame().HomeTeamPosition)));
			customItems.add(civ1);

			cholder.item_gv.setNumColumns(2);//传入2,左右刚好平分总长度
			// The keys "3" and "0" are passed in the same order as customItems: guest cell first,
			// then home cell.
			cholder.item_gv.simpleInit(Arrays.asList("3", "0"), customItems);
		}
		
		// sn stays "" when getGame() is null. Blank values leave whatever text a recycled row
		// already shows.
		if(!StringUtils.isBlank(sn)){
			if (sn.length() > textsize) {
				sn = sn.substring(0, textsize);
			}
			cholder.name.setText(sn);
		}
		
		if(!StringUtils.isBlank(ln)){
			cholder.session.setText(ln);
		}
		
		if(!StringUtils.isBlank(stm)){
			cholder.time.setText(stm);
		}
		
		// The divider is hidden under the last child of each group.
		if(childPosition == groupAllArray.get(groupPosition).size()-1){
			hide(cholder.iv_line);
		}else{
			show(cholder.iv_line);
		}

		// When the ticket holds picks for this issue, each pick is added to the grid's selection
		// unless it is already there. Otherwise the grid is cleared and the bean is removed from
		// the select list, so the row and the ticket agree.
		if (ticket.getSceneMap().containsKey(String.valueOf(issuekey)) && ticket.getSceneMap().get(String.valueOf(issuekey)).size() > 0) {
			
			for (int i = 0; i < ticket.getSceneMap().get(String.valueOf(String.valueOf(issuekey))).size(); i++) {
				if (-1 == cholder.item_gv.getSelectedBalls().indexOf(ticket.getSceneMap().get(String.valueOf(issuekey)).get(i))) {
					cholder.item_gv.getSelectedBalls().add(ticket.getSceneMap().get(String.valueOf(issuekey)).get(i));
				}
			}
		} else {
			cholder.item_gv.clear();
			if (ticket.getSelectObject() != null && -1 != ticket.getSelectObject().indexOf(itemMB)) {
				ticket.getSelectObject().remove(itemMB);
			}
		}
		final JCPL738ListAdapter.ChildHolder rowHolder = cholder;
		// Posting the redraw runs it through the handler after this bind returns. rowHolder pins
		// the holder, because cholder changes on the next call.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				rowHolder.item_gv.notifyDataSetChanged();
			}

		});

		// The listener is replaced on every bind. It captures this row's group and child
		// positions.
		cholder.item_gv.setActionUpListener(new MGridView.ActionUpListener() {

			@Override
			public void onActionUp(List<String> selectedBalls) {

				// When the static update flag is set, the whole list refreshes once and the flag
				// is cleared.
				if(JcBaseFragment.update){
					notifyDataSetChanged();
					JcBaseFragment.update=false;
				}
				MessageBean itemMB = (MessageBean) groupAllArray.get(groupPosition).get(childPosition);
				if (selectedBalls != null && selectedBalls.size() > 0) {

					// A pick is stored only while the map holds at most 15 matches. With 15
					// already chosen, a new issue makes the size 16 after put, so the check below
					// removes the match, clears its picks and shows the limit toast. An issue that
					// is already in the map is replaced, and the size stays 15.
					if (15 >= ticket.getSceneMap().size()) {
						if (-1 == ticket.getSelectObject().indexOf(itemMB)) {
							ticket.getSelectObject().add(itemMB);
						}
						
						ticket.getSceneMap().put(String.valueOf(itemMB.getMatchIssue()), selectedBalls);
						mHandler.sendEmptyMessage(0);
						if (ticket.getSceneMap().size() > 15) {							
							ticket.removeObject(itemMB);
							selectedBalls.clear();
							rowHolder.item_gv.notifyDataSetChanged();
							MyToast.showToast(ctx, "允许选择场数最多为15场!");
							return;
						}
					} else {
						// When the map already holds more than 15 matches, this match is dropped
						// without a toast.
						ticket.removeObject(itemMB);
						selectedBalls.clear();
						rowHolder.item_gv.notifyDataSetChanged();
					}
				} else {
					// A null or empty selection means the row was deselected, so its issue key and
					// bean are both removed.
					if (ticket.getSceneMap().containsKey(String.valueOf(itemMB.getMatchIssue()))) {
						ticket.getSceneMap().remove(String.valueOf(itemMB.getMatchIssue()));
					}
					
					if (ticket.getSelectObject() != null && -1 != ticket.getSelectObject().indexOf(itemMB)) {
						ticket.getSelectObject().remove(itemMB);
					}
				}
				// This final size check sends message 0 again when the count is within the limit.
				// Otherwise it strips this match from the ticket and shows the limit toast.
				if (15 >= ticket.getSceneMap().size()) {
					mHandler.sendEmptyMessage(0);
				}else{					
					if (ticket.getSceneMap().containsKey(String.valueOf(itemMB.getMatchIssue()))) {
						ticket.getSceneMap().remove(String.valueOf(itemMB.getMatchIssue()));
					}
					
					if (ticket.getSelectObject() != null && -1 != ticket.getSelectObject().indexOf(itemMB)) {						
						ticket.getSelectObject().remove(itemMB);
					}
					MyToast.showToast(ctx, "允许选择场数最多为15场!");
				}
			}
		});

		return convertView;
	}

	// ticket 为空时保留原有的 ticket
	@Override
	public void upinitTicket(TicketBean ticket) {
		// super receives the argument unchanged, including null.
		super.upinitTicket(ticket);
		if(ticket!=null)this.ticket = ticket;
	}
	
	/**
	 * 用于适合类似A{B}C这样的多模板替换
	 * @param templateStr
	 * @param occupiedTag
	 * @param textStr
	 * @return
	 */
	public static String toReplaceEach(String templateStr,String[] occupiedTag,String...textStr){
		// Returns "" when any argument is null. Otherwise each tag is replaced by the value at the
		// same index in a single pass, so inserted text is not scanned again. For example, the
		// template "NAME-[DP]" with tags {"NAME","[DP]"} and values {"A","2"} gives "A-2".
		// replaceEach throws IllegalArgumentException when the two arrays differ in length.
		return templateStr!=null&&occupiedTag!=null&&textStr!=null?StringUtils.replaceEach(templateStr, occupiedTag, textStr):"";
	}
	
	/**
	 * Index 0 selects the greater-than templates, and any other index selects the less-than
	 * templates. isSelect picks the "_select" variant. THAN and SP are filled with the given
	 * values.
	 */
	public static String getOptionHtmlText(int index,boolean isSelect,String than,String sp){
		String s;
		if(index==0){
			if(isSelect)
				s=StringUtils.replaceEach(App.res.getString(R.string.jclq_greaterThan_style_select),new String[]{"THAN","SP"},new String[]{than,sp});
			else
				s=StringUtils.replaceEach(App.res.getString(R.string.jclq_greaterThan_style),new String[]{"THAN","SP"},new String[]{than,sp});
		}else{
			if(isSelect)
				s=StringUtils.replaceEach(App.res.getString(R.string.jclq_lessThan_style_select),new String[]{"THAN","SP"},new String[]{than,sp});
			else
				s=StringUtils.replaceEach(App.res.getString(R.string.jclq_lessThan_style),new String[]{"THAN","SP"},new String[]{than,sp});
		}
		
		return s;
	}

	/**
	 * Caches the views of one row and lives in the row's tag. Only the fields assigned in the
	 * constructor are looked up.
	 */
	class ChildHolder {

		MGridView item_gv;

		LinearLayout home_layout,item_item_layout;

		TextView xc, xa, xb;

		ImageView iv_line;
		
		TextView name, session, time;
		
		TextView zhu, ke, title;
		TextView sf  ,r_tv;
		TextView cb0, cb1 , cb3;
		TextView r_ch0, r_ch1,  r_ch3;
		
		TextView select_score, ratio_show_tv;
		
		RelativeLayout open_show;

		public ChildHolder(View v) {

			home_layout = (LinearLayout) v.findViewById(R.id.home_layout);
			item_gv = (MGridView) v.findViewById(R.id.item_gv);
			item_gv.setMiniNum(0);
			item_gv.setMaxNum(0);
			xa = (TextView) v.findViewById(R.id.xa);
			xb = (TextView) v.findViewById(R.id.xb);
			xc = (TextView) v.findViewById(R.id.xc);
			iv_line = (ImageView) v.findViewById(R.id.iv_line);
			name = (TextView) v.findViewById(R.id.name);
			session = (TextView) v.findViewById(R.id.session);
			time = (TextView) v.findViewById(R.id.time);
			
			ratio_show_tv = (TextView) v.findViewById(R.id.ratio_show_tv);
			
			open_show = (RelativeLayout) v.findViewById(R.id.jc_c_openbtn);
			
			item_item_layout = (LinearLayout) v.findViewById(R.id.item_item_layout);
			
			sf =(TextView) v.findViewById(R.id._isAllow_dan);
		}
	}

}
