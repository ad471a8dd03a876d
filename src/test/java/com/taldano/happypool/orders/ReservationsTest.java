/*
 * Checks the reservations list of store orders: an online order is left out, the recent-wins tab
 * swaps the list for an empty view and back, and the load-more footer still gives the second page
 * after a detail visit. open() must run before page is read, since it sets that field. rows()
 * counts only data rows, so header and footer views do not skew the checks.
 */
package com.taldano.happypool.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.taldano.happypool.R;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.view.fragment.betdetails.BetO2ODetailFragment;
import com.taldano.happypool.view.fragment.betdetails.ReservationDetailsListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** My reservations: home 我的预约 → GetReservationOrderData by state tab → a row opens the store order detail. */
public class ReservationsTest extends OrderHarness {

	private Activity page;

	private ListView open() {
		gd.findViewById(R.id.my_reservation).performClick();
		page = follow();
		assertTrue(middle(page) instanceof ReservationDetailsListFragment);
		// The list is the first child of the pager's first child; a change in the layout nesting
		// breaks these casts.
		return (ListView) ((ViewGroup) ((ViewGroup) page.findViewById(R.id.vp_record)).getChildAt(0)).getChildAt(0);
	}

	private static int rows(ListView list) {
		// Header and footer views are part of the adapter count; with no header and one footer,
		// for example, a count of 2 gives 1 row.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void aStoreOrderShowsWaitingForPickUpAndOpensItsDetail() throws Exception {
		start();
		// Placed before the store order so that the single row awaited below shows it was left
		// out.
		placeJc(724, false); // online: not a reservation
		String id = placeDlt(true);
		ListView list = open();
		assertTrue(waitUntil(() -> rows(list) == 1, 8000));
		screenshot(page, "reservations");
		// DLT, one bet of 2 yuan, store ticket not yet picked up
		assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("大乐透", "￥2.0元", "待取票")));
		list.getChildAt(list.getHeaderViewsCount()).performClick();
		Activity detail = follow();
		assertTrue(middle(detail) instanceof BetO2ODetailFragment);
		assertEquals(id, ((MessageBean) detail.getIntent().getSerializableExtra("MessageBean")).getOrderId());
	}

	@Test
	public void theRecentWinsTabHasNothingAndSaysSo() throws Exception {
		start();
		placeDlt(true);
		ListView list = open();
		assertTrue(waitUntil(() -> rows(list) == 1, 8000));
		page.findViewById(R.id.rel_tab3).performClick();
		View empty = page.findViewById(R.id.default_layout);
		assertTrue(waitUntil(() -> empty.getVisibility() == View.VISIBLE, 8000));
		assertEquals("暂无内容！", ShadowToast.getTextOfLatestToast());
		// While the empty view shows, the pager is hidden; tab 2 must make it visible again with
		// its one row.
		assertEquals(View.GONE, page.findViewById(R.id.vp_record).getVisibility());
		page.findViewById(R.id.rel_tab2).performClick();
		assertTrue(waitUntil(() -> page.findViewById(R.id.vp_record).getVisibility() == View.VISIBLE && rows(list) == 1, 8000));
	}

	@Test
	public void viewMoreAfterComingBackFromADetailShowsTheSecondPage() throws Exception {
		start();
		List<String> ids = new ArrayList<String>();
		// Newest first, page 1 shows ids[20] down to ids[11] and page 2 shows ids[10] down to
		// ids[1].
		for (int k = 0; k < 21; k++) ids.add(placeDlt(true)); // newest first, 10 a page: page 2 starts with ids[10]
		ListView list = open();
		assertTrue(waitUntil(() -> rows(list) == 10, 8000));
		// The footer is the adapter's last item, built once here and clicked both before and after
		// the detail visit.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
		settle(1500);
		// Pause and resume are called by hand around opening and finishing the detail, so the list
		// goes through the same lifecycle as when another screen covers it.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(page);
		list.getChildAt(list.getHeaderViewsCount()).performClick();
		follow().finish();
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(page);
		settle(1500);
		footer.performClick();
		settle(1500);
		assertEquals(texts(footer).toString(), 10, rows(list));
		list.getChildAt(list.getHeaderViewsCount()).performClick();
		assertEquals(ids.get(10), ((MessageBean) follow().getIntent().getSerializableExtra("MessageBean")).getOrderId());
	}
}
