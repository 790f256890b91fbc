/*
 * Runs a response object's own paser on the body and wraps any JSONException in a
 * VideoGoNetSDKException with code 99999; a VideoGoNetSDKException from paser passes through
 * unchanged.
 */
package com.hikvision.shipin7sdk.parser;

import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;

/**
 * 由应答对象解析服务器返回的内容
 */
public class PaserProxy {

	public static Object paser(String content, BaseResponse response) throws VideoGoNetSDKException {
		try {
			return response.paser(content);
		} catch (JSONException e) {
			throw new VideoGoNetSDKException("paser error", 99999);
		}
	}
}
