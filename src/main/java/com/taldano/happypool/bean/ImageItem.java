/*
 * Mutable holder for one photo. The paths are public fields with setters, while the decoded Bitmap
 * is reachable only through its accessors; the class itself never reads isuploading.
 */
package com.taldano.happypool.bean;

import android.graphics.Bitmap;

/**
 * 一张出票照片:本地路径、缩略图路径与已解码的图片。
 */
public class ImageItem {
	public String thumbnailPath;
	public String imagePath;
	public boolean isuploading;
	private Bitmap bitmap;

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setIsuploading(boolean isuploading) {
		this.isuploading = isuploading;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
