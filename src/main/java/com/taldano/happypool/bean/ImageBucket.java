/*
 * Groups images under a bucket name with a count; the constructor sets count to zero and leaves
 * the list null.
 */
package com.taldano.happypool.bean;

import java.util.List;

/**
 * 文件夹封装
 */
public class ImageBucket {
	/** #所有图片list */
	public List<ImageItem> imageList;
	/** #图片数量 */
	public int count;
	/** #桶名称 */
	public String bucketName;

	public ImageBucket() {
		count = 0;
	}
}
