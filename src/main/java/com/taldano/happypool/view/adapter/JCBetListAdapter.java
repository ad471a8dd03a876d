/*
 * Flattens the selections of every ticket in the shared App.order into one list and serves it as a
 * BaseAdapter, together with a shortened time taken from the first selection. delete removes an
 * entry both from that list and from the ticket holding it. It then rebuilds the order's pass list
 * from the remaining vote count and sends a Handler a message saying whether anything is left. The
 * static helpers fill string-resource templates or style a TextView, and two of them truncate text
 * to the shared static textsize.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.DCMessBean;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.TicketBean;
import com.taldano.happypool.bean.enumbean.PMEnum;
import com.taldano.happypool.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public  class JCBetListAdapter extends BaseAdapter {

	private static final String TAG = "JCBetListAdapter";
	protected Context ctx;
	/**
	 * Maximum number of characters kept by getPKName and getItemScore; it is static and public, so
	 * a change affects every caller at once.
	 */
	public static int textsize = 4;
	protected List<Object> ticketsMB;
	protected  String recentlyTime;
	public JCBetListAdapter(Context context)  {
		ctx = context;
		// Integer division gives 0 whenever width is smaller than height, so this branch runs for
		// a display taller than wide; it only logs and sets textsize to 4.
		if(AppUtils.getDisplayWidth(ctx) / AppUtils.getDisplayHeight(ctx) == 0){
			System.out.println("JCBetListAdaptersize-------------->Height : " + AppUtils.getDisplayHeight(ctx)+" Width " + AppUtils.getDisplayWidth(ctx) + textsize);
			textsize = 4;
		}
		
		// The list is filled only here and in later explicit calls, so changes to the order show
		// up only after clearNullTicket is called again.
		clearNullTicket();
	}

	/**
	 * Rebuilds ticketsMB from scratch; tickets with a null or empty selection add nothing, and
	 * with no tickets the list stays empty while recentlyTime keeps its previous value.
	 */
	public void clearNullTicket(){
		this.ticketsMB = new ArrayList<Object>();
		if(App.order.getTickets() != null && App.order.getTickets().size() != 0 ){
			for(TicketBean ticket : App.order.getTickets()){
				if(ticket.getSelectObject() != null && ticket.getSelectObject().size() > 0){
					ticketsMB.addAll(ticket.getSelectObject());
				}
			}
			if(ticketsMB.size() > 0){
				// Only the first flattened item is read: it is cast to MessageBean for these ids
				// and to DCMessBean for 44, 76 and 45; any other id leaves recentlyTime unchanged.
				if(Arrays.asList(new Integer[]{724,725,726}).contains(App.order.getLotteryId())){
					this.recentlyTime = ((MessageBean)ticketsMB.get(0)).getStopSellingTime();
					if(!StringUtils.isBlank(this.recentlyTime)&&this.recentlyTime.length()>3&&this.recentlyTime.contains(" ")){
						// Keeps the token after the first space and drops its last three
						// characters, so a time part of 20:30:00 becomes 20:30; a value without a
						// space, or of three characters or fewer, is kept whole.
						this.recentlyTime = this.recentlyTime.split(" ")[1];
						this.recentlyTime = (String) this.recentlyTime.subSequence(0, this.recentlyTime.length()-3);
					}
				}else if(Arrays.asList(new Integer[]{44,76,45}).contains(App.order.getLotteryId())){
					this.recentlyTime = ((DCMessBean)ticketsMB.get(0)).getUploadEndTime();
					if(!StringUtils.isBlank(this.recentlyTime)&&this.recentlyTime.length()>3&&this.recentlyTime.contains(" ")){
						this.recentlyTime = this.recentlyTime.split(" ")[1];
						this.recentlyTime = (String) this.recentlyTime.subSequence(0, this.recentlyTime.length()-3);
					}
				}
			}
		}
	}
	
	public String getRecentlyTime() {
		return recentlyTime;
	}

	@Override
	public int getCount() {
		return ticketsMB.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end return null instead of throwing; a negative position still
		// throws.
		return position >= ticketsMB.size() ? null : ticketsMB.get(position);
	}
	
	public void delete(int position,Handler bHandler){
		// A position equal to size passes this check and getItem then yields null, so normally
		// nothing is removed, yet the pass list and the Handler message below still run.
		if(position > ticketsMB.size())return;
		for(TicketBean ticket:App.order.getTickets()){
			if(ticket.getSelectObject()!=null&&ticket.getSelectObject().contains(getItem(position))){
				ticket.removeObject(getItem(position));
			}
		}
		if(ticketsMB.contains(getItem(position))){
			ticketsMB.remove(getItem(position));
		}
		
		// The pass list is cleared and rebuilt only when votes remain; at zero it is left as it
		// was.
		int counts = App.order.getTheActualVotes();
		if(counts > 0 ){
			App.order.getPassList().clear();
			
			PMEnum tpm = PMEnum.getDCByCount(counts);
			// A null or blank result for the raw count skips every case below, including those
			// that look up a different count.
			if (tpm != null && !StringUtils.isBlank(tpm.getPMStr())) {
				switch (App.order.getLotteryId()) {
				case 44:
					// Lottery 44 always uses the Max15x1 lookup; 76 uses it only from 3 votes up
					// and adds nothing below that.
					tpm = PMEnum.getDCByCount_Max15x1(counts);
					App.order.getPassList().add(tpm.getPMStr());
					break;

				case 76:
					if(counts >= 3){
						tpm = PMEnum.getDCByCount_Max15x1(counts);
						App.order.getPassList().add(tpm.getPMStr());
					}
					break;
				case 726:
				case 728:
					// These cases cap the count: for 726 and 728 more than 4 votes use the entry
					// for 4, for 727 the cap is 6 and for 47 it is 3; for example 8 votes under
					// 727 add getDCByCount(6).
					if(counts >= 1 && counts <= 4){
						App.order.getPassList().add(tpm.getPMStr());
					}else if(counts > 4){
						tpm = PMEnum.getDCByCount(4);
						App.order.getPassList().add(tpm.getPMStr());
					}
					break;
				case 727:
					if(counts >= 1 && counts <= 6){
						App.order.getPassList().add(tpm.getPMStr());
					}else if(counts > 6){
						tpm = PMEnum.getDCByCount(6);
						App.order.getPassList().add(tpm.getPMStr());
					}
					break;
				case 47:
					if (counts >= 1 && counts <= 3) {
						App.order.getPassList().add(tpm.getPMStr());
	
					} else if(counts > 3){
						tpm = PMEnum.getDCByCount(3);
						App.order.getPassList().add(tpm.getPMStr());
					}
					break;
				case 729:
				case 739:
				case 7299:
					// With isSupportMx1 one vote is enough; otherwise at least two are needed
					// before the string is added.
					if (App.order.isSupportMx1()&&counts >= 1) {
						App.order.getPassList().add(tpm.getPMStr());
	
					}else if(!App.order.isSupportMx1()&&counts >= 2){
						App.order.getPassList().add(tpm.getPMStr());
					}
					break;
				
				default:
					if (counts >= 1) {
						App.order.getPassList().add(tpm.getPMStr());
					}
					break;
				}
				
			}
		}
		// Message 4 signals an emptied list and message 1 a list that still has entries; with a
		// null Handler no message is sent.
		if(ticketsMB.size() == 0){
			this.recentlyTime = null;
			if(bHandler!=null){
				bHandler.sendEmptyMessage(4);
			}
		}else{
			if(bHandler!=null){
				bHandler.sendEmptyMessage(1);
			}
		}
	}
	
	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
	
	public void setRecentlyTime(String recentlyTime) {
		this.recentlyTime = recentlyTime;
	}

	/**
	 * 获取比赛队名+赔率
	 * */
	public static String getPKName(String name, String sp) {
		// A blank name becomes the placeholder --, and a longer one is cut to textsize characters,
		// so with textsize 4 a six-character name keeps its first four.
		if (StringUtils.isBlank(name)) {
			name = "--";
		} else if(name.length() > textsize){
			name = name.substring(0, textsize);
		}

		if (StringUtils.isBlank(sp)) {
			sp = "--";
		}
		// NAME and SP in the template are replaced in a single replaceEach pass.
		return StringUtils.replaceEach(App.res.getString(R.string.jc_72item_text_style), 
				new String[] { "NAME", "SP" },
				new String[] { name, sp });
	}

	public static void setConcedePointsText(TextView tv, String  target){
		
		try {
			String s = String.valueOf(target);
			
			if(tv != null && !StringUtils.isBlank(s))
			{
				// The test is on the last character, so any text ending in 0 is grey; otherwise a
				// leading minus selects green and anything else gets a plus sign and red, e.g. 1
				// shows as +1.
				if(s.endsWith("0")){
					tv.setText(Html.fromHtml("让球" + "<font color='#4e4e4e'>"+ "<br>" +s+"</font>"));
					
				}
				else{
					if(s.startsWith("-")){
						tv.setText(Html.fromHtml("让球" + "<font color='#118d00'>" + "<br>" +s+"</font>"));		
					}
					else{
						tv.setText(Html.fromHtml("让球" + "<font color='#d72d16'>" + "<br>" + "+" +s+"</font>"));		
					}
				}
				
				tv.invalidate();				
				// Size 10 is applied on every styled call, replacing whatever size the TextView
				// had.
				tv.setTextSize(10);
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void setConcedePointsText(TextView tv, double  target){
		
		if(tv != null)
		{
			try {
				// Zero, including negative zero, is grey; String.valueOf prints doubles with a
				// decimal part, so -1 shows as -1.0 and 1 as +1.0.
				if(0 == target){
					tv.setText(Html.fromHtml("让球" + "<br><font color='#a7a7a7'>"+String.valueOf(target)+"<font>"));
					
				}
				else{
					if(target < 0){
						tv.setText(Html.fromHtml("让球" + "<br><font color='#118d00'>"+String.valueOf(target)+"<font>"));		
					}
					else{
						tv.setText(Html.fromHtml("让球" + "<br><font color='#d72d15'>"+"+"+String.valueOf(target)+"<font>"));		
					}
				}
				
				tv.invalidate();				
				tv.setTextSize(10);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
		}	
	}
	
	/**
	 * 比分+赔率的text样式
	 * @param score
	 * @param sp
	 * @return
	 */
	public static String getItemScore(String score, String sp) {
		// Same rule as getPKName: blank becomes --, and longer scores are cut to textsize
		// characters.
		if (StringUtils.isBlank(score)) {
			score = "--";
		} else if(score.length() > textsize){
			score = score.substring(0, textsize);
		}

		if (StringUtils.isBlank(sp)) {
			sp = "--";
		}
		return StringUtils.replaceEach(App.res.getString(R.string.jc_Score_text_style), 
				new String[] { "SCORE", "SP" },
				new String[] { score, sp });
	}
	
	/**
	 * 显示比分的按钮text样式
	 * @param text
	 * @return
	 */
	public static String getItemScoreBtn(String text) {
		// A blank text becomes two spaces rather than --, so the button template still gets a
		// non-empty value.
		if (StringUtils.isBlank(text)) {
			text = "  ";
		} 
		return StringUtils.replaceEach(App.res.getString(R.string.jc_Scorebtn_style), 
				new String[] { "TEXT"},
				new String[] { text });
	}	
	
}
