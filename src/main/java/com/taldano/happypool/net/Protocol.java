/*
 * Builds a header-style JSON object from fixed literal values plus the caller's digest.
 * getProtocol never reads the instance fields, and getInstance returns a new object on every call.
 */
package com.taldano.happypool.net;

import org.json.JSONObject;

public class Protocol {
	String Content_type = "application/json";
	String Request_Now_Version = "12_2.1.1";
	String Digest = "";
	String Session_ID = "Test";

	public static Protocol getInstance() {
		return new Protocol();
	}

	public JSONObject getProtocol(String digestStr) throws Exception {
		JSONObject headJson = new JSONObject();

		headJson.put("Content_type", "application/json");
		headJson.put("Request_Now_Version", "12_2.1.1");
		headJson.put("Digest", digestStr);
		headJson.put("Session_ID", "Test");

		return headJson;
	}
}
