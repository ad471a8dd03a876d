/*
 * Renders one row per match of a betting order, and opens a dialog for editing the options picked
 * for that match. Each row shows the home and guest names and a summary of the option tags stored
 * in the match's ticket scene map under the game number. Tapping the summary builds a dialog grid
 * from the match's comma-separated odds and restores the saved tags into it. Confirming writes the
 * grid's selection back to the ticket, and an empty selection removes the row. The shared fields
 * ticket, marqueeMgv and selectBoxDialog are overwritten by each call that sets them, so they
 * always refer to the most recent row or dialog.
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
import com.taldano.happypool.bean.DCMessBean;
import com.taldano.happypool.bean.TicketBean;
import com.taldano.happypool.bean.enumbean.Mark46;
import com.taldano.happypool.bean.enumbean.MultitermsMark;
import com.taldano.happypool.view.customview.CTableItem;
import com.taldano.happypool.view.customview.MGridView;
import com.taldano.happypool.view.customview.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * [竞彩订单中多项玩法的投注列表适配器]
 */
public class JCDCOrderMultitermBetAdapter extends JCBetListAdapter {
	// “选择投注框”中显示的投注项数上限，超过时只显示前一半并以“...”结尾
	public final static int SHOW＿SCENES_COUNTS = 20;
	private static final String TAG = "JCDCOrderMultitermBetAdapter";

	private Context ctx;
	private Handler bHandler;
	/**
	 * Reassigned by getView, showTicket and updateTicket, so after any of them it holds the ticket
	 * of the last item touched, not of a fixed row.
	 */
	private TicketBean ticket;
	/**
	 * Set by initDialogview to the grid of the newest dialog; showTicket and the confirm button
	 * work on whatever grid this points to at that moment.
	 */
	public MGridView marqueeMgv;
	/** 投注框 */
	private Dialog selectBoxDialog;

	/**
	 * The handler receives message 3 when row 0 is bound and message 1 after a dialog selection is
	 * confirmed; it is also passed to delete.
	 */
	public JCDCOrderMultitermBetAdapter(Context context, Handler mHandler) {
		super(context);
		this.ctx = context;
		this.bHandler = mHandler;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A fresh view gets a holder; a recycled view has its summary text, background and grid
		// selection reset, so the previous row's state does not carry over when this match has no
		// saved tags.
		if (convertView == null) {
			ViewHidler vh = new ViewHidler();
			convertView = View.inflate(ctx, R.layout.jcorder_45_item, null);
			vh.item_gv = (MGridView) convertView.findViewById(R.id.item_gv);
			vh.delate_andLet_tv = (TextView) convertView
					.findViewById(R.id.delate_andLet_tv);
			vh.vs_titleLayout = (RelativeLayout) convertView
					.findViewById(R.id.vs_titleLayout);
			vh.zhu = (TextView) convertView.findViewById(R.id.zhu);
			vh.ke = (TextView) convertView.findViewById(R.id.ke);
			vh.select_score = (TextView) convertView
					.findViewById(R.id.select_score);
			vh.iv_line = (ImageView) convertView.findViewById(R.id.iv_line);
			convertView.setTag(vh);

		} else {
			((TextView) convertView.findViewById(R.id.select_score))
					.setText("点击展开比赛投注区");
			((TextView) convertView.findViewById(R.id.select_score))
					.setBackgroundResource(R.drawable.jc_cb_false);
			MGridView mv = (MGridView) convertView.findViewById(R.id.item_gv);
			mv.setSelectedItem(new ArrayList<String>());
		}

		ViewHidler vh = (ViewHidler) convertView.getTag();

		// Only the last row hides its divider, using INVISIBLE so the row keeps its height.
		if (position == ticketsMB.size() - 1) {
			invsible(vh.iv_line);
		} else {
			show(vh.iv_line);
		}

		hide(vh.item_gv);
		show(vh.vs_titleLayout);
		show(vh.select_score);
		ticket = App.order.getTickets(getItem(position));// 获取ticket对象
		DCMessBean dcitem = (DCMessBean) ticketsMB.get(position);
		int issuekey = dcitem.getGameNo();
		// 根据position获取相应的期数、主队、客队
		if (position == 0) {
			recentlyTime = dcitem.getGameTime();
			bHandler.sendEmptyMessage(3);
		}

		String h = dcitem.getHostTeam();
		String g = dcitem.getGuestTeam();

		// Names longer than four characters are cut to their first four; a blank name leaves the
		// TextView's existing text unchanged.
		if (!StringUtils.isBlank(h)) {
			if (h.length() > 4)
				h = h.substring(0, 4);
			vh.zhu.setText(h);
		}
		if (!StringUtils.isBlank(g)) {
			if (g.length() > 4)
				g = g.substring(0, 4);
			vh.ke.setText(g);
		}

		// Builds the summary only when the scene map has a non-empty list for this game number;
		// otherwise the text set earlier stays.
		if (ticket != null) {
			if (ticket.getSceneMap().containsKey(String.valueOf(issuekey))
					&& ticket.getSceneMap().get(String.valueOf(issuekey))
							.size() > 0) {
				String tempStr = "";
				// With more than 20 saved tags only indexes 0 to 9 are converted and "..." is
				// appended; for example 25 tags give 10 texts followed by "...".
				if (ticket.getSceneMap().get(String.valueOf(issuekey)).size() > SHOW＿SCENES_COUNTS) {
					for (int i = 0; i < SHOW＿SCENES_COUNTS / 2; i++) {
						String tempS = ticket.getSceneMap()
								.get(String.valueOf(issuekey)).get(i);
						// Lottery id 46 maps tags through Mark46, every other id through
						// MultitermsMark; blank or unmapped tags are skipped. The two-space
						// separator depends on the index, not on whether text was already added,
						// so a skipped tag at index 0 makes the next text start with two spaces.
						if (46 == App.order.getLotteryId()) {
							if (!StringUtils.isBlank(tempS)
									&& Mark46.getBysTag(tempS) != null) {
								if (i != 0)
									tempStr = tempStr
											+ "  "
											+ Mark46.getBysTag(tempS).getText();
								else
									tempStr = tempStr
											+ Mark46.getBysTag(tempS).getText();
							}
						} else {
							if (!StringUtils.isBlank(tempS)
									&& MultitermsMark.getBysTag(tempS) != null) {
								if (i != 0)
									tempStr = tempStr
											+ "  "
											+ MultitermsMark.getBysTag(tempS)
													.getText();
								else
									tempStr = tempStr
											+ MultitermsMark.getBysTag(tempS)
													.getText();
							}
						}
					}
					tempStr += "...";
				} else {
					for (int i = 0; i < ticket.getSceneMap()
							.get(String.valueOf(issuekey)).size(); i++) {
						String tempS = ticket.getSceneMap()
								.get(String.valueOf(issuekey)).get(i);
						if (46 == App.order.getLotteryId()) {
							if (!StringUtils.isBlank(tempS)
									&& Mark46.getBysTag(tempS) != null) {
								if (i != 0)
									tempStr = tempStr
											+ "  "
											+ Mark46.getBysTag(tempS).getText();
								else
									tempStr = tempStr
											+ Mark46.getBysTag(tempS).getText();
							}
						} else {
							if (!StringUtils.isBlank(tempS)
									&& MultitermsMark.getBysTag(tempS) != null) {
								if (i != 0)
									tempStr = tempStr
											+ "  "
											+ MultitermsMark.getBysTag(tempS)
													.getText();
								else
									tempStr = tempStr
											+ MultitermsMark.getBysTag(tempS)
													.getText();
							}
						}
					}
				}
				// If every tag was skipped, the placeholder prompt is shown instead of an empty
				// label.
				if (StringUtils.isBlank(tempStr)) {
					tempStr = "点击展开比赛投注区";
				}
				vh.select_score.setText(tempStr);
			}
			convertView.invalidate();
		}

		// The listeners capture the position for this binding and are replaced each time the view
		// is rebound.
		vh.delate_andLet_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delete(position, bHandler);
			}
		});

		vh.select_score.setOnClickListener(new View.OnClickListener() {
			private View tempvs;

			@Override
			public void onClick(View v) {
				// Any open dialog is closed before a new one is inflated, because the shared field
				// can track only one.
				if (selectBoxDialog != null && selectBoxDialog.isShowing()) {
					selectBoxDialog.dismiss();
				}
				DCMessBean imb = (DCMessBean) getItem(position);
				tempvs = initDialogview(position,
						View.inflate(ctx, R.layout.jc_marquee_dialog, null),
						imb); // 初始化dialog
				// initDialogview returns the view it was given, so in practice the failure toast
				// appears only when the item is null.
				if (imb != null && tempvs != null) {
					showTicket(position, imb, marqueeMgv);
					selectBoxDialog = new Dialog(ctx, R.style.dialog_theme);
					selectBoxDialog.setContentView(tempvs);
					selectBoxDialog.setCanceledOnTouchOutside(false);
					selectBoxDialog.show();
				} else {
					MyToast.showToast(ctx, "赔率获取失败!");
				}
			}
		});

		return convertView;
	}

	// 将ticket中已选的投注项回显到投注框中
	public void showTicket(final int position, final Object imb,
			MGridView... mvGroup) {
		ticket = App.order.getTickets(getItem(position));// 获取ticket对象
		DCMessBean mDCMessBean = (DCMessBean) imb;

		if (ticket.getSceneMap().containsKey(
				String.valueOf(mDCMessBean.getGameNo()))) {
			List<String> selectedBalls = ticket.getSceneMap().get(
					String.valueOf(mDCMessBean.getGameNo()));
			if (selectedBalls != null && selectedBalls.size() > 0) {
				for (MGridView mGridView : mvGroup) {
					// A grid with no sample tags is skipped but still refreshed.
					if (mGridView.getSelectedBalls() != null
							&& mGridView.getSampleNums().size() > 0) {
						for (String tags : mGridView.getSampleNums()) {
							if (selectedBalls.contains(tags)) {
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
	 * Collects the selected tags of all given grids into one new list. A non-empty list replaces
	 * the entry for the game number. An empty list removes an existing entry and deletes the row
	 * through delete. If there was no entry and nothing is selected, nothing changes.
	 */
	public void updateTicket(final int position, final Object itemMB,
			Handler bHandler, MGridView... mvGroup) {
		List<String> selectedBalls = new ArrayList<String>();
		ticket = App.order.getTickets(itemMB);
		for (MGridView mGridView : mvGroup) {
			if (mGridView.getSelectedBalls() != null
					&& mGridView.getSelectedBalls().size() > 0) {
				selectedBalls.addAll(mGridView.getSelectedBalls());
			}
		}
		DCMessBean mDCMessBean = (DCMessBean) itemMB;
		if (selectedBalls.size() > 0) {
			ticket.getSceneMap().put(String.valueOf(mDCMessBean.getGameNo()),
					selectedBalls);
		} else {
			if (ticket.getSceneMap().containsKey(
					String.valueOf(mDCMessBean.getGameNo()))) {
				ticket.getSceneMap().remove(
						String.valueOf(mDCMessBean.getGameNo()));
				// 当所有都没选时，剔除这个item
				delete(position, bHandler);
			}
		}
	}

	/**
	 * Fills the dialog view for one match: team names, one cell per odds value, and the cancel and
	 * confirm buttons. For an unknown lottery id no cells are built, but the buttons are still
	 * wired.
	 */
	public View initDialogview(final int position, View v, final Object imb) {
		if (imb != null) {
			marqueeMgv = (MGridView) v.findViewById(R.id.marquee_gv);
			DCMessBean mDCMessBean = (DCMessBean) imb;

			String h = mDCMessBean.getHostTeam();
			if (!StringUtils.isBlank(h)) {
				if (h.length() > 4)
					h = h.substring(0, 4);
				((TextView) v.findViewById(R.id.zhu)).setText(h);
			}
			String g = mDCMessBean.getGuestTeam();
			if (!StringUtils.isBlank(g)) {
				if (g.length() > 4)
					g = g.substring(0, 4);
				((TextView) v.findViewById(R.id.ke)).setText(g);
			}

			List<View> customItems = new ArrayList<View>();
			List<String> simplList = new ArrayList<String>();
			// Lottery id 45 uses 4 columns and 48 uses 3; 46 keeps the column count from the
			// layout. Each case splits getNowSp on commas, one cell per value.
			switch (App.order.getLotteryId()) {
			case 45:
				marqueeMgv.setNumColumns(4);
				if (!StringUtils.isBlank(mDCMessBean
						.getNowSp())) {
					String[] spStr = mDCMessBean
							.getNowSp().split(",");
					if (spStr != null && spStr.length > 0) {
						for (int i = 0; i < spStr.length; i++) {
							CTableItem mCTableItem = new CTableItem(ctx,
									R.color.red_d72d16, R.color.white_6f);
							mCTableItem.setLineColors(R.color.gray_e9e9e9,
									R.color.white_6f);
							// The boundary flags are chosen by cell index, so the last cell of
							// each row and of the grid get different edges. For id 45 these are
							// index 3, index 7, and every index above 3.
							if (i >= 3) {
								if (i == 3) {
									mCTableItem
											.showSideBoundary(1, 1, 1, -1);
								} else if (i == 7) {
									mCTableItem
											.showSideBoundary(1, 1, 1, 1);
								} else {
									mCTableItem
											.showSideBoundary(1, -1, 1, 1);
								}
							} else {
								mCTableItem
										.showSideBoundary(1, -1, 1, -1);
							}

							// The selected and unselected texts are kept on the cell so it can
							// switch between them; the unselected form is shown first.
							mCTableItem.selectText = getOptionHtmlText(true, i,
									spStr[i], JCPL45DcListAdapter.textStrs);
							mCTableItem.unSelectText = getOptionHtmlText(false, i,
									spStr[i], JCPL45DcListAdapter.textStrs);
							mCTableItem.getTextView().setText(
									Html.fromHtml(getOptionHtmlText(false, i,
											spStr[i], JCPL45DcListAdapter.textStrs)));
							mCTableItem.setClick(true);// 是否可以被点击;
							// A sample tag is added only while the tag table has an entry for this
							// index. Any odds beyond the table produce a cell without a tag.
							if (JCPL45DcListAdapter.tags.length > i) {
								simplList.add(JCPL45DcListAdapter.tags[i]);
							}
							customItems.add(mCTableItem);
						}
					}
				}
				break;

			case 46:
				if (!StringUtils.isBlank(mDCMessBean
						.getNowSp())) {
					String[] spStr = mDCMessBean
							.getNowSp().split(",");
					if (spStr != null && spStr.length != 0) {
						for (int i = 0; i < spStr.length; i++) {
							CTableItem mCTableItem = new CTableItem(ctx,
									R.color.red_d72d16, R.color.white_6f);
							mCTableItem.setLineColors(R.color.gray_e9e9e9,
									R.color.white_6f);
							// For id 46 only index 3 gets all boundary flags set; every other
							// index gets the same flags.
							if (i == 3) {
								mCTableItem
										.showSideBoundary(1, 1, 1, 1);
							} else {
								mCTableItem
										.showSideBoundary(1, -1, 1, 1);
							}
							mCTableItem.selectText = getOptionHtmlText(true, i,
									spStr[i], JCPL46DcListAdapter.textStrs);

							mCTableItem.unSelectText = getOptionHtmlText(false, i,
									spStr[i], JCPL46DcListAdapter.textStrs);

							mCTableItem.getTextView().setText(
									Html.fromHtml(getOptionHtmlText(false, i,
											spStr[i], JCPL46DcListAdapter.textStrs)));
							mCTableItem.setClick(true);// 是否可以被点击;
							if (JCPL46DcListAdapter.tags.length > i) {
								simplList.add(JCPL46DcListAdapter.tags[i]);
							}
							customItems.add(mCTableItem);
						}
					}
				}
				break;

			case 48:
				marqueeMgv.setNumColumns(3);
				if (!StringUtils.isBlank(mDCMessBean
						.getNowSp())) {
					String[] spStr = mDCMessBean
							.getNowSp().split(",");
					if (spStr != null && spStr.length != 0) {
						for (int i = 0; i < spStr.length; i++) {
							CTableItem mCTableItem = new CTableItem(ctx,
									R.color.red_d72d16, R.color.white_6f);
							mCTableItem.setLineColors(R.color.gray_e9e9e9,
									R.color.white_6f);
							// For id 48, with three columns, indexes 2 and 5 end the first two
							// rows and 8 ends the third; indexes 6 and 7 use the bottom-row flags.
							if (i == 2 || i == 5) {
								mCTableItem.showSideBoundary(1, 1, 1, -1);
							} else if (i >= 6) {
								if (i == 8) {
									mCTableItem.showSideBoundary(1, 1, 1, 1);
								} else {
									mCTableItem.showSideBoundary(1, -1, 1, 1);
								}
							} else {
								mCTableItem
										.showSideBoundary(1, -1, 1, -1);
							}

							mCTableItem.selectText = getOptionHtmlText(true, i,
									spStr[i], JCPL48DcListAdapter.textStrs);
							mCTableItem.unSelectText = getOptionHtmlText(false, i,
									spStr[i], JCPL48DcListAdapter.textStrs);
							mCTableItem.getTextView().setText(
									Html.fromHtml(getOptionHtmlText(false, i,
											spStr[i], JCPL48DcListAdapter.textStrs)));
							mCTableItem.setClick(true);// 是否可以被点击;
							if (JCPL48DcListAdapter.tags.length > i) {
								simplList.add(JCPL48DcListAdapter.tags[i]);
							}
							customItems.add(mCTableItem);
						}

					}
				}
				break;

			default:
				break;
			}
			// The grid is initialised only when every cell has a matching tag. For example, five
			// odds with four tags leaves the grid empty.
			if (simplList.size() == customItems.size()) {
				marqueeMgv.simpleInit(simplList, customItems);
				marqueeMgv.notifyDataSetChanged();
			}

			v.findViewById(R.id.cancel_tv).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							if (selectBoxDialog != null
									&& selectBoxDialog.isShowing()) {
								selectBoxDialog.dismiss();
							}
						}
					});
			v.findViewById(R.id.affirm_tv).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The ticket is updated before notifyDataSetChanged so the rebound
							// rows read the new scene map; message 1 is sent afterwards.
							App.order.setIncrementPassList(true);
							updateTicket(position, imb, bHandler, marqueeMgv);
							notifyDataSetChanged();
							bHandler.sendEmptyMessage(1);

							if (selectBoxDialog != null
									&& selectBoxDialog.isShowing()) {
								selectBoxDialog.dismiss();
							}
						}
					});
		}

		return v;
	}

	/**
	 * Fills the NAME and SP placeholders of one of two string resources, picked by isSelect. An
	 * index beyond textStrs gives the name "--", and a blank odds value gives "--"; for example i
	 * = 5 with three names and sp "2.10" yields "--" and "2.10".
	 */
	public static String getOptionHtmlText(final boolean isSelect, int i,
			String sp, String[] textStrs) {
		String name = "--";
		if (textStrs.length > i) {
			name = textStrs[i];
		}
		if (StringUtils.isBlank(sp)) {
			sp = "--";
		}
		return isSelect ? StringUtils.replaceEach(
				App.res.getString(R.string.jc45text_selectText_style),
				new String[] { "NAME", "SP" }, new String[] { name, sp })
				: StringUtils.replaceEach(
						App.res.getString(R.string.jc45text_style),
						new String[] { "NAME", "SP" }, new String[] { name, sp });
	}

	/**
	 * View holder stored as the row view's tag, so getView looks up child views only when it
	 * inflates a row.
	 */
	class ViewHidler {
		MGridView item_gv;

		TextView delate_andLet_tv;

		RelativeLayout vs_titleLayout;

		TextView zhu;
		TextView ke;

		TextView select_score;

		ImageView iv_line;

	}

	public void hide(View view) {
		this.setVisibility(view, View.GONE);
	}

	public void invsible(View view) {
		this.setVisibility(view, View.INVISIBLE);
	}

	public void show(View view) {
		this.setVisibility(view, View.VISIBLE);
	}

	/**
	 * Calls setVisibility only when the value differs, which avoids needless layout passes during
	 * binding.
	 */
	public void setVisibility(View view, int visibility) {
		if (view.getVisibility() != visibility)
			view.setVisibility(visibility);
	}

}
