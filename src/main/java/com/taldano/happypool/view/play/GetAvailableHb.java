/*
 * Lets the user pick one of the red packets the server offers for the current order, and returns
 * that choice to the calling activity. Creation builds a list view, reads any previously chosen
 * packet id from the bundle, and posts message 2. The handler then decides the IsO2O flag and
 * sends the request under RED_PACKGE_CODE. The reply arrives in onMessageReceived, which parses it
 * into redpacketList and posts message 1 so gaHandler refills the adapter. Tapping a row sets
 * result code TEMP_SELECT_HB with that packet's FoundId and finishes the activity.
 */
package com.taldano.happypool.view.play;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.AccountInfo;
import com.taldano.happypool.bean.RedpacketBean;
import com.taldano.happypool.bean.enumbean.RuleIdEnmu;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;
import com.taldano.happypool.utils.Handler_String;
import com.taldano.happypool.view.adapter.CommonAdapter;
import com.taldano.happypool.view.base.BaseFragment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class GetAvailableHb extends BaseFragment implements BetResponseCode {

    /**
     * Result code given to setResult when a packet is chosen, so the caller can tell this result
     * apart.
     */
    public static final int TEMP_SELECT_HB = 101;
    private static final String TAG = GetAvailableHb.class.getSimpleName();
    private final int RED_PACKGE_CODE = 333;
    private List<RedpacketBean> redpacketList;
    /**
     * FoundId of the selected packet. It stays 0 unless the bundle supplies one, so no row is
     * marked unless some packet has FoundId 0.
     */
    private long currentHbIndex = 0;
    /**
     * Never reset, so at most one retry is sent per fragment instance, however many replies fail.
     */
    private boolean hbRetried = false;
    private AvailableHbAdapter mAvailableHbAdapter = null;

    @Override
    protected void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        switch (msg.what) {
            case RED_PACKGE_CODE:
                switch (msg.arg1) {
                    case 0:
                        try {
                            // A null reply object with arg1 0 is ignored: no retry is sent and the
                            // list is not changed.
                            if (msg.obj != null) {
                                JSONObject job = (JSONObject) msg.obj;
                                // A missing or non-zero Code re-sends the same request once with the
                                // current IsO2O flag, and the list is left unchanged.
                                if (!job.isNull("Code") && job.getInt("Code") == 0) {
                                    Log.i(TAG, job.toString());
                                    // The whole reply is mapped onto RedpacketBean, and only its
                                    // RedPacketDatas list is kept.
                                    RedpacketBean redBean = new Gson().fromJson(job.toString(), RedpacketBean.class);
                                    redpacketList = redBean.RedPacketDatas;
                                    // The adapter is refilled in gaHandler's case 1 rather than
                                    // directly here.
                                    gaHandler.sendEmptyMessage(1);
                                } else
                                    retryAvailableHb();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Any arg1 other than 0 also re-sends the request once.
                    default:
                        retryAvailableHb();
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handler tied to the looper of the thread that creates the fragment. Case 1 pushes
     * redpacketList into the adapter, and case 2 starts the request.
     */
    private Handler gaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mAvailableHbAdapter.setData(redpacketList);
                    mAvailableHbAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
                    AccountInfo account = helper.queryCurrentAccount();
                    // IsO2O defaults to 1. It drops to 0 only when the lottery passes
                    // checkoutLottery for the current account and that account is logged in. The
                    // final value stays on App.order and is reused by the retry.
                    App.order.setIsO2O(1);
                    if (RuleIdEnmu.checkoutLottery(App.order.getLotteryId(), account) && account.isLogin) {
                        App.order.setIsO2O(0);
                    }
                    getAvailableHb(App.order.getIsO2O());
                    break;
            }
        }
    };


    /**
     * Builds the parameters in insertion order (IsO2O, BetMoney, LotteryId) and posts them under
     * RED_PACKGE_CODE, so the reply comes back through onMessageReceived.
     */
    private void getAvailableHb(int IsO2O) {
        isShowclpDialog = false;
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("IsO2O", IsO2O);

        // Lotteries whose id, as a string, is found in FIGURE_LOTTERY send the order's total money
        // as BetMoney; all others send its plain money value.
        if (FIGURE_LOTTERY.contains(String.valueOf(App.order.getLotteryId())))
            params.put("BetMoney", String.valueOf(App.order.getTotolMoney()));
        else
            params.put("BetMoney", String.valueOf(App.order.getMoney()));
        params.put("LotteryId", App.order.getLotteryId());
        submitData(RED_PACKGE_CODE, GloableParams.ACCOUNT_WEBAPI_URL + "api/UserCenter/GetAvailableHb4", params);
    }

    private void retryAvailableHb() {
        if (hbRetried)
            return;
        hbRetried = true;
        getAvailableHb(App.order.getIsO2O());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFragmentCacheEnable = false;
        LinearLayout mLinearLayout = new LinearLayout(mActivity);
        mLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(mLinearLayout);
        mLinearLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.gray_eeeeee));
        mLinearLayout.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mListView.setDivider(new ColorDrawable(mActivity.getResources().getColor(R.color.gray_eeeeee)));
        mListView.setDividerHeight(15);
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);

        setTitleNav(R.string.bet_select_redpackage_title, R.drawable.base_titile_backe, 0);
        if (getMyBundle() != null) {
            if (getMyBundle().containsKey(App.res.getString(R.string.temp_Hb_Index_key))) {
                // Restores the FoundId chosen earlier, so that packet is drawn as selected.
                currentHbIndex = getMyBundle().getLong(App.res.getString(R.string.temp_Hb_Index_key));
            }
        }
        mAvailableHbAdapter = new AvailableHbAdapter(mActivity, R.layout.f_show_select_hb_item);
        mListView.setAdapter(mAvailableHbAdapter);
        // The first request is posted only after the adapter exists, because case 1 writes into
        // it.
        gaHandler.sendEmptyMessage(2);

    }

    class AvailableHbAdapter extends CommonAdapter<RedpacketBean> {
        public AvailableHbAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder vh, final RedpacketBean item, int positon) {
            vh.setText(R.id.tv_restrict, item.Limitlottery);
            String tempStr = "";
            // Keeps only the first ten characters of a longer expiry, so a 19-character value
            // becomes its 10-character prefix followed by the suffix. Values of ten characters or
            // fewer are shown whole.
            if (!StringUtils.isEmpty(item.Expiration) && item.Expiration.length() > 10) {
                tempStr = item.Expiration.substring(0, 10) + "过期";
            } else {
                tempStr = item.Expiration + "过期";
            }
            vh.setText(R.id.tv_pastdue, tempStr);
            // Puts the amount, formatted to two decimals, in place of the MONEY placeholder in the
            // resource string, then renders the result as HTML.
            tempStr = StringUtils.replaceEach(getString(R.string.betSuccess_money), new String[] { "MONEY" }, new String[] { Handler_String.formart2decimal(item.Realamount) });
            vh.setTextFromHtml(R.id.tv_faceValue, tempStr);

            vh.setText(R.id.tv_condition, item.StakeholderName);
            Drawable mTempDrawable = null;
            if (currentHbIndex == item.FoundId) {
                mTempDrawable = App.res.getDrawable(R.drawable.hb_select_true);
            } else {
                mTempDrawable = App.res.getDrawable(R.drawable.hb_select_false);
            }
            // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
            // minimum width and height first.
            mTempDrawable.setBounds(0, 0, mTempDrawable.getMinimumWidth(), mTempDrawable.getMinimumHeight());
            ((TextView) vh.getView(R.id.tv_condition)).setCompoundDrawables(null, null, mTempDrawable, null);
            vh.getConvertView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The tapped packet's FoundId goes back under the same key that onCreate
                    // reads. The activity then closes at once, without redrawing the list.
                    currentHbIndex = item.FoundId;
                    Intent tempIntent = new Intent();
                    tempIntent.putExtra(App.res.getString(R.string.temp_Hb_Index_key), currentHbIndex);
                    mActivity.setResult(TEMP_SELECT_HB, tempIntent);
                    mActivity.finish();
                }
            });
        }

    }
}
