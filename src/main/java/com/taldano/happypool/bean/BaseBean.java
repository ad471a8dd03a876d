/*
 * Serializable holder of the shared Code field, read-only after parsing.
 */
package com.taldano.happypool.bean;

import java.io.Serializable;

/**
 * 接口返回的公共部分:错误码 Code(0 为成功)。
 */
@SuppressWarnings("serial")
public class BaseBean implements Serializable {
	private int Code;

	public int getCode() {
		return Code;
	}
}
