/*
 * Robolectric tests of the store-order detail screen, built on OrderHarness helpers. Each test
 * starts the app, places an order, opens its detail from the records, drives one feature and waits
 * for the asynchronous results. The detail field links the private helpers: open sets it and
 * bottom and confirm read it, so open must run first. A later open replaces it.
 */
package com.taldano.happypool.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.view.fragment.betdetail.BetContentDetailFragment;
import com.taldano.happypool.view.fragment.betdetail.BetTicketDetailFragment;
import com.taldano.happypool.view.fragment.betdetails.BetO2ODetailFragment;
import com.taldano.happypool.view.imgupload.ImgGalleryFragment;
import com.taldano.happypool.view.imgupload.MakePhotoFragment;

import java.util.Arrays;

import com.taldano.happypool.utils.DES;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Store (O2O) order detail: printed by the store, pick up / cancel pick-up, ticket photos, ticket contents. */
public class StoreDetailTest extends OrderHarness {

	/**
	 * Screen opened by the latest open call; null until then.
	 */
	private Activity detail;

	/**
	 * Waits up to 8 seconds for a row naming the order id, so later checks see this order's data
	 * and not an earlier one. The fragment check confirms that the store-order screen was opened.
	 */
	private ListView open(String id) {
		detail = openFromRecords();
		assertTrue(middle(detail) instanceof BetO2ODetailFragment);
		ListView list = (ListView) detail.findViewById(R.id.detail_ListView);
		assertTrue(waitUntil(() -> rowTexts(list).contains("订单编号:" + id), 8000));
		return list;
	}

	private String bottom() {
		return ((TextView) detail.findViewById(R.id.state_text)).getText().toString();
	}

	/** Taps the button and confirms; returns what the dialog said. */
	private String confirm() {
		detail.findViewById(R.id.getTicket_tv).performClick();
		// The latest dialog is the one this click just opened. Its text is read before the right
		// button is tapped.
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		String said = ((TextView) d.findViewById(R.id.dialog_tv_content)).getText().toString();
		d.findViewById(R.id.dialog_btn_right).performClick();
		return said;
	}

	@Test
	public void aStoreOrderIsPickedUpAndThePickUpCancelled() throws Exception {
		start();
		String id = placeDlt(true);
		ListView list = open(id);
		screenshot(detail, "store_detail");
		// DLT 1 bet x 2 yuan, multiple 1; the line sent
		assertTrue(rowTexts(list).toString(), rowTexts(list).containsAll(Arrays.asList("大乐透  标准", "倍数:", "1", "方案金额:", "2元",
				"方案状态:已出票", "受理店:服务器替身投注站", "01,02,03,04,05 | 01,02")));
		// One button serves both steps. 确认取票 leads to 已取票 and relabels it 撤销取票; that confirmation
		// leads to 已撤销取票 and hides the button, so a pick-up cannot be requested again.
		TextView button = (TextView) detail.findViewById(R.id.getTicket_tv);
		assertEquals("待取票", bottom());
		assertEquals("确认取票", button.getText().toString());
		assertEquals("请确定您已经在为您出票的彩票店中,否则将严重影响您的派奖!", confirm());
		// The state changes only after the request answers, so the test waits for it rather than
		// checking at once.
		assertTrue(waitUntil(() -> "已取票".equals(bottom()), 8000));
		assertEquals("撤销取票", button.getText().toString());
		assertEquals("撤销取票后不会影响您的派奖,但不能再次提交取票申请!", confirm());
		assertTrue(waitUntil(() -> "已撤销取票".equals(bottom()), 8000));
		assertEquals(View.GONE, button.getVisibility());
	}

	@Test
	public void reportCallsTheServiceLine() throws Exception {
		start();
		open(placeDlt(true));
		// The right title icon asks before calling. Confirming must start an ACTION_CALL activity,
		// which is read from the application's shadow.
		detail.findViewById(R.id.title_nav_iv_right).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("确定要拨打客服电话进行举报吗?", ((TextView) d.findViewById(R.id.tv_msg)).getText().toString());
		d.findViewById(R.id.tv_confirm).performClick();
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:55501234", call.getDataString());
	}

	@Test
	public void theTicketPhotoOpensThePhotosAndAPhotoOpensTheGallery() throws Exception {
		start();
		String id = placeDlt(true);
		open(id);
		View photo = detail.findViewById(R.id.iv_bonus_states);
		assertEquals(View.VISIBLE, photo.getVisibility());
		photo.performClick();
		Activity photos = follow();
		assertTrue(middle(photos) instanceof MakePhotoFragment);
		GridView grid = (GridView) photos.findViewById(R.id.noScrollgridview);
		assertTrue(waitUntil(() -> grid.getAdapter().getCount() == 1, 8000));
		// The grid item view is built straight from the adapter. Tapping its image opens the
		// gallery, whose title 1/1 means the first of one photo.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.image_view).performClick();
		Activity gallery = follow();
		assertTrue(middle(gallery) instanceof ImgGalleryFragment);
		assertEquals("1/1", ((TextView) gallery.findViewById(R.id.title_nav_tv)).getText().toString());
	}

	@Test
	public void ticketDetailOfAJcStoreOrderListsItsMatchesAndOfADltStoreOrderItsTickets() throws Exception {
		start();
		String jc = placeJc(724, true);
		open(jc);
		detail.findViewById(R.id.tv_detail).performClick();
		Activity content = follow();
		assertTrue(middle(content) instanceof BetContentDetailFragment);
		ListView tickets = (ListView) content.findViewById(R.id.bet_content_listview);
		assertTrue(waitUntil(() -> rowTexts(tickets).contains("2x1"), 8000));
		screenshot(content, "ticket_content");
		// one ticket: 2x1, multiple 1, 2 bets, 4 yuan; the options sent with their odds
		assertTrue(texts(tickets).toString(), texts(tickets).containsAll(Arrays.asList("1", "2", "4元", "胜平负",
				"曼城 VS 切尔西 胜(1.55)", "利物浦 VS 阿森纳 胜(2.05)，平(3.40)")));
		// The last adapter position is the load-more row. With a single ticket there is no next
		// page, so tapping it must show 没有更多数据.
		View more = tickets.getAdapter().getView(tickets.getAdapter().getCount() - 1, null, tickets);
		more.performClick();
		assertTrue(waitUntil(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()), 8000));
		content.finish();
		detail.finish();
		String dlt = placeDlt(true);
		open(dlt);
		detail.findViewById(R.id.tv_detail).performClick();
		Activity numbers = follow();
		assertTrue(middle(numbers) instanceof BetTicketDetailFragment);
		ListView rows = (ListView) numbers.findViewById(R.id.detail_lv);
		// This screen writes the numbers with a slash between the two zones, while the detail list
		// uses " | ".
		assertTrue(waitUntil(() -> rowTexts(rows).containsAll(Arrays.asList("01,02,03,04,05/01,02", "出票成功")), 8000));
	}

	@Test
	public void theTicketListLoadsTwentyTicketsAPageAndAppendsTheNext() throws Exception {
		start();
		// The current issue is fetched first, so the hand-built order uses the issue the service
		// reports for now.
		String issue = session("Phone.Match/api/Match/DLGetPrizePeriodOfNow", new JSONObject().put("LotteryId", 58)).getString("Issue");
		JSONArray lines = new JSONArray();
		// k from 1 to 21 makes the last front number run from 11 to 31, so every line is distinct.
		// The first, twentieth and last lines end in 11, 30 and 31, and Money 42 is 21 lines of 2
		// yuan.
		for (int k = 1; k <= 21; k++)
			lines.put(new JSONObject().put("RuleName", "").put("BetContent", String.format("01,02,03,04,%02d/01,02", 10 + k)).put("Chips", 1).put("Multiple", 1).put("Money", 2));
		// 21 single bets of 2 yuan
		JSONObject r = session("Phone.Bet/api/HpoBet/FigurePersonalBet", new JSONObject().put("PayPassWord", DES.encryptWithSalt("246810")).put("IsO2O", 1)
				.put("BetScheme", new JSONObject().put("LotteryId", 58).put("WareIssue", issue).put("Multiple", 1).put("Money", 42).put("Chips", 21)
						.put("BetSchemeDetail", lines)));
		// IsO2O 1 marks it as a store order, which the fragment check in open expects. The order
		// id comes from the BetVoucher of the reply.
		open(r.getJSONObject("BetVoucher").getString("OrderId"));
		detail.findViewById(R.id.tv_detail).performClick();
		Activity page = follow();
		ListView rows = (ListView) page.findViewById(R.id.detail_lv);
		// Seeing the line ending in 30 means the first page of 20 arrived. Header and footer views
		// are subtracted so that only ticket rows are counted.
		assertTrue(waitUntil(() -> rowTexts(rows).contains("01,02,03,04,30/01,02"), 8000));
		assertEquals(20, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
		// The footer at the last position loads the next page. Afterwards, a count of 21 and the
		// line ending in 11 still being present show the page was appended, not swapped in.
		rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).performClick();
		assertTrue(waitUntil(() -> rowTexts(rows).contains("01,02,03,04,31/01,02"), 8000));
		assertEquals(21, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
		assertTrue(rowTexts(rows).contains("01,02,03,04,11/01,02"));
	}
}
