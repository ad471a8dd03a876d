/*
 * Stores and reads account data in the "user" table of a local SQLite database, one row per user,
 * matched by UserName. AccountInfo string fields map to text columns, and its boolean fields are
 * stored as 1 or 0. Each public method opens its own writable database through
 * getAccountInfoOpenHelper and closes it before returning, so no connection is kept between calls.
 * reflash is the saving entry point: it looks the user up with query and then either inserts a
 * full row or updates only the columns that have values.
 */
package com.taldano.happypool.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.AccountInfo;
import com.taldano.happypool.utils.SPUtil;

import org.apache.commons.lang3.StringUtils;

/**
 *         功能: 用户数据库相关操作
 */

public class AccountInfoModifyHelper {

	private static final String TAG = "AccountInfoModifyHelper";
	/**
	 * Used only to build the open helper on each database access.
	 */
	private Context context;

	public AccountInfoModifyHelper(Context context) {
		this.context = context;
	}

	/**
	 * A null account does nothing. Otherwise every column is written, with null string fields
	 * stored as null, and a new row is added without checking whether one already exists for this
	 * UserName; reflash does that check first.
	 */
	public void insert(AccountInfo account) {
		if (account != null) {
			SQLiteDatabase db = getAccountInfoOpenHelper();
			ContentValues values = new ContentValues();
			values.put("FrozenFund", account.FrozenFund);
			values.put("Message", account.Message);
			values.put("AmountFund", account.AmountFund);
			values.put("NickName", account.NickName);
			values.put("MessageCount", account.MessageCount);
			values.put("Account", account.Account);
			if (account.IsAuthentication)
				values.put("IsAuthentication", 1);
			else
				values.put("IsAuthentication", 0);

			values.put("HbCound", account.HbCound);
			values.put("UserName", account.UserName);
			values.put("PaperNameber", account.PaperNameber);
			values.put("Code", account.Code);
			values.put("HbAmountFund", account.HbAmountFund);
			values.put("Mobile", account.Mobile);
			values.put("ReallyName", account.ReallyName);

			if (account.IsSetPayPassword)
				values.put("IsSetPayPassword", 1);
			else
				values.put("IsSetPayPassword", 0);

			if (account.IsSetBank)
				values.put("IsSetBank", 1);
			else
				values.put("IsSetBank", 0);

			if (account.isLogin)
				values.put("isLogin", 1);
			else
				values.put("isLogin", 0);

			values.put("Balance", account.Balance);
			values.put("UserId", account.UserId);
			values.put("LoginId", account.LoginId);

			if (account.DcJurisdiction)
				values.put("DcJurisdiction", 1);
			else
				values.put("DcJurisdiction", 0);

			if (account.JcJurisdiction)
				values.put("JcJurisdiction", 1);
			else
				values.put("JcJurisdiction", 0);

			if (account.NumberJurisdiction)
				values.put("NumberJurisdiction", 1);
			else
				values.put("NumberJurisdiction", 0);

			db.insert("user", null, values);
			// Each method closes the database it opened in getAccountInfoOpenHelper.
			db.close();

		}

	}

	/**
	 * The user name comes from SPUtil under the key held in the UName string resource. A blank
	 * saved name yields an empty AccountInfo from query.
	 */
	public AccountInfo queryCurrentAccount() {
		String uesrName = SPUtil
				.getString(App.res.getString(R.string.UName));
		return query(uesrName);
	}

	/**
	 * Never returns null. The result is filled from the first row whose UserName equals the
	 * argument. If the name is blank, no row matches, or an exception occurs, the fields keep
	 * their defaults, so callers detect absence by checking UserName, as reflash does.
	 */
	public AccountInfo query(String uesrName) {
		AccountInfo account = new AccountInfo();
		if (!StringUtils.isBlank(uesrName)) {
			SQLiteDatabase db = getAccountInfoOpenHelper();
			Cursor cursor = null;
			try {
				cursor = db.query("user", null, "UserName = ?",
						new String[] { uesrName }, null, null, null);
				// Only the first matching row is read; any further rows with the same UserName are
				// ignored.
				if (cursor.moveToNext()) {

					account.FrozenFund = cursor.getString(cursor
							.getColumnIndex("FrozenFund"));
					account.Message = cursor.getString(cursor
							.getColumnIndex("Message"));
					account.AmountFund = cursor.getString(cursor
							.getColumnIndex("AmountFund"));
					account.NickName = cursor.getString(cursor
							.getColumnIndex("NickName"));
					account.MessageCount = cursor.getString(cursor
							.getColumnIndex("MessageCount"));
					account.Account = cursor.getString(cursor
							.getColumnIndex("Account"));
					int authententicationFlag = cursor.getInt(cursor
							.getColumnIndex("IsAuthentication"));
					// IsAuthentication, IsSetBank, IsSetPayPassword and isLogin read as true for
					// any nonzero value, while the three jurisdiction flags below are true only
					// for exactly 1.
					if (authententicationFlag == 0) {
						account.IsAuthentication = false;
					} else {
						account.IsAuthentication = true;
					}
					int setBankFlag = cursor.getInt(cursor
							.getColumnIndex("IsSetBank"));
					if (setBankFlag == 0) {
						account.IsSetBank = false;
					} else {
						account.IsSetBank = true;
					}

					account.HbCound = cursor.getString(cursor
							.getColumnIndex("HbCound"));
					account.UserName = cursor.getString(cursor
							.getColumnIndex("UserName"));
					account.PaperNameber = cursor.getString(cursor
							.getColumnIndex("PaperNameber"));
					account.Code = cursor
							.getString(cursor.getColumnIndex("Code"));
					account.HbAmountFund = cursor.getString(cursor
							.getColumnIndex("HbAmountFund"));
					account.Mobile = cursor.getString(cursor
							.getColumnIndex("Mobile"));
					account.ReallyName = cursor.getString(cursor
							.getColumnIndex("ReallyName"));

					int setPaypasswordFlag = cursor.getInt(cursor
							.getColumnIndex("IsSetPayPassword"));
					if (setPaypasswordFlag == 0) {
						account.IsSetPayPassword = false;
					} else {
						account.IsSetPayPassword = true;
					}

					int loginFlag = cursor.getInt(cursor
							.getColumnIndex("isLogin"));
					if (loginFlag == 0) {
						account.isLogin = false;
					} else {
						account.isLogin = true;
					}

					account.LoginId = cursor.getString(cursor
							.getColumnIndex("LoginId"));
					account.UserId = cursor.getString(cursor
							.getColumnIndex("UserId"));
					account.Balance = cursor.getString(cursor
							.getColumnIndex("Balance"));

					// 权限 转为Boolean
					int dcFlag = cursor.getInt(cursor
							.getColumnIndex("DcJurisdiction"));
					// For example, a stored 2 reads as false here but as true for IsSetBank above.
					if (1 == dcFlag)
						account.DcJurisdiction = true;
					else
						account.DcJurisdiction = false;

					int jcFlag = cursor.getInt(cursor
							.getColumnIndex("JcJurisdiction"));
					if (1 == jcFlag)
						account.JcJurisdiction = true;
					else
						account.JcJurisdiction = false;

					// 数字彩权限
					int digFlag = cursor.getInt(cursor
							.getColumnIndex("NumberJurisdiction"));
					if (1 == digFlag)
						account.NumberJurisdiction = true;
					else
						account.NumberJurisdiction = false;

					System.out.println("AccountInfoModifyHelper| DcJurisdiction : " + account.DcJurisdiction + "|JcJurisdiction :"
							+ account.JcJurisdiction + "|NumberJurisdiction :"
							+ account.NumberJurisdiction);

				}
			} catch (Exception e) {
				// Fields are assigned one by one, so a failure partway through returns an account
				// with only the earlier fields filled.
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				// Closing in finally releases the database on both the found and the failed paths.
				db.close();
			}

		}

		return account;
	}

	/**
	 * Writes one column, as a string, on every row with this UserName. The column name goes
	 * straight into ContentValues, so it must name a column of the user table.
	 */
	public void upDate(String userName, String updateColumeName,
			String updateColumeValue) {
		SQLiteDatabase db = getAccountInfoOpenHelper();
		ContentValues values = new ContentValues();
		values.put(updateColumeName, updateColumeValue);
		db.update("user", values, "UserName = ?", new String[] { userName });
		db.close();
	}

	/**
	 * Stores true as 1 and false as 0, which matches how query decodes flags. For example, true
	 * written to DcJurisdiction reads back as true.
	 */
	public void upDateBoolean(String userName, String updateColumeName,
			boolean updateColumeValue) {
		SQLiteDatabase db = getAccountInfoOpenHelper();
		ContentValues values = new ContentValues();
		if (updateColumeValue)
			values.put(updateColumeName, 1);
		else
			values.put(updateColumeName, 0);
		db.update("user", values, "UserName = ?", new String[] { userName });
		db.close();
	}

	public void delete() {

	}

	/**
	 * The account must be non-null, because its UserName is read first. An empty UserName forces
	 * an insert, since query skips the database for a blank name. A name with no stored row also
	 * inserts, and a name that is found is updated through upDateAllColumn.
	 */
	public void reflash(AccountInfo account) {
		AccountInfo iaccount = query(account.UserName);

		if (TextUtils.isEmpty(account.UserName)) {
			iaccount = null;
		} else if (TextUtils.isEmpty(iaccount.UserName))
			iaccount = null;
		if (iaccount == null) {
			insert(account);
		} else {
			upDateAllColumn(account);
		}

	}

	/**
	 * Null string fields are left out, so their stored values survive. IsAuthentication,
	 * IsSetPayPassword, IsSetBank and isLogin are written every time, false included. For example,
	 * an account with Balance null and isLogin false leaves Balance unchanged but sets isLogin to
	 * 0.
	 */
	private void upDateAllColumn(AccountInfo account) {
		if (account != null) {
			SQLiteDatabase db = getAccountInfoOpenHelper();
			ContentValues values = new ContentValues();
			if (account.FrozenFund != null)
				values.put("FrozenFund", account.FrozenFund);
			if (account.Message != null)
				values.put("Message", account.Message);
			if (account.AmountFund != null)
				values.put("AmountFund", account.AmountFund);
			if (account.NickName != null)
				values.put("NickName", account.NickName);
			if (account.MessageCount != null)
				values.put("MessageCount", account.MessageCount);
			if (account.Account != null)
				values.put("Account", account.Account);
			if (account.UserId != null)
				values.put("UserId", account.UserId);
			if (account.LoginId != null)
				values.put("LoginId", account.LoginId);

			if (account.IsAuthentication)
				values.put("IsAuthentication", 1);
			else
				values.put("IsAuthentication", 0);
			if (account.HbCound != null)
				values.put("HbCound", account.HbCound);
			if (account.UserName != null)
				values.put("UserName", account.UserName);
			if (account.PaperNameber != null)
				values.put("PaperNameber", account.PaperNameber);
			if (account.Code != null)
				values.put("Code", account.Code);
			if (account.HbAmountFund != null)
				values.put("HbAmountFund", account.HbAmountFund);
			if (account.Mobile != null)
				values.put("Mobile", account.Mobile);
			if (account.ReallyName != null)
				values.put("ReallyName", account.ReallyName);

			if (account.IsSetPayPassword)
				values.put("IsSetPayPassword", 1);
			else
				values.put("IsSetPayPassword", 0);

			if (account.IsSetBank)
				values.put("IsSetBank", 1);
			else
				values.put("IsSetBank", 0);

			if (account.isLogin)
				values.put("isLogin", 1);
			else
				values.put("isLogin", 0);

			if (account.Balance != null)
				values.put("Balance", account.Balance);
			// 权限
			if (account.isUPdateJurisdiction) {
				System.out.println("AccountInfoModifyHelper| DcJurisdiction : " + account.DcJurisdiction + "|JcJurisdiction :"
						+ account.JcJurisdiction + "|NumberJurisdiction :"
						+ account.NumberJurisdiction);

				if (account.DcJurisdiction)
					values.put("DcJurisdiction", 1);
				else
					values.put("DcJurisdiction", 0);

				if (account.JcJurisdiction)
					values.put("JcJurisdiction", 1);
				else
					values.put("JcJurisdiction", 0);

				if (account.NumberJurisdiction)
					values.put("NumberJurisdiction", 1);
				else
					values.put("NumberJurisdiction", 0);
			}

			db.update("user", values, "UserName = ?",
					new String[] { account.UserName });
			db.close();
		}
	}

	/**
	 * Builds a new AccountInfoOpenHelper for O2O_ACCOUNTINFO.db at version 10 on every call and
	 * returns its writable database, which the caller must close. Reaching version 10 from an
	 * older one runs onUpgrade, which drops and recreates the user table and so discards stored
	 * accounts. onUpgrade switches on the new version and has only a case for 10, so raising this
	 * number without adding a case leaves the table unchanged.
	 */
	private SQLiteDatabase getAccountInfoOpenHelper() {
		AccountInfoOpenHelper dbHelper = new AccountInfoOpenHelper(context,
				"O2O_ACCOUNTINFO.db", null, 10);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		return db;
	}

}
