/*
 * Abstract base fragment that keeps one reusable information dialog and gets a concrete fragment
 * instance from a class name passed in its bundle. onResume and onPause switch isTop, and
 * updateDialog only builds or updates the dialog while isTop is true. informDialog is reused while
 * it is visible and cleared when its confirm button is pressed. initFragment reads the class name,
 * loads the class by reflection and asks getFragment for the instance, storing both. The static
 * ticketCacheMap and currentRuleId are shared by every instance of every subclass.
 */
package com.taldano.happypool.view.play;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.utils.ui_utils.CDialogs;
import com.taldano.happypool.view.base.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BBaseFregment extends BaseFragment implements LotteryBackGet {

    public static final int DRAWNUMBER = 174;

    /**
     * Static, so every subclass instance reads and writes the same map; each key holds a list of
     * integer lists.
     */
    public static Map<String, List<List<Integer>>> ticketCacheMap = new HashMap<String, List<List<Integer>>>();

    public int updataTimeIntervalUnit = 10 * 1000;

    protected static String currentRuleId = "Any5";

    protected Class<? extends BaseFragment> lotteryClazz;

    /**
     * 当前fragment的实例
     */
    protected BBaseFregment fragment;

    public CDialogs informDialog;

    protected boolean isTop = false;

    /**
     * 更新计 时的msg
     *
     * @param titleStr
     * @param msgStr
     */
    protected void updateDialog(String titleStr, String msgStr) {
        // Between onPause and the next onResume this method does nothing, so a call made while the
        // fragment is in the background shows no dialog.
        if (isTop) {

            // A new dialog is built only when none exists or the last one is hidden; otherwise the
            // visible dialog's text is changed in place, so repeated calls never stack dialogs.
            if (informDialog == null || !informDialog.isShowing()) {
                informDialog = new CDialogs(mActivity, R.style.dialog_theme);
                informDialog.setContentView(View.inflate(mActivity, R.layout.dialog_one_vhawk, null));
                ((TextView) informDialog.getWindow().findViewById(R.id.tv_title)).setTextColor(App.res.getColor(R.color.gray_a7a7a7));
                ((TextView) informDialog.getWindow().findViewById(R.id.tv_msg)).setTextColor(App.res.getColor(R.color.black_2a2a2a));
                ((TextView) informDialog.getWindow().findViewById(R.id.tv_confirm)).setText(mActivity.getResources().getString(R.string.bet_affirm_text));
                ((TextView) informDialog.getWindow().findViewById(R.id.tv_msg)).setTextSize(16f);
                informDialog.getWindow().findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Setting the field to null after dismiss makes the next updateDialog call
                        // build a fresh dialog.
                        if (informDialog != null) {
                            informDialog.dismiss();
                            informDialog = null;
                        }
                    }
                });
                informDialog.show();
            }
            Window window = informDialog.getWindow();
            // A null or empty argument leaves the current text as it is, so a caller can change
            // only the title or only the message.
            if (!TextUtils.isEmpty(titleStr)) {
                ((TextView) window.findViewById(R.id.tv_title)).setText(titleStr);
            }
            if (!TextUtils.isEmpty(msgStr)) {
                ((TextView) window.findViewById(R.id.tv_msg)).setText(msgStr);
            }
        }

    }

    public void chengeChildid(String childId) {


    }


    /**
     * 初始化子类fragment的实例
     */
    public void initFragment() {
        try {
            Bundle mBundle = getMyBundle();
            if (mBundle != null) {
                // The bundle key is itself read from a string resource through App.res.
                String classNameStr = mBundle.getString(App.res.getString(R.string.clazzName));
                if (!TextUtils.isEmpty(classNameStr)) {
                    // If the class cannot be loaded, both fields stay as they were; if
                    // getFragment's result is not a BBaseFregment, lotteryClazz is already set but
                    // fragment is not. The catch below prints either exception and swallows it.
                    lotteryClazz = (Class<? extends BaseFragment>) Class.forName(classNameStr);
                    fragment = (BBaseFregment) getFragment(lotteryClazz);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isTop = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isTop = false;
    }
}
