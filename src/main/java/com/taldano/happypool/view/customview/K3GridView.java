/*
 * GridView that shows a list of K3Item entries as K3TableItem cells through its own BallAdapter.
 * It measures itself tall enough for all rows, so the grid does not scroll internally when placed
 * inside a scrolling parent. Each cell shows the item's text, plus a smaller green bonus line when
 * the bonus is non-zero, and its missing value. Selection is stored in each item's isCheck flag.
 * getView copies checked texts into selectList as cells are bound. Cell clicks go to the
 * registered listener first, and then the adapter refreshes.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.taldano.happypool.R;
import com.taldano.happypool.bean.K3Item;
import com.taldano.happypool.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class K3GridView extends GridView {

    private BallAdapter mAdapter;
    /**
     * Texts of checked items, kept in step by getView. It only changes when cells are bound, so it
     * lags behind isCheck until the adapter redraws.
     */
    public List<String> selectList = new ArrayList<String>();

    public K3GridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public K3GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public K3GridView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(true);
        mAdapter = new BallAdapter();
        setAdapter(mAdapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a very large size makes GridView measure every row. The value is
        // shifted right by 2 because the top two bits of a MeasureSpec hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    /**
     * A null list is ignored; otherwise the adapter copies the entries into its own list and
     * refreshes.
     */
    public void setdate(List<K3Item> sampleNums) {
        mAdapter.setDate(sampleNums);
    }

    /**
     * 设置全不选
     */
    public void resetNotify() {
        mAdapter.resetNotify();
    }

    /**
     * Clears every check without notifying, so cells and selectList stay unchanged until the next
     * refresh.
     */
    public void reset() {
        mAdapter.reset();
    }

    public void clear() {
        mAdapter.clear();
    }

    public BallAdapter getmAdapter() {
        return mAdapter;
    }

    //---------------------------------回调start
    private OnConvertViewClickListner viewClickListner;

    public interface OnConvertViewClickListner {
        void onConvertViewClick(K3Item k3Item, int position);
    }

    public void setOnConvertViewclickListner(OnConvertViewClickListner listner) {
        this.viewClickListner = listner;
    }

    //---------------------------------回调end


    public class BallAdapter extends BaseAdapter {
        /**
         * The adapter's own list, replaced only by copying in setDate and never null. The K3Item
         * objects are shared with the caller, so isCheck changes are visible on both sides.
         */
        private List<K3Item> sampleNums = new ArrayList<K3Item>();

        @Override
        public int getCount() {
            return sampleNums == null ? 0 : sampleNums.size();
        }

        @Override
        public K3Item getItem(int position) {
            // Throws IndexOutOfBoundsException for positions outside the list.
            return sampleNums == null ? null : sampleNums.get(position);
        }

        public void setDate(List<K3Item> sampleNums) {
            if (sampleNums != null) {
                this.sampleNums.clear();
                this.sampleNums.addAll(sampleNums);
                notifyDataSetChanged();
            }
        }

        /**
         * 设置指定位置的选择状态
         *
         * @param position
         * @param select
         */
        public void setNotSelect(int position, boolean select) {
            // Sets isCheck to the given flag (true selects, false clears) and redraws; the
            // position must be within the list.
            sampleNums.get(position).isCheck = select;
            notifyDataSetChanged();
        }

        /**
         * 全不选
         */
        public void resetNotify() {
            for (K3Item item : sampleNums) {
                item.isCheck = false;
            }
            notifyDataSetChanged();
        }

        public void reset() {
            for (K3Item item : sampleNums) {
                item.isCheck = false;
            }
        }

        public void clear() {
            sampleNums.clear();
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                // A new cell is created only when the grid has no recycled view to reuse.
                convertView = new K3TableItem(K3GridView.this.getContext());
            }
            final K3Item k3Item = sampleNums.get(position);
            if (convertView instanceof K3TableItem) {
                K3TableItem item = ((K3TableItem) convertView);

                // 设置绿色字体
                CharSequence content = k3Item.itemText;
                // The text is the item text, a newline, then the bonus line. For example, item "3"
                // with bonus 240 becomes "3\n奖金240元".
                SpannableString spannableString = new SpannableString(content + "\n奖金" + k3Item.bonus + "元");
                // Both spans start at content.length(), so only the bonus line gets the 11 sp size
                // and green colour, while the item text keeps the cell's style.
                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(K3GridView.this.getContext(), 11)),
                        content.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_648c78)),
                        content.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // A bonus of 0 shows only the plain item text, and the spannable built above is
                // not used.
                item.setcontent(k3Item.bonus == 0 ? k3Item.itemText : spannableString, k3Item.missing, position);
                if (k3Item.isCheck) {
                    item.selected();
                    // The contains check stops duplicates when the same cell is bound again.
                    // Entries are keyed by text, so items with equal text share one entry.
                    if (!selectList.contains(sampleNums.get(position).itemText)) {
                        selectList.add(sampleNums.get(position).itemText);
                    }
                } else {
                    item.unselected();
                    if (selectList.contains(sampleNums.get(position).itemText)) {
                        selectList.remove(sampleNums.get(position).itemText);
                    }

                }
            }
            // A new listener is set on every bind so that a recycled view reports the item and
            // position it is showing now.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewClickListner != null) {
                        viewClickListner.onConvertViewClick(k3Item, position);
                    }
                    // Runs after the callback, so any isCheck change made by the listener shows up
                    // immediately.
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}
