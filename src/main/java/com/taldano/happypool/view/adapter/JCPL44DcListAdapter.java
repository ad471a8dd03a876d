/*
 * Builds each child row of an expandable match list, showing league, match number, cutoff time,
 * both teams, a handicap cell and up to three toggleable odds cells. Selections live in the shared
 * TicketBean. Its scene map keys a game number, as a string, to the list of chosen option values,
 * and its select-object list holds the matching beans. getChildView rebuilds a row's grid from the
 * scene map on each bind, and the grid's action-up listener writes changes back, capping the map
 * at 15 games and posting message 0 to the handler. Static helpers fill resource HTML templates by
 * token replacement.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.DCMessBean;
import com.taldano.happypool.bean.TicketBean;
import com.taldano.happypool.view.customview.CTableItem;
import com.taldano.happypool.view.customview.CheckBoxGroup;
import com.taldano.happypool.view.customview.JCListView;
import com.taldano.happypool.view.customview.MGridView;
import com.taldano.happypool.view.customview.MyToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class JCPL44DcListAdapter extends DCListAdapter {
    /**
     * Labels for the three odds cells, indexed by option position; getOptionHtmlText and each
     * cell's selected text read from it, so an index above 2 throws.
     */
    static String[] textStrs = { "胜", "平","负"};
    protected Map<String, List<String>> lotteryTag = new HashMap<String, List<String>>();

	/**
	 * Overwritten on every bind; the listeners below capture rowHolder and re-read the bean by
	 * position because these fields change when the next row is bound.
	 */
	JCPL44DcListAdapter.ChildHolder cholder = null;
	DCMessBean itemMB = null;
	public MGridView[] mgv = new MGridView[3];// 可以做成一个list对象数组，放到holder中
	public CheckBoxGroup[] cbgp = new CheckBoxGroup[3];

    protected LayoutInflater inflater;
    protected TicketBean ticket;
    protected Context ctx;
    protected JCListView listView;
    protected Handler mHandler;

    protected int CHILD_SALESTYPE;


    public JCPL44DcListAdapter(Context context, List<Object> groupArray, JCListView listView,Handler mHandler, TicketBean ticket) {
        super(context, groupArray, listView);

		// Fields are set only when both ticket and groupArray are non-null; otherwise inflater,
		// ticket and mHandler stay null and getChildView fails on them.
		boolean canUse = false;// 初始化创建判断，不能用则不创建
		if (ticket != null && groupArray != null) {
			canUse = true;
		}
		if (canUse) {
			this.inflater = LayoutInflater.from(context);
			this.listView = listView;
			this.mHandler = mHandler;
			this.ticket = ticket;
			this.ctx = context;
			this.CHILD_SALESTYPE = ticket.getLotteryId();
		}
    }


	/**
	 * 获取子 View，注意复用
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		// New rows inflate the layout and keep a holder as the tag; recycled rows first get an
		// empty grid selection so choices from the match they showed before do not carry over.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.jc_choose45_itemview, parent, false);
			cholder = new JCPL44DcListAdapter.ChildHolder(convertView);
			convertView.setTag(cholder);
		} else {
			MGridView mv = (MGridView) convertView.findViewById(R.id.item_gv);
			mv.setSelectedItem(new ArrayList<String>());
			mv.notifyDataSetChanged();
		}

		cholder = (JCPL44DcListAdapter.ChildHolder) convertView.getTag();
		itemMB = (DCMessBean) getChild(groupPosition, childPosition);

		String sn = itemMB.getLeagueName();
		String stm = itemMB.getGameTime();

		// Keeps the part after the first space, then drops the last three characters, so "…
		// 20:30:00" becomes "20:30" and then "20:30 截止"; strings of three characters or fewer are
		// left whole.
		if (stm.contains(" ")) {
			stm = stm.split(" ")[1];
		}
		if (!StringUtils.isBlank(stm) && stm.length() > 3) {
			stm = (String) stm.subSequence(0, stm.length() - 3);
		}
		stm = stm + " 截止";
		String.valueOf(itemMB.getGameNo());
		// Pads the game number to three digits, e.g. 7 gives "007"; the unpadded number is what
		// keys the scene map.
		String ln = new DecimalFormat("000").format(itemMB.getGameNo());
		int issuekey = itemMB.getGameNo();
        // The league colour is stored without '#', so "FF0000" is parsed as "#FF0000", and only
        // when isLeagueColor accepts it.
        if (isLeagueColor(itemMB.getLeagueColor())) {
            String RGBStr = "#" + itemMB.getLeagueColor();//FF0000
            Color c = new Color();
            cholder.name.setBackgroundColor(Color.parseColor(RGBStr));
        }

        List<View> customItems = new ArrayList<View>();

        // First grid cell is a non-clickable handicap display coloured by getHandText.
        CTableItem mCTableItem = new CTableItem(ctx, R.color.gray_f0f0f0, R.color.gray_f0f0f0);
        mCTableItem.setLineColors(R.color.gray_e9e9e9, R.color.gray_e9e9e9);
        mCTableItem.showSideBoundary(1,-1,1,1);
        mCTableItem.setClick(false);
        mCTableItem.getTextView().setText(Html.fromHtml(getHandText(String.valueOf(itemMB.getHand()))));
        customItems.add(mCTableItem);

        // One clickable cell per comma-separated odds value; "1.5,3.2,4.0" gives three cells
        // pairing textStrs[0..2] with those odds, and only the third draws a full right boundary.
        if(!StringUtils.isBlank(itemMB.getNowSp())){

            String[] spStr = itemMB.getNowSp().split(",");
            for(int i=0;i<spStr.length;i++){
                CTableItem mCTableItem1 = new CTableItem(ctx, R.color.red_d72d16, R.color.white_6f);
                mCTableItem1.setLineColors(R.color.gray_e9e9e9, R.color.white_6f);
                if(i==2){
                    mCTableItem1.showSideBoundary(1,1,1,1);
                }else{
                    mCTableItem1.showSideBoundary(1,-1,1,1);
                }
                mCTableItem1.selectText = textStrs[i]+"  "+spStr[i];
                mCTableItem1.unSelectText = getOptionHtmlText(false, i, spStr[i]);
                mCTableItem1.getTextView().setText(
                        Html.fromHtml(getOptionHtmlText(false, i, spStr[i])));
                mCTableItem1.setClick(true);
                customItems.add(mCTableItem1);
            }

        }


        // The value list lines up with the cells: "" for the handicap cell, then "3", "1", "0" for
        // the odds cells; these values are what the scene map stores.
        cholder.item_gv.simpleInit(Arrays.asList("","3","1", "0"), customItems);

		String h = itemMB.getHostTeam();
		// Names longer than four characters are cut to their first three, so a five-character name
		// shows three characters while a four-character name stays whole.
		if (h.length() > 4) {
			h =  h.substring(0, 3);
		}
		String g = itemMB.getGuestTeam();
		if (g.length() > 4) {
			g =g.substring(0, 3);
		}
        cholder.zhu.setText(h);
        cholder.ke.setText(g);



		if (!StringUtils.isBlank(sn)) {
			if (sn.length() > textsize) {
				sn = sn.substring(0, textsize);
			}

			cholder.name.setText(sn);
		}

		if (!StringUtils.isBlank(ln)) {
			cholder.session.setText(ln);
		}
		if (!StringUtils.isBlank(stm)) {
			cholder.time.setText(stm);
		}

		// Hides the divider under the last child of a group.
		if (childPosition == getChildrenCount(groupPosition) - 1) {
			hide(cholder.iv_line);
		} else {
			show(cholder.iv_line);
		}

		// Restores this game's stored values into the grid, adding each once; with no entry the
		// grid is cleared and the bean leaves the select list, keeping ticket and row in step.
		if (ticket.getSceneMap().containsKey(String.valueOf(issuekey))
				&& ticket.getSceneMap().get(String.valueOf(issuekey)).size() > 0) {
			for (int i = 0; i < ticket.getSceneMap().get(String.valueOf(String.valueOf(issuekey))).size(); i++) {
				if (-1 == cholder.item_gv.getSelectedBalls().indexOf(
						ticket.getSceneMap().get(String.valueOf(issuekey)).get(i))) {
					cholder.item_gv.getSelectedBalls()
							.add(ticket.getSceneMap().get(String.valueOf(issuekey)).get(i));
				}

			}
		} else {
			cholder.item_gv.clear();
			if(ticket.getSelectObject()!=null){
				if (-1 != ticket.getSelectObject().indexOf(itemMB)) {
					ticket.getSelectObject().remove(itemMB);
				}
			}

		}

		final JCPL44DcListAdapter.ChildHolder rowHolder = cholder;
		// The refresh is posted so it runs after this bind returns, using the captured holder
		// rather than the shared field.
		mHandler.post(new Runnable() {
			@Override
			public void run() {

				rowHolder.item_gv.notifyDataSetChanged();
			}
		});

		cholder.item_gv.setActionUpListener(new MGridView.ActionUpListener() {

			@Override
			public void onActionUp(List<String> selectedBalls) {

				// Re-reads the bean by position on each touch release, since itemMB may by then
				// belong to another row.
				DCMessBean itemMB = (DCMessBean) getChild(groupPosition, childPosition);
				App.order.setWareIssue(itemMB.getWareNo());

				// An empty selection removes the game from both the scene map and the select list.
				if(selectedBalls == null || selectedBalls.size() <=0){
					if (ticket.getSceneMap().containsKey(String.valueOf(itemMB.getGameNo()))) {
						ticket.getSceneMap().remove(String.valueOf(itemMB.getGameNo()));
					}
					if(ticket.getSelectObject()!=null){
						if (-1 != ticket.getSelectObject().indexOf(itemMB)) {
							ticket.getSelectObject().remove(itemMB);
						}
					}

				}
				else
				{
					// Checked before storing: with 15 games held, a new one makes 16, which the
					// inner check reverts through removeObject, an emptied grid selection and the
					// limit toast before returning. With more than 15 held, the touch is reverted
					// without storing.
					if (15 >= ticket.getSceneMap().size()) {
						if (-1 == ticket.getSelectObject().indexOf(itemMB)) {
							ticket.getSelectObject().add(itemMB);
						}
						ticket.getSceneMap().put(String.valueOf(itemMB.getGameNo()), selectedBalls);
						mHandler.sendEmptyMessage(0);

						if (ticket.getSceneMap().size() > 15) {
							ticket.removeObject(itemMB);
							selectedBalls.clear();
							rowHolder.item_gv.notifyDataSetChanged();
							MyToast.showToast(ctx, "允许选择场数最多为15场!");
							return;
						}

					} else {
						ticket.removeObject(itemMB);
						selectedBalls.clear();
						rowHolder.item_gv.notifyDataSetChanged();
					}

				}

				// When the map holds 15 or fewer, the handler gets message 0 again; otherwise this
				// game is dropped from the map and select list and the limit toast is shown.
				if (15 >= ticket.getSceneMap().size()) {
					mHandler.sendEmptyMessage(0);
				}else{
					if (ticket.getSceneMap().containsKey(String.valueOf(itemMB.getGameNo()))) {
						ticket.getSceneMap().remove(String.valueOf(itemMB.getGameNo()));
					}
					if(ticket.getSelectObject()!=null){
						if (-1 != ticket.getSelectObject().indexOf(itemMB)) {
							ticket.getSelectObject().remove(itemMB);
						}
					}
					MyToast.showToast(ctx, "允许选择场数最多为15场!");
				}
			}
		});

		// Analysis link is hidden when the match id is 0.
		if (itemMB.getMatchId() == 0) {
			invsible(cholder.analyze_tv);
		} else {
			show(cholder.analyze_tv);
		}

		// Forwards the row's bean to monBtnOnClickListener only when both are non-null.
		cholder.analyze_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DCMessBean itemMB = (DCMessBean) getChild(groupPosition, childPosition);
				if (monBtnOnClickListener != null && itemMB  != null) {
					monBtnOnClickListener.onClick(v, itemMB);
				}

			}
		});

		return convertView;
	}


    /**
     * After the superclass call, a null ticket leaves this adapter's current ticket in place.
     */
    @Override
    public void upinitTicket(TicketBean ticket) {
        super.upinitTicket(ticket);
        if (ticket != null) {
            this.ticket = ticket;
        }
    }

    /**
     * Fills NAME and SP tokens of the resource template, replacing blank values with "--".
     */
    public static String getPKName(String name, String sp) {
        if (StringUtils.isBlank(name)) {
            name = "--";
        }
        if (StringUtils.isBlank(sp)) {
            sp = "--";
        }
        return StringUtils.replaceEach(App.res.getString(R.string.jc_72item_text_style),
                new String[] { "NAME", "SP" }, new String[] { name, sp });
    }

    /**
     * Chooses the style by text: anything ending in "0" (so "0" or "-10") is black, otherwise a
     * leading "-" is green and the rest red; exceptions are printed and swallowed.
     */
    public static void setConcedePointsText(TextView tv, String target) {
        try {
            String targetValue = String.valueOf(target);
            String text;
            if (tv != null && !StringUtils.isBlank(targetValue)) {
                if (targetValue.endsWith("0")) {
                    text = StringUtils.replaceEach(
                            App.res.getString(R.string.jc_concede_points_style_black), new String[] { "VALUE" },
                            new String[] { targetValue });
                } else if (targetValue.startsWith("-")) {
                    text = StringUtils.replaceEach(
                            App.res.getString(R.string.jc_concede_points_style_green), new String[] { "VALUE" },
                            new String[] { targetValue });

                } else {
                    text = StringUtils.replaceEach(App.res.getString(R.string.jc_concede_points_style_red),
                            new String[] { "VALUE" }, new String[] { targetValue });
                }

                tv.setText(Html.fromHtml(text));
                tv.postInvalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the style by numeric value, so "-0.5" is green, "1" red and "0.0" black; a
     * non-numeric value throws NumberFormatException out to getChildView.
     */
    public String getHandText(String target) {
        String text;
        double targetF = Double.parseDouble(target);
        if (targetF == 0) {
            text = StringUtils.replaceEach(App.res.getString(R.string.jc_concede_points_style_black),
                    new String[] { "VALUE" }, new String[] { target });
        } else if (targetF > 0) {
            text = StringUtils.replaceEach(App.res.getString(R.string.jc_concede_points_style_red),
                    new String[] { "VALUE" }, new String[] { target });
        } else {
            text = StringUtils.replaceEach(App.res.getString(R.string.jc_concede_points_style_green),
                    new String[] { "VALUE" }, new String[] { target });
        }

        return text;
    }

    /**
     * Picks the selected or unselected template and fills NAME from textStrs[i] and SP, with "--"
     * for a blank odds value.
     */
    public static String getOptionHtmlText(boolean isSelect, int i, String sp) {
        if (StringUtils.isBlank(sp)) {
            sp = "--";
        }
        return isSelect ? StringUtils.replaceEach(App.res.getString(R.string.jc45text_selectText_style), new String[] {
                "NAME", "SP" }, new String[] { textStrs[i], sp }) : StringUtils.replaceEach(
                App.res.getString(R.string.jc45text_style), new String[] { "NAME", "SP" }, new String[] { textStrs[i],
                        sp });
    }

	/**
	 * Looks up all row views once per inflated row so recycled rows skip findViewById; the grid's
	 * min and max counts are set to 0 here.
	 */
	class ChildHolder {
		public ChildHolder(View v) {
			home_layout = (LinearLayout) v
					.findViewById(R.id.home_layout);
			item_gv = (MGridView) v.findViewById(R.id.item_gv);
			item_gv.setMiniNum(0);
			item_gv.setMaxNum(0);
			name = (TextView) v.findViewById(R.id.name);
			session = (TextView) v.findViewById(R.id.session);
			time = (TextView) v.findViewById(R.id.time);
			zhu = (TextView) v.findViewById(R.id.zhu);
			ke = (TextView) v.findViewById(R.id.ke);
			iv_line = (ImageView) v.findViewById(R.id.iv_line);
			analyze_tv = (TextView) v.findViewById(R.id.analyze_tv);
			xa = (TextView) v.findViewById(R.id.xa);
			xb = (TextView) v.findViewById(R.id.xb);
			xc = (TextView) v.findViewById(R.id.xc);


			item_item_layout =(LinearLayout)v.findViewById(R.id.item_item_layout);
		}


		LinearLayout home_layout,item_item_layout;
		MGridView item_gv;
		TextView name, session, time, zhu, ke,  xa, xb,
				xc,  analyze_tv;
		TextView title;
		ImageView iv_line;
	}

}
