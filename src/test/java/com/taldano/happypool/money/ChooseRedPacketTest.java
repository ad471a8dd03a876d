/*
 * Covers choosing a red packet on the order preview. Packets are given to the account through
 * LotteryServer. The preview's row shows the default packet, and the row opens GetAvailableHb,
 * whose list holds the packets between a header and footer. A tap finishes the picker, and the
 * test hands its result back to the preview. Other tests bound the retries made while the server
 * is down, and check the toast shown when the account has no packets.
 */
package com.taldano.happypool.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.taldano.happypool.R;
import com.taldano.happypool.stub.LotteryServer;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.play.GetAvailableHb;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Choosing a red packet for an order: the order confirmation's red-packet row opens the picker (GetAvailableHb). */
public class ChooseRedPacketTest extends MoneyHarness {

	@Test
	public void thePickedPacketComesBackToTheOrder() throws Exception {
		GdActivity home = launch();
		String user = login(home, "abc123");
		LotteryServer.giveRedPacket(user, 5);
		LotteryServer.giveRedPacket(user, 3);
		Activity preview = orderPreview(home);
		// the server marks its first packet (the newest, 3) as the default pick
		assertEquals("-3.00元", text(preview, R.id.redpacket_btn));
		Activity picker = open(preview.findViewById(R.id.getAvailableHb_layout));
		assertTrue(middle(picker) instanceof GetAvailableHb);
		ListView list = find(picker.getWindow().getDecorView(), ListView.class);
		// The adapter counts the header and footer too, so 4 means both packets have arrived;
		// position 1 is the first packet.
		assertTrue(waitUntil(() -> list.getAdapter().getCount() == 4, 8000)); // two packets between the list's header and footer
		// The expiry is today plus 30 days, as LotteryServer issues packets.
		assertEquals("3.00元 全部彩种可用 不限彩种 " + java.time.LocalDate.now().plusDays(30) + "过期",
				shown(list.getAdapter().getView(1, null, list)));
		// Position 2 is the second packet, the 5-yuan one; tapping it sets the picker's result and
		// finishes it.
		list.getAdapter().getView(2, null, list).performClick();
		assertTrue(picker.isFinishing());
		Intent asked = shadowOf(preview).getNextStartedActivityForResult().intent;
		// The preview's recorded request intent and the picker's result intent go back as
		// onActivityResult with code TEMP_SELECT_HB, after which the row shows -5.00.
		shadowOf(preview).receiveResult(asked, GetAvailableHb.TEMP_SELECT_HB, shadowOf(picker).getResultIntent());
		assertTrue(waitUntil(() -> text(preview, R.id.redpacket_btn).equals("-5.00元"), 4000));
	}

	@Test
	public void offlineThePickerAsksOnlyOnceMore() throws Exception {
		GdActivity home = launch();
		LotteryServer.giveRedPacket(login(home, "abc123"), 5);
		Activity preview = orderPreview(home);
		LotteryServer.stop();
		try {
			assertTrue(middle(open(preview.findViewById(R.id.getAvailableHb_layout))) instanceof GetAvailableHb);
			settle(2000);
		} finally {
			LotteryServer.start();
		}
		// Counts the picker's log lines marked "GetAvailableHb4". At most 2 means the first
		// request and one more attempt, with no repeated retries while the server is down.
		long asked = ShadowLog.getLogsForTag(GetAvailableHb.class.getName()).stream().filter(l -> l.msg.contains("GetAvailableHb4")).count();
		assertTrue(asked + " requests", asked <= 2);
	}

	@Test
	public void withoutPacketsTheRowSaysSo() throws Exception {
		GdActivity home = launch();
		login(home, "abc123");
		Activity preview = orderPreview(home);
		preview.findViewById(R.id.getAvailableHb_layout).performClick();
		// Read at once after the click: with no packets the row answers locally instead of opening
		// the picker.
		assertEquals("对不起,您没有可使用的红包!", toast());
	}
}
