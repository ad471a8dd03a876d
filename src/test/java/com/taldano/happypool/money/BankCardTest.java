/*
 * Covers bank-card binding from the side menu. After login, cardForm yields the form, and fillCard
 * picks bank, province and city and types the card and branch. Submitting shows the success screen
 * with the masked card, and the menu row switches to bound and then opens the server's copy of the
 * card. Other tests check that missing identity sends the user to IdentityAuthFragment, and that
 * blank fields are asked for in form order. They also check that the city picker fails without a
 * province, and that a server refusal shows in the form's error banner.
 */
package com.taldano.happypool.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.fragment.IdentityAuth.IdentityAuthFragment;
import com.taldano.happypool.view.fragment.bindbankcard.BindBankCardFragment;
import com.taldano.happypool.view.fragment.bindbankcard.BindBankCardSuccessFragment;

import org.junit.Test;

/** Binding a bank card from the side menu's 绑定银行卡 row, with the bank, province and city pickers. */
public class BankCardTest extends MoneyHarness {

	@Test
	public void pickersAndCardBindThenTheRowShowsTheServersCard() throws Exception {
		GdActivity home = launch();
		login(home, "abc123");
		Activity form = cardForm(home);
		assertTrue(middle(form) instanceof BindBankCardFragment);
		fillCard(form, "中国建设银行", "6222021234567890123", "广东", "深圳", "科技园支行");
		Activity done = open(form.findViewById(R.id.btnCommit));
		assertTrue(middle(done) instanceof BindBankCardSuccessFragment);
		assertEquals(View.VISIBLE, done.findViewById(R.id.lin_success_text).getVisibility());
		// Right after binding, the card number is masked to its first and last four digits with
		// one star for each hidden digit: 19 digits give 4 + 11 stars + 4.
		assertEquals("中国建设银行 6222***********0123 广东 深圳 科技园支行", card(done));
		assertEquals("已绑定", ((TextView) home.findViewById(R.id.tv_bank_bind_card)).getText().toString());
		// the row now opens the card as the server holds it
		Activity view = open(home.findViewById(R.id.rl_bind_bank_card));
		assertTrue(middle(view) instanceof BindBankCardSuccessFragment);
		TextView card = (TextView) view.findViewById(R.id.tv_CardNO);
		// The row's screen fetches the card from the server, so the test waits up to 8000 for the
		// number to fill.
		assertTrue(waitUntil(() -> card.getText().length() > 0, 8000));
		assertEquals(View.GONE, view.findViewById(R.id.lin_success_text).getVisibility());
		// The card held by the server comes back with a fixed 8 stars, and the success text is
		// gone because this is a view, not a fresh bind.
		assertEquals("中国建设银行 6222********0123 广东 深圳 科技园支行", card(view));
	}

	@Test
	public void withoutIdentityTheRowAsksForItFirst() throws Exception {
		GdActivity home = launch();
		login(home, "abc123");
		// Opened straight after login, without cardForm, so the account has no identity on file
		// and the row redirects.
		Activity next = open(home.findViewById(R.id.rl_bind_bank_card));
		assertEquals("请先进行身份认证", toast());
		assertTrue(middle(next) instanceof IdentityAuthFragment);
	}

	@Test
	public void eachBlankFieldIsAskedForInFormOrder() throws Exception {
		Activity form = form();
		form.findViewById(R.id.btnCommit).performClick();
		assertEquals("请选择开户银行", toast());
		pick(form.findViewById(R.id.rel_Bank), "中国工商银行");
		form.findViewById(R.id.btnCommit).performClick();
		assertEquals("请输入银行卡号", toast());
		((EditText) form.findViewById(R.id.et_CardNO)).setText("6222021234567890123");
		form.findViewById(R.id.btnCommit).performClick();
		assertEquals("请选择开户省份", toast());
		pick(form.findViewById(R.id.tv_Provinces), "北京");
		form.findViewById(R.id.btnCommit).performClick();
		assertEquals("请选择开户城市", toast());
		// The city list depends on the province just picked, so settle(1500) lets it load. Without
		// a province the picker fails, as the next test shows.
		settle(1500);
		pick(form.findViewById(R.id.tv_city), "北京");
		form.findViewById(R.id.btnCommit).performClick();
		assertEquals("请输入开户行支行信息", toast());
	}

	@Test
	public void cityPickerNeedsAProvinceFirst() throws Exception {
		Activity form = form();
		form.findViewById(R.id.tv_city).performClick();
		assertEquals("城市列表获取失败!", toast());
	}

	@Test
	public void serverRefusalIsShownUnderTheForm() throws Exception {
		Activity form = form();
		// A 4-digit card passes the form's blank checks and reaches the server, which refuses it.
		fillCard(form, "中国工商银行", "6222", "北京", "北京", "西单支行");
		form.findViewById(R.id.btnCommit).performClick();
		View banner = form.findViewById(R.id.lin_ErrorMsg);
		assertTrue(waitUntil(() -> banner.getVisibility() == View.VISIBLE, 8000));
		assertEquals("请填写正确的银行卡信息", ((TextView) form.findViewById(R.id.tv_ErrorMsg)).getText().toString());
		assertTrue(middle(form) instanceof BindBankCardFragment);
	}

	/**
	 * Joins bank, card, province, city and branch with single spaces; trim drops the leading space
	 * the loop adds, so the result reads like "中国建设银行 6222***0123 广东 深圳 科技园支行".
	 */
	private static String card(Activity a) {
		String s = "";
		for (int id : new int[]{R.id.tv_Bank, R.id.tv_CardNO, R.id.tv_Province, R.id.tv_City, R.id.tv_BankSub})
			s += " " + ((TextView) a.findViewById(id)).getText();
		return s.trim();
	}

	/** A logged-in, authenticated user's bank-card form with its lists loaded. */
	private Activity form() throws Exception {
		GdActivity home = launch();
		login(home, "abc123");
		return cardForm(home);
	}
}
