/*
 * Drives the withdrawal form from the side menu's 提现 button. form() prepares a user with identity,
 * a bound card and 100 on the server, then fills the form. Invalid input (under 10, a lone dot,
 * over the balance, a short mobile number) is met with a toast on tapping next. A valid 50 passes
 * through the confirm screen to a failure result, and the balance stays at 100. A user without
 * identity or without a card is sent to that step first.
 */
package com.taldano.happypool.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.taldano.happypool.R;
import com.taldano.happypool.stub.LotteryServer;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.fragment.IdentityAuth.IdentityAuthFragment;
import com.taldano.happypool.view.fragment.bindbankcard.BindBankCardFragment;
import com.taldano.happypool.view.fragment.withdraw.WithDrawlFragment;
import com.taldano.happypool.view.fragment.withdraw.WithDrawlFragmentRseult;
import com.taldano.happypool.view.fragment.withdraw.WithdrawlFragmentConfirm;

import org.junit.Test;

/** Withdrawing from the side menu's 提现 button; the stand-in pays nothing out. */
public class WithdrawTest extends MoneyHarness {

	@Test
	public void confirmedWithdrawalIsRefusedAndNothingLeavesTheAccount() throws Exception {
		GdActivity home = launch();
		Activity form = form(home, "50", "13912345678");
		assertEquals("中国建设银行", text(form, R.id.tv_bank_name));
		// The card number shows its first four and last four digits: 6222021234567890123 becomes
		// 6222******0123.
		assertEquals("6222******0123", text(form, R.id.tv_bankcard_number));
		Activity confirm = open(form.findViewById(R.id.tv_next));
		assertTrue(middle(confirm) instanceof WithdrawlFragmentConfirm);
		// 50 out of 100, no fee: 50 arrives, 50 stays
		assertEquals("6222******0123 中国建设银行 张三 13912345678 50.00元 0.00元 50.0元 50.00元 1-3个工作日",
				String.join(" ", text(confirm, R.id.tv_bank_number), text(confirm, R.id.tv_bank_name), text(confirm, R.id.tv_real_name),
						text(confirm, R.id.tv_mobile), text(confirm, R.id.tv_withdraw_money), text(confirm, R.id.tv_handling_fee),
						text(confirm, R.id.tv_real_money), text(confirm, R.id.tv_money_remind), text(confirm, R.id.tv_time)));
		// Confirming leads to the result screen even though the withdrawal is refused.
		Activity result = open(confirm.findViewById(R.id.tv_withdraw_confirm));
		assertTrue(middle(result) instanceof WithDrawlFragmentRseult);
		assertEquals("提款服务暂不可用，未扣款", toast());
		assertEquals("对不起，您的提款申请提交失败！", text(result, R.id.tv_describe));
		assertEquals("重新申请", text(result, R.id.tv_operation));
		// the server still holds the whole balance, as the menu's refresh shows
		home.findViewById(R.id.iv_refresh).performClick();
		// The server still holds the full 100, read back through the menu refresh.
		assertTrue(waitUntil(() -> text(home, R.id.tv_account_value).equals("100.00元"), 8000));
		// 重新申请 leads back to the withdrawal form.
		assertTrue(middle(open(result.findViewById(R.id.tv_operation))) instanceof WithDrawlFragment);
	}

	@Test
	public void lessThanTenIsRefused() throws Exception {
		// 5 is below the minimum of 10.
		Activity form = form(launch(), "5", "13912345678");
		form.findViewById(R.id.tv_next).performClick();
		assertEquals("提款金额不能小于10元!", toast());
	}

	@Test
	public void aLoneDotIsNoAmount() throws Exception {
		// A lone dot is treated as an invalid amount, and the screen stays on the form.
		Activity form = form(launch(), ".", "13912345678");
		form.findViewById(R.id.tv_next).performClick();
		assertEquals("请输入正确金额", toast());
		assertTrue(middle(form) instanceof WithDrawlFragment);
	}

	@Test
	public void moreThanTheBalanceIsRefused() throws Exception {
		// 100.5 is more than the 100 that form() credits.
		Activity form = form(launch(), "100.5", "13912345678");
		form.findViewById(R.id.tv_next).performClick();
		assertEquals("提款金额不能大于账户余额!", toast());
	}

	@Test
	public void mobileNumberMustHaveElevenDigits() throws Exception {
		// Seven digits instead of eleven.
		Activity form = form(launch(), "50", "1391234");
		form.findViewById(R.id.tv_next).performClick();
		assertEquals("手机号错误", toast());
	}

	@Test
	public void withoutIdentityOrCardTheButtonLeadsToThatStep() throws Exception {
		GdActivity home = launch();
		login(home, "abc123");
		Activity next = open(home.findViewById(R.id.bt_widthdrawl));
		assertEquals("请先身份认证", toast());
		assertTrue(middle(next) instanceof IdentityAuthFragment);
		authenticate(home, "张三", "110101199003071234");
		// Once authenticated, the same button asks for a card instead.
		next = open(home.findViewById(R.id.bt_widthdrawl));
		assertEquals("请先绑定银行卡", toast());
		assertTrue(middle(next) instanceof BindBankCardFragment);
	}

	/** A user with a bound card and 100 credited by the test, on the withdrawal form filled as given. */
	private Activity form(GdActivity home, String money, String mobile) throws Exception {
		String user = login(home, "abc123");
		// bindCard also authenticates; the credit then goes straight to the server, so the wait
		// below confirms that the form fetched the new balance.
		bindCard(home);
		LotteryServer.credit(user, 100);
		Activity form = open(home.findViewById(R.id.bt_widthdrawl));
		assertTrue(middle(form) instanceof WithDrawlFragment);
		// The balance must show before filling, so the over-balance check compares against 100 and
		// not an unloaded value.
		assertTrue(waitUntil(() -> text(form, R.id.tv_money).equals("100.00"), 8000));
		((EditText) form.findViewById(R.id.et_withdrawl_name)).setText("张三");
		((EditText) form.findViewById(R.id.et_withdrawl_money)).setText(money);
		((EditText) form.findViewById(R.id.et_mobile_num)).setText(mobile);
		return form;
	}
}
