/*
 * Shows a match's European or Asian odds as an expandable list of bookmakers, and loads a
 * bookmaker's history when its row is opened. The int field index holds the current mode and is
 * also passed to submitData as the request code. onMessageReceived switches on msg.what with the
 * same four codes: a list code builds a new adapter, and an item code adds history rows to the
 * adapter that already exists. The radio buttons, the refresh icon and the visibility callback all
 * go through getData, while group clicks go through getItemData. A list response has to arrive
 * before any history response, because the history cases write into the adapter that the list case
 * creates.
 */
package com.taldano.happypool.view.play;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.AsiaticOfferDesc;
import com.taldano.happypool.bean.EuropeanOfferDesc;
import com.taldano.happypool.bean.ExponentBean;
import com.taldano.happypool.bean.HistoryExponentBean;
import com.taldano.happypool.utils.LogUtil;
import com.taldano.happypool.view.adapter.AsiaticOfferExpandAdapter;
import com.taldano.happypool.view.adapter.EuropeanOfferExpandAdapter;
import com.taldano.happypool.view.adapter.ExponentExpandableAdapter;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.ItemListView;
import com.taldano.happypool.view.customview.VhawkExpandableListview;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 赔率
 */
public class ExponentDataFragment extends BaseFragment
{
    /**
     * Match id sent as MatchId with every request. onCreate replaces it when the bundle holds a
     * MatchID entry.
     */
    private String mMatchID = "6970904";
    /**
     * Relative API paths that are appended to GloableParams.MATCH_WEBAPI_URL. The two History
     * paths also take a BookMakerId.
     */
    private static final String euroUrl = "api/Match/GetEuropeanOffer";
    private static final String aisaUrl = "api/Match/GetAsiaticOffer";
    private static final String euroItemUrl = "api/Match/GetEuropeanOfferHistory";
    private static final String aisaItemUrl = "api/Match/GetAsiaticOfferHistory";

    //欧赔
    private static final int EUROCODE = 1;
    //亚赔
    private static final int AISACODE = 2;
    //item欧赔
    private static final int EUROCODE_ITEM = 3;
    //item亚赔
    private static final int AISACODE_ITEM = 4;

    /**
     * Current mode, one of the four codes above, and 0 only until setDefaultStateAndData runs. An
     * _ITEM value means a bookmaker row was opened in that mode, and refresh maps it back to the
     * plain list code.
     */
    private int index = 0;
    private VhawkExpandableListview elv_analyse;
    private ImageView iv_refresh;
    private RadioButton rb_european;
    private RadioButton rb_asiatic;
    /**
     * Filled from the last list response. Group click positions index into it to pick the
     * BookMakerId.
     */
    private List<EuropeanOfferDesc> europeanOfferList;
    private List<AsiaticOfferDesc> asiaticOfferList;
    /**
     * Built anew on each accepted list response. The history cases call setchildData on whichever
     * instance is current.
     */
    private ExponentExpandableAdapter adapter;
    private ItemListView itemListView;
    private LinearLayout ll_no_match;
    private RadioGroup rg_tab;
    private RelativeLayout rl_title;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mActivity.setTitleText_TitleBg(R.color.dialog_bg, "", R.drawable.base_titile_backe);
        if (this.getMyBundle() != null && this.getMyBundle().containsKey("MatchID")){
            mMatchID = getMyBundle().getString("MatchID");
        }
        setContentView(R.layout.analyse_index_fragment);

        // The layout is set first because initView looks up its views. initView has to run before
        // setDefaultStateAndData touches rb_european, and the default state comes before the
        // listeners so that checking the button does not send a second request.
        initView();
        setDefaultStateAndData();
        setOnClickListener();
    }

    private void setDefaultStateAndData() {
        // No listener is attached yet, so nothing fires here and the European list is requested
        // explicitly below.
        rb_european.setChecked(true);

        index = EUROCODE;
        getData(index, euroUrl);
        // Sends the same analytics event for entering the European tab that the radio listener
        // sends.
        mMobclickAgent = new HashMap<>();
        mMobclickAgent.put("click", "come in");
        mMobclickAgent.put("name", "欧赔tab");
        MobclickAgent.onEventValue(mActivity, "btn_1235", mMobclickAgent, 1);
    }

    private void setOnClickListener() {
        // Motion events that AnalyzeNewFragment passes on are replayed into the odds list.
        AnalyzeNewFragment.setmAnalyzeFragmentOnTouchListener(new AnalyzeNewFragment.AnalyzeFragmentOnTouchListener() {
            @Override
            public void onTouch(View view, MotionEvent motionEvent) {
                elv_analyse.onTouchEvent(motionEvent);
            }
        });

        //欧赔单击监听
        rb_european.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking one button in the group unchecks the other, whose listener is then
                // called with false. Only the newly checked side loads data.
                if (isChecked) {
                    index = EUROCODE;
                    getData(index, euroUrl);
                    mMobclickAgent = new HashMap<>();
                    mMobclickAgent.put("click", "come in");
                    mMobclickAgent.put("name", "欧赔tab");
                    MobclickAgent.onEventValue(mActivity, "btn_1235", mMobclickAgent, 1);
                }
            }
        });

        //亚赔单击监听
        rb_asiatic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    index = AISACODE;
                    getData(index, aisaUrl);
                    mMobclickAgent = new HashMap<>();
                    mMobclickAgent.put("click", "come in");
                    mMobclickAgent.put("name", "亚盘tab");
                    MobclickAgent.onEventValue(mActivity, "btn_1236", mMobclickAgent, 1);
                }
            }
        });


        //刷新监听
        iv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row-opened mode still refreshes the whole list: index drops back to the list
                // code, so the response rebuilds the adapter instead of adding history rows. When
                // index is 0, neither case matches and only the analytics event is sent.
                switch (index)
                {
                    //欧赔刷新
                    case EUROCODE:
                    case EUROCODE_ITEM:
                        index = EUROCODE;
                        getData(index, euroUrl);
                        break;
                    //亚赔刷新
                    case AISACODE:
                    case AISACODE_ITEM:
                        index = AISACODE;
                        getData(index, aisaUrl);
                        break;
                }
                mMobclickAgent = new HashMap<>();
                mMobclickAgent.put("name", "指数页面“刷新”");
                MobclickAgent.onEventValue(mActivity, "btn_1237", mMobclickAgent, 1);
            };
        });


        //elv_analyse监听
        elv_analyse.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent,
                                        View v,
                                        int groupPosition,
                                        long id)
            {
                // collapseGroup returns false when the group was not expanded, so this branch
                // handles a row that is being opened. It resets the adapter's position for that
                // group and requests the history of the bookmaker at the same position in the
                // current list.
                if(!elv_analyse.collapseGroup(groupPosition)){
                    adapter.resetCurrentPosition(groupPosition);
                    switch (index)
                    {
                        case EUROCODE:
                        case EUROCODE_ITEM:
                            index = EUROCODE_ITEM;
                            // For group 2, the request carries the BookMakerId of
                            // europeanOfferList element 2, and 2 is handed to getItemData as the
                            // position.
                            getItemData(index, groupPosition, euroItemUrl, europeanOfferList.get(groupPosition).BookMakerId);
                            Log.i("getChildView", "Click " + groupPosition);
                            mMobclickAgent = new HashMap<>();
                            mMobclickAgent.put("name", "欧赔公司列“展开”");
                            MobclickAgent.onEventValue(mActivity, "btn_1238", mMobclickAgent, 1);
                            break;
                        case AISACODE:
                        case AISACODE_ITEM:
                            index = AISACODE_ITEM;
                            getItemData(index, groupPosition, aisaItemUrl, asiaticOfferList.get(groupPosition).BookMakerId);
                            Log.i("getChildView", "Click " + groupPosition);
                            mMobclickAgent = new HashMap<>();
                            mMobclickAgent.put("name", "亚盘公司列0");
                            MobclickAgent.onEventValue(mActivity, "btn_1239", mMobclickAgent, 1);
                            break;
                    }
                }else {
                    // After a collapse only the Asian mode changes index, to AISACODE_ITEM. The
                    // European mode keeps its value.
                    switch (index)
                    {
                        case AISACODE:
                        case AISACODE_ITEM:
                            index = AISACODE_ITEM;
                            break;
                    }
                }
                // Returning false leaves the click to the list's default group handling.
                return false;
            }
        } );
    }

    private void initView() {
        rb_european = (RadioButton) findViewById(R.id.rb_european);
        rb_asiatic = (RadioButton) findViewById(R.id.rb_asiatic);
        iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
        elv_analyse = (VhawkExpandableListview) findViewById(R.id.lv_analyse);
        // Sets a custom child divider and 15-pixel spacing, and removes the default group arrow.
        elv_analyse.setChildDivider(getResources().getDrawable(R.drawable.diviler_line));
        elv_analyse.setHeaderDividersEnabled(false);
        elv_analyse.setDividerHeight(15);
        elv_analyse.setGroupIndicator(null);
        ll_no_match = (LinearLayout) findViewById(R.id.ll_no_match);
        rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);

    }

    //获取整条数据
    private void getData(int what, String urlStr)
    {
        // The match id is the only parameter. The full URL is the configured base plus the
        // relative path.
        Map<String, Object> params = new HashMap();
        params.put("MatchId", mMatchID);
        submitData(what,
                GloableParams.MATCH_WEBAPI_URL + urlStr,
                params);
    }

    //获取历史数据
    private void getItemData(int what, int position, String urlStr, String makerId)
    {
        // Same as getData plus BookMakerId. The position goes to the submitData overload that
        // accepts it.
        Map<String, Object> params = new HashMap();
        params.put("MatchId", mMatchID);
        params.put("BookMakerId", makerId);
        submitData(what, position,
                GloableParams.MATCH_WEBAPI_URL + urlStr,
                params);
    }

    @Override
    protected void onMessageReceived(Message msg) {
        // A null response skips parsing but still reaches the height reset at the end.
        JSONObject object = (JSONObject) msg.obj;
        if (object != null) {
            LogUtil.i("vhawk", object.toString());
            Gson gson = new Gson();
            switch (msg.what) {
                case EUROCODE://欧赔
                    // Both list cases parse the whole JSON into ExponentBean and read only their
                    // own field.
                    ExponentBean exponentBean = gson.fromJson(object.toString(), ExponentBean.class);
                    europeanOfferList = exponentBean.EuropeanOffer;
                    // A null or empty European list shows the no-match view and hides the tabs and
                    // title, and the list keeps its previous adapter.
                    if ((europeanOfferList != null) && europeanOfferList.size()>0) {
                        adapter = new EuropeanOfferExpandAdapter(europeanOfferList, mActivity);
                        elv_analyse.setAdapter(adapter);
                    }else {
                        ll_no_match.setVisibility(View.VISIBLE);
                        rg_tab.setVisibility(View.GONE);
                        rl_title.setVisibility(View.GONE);
                    }
                    break;
                case AISACODE://亚盘
                    ExponentBean exponentBean2 = gson.fromJson(object.toString(), ExponentBean.class);
                    asiaticOfferList = exponentBean2.AsiaticOffers;
                    // Only null is checked here, so an empty Asian list still gets a new, empty
                    // adapter.
                    if (asiaticOfferList != null) {
                        adapter = new AsiaticOfferExpandAdapter(asiaticOfferList, mActivity);
                        elv_analyse.setAdapter(adapter);
                    }
                    break;
                case EUROCODE_ITEM://欧赔Item
                    // History responses reuse the adapter from the last list response. msg.arg2
                    // selects the group to fill, and notifyDataSetChanged redraws the list.
                    HistoryExponentBean europeanOfferHistoryBean = gson.fromJson(object.toString(), HistoryExponentBean.class);
                    if (europeanOfferHistoryBean != null) {
                        adapter.setchildData(europeanOfferHistoryBean, msg.arg2);
                        adapter.notifyDataSetChanged();
                    }

                    break;
                case AISACODE_ITEM://亚盘Item
                    HistoryExponentBean asiaticOfferBean = gson.fromJson(object.toString(), HistoryExponentBean.class);
                    if (asiaticOfferBean != null) {
                        adapter.setchildData(asiaticOfferBean, msg.arg2);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }

        }
        // Called for every message, null or not, after any adapter change above.
        AnalyzeNewFragment.resetViewPagerHeight(mActivity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Each time the fragment becomes visible, the list of the current tab is requested
            // again. The checked tab is left as it is.
            if (index == AISACODE || index == AISACODE_ITEM) {
                index = AISACODE;
                getData(index, aisaUrl);
            } else {
                // index is left unchanged here, so an EUROCODE_ITEM value survives. The response
                // code is still EUROCODE, which rebuilds the list.
                getData(EUROCODE, euroUrl);
            }
        }
    }
}
