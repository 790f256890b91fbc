/*
 * Reply handler for the device-operation SMS code; it takes no data from the body, because paser
 * only runs paserCode, drops its result and returns null.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;

/**
 * 设备操作获取短信验证码的返回应答
 */
public class GetSmsCodeForDevOpResp extends BaseResponse {

	public GetSmsCodeForDevOpResp() {
		this.mobileStatKey = 4405;
	}

	@Override
	public Object paser(String responseBody) throws VideoGoNetSDKException,
			JSONException {
		paserCode(responseBody);
		return null;
	}
}
