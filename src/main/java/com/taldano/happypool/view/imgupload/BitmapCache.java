/*
 * Declares the callback through which a loaded bitmap is handed back together with its ImageView.
 */
package com.taldano.happypool.view.imgupload;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 照片缓存; ImageCallback 在图片取到后回调, params[0] 是图片路径
 */
public class BitmapCache {

	public interface ImageCallback {
		void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
	}
}
