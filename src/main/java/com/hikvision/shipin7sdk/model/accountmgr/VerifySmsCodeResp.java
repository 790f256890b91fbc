/*
 * Parses the SMS code check reply; there is no payload, so success yields null and a failing
 * result code surfaces as an exception.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;

/**
 * 验证短信验证码的返回应答
 */
public class VerifySmsCodeResp extends BaseResponse {

	public VerifySmsCodeResp() {
		this.mobileStatKey = 4111;
	}

	@Override
	public Object paser(String responseBody) throws VideoGoNetSDKException,
			JSONException {
		paserCode(responseBody);
		return null;
	}
}
