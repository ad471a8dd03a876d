/*
 * Binds each match row of a grouped list to a two-cell picker for away win and home win, and shows
 * the row's league, match number, sale cutoff time, handicap and odds. getChildView reads the
 * MessageBean at a group and child position and fills a new or recycled row through ChildHolder.
 * It then restores the row's picks from the ticket's scene map, which is keyed by match issue. A
 * touch listener on each row's grid writes picks back into the shared TicketBean, in both the
 * scene map and the selected-object list, caps the picks at 15 matches and posts empty message 0
 * to the handler after changes. Two static helpers fill text templates with placeholder values.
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
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.TicketBean;
import com.taldano.happypool.utils.DensityUtil;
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

public class JCPL737ListAdapter extends JCListAdapter {
	protected Context ctx;
	protected LayoutInflater inflater;
	protected JCListView listView;
	protected Handler mHandler;

	protected int SELECT_SP = 0;
	protected Map<String, List<String>> lotteryTag = new HashMap<String, List<String>>();
	/**
	 * The outer list holds groups; each inner list holds the row objects, which getChildView and
	 * the listener cast to MessageBean.
	 */
	protected List<List<Object>> groupAllArray;

	protected TicketBean ticket;
	protected int CHILD_SALESTYPE;
	/**
	 * Holder of the row currently being bound; every getChildView call overwrites it, so the click
	 * listener keeps its own final copy.
	 */
	ChildHolder cholder = null;
	MessageBean itemMB = null;
	
	public JCPL737ListAdapter(Context context, List<List<Object>> groupArray,
			JCListView listView,Handler mHandler,TicketBean ticket) {
		super(context, groupArray, listView);
		// When ticket or groupArray is null, only the superclass constructor has run and every
		// field below keeps its default.
		if (ticket == null || groupArray == null)
			return;
		this.inflater = LayoutInflater.from(context);// 用于把layout的xml文件转化成View对象
		this.groupAllArray = groupArray;
		this.listView = listView;
		this.mHandler = mHandler;
		this.ticket = ticket;
		this.ctx = context;
		CHILD_SALESTYPE = ticket.getLotteryId();
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean get, View convertView, ViewGroup parent) {

		String zhu = "";//主胜
		String guess = "";//客胜

		String name = "";//联赛名称

		if (convertView == null) {//首次加载布局
			convertView = inflater.inflate(R.layout.jc_choose_dc_itemview, parent, false);
			cholder = new JCPL737ListAdapter.ChildHolder(convertView);
			convertView.setTag(cholder);

		}else{//重用缓存数据
			// A recycled row still holds the previous match's grid selection; resetting it here
			// keeps those picks from showing on this match.
			MGridView gridView = (MGridView)convertView.findViewById(R.id.item_gv);
			gridView.setSelectedItem(new ArrayList<String>());//清空上次选中的数据
		}

		// In both branches the holder comes from the tag, which is set once when the row is
		// inflated.
		cholder = (ChildHolder) convertView.getTag();

		itemMB = (MessageBean) groupAllArray.get(groupPosition).get(
				childPosition);
		String time_ = itemMB.getUploadPreStopSellingTime();
		// Example: a value whose second space-separated part is "20:30:00" becomes "20:30" after
		// the last three characters are dropped, then "20:30截止"; a value without a space is shown
		// unchanged.
		if (!StringUtils.isBlank(time_) && time_.length() > 3&& time_.contains(" ")) {
			time_ =time_.split(" ")[1];
			time_ = (String) time_.subSequence(0, time_.length() - 3);
			time_ = time_ + "截止";
		}

		String game = String.valueOf(itemMB.getMatchIssue());
		int issuekey=itemMB.getMatchIssue();
		String num = itemMB.getMatchNumber();

		// Index 0 is the away-win odds and index 1 the home-win odds, as the slip reads them; other
		// entries are ignored, and missing ones leave the label suffix empty.
		if(null != itemMB.getOptionsBonus()){
			for (int jj = 0; jj < itemMB.getOptionsBonus().size(); jj++) {// 循环设置此单子的赔率
				switch (jj) {
					case 1:
						zhu = String.valueOf(itemMB.getOptionsBonus().get(jj));// 主胜
						// String.valueOf turns a null entry into "null", so "--" only replaces
						// entries whose text is blank.
						if (StringUtils.isBlank(zhu))
							zhu = "--";
						break;
					case 0:
						guess = String.valueOf(itemMB.getOptionsBonus().get(jj));// 客胜
						if (StringUtils.isBlank(guess))
							guess = "--";
						break;
				}
			}
		}

		List<View> customItems = new ArrayList<View>();
		// 添加客队信息
		if(null != itemMB.getGame()){

			name = (itemMB.getGame().getShortLeagueName());

			// The stored color has no leading "#", which is added before parsing; a value shorter
			// than six characters leaves the league label background unchanged.
			if(!StringUtils.isBlank(itemMB.getGame().getMatchColorRGB()) && itemMB.getGame().getMatchColorRGB().length()>=6){
				String RGBStr = "#"+itemMB.getGame().getMatchColorRGB();
				Color rgb = new Color();
				cholder.name.setBackgroundColor(rgb.parseColor(RGBStr));
			}

			String g_name = itemMB.getGame().getGuestTeamName();
			// textsize is inherited; a longer name is cut to that length, so with 4 a
			// six-character name keeps its first four characters.
			if (g_name.length() > textsize)
				g_name = g_name.substring(0, textsize);
			ScoreItem  guest = new ScoreItem(ctx,R.color.red_d72d16,R.color.white_6f,R.color.red_d72d16,R.color.white_6f);
			LinearLayout.LayoutParams layoutParamsGuest = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			layoutParamsGuest.rightMargin = DensityUtil.dip2px(ctx,15);
			guest.setBootLayout(layoutParamsGuest);
			guest.setLineColors(R.color.red_d72d16,R.color.white_6f);
			guest.showSideBoundary(1,1,1,1);
			guest.getTextView().setText("客胜"+guess);
			guest.getTextView().setPadding(0,3,0,3);
			guest.getTitleTextView().setPadding(0,3,0,3);
			// 0 equals View.VISIBLE, so the team-name title shows above the odds text.
			guest.getTitleTextView().setVisibility(0);
			guest.getTitleTextView().setText(g_name);
			customItems.add(guest);

			// 添加主队信息
			String h_name = itemMB.getGame().getHomeTeamName();
			if (h_name.length() > textsize)
				h_name = h_name.substring(0, textsize);
			ScoreItem home = new ScoreItem(ctx,R.color.red_d72d16,R.color.white_6f,R.color.red_d72d16,R.color.white_6f);
			LinearLayout.LayoutParams layoutParamsHome = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			layoutParamsHome.leftMargin = DensityUtil.dip2px(ctx,15);
			home.setBootLayout(layoutParamsHome);
			home.setLineColors(R.color.red_d72d16,R.color.white_6f);
			home.showSideBoundary(1,1,1,1);
			home.getTextView().setText("主胜"+zhu);
			home.getTextView().setPadding(0,3,0,3);
			home.getTitleTextView().setPadding(0,3,0,3);
			home.getTitleTextView().setVisibility(0);
			home.getTitleTextView().setText(h_name);
			customItems.add(home);

			// The guest cell is added first and pairs with key "0"; the home cell follows and
			// pairs with "3".
			cholder.item_gv.setNumColumns(2);
			cholder.item_gv.simpleInit(Arrays.asList("0","3"), customItems);
		}

		//设置让球
		if(itemMB.TargetValue != 0.0){
			setConcedePointsText(cholder.r_tv,String.valueOf(itemMB.TargetValue));
		}else{
			cholder.r_tv.setText("");
		}
		cholder.r_tv.invalidate();
		// 刷新界面内容
		if (!StringUtils.isBlank(name)) {

			if (name.length() > textsize)
				name = name.substring(0, textsize);
			cholder.name.setText(name);
		}

		if (!StringUtils.isBlank(num)) {
			cholder.session.setText(num);
		}

		if (!StringUtils.isBlank(time_)) {
			cholder.time.setText(time_);
		}

		// 组内最后一个单子不显示分隔符
		if (childPosition == groupAllArray.get(groupPosition).size() - 1) {
			hide(cholder.iv_line);
		} else {
			show(cholder.iv_line);
		}

		// Each stored pick that is missing from the grid's selected list is added once, so binding
		// the same row again adds no duplicates.
		if (ticket.getSceneMap().containsKey(String.valueOf(issuekey))&& ticket.getSceneMap().get(String.valueOf(issuekey)).size()>0) {
			for (int i = 0; i < ticket.getSceneMap().get(String.valueOf(String.valueOf(issuekey))).size(); i++) {
				if (-1==cholder.item_gv.getSelectedBalls().indexOf(ticket.getSceneMap().get(String.valueOf(issuekey)).get(i))) {
					cholder.item_gv.getSelectedBalls().add(ticket.getSceneMap().get(String.valueOf(issuekey)).get(i));
                }
            }
		}else{
			// With no stored picks, the grid is emptied and the match is dropped from the ticket's
			// selected list, so both stay in step.
			cholder.item_gv.clear();
			if(ticket.getSelectObject()!=null &&-1!=ticket.getSelectObject().indexOf(itemMB)){
				ticket.getSelectObject().remove(itemMB);
			}
		}

		cholder.item_gv.notifyDataSetChanged();
		//添加处理点击后的事件
		final ChildHolder rowHolder = cholder;
		cholder.item_gv.setActionUpListener(new MGridView.ActionUpListener() {

			@Override
			public void onActionUp(List<String> selectedBalls) {

				// The item is looked up again from the positions instead of the itemMB field,
				// which points at whichever row was bound last.
				MessageBean itemMB = ((MessageBean) groupAllArray.get(groupPosition).get(childPosition));
				if(null!=selectedBalls && selectedBalls.size()>0){
					// Trace: with 15 matches stored, picking a new match adds a 16th key, so the
					// pick is undone through removeObject, the grid is cleared, a toast is shown,
					// and the method returns before the check below. Changing picks on a match
					// that is already stored replaces its entry and keeps the count at 15.
					if(15 >= ticket.getSceneMap().size()){
						if (-1==ticket.getSelectObject().indexOf(itemMB)) {
							ticket.getSelectObject().add(itemMB);
						}
						ticket.getSceneMap().put(String.valueOf(itemMB.getMatchIssue()), selectedBalls);
						mHandler.sendEmptyMessage(0);
						if(15 < ticket.getSceneMap().size()){
							ticket.removeObject(itemMB);
							selectedBalls.clear();
							rowHolder.item_gv.notifyDataSetChanged();
							MyToast.showToast(ctx, "允许选择场数最多为15场!");
							return;
						}
					}else{
						ticket.removeObject(itemMB);
						selectedBalls.clear();
						rowHolder.item_gv.notifyDataSetChanged();
					}
				}else{
					if (ticket.getSceneMap().containsKey(String.valueOf(itemMB.getMatchIssue()))) {
						ticket.getSceneMap().remove(String.valueOf(itemMB.getMatchIssue()));
					}
					if(ticket.getSelectObject() !=null && -1 != ticket.getSelectObject().indexOf(itemMB)){
						ticket.getSelectObject().remove(itemMB);
					}
				}


				// The handler gets message 0 whenever the count ends at 15 or fewer, so the add
				// path above sends it twice; otherwise this match is removed from the map and the
				// list, and the limit toast is shown.
				if(15 >= ticket.getSceneMap().size()){
					mHandler.sendEmptyMessage(0);
				}else{
					if (ticket.getSceneMap().containsKey(String.valueOf(itemMB.getMatchIssue()))) {
						ticket.getSceneMap().remove(String.valueOf(itemMB.getMatchIssue()));
					}

					if(ticket.getSelectObject() !=null && -1 != ticket.getSelectObject().indexOf(itemMB)){
						ticket.getSelectObject().remove(itemMB);
					}
					MyToast.showToast(ctx, "允许选择场数最多为15场!");
				}

			}
		});


		return convertView;
	}


	@Override
	public void upinitTicket(TicketBean ticket) {
		// A null ticket still reaches the superclass but leaves this adapter's ticket unchanged.
		super.upinitTicket(ticket);
		if(ticket!=null){
			this.ticket = ticket;
		}
	}


	/**
	 * One holder exists per inflated row and is kept as the row view's tag; its constructor looks
	 * up the child views, and the fields it does not assign stay null.
	 */
	class ChildHolder {
		TextView cb0;
		TextView ke;
		TextView cb1;
		TextView zhu;
		TextView cb3;
		LinearLayout home_layout;
		TextView r_tv;
		MGridView item_gv ;
		TextView xa;
		TextView xb;
		TextView xc;
		ImageView iv_line;
		TextView name;
		TextView session;
		TextView time;

		TextView ratio_show_tv;
		RelativeLayout open_show;
		LinearLayout item_item_layout;

		TextView title;
		TextView r_ch0;
		TextView r_ch1;
		TextView r_ch3;
		TextView select_score;

		public ChildHolder(View v) {
			home_layout = (LinearLayout) v.findViewById(R.id.home_layout);
			r_tv = (TextView) v.findViewById(R.id.rtv);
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
		}
	}


	/**
	 * 格式化拼接赔率
	 */
	public static String formattingText(String FormatStr,String []Tag,String pk,String sp){
		// Returns an empty string when FormatStr or Tag is null; otherwise pk and sp replace Tag's
		// entries in order, so replaceEach needs Tag to hold exactly two entries. Example:
		// FormatStr "PK/SP", Tag {"PK","SP"}, a blank pk and sp "1.85" give "--/1.85"; a non-blank
		// pk is also cut to textsize.
		String result = "";
		if(FormatStr !=null && Tag != null){
			if (StringUtils.isBlank(pk)) {
				pk = "--";
			}else{
				if (pk.length() > textsize)
					pk = pk.substring(0, textsize);
			}

			if(StringUtils.isBlank(sp)){
				sp = "--";
			}


			result = StringUtils.replaceEach(FormatStr, Tag,new String[]{pk,sp});

		}

		return result;
	}


	/**
	 * 获取特定格式的对阵文本
	 */
	public static String getPKTitle(String DP,String Name){
		// A blank DP returns Name as given, even when Name is blank or null; otherwise a blank
		// Name becomes "--", and both values go into the string-resource template in place of "DP"
		// and "NAME".
		String newName = "";
		if (StringUtils.isBlank(DP)) {
			newName = Name;
		} else {
			if (StringUtils.isBlank(Name)) {
				Name = "--";
			}
			String titleStyle = App.res.getString(R.string.jclq_item_titletext_style);
			newName = StringUtils.replaceEach(titleStyle, new String[]{"DP","NAME"},new String[]{DP,Name});
		}
		return newName;
	}


}
