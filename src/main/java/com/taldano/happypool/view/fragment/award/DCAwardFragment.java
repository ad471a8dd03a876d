/*
 * Shows draw results for six single-match play rules, one rule and one issue at a time. onCreate
 * fills ruleList, picks the current rule and requests that rule's issue numbers (reply code 301).
 * That reply becomes the issue labels in searchConditionList and triggers the request for the
 * selected issue's draw details (reply code 201). The detail reply fills a DetailBaseAdapter.
 * Popup clicks either pick an issue or switch rule, which resets the issue to the first one and
 * fetches issues again. The base-class fields currentRulePosition, currentDatePosition,
 * IsSelectSelf and postParms carry this state between the calls.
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
import com.taldano.happypool.bean.DCDrawNoticeDataBean;
import com.taldano.happypool.bean.DCDrawNoticeWareBean;
import com.taldano.happypool.bean.enumbean.LotteryResultEnum;
import com.taldano.happypool.bean.enumbean.RuleIdEnmu;
import com.taldano.happypool.utils.DensityUtil;
import com.taldano.happypool.utils.Handler_String;
import com.taldano.happypool.view.customview.GGPopupWindow;
import com.taldano.happypool.view.customview.MyToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class DCAwardFragment extends AwardInfoDetailBase {

	/**
	 * Rows of the current draw; replaced by each successful detail reply, and cleared on a rule
	 * switch or an error code.
	 */
	private List<DCDrawNoticeDataBean> drawList = new ArrayList<DCDrawNoticeDataBean>();
	/**
	 * Value sent as NoticeLottery when fetching issues; the popup handler sets it to "0" to "5",
	 * matching the chosen ruleList index.
	 */
	private String noticeLotteryNotice ="0";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleNav(R.string.hall_lottery_dc_gg, R.drawable.base_titile_backe,0);
		
		// Drops issue labels from any earlier state before the new issue request fills the list
		// again.
		if(searchConditionList != null){
			searchConditionList.clear();
		}
		//初始化玩法列表
		ruleList = new ArrayList<RuleIdEnmu>();
		
		// List order matters: index i is the rule chosen by popup position 1000000 + i, and the
		// popup handler sends i as NoticeLottery.
		ruleList.add(RuleIdEnmu.PL44);
		ruleList.add(RuleIdEnmu.PL76);
		
		ruleList.add(RuleIdEnmu.PL47);
		ruleList.add(RuleIdEnmu.PL45);
		
		ruleList.add(RuleIdEnmu.PL48);
		ruleList.add(RuleIdEnmu.PL46);
		//设置当前显示的游戏
		setCurrentRulePosition();
		//设置游戏玩法名称
		setTitleText(ruleList.get(currentRulePosition).getLotteryfullName());
		
		//根据当前玩法设置期号查询类型
		if(ruleList.get(currentRulePosition).getSalesType() == RuleIdEnmu.PL76.getSalesType()){
			// With the list order above, index 1 (PL76) gives "1" and index 2 (PL47) gives "2".
			// Any other index is sent as itself, e.g. index 3 (PL45) gives "3", which matches the
			// popup mapping.
			noticeLotteryNotice ="1";
		}else if(ruleList.get(currentRulePosition).getSalesType() == RuleIdEnmu.PL47.getSalesType()){
			noticeLotteryNotice ="2";
		}else{
			noticeLotteryNotice = String.valueOf(currentRulePosition);
		}
		
		//获取期号
		getWareNO();
		// Registers the popup item, title toggle and dismiss listeners on the base window.
		onPopupWindowItemClick();
		//友盟行为事件统计(单场胜平负)
		if("44".equals(getMyBundle().getString("lotteryId"))){
			// The analytics event depends only on the "lotteryId" bundle argument: "44" reports
			// the 单场胜平负 event, and any other value reports the 胜负过关 event.
			mMobclickAgent = new HashMap<String, String>();
			mMobclickAgent.put("click", "come in");
			mMobclickAgent.put("name", "单场胜平负开奖详情");
			MobclickAgent.onEventValue(mActivity, "btn_1211", mMobclickAgent, 1);
		//友盟行为事件统计(胜负过关)
		}else{
			mMobclickAgent = new HashMap<String, String>();
			mMobclickAgent.put("click", "come in");
			mMobclickAgent.put("name", "胜负过关开奖详情");
			MobclickAgent.onEventValue(mActivity, "btn_1212", mMobclickAgent, 1);
		}
	}
	
	
	/**请求期号数据*/
	private void getWareNO() {	
		// postParms is a shared field, so each request builds a fresh map and overwrites the last
		// one.
		postParms = new HashMap<String, Object>();
		postParms.put("NoticeLottery", noticeLotteryNotice);
		// The issue fetch runs without the loading dialog; the detail request in sendRequest turns
		// it on.
		isShowclpDialog = false;
		// The reply is handled under case 301 in onMessageReceived.
		submitData(301,3001, GloableParams.MATCH_WEBAPI_URL +"api/Notice/GetHappyPoolNoticeWare",postParms);
	}
	
	/**发送请求*/
	private void sendRequest() {
		// Does nothing until issue labels exist, e.g. after an empty or failed issue reply.
		if(searchConditionList.size()>0){
			// Strips the label wrapping added in the 301 handler, so "第25001期" is sent as "25001".
			String wareNO = searchConditionList.get(currentDatePosition).replace("第", "").replace("期", "");
			postParms = new HashMap<String, Object>();
			postParms.put("IsSelectSelf", IsSelectSelf);
			// The server receives the current rule's sales type, not its list index.
			postParms.put("LotteryId", ruleList.get(currentRulePosition).getSalesType());
			postParms.put("WareNo", wareNO);
			isShowclpDialog = true;
			submitData(201,2001, GloableParams.MATCH_WEBAPI_URL +"api/Notice/GetHappyDrawNotice",postParms);
		}
	}
	
	/**Popwindow展示单击事件*/
	private void onPopupWindowItemClick (){
		//添加期号或者游戏类型单击事件
		window.setOnPopItemClicked(new GGPopupWindow.OnPopItemClickedListener() {
			
			// Positions below 1000000 are issue indexes; 1000000 + i selects ruleList index i.
			@Override
			public void onPopItemClicked(int position, View v) {
				//先全部隐藏掉
				content_layout.setVisibility(View.GONE);
				// For example, position 3 selects the fourth issue label, and position 1000002
				// selects ruleList index 2.
				if(position<1000000){//小于1000000为期次条目
					currentDatePosition = position;
					IsSelectSelf = 0;
					sendRequest();
				}else{//否则为玩法条目
					/**切换玩法时先清除原有数据*/
						if(drawList != null){
							// The adapter holds a reference to this same list object, so clearing
							// it also empties the adapter's data.
							drawList.clear();
						}
					//游戏条目
					if (position == 1000000) {
						// Each rule branch resets to the first issue, sets the rule index and its
						// NoticeLottery string, retitles and refetches issues. A position above
						// 1000005 changes nothing but is still dismissed and logged.
						currentDatePosition =0;
						currentRulePosition =0;
						//单场胜平负:
						noticeLotteryNotice="0";
						setTitleText(ruleList.get(currentRulePosition).getLotteryfullName());
						getWareNO();
					}else if(position == 1000001){
						currentDatePosition =0;
						
						noticeLotteryNotice="1";
						currentRulePosition =1;
						setTitleText(ruleList.get(currentRulePosition).getLotteryfullName());
						getWareNO();
					}else if(position == 1000002){
						currentDatePosition = 0;
						
						noticeLotteryNotice="2";
						currentRulePosition =2;
						setTitleText(ruleList.get(currentRulePosition).getLotteryfullName());
						getWareNO();
					}else if(position == 1000003){
						currentDatePosition = 0;
						
						noticeLotteryNotice="3";
						currentRulePosition =3;
						setTitleText(ruleList.get(currentRulePosition).getLotteryfullName());
						getWareNO();
					}else if(position == 1000004){
						currentDatePosition = 0;
						
						noticeLotteryNotice="4";
						currentRulePosition =4;
						setTitleText(ruleList.get(currentRulePosition).getLotteryfullName());
						getWareNO();
					}else if(position == 1000005){
						currentDatePosition = 0;
						
						noticeLotteryNotice="5";
						currentRulePosition =5;
						setTitleText(ruleList.get(currentRulePosition).getLotteryfullName());
						getWareNO();
					}
				}
				//popwindow消失
				window.dismissPop();
				
				//友盟行为事件统计(切换条目时候)
				switch (ruleList.get(currentRulePosition).getSalesType()) {
				// Logs an event for the current rule after every click; picking an issue logs the
				// unchanged rule again.
				case 44:
					mMobclickAgent = new HashMap<String, String>();
					mMobclickAgent.put("click", "come in");
					mMobclickAgent.put("name", "单场胜平负开奖详情");
					MobclickAgent.onEventValue(mActivity, "btn_1211", mMobclickAgent, 1);
					break;
				case 45:
					mMobclickAgent = new HashMap<String, String>();
					mMobclickAgent.put("click", "come in");
					mMobclickAgent.put("name", "单场总进球开奖详情");
					MobclickAgent.onEventValue(mActivity, "btn_1213", mMobclickAgent, 1);
					break;
				case 46:
					mMobclickAgent = new HashMap<String, String>();
					mMobclickAgent.put("click", "come in");
					mMobclickAgent.put("name", "单场上下单双开奖详情");
					MobclickAgent.onEventValue(mActivity, "btn_1216", mMobclickAgent, 1);
					break;
				case 47:
					mMobclickAgent = new HashMap<String, String>();
					mMobclickAgent.put("click", "come in");
					mMobclickAgent.put("name", "单场比分开奖详情");
					MobclickAgent.onEventValue(mActivity, "btn_1215", mMobclickAgent, 1);
					break;
				case 48:
					mMobclickAgent = new HashMap<String, String>();
					mMobclickAgent.put("click", "come in");
					mMobclickAgent.put("name", "单场半全场开奖详情");
					MobclickAgent.onEventValue(mActivity, "btn_1214", mMobclickAgent, 1);
					break;
				case 76:
					mMobclickAgent = new HashMap<String, String>();
					mMobclickAgent.put("click", "come in");
					mMobclickAgent.put("name", "胜负过关开奖详情");
					MobclickAgent.onEventValue(mActivity, "btn_1212", mMobclickAgent, 1);
					break;

				// Sales types not listed send no event.
				default:
					break;
				}
			}
		});
		
		//设置右侧标题的选中事件
		setTitleRightCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				//显示期号列表:
				if(searchConditionList != null && searchConditionList.size()>0){
					// The issue popup opens only once labels have loaded; its width is 142dp
					// converted to pixels.
					BaseAdapter adapter =new DateAdapter(searchConditionList);
					window.initDatePopupWindow(mActivity, adapter, DensityUtil.dip2px(mActivity, 142));
					window.showPop(buttonView, 0, 0);
					// Replaces the dismiss listener registered below, so once the issue list has
					// been shown, dismissing posts empty message 0 instead of calling
					// resetTitleState.
					window.setOnPopDismiss(new GGPopupWindow.OnPopDismissListener() {
						@Override
						public void onDismiss() {
							mAwardInfoHandler.sendEmptyMessage(0);
						}
					});
				}
			}
		});
		
		// Initial dismiss behaviour, in effect until the title toggle first opens the issue list.
		window.setOnPopDismiss(new GGPopupWindow.OnPopDismissListener() {
			
			@Override
			public void onDismiss() {
				resetTitleState();
			}
		});
	}

	@Override
	protected void onMessageReceived(Message msg) {
		// Any exception raised while parsing (cast, Gson, missing "Message" key) ends in the catch
		// below, which hides the content and shows the exception text.
		try{
			// The base class sees every message first; messages without a JSON object then go no
			// further.
			super.onMessageReceived(msg);
			JSONObject job = null;
			if(msg.obj != null){
				job = (JSONObject) msg.obj;
			}
			if(job != null){
				switch(msg.what){
				
					//获取期号
				case 301:
					// arg1 of 0 is taken as a successful request; any other value is reported as a
					// network failure.
					switch(msg.arg1){
						case 0:
							JSONObject job1 = (JSONObject) msg.obj;
							Gson gson = new Gson();
							DCDrawNoticeWareBean msgBean = gson.fromJson(job1.toString(),DCDrawNoticeWareBean.class);
							
							if(msgBean.getCode() == 0){
								List<DCDrawNoticeWareBean> drawNotice = msgBean.getNoticeWares();
								
								// With no issue data, no detail request is made and sendRequest
								// never runs.
								if(drawNotice == null || drawNotice.size() == 0){
									content_layout.setVisibility(View.GONE);
									toggleNothing(true, lin_nothing, View.inflate(mActivity, R.layout.f_nothing, null), false);
									MyToast.showToast(mActivity,  "暂无开奖期号数据");
									return;
								}
									
								// The lists are flattened in reverse per entry: an entry holding
								// ["1","2","3"] yields 第3期, 第2期, 第1期. So index 0, the default
								// currentDatePosition, is the last issue of the first entry.
								searchConditionList = new ArrayList<String>();
								int len = drawNotice.size();
								for(int i=0;i<len;i++){
									List <String> wareIssueList =drawNotice.get(i).getWareIssue();	
									for(int j=wareIssueList.size()-1;j>=0;j--){
										searchConditionList.add("第" + wareIssueList.get(j) + "期");		
									}
								}
									
								mAwardInfoHandler.sendEmptyMessage(0);
								//根据期号请求数据
								IsSelectSelf = 0;
								// Chains the detail request for the issue at currentDatePosition.
								sendRequest();
								content_layout.setVisibility(View.VISIBLE);
								toggleNothing(false, lin_nothing, null, false);
							}else{
								content_layout.setVisibility(View.GONE);
								toggleNothing(true, lin_nothing, View.inflate(mActivity, R.layout.f_nothing, null), false);
								// Reads "Message" from the raw JSON; if the key is missing,
								// JSONException goes to the catch below.
								MyToast.showToast(mActivity, job1.getString("Message"));
							}
							break;
					
						default:
							content_layout.setVisibility(View.GONE);
							toggleNothing(true, lin_nothing, View.inflate(mActivity, R.layout.f_nothing, null), false);
							MyToast.showToast(mActivity, "请求失败,请排查网络等原因!");
						break;
					}
					break;
					
					//获取开奖详情
				case 201:
					// Same arg1 convention as the issue reply.
					switch(msg.arg1){
						case 0:
							JSONObject job1 = (JSONObject) msg.obj;
							Gson gson = new Gson();
							DCDrawNoticeDataBean msgBean = gson.fromJson(job1.toString(),DCDrawNoticeDataBean.class);
							if(msgBean.getCode() ==0){
								//如果数据为空，提示暂无结果
								if(msgBean.getListMatchInfo() == null || msgBean.getListMatchInfo().size() <= 0){
									content_layout.setVisibility(View.GONE);
									toggleNothing(true, lin_nothing, View.inflate(mActivity, R.layout.f_nothing, null), false);
									MyToast.showToast(mActivity, "暂无开奖数据");
									return;
								}

								toggleNothing(false, lin_nothing, null, false);
								content_layout.setVisibility(View.VISIBLE);
								
								// The adapter built below wraps this list object, so later clears
								// of drawList also empty the adapter's data.
								drawList = msgBean.getListMatchInfo();
								
								
							}else{
								// On an error code the list is cleared, and an adapter over the
								// empty list is still installed so old rows vanish.
								drawList.clear();
								content_layout.setVisibility(View.GONE);
								toggleNothing(true, lin_nothing, View.inflate(mActivity, R.layout.f_nothing, null), false);
								MyToast.showTestToast(mActivity,job1.getString("Message"));
							}
							
							// A new adapter is set on every reply with code 0 data or an error
							// code.
							mAdapter = new DetailBaseAdapter(drawList);
							mListView.setAdapter(mAdapter);
							
							break;
					
						default:
							content_layout.setVisibility(View.GONE);
							toggleNothing(true, lin_nothing, View.inflate(mActivity, R.layout.f_nothing, null), false);
							MyToast.showTestToast(mActivity,"请求失败,请排查网络等原因!");
						break;
					}
					break;
				default:
					break;
				}
			}
		}catch(Exception ex){
			// Exception path: the same empty-state layout as a failed request.
			content_layout.setVisibility(View.GONE);
			toggleNothing(true, lin_nothing, View.inflate(mActivity, R.layout.f_nothing, null), false);
			MyToast.showToast(mActivity, "请求数据异常,异常信息："+ex.getMessage());
		}
		
	}
	
	
	/**详情适配器*/
	class DetailBaseAdapter extends BaseAdapter{
		/**
		 * Holds the list it was built with; it shares that object with the fragment field until
		 * the next reply replaces the field.
		 */
		private  List<DCDrawNoticeDataBean> drawList;
		
		public DetailBaseAdapter( List<DCDrawNoticeDataBean> drawList){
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
			// The row id is simply the position.
			return id;
		}
		
		 /**
		  * Caches view lookups on each recycled row through its tag.
		  */
		 class ViewHolders{
			TextView abbreviation_name;
			 TextView  time;
			TextView  left_tv;
			TextView  vs;
			TextView  tv_DrawScore;
			TextView  right_tv;
			TextView hand_tv;
			//表单分割线
			View v_line;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Only a fresh view is inflated and given a holder; a recycled view reuses the holder
			// from its tag.
			if(convertView == null){
				ViewHolders vhs = new ViewHolders();
				convertView = View.inflate(mActivity, R.layout.lv_award_jcdc_info_item, null);
				vhs.abbreviation_name =  (TextView) convertView.findViewById(R.id.abbreviation_name);
				vhs.time =  (TextView) convertView.findViewById(R.id.time);
				vhs.left_tv = (TextView) convertView.findViewById(R.id.left_tv);
				vhs.vs = (TextView) convertView.findViewById(R.id.vs);
				vhs.tv_DrawScore = (TextView) convertView.findViewById(R.id.tv_DrawScore);
				vhs.right_tv = (TextView) convertView.findViewById(R.id.right_tv);
				vhs.hand_tv = (TextView) convertView.findViewById(R.id.hand_tv);
				vhs.v_line = convertView.findViewById(R.id.v_line);
				convertView.setTag(vhs);
			}
			
			if(position < getCount()){
				ViewHolders vhs =  (ViewHolders) convertView.getTag();
				DCDrawNoticeDataBean msgBean = (DCDrawNoticeDataBean) getItem(position);
				//设置联赛名称和背景颜色
				if(!StringUtils.isBlank(msgBean.getMatchColorRGB()) && msgBean.getMatchColorRGB().length() >= 6){
					new Color();
					//转化成RGB颜色:
					String RGBStr = "#" + msgBean.getMatchColorRGB();
					vhs.abbreviation_name.setBackgroundColor(Color.parseColor(RGBStr));
				}
				vhs.abbreviation_name.setText(Handler_String.subStrLength(msgBean.getGameName(), 4));
				//让球数:
				String hand ="";
				
				//如果是胜负过关，让球数可能出现小数
				if(ruleList.get(currentRulePosition).getSalesType() != RuleIdEnmu.PL76.getSalesType()){
					// Rules other than PL76 drop the fraction by int cast (-1.5 gives "-1"); PL76
					// keeps the raw value's string form.
					hand = String.valueOf((int)msgBean.getHand());
				}else{
					hand = String.valueOf(msgBean.getHand());
				}
				
				String handHtml ="";
				//设置让球数:
				if(msgBean.getHand()>0){
					vhs.hand_tv.setVisibility(View.VISIBLE);
					handHtml = StringUtils.replaceEach(notice_hand_add, new String[] { "NUM" },new String[] { "+"+hand});
				}else if(msgBean.getHand()<0){
					vhs.hand_tv.setVisibility(View.VISIBLE);
					handHtml = StringUtils.replaceEach(notice_hand_sub, new String[] { "NUM"},new String[] { hand});;
				}else{
					vhs.hand_tv.setVisibility(View.GONE);
				}
				
				vhs.left_tv.setText(Handler_String.subStrLength(msgBean.getHomeTeamName(), 4));
				if(!StringUtils.isBlank(handHtml)){
					vhs.hand_tv.setText(Html.fromHtml(handHtml));
				}
				vhs.right_tv.setText(Handler_String.subStrLength(msgBean.getAwayTeamName(), 4));
				vhs.time.setText(String.valueOf(msgBean.getGameNo()));
				
				if(StringUtils.isBlank(msgBean.getResult())){
					// A blank result is set to "" before LotteryResultEnum.getItemByValue is
					// called with it.
					msgBean.setResult("");
				}
				LotteryResultEnum lotteryResultEnum = LotteryResultEnum.getItemByValue(msgBean.getResult());
				if(lotteryResultEnum != null){
					// Looks up a color resource by the enum's color name; 0 means no such
					// resource, and the row keeps its current color.
					int resId = getResources().getIdentifier(mActivity.getPackageName()+":color/"+lotteryResultEnum.color, null, null);
					if(resId > 0){
						vhs.vs.setTextColor(App.res.getColor(resId));
						vhs.tv_DrawScore.setTextColor(App.res.getColor(resId));
					}
				}

				
				//如果是单场比分
				if(ruleList.get(currentRulePosition).getLotteryid()==RuleIdEnmu.PL47.getSalesType()){
					// Score rule: exactly two "$" parts are needed, and the second must be
					// "home:away". For "1:0$2:1", home 2 beats away 1, so both views turn red and
					// the score shows "2 : 1".
					String drawScore = msgBean.getScore();	
					if(!StringUtils.isBlank(drawScore)){
						String [] drawScoreArr = drawScore.split("\\$");
						vhs.vs.setText("");
						if(drawScoreArr != null && drawScoreArr.length == 2){
							String tempScore = drawScoreArr[drawScoreArr.length - 1];
							if(!StringUtils.isBlank(tempScore) && tempScore.contains(":")){
								int zhuScore = Integer.parseInt(tempScore.split(":")[0]);
								int keScore = Integer.parseInt(tempScore.split(":")[1]);
								changeTvTextColor(zhuScore,keScore,vhs.vs,vhs.tv_DrawScore);
							}
							
							vhs.tv_DrawScore.setText(drawScoreArr[1].replace(":", " : "));
						}else{
							vhs.tv_DrawScore.setText("");
							vhs.vs.setText("");
						}
					}else{
						vhs.tv_DrawScore.setText("");
						vhs.vs.setText("");
					}

					//如果是上下单双
				}else if(ruleList.get(currentRulePosition).getLotteryid()==RuleIdEnmu.PL46.getSalesType()){
					// A "+" in the result is stripped before it is shown, and the result otherwise
					// appears as is.
					if(!StringUtils.isBlank(msgBean.getResult()) && msgBean.getResult().contains("+")){
						vhs.vs.setText(msgBean.getResult().replace("+", ""));
					}else{
						vhs.vs.setText(msgBean.getResult());
					}
					
					if(!StringUtils.isBlank(msgBean.getScore()) && msgBean.getScore().contains("$")){
						// The -1 limit keeps a trailing empty part, so index 1 exists whenever "$"
						// is present. This score is shown without added spacing around ":".
						String tempScore = msgBean.getScore().split("\\$", -1)[1];
						if(!StringUtils.isBlank(tempScore) && tempScore.contains(":")){
							int zhuScore = Integer.parseInt(tempScore.split(":")[0]);
							int keScore = Integer.parseInt(tempScore.split(":")[1]);
							changeTvTextColor(zhuScore,keScore,vhs.vs,vhs.tv_DrawScore);
						}
						
						vhs.tv_DrawScore.setText(tempScore);
					}else{
						vhs.tv_DrawScore.setText("");
					}
					
				}else if(ruleList.get(currentRulePosition).getLotteryid()==RuleIdEnmu.PL45.getSalesType()){
					// The result is shown as is; the score uses the last "$" part, colored by home
					// against away and spaced around ":".
					vhs.vs.setText(msgBean.getResult());
					//如果是总进球数
					String drawScore = msgBean.getScore();
					if(!StringUtils.isBlank(drawScore) && drawScore.contains("$")){
						String [] drawScoreArr = drawScore.split("\\$");
						if(drawScoreArr != null && drawScoreArr.length > 0){
							String tempScore = drawScoreArr[drawScoreArr.length-1];
							if(!StringUtils.isBlank(tempScore) && tempScore.contains(":")){
								int zhuScore = Integer.parseInt(tempScore.split(":")[0]);
								int keScore = Integer.parseInt(tempScore.split(":")[1]);
								changeTvTextColor(zhuScore,keScore,vhs.vs,vhs.tv_DrawScore);
							}
							
							vhs.tv_DrawScore.setText(drawScoreArr[drawScoreArr.length-1].replace(":", " : "));
						}else{
							vhs.tv_DrawScore.setText(drawScoreArr[0]);
						}
					}else{
						vhs.tv_DrawScore.setText(drawScore);
					}
				}else{
					// The remaining rules (PL44, PL76, PL48) show the result as is and the last
					// "$" part of the score, with no score-based coloring.
					vhs.vs.setText(msgBean.getResult());
					String drawScore = msgBean.getScore();
					if(!StringUtils.isBlank(drawScore)){
						String [] drawScoreArr = drawScore.split("\\$");
						if(drawScoreArr != null && drawScoreArr.length > 0)
							vhs.tv_DrawScore.setText(drawScoreArr[drawScoreArr.length-1].replace(":", " : "));
						else{
							vhs.tv_DrawScore.setText(drawScoreArr[0]);
						}
					}else{
						vhs.tv_DrawScore.setText(drawScore);
					}
					
				}
				//设置分割线
				if(drawList.size()-1==position){
					//最后一个item的下分割线
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// The last row's divider is a 1-pixel bottom_line with no margins; other rows
					// use singlesuccess_line.
					lp.height = 1;
					lp.setMargins(0, 0, 0, 0);
					vhs.v_line.setLayoutParams(lp);
					vhs.v_line.setBackgroundResource(R.drawable.bottom_line);
				}else{
					vhs.v_line.setBackgroundResource(R.drawable.singlesuccess_line);
				}
			}
			return convertView;
		}
		
		/**
		 * 统一修改text字体颜色
		 * @param zhuScore
		 * @param keScore
		 */
		private void changeTvTextColor(int zhuScore,int keScore,TextView...vs){
			// Home above away turns every given view red, equal scores turn them gray, and
			// anything else turns them blue.
			if(zhuScore > keScore){//主队胜《红色》
				if(vs != null && vs.length > 0){
					for(TextView v : vs){
						v.setTextColor(App.res.getColor(R.color.red_text ));
					}
				}
			}else if(zhuScore == keScore ){//持平《灰色》
				if(vs != null && vs.length > 0){
					for(TextView v : vs){
						v.setTextColor(App.res.getColor(R.color.gray_a7a7a7));
					}
				}
			}else{//客队胜《蓝色》
				if(vs != null && vs.length > 0){
					for(TextView v : vs){
						v.setTextColor(App.res.getColor(R.color.blue_clauseText));
					}
				}
			}
		}
	}
}
