/*
 * Lists the basketball matches on a bet-confirmation screen, building each row from a Match and
 * its Game: team names, a handicap strip, two result labels with odds, and selection colours. The
 * lotteryId string chooses the content: "736" enables the handicap strip for a non-zero
 * TargetValue, and "738" shows under/over labels instead of home/away win labels.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.bean.Game;
import com.taldano.happypool.bean.Match;
import com.taldano.happypool.utils.Handler_String;

import java.util.List;

public class BasketballConfirmAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * Raw list whose items must be Match objects, since getView casts them.
     */
    private List list = null;
    private String lotteryId;
    public static final int CLICK_LEFT = 0;
    public static final int CLICK_MIDDLE = 1;
    public static final int CLICK_RIGHT = 2;

    public BasketballConfirmAdapter(Context context, List list, String lotteryId) {
        this.context = context;
        this.list = list;
        this.lotteryId = lotteryId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so no state carries
        // over between rows.
        View view = View.inflate(context, R.layout.basketball_bet_confirm_item, null);

        Match match = (Match) list.get(position);
        Game game = match.Game;
        // The last row hides its divider line.
        if (position == list.size() - 1) {
            ImageView iv_line = (ImageView) view.findViewById(R.id.iv_line);
            iv_line.setVisibility(View.GONE);
        }

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_delete);

        LinearLayout ll_rang = (LinearLayout) view.findViewById(R.id.ll_rang);
        TextView tv_rang_point = (TextView) view.findViewById(R.id.tv_rang_point);
        // TargetValue and lotteryId must be non-null. A value such as "-3.5" colours the strip
        // green; any value without a minus sign colours it red.
        if (!match.TargetValue.equals("0") && lotteryId.equals("736")) {
            ll_rang.setVisibility(View.VISIBLE);
            tv_rang_point.setText(match.TargetValue);
            TextView tv_rang = (TextView) view.findViewById(R.id.tv_rang);
            if (match.TargetValue.contains("-")) {
                tv_rang_point.setTextColor(context.getResources().getColor(R.color.jc_green));
                tv_rang.setTextColor(context.getResources().getColor(R.color.jc_green));
            } else {
                tv_rang_point.setTextColor(context.getResources().getColor(R.color.title_red));
                tv_rang.setTextColor(context.getResources().getColor(R.color.title_red));
            }
        }

        TextView tv_team_host = (TextView) view.findViewById(R.id.tv_team_host);
        TextView tv_host_result = (TextView) view.findViewById(R.id.tv_host_result);
        TextView tv_guest = (TextView) view.findViewById(R.id.tv_guest);
        TextView tv_guest_result = (TextView) view.findViewById(R.id.tv_guest_result);
        RelativeLayout layout1 = (RelativeLayout) view.findViewById(R.id.rl_host);
        RelativeLayout layout2 = (RelativeLayout) view.findViewById(R.id.rl_guest);
        tv_team_host.setText(Handler_String.subStrLength(game.SortHomeTeamName, 4));
        // OptionsBonus needs at least two entries: index 1 feeds the host label and index 0 the
        // guest label.
        if (match.OptionsBonus != null) {
            if (lotteryId.equals("738")) {
                // For TargetValue "160.5" and an index-1 entry of 1.9, the host label reads
                // 小于160.5 with 1.9 on the next line.
                tv_host_result.setText("小于" + match.TargetValue + "\r\n" + String.valueOf(match.OptionsBonus.get(1)));
                tv_guest_result.setText("大于" + match.TargetValue + "\r\n" + String.valueOf(match.OptionsBonus.get(0)));
            } else {
                tv_host_result.setText("主胜" + String.valueOf(match.OptionsBonus.get(1)));
                tv_guest_result.setText("客胜" + String.valueOf(match.OptionsBonus.get(0)));
            }
        } else {
            // Without OptionsBonus both labels show the failure text instead of odds.
            tv_host_result.setText("获取胜率失败");
            tv_guest_result.setText("获取胜率失败");
        }

        tv_guest.setText(Handler_String.subStrLength(game.SortGuestTeamName, 4));

        // Selected labels get white text on the selected background, unselected ones red text on
        // the unselected background.
        int colorRed = Color.rgb(215, 45, 22);
        int colorWhite = Color.rgb(255, 255, 255);
        if (match.isHostSelected) {
            tv_host_result.setBackgroundResource(R.drawable.shape_basketball_slected);
            tv_host_result.setTextColor(colorWhite);
        } else {
            tv_host_result.setBackgroundResource(R.drawable.shape_basketball_unselected);
            tv_host_result.setTextColor(colorRed);
        }

        if (match.isGuestSelected) {
            tv_guest_result.setBackgroundResource(R.drawable.shape_basketball_slected);
            tv_guest_result.setTextColor(colorWhite);
        } else {
            tv_guest_result.setBackgroundResource(R.drawable.shape_basketball_unselected);
            tv_guest_result.setTextColor(colorRed);
        }
        return view;
    }

}
