/*
 * Test screen that clears the drawer layout and puts one inflated view holding seven MGridView
 * grids into it. Each grid gets the same simpleInit arguments and is refreshed before the view is
 * attached, and then the drawer's scroll view is reset.
 */
package com.taldano.happypool.view.play;

import android.os.Bundle;
import android.view.View;

import com.taldano.happypool.R;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.DrawerLayout;
import com.taldano.happypool.view.customview.MGridView;

public class BallTestFragment extends BaseFragment {

    DrawerLayout drawerLayout;

    MGridView[] mMGridView = new MGridView[7];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ball_test_layout);
        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawwerLayout);
        // Clearing first leaves the inflated test_main view as the drawer's only child.
        drawerLayout.removeAllViews();

        View mView = View.inflate(mActivity, R.layout.test_main, null);
        mMGridView[0] = (MGridView) mView.findViewById(R.id.mMGridView0);
        mMGridView[1] = (MGridView) mView.findViewById(R.id.mMGridView1);
        mMGridView[2] = (MGridView) mView.findViewById(R.id.mMGridView2);
        mMGridView[3] = (MGridView) mView.findViewById(R.id.mMGridView3);
        mMGridView[4] = (MGridView) mView.findViewById(R.id.mMGridView4);
        mMGridView[5] = (MGridView) mView.findViewById(R.id.mMGridView5);
        mMGridView[6] = (MGridView) mView.findViewById(R.id.mMGridView6);

        for (int i = 0; i < mMGridView.length; i++) {
            // Every grid gets identical arguments, and notifyDataSetChanged follows so that each
            // grid redraws with them before it is shown.
            mMGridView[i].simpleInit(1, 0, 1, 33);
            mMGridView[i].notifyDataSetChanged();
        }

        drawerLayout.addView(mView);
        if (drawerLayout != null) {
            // resetScrollView is called after addView, so it acts on the layout that now holds the
            // grids.
            drawerLayout.resetScrollView();
        }

    }
}
