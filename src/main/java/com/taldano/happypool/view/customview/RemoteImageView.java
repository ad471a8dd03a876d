/*
 * Loads a network image on a new background thread per call, through ImageFileCache's download and
 * file lookup, then posts the bitmap to the UI thread. The url field records the latest request,
 * so only the newest address is ever shown.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taldano.happypool.db.dao.ImageFileCache;

/**
 * 显示网络图片的 ImageView：后台线程下载（经 ImageFileCache 文件缓存），完成后在主线程显示。
 * 列表复用时只显示最后一次 setImage 的地址。
 */
public class RemoteImageView extends ImageView {

	private String url;

	public RemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(final String imageUrl) {
		url = imageUrl;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String filename = ImageFileCache.downloadImage(imageUrl);
				ImageFileCache cache = new ImageFileCache();
				// If the file is missing or cannot be decoded, nothing is posted and the view
				// keeps whatever image it already had.
				final Bitmap bitmap = cache.fileExist(filename) ? cache.getImageFromFile_netCatch(filename) : null;
				if (bitmap != null) {
					post(new Runnable() {
						@Override
						public void run() {
							// A recycled list row may have been given a new address while this
							// download ran; comparing with the latest url stops an older, late
							// result from overwriting it.
							if (imageUrl.equals(url)) {
								setImageBitmap(bitmap);
							}
						}
					});
				}
			}
		}).start();
	}
}
