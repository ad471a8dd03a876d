/*
 * Wraps org.json's JSONObject so its common put and get calls never throw JSONException. Each
 * override calls the parent method, prints the stack trace on failure and returns null instead of
 * throwing. The constructors only pass their arguments to the parent, and blank string values are
 * never stored.
 */
package com.taldano.happypool.net;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MessageJson extends JSONObject {
	public MessageJson() {
		super();
	}

	public MessageJson(JSONObject copyFrom, String[] names) throws JSONException {
		super(copyFrom, names);
	}

	public MessageJson(JSONTokener readFrom) throws JSONException {
		super(readFrom);
	}

	public MessageJson(Map copyFrom) {
		super(copyFrom);
	}

	public MessageJson(String json) throws JSONException {
		super(json);
	}

	/**
	 * On failure, such as a NaN or infinite double that JSONObject refuses, this returns null
	 * rather than this object, so a caller chaining puts gets null.
	 */
	@Override
	public JSONObject put(String name, double value) {
		JSONObject json = null;
		try {
			json = super.put(name, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public JSONObject put(String name, long value) {
		JSONObject json = null;
		try {
			json = super.put(name, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public JSONObject put(String name, int value) {
		JSONObject json = null;
		try {
			json = super.put(name, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public JSONObject put(String name, boolean value) {
		JSONObject json = null;
		try {
			json = super.put(name, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public JSONObject put(String name, Object value) {
		JSONObject json = null;
		// 空白字符串不写入
		if (value instanceof String) {
			// A blank string returns this object without writing, so an earlier value under the
			// same name stays and a missing name stays missing.
			if (StringUtils.isBlank((String) value)) {
				return this;
			}
		}
		try {
			
			json = super.put(name, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public Object get(String name) {
		Object object = null;
		try {
			// A missing name makes the parent throw, so the caller gets null here.
			object = super.get(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	@Override
	public String getString(String name) {
		String object = null;
		try {
			object = super.getString(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	@Override
	public JSONObject getJSONObject(String name) {
		JSONObject jsonObject = null;
		try {
			jsonObject = super.getJSONObject(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
