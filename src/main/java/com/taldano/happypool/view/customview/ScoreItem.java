/*
 * Renders a selectable option as a text cell framed by four separate line views. It switches the
 * background, text colour, optional HTML text and line colours between a selected look and an
 * unselected look. Every constructor stores its colour resource ids first and then calls init,
 * which inflates the layout, finds the child views and applies the unselected look, so ids passed
 * in take effect at once. Callers switch the look with selected and unselected, set up the frame
 * beforehand with showSideBoundary and setLineColors, and can freeze the current look with
 * setClick(false).
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;

/**
 * 可选中/取消选中的选项视图，带四条可配置颜色的边界线
 */
public class ScoreItem extends CustomItemView {
    private final static String TAG = "ScoreItem";
    private TextView tv;
    private LinearLayout boot_layout;
    /**
     * When false, selected and unselected return without touching any view, so the item keeps
     * whatever look it had last.
     */
    private boolean isClick = true;
    private Context context;
    /**
     * Background resource ids for the text view. unselectid may be -1, which makes unselected
     * leave both the background and the text colour and text as they are.
     */
    private int selectid = R.color.red_d72d16;
    private int unselectid = R.color.white;

    /**
     * 字体颜色
     **/
    private int textdefault = R.color.black_4e4e4e;
    private int textpress = R.color.white;
    /**
     * Optional HTML strings that replace the current text on selection or unselection; null or
     * empty leaves the text unchanged, so they must be set before the matching call.
     */
    public String selectText, unSelectText;
    /**
     * 边界线颜色默认值
     **/
    private int leftid = R.color.white_6f;
    /**
     * Line colours used by selected; the un-prefixed ids below are used by unselected, and
     * setLineColors replaces either set as a whole.
     */
    private int reightid = R.color.white_6f;
    private int topid = R.color.white_6f;
    private int bottomid = R.color.white_6f;
    private int unleftid = R.color.gray_e9e9e9;
    private int unreightid = R.color.gray_e9e9e9;
    private int unbottomid = R.color.gray_e9e9e9;
    private int untopid = R.color.gray_e9e9e9;

    /**
     * 边界线，可见性通过{@link #showSideBoundary}控制
     **/
    private View line_left, line_reight, line_bottom, line_top;
    private TextView title_tv;

    public ScoreItem(Context context) {
        super(context);
        init(context);
    }

    public ScoreItem(Context context, int selectid, int unselectid) {
        super(context);
        // These assignments run after the field initialisers and before init, so the given ids
        // replace the defaults in the first unselected call.
        this.selectid = selectid;
        this.unselectid = unselectid;
        init(context);
    }

    public ScoreItem(Context context, int selectid, int unselectid,
                     int textdefault, int textpress) {
        super(context);
        this.selectid = selectid;
        this.unselectid = unselectid;
        this.textdefault = textdefault;
        this.textpress = textpress;
        init(context);
    }

    public ScoreItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ScoreItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this view as root attaches the layout's children directly to it; an id
        // missing from the layout leaves its field null, which is why later methods test each view
        // for null.
        View mView = inflate(context, R.layout.score_item, this);
        boot_layout = (LinearLayout) mView.findViewById(R.id.boot_layout);
        tv = (TextView) mView.findViewById(R.id.tv);
        title_tv = (TextView) mView.findViewById(R.id.title_tv);
        line_left = mView.findViewById(R.id.line_left);
        line_reight = mView.findViewById(R.id.line_reight);
        line_bottom = mView.findViewById(R.id.line_bottom);
        line_top = mView.findViewById(R.id.line_top);
        // Applies the unselected look so every new item starts unselected; isClick is still true
        // here, so the call always takes effect.
        unselected();
    }

    public LinearLayout getBoot_layout() {
        return boot_layout;
    }

    @Override
    public void unselected() {
        try {
            if (isClick) {
                if (tv != null && -1 != unselectid) {// 如果-1则背景色不变
                    tv.setBackgroundResource(unselectid);
                    tv.setTextColor(App.res.getColor(textdefault));
                    if (!TextUtils.isEmpty(unSelectText)) {
                        tv.setText(Html.fromHtml(unSelectText));
                    }
                }
                // All four lines are recoloured here whatever their visibility, unlike in
                // selected.
                if (line_left != null) {
                    line_left.setBackgroundResource(unleftid);
                }
                if (line_reight != null) {
                    line_reight.setBackgroundResource(unreightid);
                }
                if (line_bottom != null) {
                    line_bottom.setBackgroundResource(unbottomid);
                }
                if (line_top != null) {
                    line_top.setBackgroundResource(untopid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selected() {
        try {
            if (isClick) {
                if (tv != null) {
                    // Unlike unselected, there is no -1 test here, so selectid is always applied
                    // as the background.
                    tv.setBackgroundResource(selectid);
                    tv.setTextColor(App.res.getColor(textpress));
                    if (!TextUtils.isEmpty(selectText)) {
                        tv.setText(Html.fromHtml(selectText));
                    }
                }
                // 左、右、下边界线只调整本来就可见的
                if (line_left != null && line_left.getVisibility() == View.VISIBLE) {
                    line_left.setBackgroundResource(leftid);
                }
                if (line_reight != null && line_reight.getVisibility() == View.VISIBLE) {
                    line_reight.setBackgroundResource(reightid);
                }
                if (line_bottom != null && line_bottom.getVisibility() == View.VISIBLE) {
                    line_bottom.setBackgroundResource(bottomid);
                }
                // 上边界线不论是否可见都调整
                if (line_top != null) {
                    line_top.setBackgroundResource(topid);
                }
            }
        } catch (Exception e) {
            // Any exception while recolouring is printed and swallowed, so a look applied only in
            // part can remain.
            e.printStackTrace();
        }
    }

    /**
     * 设置四条边界线的可见性：-1 为 GONE，0 为 INVISIBLE，其它值为 VISIBLE
     *
     * @param left   左边界线
     * @param right  右边界线
     * @param top    上边界线
     * @param bottom 下边界线
     */
    public void showSideBoundary(int left, int right, int top, int bottom) {
        // Example: showSideBoundary(1, -1, 0, 1) shows left and bottom, removes right from the
        // layout and hides top while keeping its space; note the order is left, right, top,
        // bottom. Call this before selected, which skips hidden left, right and bottom lines.
        if (line_left != null) {
            if (-1 == left) {
                line_left.setVisibility(GONE);
            } else if (left == 0) {
                line_left.setVisibility(INVISIBLE);
            } else {
                line_left.setVisibility(VISIBLE);
            }
        }

        if (line_reight != null) {
            if (-1 == right) {
                line_reight.setVisibility(GONE);
            } else if (right == 0) {
                line_reight.setVisibility(INVISIBLE);
            } else {
                line_reight.setVisibility(VISIBLE);
            }
        }

        if (line_top != null) {
            if (-1 == top) {
                line_top.setVisibility(GONE);
            } else if (top == 0) {
                line_top.setVisibility(INVISIBLE);
            } else {
                line_top.setVisibility(VISIBLE);
            }
        }

        if (line_bottom != null) {
            if (-1 == bottom) {
                line_bottom.setVisibility(GONE);
            } else if (bottom == 0) {
                line_bottom.setVisibility(INVISIBLE);
            } else {
                line_bottom.setVisibility(VISIBLE);
            }
        }
    }

    public void setBootLayout(LinearLayout.LayoutParams params) {
        // A null params or a missing layout is ignored.
        if (boot_layout != null && params != null) {
            boot_layout.setLayoutParams(params);
        }
    }

    /**
     * @param defaultlinecolor -1是不改变背景色，作用在 {@link CustomItemView#unselected()}上
     * @param presslinecolor   -1是不改变背景色，作用在 {@link CustomItemView#selected()}上
     */
    public void setLineColors(int defaultlinecolor, int presslinecolor) {
        // Only the ids are stored; nothing is repainted until the next selected or unselected
        // call. Example: setLineColors(-1, R.color.white) keeps the unselected line colours and
        // makes all four selected lines white.
        if (-1 != defaultlinecolor) {
            unleftid = unreightid = unbottomid = untopid = defaultlinecolor;
        }

        if (-1 != presslinecolor) {
            leftid = reightid = bottomid = topid = presslinecolor;
        }
    }

    public TextView getTitleTextView() {
        return title_tv;
    }

    @Override
    public String getText() {
        // Returns the text now shown, including any set from selectText or unSelectText, or ""
        // when the text view is missing.
        return tv != null ? tv.getText().toString() : "";
    }

    public void setClick(boolean isClick) {
        this.isClick = isClick;
    }

    @Override
    public String getTag() {
        // Returns the inner text view's tag as a string, not a tag set on this item, or "" when
        // the text view is missing.
        return tv != null ? tv.getTag().toString() : "";
    }

    public TextView getTextView() {
        return tv;
    }

    public View getLine_left() {
        return line_left;
    }

    public View getLine_reight() {
        return line_reight;
    }

    public View getLine_bottom() {
        return line_bottom;
    }

    public View getLine_top() {
        return line_top;
    }
}
