/*
 * Stores downloaded network images as files in the netcache folder under the app cache, each named
 * by the MD5 hex of its image URL. downloadImage fetches and stores a file and returns its name;
 * fileExist and getImageFromFile_netCatch then find and decode the file by that same name.
 */
package com.taldano.happypool.db.dao;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.taldano.happypool.app.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 网络图片的文件缓存: 文件名是图片地址的 MD5
 */
public class ImageFileCache {

	/**
	 * Creates the folder on every call, so it exists even after the system clears the cache.
	 * App.ctx must already be set.
	 */
	private static File getDir() {
		File dir = new File(App.ctx.getCacheDir(), "netcache");
		dir.mkdirs();
		return dir;
	}

	public boolean fileExist(String filename) {
		return filename != null && new File(getDir(), filename).exists();
	}

	public Bitmap getImageFromFile_netCatch(String filename) {
		return BitmapFactory.decodeFile(new File(getDir(), filename).getAbsolutePath());
	}

	/** 下载图片存入缓存, 返回文件名; 已下载过的不再下载 */
	public static String downloadImage(String imageUrl) {
		String filename = DigestUtils.md5Hex(imageUrl);
		File file = new File(getDir(), filename);
		if (file.exists()) {
			return filename;
		}
		// The body goes to a .tmp file that is renamed only after a full 200 response, so a
		// partial download never appears under the final name.
		File temp = new File(getDir(), filename + ".tmp");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(temp);
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				out.close();
				in.close();
				temp.renameTo(file);
			}
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			temp.delete();
		}
		// The name is returned even when the request fails or the response is not 200, so a
		// returned name does not prove the file exists; fileExist tells.
		return filename;
	}
}
