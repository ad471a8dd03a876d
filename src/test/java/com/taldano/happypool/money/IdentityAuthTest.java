/*
 * Covers real-name identity from the side menu. authenticate() submits a name and ID number; the
 * success screen and the server's later record both show the name and the masked ID, and the menu
 * row reads passed. form() logs in, fills and submits the form, then settles briefly, so local
 * refusals are ready to read while server refusals need a longer wait.
 */
package com.taldano.happypool.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.fragment.IdentityAuth.IdentityAuthFragment;
import com.taldano.happypool.view.fragment.IdentityAuth.IdentityAuthInfo;
import com.taldano.happypool.view.fragment.IdentityAuth.IdentityAuthSuccessFragment;

import org.junit.Test;

/** Real-name identity from the side menu's 身份认证 row. */
public class IdentityAuthTest extends MoneyHarness {

	@Test
	public void nameAndIdNumberAuthenticateAndShowMasked() throws Exception {
		GdActivity home = launch();
		login(home, "abc123");
		Activity done = authenticate(home, "张三", "110101199003071234");
		assertTrue(middle(done) instanceof IdentityAuthSuccessFragment);
		assertEquals("张三", ((TextView) done.findViewById(R.id.tv_UserName)).getText().toString());
		// The 18-character ID keeps its first and last four characters, with 10 stars between
		// them.
		assertEquals("1101**********1234", ((TextView) done.findViewById(R.id.tv_IdentityNO)).getText().toString());
		// the side menu's row now says passed, and opens the server's record of it
		assertEquals("已通过", ((TextView) home.findViewById(R.id.tv_identify_confirm)).getText().toString());
		Activity info = open(home.findViewById(R.id.rel_auth));
		assertTrue(middle(info) instanceof IdentityAuthInfo);
		TextView id = (TextView) info.findViewById(R.id.tv_IdentityNO);
		// The info screen loads the record from the server, so the test waits for the ID to fill
		// before comparing.
		assertTrue(waitUntil(() -> id.getText().length() > 0, 8000));
		assertEquals("张三", ((TextView) info.findViewById(R.id.tv_UserName)).getText().toString());
		assertEquals("1101**********1234", id.getText().toString());
	}

	@Test
	public void blankNameIsAskedFor() throws Exception {
		Activity form = form("", "110101199003071234");
		assertEquals("请输入真实姓名!", toast());
		assertTrue(middle(form) instanceof IdentityAuthFragment);
	}

	@Test
	public void blankIdNumberIsAskedFor() throws Exception {
		// A lone space is refused like an empty field, so the check does not count whitespace as
		// an ID.
		form("张三", " ");
		assertEquals("请输入身份证号!", toast());
	}

	@Test
	public void serverRefusalIsShownAndTheFormStays() throws Exception {
		Activity form = form("张三", "12345");
		// The bad ID goes to the server, and its refusal can arrive after form()'s 500 settle,
		// hence the wait of up to 8000.
		assertTrue(waitUntil(() -> toast().equals("请填写正确的姓名和身份证号"), 8000));
		assertTrue(middle(form) instanceof IdentityAuthFragment);
	}

	/** Logs in, opens the form from the side menu, fills it and submits. */
	private Activity form(String name, String id) throws Exception {
		GdActivity home = launch();
		login(home, "abc123");
		Activity form = open(home.findViewById(R.id.rel_auth));
		((EditText) form.findViewById(R.id.etUserName)).setText(name);
		((EditText) form.findViewById(R.id.etIdentityNO)).setText(id);
		form.findViewById(R.id.btnCommit).performClick();
		settle(500);
		return form;
	}
}
