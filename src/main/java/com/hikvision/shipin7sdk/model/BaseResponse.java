/*
 * Base for response parsers that check the JSON resultCode before subclasses read their payload.
 */
package com.hikvision.shipin7sdk.model;

import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应答基类：resultCode 为 0 表示成功，否则以该错误码抛出异常
 */
public abstract class BaseResponse {

	public static final String RESULTCODE = "resultCode";

	public static final String RESULTDES = "resultDes";

	/** 统计用的接口编号 */
	protected int mobileStatKey;

	/**
	 * Returns true or throws: a missing resultCode fails as JSONException, and a nonzero one
	 * becomes VideoGoNetSDKException carrying resultDes, or an empty string if that is absent.
	 */
	protected boolean paserCode(String responseBody) throws VideoGoNetSDKException, JSONException {
		JSONObject json = new JSONObject(responseBody);
		int code = json.getInt(RESULTCODE);
		if (code != 0) {
			throw new VideoGoNetSDKException(json.optString(RESULTDES), code);
		}
		return true;
	}

	public abstract Object paser(String responseBody) throws VideoGoNetSDKException, JSONException;
}
