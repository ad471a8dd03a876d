/*
 * Shows the draw results of one lottery for a chosen day as a list of issue number, draw time and
 * winning numbers. onCreate reads the lottery id, builds the list of selectable dates, posts a
 * request for the currently selected date and wires up the views. The reply arrives in
 * onMessageReceived, which parses it with Gson into GPC11X5Data and rebuilds GPC11X5BaseAdapter
 * over the returned list. Checking the title's right-hand button opens a date popup; picking an
 * entry stores its index in currentDatePosition and requests again. The skip button logs an
 * analytics event and opens the PL74 screen when the lottery id is 74.
 */
package com.taldano.happypool.view.fragment.award;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.GPC11X5Data;
import com.taldano.happypool.bean.enumbean.Umevent;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.DensityUtil;
import com.taldano.happypool.view.customview.GGPopupWindow;
import com.taldano.happypool.view.customview.GridRadioGroup;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.play.PL74;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 山东11选5 开奖详情
 */
public class GPCFigureLotteryFragment extends AwardInfoDetailBase {
	
	/**
	 * Holds the three text views of one row, so getView looks them up only once for each inflated
	 * view and reuses them when the view is recycled.
	 */
	class GPCViewHolder{
		TextView gpcIssue;
		TextView gpcTime;
		TextView gpcNum;
	}
	
	/**
	 * Starts empty so the adapter built in initViews has a list before any reply arrives; a
	 * successful reply replaces this reference rather than filling the existing list.
	 */
	private List<GPC11X5Data.WareBonusNoticeBean> drawList=new ArrayList<>();
    protected LinearLayout linNothing;
    protected GPC11X5BaseAdapter mAdapter;
    private static RadioButton mrbtn0;
	private GridRadioGroup mGridRadioGroup;
    private String lotteryId;
	private TextView tv_Skip;
	private View view;
	Bundle bundle;
    /**
     * sendRequest runs before initViews, which works because it only fills request parameters and
     * submits; the list views are touched only when the reply is handled later.
     */
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        bundle = getMyBundle();
        if (bundle != null && bundle.getString("lotteryId") != null) {
        	lotteryId = bundle.getString("lotteryId");
        }
        // The title drawables are removed and the title is disabled, so tapping the title does
        // nothing on this screen.
        mActivity.title_nav_tv.setCompoundDrawables(null, null, null, null);
        mActivity.title_nav_tv.setEnabled(false);
		setTitleNav("山东11选5开奖详情",R.drawable.base_titile_backe,0);
        // The date popup offers this list of five dates, and currentDatePosition indexes into it
        // in sendRequest.
        searchConditionList = AppUtils.getDateList(5);
        sendRequest();
		initViews();
		setOnClickListener();
        onPopupWindowItemClick();
    }
    private void initViews(){
    	tv_Skip = (TextView) findViewById(R.id.skip_tv);
    	tv_Skip.setOnClickListener(onClickListener);
    	view = LayoutInflater.from(mActivity).inflate(R.layout.gpc_list_header, null);
    	mListView.setBackgroundColor(getResources().getColor(R.color.white));
    	// The header is added before setAdapter, which older Android versions require for ListView
    	// headers.
    	mListView.addHeaderView(view);
        mAdapter = new GPC11X5BaseAdapter(drawList);
        mListView.setAdapter(mAdapter);
    }
    private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The bundle is read again on every click, so a lottery id placed in it after onCreate
			// is still picked up.
			if(bundle != null && bundle.getString("lotteryId") != null){
				lotteryId = bundle.getString("lotteryId");
			}
			// Only lottery id 74 leads to another screen; for any other id the click does nothing.
			if(lotteryId.equals("74")){
				mMobclickAgent = new HashMap<>();
				mMobclickAgent.put("Lottery", Umevent.sdclickwintobuy.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickwintobuy.eid, mMobclickAgent, Umevent.sdclickwintobuy.idType);
				start(PL74.class);
			}
			
		}
	}; 

    private void sendRequest(){
    	postParms = new HashMap<>();
        postParms.put("LotteryId", 74);
        // The lottery id sent is always 74, whatever the lotteryId field holds, and a fixed time
        // of day is appended to the chosen date string, so position 0 sends the first entry of
        // searchConditionList followed by " 11:00:00".
        postParms.put("MatchDateTime", searchConditionList.get(currentDatePosition) + " 11:00:00");
        submitData(101, GloableParams.MATCH_WEBAPI_URL + "api/Match/GetListOfBonusNoticeByDate", postParms);
    }
    protected void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        JSONObject job = null;
        if(msg.obj != null){
            job = (JSONObject) msg.obj;
        }
        if(job != null){

            try{
                int requestType = msg.arg1;
                // An arg1 of 0 is handled as a parsed reply; any other value hides the content and
                // shows the empty view with a network-failure toast.
                switch(msg.arg1){
                    case 0:
                        job = (JSONObject) msg.obj;
                        GPC11X5Data msgBean = new Gson().fromJson(job.toString(), GPC11X5Data.class);
                        if (msgBean.getCode() == 0) {
                            if (msgBean.getWareBonusNotice() != null && msgBean.getWareBonusNotice().size() > 0) {
                                // The new list replaces the reference, so the existing adapter
                                // still points at the old list; this is why a new adapter is set
                                // after the if/else.
                                drawList = msgBean.getWareBonusNotice();
                                content_layout.setVisibility(View.VISIBLE);
                                toggleNothing(false, lin_nothing, null, false);
                            } else {
                                toggleNothing(true, lin_nothing, View.inflate(mActivity, R.layout.f_nothing, null), false);
                                content_layout.setVisibility(View.GONE);
                                MyToast.showToast(mActivity, "暂无开奖数据");
                                // This break leaves the switch before the adapter is rebuilt, so
                                // the list keeps whatever adapter it already had.
                                break;
                            }
                        } else {
                            // Clearing the list makes the rebuilt adapter show no rows, and the
                            // server's Message field becomes the toast text.
                            drawList.clear();
                            content_layout.setVisibility(View.GONE);
                            toggleNothing(true, lin_nothing, View.inflate(mActivity, R.layout.f_nothing, null), false);
                            MyToast.showToast(mActivity, job.getString("Message"));
                        }
                        mAdapter = new GPC11X5BaseAdapter(drawList);
                        mListView.setAdapter(mAdapter);
                        break;
                    default:
                        content_layout.setVisibility(View.GONE);
                        toggleNothing(true, lin_nothing, View.inflate(mActivity, R.layout.f_nothing, null), false);
                        MyToast.showToast(mActivity, "请求失败,请排查网络等原因!");
                        break;
                }
            }catch(Exception ex){
                // Any exception, from Gson parsing or from reading the Message field, shows the
                // empty view and the exception text but leaves content_layout's visibility
                // unchanged.
                toggleNothing(true, lin_nothing, View.inflate(mActivity, R.layout.f_nothing, null), false);
                MyToast.showToast(mActivity, "请求数据异常,异常信息：" + ex.getMessage());
            }

        }
    }

    private void setOnClickListener() {
    	setTitleRightCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					mMobclickAgent = new HashMap<>();
                    mMobclickAgent.put("Lottery", Umevent.sdclickwinchangedate.idName);
                    MobclickAgent.onEventValue(mActivity, Umevent.sdclickwinchangedate.eid, mMobclickAgent, Umevent.sdclickwinchangedate.idType);

                    // The popup is rebuilt on every check from the date list, with a height of 142
                    // dp converted to pixels.
                    BaseAdapter adapter = new DateAdapter(searchConditionList);
                    window.initDatePopupWindow(mActivity, adapter, DensityUtil.dip2px(mActivity, 142));
                    window.showPop(buttonView, 0, 0);
                    // This dismiss listener is installed on every check, after the one set in
                    // onPopupWindowItemClick, and it also resets IsSelectSelf and posts an empty
                    // message 0 to mAwardInfoHandler.
                    window.setOnPopDismiss(new GGPopupWindow.OnPopDismissListener() {
                        @Override
                        public void onDismiss() {
                            IsSelectSelf = 0;
                            mAwardInfoHandler.sendEmptyMessage(0);
                            mActivity.resetRightState();
                        }
                    });
				}
			}
		});
    	
	}
    /**设置popupwindow中item点击回调*/
    private void onPopupWindowItemClick() {

        window.setOnPopItemClicked(new GGPopupWindow.OnPopItemClickedListener() {

                    @Override
                    public void onPopItemClicked(int position, View view) {
                            // The index has to be stored before sendRequest, because sendRequest
                            // reads currentDatePosition to choose the date.
                            currentDatePosition = position;
                            sendRequest();
                            window.dismissPop();
                    }
        });
        window.setOnPopDismiss(new GGPopupWindow.OnPopDismissListener() {

                @Override
                        public void onDismiss() {
                            mActivity.resetRightState();
                        }
        });
    }

    /**
     * Static, so GPC_Num_Details can update the shared radio button without holding a reference to
     * this fragment.
     */
    public static void isCheck(boolean boo) {
        mrbtn0.setChecked(boo);
    }

    public static void setLeftRabdioButtonText(String text) { mrbtn0.setText(text);}

    class GPC11X5BaseAdapter extends BaseAdapter{

        private List<GPC11X5Data.WareBonusNoticeBean> dataList;

        /**
         * Keeps the given list by reference, so the rows always reflect that list object.
         */
        public GPC11X5BaseAdapter(List<GPC11X5Data.WareBonusNoticeBean> data) {
            super();
            this.dataList = data;

        }

        @Override
        public int getCount() {
            // The count equals the list size; the header inflated in initViews is a ListView
            // header and is not counted here.
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GPCViewHolder gpcViewHolder=null;
            if(convertView==null){
                gpcViewHolder=new GPCViewHolder();
                convertView=View.inflate(mActivity, R.layout.gpc_list_item, null);
                gpcViewHolder.gpcIssue=(TextView) convertView.findViewById(R.id.gpc_issue);
                gpcViewHolder.gpcTime=(TextView) convertView.findViewById(R.id.gpc_time);
                gpcViewHolder.gpcNum=(TextView) convertView.findViewById(R.id.gpc_award_num);
                convertView.setTag(gpcViewHolder);
            }else{
                gpcViewHolder=(GPCViewHolder) convertView.getTag();
            }
            // substring(8) drops the first eight characters of the issue, so a ten-character issue
            // shows only its last two; an issue shorter than eight characters throws.
            gpcViewHolder.gpcIssue.setText(dataList.get(position).getWareIssue().substring(8));/*期号*/
            // Characters 11 to 15 of the end time are shown, which for a value in the form
            // yyyy-MM-dd HH:mm:ss is HH:mm.
            gpcViewHolder.gpcTime.setText(dataList.get(position).getEndTime().substring(11, 16));/*开奖时间*/
            gpcViewHolder.gpcNum.setText(dataList.get(position).getResult());/*开奖结果*/
            return convertView;
        }
    }
	
}
