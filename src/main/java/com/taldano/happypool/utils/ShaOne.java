/*
 * Signs a request body by appending a fixed salt and taking the lowercase SHA-1 hex digest.
 * Changing SALT changes every signature.
 */
package com.taldano.happypool.utils;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 请求体签名 (Digest 头)
 */
public class ShaOne {
	/** 签名盐 */
	private final static String SALT = "SHA_SALT_PLACEHOLDER";

	/** 请求体加盐后的 SHA-1, 小写十六进制 */
	public static String SHA1WithSalt(String str) {
		return DigestUtils.sha1Hex(str + SALT);
	}
}
