/*
 * Serializable result envelope holding a result string of "success", "failure" or "error", a
 * message, and two maps for data and error details. The static factories set the result and the
 * message. Only success replaces data with a fresh empty map. Failure and error keep the maps
 * created with the object.
 */
package com.ixlabex.core.dto;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class JsonData implements Serializable {

	private String result;
	private String msg;
	/**
	 * Public and raw-typed; getData returns this same map, so callers can add entries to it
	 * directly.
	 */
	public Map data = new HashMap();
	public Map errorDetails = new HashMap();

	public JsonData() {
	}

	public JsonData(String result, String msg) {
		this.result = result;
		this.msg = msg;
	}

	public static JsonData success() {
		return success("");
	}

	public static JsonData success(String msg) {
		JsonData jsonData = new JsonData();
		jsonData.setResult("success");
		jsonData.setMsg(msg);
		jsonData.setData(new HashMap());
		return jsonData;
	}

	public static JsonData failure() {
		// The no-argument failure and error both use the same default busy-network message.
		return failure("网络繁忙，请稍后再试");
	}

	public static JsonData failure(String msg) {
		JsonData jsonData = new JsonData();
		jsonData.setResult("failure");
		jsonData.setMsg(msg);
		return jsonData;
	}

	public static JsonData error() {
		return error("网络繁忙，请稍后再试");
	}

	public static JsonData error(String msg) {
		JsonData jsonData = new JsonData();
		jsonData.setResult("error");
		jsonData.setMsg(msg);
		return jsonData;
	}

	public String getResult() {
		return this.result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMsg() {
		return this.msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Map getData() {
		return this.data;
	}

	public void setData(Map data) {
		this.data = data;
	}

	public Map getErrorDetails() {
		return this.errorDetails;
	}

	public void setErrorDetails(Map errorDetails) {
		this.errorDetails = errorDetails;
	}
}
