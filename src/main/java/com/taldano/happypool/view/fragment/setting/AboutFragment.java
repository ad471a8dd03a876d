/*
 * Shows an about screen inside the BaseFragment shell: onCreate sets a navigation title with a
 * back icon and no right icon, inflates the about layout, then fills its version label.
 */
package com.taldano.happypool.view.fragment.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.view.base.BaseFragment;

public class AboutFragment extends BaseFragment
{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleNav("关于我们", R.drawable.base_titile_backe,
                0);
        setContentView(R.layout.aboutus_fragment);
        TextView tv_version = (TextView) findViewById(R.id.tv_version);
        // The label is the version prefix followed by whatever AppUtils.getVersionName returns for
        // the host activity.
        tv_version.setText("版本： "+AppUtils.getVersionName(mActivity));

    }

}
