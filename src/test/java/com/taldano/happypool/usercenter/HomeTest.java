/*
 * Checks the side-menu account overview of a signed-in user against LotteryServer: the balance and
 * status texts, a refresh after more credit, the screen each row starts, the identity check in
 * front of the money rows, and the store-binding screen. Each test starts the main activity,
 * creates an account with a fixed password and signs in. LotteryServer.credit changes the balance
 * on the server side, and waitUntil polls for up to 5000 ms until the menu shows it. Each row is
 * tapped, next() takes the started screen, its middle fragment class is checked, and the screen is
 * finished before the next tap.
 */
package com.taldano.happypool.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.taldano.happypool.R;
import com.taldano.happypool.login.AccountScreens;
import com.taldano.happypool.stub.LotteryServer;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.fragment.IdentityAuth.IdentityAuthFragment;
import com.taldano.happypool.view.fragment.account.DetailFragment;
import com.taldano.happypool.view.fragment.betdetails.BuyAndReservationFragment;
import com.taldano.happypool.view.fragment.betdetails.ReservationDetailsListFragment;
import com.taldano.happypool.view.fragment.bindmobile.BindMobileSuccess;
import com.taldano.happypool.view.fragment.bindshop.BindShopFragment;
import com.taldano.happypool.view.fragment.redpacket.RedPacketFragment;
import com.taldano.happypool.view.fragment.setting.SettingFragmentMain;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The account overview in the side menu: the server's figures, and the screen each row opens. */
public class HomeTest extends AccountScreens {

	@Test
	public void overviewShowsTheAccountAndRefreshes() throws Exception {
		GdActivity gd = start();
		String phone = account("abc123");
		LotteryServer.credit(phone, 25.5);
		assertTrue(signIn(gd, phone, "abc123"));
		View menu = gd.findViewById(R.id.menu_frame);
		// The balance arrives in a reply after sign-in, so the menu is polled instead of read at
		// once, and a failure prints the menu's whole text.
		assertTrue(texts(menu).toString(), waitUntil(() -> texts(menu).contains("25.50元"), 5000));
		// The nickname is n followed by the phone from its eighth character on; for example, a
		// phone of 13800001234 gives n1234.
		assertTrue(texts(menu).containsAll(Arrays.asList("昵称: n" + phone.substring(7), phone, "当前积分：0", "0.00元", "未通过", "未绑定", "已绑定")));
		// The credit now totals 25.5 + 5 = 30.5, which the refresh must show as 30.50元.
		LotteryServer.credit(phone, 5);
		// the screen drops a refresh while its own user-centre request (code 100) is still out, as after signing in
		Map<String, Boolean> out = ReflectionHelpers.getField(gd.getSupportFragmentManager().findFragmentById(R.id.menu_frame), "isCMDUseable");
		// The flag for key 100_0 is false while that request is out. Waiting until it is not
		// false, whether true or absent, keeps the refresh tap below from being dropped.
		assertTrue(waitUntil(() -> !Boolean.FALSE.equals(out.get("100_0")), 5000));
		gd.findViewById(R.id.iv_refresh).performClick();
		assertTrue(waitUntil(() -> texts(menu).contains("30.50元"), 5000));
		screenshot(gd, "home");
	}

	@Test
	public void eachRowOpensItsScreen() throws Exception {
		GdActivity gd = start();
		assertTrue(signIn(gd, account("abc123"), "abc123"));
		// Each pair is a menu view id and the fragment class its tap must put in the middle of the
		// started screen; the balance and red-packet icons expect the same screens as their rows.
		List<Object[]> rows = Arrays.asList(new Object[][]{
				{R.id.ll_record, BuyAndReservationFragment.class}, {R.id.ll_person_bill, DetailFragment.class},
				{R.id.iv_personal_icon_balance, DetailFragment.class}, {R.id.rl_red, RedPacketFragment.class},
				{R.id.iv_personal_icon_red, RedPacketFragment.class}, {R.id.my_reservation, ReservationDetailsListFragment.class},
				{R.id.iv_setting, SettingFragmentMain.class}, {R.id.rl_bind_bank_phone, BindMobileSuccess.class},
				{R.id.rl_bind_bank_shop, BindShopFragment.class}, {R.id.rel_auth, IdentityAuthFragment.class}});
		for (Object[] row : rows) {
			gd.findViewById((Integer) row[0]).performClick();
			Activity a = next();
			assertEquals(row[1], middle(a).getClass());
			a.finish();
		}
	}

	@Test
	public void moneyRowsAskForIdentityFirst() throws Exception {
		GdActivity gd = start();
		assertTrue(signIn(gd, account("abc123"), "abc123"));
		// A new account has no identity on file, so each money row toasts its own wording and then
		// starts the identity screen instead of its own.
		Object[][] rows = {{R.id.bt_recharge, "请您先进行身份认证!"}, {R.id.bt_widthdrawl, "请先身份认证"}, {R.id.rl_bind_bank_card, "请先进行身份认证"}};
		for (Object[] row : rows) {
			gd.findViewById((Integer) row[0]).performClick();
			Activity a = next();
			assertEquals(row[1], ShadowToast.getTextOfLatestToast());
			assertEquals(IdentityAuthFragment.class, middle(a).getClass());
			a.finish();
		}
	}

	@Test
	public void bindStoreGoesAsFarAsItsCode() throws Exception {
		GdActivity gd = start();
		assertTrue(signIn(gd, account("abc123"), "abc123"));
		gd.findViewById(R.id.rl_bind_bank_shop).performClick();
		Activity shop = next();
		assertEquals("地面店绑定", ((android.widget.TextView) shop.findViewById(R.id.title_nav_tv)).getText().toString());
		((android.widget.EditText) shop.findViewById(R.id.et_code)).setText("1001");
		shop.findViewById(R.id.tv_ensure).performClick();
		assertEquals("确定", ShadowToast.getTextOfLatestToast()); // the screen is a stub: each button only names itself
		shop.findViewById(R.id.tv_bind).performClick();
		assertEquals("绑定", ShadowToast.getTextOfLatestToast());
	}
}
