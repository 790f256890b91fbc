/*
 * Reply handler for the bind SMS code: the constructor sets mobileStatKey, and paser runs
 * paserCode on the body, ignores whether it succeeded and returns null.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;

/**
 * 新终端登录获取短信验证码的返回应答
 */
public class GetSmsCodeForBindResp extends BaseResponse {

	public GetSmsCodeForBindResp() {
		this.mobileStatKey = 4402;
	}

	@Override
	public Object paser(String responseBody) throws VideoGoNetSDKException,
			JSONException {
		paserCode(responseBody);
		return null;
	}
}
