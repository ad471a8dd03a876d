/*
 * Keeps the selected images for the photo pages in one static list shared by all callers, which
 * removeClear empties.
 */
package com.taldano.happypool.view.imgupload;

import com.taldano.happypool.bean.ImageItem;

import java.util.ArrayList;

/**
 * 照片页共用的图片列表
 */
public class Bimp {
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();

	public static void removeClear() {
		tempSelectBitmap.clear();
	}
}
