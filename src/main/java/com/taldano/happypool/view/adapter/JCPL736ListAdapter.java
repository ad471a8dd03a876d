/*
 * Binds each child row of an expandable list of handicap win/lose matches: league name and colour,
 * match number, cut-off time, handicap value and a two-cell grid holding the away-win and home-win
 * odds. Grid picks are written into the shared TicketBean, whose scene map is keyed by match issue
 * and holds the picked codes, and whose selected-object list holds the matching MessageBeans. Each
 * bind restores the grid from the scene map, or drops the match from the selected list when the
 * map has no entry for it. The release listener keeps at most 15 matches and sends empty message 0
 * to mHandler after a change.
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
 * 让分胜负列表适配器
 */
public class JCPL736ListAdapter extends JCListAdapter{

	private static final String TAG = "JCPL736ListAdapter";
    protected LayoutInflater inflater;
    protected List<List<Object>> groupAllArray;
    protected JCListView listView;
    protected Handler mHandler;
    protected TicketBean ticket;
    protected Context ctx;
    /**
     * Holds the ticket's lottery id, taken in the constructor.
     */
    protected int CHILD_SALESTYPE;
    protected int SELECT_SP=0;

    protected Map<String, List<String>> lotteryTag = new HashMap<String, List<String>>();
    
    
    /**
     * Fields are assigned only when both ticket and groupArray are non-null, and getChildView uses
     * inflater, ticket and mHandler, so the adapter must be built with both present.
     */
    public JCPL736ListAdapter(Context context, List<List<Object>> groupArray,
			JCListView listView, Handler mHandler,TicketBean ticket){
    	super(context,groupArray,listView);
    	if(ticket!=null&&groupArray != null){
    		this.inflater = LayoutInflater.from(context);
    		this.groupAllArray = groupArray;
    		this.listView = listView;
    		this.mHandler = mHandler;
    		this.ticket = ticket;
    		this.ctx = context;
    		CHILD_SALESTYPE=ticket.getLotteryId();
    	}
    } 
    


	/**
	 * Scratch state shared by every call to getChildView and overwritten on each bind; the release
	 * listener therefore copies the holder into a final local and reads the bean again instead of
	 * using these fields.
	 */
	ChildHolder cholder = null;
	MessageBean itemMB=null;
    @Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		String sn = "";
		if(convertView==null){
			convertView = inflater.inflate(R.layout.jc_choose_736_itemview, parent, false);
			cholder = new ChildHolder(convertView);
			convertView.setTag(cholder);
		}else{
			// A recycled row still carries the previous match's grid picks, so they are cleared
			// before the new data is bound.
			MGridView mv = ((MGridView)convertView.findViewById(R.id.item_gv));
			List<String> tmpList = new ArrayList<String>();
			mv.setSelectedItem(tmpList);
			mv.notifyDataSetChanged();
		}
		cholder = (ChildHolder)convertView.getTag();
		
        itemMB = (MessageBean)groupAllArray.get(groupPosition).get(childPosition);
        
        String stm = itemMB.getUploadPreStopSellingTime();
        // The time is the part after the first space with its last three characters cut off, so a
        // value like "X 21:30:00" becomes "21:30" and then "21:30截止".
        if(!StringUtils.isBlank(stm) && stm.length() > 3 && stm.contains(" ")) {
            stm = stm.split(" ")[1];
            stm = (String) stm.subSequence(0, (stm.length() - 3));
            stm += "截止";
        }
        int issuekey = itemMB.getMatchIssue();
        String ln = itemMB.getMatchNumber();
        String awayWinBonus = "";
        String homeWinBonus = "";
        // Only the first two bonus entries are used: index 0 is the away win and index 1 the home
        // win, and any later entries are ignored. A blank formatted value shows "--". If the list
        // is shorter, the string stays empty and the cell shows only its label.
        if (null != itemMB.getOptionsBonus()) {
        	for (int i=0; i<itemMB.getOptionsBonus().size(); i++) {
        		switch (i) {
				case 0:
					awayWinBonus=FormatUtil.formatDoubleto2String(itemMB.getOptionsBonus().get(i));
					awayWinBonus=awayWinBonus.replace(" ", "");
					if(StringUtils.isBlank(awayWinBonus)){
						awayWinBonus="--";
					}
					break;
				case 1:
					homeWinBonus=FormatUtil.formatDoubleto2String(itemMB.getOptionsBonus().get(i));
					homeWinBonus=homeWinBonus.replace(" ", "");
					if(StringUtils.isBlank(homeWinBonus)){
						homeWinBonus="--";
					}
					break;
				default:
					break;
				}
        	}
        }
        List<View> customItems = new ArrayList<View>();
		// HandWL 0 hides the marker and 1 shows it; any other value, or a null SingleSupports,
		// leaves the visibility the recycled view already had.
		if (itemMB.SingleSupports != null && itemMB.SingleSupports.HandWL == 0) {
			cholder.sf.setVisibility(View.GONE);
		}else if (itemMB.SingleSupports != null && 1 == itemMB.SingleSupports.HandWL) {
			cholder.sf.setVisibility(View.VISIBLE);
		}
        if (null != itemMB.getGame()) {
            sn = itemMB.getGame().getShortLeagueName();  //联赛 赛事名称
            // The colour string is only used when it has at least six characters, and "#" is put
            // in front of it, e.g. "FF8800" becomes "#FF8800".
            if (!StringUtils.isBlank(itemMB.getGame().getMatchColorRGB()) && itemMB.getGame().getMatchColorRGB().length() >= 6) {
	            String RGBStr = "#" + itemMB.getGame().getMatchColorRGB();
	            int ColorStr = new Color().parseColor(RGBStr);
	        	cholder.name.setBackgroundColor(ColorStr);
            }
            String g = itemMB.getGame().getGuestTeamName();
            // Team names are cut to the first textsize characters.
            if (g.length()>textsize) {
            	g = g.substring(0,textsize);
            }
            // Two ScoreItems are built fresh on every bind, each with weight 1 so they split the
            // row evenly. The away cell has a 15dp right margin and the home cell a 15dp left
            // margin.
            ScoreItem civ = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f, R.color.red_d72d16, R.color.white_6f);
            LinearLayout.LayoutParams mLayoutParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
			mLayoutParams.rightMargin=DensityUtil.dip2px(ctx, 15);
			civ.setBootLayout(mLayoutParams);
			civ.setLineColors(R.color.red_d72d16, R.color.white_6f);
			civ.showSideBoundary(1, 1, 1, 1);
			civ.getTextView().setText("客胜"+awayWinBonus);
			civ.getTextView().setPadding(0, DensityUtil.dip2px(ctx, 8), 0, DensityUtil.dip2px(ctx, 8));
			civ.getTitleTextView().setPadding(0, DensityUtil.dip2px(ctx, 0), 0, DensityUtil.dip2px(ctx, 4));
			civ.getTitleTextView().setVisibility(View.VISIBLE);
			civ.getTitleTextView().setText(g);
            customItems.add(civ);
            
            String h = itemMB.getGame().getHomeTeamName();
            if (h.length()>textsize) {
            	h = h.substring(0,textsize);
            }
            ScoreItem civ1 = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f, R.color.red_d72d16, R.color.white_6f);
            LinearLayout.LayoutParams mLayoutParams1= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
			mLayoutParams1.leftMargin=DensityUtil.dip2px(ctx, 15);
			civ1.setBootLayout(mLayoutParams1);
			civ1.setLineColors(R.color.red_d72d16, R.color.white_6f);
			civ1.showSideBoundary(1, 1, 1, 1);
			civ1.getTextView().setText("主胜"+homeWinBonus);
			civ1.getTextView().setPadding(0, DensityUtil.dip2px(ctx, 8), 0, DensityUtil.dip2px(ctx, 8));
			civ1.getTitleTextView().setPadding(0, DensityUtil.dip2px(ctx, 0), 0, DensityUtil.dip2px(ctx, 4));
			civ1.getTitleTextView().setVisibility(View.VISIBLE);
			civ1.getTitleTextView().setText(h);
            customItems.add(civ1);
            // The codes "0" and "3" are passed in the same order as the away and home cells. The
            // grid is only rebuilt when the match has game data.
            cholder.item_gv.setNumColumns(2);
            cholder.item_gv.simpleInit(Arrays.asList("0","3"),customItems);
        }
        
        //让分
        if(itemMB.TargetValue!=0){
        	setConcedePointsText(cholder.r_tv,String.valueOf(itemMB.TargetValue));
        }else{
        	cholder.r_tv.setText("");
        }
        cholder.r_tv.invalidate();
        // A blank league name, match number or time leaves whatever text the recycled view already
        // held.
        if(!StringUtils.isBlank(sn)){
            if (sn.length()>textsize) {
            	sn = sn.substring(0,textsize);
            }
            cholder.name.setText(sn);
        }
        if(!StringUtils.isBlank(ln)){
            cholder.session.setText(ln);
        }
        if (!StringUtils.isBlank(stm)) {
        	cholder.time.setText(stm);
        }
    	// The divider is hidden under the last child of each group.
    	if(childPosition == (groupAllArray.get(groupPosition).size()-1)){
    		hide(cholder.iv_line);
    	}else{
    		show(cholder.iv_line);
    	}
        // Each stored code is added to the grid's selected list, with duplicates skipped. With no
        // entry, the grid is cleared and the bean is removed from the selected list, so the list
        // only holds matches that have an entry in the map.
        if(ticket.getSceneMap().containsKey(String.valueOf(issuekey))&&ticket.getSceneMap().get(String.valueOf(issuekey)).size()>0){
        	for(int i = 0; i < ticket.getSceneMap().get(String.valueOf(String.valueOf(issuekey))).size(); i++){
        		if(-1==cholder.item_gv.getSelectedBalls().indexOf(ticket.getSceneMap().get(String.valueOf(issuekey)).get(i))){
        			cholder.item_gv.getSelectedBalls().add(ticket.getSceneMap().get(String.valueOf(issuekey)).get(i));
        		}
        	}
        }else{
        	cholder.item_gv.clear();
        	if(ticket.getSelectObject()!=null && -1!=ticket.getSelectObject().indexOf(itemMB)){
	        	ticket.getSelectObject().remove(itemMB);
	        }
        }
        
        final ChildHolder holder = cholder;
        // The grid refresh is posted to the handler, so it runs after the current binding pass has
        // finished.
        mHandler.post(new Runnable(){
			@Override
			public void run() {
				holder.item_gv.notifyDataSetChanged();
			}
        });
        cholder.item_gv.setActionUpListener(new  MGridView.ActionUpListener() {
            @Override
            public void onActionUp(List<String> selectedBalls) {
            	// The static update flag triggers one adapter refresh and is then reset.
            	if (JcBaseFragment.update) {
            		notifyDataSetChanged();
            		JcBaseFragment.update = false;
				}
            	// The bean is read again through the captured positions, because the itemMB field
            	// belongs to whichever row was bound last.
            	MessageBean itemMB=(MessageBean)groupAllArray.get(groupPosition).get(childPosition);
            	if(selectedBalls!=null&&selectedBalls.size()>0){
            		// When the map had 15 or fewer entries, the pick is stored first and the size
            		// is checked afterwards. For example, with 15 matches already chosen, a pick
            		// in a new match makes 16, so it is rolled back through removeObject, the grid
            		// is cleared and a toast is shown. When the map was already above 15, the pick
            		// is dropped at once.
            		if(15>=ticket.getSceneMap().size()){
	            		if(-1 == ticket.getSelectObject().indexOf(itemMB)){
    	            		ticket.getSelectObject().add(itemMB);
        	        	}
	        			ticket.getSceneMap().put(String.valueOf(itemMB.getMatchIssue()), selectedBalls);
            			mHandler.sendEmptyMessage(0);
            			if(ticket.getSceneMap().size() > 15){
            			    ticket.removeObject(itemMB);
            			    selectedBalls.clear();
            			    holder.item_gv.notifyDataSetChanged();
            			    MyToast.showToast(ctx,"允许选择场数最多为15场!");
            			    return;
						}
					}else{
						ticket.removeObject(itemMB);
						selectedBalls.clear();
						holder.item_gv.notifyDataSetChanged();
					}
	        	}else{
	        		// An empty pick removes the match from both the scene map and the selected
	        		// list.
	        		if(ticket.getSceneMap().containsKey(String.valueOf(itemMB.getMatchIssue()))){
        	        	ticket.getSceneMap().remove(String.valueOf(itemMB.getMatchIssue()));
	        		}
	        		if(ticket.getSelectObject()!=null && -1!=ticket.getSelectObject().indexOf(itemMB)){
	        	        ticket.getSelectObject().remove(itemMB);
	        	    }
	        	}
            	
            	// A final check sends message 0 while the map holds 15 or fewer matches. Otherwise
            	// the current match is removed from both collections and the limit toast is shown.
            	if(15>=ticket.getSceneMap().size()){
        	    	mHandler.sendEmptyMessage(0);
	    	    }else{
	    	    	if(ticket.getSceneMap().containsKey(String.valueOf(itemMB.getMatchIssue()))){
		                ticket.getSceneMap().remove(String.valueOf(itemMB.getMatchIssue()));
			        }
			        if(ticket.getSelectObject()!=null && -1!=ticket.getSelectObject().indexOf(itemMB)){
				        ticket.getSelectObject().remove(itemMB);
				    }
    	        	MyToast.showToast(ctx,"允许选择场数最多为15场!");
        	    }
            } //end onActionUp
        });
		return convertView;
	}

 	/**
 	 * Caches the row's views, looked up once when the row is inflated and stored in the view's
 	 * tag. The grid's minimum and maximum counts are both set to 0 here.
 	 */
 	class ChildHolder {
		TextView name,session,time,ratio_show_tv;
		TextView zhu,ke,title,select_score;
		TextView cb0,cb1,cb3;
		TextView r_ch0,r_ch1,r_ch3,r_tv;
		MGridView item_gv;
		RelativeLayout open_show;
		TextView xa,xb,xc;
		LinearLayout home_layout,item_item_layout;
		ImageView iv_line;
		TextView sf;
		public ChildHolder(View v){
			home_layout=(LinearLayout) v.findViewById(R.id.home_layout);
			r_tv = (TextView) v.findViewById(R.id.rtv);
			item_gv = (MGridView)v.findViewById(R.id.item_gv);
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
			open_show=(RelativeLayout) v.findViewById(R.id.jc_c_openbtn);
			item_item_layout=(LinearLayout)v.findViewById(R.id.item_item_layout);
			sf = (TextView)v.findViewById(R.id._isAllow_dan);
        }
	}
    
    
    
  /**
   * The superclass is always updated, but this class keeps its previous ticket when null is
   * passed.
   */
  @Override
	public void upinitTicket(TicketBean ticket) {
		super.upinitTicket(ticket);
		if(ticket!=null){
			this.ticket = ticket;
		}
	}
  
  /**
   * Handicap text in green when negative, in red with a "+" when positive (e.g. "1.5" shows
   * "+1.5"). A zero value is checked first and shown grey.
   * Any exception is printed and otherwise ignored.
   */
  public static void setConcedePointsText(TextView tv,String target){
	  try{
		  String targetValue=String.valueOf(target);
		  // The zero check comes before the sign check, so a zero value is shown grey whatever its
		  // sign.
		  if(tv!=null && !StringUtils.isBlank(targetValue)){
			  if(isZeroHandicap(targetValue)){
				  tv.setText(Html.fromHtml("让分<br><font color='#a7a7a7'>"+target+"<font>"));
			  }else if(targetValue.startsWith("-")){
				  tv.setText(Html.fromHtml("让分<br><font color='#118d00'>"+target+"<font>"));
			  }else{
				  tv.setText(Html.fromHtml("让分<br><font color='#d72d15'>"+"+"+target+"<font>"));
			  }
			  tv.invalidate();
		  }
	  }catch(Exception e){
		e.printStackTrace();
	  }
  }


}
