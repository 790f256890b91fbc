/*
 * Reply handler for the registration SMS code: paser only runs paserCode on the body and returns
 * null, and the constructor sets the inherited mobileStatKey.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;

/**
 * 注册获取短信验证码的返回应答
 */
public class GetSmsCodeForRegisterResp extends BaseResponse {

	public GetSmsCodeForRegisterResp() {
		this.mobileStatKey = 4403;
	}

	@Override
	public Object paser(String responseBody) throws VideoGoNetSDKException,
			JSONException {
		paserCode(responseBody);
		return null;
	}
}
