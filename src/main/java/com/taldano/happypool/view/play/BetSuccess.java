/*
 * Shows the result screen after a purchase. onCreate reads amounts, the lottery id, a bonus amount
 * and an O2O flag from the fragment's bundle, fills the money text views and picks the title. It
 * may also pop up a red-packet dialog. onClick either closes the screen or builds a MessageBean
 * from the same bundle, opens one of two detail fragments and then closes. The dialog field is
 * shared by onCreate, the dialog's own click handler and onDestroy; each of these dismisses it and
 * sets it to null, so a later call skips it.
 */
package com.taldano.happypool.view.play;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.AccountInfo;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.enumbean.RuleIdEnmu;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;
import com.taldano.happypool.utils.DensityUtil;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.AwardDialog;
import com.taldano.happypool.view.fragment.betdetails.BetDetailFragment;
import com.taldano.happypool.view.fragment.betdetails.BetO2ODetailFragment;

import java.text.DecimalFormat;

import org.apache.commons.lang3.StringUtils;

/**
 * @category 购买成功界面
 * @class BetSuccess
 */
public class BetSuccess extends BaseFragment implements OnClickListener {

    private static final String TAG = "BetSuccess";
    /**
     * Held per screen, so a bundle that lacks IsO2O leaves it true. It starts as true and picks
     * the detail screen in onClick.
     */
    private boolean isO2O = true;
    /**
     * Created lazily in onCreate, and only when awardMoney is non-empty and contains no minus
     * sign.
     */
    private AwardDialog mAwardDialog;
    /**
     * Both defaults matter. With no GaveBonusFund key, awardMoney stays "0", which passes the
     * dialog checks and parses to 0, so the "fail" dialog shows. With no lotteryId key, the empty
     * id sends onCreate into the O2O title branch.
     */
    private String awardMoney = "0", lotteryId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentCacheEnable(false);
        setContentView(R.layout.f_bet_success);

        AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
        // The current account is needed only for the RuleIdEnmu.checkoutLottery test below.
        AccountInfo account = helper.queryCurrentAccount();

        if (getMyBundle() != null) {

            if (getMyBundle().containsKey("lotteryId")) {
                lotteryId = getMyBundle().getString("lotteryId");
            }

            String temps = null;
            // The value is shown as given, with the 元 suffix appended and no reformatting.
            if (getMyBundle().containsKey("DecuctMoney")) {
                temps = getMyBundle().getString("DecuctMoney");
                ((TextView) findViewById(R.id.actualConsume_tv)).setText(temps + "元");
            }
            if (getMyBundle().containsKey("AmountFund")) {
                if (!TextUtils.isEmpty(getMyBundle().getString("AmountFund"))) {

                    // The pattern gives at least one integer digit and exactly two decimals, so
                    // "12.5" becomes "12.50" and "3" becomes "3.00". A non-numeric value makes
                    // parseDouble throw NumberFormatException.
                    Double mtemp = Double.parseDouble(getMyBundle().getString("AmountFund"));
                    DecimalFormat df = new DecimalFormat("######0.00");
                    temps = df.format(mtemp);
                } else {
                    // An empty AmountFund is shown as "0", without the two decimals used above.
                    temps = "0";
                }
                temps = temps + "元";
                ((TextView) findViewById(R.id.amountFund_tv)).setText(temps);
            }

            if (getMyBundle().containsKey("DchemeMoney")) {
                temps = getMyBundle().getString("DchemeMoney");
                temps = temps + "元";
                ((TextView) findViewById(R.id.schemeMoney_tv)).setText(temps);
            }
            if (getMyBundle().containsKey("RedpacketMoney")) {
                temps = getMyBundle().getString("RedpacketMoney");
                temps = temps + "元";
                ((TextView) findViewById(R.id.redpacket_tv)).setText(temps);
            }
            if (getMyBundle().containsKey("GaveBonusFund")) {
                awardMoney = getMyBundle().getString("GaveBonusFund");
            }

            // Read here, but the flag only steers navigation in onClick, not the title choice
            // below.
            if (getMyBundle().containsKey("IsO2O")) {
                isO2O = getMyBundle().getBoolean("IsO2O");
            }
        }

        // The isEmpty test comes first, so an empty id never reaches Integer.parseInt. A non-empty
        // id that isn't an integer makes parseInt throw. The normal success title is used only
        // when checkoutLottery accepts the id for this account.
        if (TextUtils.isEmpty(lotteryId) == false && RuleIdEnmu.checkoutLottery(Integer.parseInt(lotteryId), account)) {
            setTitleNav(App.res.getString(R.string.betSuccess), R.drawable.base_titile_backe, 0);

            // A value containing "-", such as "-1", shows no dialog at all.
            if (!TextUtils.isEmpty(awardMoney) && !awardMoney.contains("-")) {
                if (mAwardDialog == null) mAwardDialog = new AwardDialog(mActivity, R.style.dialog);

                // Tapping the award text closes the dialog and drops the reference, so onDestroy
                // has nothing left to dismiss.
                mAwardDialog.awardText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (BetSuccess.this.mAwardDialog != null) {
                            System.out.println("BetSuccess [isShowing]  : " + BetSuccess.this.mAwardDialog.isShowing());
                            BetSuccess.this.mAwardDialog.dismiss();
                            BetSuccess.this.mAwardDialog = null;
                        }
                    }
                });

                // Any value equal to zero, such as "0" or "0.00", gets the fail text and style. A
                // non-numeric value throws here. Otherwise, "5" shows "出票成功可获得\n5元红包" on the
                // success background.
                if (!TextUtils.isEmpty(awardMoney) && 0 == Double.parseDouble(awardMoney)) {
                    mAwardDialog.awardText.setText(mActivity.getResources().getString(R.string.fail_baward_text));
                    // Padding is given in dp and converted to pixels through DensityUtil for the
                    // current screen density.
                    mAwardDialog.awardText.setPadding(DensityUtil.dip2px(mActivity, 27), DensityUtil.dip2px(mActivity, 35), 0, 0);
                    mAwardDialog.awardText.setTextSize(14);
                    mAwardDialog.awardText.setTextColor(mActivity.getResources().getColor(R.color.black_2a2a2a));
                    mAwardDialog.awardText.setBackgroundResource(R.drawable.fail_award);
                } else {
                    mAwardDialog.awardText.setText("出票成功可获得\n" + awardMoney + "元红包");
                    // The left padding is a negative 5 dp, converted the same way.
                    mAwardDialog.awardText.setPadding(DensityUtil.dip2px(mActivity, -5), DensityUtil.dip2px(mActivity, 55), 0, 0);
                    mAwardDialog.awardText.setBackgroundResource(R.drawable.buccess_award);
                }

                mAwardDialog.show();
            }


        } else {
            // This branch also covers an empty lotteryId and any id that checkoutLottery rejects.
            setTitleNav(App.res.getString(R.string.betO2OSuccess), R.drawable.base_titile_backe, 0);
            ((TextView) findViewById(R.id.notices_tv)).setText(R.string.o2o_orderSuccess_text);

            // The dialog logic repeats the branch above: same minus-sign test, zero test and
            // styling.
            if (!TextUtils.isEmpty(awardMoney) && !awardMoney.contains("-")) {
                if (mAwardDialog == null) mAwardDialog = new AwardDialog(mActivity, R.style.dialog);

                mAwardDialog.awardText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (BetSuccess.this.mAwardDialog != null) {
                            System.out.println("BetSuccess [isShowing]  : " + BetSuccess.this.mAwardDialog.isShowing());
                            BetSuccess.this.mAwardDialog.dismiss();
                            BetSuccess.this.mAwardDialog = null;
                        }
                    }
                });
                if (!TextUtils.isEmpty(awardMoney) && 0 == Double.parseDouble(awardMoney)) {
                    mAwardDialog.awardText.setText(mActivity.getResources().getString(R.string.fail_baward_text));
                    mAwardDialog.awardText.setPadding(DensityUtil.dip2px(mActivity, 27), DensityUtil.dip2px(mActivity, 35), 0, 0);
                    mAwardDialog.awardText.setTextSize(14);
                    mAwardDialog.awardText.setTextColor(mActivity.getResources().getColor(R.color.black_2a2a2a));
                    mAwardDialog.awardText.setBackgroundResource(R.drawable.fail_award);
                } else {
                    mAwardDialog.awardText.setText("出票成功可获得\n" + awardMoney + "元红包");
                    mAwardDialog.awardText.setPadding(DensityUtil.dip2px(mActivity, -5), DensityUtil.dip2px(mActivity, 55), 0, 0);
                    mAwardDialog.awardText.setBackgroundResource(R.drawable.buccess_award);
                }
                mAwardDialog.show();
            }

        }
        // goon_tv is hidden, yet its click listener is still attached below.
        hide(findViewById(R.id.goon_tv));

        findViewById(R.id.goon_tv).setOnClickListener(this);
        findViewById(R.id.details_tv).setOnClickListener(this);

    }

    /**
     * Dismissing here keeps a still-open dialog from outliving the fragment that showed it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAwardDialog != null) {
            mAwardDialog.dismiss();
            mAwardDialog = null;
        }
    }

    /**
     * Returns "--" for null, empty or whitespace-only input. Otherwise it puts the amount, such as
     * "8", in place of every MONEY token in the betSuccess_money string resource.
     */
    private String getMoneyText(String moneyStr) {
        return StringUtils.isBlank(moneyStr) ? "--" : StringUtils.replaceEach(App.res.getString(R.string.betSuccess_money), new String[]{"MONEY"}, new String[]{moneyStr});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        /*
         * 继续跟单
         */
            case R.id.goon_tv:
                // Closes this screen without opening anything else.
                finish();
                break;

        /*
         * 查看订单详情
         */
            case R.id.details_tv:

                // These start empty, so a missing OrderId or RuleId is passed on as "".
                String tempOrderId = "";
                String templotteryId = "";
                String tempRuleId = "";


                if (getMyBundle() != null) {
                    if (getMyBundle().containsKey("OrderId")) {
                        tempOrderId = getMyBundle().getString("OrderId");
                        System.out.println("BetSuccess [tempOrderId] : " + tempOrderId);
                    }
                    if (getMyBundle().containsKey("lotteryId")) {
                        templotteryId = getMyBundle().getString("lotteryId");
                        System.out.println("BetSuccess [templotteryId] : " + templotteryId);
                    }
                    if (getMyBundle().containsKey("RuleId")) {
                        tempRuleId = getMyBundle().getString("RuleId");
                        System.out.println("BetSuccess [tempRuleId] : " + tempRuleId);
                    }
                    // Without a lotteryId the detail click does nothing and the screen stays open.
                    // A non-numeric id makes parseInt throw.
                    if (StringUtils.isBlank(templotteryId) == false) {
                        MessageBean mOrderMessageBean = new MessageBean();
                        mOrderMessageBean.setOrderId(tempOrderId);
                        mOrderMessageBean.setLotteryId(Integer.parseInt(templotteryId));
                        mOrderMessageBean.setRuleId(tempRuleId);
                        mOrderMessageBean.setFragmentid(-1);

                        // The detail fragment gets the bean under the key "MessageBean".
                        date = new Bundle();
                        date.putSerializable("MessageBean", mOrderMessageBean);
                        // Reads this screen's flag, which stays true when IsO2O was absent.
                        if (isO2O) {
                            start(BetO2ODetailFragment.class, date);
                        } else {
                            start(BetDetailFragment.class, date);
                        }
                        // finish runs after start, so this screen closes once the chosen detail
                        // screen has been launched.
                        finish();
                    }
                }
                break;

        }
    }

}
