package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for the umeng share SDK (com.umeng.socialize.media.UMImage): a thumbnail from a drawable resource. */
public class UMImage {
	public final int resId;

	public UMImage(Context context, int resId) {
		this.resId = resId;
	}
}
