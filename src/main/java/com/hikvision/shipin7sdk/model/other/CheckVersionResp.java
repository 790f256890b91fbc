/*
 * Version-check reply handler: the constructor sets its own mobileStatKey, and paser only runs
 * paserCode on the body, discarding the result, so callers get null back.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;

/**
 * 检查版本的返回应答
 */
public class CheckVersionResp extends BaseResponse {

	public CheckVersionResp() {
		this.mobileStatKey = 4406;
	}

	@Override
	public Object paser(String responseBody) throws VideoGoNetSDKException,
			JSONException {
		paserCode(responseBody);
		return null;
	}
}
