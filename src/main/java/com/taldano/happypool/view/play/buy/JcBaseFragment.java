/*
 * Abstract base screen for picking lottery numbers, configured by a BaseBuyAnnotation on each
 * subclass that supplies lotteryId, salesType and childId. onCreate reads the annotation, inflates
 * the shared layout, builds the optional sale-type and right-menu popups, and wires the buttons
 * and back handling. It then lets a bundle salesType override the annotated one, creates a ticket,
 * and posts a message that selects the default sale type. Sale-type picks in the popup go through
 * mbasehandler, which rebuilds the title and ticket and then calls onSaleTypeChanged. initTicket
 * resets the shared App.order on each call, and both popups share LAST_POP_TIME.
 */
package com.taldano.happypool.view.play.buy;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.TicketBean;
import com.taldano.happypool.bean.TicketEngine;
import com.taldano.happypool.bean.enumbean.RuleIdEnmu;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.DensityUtil;
import com.taldano.happypool.utils.ui_utils.CDialogs;
import com.taldano.happypool.view.adapter.GGBaseAdapter;
import com.taldano.happypool.view.adapter.JCListAdapter;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.GridRadioGroup;
import com.taldano.happypool.view.customview.JCListView;
import com.taldano.happypool.view.customview.ScreenDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public abstract class JcBaseFragment extends BaseFragment {

    /** 当前彩种下生成注码选项的容器 */
    protected View content_selection;
    /** 选号状态下当前彩种玩法或期次提示视图 */
    protected TextView notice_tv;
    /** 单双场供用户选择玩法或期次的 RadioGroup(尤其提供了根据 Tag 设置默认选中项的方法) */
    protected GridRadioGroup saleType_grg;

    protected ScreenDialog mScreenDialog;
    protected CDialogs backDialog;
    protected JCListAdapter mjcAdapter;
    /**
     * Ticket for the current lottery and sale type. initTicket and customTicket replace it, and
     * setDefaultNotice reads it, so it must be set before a notice is shown.
     */
    protected TicketBean ticket;
    /**
     * Set to null before onBack on both the title back icon and the system back press.
     */
    protected Map<String, List<String>> gameNameMap;

    /** 注解类中获取 lotteryId 并赋值 */
    protected String lotteryId = "0";
    /** 注解类中获取 salesType 并赋值 */
    protected String salesType = "";
    /** 注解类中获取 childId 并赋值 */
    protected String childId = "2";
    /** PopupWindow 对应 content_saleType 的 view */
    protected View content_saleType;
    /** PopupWindow 对应 content_rightMenu 的 view */
    protected View content_rightMenu;
    /**
     * Built once in initpop with two fixed entries. Reopening the popup reuses it.
     */
    private BaseAdapter rightAdapter;

    protected JCListView expandable_list;
    protected List<String> seelectNameList = new ArrayList();
    /**
     * Static, so every instance of every subclass shares it. changeTitle overwrites it with the
     * lottery full name plus the suffix, but only when the enum lookup succeeds.
     */
    protected static String mPageName = "竞彩选号界面";

    private ListView rightMenu;
    private PopupWindow pop_saleType;
    private PopupWindow pop_rightMenu;
    protected TextView not_available_tv;
    protected LinearLayout list_header;
    private RelativeLayout list_layout;
    private Button clear_list_btn;
    private Button affirm_next_btn;
    /**
     * Static flag shared by all instances. onResume sets it to true each time.
     */
    public static boolean update = true;
    protected int chid;
    /** 弹窗最后一次关闭的时间,用于避免关闭后立即重新弹出 */
    protected long LAST_POP_TIME;

    /** 主要用于单双场布局分别显示对应文案 */
    protected abstract void onSaleTypeChanged(String salesType);

    /**
     * Receives the clicked right-menu row index as a string, for example "0" for the first entry
     * and "1" for the second.
     */
    protected abstract void onRightTypeChanged(String searType);

    protected abstract void onBack();

    /**
     * If this returns null, list_layout keeps its inflated content, and list_header and
     * expandable_list stay null.
     */
    protected abstract View customSelectionView();

    /**
     * Returning null skips the sale-type popup and leaves saleType_grg null. Handler message 2
     * then does nothing.
     */
    protected abstract View customContentSaleType();

    protected abstract View customContentRightMenu();

    /**
     * Hook for the clear button. Empty unless a subclass overrides it.
     */
    protected void clear() {
    }

    protected void okNext() {
    }

    /**
     * For lotteryId 10 or 49, the enum is looked up by lotteryId, and the period is appended only
     * when salesType is longer than two characters. For example, salesType "2301" gives "<full
     * name> 2301期". Otherwise the lookup parses salesType, so salesType must be numeric there. The
     * third icon argument is 0 when salesType is "76", otherwise screen_img.
     */
    private void changeTitle() {

        String titileName = "";
        RuleIdEnmu rEnmu;
        // parseInt throws for a non-numeric lotteryId. The default "0" falls into the default
        // branch.
        switch (Integer.parseInt(lotteryId)) {
            case 10:
            case 49:
                rEnmu = RuleIdEnmu.getRuleIdBySalesType(Integer.parseInt(lotteryId));
                if (rEnmu != null) {
                    titileName = rEnmu.getLotteryfullName();
                }
                if (!TextUtils.isEmpty(salesType) && salesType.length() > 2) {
                    titileName += " " + salesType + "期";
                }
                setTitleNav23(titileName, R.drawable.base_titile_backe, 0, R.drawable.base_title_right_menu);

                if (rEnmu != null) {
                    mPageName = rEnmu.getLotteryfullName() + "选号界面";
                }
                break;

            default:
                rEnmu = RuleIdEnmu.getRuleIdBySalesType(Integer.parseInt(salesType));
                if (rEnmu != null) {
                    titileName = rEnmu.getLotteryfullName();
                }
                if ((!StringUtils.isBlank(salesType)) && StringUtils.equalsIgnoreCase("76", salesType)) {
                    setTitleNav23(titileName, R.drawable.base_titile_backe, 0, R.drawable.base_title_right_menu);
                } else {
                    setTitleNav23(titileName, R.drawable.base_titile_backe, R.drawable.screen_img, R.drawable.base_title_right_menu);
                }

                if (rEnmu != null) {
                    mPageName = rEnmu.getLotteryfullName() + "选号界面";
                }
                break;

        }

    }

    /**
     * The order matters. initpop must run before initPop_saleType and initPop_rightMenu, which use
     * the popups it creates. The bundle salesType is applied before initTicket so the first ticket
     * uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFragmentCacheEnable = true;

        // The subclass must carry BaseBuyAnnotation, because this call dereferences the annotation
        // without a null check.
        this.assignAnnotationValues();
        setContentView(R.layout.buy_jcbase_main);
        this.initView();
        this.initpop();
        if (content_saleType != null)
            this.initPop_saleType();
        if (content_rightMenu != null)
            this.initPop_rightMenu();
        this.initListener();
        if (null != getMyBundle())
            if (getMyBundle().containsKey("salesType"))
                salesType = getMyBundle().getString("salesType");
        this.initTicket(); // 初始化选好注码
        // resetSalesType re-reads lotteryId and childId but not salesType, so a bundle value
        // survives. The message it posts later runs changeTitle and initTicket again.
        resetSalesType();
    }

    /**
     * Empties the whole parent ViewGroup of mView, so any siblings are removed along with mView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mView != null)
            if (mView.getParent() != null) {
                ViewGroup parent = (ViewGroup) mView.getParent();
                parent.removeAllViews();
            }
    }

    /**
     * Checking the title toggle opens the sale-type popup. If the popup was dismissed within the
     * last 300 ms, the toggle is reset instead, so the tap that closed it does not reopen it at
     * once.
     */
    private void initPop_saleType() {
        setTitleCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (System.currentTimeMillis() - LAST_POP_TIME > 300) {
                        pop_saleType.showAsDropDown(buttonView, 0, 0);
                    } else {
                        resetTitleState();
                    }
                } else {
                    if (pop_saleType.isShowing())
                        pop_saleType.dismiss();
                }
            }
        }, R.drawable.title_nav_cb_drawable_right);
    }

    /**
     * Offsets the right-menu popup left by 23% of the screen width and up by 1.1% of the display
     * height. For example, 1080 by 1920 gives x = -24840/100 = -248 and y = -21120/1000 = -21,
     * since integer division truncates toward zero.
     */
    private void initPop_rightMenu() {
        setTitleRightCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (System.currentTimeMillis() - LAST_POP_TIME > 300) {
                        int width = AppUtils.getScreenWidth(mActivity);
                        int height = AppUtils.getDisplayHeight(mActivity);
                        pop_rightMenu.showAsDropDown(buttonView, -width * 23 / 100, height * (-11) / 1000);
                    } else {
                        resetTitleState();
                    }
                } else {
                    if (pop_rightMenu.isShowing())
                        pop_rightMenu.dismiss();
                }
            }
        }, R.drawable.base_title_right_menu);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Message 0 comes from a sale-type radio change, and message 2 from resetSalesType. Both call
     * changeTitle, then initTicket, then onSaleTypeChanged, so the subclass sees the new ticket.
     */
    protected Handler mbasehandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:

                    if (pop_saleType.isShowing()) {
                        pop_saleType.dismiss();
                    }
                    resetTitleState();

                    RadioGroup group = (RadioGroup) msg.obj;
                    int checkedId = msg.arg1;

                    // Re-selecting the current button only closes the popup. Nothing is rebuilt.
                    if (saleType_grg.getCurrentCheckedId() != checkedId) {

                        // A checkedId of 0 falls back to the group's current id before the button
                        // lookup.
                        if (checkedId == 0) {
                            checkedId = saleType_grg.getCurrentCheckedId();
                        }
                        RadioButton rb = (RadioButton) group.findViewById(checkedId);
                        // Only buttons with a tag change the state. The tag string becomes the new
                        // salesType.
                        if (rb.getTag() != null) {
                            saleType_grg.setCurrentCheckedId(checkedId);
                            salesType = rb.getTag().toString();
                            changeTitle();
                            initTicket();
                            onSaleTypeChanged(salesType);
                        }
                    }

                    break;
                // Selects the button whose tag equals salesType, after the title and ticket are
                // rebuilt.
                case 2:// RadioButton 默认选中
                    if (saleType_grg != null) {
                        changeTitle();
                        initTicket();
                        saleType_grg.setCurrentCheckedByTag(salesType);
                        onSaleTypeChanged(salesType);
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Lets the subclass update its text first, then refreshes the title and the notice.
     */
    protected void changeTag(String salesType) {
        this.onSaleTypeChanged(salesType);
        this.setDefaultNotice();
    }

    protected void setDefaultNotice() {
        this.changeTitle();
        // The ticket notice is rendered as HTML, so it needs a non-null ticket.
        notice_tv.setText(Html.fromHtml(ticket.getNotice()));
    }

    /**
     * Same path as the system back press.
     */
    @Override
    protected void onLeftIconClicked() {
        gameNameMap = null;
        onBack();
    }

    private void initListener() {
        setMyBackPressedListener(new BaseActivity.MyBackPressedListener() {

            @Override
            public void onMyBackPressed() {
                gameNameMap = null;
                onBack();
            }
        });

        clear_list_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
            }
        });

        affirm_next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okNext();
            }
        });

    }

    /**
     * When a selection view is supplied, it replaces everything inside list_layout. The list
     * header and expandable list are looked up inside that view, not the main layout.
     */
    private void initView() {

        list_layout = (RelativeLayout) findViewById(R.id.list_layout);
        not_available_tv = (TextView) findViewById(R.id.not_available_tv);
        clear_list_btn = (Button) findViewById(R.id.clear_list_btn);
        affirm_next_btn = (Button) findViewById(R.id.affirm_next_btn);
        notice_tv = (TextView) findViewById(R.id.notice_tv);
        content_selection = customSelectionView();
        if (content_selection != null) {
            list_header = (LinearLayout) content_selection.findViewById(R.id.list_header);
            expandable_list = (JCListView) content_selection.findViewById(R.id.expandable_list);
            list_layout.removeAllViews();
            list_layout.addView(content_selection);
        }
    }

    /**
     * Widths -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Both popups get a background drawable
     * and outside-touch dismissal.
     */
    private void initpop() {

        content_saleType = customContentSaleType();
        if (content_saleType != null) {
            saleType_grg = (GridRadioGroup) content_saleType.findViewById(R.id.saleType_grg);
            pop_saleType = new PopupWindow(content_saleType, -1, -2);
            pop_saleType.setBackgroundDrawable(new BitmapDrawable());
            pop_saleType.setOutsideTouchable(true);
            pop_saleType.setFocusable(true);
            pop_saleType.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The dismissal time feeds the 300 ms guard in both title toggle listeners.
                    LAST_POP_TIME = System.currentTimeMillis();

                    resetTitleState();
                    if (pop_saleType != null && pop_saleType.isShowing())
                        pop_saleType.dismiss();

                }
            });

            saleType_grg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    // The radio change is posted to mbasehandler instead of being handled inline,
                    // so it runs after the current click event finishes.
                    Message msg = Message.obtain();
                    msg.arg1 = checkedId;
                    msg.obj = group;
                    msg.what = 0;
                    mbasehandler.sendMessage(msg);

                }
            });
        }
        content_rightMenu = customContentRightMenu();
        if (content_rightMenu != null) {
            // Fixed width of 142 dp, converted to pixels for the device.
            pop_rightMenu = new PopupWindow(content_rightMenu, DensityUtil.dip2px(mActivity, 142), -2);
            rightMenu = (ListView) content_rightMenu.findViewById(R.id.rightMenu_list);
            pop_rightMenu.setBackgroundDrawable(new BitmapDrawable());
            pop_rightMenu.setOutsideTouchable(true);
            pop_rightMenu.setFocusable(true);
            pop_rightMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    LAST_POP_TIME = System.currentTimeMillis();

                    if (pop_rightMenu != null && pop_rightMenu.isShowing())
                        pop_rightMenu.dismiss();

                }
            });
            if (rightAdapter == null) {
                rightAdapter = new MenuAdapter(Arrays.asList("开奖信息", "玩法介绍"));
            }
            rightMenu.setAdapter(rightAdapter);
        }

    }

    /**
     * Resets App.order on each call, discarding any tickets already in it. For lotteryId 10 or 49,
     * the ticket and order are keyed by lotteryId. Otherwise salesType serves as the lottery id,
     * for example salesType "76" builds a ticket for lottery 76. Chips and order multiple always
     * restart at 1.
     */
    protected void initTicket() {

        App.resetOrderBean();

        switch (Integer.parseInt(lotteryId)) {
            case 10:
            case 49:
                ticket = TicketEngine.createTicketByLotteryId(lotteryId);
                ticket.setLotteryId(Integer.parseInt(lotteryId));
                ticket.setChildId(childId);
                ticket.setSalesType(salesType);
                App.order.setLotteryId(Integer.parseInt(lotteryId));
                break;
            default:
                ticket = TicketEngine.createTicketByLotteryId(salesType);
                ticket.setLotteryId(Integer.parseInt(salesType));
                ticket.setChildId(childId);
                ticket.setSalesType(salesType);
                App.order.setLotteryId(Integer.parseInt(salesType));
                break;
        }

        ticket.setChips(1);
        App.order.setMultiple(1);
    }

    ;

    public void updateExpandableList() {
    }

    ;

    /**
     * Overwrites all three fields from the annotation. This is the value a bundle salesType later
     * overrides.
     */
    public void assignAnnotationValues() {
        BaseBuyAnnotation annotation = this.getClass().getAnnotation(BaseBuyAnnotation.class);
        lotteryId = annotation.lotteryId();
        salesType = annotation.salesType();
        childId = annotation.childId();
    }

    /**
     * The posted message runs on the handler's thread after this method returns, not
     * synchronously.
     */
    public void resetSalesType() {
        BaseBuyAnnotation annotation = this.getClass().getAnnotation(BaseBuyAnnotation.class);
        if (annotation != null) {
            lotteryId = annotation.lotteryId();
            childId = annotation.childId();
        }
        Message msg = mbasehandler.obtainMessage();
        msg.obj = saleType_grg;
        msg.what = 2;
        mbasehandler.sendMessage(msg);
    }

    /**
     * If the order already holds tickets, the first one is reused with its selections cleared and
     * is taken out of the order list. Otherwise a fresh ticket is built and the subclass is
     * notified. Either way, updateExpandableList runs last.
     */
    public void customTicket() {

        if (App.order.getTickets().size() > 0) {
            // 复用已有注码并清空其选择
            ticket = App.order.getTickets().get(0);
            ticket.selectObjectClearUp();
            App.order.getTickets().remove(0);
        } else {
            initTicket();
            onSaleTypeChanged(salesType);
        }
        updateExpandableList();
    }

    public String getLotteryId() {
        return lotteryId;
    }

    @Override
    public void onResume() {
        super.onResume();
        update = true;
    }

    public void newTicket() {
    }

    ;

    /**
     * 开奖信息adapter
     */
    class MenuAdapter extends GGBaseAdapter {

        /**
         * Lists the fixed right-menu entries, each row showing one string from the list.
         */
        public MenuAdapter(List mList) {
            super(mList);
        }

        /**
         * Recycles rows through a ViewHolder stored as the view tag. The divider is hidden only on
         * the last row. The click listener is reset on every bind because a recycled row may now
         * show a different position.
         */
        @Override
        public View getView(final int position, View converView, ViewGroup parent) {
            if (converView == null) {
                ViewHolder vh = new ViewHolder();
                converView = View.inflate(mActivity, R.layout.f_date_list_item, null);
                vh.tv_date = (TextView) converView.findViewById(R.id.tv_date);
                vh.line_view = converView.findViewById(R.id.line_view);
                converView.setTag(vh);
            }
            ViewHolder vh = (ViewHolder) converView.getTag();
            vh.tv_date.setText((String) list.get(position));
            if (position == getCount() - 1) {
                hide(vh.line_view);
            } else {
                show(vh.line_view);
            }
            converView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index string is the only value passed to the subclass. The popup then
                    // closes if it is showing.
                    final String tag = String.valueOf(position);
                    onRightTypeChanged(tag);
                    if (pop_rightMenu != null && pop_rightMenu.isShowing())
                        pop_rightMenu.dismiss();
                }
            });
            return converView;
        }

        class ViewHolder {
            TextView tv_date;
            View line_view;
        }
    }
}
