/*
 * Shows the name and a masked ID number after a successful authentication, and decides where the
 * user goes when the page closes. The close button in the title bar, the hardware back key
 * (through backListener) and btnAuth all lead to onSuccess. onSuccess marks the account as
 * authenticated, then either finishes this page or calls App.backToGdActivity, depending on
 * FINISH_KEY in the bundle it was opened with.
 */
package com.taldano.happypool.view.fragment.IdentityAuth;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;
import com.taldano.happypool.utils.Handler_String;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.base.BaseFragment;

/**
 * 身份认证成功
 */
public class IdentityAuthSuccessFragment extends BaseFragment implements
        View.OnClickListener {
    /**
     * Bundle key read by onSuccess: a value of 1 finishes only this page, while any other value,
     * or no key at all, returns to GdActivity.
     */
    public static final String FINISH_KEY = "isbackToGdActivity";

    /**
     * Registered in onCreate so that the back key takes the same exit path as the buttons instead
     * of the default back behavior.
     */
    BaseActivity.MyBackPressedListener backListener = new BaseActivity.MyBackPressedListener() {

        @Override
        public void onMyBackPressed() {
            onSuccess();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_identity_auth_success);
        hideBottom();
        setClickListener();
        initUI();
        setTitleNav(R.string.identity_auth_title, 0, 0);
        // The left title icon is relabeled with the close text and made visible; onLeftIconClicked
        // routes it to onSuccess.
        mActivity.getTitle_nav_iv_left().setText(
                getResources().getString(R.string.close));
        show(mActivity.getTitle_nav_iv_left());
        setMyBackPressedListener(backListener);
    }

    @Override
    protected void onLeftIconClicked() {
        onSuccess();
    }

    private void initUI() {
        Bundle mBundle = getMyBundle();
        // With no bundle, both views keep their layout defaults.
        if (mBundle != null) {
            TextView tv_UserName = (TextView) findViewById(R.id.tv_UserName);
            tv_UserName.setText(mBundle.getString("RealName"));
            TextView tv_IdentityNO = (TextView) findViewById(R.id.tv_IdentityNO);
            // The ID number is masked with replaceStringToStar using the arguments 4 and 4 before
            // it is displayed.
            tv_IdentityNO.setText(Handler_String.replaceStringToStar(
                    mBundle.getString("IdentityCard"), 4, 4));
        }
    }

    private void setClickListener() {
        findViewById(R.id.btnAuth).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAuth:
                onSuccess();
                break;
            default:
                break;
        }
    }

    private void onSuccess() {
        AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
        // Writes the same flag that IdentityAuthFragment already set, so it is true however this
        // page was reached.
        helper.upDateBoolean(
                SPUtil.getString(App.res.getString(R.string.UName)),
                "IsAuthentication", true);
        if (getMyBundle() != null && getMyBundle().containsKey(FINISH_KEY)) {
            // For example, FINISH_KEY 1 calls finish(), and FINISH_KEY 0 calls
            // App.backToGdActivity().
            if (1 == getMyBundle().getInt(FINISH_KEY)) {
                finish();
            } else {
                App.backToGdActivity();
            }
        } else {
            App.backToGdActivity();
        }

    }
}
