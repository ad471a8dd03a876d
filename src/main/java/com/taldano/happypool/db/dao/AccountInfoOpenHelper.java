package com.taldano.happypool.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the user table that holds the cached account rows. Booleans are kept as integer columns
 * and everything else as varchar(100).
 */
public class AccountInfoOpenHelper extends SQLiteOpenHelper {
	// 数据库 用户信息表的字段
	// FrozenFund; ***
	// Message***
	// AmountFund*** 账户余额
	// NickName*** 用户名
	// MessageCount***
	// Account *** 账号
	// IsAuthentication***是否绑定手机号
	// HbCound红包个数***
	// UserName*** 用户名称（手机号）
	// PaperNameber*** 身份证号码
	// Code ***错误码
	// HbAmountFund ***金额
	// Mobile ***手机号
	// ReallyName*** 真实姓名
	// IsSetPayPassword ***是否设置交易密码
	// LoginId***用户id
	// UserId*** 一般是和用户名称一样
	// DcJurisdiction 权限值 注意有此三个权限的 请先调用接口再保存
	// JcJurisdiction 权限值
	// NumberJurisdiction 权限值
	private String createsql = "create table user(_id integer primary key autoincrement,"
			+ "FrozenFund varchar(100), Message varchar(100),AmountFund varchar(100),"
			+ "NickName varchar(100),MessageCount varchar(100),Account varchar(100),"
			+ "IsAuthentication integer,HbCound varchar(100),UserName varchar(100),"
			+ "PaperNameber varchar(100),Code varchar(100),HbAmountFund varchar(100),Mobile varchar(100),"
			+ "ReallyName varchar(100),IsSetPayPassword integer,LoginId varchar(100),DcJurisdiction integer,"
			+ "JcJurisdiction integer,NumberJurisdiction integer,isLogin integer,"
			+ "IsSetBank integer,UserId varchar(100),Balance varchar(100));";// Balance余额

	// 更新数据库
	private String createTempSql = "alter table user rename to temp_user";
	private String insertDataSql = "insert into user select *,'' from temp_user";
	private String dropTempSql = "drop table temp_user";
	private String dropCurrentTableSql = "drop table user";

	public AccountInfoOpenHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Runs only when the database file does not exist yet.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createsql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only a target version of 10 does anything. In that case the user table is dropped and
		// recreated, so every stored account row is lost. Any other target version leaves the
		// table untouched.
		switch (newVersion) {
		case 10:// 删除表的操作
			db.execSQL(dropCurrentTableSql);
			db.execSQL(createsql);
			break;
		}
	}
}
