/*
 * Builds a shared screen from the base_main layout: a title bar, a middle fragment container, a
 * five-button bottom bar and a sliding menu behind the content. onCreate inflates the layout, then
 * runs initView, setListener and initMiddle in that order, because the listeners and the first
 * fragment need the looked-up views. The middle fragment is picked from the "fragmentName" intent
 * extra, which the start() overloads write as a class name. Fragments are built by reflection and
 * kept in a static map keyed by class name that all instances share and that onDestroy prunes.
 * Back presses, activity results and window focus changes go to optional listeners set by callers.
 */
package com.taldano.happypool.view.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.utils.DensityUtil;
import com.taldano.happypool.utils.slidinglib.SlidingFragmentActivity;
import com.taldano.happypool.utils.slidinglib.SlidingMenu;
import com.taldano.happypool.view.activity.ThirdActivity;
import com.taldano.happypool.view.fragment.BodyFragment1_hall;
import com.taldano.happypool.view.fragment.BodyFragment2_Sports;
import com.taldano.happypool.view.fragment.BodyFragment3_find;
import com.taldano.happypool.view.fragment.BodyFragment4_Notice;
import com.taldano.happypool.view.fragment.BodyFragment5_home;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/***********************************************************
 * 普通界面的基类
 */
@SuppressLint("Recycle")
public class BaseActivity extends SlidingFragmentActivity {
    /**
     * 要启动的目标Activity，默认为本项目的Activity
     */
    protected Class<? extends BaseActivity> targetCls = ThirdActivity.class;
    /**
     * currentFragment is the fragment last passed through replace() or remove(); bottomFragment is
     * the one replaceBottom() last installed.
     */
    protected BaseFragment currentFragment, bottomFragment;// 中间的Fragment,底部菜单
    /**
     * Static, so every BaseActivity in the process shares it, keyed by fully qualified class name.
     * getFragment fills it, replace() evicts entries bound to another activity, and onDestroy
     * drops entries bound to the activity being destroyed.
     */
    public static Map<String, BaseFragment> fragmentCaches = new HashMap<String, BaseFragment>();// fragment缓存
    protected TextView title_nav_refresh_network_tv;// 网络刷新
    public CheckBox title_nav_tv, title_nav_iv_right3;// 导航标题,右边按钮3
    protected TextView title_nav_iv_left;// 左边按钮
    protected ImageView title_nav_iv_right, title_nav_share;// 右边按钮
    protected boolean is_closed = false;

    /**
     * Set through setActivityResult and called from onActivityResult with the raw request code,
     * result code and data.
     */
    private onBaseActivityResult activityResult; // 接收支付的结果的接口

    protected CheckBox title_nav_iv_right2;// 右边复选框按钮
    /**
     * Assigned in initView; the methods that commit transactions fetch it again if it is still
     * null.
     */
    protected FragmentManager fm;
    protected RelativeLayout title_layout_bg, middle_RelativeLayout;// 导航背景,中间大布局内容
    /**
     * The setTitleNav variants give it a 45dp top margin so content sits below the title bar, and
     * setListener makes a click on it close the keyboard.
     */
    private RelativeLayout rootRelativeLayout;// 根布局,点击时隐藏软键盘
    protected RadioButton rb1, rb2, rb3, rb4, rb5;
    public SlidingMenu sm;
    public BaseFragment leftMenuFragment;
    public LinearLayout base_main_bottom;
    /**
     * Its checked-change listener, set in setListener, is what swaps the middle fragment when a
     * bottom tab is picked.
     */
    protected RadioGroup rg;


    // 弹出fragment
    protected void initMiddle() {
        // 传过来的参数
        Intent intent = getIntent();
        System.out.println("gd---intent--->" + intent.toString());
        // isBlank treats null, empty and whitespace-only text alike, so an intent without the
        // extra falls through to initDefaultMiddle.
        if (!StringUtils.isBlank(intent.getStringExtra("fragmentName"))) {
            try {
                // The cast is unchecked, so the loaded class is not verified to extend
                // BaseFragment at this point.
                @SuppressWarnings("unchecked")
                Class<? extends BaseFragment> fragmentCls = (Class<? extends BaseFragment>) Class.forName(intent
                        .getStringExtra("fragmentName"));
                replaceMiddle(fragmentCls);
            } catch (ClassNotFoundException e) {
                // Only the trace is printed: the middle stays empty and initDefaultMiddle is not
                // called as a fallback.
                e.printStackTrace();
            }
        } else {
            initDefaultMiddle();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Registered here and removed again at the end of onDestroy.
        App.activityList.add(this);
        // requestWindowFeature must come before this call, as Android rejects feature requests
        // once content is set, and initView must come after it, because findViewById only finds
        // views in the inflated layout.
        setContentView(R.layout.base_main);
        // 初始化view
        initView();
        // 初始化Listener
        setListener();
        // 初始化中间的Fragment,若需修改默认的中间的Fragment，可以在子类重写initDefaultMiddle()方法
        initMiddle();
        // 友盟
        initUM();

        // 布局中没有menu_frame时才设置滑动界面
        if (findViewById(R.id.menu_frame) == null) {
            // 初始化滑动界面
            setBehindContentView(R.layout.menu_frame);

            // 开启滑动返回
            getSlidingMenu().setSlidingEnabled(true);
            // 触摸模式 1
            getSlidingMenu().setTouchModeAbove(1);
        } else {// 不启用滑动返回
            // With a menu_frame already in the layout, an empty placeholder view becomes the
            // behind content so the sliding menu still has something to hold.
            View v = new View(this);
            setBehindContentView(v);
            getSlidingMenu().setSlidingEnabled(false);
            // 触摸模式 2
            getSlidingMenu().setTouchModeAbove(2);
        }

        /** 动画菜单 */
        sm = getSlidingMenu();
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        sm.setBackgroundImage(R.drawable.base_home_img);
        sm.setFadeDegree(0.35f);
        sm.setFadeEnabled(false);// 禁用Fade动画
        // The behind view scrolls at a quarter of the distance the content above it moves.
        sm.setBehindScrollScale(0.25f);
        // This runs after both branches, so sliding ends disabled whichever branch ran; a subclass
        // has to call setSlidingEnabled(true) afterwards to turn it on.
        sm.setSlidingEnabled(false);
    }

    /**
     * Has no body, so the call in onCreate does nothing.
     */
    private void initUM() {
    }

    // 点击软键盘以外的区域 关闭软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down can close the keyboard. Other actions go straight to the window and
        // fall back to onTouchEvent when no view consumes them, the same path Activity's own
        // dispatch takes for non-down events.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // v is null when nothing has focus; isShouldHideInput then returns false, so
            // v.getWindowToken() below is never reached with null.
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lands outside it. The
     * bounds come from getLocationInWindow and are compared with the event's window-relative x and
     * y. Example: an EditText at (100,200) sized 300x80; a touch at (150,250) keeps the keyboard,
     * while (50,250) hides it. The comparisons are strict, so a touch exactly on an edge such as
     * x=100 counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化View
     */
    protected void initView() {
        // Must run after setContentView. setListener dereferences several of these fields without
        // checking for null.
        fm = getSupportFragmentManager();

        title_nav_refresh_network_tv = (TextView) findViewById(R.id.title_nav_refresh_network_tv);
        title_nav_tv = (CheckBox) findViewById(R.id.title_nav_tv);
        title_nav_iv_left = (TextView) findViewById(R.id.title_nav_iv_left);
        title_nav_iv_right = (ImageView) findViewById(R.id.title_nav_iv_right);
        title_nav_share = (ImageView) findViewById(R.id.title_nav_iv_share);
        title_nav_iv_right2 = (CheckBox) findViewById(R.id.title_nav_iv_right2);
        title_nav_iv_right3 = (CheckBox) findViewById(R.id.title_nav_iv_right3);
        title_layout_bg = (RelativeLayout) findViewById(R.id.title_layout_bg);
        middle_RelativeLayout = (RelativeLayout) findViewById(R.id.activity_main_middle);

        base_main_bottom = (LinearLayout) findViewById(R.id.activity_main_bottom_nav);
        rg = (RadioGroup) findViewById(R.id.rg_ui_bottom);
        rb1 = (RadioButton) findViewById(R.id.rb_ui_bottom1);
        rb2 = (RadioButton) findViewById(R.id.rb_ui_bottom2);
        rb3 = (RadioButton) findViewById(R.id.rb_ui_bottom3);
        rb4 = (RadioButton) findViewById(R.id.rb_ui_bottom4);
        rb5 = (RadioButton) findViewById(R.id.rb_ui_bottom5);
        rootRelativeLayout = (RelativeLayout) findViewById(R.id.rootRelativeLayout);
    }

    /**
     * 初始化默认的中间的Fragment,有需要的修改，可重写本方法
     */
    protected void initDefaultMiddle() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent() calls, such as those in getMyBundle or initMiddle, see the new intent.
        // Nothing here re-runs initMiddle, so the fragment on screen does not change.
        setIntent(intent);
    }

    /**
     * 无传递Fragment参数进入某个Activity，可以重写本方法以自动传递Fragment参数
     *
     * @param targetCls  目标启动的Activity
     * @param fragmentCls 目标启动的Fragment
     */
    public void start(Class<? extends BaseActivity> targetCls, Class<? extends BaseFragment> fragmentCls) {
        Intent intent = new Intent(this, targetCls);
        // The new activity's initMiddle reads this extra and loads the class by this name.
        intent.putExtra("fragmentName", fragmentCls.getName());
        startActivity(intent);
        // Applies to the activity just started, so it has to follow startActivity directly.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * 无传递Fragment参数进入某个Activity,跳转到指定的Fragment <br>
     * 注意在targetcls中调用initMiddle()方法
     *
     * @param targetCls  目标启动的
     *                   Activity
     * @param fragmentCls 目标启动的Fragment
     */
    public void start(Class<? extends BaseActivity> targetCls, Class<? extends BaseFragment> fragmentCls,
                      String fragmentName) {
        Intent intent = new Intent(this, targetCls);
        System.out.println("gd----fragmentName-->" + fragmentName);
        // fragmentCls.getName() runs only in the blank branch, so fragmentCls may be null when a
        // non-blank fragmentName is given.
        if (StringUtils.isBlank(fragmentName)) {
            intent.putExtra("fragmentName", fragmentCls.getName());
        } else {
            intent.putExtra("fragmentName", fragmentName);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * 用默认的目标Activity启动目标Fragment，若不使用默认的targetCls，可使用以上两个start()之一
     *
     * @param fragmentCls
     */
    public void start(Class<? extends BaseFragment> fragmentCls) {
        // Fails before any intent is built; the two-argument start below uses the targetCls field,
        // ThirdActivity unless a subclass changes it.
        if (targetCls == null || fragmentCls == null) {
            throw new RuntimeException("erro : RuntimeException ---> target Activity or target Fragment is null !");
        }
        start(targetCls, fragmentCls);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * 进入某个activity的同时传递参数进去,但传递参数的key不能设置为fragmentName
     *
     * @param targetCls  目标啓動的Activity
     * @param fragmentCls 目標啓動的Fragment
     * @param datas      數據
     */
    public void start(Class<? extends BaseActivity> targetCls, Class<? extends BaseFragment> fragmentCls, Bundle datas) {
        Intent intent = new Intent(this, targetCls);
        intent.putExtra("fragmentName", fragmentCls.getName());
        if (datas != null) {
            // putExtras runs after the class name is stored, so a "fragmentName" key in datas
            // would overwrite it; that is why the javadoc forbids that key.
            intent.putExtras(datas);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * 目标Activity同上一个启动Activity传值 用默认的目标Activity启动目标Fragment，若不使用默认的targetCls，可使用以上两个start()之一
     *
     * @param fragmentCls
     * @param datas
     */
    public void start(Class<? extends BaseFragment> fragmentCls, Bundle datas) {
        // Same guard as the one-argument start, so a null field or class fails before launching.
        if (targetCls == null || fragmentCls == null) {
            throw new RuntimeException("target Activity or target Fragment is null");
        }
        start(targetCls, fragmentCls, datas);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * 获取传递的参数
     *
     * @return
     */
    public Bundle getMyBundle() {
        // Removes "fragmentName" and returns the bundle only if other keys remain. Example: an
        // intent from start(cls, datas) with {"id":5} yields a bundle holding just id; one from
        // start(target, cls) yields null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bundle.remove("fragmentName");
            if (bundle.keySet().size() > 0) {
                return bundle;
            }
        }
        return null;
    }

    /**
     * 替代fragment
     */
    public void replace(int containerId, Class<? extends BaseFragment> clazz) {
        System.out.println("gd----0---->" + clazz);
        // May return a cached instance, or a new one when the cache is empty or the fragment turns
        // caching off.
        currentFragment = getFragment(clazz);
        // A cached fragment that another living screen shows is not added here too.
        if (currentFragment.getActivity() != null && currentFragment.getActivity() != this) {
            fragmentCaches.remove(clazz.getName());
            currentFragment = getFragment(clazz);
        }
        System.out.println("gd----1---->" + currentFragment);
        if (fm == null) {
            fm = getSupportFragmentManager();
        }
        // commitAllowingStateLoss lets the commit go through even after onSaveInstanceState, where
        // commit() would throw IllegalStateException; the change may be missing if the state is
        // restored later.
        fm.beginTransaction().replace(containerId, currentFragment).commitAllowingStateLoss();
    }

    /**
     * 移除fragment
     */
    public void remove(Class<? extends BaseFragment> clazz) {
        System.out.println("gd----0---->" + clazz);
        // When the cache has no usable entry, getFragment hands back a new instance, not the one
        // on screen. currentFragment is also changed to this fragment.
        currentFragment = getFragment(clazz);
        System.out.println("gd----1---->" + currentFragment);
        if (fm == null) {
            fm = getSupportFragmentManager();
        }
        fm.beginTransaction().remove(currentFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * resSelectid becomes the background of both the title check box and the right icon.
     */
    protected void replaceTitleBackgroundResource(int resid, int resSelectid) {
        title_layout_bg.setBackgroundResource(resid);
        // 替换右边的背景色
        title_nav_tv.setBackgroundResource(resSelectid);
        title_nav_iv_right.setBackgroundResource(resSelectid);
    }

    /**
     * 底部fragment
     */
    public void replaceBottom(BaseFragment fragment) {
        bottomFragment = fragment;
        if (fm == null) {
            fm = getSupportFragmentManager();
        }
        // addToBackStack means the default back press undoes this swap before it finishes the
        // activity.
        fm.beginTransaction().addToBackStack(null)
                .replace(R.id.activity_main_bottom_nav, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * 替换中间的Fragment
     */
    public void replaceMiddle(Class<? extends BaseFragment> clazz) {
        replace(R.id.activity_main_middle, clazz);
    }

    /**
     * The fragment is used as passed and does not go through the static cache; the custom
     * animations play on this replace only.
     */
    public void replaceLeftFragment(Fragment clazz) {
        if (fm == null) {
            fm = getSupportFragmentManager();
        }
        fm.beginTransaction().setCustomAnimations(R.anim.shrink_from_bottom, R.anim.appear_bottom_right_out)
                .replace(R.id.baseleft_menu, clazz).commitAllowingStateLoss();
    }

    public Map<String, BaseFragment> getFragmentCaches() {
        // Returns the static map itself, so changes made by a caller reach every activity.
        return BaseActivity.fragmentCaches;
    }

    public void setTitleText(String text) {
        title_nav_tv.setText(text);
    }

    public void resetTitleState() {
        title_nav_tv.setChecked(false);
    }

    public void resetRightState() {
        title_nav_iv_right3.setChecked(false);
    }

    public String getTitleText() {
        return title_nav_tv.getText().toString();
    }

    /**
     * 设置标题的导航
     *
     * @param title
     * @param left_icon
     * @param right_icon
     */
    public void setTitleNav(String title, int left_icon, int right_icon) {
        // Returns silently if any of the three title views was not found in the layout.
        if (title_nav_tv == null || title_nav_iv_left == null || title_nav_iv_right == null) {
            return;
        }

        title_nav_tv.setText(title);// 标题
        if (title == null && left_icon == 0 && right_icon == 0) {
            title_layout_bg.setVisibility(View.GONE);
        } else {
            // An icon id of 0 hides that button instead of setting an image.
            setImageLeft(title_nav_iv_left, left_icon);// 左边按钮
            setImage(title_nav_iv_right, right_icon);// 右边按钮
        }
        title_layout_bg.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams mRparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        // The root gets new match-parent params (FILL_PARENT is the older name for MATCH_PARENT)
        // with a 45dp top margin, converted to pixels, so content begins under the title bar.
        mRparams.topMargin = DensityUtil.dip2px(this, 45);
        rootRelativeLayout.setLayoutParams(mRparams);
    }

    /**
     * 设置标题的导航
     *
     * @param title
     * @param left_icon
     * @param right_icon
     */
    public void setTitleNav(String title, int left_icon, int right_icon, boolean share) {
        if (title_nav_tv == null || title_nav_iv_left == null || title_nav_iv_right == null) {
            return;
        }

        title_nav_tv.setText(title);// 标题

        if (title == null && left_icon == 0 && right_icon == 0) {
            title_layout_bg.setVisibility(View.GONE);
        } else {
            setImageLeft(title_nav_iv_left, left_icon);// 左边按钮
            setImage(title_nav_iv_right, right_icon);// 右边按钮
        }
        // The share icon is shown or hidden only by this flag; the other overloads leave it as it
        // was.
        if (share) {
            title_nav_share.setVisibility(View.VISIBLE);
        } else {
            title_nav_share.setVisibility(View.GONE);
        }
        title_layout_bg.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams mRparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        mRparams.topMargin = DensityUtil.dip2px(this, 45);
        rootRelativeLayout.setLayoutParams(mRparams);
    }

    /**
     * Leaves the right icon and the root layout's margin untouched and only changes the bar's
     * background.
     */
    public void setTitleText_TitleBg(int bgresId, String title, int left_icon) {
        if (title_nav_tv == null || title_nav_iv_left == null || title_nav_iv_right == null) {
            return;
        }

        title_nav_tv.setText(title);// 标题

        if (title == null && left_icon == 0) {
            title_layout_bg.setVisibility(View.GONE);
        } else {
            setImageLeft(title_nav_iv_left, left_icon);// 左边按钮
        }

        title_layout_bg.setVisibility(View.VISIBLE);
        title_layout_bg.setBackgroundResource(bgresId);
    }

    public void removeTitleNav() {
        // Only hides the bar; the 45dp top margin that setTitleNav gave the root layout stays.
        title_layout_bg.setVisibility(View.GONE);
    }

    /**
     * 设置标题的导航
     *
     * @param title
     * @param left_icon
     * @param right_icon
     * @param right_icon2
     */
    public void setTitleNav(String title, int left_icon, int right_icon, int right_icon2) {
        // Only the title view is checked here. right_icon2 goes to the CheckBox overload of
        // setImage, so its icon is drawn to the right of the box's text.
        if (title_nav_tv == null) {
            return;
        }

        title_nav_tv.setText(title);// 标题
        if (title == null && left_icon == 0 && right_icon == 0) {
            title_layout_bg.setVisibility(View.GONE);
        }
        setImageLeft(title_nav_iv_left, left_icon);// 左边按钮
        setImage(title_nav_iv_right, right_icon);// 右边按钮
        setImage(title_nav_iv_right2, right_icon2);// 右边复选框按钮
        title_layout_bg.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams mRparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        mRparams.topMargin = DensityUtil.dip2px(this, 45);
        rootRelativeLayout.setLayoutParams(mRparams);
    }

    /**
     * Sets right buttons 2 and 3 and leaves title_nav_iv_right unchanged.
     */
    public void setTitleNav23(String title, int left_icon, int right_icon2, int right_icon3) {
        if (title_nav_tv == null) {
            return;
        }

        title_nav_tv.setText(title);// 标题
        if (title == null && left_icon == 0 && right_icon2 == 0) {
            title_layout_bg.setVisibility(View.GONE);
        }
        setImageLeft(title_nav_iv_left, left_icon);// 左边按钮
        setImage(title_nav_iv_right2, right_icon2);// 右边复选框按钮
        setImage(title_nav_iv_right3, right_icon3);// 右边复选框按钮
        title_layout_bg.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams mRparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        mRparams.topMargin = DensityUtil.dip2px(this, 45);
        rootRelativeLayout.setLayoutParams(mRparams);
    }

    /**
     * 设置标题的导航(资源ID)
     */
    public void setTitleNav(int titleId, int left_icon, int right_icon) {
        if (title_nav_tv == null) {
            return;
        }

        // A titleId of 0 clears the title; any other id is looked up as a string resource.
        title_nav_tv.setText(titleId == 0 ? null : getText(titleId));// 标题
        if (titleId == 0 && left_icon == 0 && right_icon == 0) {
            title_layout_bg.setVisibility(View.GONE);
        }
        setImageLeft(title_nav_iv_left, left_icon);// 左边按钮
        setImage(title_nav_iv_right, right_icon);// 右边按钮
        title_layout_bg.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams mRparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        mRparams.topMargin = DensityUtil.dip2px(this, 45);
        rootRelativeLayout.setLayoutParams(mRparams);
    }

    /**
     * 右边的图片设置
     */
    public void setImage(ImageView iv, int resId) {
        // 0 means no image, so the view is hidden rather than given a resource.
        if (resId == 0) {// 若图片ID为0，则隐藏
            iv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(resId);
        }
    }

    /**
     * 左边图片的设置
     */
    public void setImageLeft(TextView iv, int resId) {
        if (resId == 0) {// 若图片ID为0，则隐藏
            iv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);

            Drawable mDrawable = App.res.getDrawable(resId);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first; otherwise they stay empty and nothing shows.
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            iv.setCompoundDrawables(mDrawable, null, null, null);
        }
    }

    /**
     * 设置多选框
     */
    public void setImage(CheckBox ch, int resId) {
        if (resId == 0) {// 若图片ID为0，则隐藏
            ch.setVisibility(View.GONE);
        } else {
            ch.setVisibility(View.VISIBLE);
            Drawable mDrawable = App.res.getDrawable(resId);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            // Same bounds rule as setImageLeft, but the drawable goes in the right slot.
            ch.setCompoundDrawables(null, null, mDrawable, null);
        }
    }

    protected void setListener() {
        // Each listener only forwards to an overridable hook. The three right-icon hooks are
        // private and empty, so to react to those buttons a subclass sets its own listener on the
        // views from the getters.
        title_nav_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onTitleClicked();
            }

        });
        title_nav_iv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onLeftIconClicked();
            }

        });
        title_nav_iv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onRightIconClicked();
            }

        });
        title_nav_iv_right2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightIconClicked2();
            }

        });
        title_nav_iv_right3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightIconClicked3();
            }

        });
        title_nav_refresh_network_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onNetworkRefresh();// 网络刷新
            }
        });
        // 底部导航
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each bottom button id to its fragment class; any other id changes nothing.
                switch (checkedId) {
                    case R.id.rb_ui_bottom1:
                        replaceMiddle(BodyFragment1_hall.class);
                        break;
                    case R.id.rb_ui_bottom2:
                        replaceMiddle(BodyFragment2_Sports.class);
                        break;
                    case R.id.rb_ui_bottom3:
                        replaceMiddle(BodyFragment3_find.class);
                        break;
                    case R.id.rb_ui_bottom4:
                        replaceMiddle(BodyFragment4_Notice.class);
                        break;
                    case R.id.rb_ui_bottom5:
                        replaceMiddle(BodyFragment5_home.class);
                        break;
                }
            }
        });

        rootRelativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses the clicked root's window token, so the keyboard closes on a tap on empty
                // space in the content.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            }
        });
    }


    public void check(String className) {
        // Checking the matching button fires the group's listener, so the middle fragment is also
        // replaced when the selection changes. A name that matches no class changes nothing.
        if (BodyFragment1_hall.class.getName().equals(className)) {
            rb1.setChecked(true);
            rg.check(R.id.rb_ui_bottom1);
        } else if (BodyFragment2_Sports.class.getName().equals(className)) {
            rb2.setChecked(true);
            rg.check(R.id.rb_ui_bottom2);
        } else if (BodyFragment3_find.class.getName().equals(className)) {
            rb3.setChecked(true);
            rg.check(R.id.rb_ui_bottom3);
        } else if (BodyFragment4_Notice.class.getName().equals(className)) {
            rb4.setChecked(true);
            rg.check(R.id.rb_ui_bottom4);
        } else if (BodyFragment5_home.class.getName().equals(className)) {
            rb5.setChecked(true);
            rg.check(R.id.rb_ui_bottom5);
        }
    }

    /**
     * 网络刷新
     */
    public void onNetworkRefresh() {
        // Forwards to the fragment last set by replace() or remove().
        currentFragment.onNetworkRefresh();
    }

    /**
     * 隐藏网络刷新
     */
    public void hideNetworkRefresh() {
        title_nav_refresh_network_tv.setVisibility(View.GONE);
    }

    /**
     * 显示网络刷新
     */
    public void showNewworkRefresh() {
        title_nav_refresh_network_tv.setVisibility(View.VISIBLE);
    }

    /**
     * Empty public hooks that subclasses override to handle a click on the title or the left icon.
     */
    public void onTitleClicked() {
    }

    public void onLeftIconClicked() {
    }

    private void onRightIconClicked() {
    }

    private void onRightIconClicked2() {
    }

    private void onRightIconClicked3() {
    }

    /**
     * 隐藏右边复选框按钮
     */
    public void hideRightIcon2() {
        // The show and hide helpers below all skip quietly when the view was not found.
        if (title_nav_iv_right2 != null) {
            title_nav_iv_right2.setVisibility(View.GONE);
        }
    }

    public void showRightIcon2() {
        if (title_nav_iv_right2 != null) {
            title_nav_iv_right2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏右边复选框按钮3
     */
    public void hideRightIcon3() {
        if (title_nav_iv_right3 != null) {
            title_nav_iv_right3.setVisibility(View.GONE);
        }
    }

    public void showRightIcon3() {
        if (title_nav_iv_right3 != null) {
            title_nav_iv_right3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏右边的按钮
     */
    public void hideRightIcon() {
        if (title_nav_iv_right != null) {
            title_nav_iv_right.setVisibility(View.GONE);
        }
    }

    public void showRightIcon() {
        if (title_nav_iv_right != null) {
            title_nav_iv_right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 标题复选框选中时监听
     *
     * @param listener 监听器
     */
    public void setTitleCheckedChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        // Uses the default right-hand arrow drawable for the title check box.
        setTitleCheckedChangedListener(listener, R.drawable.title_nav_cb_drawable_right);
    }

    /**
     * 设置标题复选框选择的图表
     *
     * @param listener
     * @param drawableRightId
     */
    public void setTitleCheckedChangedListener(CompoundButton.OnCheckedChangeListener listener, int drawableRightId) {
        // A null listener leaves the title as it is. Otherwise the box is enabled, shows the
        // drawable on its right and reports checks to the listener.
        if (listener != null) {
            title_nav_tv.setEnabled(true);
            Drawable drawable_right = getResources().getDrawable(drawableRightId);
            drawable_right.setBounds(0, 0, drawable_right.getMinimumWidth(), drawable_right.getMinimumHeight());
            title_nav_tv.setCompoundDrawables(null, null, drawable_right, null);
            title_nav_tv.setOnCheckedChangeListener(listener);
        }
    }

    public TextView getTitle_nav_tv() {
        return title_nav_tv;
    }

    /**
     * 取消标题复选框的选中状态并禁用
     */
    public void removeTitleCheckedChangedListener() {
        // Unchecking first notifies the current listener with false. The listener itself stays
        // registered; the box is only disabled and its drawable removed.
        if (title_nav_tv.isChecked()) {
            title_nav_tv.setChecked(false);
        }
        title_nav_tv.setEnabled(false);
        title_nav_tv.setCompoundDrawables(null, null, null, null);
    }

    public TextView getTitle_nav_iv_left() {
        return title_nav_iv_left;
    }

    public ImageView getTitle_nav_iv_right() {
        return title_nav_iv_right;
    }

    public ImageView getTitle_nav_share() {
        return title_nav_share;
    }

    public CheckBox getTitle_nav_iv_right2() {
        return title_nav_iv_right2;
    }

    public CheckBox getTitle_nav_iv_right3() {
        return title_nav_iv_right3;
    }

    /*
     * 获取RootRelativeLayout
     */
    public RelativeLayout getRootRelativeLayout() {
        return rootRelativeLayout;
    }

    /**
     * 获取Fragment
     */
    public BaseFragment getFragment(Class<? extends BaseFragment> clazz) {

        // A new instance is built when there is no entry or the cached fragment turns caching off,
        // and it replaces the entry either way. newInstance needs a public no-argument
        // constructor. If it fails, the trace is printed and the old entry, or null, is returned.
        String key = clazz.getName();
        BaseFragment fragment = fragmentCaches.get(key);
        if (fragment == null || !fragment.isFragmentCacheEnable()) {
            try {
                fragment = clazz.newInstance();
                fragmentCaches.put(key, fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fragment;
    }

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    public BaseFragment getBottomFragment() {
        return bottomFragment;
    }

    /**
     * 隐藏底部菜单栏
     */
    public void hideBottomNav() {
        // Only acts when the bar is visible, so a repeated call does nothing.
        if (base_main_bottom != null && base_main_bottom.getVisibility() == View.VISIBLE) {
            base_main_bottom.setVisibility(View.GONE);
        }
    }

    public void showBottomNav() {
        if (base_main_bottom != null && base_main_bottom.getVisibility() != View.VISIBLE) {
            base_main_bottom.setVisibility(View.VISIBLE);
        }
        // Also selects the first tab, which through the group listener shows BodyFragment1_hall
        // when another tab was selected.
        rg.check(R.id.rb_ui_bottom1);
        rb1.setChecked(true);
    }

    // 有返回键监听器时交给监听器处理，否则执行默认返回
    @Override
    public void onBackPressed() {
        // When a listener is set it replaces the default completely: nothing is popped or finished
        // unless the listener does it.
        if (myBackPressedListener != null) {
            myBackPressedListener.onMyBackPressed();
        } else {
            super.onBackPressed();
            // The reverse of the forward slide used by start().
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    public MyBackPressedListener getMyBackPressedListener() {
        return myBackPressedListener;
    }

    public void setMyBackPressedListener(MyBackPressedListener myBackPressedListener) {
        this.myBackPressedListener = myBackPressedListener;
    }

    /**
     * Null by default, which keeps the normal back behavior.
     */
    protected MyBackPressedListener myBackPressedListener;

    /**
     * 点击返回键时的接口
     */
    public interface MyBackPressedListener {
        public void onMyBackPressed();
    }

    public void setActivityResult(onBaseActivityResult activityResult) {
        this.activityResult = activityResult;
    }


    /***********
     * 类说明：接收支付的结果的接口
     */
    interface onBaseActivityResult {
        /**
         * Receives the raw result of any activity started for a result; it is set through
         * setActivityResult.
         */
        void onUpayResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Optional; called after the framework handles the focus change.
     */
    OnBaseWindowFocusChanged onBaseWindowFocusChanged;


    public void setOnBaseWindowFocusChanged(OnBaseWindowFocusChanged changed) {
        this.onBaseWindowFocusChanged = changed;
    }

    public interface OnBaseWindowFocusChanged {
        void onWindowFocusChanged(boolean hasFocus);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (null != onBaseWindowFocusChanged) {
            onBaseWindowFocusChanged.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The share SDK sees the result first, then the payment callback. Both sit in one try,
            // so an exception from either is printed and swallowed, including the one raised when
            // no callback was set.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
            activityResult.onUpayResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The right icons are hidden and box 2 unchecked each time the screen stops, so a subclass
        // that shows them has to set them again when it comes back.
        title_nav_iv_right.setVisibility(View.GONE);
        title_nav_iv_right2.setVisibility(View.GONE);
        title_nav_iv_right2.setChecked(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy because the fragments are still attached here; after
        // destruction getActivity() would no longer match. The iterator's remove avoids
        // ConcurrentModificationException while deleting.
        Iterator<BaseFragment> it = fragmentCaches.values().iterator();
        while (it.hasNext()) {
            if (it.next().getActivity() == this) {
                it.remove();
            }
        }
        super.onDestroy();
        // Unregisters the activity added to the list in onCreate.
        App.activityList.remove(this);
    }
}
