/*
 * Shows a launch image and then, on first run only, a swipeable guide of four full-screen pages.
 * When App.splasHImgList holds images, its first bitmap is shown under a two-second alpha
 * animation, and the animation's end calls showViewPager. With no images, showViewPager runs at
 * once. showViewPager checks and sets the SPLASH flag: the first time it builds one page per
 * drawable from getImgResId, with a button on the last page that finishes the fragment. On any
 * later run it finishes the fragment straight away. onDestroy clears GloableParams.isLoading
 * whichever path was taken.
 */
package com.taldano.happypool.view.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.utils.ui_utils.AnimationController;
import com.taldano.happypool.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导界面
 */
public class SplashFragment extends BaseFragment {

    private ImageView acc_splash;//初始
    private ViewPager pager;
    private List<View> views;
    private PagerAdapter pagerAdapter;
    private TextView experience;

    /**
     * Created only when splash images exist; setSplashLisener must run after it is assigned, which
     * initView does.
     */
    private AlphaAnimation aa;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowclpDialog = false;
        setContentView(R.layout.f_splash);
        initView();
    }

    private void setSplashLisener() {
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                showViewPager();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

        });
    }


    private void initView() {
        acc_splash = (ImageView) findViewById(R.id.splash_img);
        pager = (ViewPager) findViewById(R.id.splash_viewpager);
        if (App.splasHImgList != null && App.splasHImgList.size() > 0) {
            acc_splash.setImageBitmap(App.splasHImgList.get(0).bm);//设置背景
            // Fading from 1.0 to 1.0 leaves the image fully opaque, so the animation serves only
            // as a 2000 ms delay before showViewPager.
            aa = new AlphaAnimation(1.0f, 1.0f);
            aa.setDuration(2000);
            acc_splash.startAnimation(aa);
            setSplashLisener();
        } else {
            showViewPager();

        }
    }


    private void showViewPager() {
        if (!SPUtil.getBoolean(App.res.getString(R.string.SPLASH), false)) {
            // The flag is set before the pages are built, so every later launch takes the finish
            // branch even if the guide was not read to the end.
            SPUtil.putBoolean(App.res.getString(R.string.SPLASH), true);
            AnimationController.fadeIn(pager, 500, 500);
            views = new ArrayList<View>();
            //加载pager
            for (int i = 0; i < getImgResId().length; i++) {
                View itemv = View.inflate(mActivity, R.layout.splash_pager_itemlayout, null);
                itemv.setBackgroundResource(getImgResId()[i]);
                // Only the last of the four pages shows the experience button, which is the
                // guide's only exit other than leaving the page.
                if (i == getImgResId().length - 1) {
                    experience = (TextView) itemv.findViewById(R.id.experience_btn);
                    experience.setVisibility(View.VISIBLE);
                    experience.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
                views.add(itemv);
            }
            pagerAdapter = new MyViewPagerAdapter();
            pager.setAdapter(pagerAdapter);
        } else {
            finish();
        }

    }


    /**
     * 获取图片资源ID
     */
    private int[] getImgResId() {
        int[] rid = new int[]{R.drawable.splash_0, R.drawable.splash_1,
                R.drawable.splash_2, R.drawable.splash_3};
        return rid;
    }

    /**
     * ViewPager Adapter
     *
     */
    private class MyViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its own view, as instantiateItem returns it, so identity
            // comparison matches them.
            return arg0 == arg1;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = views.get(position);
            container.removeView(view);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs however the fragment ends: after the guide, after the skip branch, or when it is
        // destroyed otherwise.
        GloableParams.isLoading = false;
    }
}
