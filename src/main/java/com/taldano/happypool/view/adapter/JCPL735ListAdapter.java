/*
 * Renders each match row of a grouped betting list as a two-cell grid offering guest-win and
 * home-win odds, and keeps the user's picks in the shared TicketBean. getChildView reads the
 * MessageBean at the group and child position, fills in the league, match number and cut-off time,
 * builds the two cells, and restores earlier picks from the ticket's scene map keyed by match
 * issue. Releasing a touch on the grid writes the selection back into the scene map and select
 * list, caps the ticket at 15 matches, and sends message 0 to the handler. upinitTicket swaps in a
 * new ticket for later rows.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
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

/**
 * 竞彩赔率适配
 *
 */
public class JCPL735ListAdapter extends JCListAdapter {
	private final static String TAG = "JCPL735ListAdapter";
    protected int SELECT_SP = 0;
    protected Map<String,List<String>> lotteryTag = new HashMap<String,List<String>>();
    /**
     * Both fields are overwritten by every getChildView call, so code that runs later must not
     * rely on them; the listener below re-reads its bean and captures its own holder.
     */
    JCPL735ListAdapter.ChildHolder cholder = null;
	MessageBean itemMB = null;
	
	protected LayoutInflater inflater;
	protected List<List<Object>> groupAllArray;
	protected JCListView listView;
	protected Handler mHandler;
	protected Context ctx;
	protected TicketBean ticket; // 用户选择内容
	protected int CHILD_SALESTYPE;

	/**
	 * When ticket or groupArray is null the constructor returns right after super, leaving
	 * inflater, ticket, handler and the other fields set here null.
	 */
	public JCPL735ListAdapter(Context context, List<List<Object>> groupArray,
			JCListView listView, Handler mHandler, TicketBean ticket) {
        super(context,groupArray,listView);
		if (null == ticket || null == groupArray)
			return;
		inflater = LayoutInflater.from(context);
		groupAllArray = groupArray;
		this.listView = listView;
		this.mHandler = mHandler;
		this.ticket = ticket;
		ctx = context;
		// Lottery id copied once from the ticket; a ticket set later through upinitTicket does not
		// change it.
		CHILD_SALESTYPE = ticket.getLotteryId();
	}
	
	  @Override
	  public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
              View convertView, ViewGroup parent) {
		  String guestWinOdds = "";  // 客胜赔率
		  String homeWinOdds = "";   //主胜赔率
		  String leagueName = "";
		  // A new row inflates the layout and stores its holder as the tag; a recycled row first
		  // empties the grid's selection so picks of the match it showed before do not carry over.
		  if (null == convertView) {
			  convertView = inflater.inflate(R.layout.jc_choose_735_itemview, parent, false);
			  cholder = new ChildHolder(convertView);
			  convertView.setTag(cholder);
		  }else{
			  MGridView gridView = (MGridView)convertView.findViewById(R.id.item_gv);
			  gridView.setSelectedItem(new ArrayList<String>());
			  gridView.notifyDataSetChanged();
		  }
		  cholder = (ChildHolder) convertView.getTag();
		  itemMB = (MessageBean) groupAllArray.get(groupPosition).get(childPosition);
		  String time = itemMB.getUploadPreStopSellingTime();
		  // Keeps only the clock part: if the text after the first space is "20:30:00", splitting
		  // gives that part, dropping the last three characters leaves "20:30", and "截止" is
		  // appended. Values without a space, or of three characters or fewer, are shown
		  // unchanged.
		  if (!StringUtils.isBlank(time) && time.length() > 3) {
			  if (time.contains(" ")) {
				  time = time.split(" ")[1];
				  time = (String) time.subSequence(0, time.length()-3); 
				  time += "截止";
			}
		  }
		  String gameid = String.valueOf(itemMB.getMatchIssue());
		  int issuekey = itemMB.getMatchIssue();
		  String gamenum = itemMB.getMatchNumber();
		  // Index 0 of the bonus list is the guest-win odds and index 1 the home-win odds; further
		  // entries are ignored. A blank formatted value becomes "--", while a null list leaves
		  // both empty so the cells show only their labels.
		  if (null != itemMB.getOptionsBonus()) {
			  for(int i=0;i<itemMB.getOptionsBonus().size();i++){
				  switch (i) {
				  	case 0:
				  		guestWinOdds= FormatUtil.formatDoubleto2String(itemMB.getOptionsBonus().get(i));
				  		guestWinOdds = guestWinOdds.replace(" ", "");
				  		if (StringUtils.isBlank(guestWinOdds)){
				  			guestWinOdds = "--";
				  		}
				  		break;
				    case 1:
				    	homeWinOdds= FormatUtil.formatDoubleto2String(itemMB.getOptionsBonus().get(i));
				    	homeWinOdds = homeWinOdds.replace(" ", "");
				    	if(StringUtils.isBlank(homeWinOdds)){
				    		homeWinOdds = "--";
				    	}
				    	break;
		 	  	}
			  }
		  }
		  
		  List<View> customItems = new ArrayList<View>();
		  
		  // Only WL values 0 and 1 change the visibility of sf; other values or a null
		  // SingleSupports leave whatever a recycled view already had.
		  if (null != itemMB.SingleSupports && 0 == itemMB.SingleSupports.WL)
			  cholder.sf.setVisibility(View.GONE);
		  else if (null != itemMB.SingleSupports && 1 == itemMB.SingleSupports.WL)
			  cholder.sf.setVisibility(View.VISIBLE);
		  
		  if (null != itemMB.getGame()){
			  leagueName = itemMB.getGame().getShortLeagueName();
			  // The colour is stored without "#", so it is prefixed before parsing; strings
			  // shorter than six characters are skipped and the label keeps its previous
			  // background.
			  if (!StringUtils.isBlank(itemMB.getGame().getMatchColorRGB()) && itemMB.getGame().getMatchColorRGB().length() >= 6) {
				  String colorStr = "#"+itemMB.getGame().getMatchColorRGB();
				  Color color = new Color();
				  cholder.name.setBackgroundColor(color.parseColor(colorStr));
			  }

			  String gt = itemMB.getGame().getGuestTeamName();
			  // Team names are cut to textsize characters, a limit inherited from the superclass.
			  if(gt.length() > textsize){
				  gt = gt.substring(0, textsize);
			  }
			  ScoreItem st2 = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f, R.color.red_d72d16, R.color.white_6f);
				// Both cells take weight 1 so they split the row equally; the 15dp margin sits on
				// the inner side of each, right for the guest cell and left for the home cell.
				LinearLayout.LayoutParams st2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				st2Params.rightMargin =DensityUtil.dip2px(ctx, 15);
				st2.setBootLayout(st2Params);
				st2.setLineColors(R.color.red_d72d16, R.color.white_6f);				
			  st2.showSideBoundary(1, 1, 1, 1);
			  st2.getTextView().setText("客胜" + guestWinOdds);
			  st2.getTextView().setPadding(0, DensityUtil.dip2px(ctx, 8), 0, DensityUtil.dip2px(ctx, 8));
			  st2.getTitleTextView().setPadding(0, DensityUtil.dip2px(ctx, 0), 0, DensityUtil.dip2px(ctx, 4));
			  st2.getTitleTextView().setVisibility(View.VISIBLE);
			  st2.getTitleTextView().setText(gt);
			  customItems.add(st2);
			  
			  String ht = itemMB.getGame().getHomeTeamName();
			  if (ht.length() > textsize) {
				  ht = ht.substring(0, textsize);
			  }
			  ScoreItem st = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f, R.color.red_d72d16, R.color.white_6f);
			  LinearLayout.LayoutParams stParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			  stParams.leftMargin =  DensityUtil.dip2px(ctx, 15);
			  st.setBootLayout(stParams);
			  st.setLineColors(R.color.red_d72d16, R.color.white_6f);
			  st.showSideBoundary(1, 1, 1,1);
			  st.getTextView().setText("主胜" + homeWinOdds);
			  st.getTextView().setPadding(0, DensityUtil.dip2px(ctx, 8), 0, DensityUtil.dip2px(ctx, 8));
			  st.getTitleTextView().setPadding(0, DensityUtil.dip2px(ctx, 0), 0, DensityUtil.dip2px(ctx, 4));
			  st.getTitleTextView().setVisibility(View.VISIBLE);
			  st.getTitleTextView().setText(ht);
			  customItems.add(st);
			  
			  // Keys "0" and "3" are paired in order with the guest and home cells added to
			  // customItems, so the two lists must stay in the same order.
			  cholder.item_gv.setNumColumns(2);
			  cholder.item_gv.simpleInit(Arrays.asList(new String[]{"0","3"}),customItems);
		  }
		  if(!StringUtils.isBlank(leagueName)){
			  if (leagueName.length() > textsize) {
				  leagueName = leagueName.substring(0, textsize);
			  }
			  cholder.name.setText(leagueName);
		  }
		  if(!StringUtils.isBlank(gamenum)){
			  cholder.session.setText(gamenum);
		  }
		  if(!StringUtils.isBlank(time)){
			  cholder.time.setText(time);
		  }
		  // The divider is hidden only under the last child of a group.
		  if (childPosition == groupAllArray.get(groupPosition).size()-1) {
			  hide(cholder.iv_line);
			}else {
				show(cholder.iv_line);
			}
		  //判断每个gameid对应的选值是否已经不为null
		  if (ticket.getSceneMap().containsKey(String.valueOf(issuekey))
				  && ticket.getSceneMap().get(String.valueOf(issuekey)).size()>0) {
				// Copies each stored pick for this issue into the grid's selected list, skipping
				// values already present.
				for (int i = 0; i < ticket.getSceneMap().get(String.valueOf(String.valueOf(issuekey))).size(); i++) {
				if (-1 == cholder.item_gv.getSelectedBalls().indexOf(ticket.getSceneMap().get(String.valueOf(issuekey)).get(i)))
					cholder.item_gv.getSelectedBalls().add(ticket.getSceneMap().get(String.valueOf(issuekey)).get(i));
				}
			}else{
				// No stored picks for this issue: the grid is cleared and the bean is dropped from
				// the select list so the grid, scene map and select list agree.
				cholder.item_gv.clear();
				if(null != ticket.getSelectObject() && -1 != ticket.getSelectObject().indexOf(itemMB)){
					ticket.getSelectObject().remove(itemMB);
				}
			}
		  // cholder is a field that the next getChildView call overwrites, so the posted runnable
		  // and the listener capture this row's holder in a final local.
		  final ChildHolder rowHolder = cholder;
		  // The grid refresh is posted to run after this call returns, once the stored picks have
		  // been copied in above.
		  mHandler.post(new Runnable() {
				@Override
				public void run() {
					rowHolder.item_gv.notifyDataSetChanged();
				}
			});
		  cholder.item_gv.setActionUpListener(new MGridView.ActionUpListener() {  //监听点击弹起的状态
				
				@Override
				public void onActionUp(List<String> selected) {
					// A pending update flag triggers one full list refresh and is then reset.
					if (JcBaseFragment.update) {
						notifyDataSetChanged();
						JcBaseFragment.update = false;
					}
					// The bean is read from the captured positions rather than the itemMB field,
					// which holds whichever row was bound last.
					MessageBean itemMB = (MessageBean) groupAllArray.get(groupPosition).get(childPosition);
					// A null or empty selection deselects the match, removing it from both the
					// scene map and the select list.
					if(null  == selected || selected.size() <= 0){
						if(ticket.getSceneMap().containsKey(String.valueOf(itemMB.getMatchIssue()))){
							ticket.getSceneMap().remove(String.valueOf(itemMB.getMatchIssue()));
						}
						if(null != ticket.getSelectObject() && -1 != ticket.getSelectObject().indexOf(itemMB)){
							ticket.getSelectObject().remove(itemMB);
						}
					}else{
						// A pick is accepted while the scene map holds at most 15 issues.
						// Re-picking an issue already in the map only replaces its entry, but
						// adding a new issue to 15 makes 16, so the change is undone through
						// removeObject, the grid is emptied and a toast is shown before returning.
						if (15 >= ticket.getSceneMap().size()) {
							if(-1 == ticket.getSelectObject().indexOf(itemMB))
								ticket.getSelectObject().add(itemMB);
							ticket.getSceneMap().put(String.valueOf(itemMB.getMatchIssue()), selected);
							mHandler.sendEmptyMessage(0);
							// 加入后超过15场则撤销本场选择
							if (ticket.getSceneMap().size() > 15) {
								ticket.removeObject(itemMB);
								selected.clear();
								rowHolder.item_gv.notifyDataSetChanged();
								MyToast.showToast(ctx, "允许选择场数最多为15场!");
								return;
							}
						}else {
							// The map already held more than 15 issues, so this pick is rejected
							// and the grid emptied.
							ticket.removeObject(itemMB);
							selected.clear();
							rowHolder.item_gv.notifyDataSetChanged();
						}
					}
					// Final size check: within the cap the handler gets message 0; otherwise this
					// match is removed again and the limit toast is shown.
					if (15 >= ticket.getSceneMap().size()) {
						mHandler.sendEmptyMessage(0);
					}else {
						if(ticket.getSceneMap().containsKey(String.valueOf(itemMB.getMatchIssue()))){
							ticket.getSceneMap().remove(String.valueOf(itemMB.getMatchIssue()));
						}
						if(null != ticket.getSelectObject() && -1 != ticket.getSelectObject().indexOf(itemMB)){
							ticket.getSelectObject().remove(itemMB);
						}
						MyToast.showToast(ctx, "允许选择场数最多为15场!");
					}
				}
			});
		  return convertView;
	  }
	  
	  @Override
	public void upinitTicket(TicketBean tb) {
		super.upinitTicket(tb);
		if (null != tb)
			this.ticket = tb;
	}
	  
	  /**
	   * Holds the views of one row so recycled rows skip the lookups; only the fields assigned in
	   * this constructor are bound.
	   */
	  class ChildHolder {
			LinearLayout home_layout;
			MGridView item_gv;
			LinearLayout item_item_layout;
			ImageView iv_line;
			TextView name, session, time;
			RelativeLayout open_show;
			TextView sf, title, ratio_show_tv;
			TextView xa, xb, xc;
			TextView r_ch0, r_ch1, r_ch3, zhu, ke, cb0, cb1, cb3, select_score;
			public ChildHolder(View v) {
				home_layout =v.findViewById(R.id.home_layout);
				item_gv =v.findViewById(R.id.item_gv);
				item_gv.setMiniNum(0);
				item_gv.setMaxNum(0);
				xa =v.findViewById(R.id.xa);
				xb =v.findViewById( R.id.xb);
				xc =v.findViewById(R.id.xc);
				iv_line =v.findViewById( R.id.iv_line);
				name =v.findViewById( R.id.name);
				session =v.findViewById( R.id.session);
				time =v.findViewById( R.id.time);
				ratio_show_tv =v.findViewById( R.id.ratio_show_tv);
				open_show =v.findViewById(R.id.jc_c_openbtn);
				item_item_layout 	=v.findViewById( R.id.item_item_layout);
				// sf is the view with id _isAllow_dan, whose visibility getChildView switches by
				// SingleSupports.WL.
				sf =v.findViewById( R.id._isAllow_dan);
			}
		}
}
