/*
 * Writes a bitmap as a JPEG at the given quality to photo/picName under the app's cache directory,
 * replacing any file of that name, and returns the file's absolute path, or an empty string when
 * any step throws.
 */
package com.taldano.happypool.view.imgupload;

import android.graphics.Bitmap;

import com.taldano.happypool.app.App;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 照片存文件
 */
public class ImgFileUtils {

	/** 以 JPEG (质量 quality) 存为缓存目录 photo/picName, 返回路径; 失败时为空串 */
	public static String saveBitmap(Bitmap bm, int quality, String picName) {
		try {
			File dir = new File(App.ctx.getCacheDir(), "photo");
			dir.mkdirs();
			File file = new File(dir, picName);
			FileOutputStream out = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
			out.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
