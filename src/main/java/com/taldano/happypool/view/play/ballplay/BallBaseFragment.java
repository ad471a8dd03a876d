/*
 * Base for ball-picking fragments. It reads lottery ids from a BaseBuyAnnotation on the concrete
 * class, builds an optional right-hand popup menu, and runs a shake-to-pick accelerometer listener
 * while the fragment is resumed. Subclasses supply views, listeners, menu content and adapter, the
 * random pick, the clear step and the notice through abstract hooks. onCreate calls the menu hooks
 * before onViewCreated calls initView and setListener, so menu content cannot rely on views built
 * there. onResume registers the shake listener, onPause removes it, and onDestroy clears the
 * shared App.order.
 */
package com.taldano.happypool.view.play.ballplay;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.TicketBean;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.DensityUtil;
import com.taldano.happypool.view.customview.DrawerLayout;
import com.taldano.happypool.view.play.BBaseFregment;
import com.taldano.happypool.view.play.buy.BaseBuyAnnotation;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class BallBaseFragment extends BBaseFregment implements View.OnClickListener {

    /**
     * Screen size in pixels, taken in onCreate. lastX and lastY are not set in this class.
     */
    protected int screenHeight, screenWidth, lastX, lastY;

    /**
     * Filled from BaseBuyAnnotation; they stay empty strings when the subclass has no annotation.
     */
    protected String lotteryId = "", salesType = "", childId = "";

    /**
     * 摇一摇监听
     */
    protected SensorManager mManager;
    /**
     * Replaced by a new ShakeListener on each resume; onPause unregisters the current one.
     */
    protected SensorEventListener mListener;

    /**
     * Built only when customContentRightMenu returns a view. Otherwise it stays null and no toggle
     * listener is installed.
     */
    private PopupWindow pop_rightMenu;
    private ListView rightMenu;
    /**
     * Comes from setMenuAdapter, or is a two-entry MenuAdapter when that returns null.
     */
    protected BaseAdapter rightAdapter;
    protected Bundle mBundle;
    protected DrawerLayout mDrawerBall;
    protected TicketBean ticket;

    public static final int CURRENTDATA = 0x002, HISTORYDATA = 0x001, UPDATAISSUE = 0x003;

    public final int SHOWBALL = 0x004, MISSING_CODE = 0x005, HISTORY_TEN = 0x006;

    /**
     * Pads numbers to at least two digits: 7 formats as 07, and 12 stays 12.
     */
    protected DecimalFormat decimalFormat = new DecimalFormat("00");

    /**
     * @Fields isClear : 是否清除数据
     */
    public static boolean isClear = false;

    /**
     * @Fields LAST_POP_TIME : 上次右侧menu消失的时间。用于判断快速点击，此时不再弹出popmenu
     */
    protected long LAST_POP_TIME;


    public BallBaseFragment() {
        super();
    }


    /**
     * The bundle and the annotation values are set before initTicket and initpop run. initpop then
     * calls the subclass's customContentRightMenu and setMenuAdapter here, before any view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle = getMyBundle();
        assignAnnotationValues();
        initTicket();
        initpop();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // A rule id passed under the key rule becomes currentRuleId.
        if (getMyBundle() != null && getMyBundle().containsKey("rule")) {
            currentRuleId = getMyBundle().getString("rule");
        }

    }

    /**
     * Reads the annotation from the runtime class, so each subclass declares its own lottery id,
     * sales type and child id. Without an annotation, the fields keep their defaults.
     */
    public void assignAnnotationValues() {
        BaseBuyAnnotation annotation = this.getClass().getAnnotation(BaseBuyAnnotation.class);
        if (annotation != null) {
            this.lotteryId = annotation.lotteryId();
            this.salesType = annotation.salesType();
            this.childId = annotation.childId();
        }

    }

    /**
     * Stores the new child id under CURRENTID in the fragment's bundle, creating a bundle if there
     * is none. It also copies the bundle into the hosting activity's intent extras.
     */
    @Override
    public void chengeChildid(String childid) {
        Bundle bundle = this.getMyBundle();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("CURRENTID", childid);
        mBundle = bundle;
        mActivity.getIntent().putExtras(bundle);
    }

    /**
     * The sensor manager is fetched here, and onResume follows onViewCreated, so registerListener
     * finds it already set.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //初始化摇一摇
        mManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);

        //初始化控件和控件的监听
        initView(view);
        setListener();
    }

    abstract protected void initView(View view);

    abstract protected void setListener();


    @Override
    public void onPause() {
        super.onPause();
        //关闭摇一摇监听
        unRegisterListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isClear is static, so once the flag is set, the next BallBaseFragment to resume clears
        // its picks and resets the flag.
        if (isClear) {
            clear();
            isClear = false;
        }
        changeNotice();
        //开启摇一摇监听
        registerListener();
    }

    /**
     * App.order is shared, so destroying this fragment drops the order it was building.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //清除订单信息
        App.order.clearData();
    }

    abstract protected void clear();

    abstract protected String changeNotice();

    //启动选号篮子
    protected void startTicketActivity() {
        // Opens the ticket basket with a slide-in from the right.
        Intent intent = new Intent(getActivity(), TicketListActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
    }

    protected void unRegisterListener() {
        mManager.unregisterListener(mListener);
    }

    /**
     * @Description : 添加摇一摇监听
     */
    protected void registerListener() {
        // A fresh listener is built on every call, and its randomLottery hook calls the subclass's
        // randomBall. The accelerometer is sampled at the fastest rate while the fragment is
        // resumed.
        mListener = new ShakeListener(getActivity()) {
            @Override
            public void randomLottery() {
                randomBall();
            }
        };
        mManager.registerListener(mListener, mManager
                        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_FASTEST);
    }

    /**
     * @Description : 随机号码
     */
    abstract protected void randomBall();

    /**
     * Empty hook for subclasses that own a drawer.
     */
    protected void initDrawerView() {
    }

    @Override
    public void setTitleNav(int title, int left, int right) {
        mActivity.setTitleNav(title, left, right);
    }


    /**
     * One popup menu entry. A drawableId of 0 shows no icon beside the text.
     */
    public class RightBean {
        public int drawableId;
        //描述文字
        public String text = "";

        public RightBean(int drawableId, String text) {
            this.drawableId = drawableId;
            this.text = text;
        }
    }

    /**
     * @Description : 初始化pop_menu
     */
    private void initPop_rightMenu() {
        // The title's right toggle drives the menu: checking it shows the popup and unchecking
        // hides it. If the toggle is checked within 300 ms of the last dismissal, the popup is not
        // reopened and resetTitleState runs instead.
        setTitleRightCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (System.currentTimeMillis() - LAST_POP_TIME > 300) {
                        int screenWidth = AppUtils.getScreenWidth(mActivity), screenHeight = AppUtils.getDisplayHeight(mActivity);
                        // Places the popup left of the toggle by 23 percent of the screen width
                        // and up by 1.1 percent of its height. With integer division, a 1080 by
                        // 1920 screen gives offsets of -248 and -21 pixels.
                        pop_rightMenu.showAsDropDown(buttonView, -screenWidth * 23 / 100, screenHeight * -11 / 1000);
                    } else {
                        resetTitleState();
                    }
                } else {
                    if (pop_rightMenu.isShowing()) {
                        pop_rightMenu.dismiss();
                    }
                }
            }
        }, R.drawable.base_title_right_menu);
    }

    protected void initpop() {
        content_rightMenu = customContentRightMenu();
        // When the subclass returns no menu view, no popup is built.
        if (content_rightMenu != null) {
            initPop_rightMenu();
            // The popup is 142 dp wide and as tall as its content. The empty BitmapDrawable
            // background, outside-touchable and focusable together let an outside touch or the
            // back key dismiss it.
            pop_rightMenu = new PopupWindow(content_rightMenu, DensityUtil.dip2px(mActivity, 142), ViewGroup.LayoutParams.WRAP_CONTENT);
            rightMenu = (ListView) content_rightMenu.findViewById(R.id.rightMenu_list);
            pop_rightMenu.setBackgroundDrawable(new BitmapDrawable());
            pop_rightMenu.setOutsideTouchable(true);
            pop_rightMenu.setFocusable(true);
            pop_rightMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // 记录popmenu消失时间
                    LAST_POP_TIME = System.currentTimeMillis();
                    if (null != pop_rightMenu && pop_rightMenu.isShowing()) {
                        pop_rightMenu.dismiss();
                    }
                }
            });
            // A null from setMenuAdapter selects the default two entries, which reach
            // onRightTypeChanged as 0 and 1.
            rightAdapter = setMenuAdapter();
            if (rightAdapter == null) {
                List<RightBean> data = new ArrayList<RightBean>();
                data.add(new RightBean(0, "开奖信息"));
                data.add(new RightBean(0, "玩法介绍"));
                rightAdapter = new MenuAdapter(data);
            }
            rightMenu.setAdapter(rightAdapter);

        }
    }

    abstract protected BaseAdapter setMenuAdapter();

    abstract protected View customContentRightMenu();

    private View content_rightMenu;

    abstract protected void onRightTypeChanged(String value);

    /**
     * Lists RightBean entries in the popup. It copies the given list, so later changes to the
     * caller's list do not appear.
     */
    public class MenuAdapter extends BaseAdapter {

        private List<RightBean> data = new ArrayList<>();

        public MenuAdapter(List<RightBean> data) {
            this.data.addAll(data);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position) != null ? data.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh view gets a new holder stored in its tag; a recycled view reuses the one
            // already there.
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.f_date_list_item, null);
                ViewHolder temp = new ViewHolder();
                temp.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                temp.line_view = convertView.findViewById(R.id.line_view);
                convertView.setTag(temp);
            }

            ViewHolder vh = (ViewHolder) convertView.getTag();

            if (data.get(position) != null) {

                RightBean temp = data.get(position);
                vh.tv_date.setText(temp.text);
                vh.tv_date.setCompoundDrawablesWithIntrinsicBounds(temp.drawableId, 0, 0, 0);
            }

            // The last entry hides its divider line, so the menu ends without one.
            if (position == (getCount() - 1)) {
                hide(vh.line_view);
            } else {
                show(vh.line_view);
            }


            // A click passes the row position as a string, so the third entry sends 2, and then
            // the menu closes.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String value = position + "";
                    onRightTypeChanged(value);
                    //隐藏菜单
                    if (pop_rightMenu != null && pop_rightMenu.isShowing()) {
                        pop_rightMenu.dismiss();
                    }

                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView tv_date;
            View line_view;
        }
    }

}
