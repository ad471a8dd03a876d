/*
 * Keeps the server session id in shared preferences. updateSessionID stores the Session-ID header
 * from a response, and removeSessionID clears it and marks the account named by the saved user
 * name as logged out.
 */
package com.taldano.happypool.utils;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class SessionUtil {
	public static void updateSessionID(HttpResponse httpResponse) {
		String sp_sessionId = App.res.getString(R.string.sp_sessionId);
		Header[] headers = null;
		if (httpResponse.containsHeader("Session-ID")) {
			// Get最新SessionID
			headers = httpResponse.getHeaders("Session-ID");
		}
		if (headers != null && headers.length > 0) {
			for (int i = 0; i < headers.length; i++) {
				Header head = headers[i];
				String sessionId = head.getValue();
				SPUtil.putString(sp_sessionId, sessionId);
				// Returning inside the loop stores only the first header; a response without the
				// header leaves the stored id unchanged.
				return;
			}
		}
	}

	public static void removeSessionID() {
		SPUtil.putString(App.res.getString(R.string.sp_sessionId), "");
		AccountInfoModifyHelper aimh=new AccountInfoModifyHelper(App.ctx);
		aimh.upDateBoolean(SPUtil.getString(App.res.getString(R.string.UName)), "isLogin", false);
	}
}
