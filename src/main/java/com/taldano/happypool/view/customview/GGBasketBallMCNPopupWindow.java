/*
 * Builds and runs a full-width popup where the user picks basketball pass modes from two grids: a
 * single-pass grid that allows several picks, and a mix-pass grid that stays hidden until expanded
 * and allows at most one pick. Picks are stored as lists of grid positions written as strings. A
 * pick in one grid clears the other grid's picks and that grid's saved copy, then the listener is
 * told and both adapters redraw from those lists. Each dismissal copies non-empty pick lists into
 * the Catch lists, which readCatchPassmode restores from, or falls back to a default, when
 * initBasketballBetPopUpwindow runs again. Call the init method and both setters before showing
 * the popup or clicking, because the window and both listeners are used without null checks.
 */
package com.taldano.happypool.view.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.bean.enumbean.BasketBallPMEnum;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.DensityUtil;
import com.taldano.happypool.utils.LogUtil;
import com.taldano.happypool.view.adapter.GGBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：篮球玩法弹窗
 */
public class GGBasketBallMCNPopupWindow {
    private Context context;
    private View mcnView;

    private TextView tv_more;
    private PopupWindow window;
    private BasketBallSingleMCNAdapter singleAdapter;
    private BasketBallMixMCNAdapter mixAdapter;
    private RelativeLayout rl_all;
    private ImageView iv_arrow;
    /**
     * True while the mix grid is expanded; it starts false, so the first tap on the pack-up bar
     * shows the grid.
     */
    private boolean isMisShow;
    /**
     * Selected single-grid positions as decimal strings such as "0" or "3"; the single adapter
     * highlights exactly these cells.
     */
    private List<String> singleCheckedPosition = new ArrayList<String>();
    /**
     * Selected mix-grid position; it holds zero or one string because a mix click clears the list
     * before adding.
     */
    private List<String> mixcheCkedPosition = new ArrayList<String>();
    private OnGVPopItemClickedListener listener;
    /**
     * Records which grid the latest click came from; it is passed to the listener and logged by
     * both adapters.
     */
    private boolean isSingleChecked;
    /**
     * Snapshot of single picks kept across dismissals and restored by readCatchPassmode on the
     * next init.
     */
    private List<String> singleCheckedPositionCatch = new ArrayList<String>();
    private List<String> mixcheCkedPositionCatch = new ArrayList<String>();

    private OnPopDismissListener dismissListener;
    /**
     * Anchor from the last showPopBottom(View) call, reused by the no-argument overload.
     */
    private View anchor;

    /**
     * 初始化篮球投注方式弹窗
     */
    @SuppressLint("NewApi")
    public void initBasketballBetPopUpwindow(Context context, List<BasketBallPMEnum> singlePasses, List<BasketBallPMEnum> mixPasses, int singleCatch) {
        isSingleChecked = true;
        this.context = context;

        // Restoring picks before the adapters are built means the grids first draw with the saved
        // or default selection.
        readCatchPassmode(singlePasses, singleCatch);

        mcnView = View.inflate(context, R.layout.mcn_pop, null);

        rl_all = (RelativeLayout) mcnView.findViewById(R.id.rl_all);
        iv_arrow = (ImageView) mcnView.findViewById(R.id.iv_arrow);
        tv_more = (TextView) mcnView.findViewById(R.id.tv_more);

        final GridView gv_single = (GridView) mcnView.findViewById(R.id.gv_single);
        final GridView gv_mix = (GridView) mcnView.findViewById(R.id.gv_mix);
        // The mix grid starts collapsed, which matches isMisShow starting as false.
        gv_mix.setVisibility(View.GONE);

        final LinearLayout ll_packup = (LinearLayout) mcnView.findViewById(R.id.ll_packup);
        ll_packup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMisShow) {//隐藏时
                    gv_mix.setVisibility(View.GONE);
                    iv_arrow.setBackgroundResource(R.drawable.shrink_blue_down);
                    tv_more.setText("显示更多串关方式");
                } else {//显示时
                    gv_mix.setVisibility(View.VISIBLE);
                    iv_arrow.setBackgroundResource(R.drawable.shrink_blue_up);
                    tv_more.setText("收起更多串关方式");
                }
                // The flag flips after the branch, so the branch acts on the state before this
                // tap.
                isMisShow = (isMisShow == false ? true : false);
            }
        });
        singleAdapter = new BasketBallSingleMCNAdapter(singlePasses, context);
        mixAdapter = new BasketBallMixMCNAdapter(mixPasses, context);

        gv_single.setAdapter(singleAdapter);
        gv_mix.setAdapter(mixAdapter);

        // Transparent selectors hide the default press highlight, so the adapters' backgrounds are
        // the only sign of a pick.
        gv_single.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv_mix.setSelector(new ColorDrawable(Color.TRANSPARENT));

        gv_single.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isSingleChecked = true;

                // Single picks toggle: a tapped position is added if absent and removed if
                // present, so several can be chosen at once.
                if (singleCheckedPosition.contains("" + position)) {
                    singleCheckedPosition.remove("" + position);
                } else {
                    singleCheckedPosition.add("" + position);
                }

                // Single and mix picks exclude each other, so any mix pick and its snapshot are
                // dropped.
                if (mixcheCkedPosition.size() != 0) {
                    mixcheCkedPosition.clear();
                }

                if (mixcheCkedPositionCatch.size() > 0) {
                    mixcheCkedPositionCatch.clear();
                }

                // The listener receives the live list rather than a copy; it must be set before
                // the first click, or this line throws.
                listener.onPopItemClicked(isSingleChecked, singleCheckedPosition, view);
                flushUI();
            }

        });

        gv_mix.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                isSingleChecked = false;

                // Mix picks act like a radio group that can be switched off: tapping the chosen
                // cell clears it, and tapping another replaces it. For example, with "2" picked,
                // tapping 5 gives ["5"] and tapping 5 again gives [].
                if (mixcheCkedPosition.contains("" + position)) {
                    mixcheCkedPosition.remove("" + position);
                } else {
                    mixcheCkedPosition.clear();
                    mixcheCkedPosition.add("" + position);
                }

                // The mix click clears all single picks and their snapshot, the mirror of the
                // single-grid handler.
                if (singleCheckedPosition.size() != 0) {
                    singleCheckedPosition.clear();
                }

                if (singleCheckedPositionCatch.size() > 0) {
                    singleCheckedPositionCatch.clear();
                }

                listener.onPopItemClicked(isSingleChecked, mixcheCkedPosition, view);

                flushUI();
            }
        });
        // The width is the full display width; the height is set later in showPopBottom.
        WindowManager manger = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = manger.getDefaultDisplay().getWidth();
        window = new PopupWindow(mcnView, width, ViewGroup.LayoutParams.WRAP_CONTENT);

        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.setFocusable(true);
        // A background drawable is set together with outside-touchable and focusable, so touches
        // outside the popup and the back key dismiss it.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // dismissListener is called without a null check, so it must be set before any
                // dismissal; the picks are snapshotted afterwards.
                dismissListener.onDismiss();
                saveCatch();
            }

        });
    }

    /**
     * Only non-empty pick lists are copied, so a grid whose picks were all cleared keeps its
     * previous snapshot.
     */
    protected void saveCatch() {
        if (singleCheckedPosition != null && singleCheckedPosition.size() > 0) {
            single2singleCatch();
        }

        if (mixcheCkedPosition != null && mixcheCkedPosition.size() > 0) {
            mix2mixCatch();
        }
    }

    /**
     * Both adapters are redrawn because a click in one grid can clear the other grid's picks.
     */
    private void flushUI() {
        singleAdapter.notifyDataSetChanged();
        mixAdapter.notifyDataSetChanged();
    }

    public void dismissPop() {
        // The guard makes this a no-op while hidden; the window must already exist from init.
        if (window.isShowing()) {
            window.dismiss();
        }
    }

    /**
     * Draws single-grid cells, highlighting a cell when its position string is in
     * singleCheckedPosition of the enclosing popup.
     */
    public class BasketBallSingleMCNAdapter extends GGBaseAdapter {

        public BasketBallSingleMCNAdapter(List list, Context context) {
            super(list, context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call and convertView is not reused, so each redraw
            // builds fresh views.
            convertView = View.inflate(context, R.layout.vhawk_tv_item, null);
            TextView tv_item = (TextView) convertView.findViewById(R.id.tv_item);

            BasketBallPMEnum emun = (BasketBallPMEnum) list.get(position);
            String mcn = emun.getCname();
            tv_item.setText(mcn);

            // Selected cells get white text on the pressed background; the others get dark grey
            // text on the normal background.
            int colorBlack = Color.rgb(78, 78, 78);
            int colorWhite = Color.rgb(255, 255, 255);

            LogUtil.i("vhawk", "" + isSingleChecked);
            if (singleCheckedPosition.contains("" + position)) {
                tv_item.setTextColor(colorWhite);
                tv_item.setBackgroundResource(R.drawable.tv_red_background_press);
            } else {
                tv_item.setTextColor(colorBlack);
                tv_item.setBackgroundResource(R.drawable.tv_red_background);
            }

            return convertView;
        }
    }

    /**
     * Draws mix-grid cells the same way as the single adapter, but the highlight comes from
     * mixcheCkedPosition.
     */
    public class BasketBallMixMCNAdapter extends GGBaseAdapter {

        public BasketBallMixMCNAdapter(List list, Context context) {
            super(list, context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = View.inflate(context, R.layout.vhawk_tv_item, null);
            TextView tv_item = (TextView) convertView.findViewById(R.id.tv_item);

            BasketBallPMEnum emun = (BasketBallPMEnum) list.get(position);
            String mcn = emun.getCname();

            tv_item.setText(mcn);

            int colorBlack = Color.rgb(78, 78, 78);
            int colorWhite = Color.rgb(255, 255, 255);

            LogUtil.i("vhawk", "" + isSingleChecked);

            if (mixcheCkedPosition.contains("" + position)) {
                tv_item.setTextColor(colorWhite);
                tv_item.setBackgroundResource(R.drawable.tv_red_background_press);
            } else {
                tv_item.setTextColor(colorBlack);
                tv_item.setBackgroundResource(R.drawable.tv_red_background);
            }
            return convertView;
        }

    }

    /**
     * The height is the display height minus the DensityUtil.dip2px(context, 122) value, and the
     * same value is the offset from the bottom. For example, with a 1920 px display and a value of
     * 366, the height is 1554 and the popup runs from the top down to 366 px above the bottom.
     */
    public void showPopBottom(View anchor) {
        this.anchor = anchor;
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setHeight(AppUtils.getDisplayHeight(context) - DensityUtil.dip2px(context, 122));
        window.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DensityUtil.dip2px(context, 122));
    }

    /**
     * Reuses the anchor saved by showPopBottom(View); calling this overload first passes a null
     * anchor.
     */
    public void showPopBottom() {
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setHeight(AppUtils.getDisplayHeight(context) - DensityUtil.dip2px(context, 122));
        window.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DensityUtil.dip2px(context, 122));
    }

    /**
     * Called after every grid click with the grid used, that grid's live position list and the
     * clicked cell.
     */
    public interface OnGVPopItemClickedListener {
        public void onPopItemClicked(boolean isSingle, List<String> passMode, View view);
    }

    public void setOnPopItemClicked(OnGVPopItemClickedListener listener) {
        this.listener = listener;
    }

    /**
     * Called first when the popup closes, before the picks are snapshotted.
     */
    public interface OnPopDismissListener {
        public void onDismiss();
    }

    public void setPopDismissListener(OnPopDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * 暂存混投的投注方式
     */
    private void mixPassCatch() {
        // Snapshots the mix pick and drops all single picks and their snapshot, leaving mix as the
        // only saved mode.
        mix2mixCatch();
        if (singleCheckedPositionCatch != null) {
            singleCheckedPositionCatch.clear();
        }
        if (singleCheckedPosition != null) {
            singleCheckedPosition.clear();
        }
    }

    public boolean isShowing() {
        // window is null until init runs, so this reports false before then.
        if (window != null) {
            return window.isShowing();
        } else {
            return false;
        }
    }

    /**
     * Replaces the mix snapshot with a copy of the current mix picks; entries are copied one by
     * one, so later edits to the live list leave the snapshot unchanged.
     */
    private void mix2mixCatch() {
        if (mixcheCkedPositionCatch != null) {
            mixcheCkedPositionCatch.clear();
        } else {
            mixcheCkedPositionCatch = new ArrayList<String>();
        }
        if (mixcheCkedPosition != null) {
            for (int i = 0; i < mixcheCkedPosition.size(); i++) {
                mixcheCkedPositionCatch.add(mixcheCkedPosition.get(i));
            }
        }
    }

    /**
     * Mirror of mixPassCatch: snapshots the single picks and drops all mix picks and their
     * snapshot.
     */
    private void singlePassCatch() {
        single2singleCatch();
        if (mixcheCkedPositionCatch != null) {
            mixcheCkedPositionCatch.clear();
        }
        if (mixcheCkedPosition != null) {
            mixcheCkedPosition.clear();
        }
    }

    /**
     * singlechecked->singlecatch
     */
    private void single2singleCatch() {
        // Mirror of mix2mixCatch for single picks, called by saveCatch on dismissal.
        if (singleCheckedPositionCatch != null) {
            singleCheckedPositionCatch.clear();
        } else {
            singleCheckedPositionCatch = new ArrayList<String>();
        }
        if (singleCheckedPosition != null) {
            for (int i = 0; i < singleCheckedPosition.size(); i++) {
                singleCheckedPositionCatch.add(singleCheckedPosition.get(i));
            }
        }
    }

    /**
     * mixcatch->mix
     */
    private void mixCatch2mix() {
        // Replaces the live mix picks with the snapshot's entries, creating the list if it is
        // null.
        if (mixcheCkedPosition != null) {
            mixcheCkedPosition.clear();
        } else {
            mixcheCkedPosition = new ArrayList<String>();
        }
        if (mixcheCkedPositionCatch != null) {
            for (int i = 0; i < mixcheCkedPositionCatch.size(); i++) {
                mixcheCkedPosition.add(mixcheCkedPositionCatch.get(i));
            }
        }
    }

    /**
     * 读取缓存中的投注方式
     */
    private void readCatchPassmode(List<BasketBallPMEnum> singlePasses, int singleCatch) {

        //只有一场
        if (singlePasses.size() == 1) {
            // With one single mode, position 0 is forced as the pick; "0" is appended to the
            // snapshot without clearing it first.
            singleCheckedPosition.clear();
            singleCheckedPositionCatch.add("" + 0);
            singleCheckedPosition.add("" + 0);
        } else if (singleCatch == -1) {//大于八场

            // When neither snapshot holds anything, the last single position is picked; for
            // example, 6 single modes gives "5".
            if (singleCheckedPositionCatch.size() == 0 && mixcheCkedPositionCatch.size() == 0) {//没有记录过投注方式

                LogUtil.i("vhawk", "投注大于八场，没有缓存数据 singlePasses.size() = " + singlePasses.size());
                singleCheckedPosition.clear();

                //reset数据
                singleCheckedPositionCatch.add("" + (singlePasses.size() - 1));
                singleCheckedPosition.add("" + (singlePasses.size() - 1));
            } else {
                // Otherwise each non-empty snapshot is copied back into its live list, and an
                // empty snapshot leaves its live list as it is.
                if (mixcheCkedPositionCatch.size() > 0) {
                    mixcheCkedPosition.clear();
                    for (int i = 0; i < mixcheCkedPositionCatch.size(); i++) {
                        mixcheCkedPosition.add(mixcheCkedPositionCatch.get(i));
                    }
                }
                if (singleCheckedPositionCatch.size() > 0) {
                    singleCheckedPosition.clear();
                    for (int i = 0; i < singleCheckedPositionCatch.size(); i++) {
                        singleCheckedPosition.add(singleCheckedPositionCatch.get(i));
                    }
                }
            }

        } else {//大于1比赛，小于八场

            // Same as the -1 branch, except the default pick is singleCatch itself; for example, 2
            // selects the third cell.
            if (singleCheckedPositionCatch.size() == 0 && mixcheCkedPositionCatch.size() == 0) {
                singleCheckedPosition.clear();

                //reset数据
                singleCheckedPositionCatch.add("" + singleCatch);
                singleCheckedPosition.add("" + singleCatch);
            } else {
                if (mixcheCkedPositionCatch.size() > 0) {
                    mixcheCkedPosition.clear();
                    for (int i = 0; i < mixcheCkedPositionCatch.size(); i++) {
                        mixcheCkedPosition.add(mixcheCkedPositionCatch.get(i));
                    }
                }
                if (singleCheckedPositionCatch.size() > 0) {
                    singleCheckedPosition.clear();
                    for (int i = 0; i < singleCheckedPositionCatch.size(); i++) {
                        singleCheckedPosition.add(singleCheckedPositionCatch.get(i));
                    }
                }
            }

        }
    }

    /**
     * singleCatch->singleChecked
     */
    private void singleCatch2single() {
        // Mirror of mixCatch2mix: the live single picks become a copy of the single snapshot.
        if (singleCheckedPosition != null) {
            singleCheckedPosition.clear();
        } else {
            singleCheckedPosition = new ArrayList<String>();
        }
        if (singleCheckedPositionCatch != null) {
            for (int i = 0; i < singleCheckedPositionCatch.size(); i++) {
                singleCheckedPosition.add(singleCheckedPositionCatch.get(i));
            }
        }
    }


}
