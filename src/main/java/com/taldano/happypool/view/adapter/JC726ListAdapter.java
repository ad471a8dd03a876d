/*
 * Drives an expandable list of matches grouped by day, where each group is a list of MessageBean
 * rows and each row shows league, teams, cut-off time and a summary of the scores picked for it on
 * the ticket. Tapping a row's summary opens a score dialog: initDialogview builds three score
 * grids (mgv) and three quick-button grids (quickMGV_btn) from the match odds, then showTicket
 * restores earlier picks into them, so that order of calls is required. Confirming runs
 * updateTicket, which writes picks into the ticket's scene map keyed by match issue and its
 * quick-button map keyed by issue and grid index, then redraws the list and sends message 0 to the
 * handler. The grid arrays and the dialog field are shared state, replaced each time a dialog is
 * built.
 */
package com.taldano.happypool.view.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.TicketBean;
import com.taldano.happypool.bean.enumbean.JCScore;
import com.taldano.happypool.utils.DensityUtil;
import com.taldano.happypool.utils.FormatUtil;
import com.taldano.happypool.view.customview.CheckBoxGroup;
import com.taldano.happypool.view.customview.JCListView;
import com.taldano.happypool.view.customview.MGridView;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.customview.ScoreItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class JC726ListAdapter extends JCListAdapter{
	/**
	 * Prefix for the System.out traces printed by the dialog's grid listeners.
	 */
	private static final String TAG = "JC726ListAdapter";
	/**
	 * Outer list holds the groups and inner lists hold the rows; every row is cast to MessageBean.
	 * The same list object is handed to the superclass, and clear() empties it in place.
	 */
	protected List<List<Object>> groupAllArray;
	protected JCListView listView;
	protected LayoutInflater inflater;
	protected Handler mHandler;
	protected Context ctx;

	/**
	 * Source of all selection state read and written here: getSceneMap maps an issue string to its
	 * list of score tags, gettSpeedBtnMap maps "issue-index" to quick-button tags, and
	 * getSelectObject lists the beans that currently have picks.
	 */
	protected TicketBean ticket;

	/**
	 * Only one score dialog is kept; each row click dismisses a showing one before a new one may
	 * be created, and the cancel and confirm buttons dismiss it.
	 */
	Dialog scoreDialog;
	protected int SELECT_SP = 0;
	protected Map<String, List<String>> lotteryTag=new HashMap<String, List<String>>();
	public CheckBoxGroup[] cbgp=new CheckBoxGroup[3];

	/**
	 * Keeps the same list, view and ticket references the caller passes, so outside changes to
	 * groupArray show up here after a refresh.
	 */
	public JC726ListAdapter(Context context,List<List<Object>> groupArray,JCListView listView,Handler mHandler,TicketBean ticket) {
		super(context, groupArray, listView);
		inflater = LayoutInflater.from(context);
	    this.groupAllArray = groupArray;
	    this.listView = listView;
	    this.mHandler=mHandler;
	    this.ticket=ticket;
	    this.ctx=context;

	}

	@Override
	public int getJCHeaderState(int groupPostion, int childPostion) {
		final int childCount = getChildrenCount(groupPostion);
		if (childPostion == childCount - 1) {
			return 2;
		} else if (childPostion == -1) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public void configureJCHeader(View header, int groupPosition,
			int childPosition, int alpha, boolean mHeaderViewVisible) {
		String d="";
		if(!mHeaderViewVisible){
			hide(header);
		}else{
			show(header);
		}

		   // Unchecked cast of the group list; its first element supplies the game date used in
		   // the title.
		   List<MessageBean> groupData= (List<MessageBean>) getGroup(groupPosition);
		   if(null!=groupData&&groupData.size()>0){
			   MessageBean mB= groupData.get(0);
			    Drawable mDrawable_off;
				// A group with no recorded status counts as 0 and gets the drop_down_u icon; any
				// other status gets drop_down_d.
				if(0==getGroupClickStatus(groupPosition)){
					mDrawable_off= App.res.getDrawable(R.drawable.drop_down_u);
					// Bounds must be set by hand because setCompoundDrawables draws with the
					// drawable's current bounds and would otherwise draw nothing.
					mDrawable_off.setBounds(0, 0, mDrawable_off.getMinimumWidth(), mDrawable_off.getMinimumHeight());
					((TextView) header.findViewById(R.id.jc_g_iv_img)).setCompoundDrawables(mDrawable_off, null, null, null);
				}else{
					 mDrawable_off= App.res.getDrawable(R.drawable.drop_down_d);
					 mDrawable_off.setBounds(0, 0, mDrawable_off.getMinimumWidth(), mDrawable_off.getMinimumHeight());
					((TextView) header.findViewById(R.id.jc_g_iv_img)).setCompoundDrawables(mDrawable_off, null, null, null);
				}
				// Row count of the group, shown in the title next to the day.
				int n=groupAllArray.get(groupPosition).size();
				if(mB.getGame()!=null){
					d=mB.getGame().getTrueDayForMatchUnderTime();
				}
				if(null!=mB){
					// The title is only rewritten when the day string is non-blank; for a blank
					// day the header keeps whatever text it had.
					if(!StringUtils.isBlank(d)){
						((TextView)header.findViewById(R.id.jc_g_iv_tv)).setText(getDay(d) + " "+String.valueOf(n)+"场比赛可投");
					}
				}
		   }
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Plain index lookup, so a position outside the group throws IndexOutOfBoundsException.
		return groupAllArray.get(groupPosition).get(childPosition);
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just positions; together with hasStableIds returning false the list does not
		// treat them as identities across data changes.
		return childPosition;
	}


	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.eg_header_view, parent,false);
			JC726ListAdapter.GroupHolder groupHolder=new JC726ListAdapter.GroupHolder(convertView);
			convertView.setTag(groupHolder);
		}
		JC726ListAdapter.GroupHolder groupHolder= (JC726ListAdapter.GroupHolder) convertView.getTag();
		String d="";
		// Unlike configureJCHeader, the title is set here even when the day string is blank,
		// passing "" to getDay.
		if(null!=groupAllArray.get(groupPosition)&&groupAllArray.get(groupPosition).size()>0){
				MessageBean mB= (MessageBean)groupAllArray.get(groupPosition).get(0);
				if(mB!=null&&mB.getGame()!=null){
					d=mB.getGame().getTrueDayForMatchUnderTime();

				}
				int n=groupAllArray.get(groupPosition).size();
				groupHolder.title.setText(getDay(d) + " "+String.valueOf(n)+"场比赛可投");
		}
		//设置不可单关样式
		Drawable mDrawable_left = App.res.getDrawable(R.drawable.isallow_dan_img_two);
		// setCompoundDrawables uses the drawable's bounds, so they are set to its minimum size
		// before the hint icon is attached.
		mDrawable_left.setBounds(0, 0, mDrawable_left.getMinimumWidth(), mDrawable_left.getMinimumHeight());
		groupHolder.mixture_hintTv.setText("表示不可投单关");
		groupHolder.mixture_hintTv.setCompoundDrawables(mDrawable_left, null, null, null);
		show(groupHolder.mixture_hintTv);


		// The collapsed icon is applied first so a recycled view that was expanded does not keep
		// the other icon; it is then swapped only when isExpanded.
		Drawable mDrawableleft = App.res.getDrawable(R.drawable.drop_down_d);
		mDrawableleft.setBounds(0, 0, mDrawableleft.getMinimumWidth(), mDrawableleft.getMinimumHeight());
		groupHolder.gp_img.setCompoundDrawables(mDrawableleft, null, null, null);

		if (isExpanded) {
			mDrawableleft = App.res.getDrawable(R.drawable.drop_down_u);
			mDrawableleft.setBounds(0, 0, mDrawableleft.getMinimumWidth(), mDrawableleft.getMinimumHeight());
			groupHolder.gp_img.setCompoundDrawables(mDrawableleft, null, null, null);
		}
	return convertView;
}

	/**
	 * Caches the three text views of a group header so getGroupView does not repeat findViewById
	 * on each bind.
	 */
	public class GroupHolder{
		public TextView title;
		public TextView gp_img;
		public TextView mixture_hintTv;

		public   GroupHolder(View convertView){
			title= (TextView) convertView.findViewById(R.id.jc_g_iv_tv);
			gp_img= (TextView) convertView.findViewById(R.id.jc_g_iv_img);
			mixture_hintTv=(TextView)convertView.findViewById(R.id.mixture_hintTv);
			// The hint view is forced visible when the holder is created, before getGroupView
			// fills it.
			mixture_hintTv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Holder and bean of the row being bound, kept as fields and overwritten on each getChildView
	 * call; the click listeners below look the bean up again by position instead of reading these.
	 */
	JCListAdapter.ChildHolder cholder=null;
	MessageBean itemMB=null;
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		 String sn="";
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.jc_choose726_itemview, parent, false);
		    cholder=new JCListAdapter.ChildHolder(convertView,726);
			convertView.setTag(cholder);
		}
		cholder= (JCListAdapter.ChildHolder) convertView.getTag();
		List<Object> s = new ArrayList<Object>();
		itemMB= (MessageBean) groupAllArray.get(groupPosition).get(childPosition);
		// Cut-off time text; when it is longer than 3 characters and has a space, the part after
		// the first space loses its last three characters and gets "截止" appended, so a value
		// ending in "HH:mm:ss" becomes "HH:mm截止". Values without a space are shown unchanged.
		String stm= itemMB.getUploadPreStopSellingTime();

		if(!StringUtils.isBlank(stm)&&stm.length()>3){
			if(stm.contains(" ")){
				stm=stm.split(" ")[1];
				//去掉秒
				stm=(String) stm.subSequence(0, stm.length()-3);
				// The suffix is only added on the branch that trimmed the time.
				stm=stm+"截止";
			}
		}


		String sn1=String.valueOf(itemMB.getMatchIssue());
		int w=itemMB.getMatchIssue();
		String ln=itemMB.getMatchNumber();
		if(itemMB.getGame()!=null){
			sn=itemMB.getGame().getShortLeagueName();

			// The league label is tinted with "#" plus the game's colour string; Color.parseColor
			// throws IllegalArgumentException if that string is not a colour it can parse.
			if(!StringUtils.isBlank(itemMB.getGame().getMatchColorRGB())){
				String  RGBStr="#"+itemMB.getGame().getMatchColorRGB();
				    Color mColor=new Color();
					cholder.name.setBackgroundColor(mColor.parseColor(RGBStr));
	 		}
			String h=itemMB.getGame().getHomeTeamName();
			if(!StringUtils.isBlank(h)){
				// Team names longer than 4 characters are cut to their first 4, as are league
				// names below.
				if(h.length()>4){
					h=h.substring(0, 4);
				}
				 cholder.zhu.setText(h);
			}
			String g=itemMB.getGame().getGuestTeamName();
			if(!StringUtils.isBlank(g)){
				if(g.length()>4){
					g=g.substring(0, 4);
				}
				cholder.ke.setText(g);
			}
		}

		if(!StringUtils.isBlank(sn)){
			if(sn.length()>4){
				sn=sn.substring(0, 4);
			}
			cholder.name.setText(sn);
		}
		if(!StringUtils.isBlank(ln)){
			 cholder.session.setText(ln);
		}
		if(!StringUtils.isBlank(stm)){
			cholder.time.setText(stm);
		}

		// Issue number of the match; its string form is the key into the ticket's scene map.
		final int issuekey=itemMB.getMatchIssue();

       // A DataCenterMatchId of 0 hides the analysis link.
       if(0==itemMB.DataCenterMatchId){
		     invsible(cholder.analyze_tv);
	    }else{
			show(cholder.analyze_tv);
		}

		cholder.analyze_tv.setOnClickListener( new View.OnClickListener() {
			 public void onClick(View v) {
		              // Re-reads the bean by the captured positions at click time and passes it to
		              // the listener only when both the listener and the bean are non-null.
		              MessageBean  itemMB= (MessageBean) groupAllArray.get(groupPosition).get(childPosition);
						if(null!=monBtnOnClickListener){
								if(null!=itemMB)
									monBtnOnClickListener.onClick(v, itemMB);
						}
		       }
		});

		 // The divider under the row is hidden for the last row of a group.
		 if(childPosition==groupAllArray.get(groupPosition).size()-1){
			 invsible(cholder.iv_line);
		 }else{
			 show(cholder.iv_line);
		 }

		// Starts from the "点击展开比赛投注区" prompt, which stays when the match has no picks.
		StringBuffer tempStr=new StringBuffer();
		if(StringUtils.isBlank(tempStr.toString())){
			tempStr.append("点击展开比赛投注区");
		}
		// When the scene map has a non-empty tag list for this issue, the summary is rebuilt from
		// the score names JCScore.getBysTag returns, joined with a full-width comma, e.g. two tags
		// give "nameA，nameB", and shown in red.
		if(ticket.getSceneMap().containsKey(String.valueOf(issuekey))
				&&((List) ticket.getSceneMap().get(String.valueOf(issuekey))).size()>0){
				tempStr=new StringBuffer();
				for(int i=0;i<((List) ticket.getSceneMap().get(String.valueOf(issuekey))).size();i++){
					String tempS=(String) ((List) ticket.getSceneMap().get(String.valueOf(issuekey))).get(i);
					if(!StringUtils.isBlank(tempS)){
						if(null!=JCScore.getBysTag(tempS))
						if(i!=0){
							tempStr.append("，"+JCScore.getBysTag(tempS).getScoreName());
						}else{
							tempStr.append(JCScore.getBysTag(tempS).getScoreName());
						}
					}
				}

				// Falls back to the prompt if no tag resolved to a score name.
				if(StringUtils.isBlank(tempStr.toString())){
					tempStr.append("点击展开比赛投注区");
				}
				cholder.select_score.setText(tempStr.toString());
				cholder.select_score.setTextColor( App.res.getColor(R.color.title_red));
		}else{
			// A match with no picks is shown in grey and is taken out of the ticket's selected
			// beans, so that list only keeps matches with saved scores.
			cholder.select_score.setText(tempStr);
			cholder.select_score.setTextColor( App.res.getColor(R.color.gray_a7a7a7));
			if(null!=ticket.getSelectObject() && -1!= ticket.getSelectObject().indexOf(itemMB))
			ticket.getSelectObject().remove(itemMB);
		}

		cholder.select_score.invalidate();
		cholder.select_score.setOnClickListener( new View.OnClickListener() {
			// Opens the score dialog for this row after closing any dialog already showing.
			public void onClick(View v) {
				        if(null!=scoreDialog&&scoreDialog.isShowing())
				        scoreDialog.dismiss();
						MessageBean  imb= (MessageBean) groupAllArray.get(groupPosition).get(childPosition);
	  				    // Caps a ticket at 15 matches: with 15 issues in the scene map, tapping a
	  				    // new match only shows a toast, while tapping one of those 15 still opens
	  				    // the dialog to edit it.
	  				    if(15==ticket.getSceneMap().size()&&!ticket.getSceneMap().containsKey(String.valueOf(imb.getMatchIssue()))){

	  				    	MyToast.showToast(ctx, "允许选择场数最多为15场!");
	  				    }else{

							// initDialogview rebinds mgv and quickMGV_btn to the new dialog view,
							// and showTicket must run after it so saved picks land in these grids.
							View  tempvs=initDialogview(View.inflate(ctx, R.layout.jc_scoredialog, null),imb);
							// The dialog is shown only when the match has more than 13 odds;
							// otherwise a toast reports that the score odds could not be loaded.
							if(imb!=null&&imb.getOptionsBonus()!=null&&imb.getOptionsBonus().size()>13&&tempvs!=null ){

	  								showTicket(imb,quickMGV_btn,mgv);
	  								scoreDialog =new Dialog(ctx, R.style.dialog_theme);
	  								scoreDialog.setContentView(tempvs);
	  								// Touching outside does not close the dialog, leaving the
	  								// cancel and confirm buttons as the on-screen ways to close
	  								// it.
	  								scoreDialog.setCanceledOnTouchOutside(false);

		  							scoreDialog.show();
							}else{

								MyToast.showToast(ctx, "获取比分赔率失败!");

							}
	  				    }
			}
		});

		return convertView;
	}

	/**
	 * Index 0, 1 and 2 hold the win_quickbtn, flat_quickbtn and lose_quickbtn grids of the current
	 * dialog; mgv below holds win_gv, flat_gv and lose_gv in the same order.
	 */
	public MGridView[] quickMGV_btn=new MGridView[3];
	public MGridView[] mgv=new MGridView[3];

	/**
	 * 单场已经选择结果，弹出对话框时显示上次选择的结果选中状态
	 * @param itemMB
	 * @param tSpeedBtnGroup
	 * @param mvGroup
	 */
	public void showTicket(MessageBean itemMB,MGridView[] tSpeedBtnGroup,MGridView... mvGroup) {
			    // Restores a match's saved picks: each score grid with sample tags gets every tag
			    // found in the saved list added to its selected set, and an empty saved list is
			    // removed from the scene map instead.
			    if(ticket.getSceneMap().containsKey(String.valueOf(itemMB.getMatchIssue()))){
			    	List<String> tempsLit=(List) ticket.getSceneMap().get(String.valueOf(itemMB.getMatchIssue()));
			    	if(tempsLit.size()>0){
			    		  for(MGridView mGridView:mvGroup){
		    				   // Grids with no sample tags are skipped, but every grid still gets
		    				   // notifyDataSetChanged so it redraws.
		    				   if(mGridView.getSelectedBalls()!=null&&mGridView.getSampleNums().size()>0){

		    					    for (String tags :  mGridView.getSampleNums()) {
										if(tempsLit.contains(tags)){
		   				  		    		mGridView.getSelectedBalls().add(tags);
		   				  		    	}
									}
		        		           }
			    				   mGridView.notifyDataSetChanged();
			                 }
			    	}else{
			    		ticket.getSceneMap().remove(String.valueOf(itemMB.getMatchIssue()));
			    	}
			 }

			    // Quick-button picks are stored per grid under issue plus "-" plus index, e.g.
			    // issue 3001 and grid 1 read key "3001-1"; missing or empty entries leave that
			    // grid as it is.
			    for (int j = 0; j < tSpeedBtnGroup.length; j++) {
			    	if(ticket.gettSpeedBtnMap().containsKey(String.valueOf(itemMB.getMatchIssue())+"-"+j)){
			    		List<String> tempList=(List) ticket.gettSpeedBtnMap().get(String.valueOf(itemMB.getMatchIssue())+"-"+j);
			    		if(tempList!=null&&tempList.size()>0){
				    		tSpeedBtnGroup[j].getSelectedBalls().addAll(tempList);
				    		tSpeedBtnGroup[j].notifyDataSetChanged();
			    		}

			    	}
				}


	}

	@Override
	public void upinitTicket(TicketBean ticket) {
		super.upinitTicket(ticket);
		if(ticket!=null)
			this.ticket=ticket;
	}

	/**
	 * Fills the dialog view for one match and returns it. Odds are split by index: 0 to 12 into
	 * the win grid when there are more than 13 odds, 13 to 17 into the flat grid when there are
	 * more than 18, and 18 to the end into the lose grid only when the odds count equals the score
	 * catalog size. For example 31 odds with a 31-entry catalog fill all three grids, while 15
	 * odds fill only the win grid.
	 */
	public  View initDialogview(View v,final MessageBean imb){
			String t0="";
			String t1="";
		 if(imb!=null){
			if(imb.getGame()!=null){
				String h=imb.getGame().getHomeTeamName();
				if(!StringUtils.isBlank(h)){
					if(h.length()>4){
						h=h.substring(0, 4);
					}
					((TextView)v.findViewById(R.id.zhu)).setText(h);
				}
				String g=imb.getGame().getGuestTeamName();
				if(!StringUtils.isBlank(g)){
					if(g.length()>4){
						g=g.substring(0, 4);
					}
					((TextView)v.findViewById(R.id.ke)).setText(g);
				}
			}

			// These arrays are replaced on every call, so any earlier dialog's grids are no longer
			// reachable through them.
			mgv[0]=(MGridView)v.findViewById(R.id.win_gv);
			mgv[1]=(MGridView)v.findViewById(R.id.flat_gv);
			mgv[2]=(MGridView)v.findViewById(R.id.lose_gv);

			 // Labels for the quick buttons; the win and lose grids get all four with tags "1" to
			 // "4", the flat grid only the first two with tags "1" and "2".
			 List<String>  quickString=Arrays.asList("大","小","奇","偶");

			quickMGV_btn[0]=(MGridView)v.findViewById(R.id.win_quickbtn);
			quickMGV_btn[1]=(MGridView)v.findViewById(R.id.flat_quickbtn);
			quickMGV_btn[2]=(MGridView)v.findViewById(R.id.lose_quickbtn);
		    if(imb.getOptionsBonus()!=null){
		    	if(imb.getOptionsBonus().size()>13){

			    	List<String> simplList=new ArrayList<String>();
		  			List<View> customItems = new ArrayList<View>();

				    // Each cell shows the catalog score name and the odds formatted to two
				    // decimals; the tag and view are only added when the catalog has that index,
				    // so the tag list and view list stay the same length.
				    for (int i = 0; i <13; i++) {

				    	 if(JCScore.getJCScoreList().size()>i)
				    		 t0=JCScore.getJCScoreList().get(i).getScoreName();

				    	 if(imb.getOptionsBonus().size()>i)
				    		 t1=FormatUtil.formatDoubleto2String(imb.getOptionsBonus().get(i));

					    ScoreItem civ = new ScoreItem(ctx,R.color.red_d72d16,R.color.white_6f);
						civ.setLineColors(R.color.gray_e9e9e9,R.color.white_6f);

						civ.showSideBoundary(1,-1,-1,1);

						// Index 12 is the last real cell of the win grid and gets the end boundary
						// pattern and a MATCH_PARENT by WRAP_CONTENT layout.
						if(12==i){
							civ.showSideBoundary(1,-1,-1,-1);
							civ.setBootLayout(new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));

						}
						// Both HTML forms are stored on the cell, and the unselected form is
						// rendered first.
						civ.selectText =getItemScore(true, t0,t1);
						civ.unSelectText =getItemScore(false, t0,t1);
						civ.getTextView().setPadding(DensityUtil.dip2px(ctx, 5),DensityUtil.dip2px(ctx, 9),DensityUtil.dip2px(ctx, 5),DensityUtil.dip2px(ctx, 9));
						civ.getTextView().setText(Html.fromHtml(getItemScore(false, t0,t1)));

						 if(JCScore.getJCScoreList().size()>i){
							 civ.getTextView().setTag(JCScore.getJCScoreList().get(i).getScoreTag());
					    	 simplList.add(JCScore.getJCScoreList().get(i).getScoreTag());
							 customItems.add(civ);
					     }

						}//end for 1
				    						//充当 13 位置
				    					ScoreItem civ = new ScoreItem(ctx,R.color.white_6f,R.color.white_6f);
										// The filler cell is invisible and setClick(false) keeps
										// it from being picked, while its " " tag and view keep
										// the two lists in step.
										civ.setLineColors(R.color.gray_e9e9e9,R.color.white_6f);
										civ.showSideBoundary(1,-1,-1,-1);
										civ.selectText =getItemScore(true, "--","--");
										civ.unSelectText =getItemScore(false, "--","--");
										civ.getTextView().setPadding(DensityUtil.dip2px(ctx, 5),DensityUtil.dip2px(ctx, 9),DensityUtil.dip2px(ctx, 5),DensityUtil.dip2px(ctx, 9));
										civ.getTextView().setText(Html.fromHtml(getItemScore(false, "--","--")));
										civ.getTextView().setVisibility(View.INVISIBLE);
										civ.setClick(false);
										simplList.add(" ");
									customItems.add(civ);
									// simpleInit receives the score tags and their views as
									// parallel lists, index for index.
									if (simplList.size() > 0&&customItems.size() > 0&&customItems.size() == simplList.size())
									mgv[0].simpleInit(simplList, customItems);

							    	List<String> simplBtnList=new ArrayList<String>();
						  			List<View> customBtnItem = new ArrayList<View>();
						  			  // Quick buttons use weight 1 so the four share the row
						  			  // width; the last one gets the end boundary pattern.
						  			  for (int i = 0; i < quickString.size(); i++) {
											ScoreItem civ1 = new ScoreItem(ctx,R.color.red_d72d16,R.color.white_6f);
											civ1.getTextView().setPadding(DensityUtil.dip2px(ctx, 5),DensityUtil.dip2px(ctx, 14),DensityUtil.dip2px(ctx, 5),DensityUtil.dip2px(ctx, 4));
											civ1.getTextView().setText(Html.fromHtml(getItemScoreBtn(quickString.get(i).toString())));
											civ1.setLineColors(R.color.gray_e9e9e9,R.color.white_6f);
											civ1.showSideBoundary(1,-1,-1,1);
											civ1.setBootLayout(new LinearLayout.LayoutParams(
													LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1));
											if(i==quickString.size()-1)
											civ1.showSideBoundary(1,-1,-1,-1);
											civ1.setTag(String.valueOf(i+1));
											simplBtnList.add(String.valueOf(i+1));
											customBtnItem.add(civ1);

										}
						    quickMGV_btn[0].simpleInit(simplBtnList, customBtnItem);

		    	}
		    	// Indices 13 to 17 give five flat-grid cells, each with its right line hidden;
		    	// index 17 gets the end boundary and full-width layout.
		    	if(imb.getOptionsBonus().size()>18){
			    	List<String> simplList=new ArrayList<String>();
		  			List<View> customItems = new ArrayList<View>();
		  			  for (int i = 13; i <18; i++) {

		  				if(JCScore.getJCScoreList().size()>i)
		  		    		 t0=JCScore.getJCScoreList().get(i).getScoreName();

		  		    	 if(imb.getOptionsBonus().size()>i)
		  		    		 t1=FormatUtil.formatDoubleto2String(imb.getOptionsBonus().get(i));
						    ScoreItem civ = new ScoreItem(ctx,R.color.red_d72d16,R.color.white_6f);
							civ.getLine_reight().setVisibility(View.GONE);
							civ.selectText =getItemScore(true, t0,t1);
							civ.unSelectText =getItemScore(false, t0,t1);
							civ.getTextView().setPadding(DensityUtil.dip2px(ctx, 5),DensityUtil.dip2px(ctx, 9),DensityUtil.dip2px(ctx, 5),DensityUtil.dip2px(ctx, 9));
							civ.getTextView().setText(Html.fromHtml(getItemScore(false, t0,t1)));
							civ.setLineColors(R.color.gray_e9e9e9,R.color.white_6f);

							civ.showSideBoundary(1,-1,-1,1);

							if(17==i){
								civ.showSideBoundary(1,-1,-1,-1);
								civ.setBootLayout(new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT));
							}

							 if( JCScore.getJCScoreList().size()>i){
								 civ.getTextView().setTag(JCScore.getJCScoreList().get(i).getScoreTag());
								simplList.add(JCScore.getJCScoreList().get(i).getScoreTag());
								customItems.add(civ);
						     }

						}//end for 1

  						ScoreItem civ = new ScoreItem(ctx,R.color.white_6f,R.color.white_6f);
						civ.setLineColors(R.color.gray_e9e9e9,R.color.white_6f);
						civ.showSideBoundary(1,-1,-1,-1);
						civ.selectText =getItemScore(true, "--","--");
						civ.unSelectText =getItemScore(false, "--","--");
						civ.getTextView().setPadding(DensityUtil.dip2px(ctx, 5),DensityUtil.dip2px(ctx, 9),DensityUtil.dip2px(ctx, 5),DensityUtil.dip2px(ctx, 9));
						civ.getTextView().setText(Html.fromHtml(getItemScore(false, "--","--")));
						civ.getTextView().setVisibility(View.INVISIBLE);
						civ.setClick(false);
						simplList.add("");
					    customItems.add(civ);
						if (simplList.size() > 0&&customItems.size() > 0&&customItems.size() == simplList.size())
						mgv[1].simpleInit(simplList, customItems);

				    	List<String> simplBtnList=new ArrayList<String>();
			  			List<View> customBtnItem = new ArrayList<View>();
			  			  // Only two quick buttons are built here; the second drops the weight and
			  			  // takes a MATCH_PARENT by WRAP_CONTENT layout instead.
			  			  for (int i = 0; i < 2; i++) {
								ScoreItem civ1 = new ScoreItem(ctx,R.color.red_d72d16,R.color.white_6f);
								civ1.getTextView().setPadding(DensityUtil.dip2px(ctx, 5),DensityUtil.dip2px(ctx, 14),DensityUtil.dip2px(ctx, 5),DensityUtil.dip2px(ctx, 4));
								civ1.getTextView().setText(Html.fromHtml(getItemScoreBtn(quickString.get(i).toString())));
								civ1.setLineColors(R.color.gray_e9e9e9,R.color.white_6f);
								civ1.showSideBoundary(1,-1,-1,1);
								civ1.setBootLayout(new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1));

								if(1==i){
								civ1.showSideBoundary(1,-1,-1,-1);

									civ1.setBootLayout(new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.MATCH_PARENT,
											LinearLayout.LayoutParams.WRAP_CONTENT));

								}

								civ1.setTag(String.valueOf(i+1));
								simplBtnList.add(String.valueOf(i+1));
								customBtnItem.add(civ1);

							}
			    	 quickMGV_btn[1].simpleInit(simplBtnList, customBtnItem);

		    	}
		    	// Requires an exact size match, e.g. a 31-entry catalog and 31 odds give lose-grid
		    	// cells for indices 18 to 30.
		    	if(imb.getOptionsBonus().size()==JCScore.getJCScoreList().size()){
			    	List<String> simplList=new ArrayList<String>();
		  			List<View> customItems = new ArrayList<View>();
		  			  for (int i = 18; i <JCScore.getJCScoreList().size(); i++) {
					    	t0=JCScore.getJCScoreList().get(i).getScoreName();
					    	 if(imb.getOptionsBonus().size()>i)
					    		 t1=FormatUtil.formatDoubleto2String(imb.getOptionsBonus().get(i));
						    ScoreItem civ = new ScoreItem(ctx,R.color.red_d72d16,R.color.white_6f);
		      				civ.showSideBoundary(1,-1,-1,1);
		      				civ.selectText =getItemScore(true, t0,t1);
							civ.unSelectText =getItemScore(false, t0,t1);
							civ.getTextView().setPadding(DensityUtil.dip2px(ctx, 5),DensityUtil.dip2px(ctx, 9),DensityUtil.dip2px(ctx, 5),DensityUtil.dip2px(ctx, 9));
							civ.getTextView().setText(Html.fromHtml(getItemScore(false, t0,t1)));

						 if(JCScore.getJCScoreList().size()>i){
							 civ.getTextView().setTag(JCScore.getJCScoreList().get(i).getScoreTag());

						    simplList.add(JCScore.getJCScoreList().get(i).getScoreTag());
							customItems.add(civ);
					     }
							// The last catalog index gets the end boundary pattern and full-width
							// layout.
							if(JCScore.getJCScoreList().size()-1==i){
								civ.showSideBoundary(1,-1,-1,-1);
								civ.setBootLayout(new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT));
							}

						}//end for 1

  			  		// The lose grid's filler is also hidden and not clickable, with tag " ".
  			  		ScoreItem civ = new ScoreItem(ctx,R.color.red_d72d16,R.color.white_6f);
					civ.showSideBoundary(1,-1,-1,-1);
					civ.selectText =getItemScore(true, "--","--");
					civ.unSelectText =getItemScore(false, "--","--");
					civ.getTextView().setPadding(DensityUtil.dip2px(ctx, 5),DensityUtil.dip2px(ctx, 9),DensityUtil.dip2px(ctx, 5),DensityUtil.dip2px(ctx, 9));
					civ.getTextView().setText(Html.fromHtml(getItemScore(false, "--","--")));
					civ.getTextView().setVisibility(View.INVISIBLE);
					civ.setClick(false);
					simplList.add(" ");
				    customItems.add(civ);
						if (simplList.size() > 0&&customItems.size() > 0&&customItems.size() == simplList.size())
						mgv[2].simpleInit(simplList, customItems);

		  			  List<String> simplBtnList=new ArrayList<String>();
		  			  List<View> customBtnItem = new ArrayList<View>();
		  			  for (int i = 0; i < quickString.size(); i++) {
		  					ScoreItem civ1 = new ScoreItem(ctx,R.color.red_d72d16,R.color.white_6f);
		  					civ1.getTextView().setPadding(DensityUtil.dip2px(ctx, 5),DensityUtil.dip2px(ctx, 14),DensityUtil.dip2px(ctx, 5),DensityUtil.dip2px(ctx, 4));
		  					civ1.getTextView().setText(Html.fromHtml(getItemScoreBtn(quickString.get(i).toString())));
		  					civ1.setLineColors(R.color.gray_e9e9e9,R.color.white_6f);
		  					civ1.showSideBoundary(1,-1,-1,1);
		  						civ1.setBootLayout(new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1));

		  					if(i==quickString.size()-1)
		  					civ1.showSideBoundary(1,-1,-1,-1);
		  					civ1.setTag(String.valueOf(i+1));
		  					simplBtnList.add(String.valueOf(i+1));
		  					customBtnItem.add(civ1);
					}
			    quickMGV_btn[2].simpleInit(simplBtnList, customBtnItem);
		    	}
		 }

			// Cancel only closes the dialog; the ticket is left untouched, so grid changes made in
			// the dialog are dropped.
			v.findViewById(R.id.cancel_tv).setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(null!=scoreDialog&&scoreDialog.isShowing())
		  				scoreDialog.dismiss();
				}
	  		});

			// Confirm writes the grids into the ticket first, then redraws the list so summaries
			// update, sends message 0 to the handler and finally closes the dialog.
			v.findViewById(R.id.affirm_tv).setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 updateTicket(imb,quickMGV_btn,mgv);
					 notifyDataSetChanged();
					 mHandler.sendEmptyMessage(0);
							if(null!=scoreDialog&&scoreDialog.isShowing())
				  				scoreDialog.dismiss();
				}
	  		});

			   // A quick-button change on grid 0 asks JCScore.getScoreListBylotteryId with code 3
			   // for the score tags the chosen buttons cover; a non-empty result replaces the win
			   // grid's selection, and clearing every quick button clears that grid.
			   quickMGV_btn[0].setActionUpListener(new MGridView.ActionUpListener() {
				public void onActionUp(List<String> selectedBalls) {
					    List<String> tempList=JCScore.getScoreListBylotteryId(ticket.getLotteryId(),3,
									quickMGV_btn[0].getSelectedBalls());
 						if(null!=tempList&&tempList.size()>0){
								mgv[0].getSelectedBalls().clear();
								System.out.println(TAG+"---------[tempList]---->"+tempList.toString());
								mgv[0].getSelectedBalls().addAll(tempList);
								mgv[0].notifyDataSetChanged();
						 }else if(0==quickMGV_btn[0].getSelectedBalls().size()){
							    mgv[0].getSelectedBalls().clear();
								mgv[0].notifyDataSetChanged();
						 }
				}
			  });

			   // Same syncing for the flat grid, using code 1.
			   quickMGV_btn[1].setActionUpListener(new MGridView.ActionUpListener() {
				public void onActionUp(List<String> selectedBalls) {
						List<String> tempList=JCScore.getScoreListBylotteryId(ticket.getLotteryId(),1,quickMGV_btn[1].getSelectedBalls());
 						if(null!=tempList&&tempList.size()>0){
								System.out.println(TAG+"--------[tempList]----->"+tempList.toString());
								mgv[1].getSelectedBalls().clear();
								mgv[1].getSelectedBalls().addAll(tempList);
								mgv[1].notifyDataSetChanged();
						 }else if(0==quickMGV_btn[1].getSelectedBalls().size()){
							    mgv[1].getSelectedBalls().clear();
								mgv[1].notifyDataSetChanged();
						 }

				}
			  });

			   // Same syncing for the lose grid, using code 0.
			   quickMGV_btn[2].setActionUpListener(new MGridView.ActionUpListener() {
				public void onActionUp(List<String> selectedBalls) {
						List<String> tempList=JCScore.getScoreListBylotteryId(ticket.getLotteryId(),0,quickMGV_btn[2].getSelectedBalls());
 						if(null!=tempList&&tempList.size()>0){
								System.out.println(TAG+"--------[tempList]----->"+tempList.toString());
								mgv[2].getSelectedBalls().clear();
								mgv[2].getSelectedBalls().addAll(tempList);
								mgv[2].notifyDataSetChanged();
						 }else if(0==quickMGV_btn[2].getSelectedBalls().size()){
							    mgv[2].getSelectedBalls().clear();
								mgv[2].notifyDataSetChanged();
						 }
				}
			  });

               // Reverse sync: after a manual change in the win grid, if its selection no longer
               // holds every tag the current quick buttons cover, the quick buttons are cleared.
               // For example a button covering tags x and y is cleared once y is deselected.
               mgv[0].setActionUpListener(new MGridView.ActionUpListener() {
				public void onActionUp(List<String> selectedBalls) {
						System.out.println(TAG+"-------[selectedBalls]------>"+selectedBalls.toString());

						List<String> selectedbtnsList=quickMGV_btn[0].getSelectedBalls();

						List<String> tempList=JCScore.getScoreListBylotteryId(ticket.getLotteryId(),3,selectedbtnsList);
 						if(null!=tempList&&!selectedBalls.containsAll(tempList)){
 							   System.out.println(TAG+"---------[tempList]---->"+tempList.toString());
								quickMGV_btn[0].getSelectedBalls().clear();
								quickMGV_btn[0].notifyDataSetChanged();
						 }
				}
			  });

			   // Same reverse sync for the flat grid with code 1.
			   mgv[1].setActionUpListener(new MGridView.ActionUpListener() {
				public void onActionUp(List<String> selectedBalls) {
					     System.out.println(TAG+"selectedBalls------------->"+selectedBalls.toString());
						 List<String> selectedbtnsList=quickMGV_btn[1].getSelectedBalls();
						 //过滤出 支持哪些
						 List<String> tempList=JCScore.getScoreListBylotteryId(ticket.getLotteryId(),1,selectedbtnsList);
						//自适应过滤
 						if(null!=tempList&&!selectedBalls.containsAll(tempList)){
 							System.out.println(TAG+"tempList------------->"+tempList.toString());

								quickMGV_btn[1].getSelectedBalls().clear();
								quickMGV_btn[1].notifyDataSetChanged();
						 }
				}
			  });
			   // Same reverse sync for the lose grid with code 0.
			   mgv[2].setActionUpListener(new MGridView.ActionUpListener() {
				public void onActionUp(List<String> selectedBalls) {

						System.out.println(TAG+"selectedBalls------------->"+selectedBalls.toString());
						List<String> selectedbtnsList=quickMGV_btn[2].getSelectedBalls();
						//过滤出 支持哪些
						 List<String>tempList=JCScore.getScoreListBylotteryId(ticket.getLotteryId(),0,selectedbtnsList);
						//自适应过滤
 						if(null!=tempList&& !selectedBalls.containsAll(tempList)){
 							System.out.println(TAG+"tempList------------->"+tempList.toString());
								quickMGV_btn[2].getSelectedBalls().clear();
								quickMGV_btn[2].notifyDataSetChanged();
						 }
				}
			  });
		 }

		return	v;
	}
	/**
	 * 将单场所选比分及快捷按钮状态写入票据
	 * @param itemMB
	 * @param tSpeedBtnGroup
	 * @param mvGroup
	 */
	public void updateTicket(MessageBean itemMB,MGridView[] tSpeedBtnGroup,MGridView... mvGroup) {
		    // Merges the selected tags of all three score grids into one new list in grid order,
		    // skipping grids with nothing picked.
		    List<String> selectedBalls=new ArrayList<String>();
			for(MGridView mGridView:mvGroup){
				 if(mGridView.getSelectedBalls()!=null&&mGridView.getSelectedBalls().size()>0){
					    for (String tags :  mGridView.getSelectedBalls()) {
							selectedBalls.add(tags);
				  		}
				 }
			}//end for

			 // With any pick, the list replaces the match's scene-map entry, and the bean is added
			 // to the selected list if it is not already there.
			 if(selectedBalls!=null&&selectedBalls.size()>0){
				   ticket.getSceneMap().put(String.valueOf(itemMB.getMatchIssue()), selectedBalls);
				    if(-1== ticket.getSelectObject().indexOf(itemMB)){
				    	// The order's target version is taken from the bean only when the bean is
				    	// first added.
				    	App.order.setTargetVersion(itemMB.CurrentTargetVersion);
				    	ticket.getSelectObject().add(itemMB);
				    }
			 }else{
				    // With no picks, both the scene-map entry and the bean in the selected list
				    // are removed.
				    if(ticket.getSceneMap().containsKey(String.valueOf(itemMB.getMatchIssue()))){
				    	ticket.getSceneMap().remove(String.valueOf(itemMB.getMatchIssue()));
				    }
				    if(null!=ticket.getSelectObject() && -1!= ticket.getSelectObject().indexOf(itemMB)){
				    	ticket.getSelectObject().remove(itemMB);
				    }
		    }
		    // Each quick-button grid's picks are saved under issue plus "-" plus index, or that
		    // key is removed when the grid has none.
		    for (int j = 0; j < tSpeedBtnGroup.length; j++) {
		    	if(tSpeedBtnGroup[j].getSelectedBalls()!=null&&tSpeedBtnGroup[j].getSelectedBalls().size()>0){
				    List<String> tempList=new ArrayList<String>();
				    // Copied into a new list so later changes to the grid's selection do not alter
				    // what the ticket holds.
				    tempList.addAll(tSpeedBtnGroup[j].getSelectedBalls());
				    ticket.gettSpeedBtnMap().put(String.valueOf(itemMB.getMatchIssue())+"-"+j, tempList);
		 	   }else if(ticket.gettSpeedBtnMap().containsKey(String.valueOf(itemMB.getMatchIssue())+"-"+j)){
		 		  ticket.gettSpeedBtnMap().remove(String.valueOf(itemMB.getMatchIssue())+"-"+j);
			   }
			}
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Row count comes straight from the inner list, so it tracks changes made to
		// groupAllArray.
		return groupAllArray.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupAllArray.get(groupPosition);
	}


	@Override
	public int getGroupCount() {
		return groupAllArray.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}


	@Override
	public boolean hasStableIds() {
		// Ids are position-based, so they are reported as unstable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Status per group position; configureJCHeader reads it to choose the header icon, and
	 * positions never set count as 0.
	 */
	public HashMap<Integer, Integer> groupStatusMap = new HashMap<Integer, Integer>();
	@Override
	public void setGroupClickStatus(int groupPosition, int status) {
		groupStatusMap.put(groupPosition, status);
	}
	@Override
	public HashMap<Integer, Integer> getGroupStatusMap() {
		return groupStatusMap;
	}
	@Override
	public int getGroupClickStatus(int groupPosition) {
		if (groupStatusMap.containsKey(groupPosition)) {
			return groupStatusMap.get(groupPosition);
		} else {
			return 0;
		}
	}

	@Override
	public void notifyList() {
		// Expands every group in order; nothing happens when no list view was supplied.
		if (listView != null) {
			for (int i = 0; i < getGroupCount();i++) {
				listView.expandGroup(i);
			}
		}

	}

	@Override
	public void clear() {
		// Empties the shared group list in place and drops all group statuses before redrawing.
		if(groupAllArray!=null){
			groupAllArray.clear();
		}
		if(groupStatusMap!=null)
			groupStatusMap.clear();
		notifyDataSetChanged();
	}

	/**
	 * Fills the "TEXT" placeholder of the quick-button HTML template; a blank label becomes two
	 * spaces.
	 */
	public static String getItemScoreBtn(String text) {
		String s=text;
		if(StringUtils.isBlank(s)){
			s="  ";
		}
		return StringUtils.replaceEach(
				App.res.getString(R.string.jc_Scorebtn_style),
				new String[] {
					"TEXT"
				},
				new String[] {
						s
				});
	}
	/**
	 * Builds the HTML for a score cell: a blank score or odds become "--", a score longer than
	 * textsize is cut to that length, and "SCORE" and "SP" are replaced in the selected or normal
	 * template. Filler cells pass "--" for both.
	 */
	public static String getItemScore(boolean isSelect, String score, String sp) {
			if(StringUtils.isBlank(score)){
				score="--";
			}else{
				if(score.length()>textsize)
					score=score.substring(0, textsize);
			}

			if(StringUtils.isBlank(sp)){
				sp="--";
		 	}

			return isSelect ? StringUtils.replaceEach(
					App.res.getString(R.string.jc_Score_selectText_style),
					new String[] {
						"SCORE",
						"SP"
					},
					new String[] {
							score,
							sp
					})
					: StringUtils.replaceEach(
							App.res.getString(R.string.jc_Score_text_style),
							new String[] {
								"SCORE",
								"SP"
							},
							new String[] {
									score,
									sp
							});
	}
}
