/*
 * Application subclass that runs once at process start and fills process-wide static state that
 * other code reads directly: the application context and resources, the version strings, the
 * current bet order, the list of live activities, the splash and home-page ad lists, and the ad
 * cache database helper. onCreate has to run before any static helper here is used, because
 * getFromId reads ctx. The navigation helpers act only on activityList, which BaseActivity keeps
 * up to date.
 */
package com.taldano.happypool.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taldano.happypool.bean.ImageBean;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.OrderBean;
import com.taldano.happypool.service.GDService;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.ChannelUtil;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {
	public static Context ctx;
	public static Resources res;
	/** 当前投注单 */
	public static OrderBean order = new OrderBean();
	/** 已创建的界面, 由 BaseActivity 加入和移除 */
	public static List<BaseActivity> activityList = new ArrayList<BaseActivity>();
	/** 启动页图片 */
	public static List<ImageBean> splasHImgList = new ArrayList<ImageBean>();
	public static List<MessageBean> splasHimageList = new ArrayList<MessageBean>();
	/** 首页广告图 */
	public static List<ImageBean> avImgList = new ArrayList<ImageBean>();
	public static List<MessageBean> avImgBeanList = new ArrayList<MessageBean>();
	/** 首页广告缓存库 (Cache_1101) */
	public static SQLiteOpenHelper datacache;
	public static String versionName = "";
	public static String versionCode = "";

	@Override
	public void onCreate() {
		super.onCreate();
		ctx = getApplicationContext();
		res = getResources();
		versionName = AppUtils.getVersionName(this);
		versionCode = AppUtils.getVersionCode(this);
		// Only the helper object is built here; the database file and the ApiMainPageInfos table
		// are created on the first getReadableDatabase or getWritableDatabase call. With version 1
		// and an empty onUpgrade, raising the version alone leaves the existing table as it is.
		datacache = new SQLiteOpenHelper(this, "datacache.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("create table ApiMainPageInfos(_id integer primary key autoincrement,"
						+ "Picture varchar(200),Columns varchar(100),PlatForm varchar(100),Campaignurl varchar(200),"
						+ "Channel varchar(100),Title varchar(100),BannerId varchar(100))");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		// 服务: 校准服务器时间, 接收版本更新广播
		startService(new Intent(this, GDService.class));
	}

	/** 渠道号: 渠道名 "xxx_渠道号" 中下划线后的部分, 缺省 321557 */
	public static String getFromId() {
		String channel = ChannelUtil.getChannel(ctx);
		// Example: the channel "abc_1234" splits into [abc, 1234] and yields "1234"; with no
		// channel, or no underscore in it, the default id is returned.
		if (channel != null && channel.contains("_")) {
			return channel.split("_")[1];
		}
		return "321557";
	}

	/** 投注完成后换一张新的投注单 */
	public static void resetOrderBean() {
		order = new OrderBean();
	}

	/** 关闭所有界面 */
	public static void exit() {
		// Iterates over a copy so that BaseActivity removing entries from activityList cannot
		// disturb the loop.
		for (BaseActivity activity : new ArrayList<BaseActivity>(activityList)) {
			activity.finish();
		}
	}

	/** 回到首页: 关闭 GdActivity 以外的所有界面 */
	public static void backToGdActivity() {
		for (BaseActivity activity : new ArrayList<BaseActivity>(activityList)) {
			if (!(activity instanceof GdActivity)) {
				activity.finish();
			}
		}
	}

	/** 回到首页打开的那一层: 关闭第二层以上的界面 */
	public static void backToTCActivity() {
		// Counts down from the top and stops at index 2, so the first two screens stay; with five
		// open it finishes entries 4, 3 and 2. Going downward keeps the lower indices valid even
		// if an entry is removed from the end during the loop.
		for (int i = activityList.size() - 1; i >= 2; i--) {
			activityList.get(i).finish();
		}
	}
}
