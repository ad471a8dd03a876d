/*
 * Loads the f_body_find layout and starts the ThreeBallRotationView's animator each time the
 * startanimation text view is tapped.
 */
package com.taldano.happypool.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.ThreeBallRotationView;

public class TestFragment extends BaseFragment {
    private ThreeBallRotationView threeBallRotationProgressBar;
    private TextView textView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_body_find);
        textView = (TextView) findViewById(R.id.startanimation);
        threeBallRotationProgressBar = (ThreeBallRotationView) findViewById(R.id.threeball);
        // The view is looked up once in onCreate, and every tap calls startAnimator on that same
        // instance.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                threeBallRotationProgressBar.startAnimator();
            }
        });

    }
}
