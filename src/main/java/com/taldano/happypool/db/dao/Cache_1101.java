/*
 * Caches the home page banner list. setCache takes a successful response, replaces the rows of the
 * ApiMainPageInfos table in the App.datacache database with its items, downloads each picture, and
 * appends a bitmap ImageBean to the shared App.avImgList. getavImgList later rebuilds a banner
 * list from those rows, keeping only entries whose image file is already on disk and decodes.
 * getCache does not read the table. The static filecache is the image store both paths use.
 */
package com.taldano.happypool.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.ImageBean;
import com.taldano.happypool.net.MessageJson;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 *         功能:缓存首页广告图信息
 */

public class Cache_1101 implements BaseCache {

    /**
     * One ImageFileCache shared by all instances and by the static methods.
     */
    static ImageFileCache filecache = new ImageFileCache();


    /**
     * Runs only when agr and response are non-null and Code parses to 0. A Code that is not a
     * number throws, and the catch swallows it. A response without ApiMainPageInfos returns before
     * the table is touched.
     */
    @Override
    public void setCache(int sid, MessageJson agr, MessageJson response) {
        JSONArray list = null;
        try {
            if (agr != null && response != null && Integer.valueOf(response.getString("Code")) == 0) {

                if (!response.isNull("ApiMainPageInfos")) {
                    list = response.getJSONArray("ApiMainPageInfos");
                } else {
                    return;
                }
                SQLiteDatabase db = App.datacache.getWritableDatabase();
                if (db != null) {
                    // Old rows are deleted first so the table mirrors the latest response, and an
                    // empty list leaves it empty.
                    db.execSQL("delete from ApiMainPageInfos");
                    ContentValues cv;
                    if (list.length() > 0) {
                        for (int i = 0; i < list.length(); i++) {
                            cv = new ContentValues();
                            // An exception from any item, such as a key missing from its JSON
                            // object, ends the whole loop through the outer catch. The table is
                            // then left holding only the items before that one.
                            JSONObject obj = list.getJSONObject(i);
                            cv.put("Picture", obj.getString("Picture"));
                            cv.put("Columns", obj.getString("Columns"));
                            cv.put("PlatForm", obj.getString("PlatForm"));
                            cv.put("Campaignurl", obj.getString("Campaignurl"));
                            cv.put("Channel", obj.getString("Channel"));
                            cv.put("Title", obj.getString("Title"));
                            cv.put("BannerId", obj.getString("BannerId"));

                            // 下载首页图片并加入轮播列表
                            if (!StringUtils.isBlank(obj.getString("Picture"))) {
                                String imgNameStr = ImageFileCache.downloadImage(obj.getString("Picture"));
                                if (filecache.fileExist(imgNameStr)) {
                                    Bitmap tempBp = filecache.getImageFromFile_netCatch(imgNameStr);
                                    if (tempBp != null) {
                                        ImageBean tempImB = new ImageBean();
                                        tempImB.bm = tempBp;
                                        tempImB.addr = obj.getString("Campaignurl");
                                        tempImB.title = obj.getString("Title");
                                        if (!TextUtils.isEmpty(obj.getString("BannerId"))) {
                                            tempImB.BannerId = obj.getString("BannerId");
                                        }
                                        // Items are appended and the list is not cleared here, so
                                        // repeated calls add to it.
                                        App.avImgList.add(tempImB);
                                    }
                                }
                            }

                            db.insert("ApiMainPageInfos", null, cv);

                        }
                    }
                }
            }

        } catch (Exception e) {
        }

    }

    public static boolean fileExist(String filename) {
        return filecache.fileExist(filename);

    }

    /**
     * Returns a new empty MessageJson whatever the arguments; expire is not used.
     */
    @Override
    public MessageJson getCache(int sid, MessageJson agr, int expire) {
        MessageJson co = new MessageJson();
        return co;

    }

    /**
     * Returns null when the database is null or any row throws. Only rows whose image file exists
     * and decodes produce beans; addr takes Campaignurl and type takes Title.
     */
    public static List<ImageBean> getavImgList() {
        SQLiteDatabase db = App.datacache.getWritableDatabase();
        if (db != null) {
            List<ImageBean> list = new ArrayList<ImageBean>();
            String sql = "select Picture,Columns,PlatForm,Campaignurl,Channel,Title,BannerId  from ApiMainPageInfos";
            Cursor cursorInfo = db.rawQuery(sql, null);
            while (cursorInfo.moveToNext()) {
                try {
                    // The image file name is the MD5 hex of the stored Picture value.
                    String filename = DigestUtils.md5Hex(cursorInfo.getString(0));
                    if (fileExist(filename)) {
                        Bitmap fileBitmap = filecache.getImageFromFile_netCatch(filename);
                        if (fileBitmap != null) {
                            ImageBean bean = new ImageBean();
                            bean.addr = cursorInfo.getString(3);
                            bean.type = cursorInfo.getString(5);
                            bean.bm = fileBitmap;
                            if (!TextUtils.isEmpty(cursorInfo.getString(6))) {
                                bean.BannerId = cursorInfo.getString(6);
                            }
                            list.add(bean);
                        }
                    }

                } catch (Exception e) {
                    // A single failing row discards the whole list.
                    cursorInfo.close();
                    return null;
                }

            }
            cursorInfo.close();
            return list;
        }
        return null;
    }
}
