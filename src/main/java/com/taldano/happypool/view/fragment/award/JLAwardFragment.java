/*
 * Shows a list of draw results for one of three rules on a chosen day, and lets the user switch
 * rule or day from popups. On create, the fragment fills ruleList, picks the current rule, sets
 * the title and sends a request. The request covers noon of the selected day to noon of the next
 * day. onMessageReceived parses the JSON reply into MessageBean items and binds them through
 * DetailBaseAdapter. Both popups report through one item-click listener, which updates
 * currentDatePosition or currentRulePosition and sends the request again.
 */
package com.taldano.happypool.view.fragment.award;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.enumbean.LotteryResultEnum;
import com.taldano.happypool.bean.enumbean.RuleIdEnmu;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.DensityUtil;
import com.taldano.happypool.utils.Handler_String;
import com.taldano.happypool.utils.Handler_Time;
import com.taldano.happypool.view.customview.GGPopupWindow;
import com.taldano.happypool.view.customview.MyToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * 竞彩
 */
public class JLAwardFragment extends AwardInfoDetailBase {
	/**
	 * Holds the rows last bound. On success it is replaced by the reply's list, and on a nonzero
	 * code it is cleared in place. Each reply then hands it to a new adapter.
	 */
	private List<MessageBean> drawList = new ArrayList<MessageBean>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleNav(R.string.hall_lottery_dc_gg, R.drawable.base_titile_backe, 0);
		// The order of the rules matters. Indexes 0 to 2 map to popup codes 1000000 to 1000002 and
		// to the left, middle and right labels. Index 2 is also the rule whose positive target
		// value is shown without a plus sign.
		ruleList = new ArrayList<RuleIdEnmu>();
		ruleList.add(RuleIdEnmu.PL735);
		ruleList.add(RuleIdEnmu.PL736);
		ruleList.add(RuleIdEnmu.PL738);
		
		// Must run after ruleList is filled, because the title and the request both index ruleList
		// by currentRulePosition.
		setCurrentRulePosition();
		
		
		setTitleText(ruleList.get(currentRulePosition).getLotteryfullName());
		// Reads searchConditionList at currentDatePosition, so the date list must already hold
		// that entry here.
		sendRequest();
		setOnClickListener();
		onPopupWindowItemClick();
		
		// The same analytics event is sent again by the popup handler whenever sales type 735
		// becomes current.
		mMobclickAgent = new HashMap<String,String>(); 
        mMobclickAgent.put("click", "come in");  
        mMobclickAgent.put("name", "竞篮胜负开奖详情"); 
		MobclickAgent.onEventValue(mActivity, "btn_1217", mMobclickAgent, 1);
	}
	@Override
	public boolean initBeginTime(){
		super.initBeginTime();
		boolean isChick=true;
		if(getMyBundle()!=null&& getMyBundle().getString("beginTime")!=null){
			beginTime = getMyBundle().getString("beginTime");
			isChick=false;//不可点击
			searchConditionList = AppUtils.getDateList(beginTime, 10);//初始化查询条件
		}else{
			isChick=true;
		}
		
		return isChick;
	}
	
	private void setOnClickListener(){
		//左上角的重置赛事按钮的事件
		setTitleCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					String left = null,middle = null,right = null;
					// Each rule that exists gets a label with the prefix words stripped. If the
					// bundle has lotteryId, every branch overwrites it, so with three rules it
					// ends holding rule 2's sales type and isFinish is 0.
					if(ruleList.size()>=1){
						if(getMyBundle()!=null&&getMyBundle().containsKey("lotteryId")){
							getMyBundle().putInt("isFinish", 0);
							getMyBundle().putString("lotteryId", String.valueOf(ruleList.get(0).getSalesType()));
						}
						left = ruleList.get(0).getLotteryfullName().replace("竞足", "").replace("竞篮", "").replace("单场", "");
					}
					if(ruleList.size()>=2){
						if(getMyBundle()!=null&&getMyBundle().containsKey("lotteryId")){
							getMyBundle().putInt("isFinish", 0);
							getMyBundle().putString("lotteryId", String.valueOf(ruleList.get(1).getSalesType()));
						}
						middle = ruleList.get(1).getLotteryfullName().replace("竞足", "").replace("竞篮", "").replace("单场", "");
					}
					if(ruleList.size()>=3){
						if(getMyBundle()!=null&&getMyBundle().containsKey("lotteryId")){
							getMyBundle().putInt("isFinish", 0);
							getMyBundle().putString("lotteryId", String.valueOf(ruleList.get(2).getSalesType()));
						}
						right = ruleList.get(2).getLotteryfullName().replace("竞足", "").replace("竞篮", "").replace("单场", "");
					}
					// A rule that is missing leaves its label null. currentRulePosition is passed
					// so the popup can mark the active rule.
					window.initHorizontalPopupWindow_CHOOSE(mActivity, 0, left,middle,right,currentRulePosition);							
					window.showPop(buttonView);
					window.setOnPopDismiss(new GGPopupWindow.OnPopDismissListener() {
						@Override
						public void onDismiss() {
							resetTitleState();
						}
					});
				}
			}	
		}, R.drawable.title_nav_cb_drawable_right);
		
		// The right-hand title icon is made visible before the date chooser listener is attached.
		mActivity.title_nav_iv_right3.setVisibility(View.VISIBLE);
		//右上角的选择日期的事件
		setTitleRightCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// isChecked is not tested, so the date popup opens on every toggle. Its adapter is
				// rebuilt from the current searchConditionList each time.
				DateAdapter adapter = new DateAdapter(searchConditionList);
				window.initDatePopupWindow(mActivity,adapter, DensityUtil.dip2px(mActivity, 142));
				window.showPop(buttonView,0,0);		
				window.setOnPopDismiss(new GGPopupWindow.OnPopDismissListener() {
					
					@Override
					public void onDismiss() {
						// On dismiss, the selection flag is reset and an empty message 0 is posted
						// to mAwardInfoHandler.
						IsSelectSelf = 0;
						mAwardInfoHandler.sendEmptyMessage(0);	
					}
				});
			}
			
			
		});
	}

	/**
	 * 发送请求
	 */
	private void sendRequest(){
		// A fresh map is built on each call. For a selected day D, BeginTime is "D 12:00:00" and
		// EndTime is the day after D at 12:00:00, a 24-hour window from noon to noon.
		postParms = new HashMap<String,Object>();
		postParms.put("RuleId", ruleList.get(currentRulePosition).getRuleIds());
		postParms.put("lotteryId", ruleList.get(currentRulePosition).getSalesType());
		postParms.put("BeginTime", searchConditionList.get(currentDatePosition)+ " 12:00:00");
		postParms.put("EndTime", Handler_Time.getInstance(searchConditionList.get(currentDatePosition)).getYYYYMMDDNext()+ " 12:00:00");
		// onMessageReceived parses the replies and treats arg1 of 0 as the branch that holds data.
		submitData(201, 2001, GloableParams.MATCH_WEBAPI_URL+"api/Notice/JCGetAnnouncement", postParms);
	}
	
	
	
	
	
	private void onPopupWindowItemClick(){
		window.setOnPopItemClicked(new GGPopupWindow.OnPopItemClickedListener() {

			@Override
			public void onPopItemClicked(int position, View items) {
				 // Content is hidden before any branch runs, so the old rows are not shown while a
				 // new request is pending.
				 content_layout.setVisibility(View.GONE);
				// Positions below 1000000 are rows of the date list. Codes 1000000 to 1000002
				// select rule 0 to 2. Any larger code only hides content, dismisses the popup and
				// re-sends the analytics event for the current rule.
				if(position<1000000){
					currentDatePosition = position;
					sendRequest();
					
				}else if(position==1000000){
					currentRulePosition=0;
					setTitleText(ruleList.get(currentRulePosition).getLotteryfullName());
					sendRequest();
				
				}else if(position==1000001){
					currentRulePosition=1;
					setTitleText(ruleList.get(currentRulePosition).getLotteryfullName());
					sendRequest();
					
				}else if(position==1000002){
					currentRulePosition=2;
					setTitleText(ruleList.get(currentRulePosition).getLotteryfullName());
					sendRequest();
					
				}
				
				window.dismissPop();
				
				// The event is keyed on the rule that is now current, so picking a date re-sends
				// the event for the unchanged rule.
				switch (ruleList.get(currentRulePosition).getSalesType()) {
				case 735:
					mMobclickAgent = new HashMap<String,String>(); 
			        mMobclickAgent.put("click", "come in");  
			        mMobclickAgent.put("name", "竞篮胜负开奖详情"); 
					MobclickAgent.onEventValue(mActivity, "btn_1217", mMobclickAgent, 1);
					break;
				case 736:
					mMobclickAgent = new HashMap<String,String>(); 
			        mMobclickAgent.put("click", "come in");  
			        mMobclickAgent.put("name", "竞篮让分胜负开奖详情"); 
					MobclickAgent.onEventValue(mActivity, "btn_1218", mMobclickAgent, 1);
					break;
				case 738:
					mMobclickAgent = new HashMap<String,String>(); 
			        mMobclickAgent.put("click", "come in");  
			        mMobclickAgent.put("name", "竞篮大小分开奖详情"); 
					MobclickAgent.onEventValue(mActivity, "btn_1219", mMobclickAgent, 1);
					break;
				default:
					break;
				}
			}
		});
		
		
		
		// Dismissing a popup resets the title toggle. The title toggle handler registers a
		// listener with the same effect.
		window.setOnPopDismiss(new GGPopupWindow.OnPopDismissListener() {
			
			@Override
			public void onDismiss() {
				resetTitleState();
			}
		});
	}	
	
	
	
	@Override
	protected void onMessageReceived(Message msg) {	
		super.onMessageReceived(msg);
		// When msg.obj is null, job stays null and the method leaves the screen unchanged.
		JSONObject job =null;
		if(msg.obj != null){
			job =(JSONObject) msg.obj;
		}
		MessageBean msgBean=null;
		if(job != null){
			try {
				// An arg1 of 0 carries a reply to parse. Any other arg1 that comes with a JSON
				// body is reported as a request failure.
				switch (msg.arg1) {
				case 0:					
					msgBean = new Gson().fromJson(job.toString(), MessageBean.class);
					if(msgBean.getCode()==0){
						// A code of 0 with a missing or empty list shows the empty view and breaks
						// early. drawList and the adapter then keep the previous reply's rows,
						// although they are hidden.
						if(msgBean.getListAnnouncement() == null ||msgBean.getListAnnouncement().size()<=0 ){
							content_layout.setVisibility(View.GONE);
							toggleNothing(true, lin_nothing, View.inflate(mActivity, R.layout.f_nothing, null), false);
							MyToast.showToast(mActivity, "暂无开奖数据");
							break;
						}else{
							toggleNothing(false, lin_nothing, null, false);				
							content_layout.setVisibility(View.VISIBLE);
							drawList = msgBean.getListAnnouncement();
						}						
					}else{
						// A nonzero code clears the shared list in place, so any adapter still
						// holding that list sees it empty as well. JSONObject.getString throws if
						// "Message" is absent, and that exception lands in the catch below.
						drawList.clear();
						content_layout.setVisibility(View.GONE);
						toggleNothing(true, lin_nothing, View.inflate(mActivity, R.layout.f_nothing, null), false);
						MyToast.showToast(mActivity,job.getString("Message"));
					}
					
					// A new adapter is built for each reply instead of notifying the old one.
					mAdapter = new DetailBaseAdapter(drawList);
					mListView.setAdapter(mAdapter);	
 
					break;
					default:
					{
						content_layout.setVisibility(View.GONE);
						toggleNothing(true, lin_nothing, View.inflate(mActivity, R.layout.f_nothing, null), false);
						MyToast.showToast( mActivity,"请求失败,请排查网络等原因!");
					}break;
				}
		}catch(Exception ex){
			// Any parse or JSON exception shows the empty view, with the exception text in the
			// toast.
			content_layout.setVisibility(View.GONE);
			toggleNothing(true, lin_nothing, View.inflate(mActivity, R.layout.f_nothing, null), false);
			MyToast.showToast( mActivity,"请求数据异常,异常信息：" + ex.getMessage());
		} 
		}	
	}
	
	/**
	 * Keeps the list reference it is given, so clearing that list outside changes what getCount
	 * reports. Rows read the fragment's currentRulePosition when they are bound.
	 */
	class DetailBaseAdapter extends BaseAdapter{
		private List<MessageBean> drawList;
		public DetailBaseAdapter(List<MessageBean> drawList) {
			super();
			this.drawList = drawList;
		}
		
		@Override
		public int getCount() {
			return drawList.size();
		}

		@Override
		public Object getItem(int position) {
			return drawList.get(position);
		}

		@Override
		public long getItemId(int id) {
			// The item id is simply the position.
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolders vhs = null;
			// Child views are looked up once per inflated row and cached in the tag. Recycled rows
			// reuse that holder.
			if(convertView == null){
				vhs = new ViewHolders();
				convertView = View.inflate(mActivity, R.layout.lv_award_jclq_info_item, null);
				vhs.abbreviation_name = (TextView) convertView.findViewById(R.id.abbreviation_name);
				vhs.time = (TextView) convertView.findViewById(R.id.time);
				vhs.left_tv = (TextView) convertView.findViewById(R.id.left_tv);
				vhs.vs = (TextView) convertView.findViewById(R.id.vs);
				vhs.tv_DrawScore = (TextView) convertView.findViewById(R.id.tv_DrawScore);
				vhs.right_tv = (TextView) convertView.findViewById(R.id.right_tv);
				vhs.hand_tv= (TextView) convertView.findViewById(R.id.hand_tv);
				vhs.v_line = convertView.findViewById(R.id.v_line);
				convertView.setTag(vhs);	
			}
			// Rows are bound only for positions inside the list.
			if(position<getCount()){	
				 vhs = (ViewHolders) convertView.getTag();
				MessageBean msgBean = (MessageBean) getItem(position);
				// Needs at least six characters. The value is prefixed with "#" and parsed as a
				// hex color, so "FF0000" becomes "#FF0000".
				if(!StringUtils.isBlank(msgBean.getMatchColorRGB())&& msgBean.getMatchColorRGB().length()>=6){
					 Color col = new Color();  
					 String RGBStr = "#"+msgBean.getMatchColorRGB();
					vhs.abbreviation_name.setBackgroundColor(col.parseColor(RGBStr));//16进制的颜色值
				}
				vhs.abbreviation_name.setText(Handler_String.subStrLength(msgBean.getLeagueName(),4));
				// The guest team goes on the left, cut to its first four characters. The home team
				// on the right is cut through subStrLength with the same limit of 4.
				if(msgBean.getGuestTeam().length()>4){
					vhs.left_tv.setText(msgBean.getGuestTeam().substring(0, 4));
				}else{
					vhs.left_tv.setText(msgBean.getGuestTeam());
				}
				
				String handHtml="";
				// A positive value v fills "NUM" in notice_hand_add as "+" followed by v, except
				// for rule index 2, which omits the plus. A negative value keeps its own minus
				// sign in notice_hand_sub. Zero hides the view and leaves handHtml empty, so the
				// text is not set.
				if(msgBean.getCurrentTargetValue()>0){
					vhs.hand_tv.setVisibility(View.VISIBLE);
					if(2==currentRulePosition){
						handHtml=StringUtils.replaceEach(notice_hand_add,new String[]{"NUM"}, new String[]{ String.valueOf(msgBean.getCurrentTargetValue()) });
					}else{
						handHtml=StringUtils.replaceEach(notice_hand_add,new String[]{"NUM"}, new String[]{"+"+ String.valueOf(msgBean.getCurrentTargetValue()) });
					}
					
				}else if(msgBean.getCurrentTargetValue()<0){
					vhs.hand_tv.setVisibility(View.VISIBLE);
					handHtml=StringUtils.replaceEach(notice_hand_sub,new String[]{"NUM"}, new String[]{ String.valueOf(msgBean.getCurrentTargetValue()) });
				} else{
					vhs.hand_tv.setVisibility(View.GONE);
				}
				if(!StringUtils.isBlank(handHtml)){					
					vhs.hand_tv.setText(Html.fromHtml(handHtml));
				}
				
				vhs.right_tv.setText(Handler_String.subStrLength(msgBean.getHomeTeam(),4));
				vhs.time.setText(msgBean.getMatchNumber());
				// A blank draw is normalised to "" on the bean itself, before both display and the
				// result lookup.
				if(StringUtils.isBlank(msgBean.getDraw())){
					msgBean.setDraw("");
				}
				vhs.vs.setText(msgBean.getDraw());	
				
				// A blank score is shown as it is. Otherwise the code takes the piece after the
				// last "=", splits it on ":" and swaps the halves, so "A=100:98" shows "98 : 100".
				// With fewer pieces, the text is not set.
				if(StringUtils.isBlank(msgBean.getDrawScore())){
					vhs.tv_DrawScore.setText(msgBean.getDrawScore());
				}else{
					String[] drawScoreArray = msgBean.getDrawScore().split("=");
					if(drawScoreArray!=null&&drawScoreArray.length>=2){
						String[] scoreArray = drawScoreArray[drawScoreArray.length-1].split(":");
						if(scoreArray!=null&&scoreArray.length>=2){
							vhs.tv_DrawScore.setText(scoreArray[1]+" : "+scoreArray[0]);
						}
					}
				}
				
				// The result's color name is resolved at runtime to a color resource in the app's
				// package. An id of 0 means it was not found, and the colors are left as they are.
				LotteryResultEnum lotteryResultEnum = LotteryResultEnum.getItemByValue(msgBean.getDraw());
				if(lotteryResultEnum!=null){
					int resId = getResources().getIdentifier(mActivity.getPackageName() + ":color/" + lotteryResultEnum.color, null, null);
					if (resId>0) {
						vhs.vs.setTextColor(App.res.getColor(resId));
						vhs.tv_DrawScore.setTextColor(App.res.getColor(resId));
					}
				}
				
				// The last row gets a divider 1 pixel high with no margins and the bottom
				// background. Every other row gets the regular divider.
				if(drawList.size()-1 == position){
		    		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;
					lp.height = 1;
					lp.setMargins(0,0,0, 0);
					vhs.v_line.setLayoutParams(lp);	
					vhs.v_line.setBackgroundResource(R.drawable.bottom_line);
				}else{
					vhs.v_line.setBackgroundResource(R.drawable.singlesuccess_line);
				}
			}
			return convertView;
		}
		
		/**
		 * Caches the child views of one row so that getView avoids repeated findViewById calls.
		 */
		class ViewHolders{ 
			TextView abbreviation_name;
			TextView time;
			TextView left_tv;
			TextView vs;
			TextView right_tv;
			TextView hand_tv;
			TextView tv_DrawScore;
			View v_line;
		}
	}
}
