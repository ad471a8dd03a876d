/*
 * Binds a list of BallTicketBean entries into list rows: every row but the last shows one ticket's
 * numbers, count and price, and the last row shows only an agreement notice. getView reuses
 * recycled rows through a ViewHolder stored as the view's tag, then hands each row to
 * setFeedItemView. That method picks an HTML string template by the entry's lottery type, fills
 * its placeholders with StringUtils.replaceEach and renders it with Html.fromHtml. Each row gets
 * its own click listeners, which forward the row's bean (or nothing, for the notice row) to
 * callbacks the host registers through the three setters.
 */
package com.taldano.happypool.view.play.ballplay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.view.play.ballplay.bean.BallTicketBean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

@SuppressLint("ResourceAsColor")
public class BallAdapter extends BaseAdapter {
    /**
     * Backing list, held by reference. Every element is cast to BallTicketBean, and its last
     * element stands for the agreement row whatever it holds.
     */
    private List<?> mList;
    private LayoutInflater inflater;
    /**
     * Layout inflated for each new row; it must contain every id that ViewHolder looks up.
     */
    private int resoureId;
    /**
     * The four templates are static, so each new adapter overwrites the values seen by all
     * instances. They are HTML strings whose uppercase placeholders are replaced at bind time.
     */
    private static String sDltBallStyle;
    private static String sPLBallStyle;
    private static String sTicketStyle;
    private static String sRedMeStyle;

    public BallAdapter(Context context, int resourceId, List<?> list) {
        resoureId = resourceId;
        sDltBallStyle = context.getString(R.string.ball_dlt_style);
        sPLBallStyle = context.getString(R.string.ball_pl_style);
        sTicketStyle = context.getString(R.string.ball_ticket_style);
        sRedMeStyle = context.getString(R.string.ball_red_me_style);

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A fresh view gets a new ViewHolder, which tags itself onto the view; a recycled view gets
     * its holder back from that tag. A recycled view keeps whatever state its last row left, so
     * setFeedItemView resets visibility and listeners on every call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BallTicketBean feed = (BallTicketBean) getItem(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(resoureId, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        setFeedItemView(feed, viewHolder, position);

        return convertView;
    }

    @SuppressWarnings("deprecation")
    private void setFeedItemView(BallTicketBean feed, ViewHolder viewHolder,
                                 int position) {
        // The last position marks the agreement row. With four entries, positions 0 to 2 are
        // tickets and position 3 is the notice.
        if (mList.size() == position + 1) {
            // 最后一行只显示协议说明
            viewHolder.ticket.setVisibility(View.GONE);
            viewHolder.icon.setVisibility(View.GONE);
            viewHolder.delete.setVisibility(View.GONE);
            viewHolder.line.setVisibility(View.GONE);
            viewHolder.bottomLine.setVisibility(View.GONE);
            viewHolder.ball.setVisibility(View.GONE);
            viewHolder.redMe.setVisibility(View.VISIBLE);
            // The notice text fills the REDME placeholder of the red-me template. Clicks on it go
            // to the registered red-me callback.
            viewHolder.redMe.setText(Html.fromHtml(StringUtils.replaceEach(
                    sRedMeStyle, new String[]{"REDME"},
                    new String[]{"付款代表您已阅读并同意《电话投注协议》"})));
            viewHolder.redMe.setOnClickListener(new ItemRedMeClickListener());
        } else {
            // Types 58 and 14 use the two-part template, with the red numbers in REDBALL and the
            // blue numbers in BULEBALL. In each branch the price is the ticket count times
            // App.order.getPrice(): for example, 5 tickets at a price of 2 read 5注 and 10元.
            if (feed.getLotteryType() == 58 || feed.getLotteryType() == 14) {
                viewHolder.ball.setText(Html.fromHtml(StringUtils.replaceEach(
                        sDltBallStyle, new String[]{"REDBALL", "BULEBALL"},
                        new String[]{feed.getRedNumber(),
                                feed.getBlueNumber()})));
                viewHolder.ticket.setText(Html.fromHtml(StringUtils.replaceEach(
                        sTicketStyle, new String[]{"ZHU", "YUAN"}, new String[]{
                                feed.getTotalTicketNumber() + "注",
                                feed.getTotalTicketNumber() * App.order.getPrice() + "元"})));
            }
            else if (feed.getLotteryType() == 1) {
                // Type 1 renders the ball string as HTML directly. It prefixes the count with a 直选
                // label and three non-breaking spaces from &nbsp; entities.
                viewHolder.ball.setText(Html.fromHtml(feed.getBallNumber()));
                viewHolder.ticket.setText(Html.fromHtml(StringUtils.replaceEach(
                        sTicketStyle, new String[]{"ZHU", "YUAN"}, new String[]{
                                "直选" + "&nbsp;&nbsp;&nbsp;" + feed.getTotalTicketNumber() + "注 ",
                                feed.getTotalTicketNumber() * App.order.getPrice() + "元"})));
            }
            // 组三样式
            else if (feed.getLotteryType() == 2) {
                // Types 2 and 3 wrap the ball string in the BALL placeholder of the PL template
                // and differ only in the 组三 or 组六 label.
                viewHolder.ball.setText(Html.fromHtml(StringUtils.replaceEach(
                        sPLBallStyle, new String[]{"BALL"}, new String[]{feed.getBallNumber()})));
                viewHolder.ticket.setText(Html.fromHtml(StringUtils.replaceEach(
                        sTicketStyle, new String[]{"ZHU", "YUAN"}, new String[]{
                                "组三" + "&nbsp;&nbsp;&nbsp;" + feed.getTotalTicketNumber() + "注",
                                feed.getTotalTicketNumber() * App.order.getPrice() + "元"})));
            }
            // 组六样式
            else if (feed.getLotteryType() == 3) {
                viewHolder.ball.setText(Html.fromHtml(StringUtils.replaceEach(
                        sPLBallStyle, new String[]{"BALL"}, new String[]{feed.getBallNumber()})));
                viewHolder.ticket.setText(Html.fromHtml(StringUtils.replaceEach(
                        sTicketStyle, new String[]{"ZHU", "YUAN"}, new String[]{
                                "组六" + "&nbsp;&nbsp;&nbsp;" + feed.getTotalTicketNumber() + "注",
                                feed.getTotalTicketNumber() * App.order.getPrice() + "元"})));
            }
            else if (feed.getLotteryType() == 16) {
                // Type 16 shows the ball string as it is, with a plain count and no label.
                viewHolder.ball.setText(Html.fromHtml(feed.getBallNumber()));
                viewHolder.ticket.setText(Html.fromHtml(StringUtils.replaceEach(
                        sTicketStyle, new String[]{"ZHU", "YUAN"}, new String[]{
                                feed.getTotalTicketNumber() + "注 ",
                                feed.getTotalTicketNumber() * App.order.getPrice() + "元"})));
            }

            // Restores every view the agreement branch hides, because this recycled view may last
            // have shown the notice.
            viewHolder.ticket.setVisibility(View.VISIBLE);
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.delete.setVisibility(View.VISIBLE);
            viewHolder.ball.setVisibility(View.VISIBLE);
            // The last ticket row, just above the notice, swaps the dotted ImageView divider for
            // the TextView divider. With four entries, that is position 2.
            if ((position + 2) == mList.size()) {
                viewHolder.line.setVisibility(View.GONE);
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bottomLine.setVisibility(View.GONE);
                viewHolder.line.setVisibility(View.VISIBLE);
            }
            viewHolder.redMe.setVisibility(View.GONE);
            viewHolder.ball.setGravity(Gravity.LEFT);
            viewHolder.delete.setVisibility(View.VISIBLE);
            // New listeners are attached on each bind, so a recycled row reports its current bean
            // rather than the one it was built for.
            viewHolder.listItemchange.setOnClickListener(new ItemCheckClickListener(feed));
            viewHolder.delete.setOnClickListener(new DeleteBtnClickListener(feed));
        }


    }

    /**
     * Each setter replaces any earlier callback. While none is set, the matching click does
     * nothing.
     */
    public void setOnItemDeleteClickListener(
            OnItemDeleteClickListener onItemDeleteClickListener) {
        mOnItemDeleteClickListener = onItemDeleteClickListener;
    }

    public void setOnItemCheckClickListener(
            OnItemCheckClickListener onItemCheckClickListener) {
        mOnItemCheckClickListener = onItemCheckClickListener;
    }

    public void setOnItemRedMeClickListener(
            OnItemRedMeClickListener onItemRedMeClickListener) {
        mOnItemRedMeClickListener = onItemRedMeClickListener;
    }

    private OnItemRedMeClickListener mOnItemRedMeClickListener;

    public interface OnItemRedMeClickListener {
        void onClick();
    }

    private OnItemCheckClickListener mOnItemCheckClickListener;

    public interface OnItemCheckClickListener {
        void onClick(BallTicketBean bean);
    }

    private OnItemDeleteClickListener mOnItemDeleteClickListener;

    public interface OnItemDeleteClickListener {
        void onClick(BallTicketBean bean);
    }

    /**
     * Keeps the bean of the row it was created for and passes it to the check callback on click.
     */
    public class ItemCheckClickListener implements View.OnClickListener {

        BallTicketBean bean;

        public ItemCheckClickListener(BallTicketBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemCheckClickListener != null) {
                mOnItemCheckClickListener.onClick(bean);
            }
        }
    }

    /**
     * Keeps the row's bean and passes it to the delete callback when the delete button is clicked.
     */
    public class DeleteBtnClickListener implements View.OnClickListener {
        BallTicketBean bean;

        public DeleteBtnClickListener(BallTicketBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemDeleteClickListener != null) {
                mOnItemDeleteClickListener.onClick(bean);
            }
        }
    }

    /**
     * Forwards clicks on the agreement row to the red-me callback, which takes no bean.
     */
    public class ItemRedMeClickListener implements View.OnClickListener {
        BallTicketBean bean;

        @Override
        public void onClick(View v) {
            if (mOnItemRedMeClickListener != null) {
                mOnItemRedMeClickListener.onClick();
            }
        }
    }

    /**
     * Caches the row's child views after one pass of findViewById lookups.
     */
    private class ViewHolder {
        TextView ticket;
        ImageButton icon;
        ImageButton delete;
        TextView ball;
        LinearLayout listItem;
        LinearLayout listItemchange;
        ImageView line;
        TextView bottomLine;
        TextView redMe;

        public ViewHolder(View view) {
            listItem = (LinearLayout) view
                    .findViewById(R.id.ll_ticket_list_item);
            listItemchange = (LinearLayout) view
                    .findViewById(R.id.ll_item_change);
            ball = (TextView) view.findViewById(R.id.tv_ball);
            ticket = (TextView) view.findViewById(R.id.tv_ticket);
            delete = (ImageButton) view.findViewById(R.id.ib_delete);
            icon = (ImageButton) view.findViewById(R.id.ib_icon);
            line = (ImageView) view.findViewById(R.id.iv_betsure_dottedline);
            bottomLine = (TextView) view
                    .findViewById(R.id.tv_betsure_dottedline);
            redMe = (TextView) view.findViewById(R.id.tv_red_me);
            // getView reads the holder back from this tag for recycled rows.
            view.setTag(this);
        }
    }

}
