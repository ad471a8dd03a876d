/*
 * Binds each match on the betting slip to a row and lets the user pick that match's options in a
 * pop-up dialog. Each row shows the team names and a text summary of the options already chosen,
 * read from the current ticket's scene map under the match issue as the key. Tapping the summary
 * builds the dialog with initDialogview, marks the saved choices with showTicket, then shows it.
 * Confirming calls updateTicket, which writes the grid's selection back to the scene map or drops
 * the match, and then sends message 1 to bHandler. The ticket, marqueeMgv and selectBoxDialog
 * fields are shared between these steps, so initDialogview must run before showTicket.
 */
package com.taldano.happypool.view.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.TicketBean;
import com.taldano.happypool.bean.enumbean.MultitermsMark;
import com.taldano.happypool.view.customview.CTableItem;
import com.taldano.happypool.view.customview.MGridView;
import com.taldano.happypool.view.customview.MyToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 竞彩足球过关投注方式点击投注单适配器
 *
 */
public class JCZQOrderMultitermBetAdapter extends JCBetListAdapter {

	private Context ctx;
	/**
	 * Last ticket looked up by getView, showTicket or updateTicket; each call overwrites it.
	 */
	private TicketBean ticket;
    public static final int SHOW＿SCENES_COUNTS = 20;
    public static final int textsize = 4;
    /**
     * Only one selection dialog is kept; any open one is dismissed before a new one replaces it,
     * and the cancel and confirm buttons close this same instance.
     */
    private Dialog selectBoxDialog;
    /**
     * Grid of the most recently built dialog, set in initDialogview and read by showTicket and the
     * confirm button, so it always refers to the dialog that is open.
     */
    public MGridView marqueeMgv;

    /**
     * bHandler receives message 3 when row 0 is bound and message 1 after a confirm.
     */
    public JCZQOrderMultitermBetAdapter(Context ctx,Handler bHandler) {
		super(ctx);
        this.ctx=ctx;
        this.bHandler=bHandler;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row inflates the layout once and caches its views in a ViewHidler tag.
		if (convertView == null) { // 表示没有可复用的条目
			// 创建条目Item View
			ViewHidler vh = new ViewHidler();
			convertView= View.inflate(ctx, R.layout.jcorder_45_item, null);

			vh.item_gv=(MGridView) convertView.findViewById(R.id.item_gv);
            vh.delate_andLet_tv=(TextView) convertView.findViewById(R.id.delate_andLet_tv);
            vh.vs_titleLayout=(RelativeLayout) convertView.findViewById(R.id.vs_titleLayout);
            vh.zhu=(TextView) convertView.findViewById(R.id.zhu);
            vh.ke=(TextView) convertView.findViewById(R.id.ke);
            vh.select_score=(TextView) convertView.findViewById(R.id.select_score);
            vh.iv_line=(ImageView) convertView.findViewById(R.id.iv_line);
            convertView.setTag(vh);
        } else {
            ((TextView) convertView.findViewById(R.id.select_score)).setText("点击展开比赛投注区");
            ((TextView) convertView.findViewById(R.id.select_score)).setBackgroundResource(R.drawable.jc_cb_false);
            MGridView mv=(MGridView) convertView.findViewById(R.id.item_gv);
            mv.setSelectedItem(new ArrayList<>());
        }
        ViewHidler vh=(ViewHidler) convertView.getTag();
        // The last row's divider is made INVISIBLE rather than GONE, so the row keeps its height.
        if(position==ticketsMB.size()-1){
            invsible(vh.iv_line);
        }else{
            show(vh.iv_line);
        }
        // The grid in the row is always hidden; chosen options appear only as the text summary.
        hide(vh.item_gv);
        show(vh.vs_titleLayout);
        show(vh.select_score);
        ticket=App.order.getTickets(getItem(position));
        MessageBean mBitem=(MessageBean) ticketsMB.get(position);
       // The match issue is turned into a String to act as the key in the ticket's scene map.
       final int issuekey= mBitem.getMatchIssue();
        // Each bind of row 0 copies its stop-selling time into recentlyTime and sends message 3 to
        // the handler.
        if(position==0){
            recentlyTime=mBitem.getStopSellingTime();
            bHandler.sendEmptyMessage(3);
        }
        // Names are cut to their first four characters; a six-character name keeps characters 0 to
        // 3. With no game, a recycled row keeps the text it had.
        if(mBitem.getGame()!=null){
            String h=mBitem.getGame().getHomeTeamName();
            if(h.length()>4){
                h=h.substring(0,4);
            }
            vh.zhu.setText(h);
            String g=mBitem.getGame().getGuestTeamName();
            if(g.length()>4){
                g=g.substring(0,4);
            }
            vh.ke.setText(g);
        }
        if(ticket!=null){

                // A summary is built only when the scene map holds a non-empty list for this
                // issue; otherwise the prompt set above stays.
                if (ticket.getSceneMap().containsKey(String.valueOf(issuekey))) {
                    if(ticket.getSceneMap().get(String.valueOf(issuekey)).size() > 0) {
                        StringBuffer tempStr = new StringBuffer();
                        for (int i = 0; i < ticket.getSceneMap().get(String.valueOf(issuekey)).size(); i++) {
                            String tempS=ticket.getSceneMap().get(String.valueOf(issuekey)).get(i);
                            // Blank tags and tags that MultitermsMark does not know are skipped. A
                            // "，" separator is put before every kept entry whose index is not 0,
                            // so tags at 0 and 1 give "text0，text1".
                            if(!StringUtils.isBlank(tempS)&&MultitermsMark.getBysTag(tempS)!=null){
                                if(i != 0){
                                    tempStr.append("，"+MultitermsMark.getBysTag(tempS).getText());
                                }else {
                                    tempStr.append(MultitermsMark.getBysTag(tempS).getText());
                                }
                            }
                        }
                        // If no tag produced text, the row falls back to the prompt.
                        if(StringUtils.isBlank(tempStr.toString())){
                            tempStr.append("点击展开比赛投注区");
                        }
                        vh.select_score.setText(tempStr.toString());
                    }
                }

            convertView.invalidate();
        }

        // Deleting goes through the inherited delete with the same handler.
        vh.delate_andLet_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(position,bHandler);
            }
        });


        // Any open dialog is closed, then a fresh dialog view is built for this row, the saved
        // choices are marked, and the dialog is shown. It cannot be dismissed by touching outside
        // it.
        vh.select_score.setOnClickListener(new View.OnClickListener() {
            View tempvs;
            @Override
            public void onClick(View v) {
                if(selectBoxDialog != null && selectBoxDialog.isShowing()){
                    selectBoxDialog.dismiss();
                }
                MessageBean imb=(MessageBean) getItem(position);
                tempvs = initDialogview(position,View.inflate(ctx, R.layout.jc_marquee_dialog, null),imb);
                // An item missing for this position shows an odds-failure toast and opens no
                // dialog.
                if(imb == null || tempvs == null){
                    MyToast.showToast(ctx,"赔率获取失败!");
                    return;
                }
                // Must follow initDialogview, which sets marqueeMgv to the new grid.
                showTicket(position, imb, marqueeMgv);
                selectBoxDialog=new Dialog(ctx,R.style.dialog_theme);
                selectBoxDialog.setContentView(tempvs);
                selectBoxDialog.setCanceledOnTouchOutside(false);
                selectBoxDialog.show();
            }
        });
		return convertView;
	}



    /**
     * 根据缓存投注状态初始化投注界面
     *
     * @param position
     * @param mvGroup
     */
    public void showTicket(int position, Object imb, MGridView... mvGroup) {
        // The ticket is looked up again and used without a null check, so it must exist. Each grid
        // tag found in the saved list for this issue is added to that grid's selected set, and
        // then the grid is refreshed.
        ticket = App.order.getTickets(getItem(position));
        MessageBean mMessageBean=(MessageBean) imb;
        if (ticket.getSceneMap().containsKey(String.valueOf(mMessageBean.getMatchIssue()))) {
            List<String> selectedBalls = ticket.getSceneMap().get(String.valueOf(mMessageBean.getMatchIssue()));
            if (selectedBalls != null&&selectedBalls.size()>0) {
                for (MGridView mGridView : mvGroup) {
                    // Grids whose selected set is null or that have no tags are only refreshed.
                    if (mGridView.getSelectedBalls()!=null&& mGridView.getSampleNums().size()>0){
                        for(String tags: mGridView.getSampleNums()){
                            if (selectedBalls.contains(tags)) {//缓存中包含当前播放选项
                                mGridView.getSelectedBalls().add(tags);
                            }
                        }
                    }
                    mGridView.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * 更新投注单
     *
     * @param position
     * @param mMessageBean
     */
    public void updateTicket(int position, Object mMessageBean, MGridView... mvGroup) {
        // Selected tags from all the given grids are merged into one new list. A non-empty list
        // replaces the saved entry for the issue. An empty list removes an existing entry and
        // deletes the row. If the list is empty and there is no entry, nothing changes.
        List<String> selectedBalls = new ArrayList<String>();
        // The ticket is looked up from the bean itself, not from getItem(position).
        ticket = App.order.getTickets(mMessageBean);
        for (MGridView mGridView : mvGroup) {
            if (mGridView.getSelectedBalls() != null && mGridView.getSelectedBalls().size() > 0) {
               selectedBalls.addAll(mGridView.getSelectedBalls());
            }
        }
        MessageBean mitemMB=(MessageBean) mMessageBean;
        if (selectedBalls.size() > 0) {
            ticket.getSceneMap().put(String.valueOf(mitemMB.getMatchIssue()), selectedBalls);
        } else if (ticket.getSceneMap().containsKey(String.valueOf(mitemMB.getMatchIssue()))) {
            //更新缓存对应的彩票
           ticket.getSceneMap().remove(String.valueOf(mitemMB.getMatchIssue()));
            delete(position,bHandler);
        }
    }

    /**
     * 受注投注界面
     * @param position
     * @param v
     * @param imb
     * @return
     */
    public View initDialogview(final int position,View v, Object imb) {
        // With a null bean the view is returned as it came, with no grid content and no button
        // listeners.
        if(imb!=null) {
            marqueeMgv = (MGridView) v.findViewById(R.id.marquee_gv);
            MessageBean mMessageBean=(MessageBean) imb;
            if(mMessageBean.getGame()!=null){
                String h=mMessageBean.getGame().getHomeTeamName();
                if(h.length()>4){
                    h=h.substring(0,4);
                }
                ((TextView) v.findViewById(R.id.zhu)).setText(h);
                String g=mMessageBean.getGame().getGuestTeamName();
                if(g.length()>4){
                    g=g.substring(0,4);
                }
                ((TextView) v.findViewById(R.id.ke)).setText(g);
            }
            List<View> customItems=new ArrayList<View>();
            List<String> simplList=new ArrayList<String>();
            // The lottery id picks the layout: 727 gives four columns and 728 gives three. Any
            // other id adds no cells.
            switch (App.order.getLotteryId()){
                case 727:
                    marqueeMgv.setNumColumns(4);
                    if (mMessageBean.getOptionsBonus() != null && mMessageBean.getOptionsBonus().size() > 0) {
                        List<Double> tempOpbList=mMessageBean.getOptionsBonus();
                        for (int i = 0; i < tempOpbList.size(); i++) {
                            CTableItem mCTableItem = new CTableItem(ctx, R.color.red_d72d16,R.color.white_6f);
                            mCTableItem.setLineColors(R.color.gray_e9e9e9,R.color.white_6f);
                            // The border pattern depends on the index in the four-column grid.
                            // Cells 0 to 2 get one pattern, cell 3 (the end of the first row)
                            // another, cell 7 (the end of the second row) all 1s, and the other
                            // cells from 4 up a fourth pattern.
                            if(i>=3){
                                if(i==3) {
                                    mCTableItem.showSideBoundary(1, 1, 1, -1);
                                }else if(i==7){
                                    mCTableItem.showSideBoundary(1, 1, 1, 1);
                                }else{
                                    mCTableItem.showSideBoundary(1, -1, 1, 1);
                                }
                            }else{
                                mCTableItem.showSideBoundary(1, -1, 1, -1);
                            }
                            // Odds go in as String.valueOf of the double, so 1.5 shows as "1.5".
                            // Case 728 formats with "0.00" and would show "1.50".
                            mCTableItem.selectText = getOptionHtmlText(true,i, String.valueOf(tempOpbList.get(i)),JCPL727ListAdapter.textStrs);
                            mCTableItem.unSelectText = getOptionHtmlText(false,i, String.valueOf(tempOpbList.get(i)),JCPL727ListAdapter.textStrs);
                            mCTableItem.getTextView().setText(Html.fromHtml(getOptionHtmlText(false,i, String.valueOf(tempOpbList.get(i)),JCPL727ListAdapter.textStrs)));
                            mCTableItem.setClick(true);

                            //增加变量动态赋值
                            if(JCPL45DcListAdapter.tags.length>i){
                                simplList.add(JCPL45DcListAdapter.tags[i]);
                            }
                            customItems.add(mCTableItem);
                        }
                    }
                    break;
                case 728:
                    marqueeMgv.setNumColumns(3);
                    if (mMessageBean.getOptionsBonus() != null && mMessageBean.getOptionsBonus().size() > 0) {
                        List<Double> tempOpbList=mMessageBean.getOptionsBonus();
                        for (int i = 0; i < tempOpbList.size(); i++) {
                            CTableItem mCTableItem = new CTableItem(ctx, R.color.red_d72d16,R.color.white_6f);
                            mCTableItem.setLineColors(R.color.gray_e9e9e9,R.color.white_6f);
                            // In the three-column grid, cells 2 and 5 end a row, cells 6 and up
                            // form the last row, and cell 8 is its final corner.
                            if(i==2|| i==5){
                                mCTableItem.showSideBoundary(1, 1, 1, -1);
                            }else{
                                if(i>=6){
                                    if(i==8) {
                                        mCTableItem.showSideBoundary(1, 1, 1, 1);
                                    }else {
                                        mCTableItem.showSideBoundary(1, -1, 1, 1);
                                    }
                                }else{
                                    mCTableItem.showSideBoundary(1, -1, 1, -1);
                                }
                            }
                            mCTableItem.selectText = getOptionHtmlText(true,i, String.valueOf(new DecimalFormat("0.00").format(tempOpbList.get(i))),JCPL728ListAdapter.textStrs);
                            mCTableItem.unSelectText = getOptionHtmlText(false,i, String.valueOf(new DecimalFormat("0.00").format(tempOpbList.get(i))),JCPL728ListAdapter.textStrs);
                            mCTableItem.getTextView().setText(Html.fromHtml(getOptionHtmlText(false,i, String.valueOf(new DecimalFormat("0.00").format(tempOpbList.get(i))),JCPL728ListAdapter.textStrs)));
                            mCTableItem.setClick(true);
                            //增加变量动态赋值
                            if(JCPL48DcListAdapter.tags.length>i){
                                simplList.add(JCPL48DcListAdapter.tags[i]);
                            }
                            customItems.add(mCTableItem);
                        }
                    }
                    break;
            }

            // The grid is initialised only when every cell has a matching tag.
            if(simplList.size()==customItems.size()) {
                marqueeMgv.simpleInit(simplList,customItems);
                marqueeMgv.notifyDataSetChanged();
            }
            // Cancel only closes the dialog; the ticket is left unchanged.
            v.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectBoxDialog != null && selectBoxDialog.isShowing()) {
                        selectBoxDialog.dismiss();
                    }
                }
            });
            // Confirm sets the order's increment-pass flag, writes the selection to the ticket,
            // rebinds the list so the summary updates, sends message 1, and closes the dialog.
            v.findViewById(R.id.affirm_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    App.order.setIncrementPassList(true);
                    updateTicket(position, imb, marqueeMgv);
                    notifyDataSetChanged();
                    bHandler.sendEmptyMessage(1);
                    if (selectBoxDialog != null && selectBoxDialog.isShowing()) {
                        selectBoxDialog.dismiss();
                    }
                }
            });
        }
        return v;
    }


    private Handler bHandler;
    
    /**
     * 投注数据适配器ViewHidler内部类
     * 
     *
     */
    class ViewHidler{
        /**
         * Cached child views of one row, set once when the row is inflated.
         */
        TextView delate_andLet_tv;
        MGridView item_gv;
        RelativeLayout vs_titleLayout;
        TextView zhu;
        TextView ke;
        TextView select_score;
        ImageView iv_line;
    }

    /**
     * Fills the NAME and SP placeholders of a string resource, using the selected or unselected
     * template. The name is textStrs[i], or "--" when i is out of range; for example, i = 5 with
     * three names gives "--". Blank odds also become "--".
     */
    public static String getOptionHtmlText(boolean isSelect,int i,String sp, String[] textStrs) {
        String name = "--";
        if (textStrs.length > i) {
            name = textStrs[i];
        }
        if (StringUtils.isBlank(sp)) {
            sp = "--";
        }
        if(isSelect){
          return  StringUtils.replaceEach(App.res.getString(R.string.jc45text_selectText_style), new String[]{"NAME", "SP"}, new String[]{name, sp});
        }else{
           return  StringUtils.replaceEach(App.res.getString(R.string.jc45text_style), new String[]{"NAME", "SP"}, new String[]{name, sp});
        }
    }

    /**
     * 隐藏
     * @param view
     */
    public void hide(View view){
        setVisibility(view,View.GONE);
    }
    /**
     * 不可见但占位
     * @param view
     */
    public void invsible(View view){
        setVisibility(view,View.INVISIBLE);
    }

    /**
     * 显示
     * @param view
     */
    public void show(View view){
        setVisibility(view,View.VISIBLE);
    }

    /**
     * The view is changed only when its current visibility differs from the requested one.
     */
    public void setVisibility(View view,int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);}
    }

}
