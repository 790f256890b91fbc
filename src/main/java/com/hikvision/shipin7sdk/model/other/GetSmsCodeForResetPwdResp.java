/*
 * Reply handler for the password-reset SMS code: it returns a RetrievePwdRespInfo holding
 * phoneNumber when paserCode reports success, and null otherwise.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.resp.RetrievePwdRespInfo;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码获取验证码的返回应答
 */
public class GetSmsCodeForResetPwdResp extends BaseResponse {

	public static final String PHONENUMBER = "phoneNumber";

	public GetSmsCodeForResetPwdResp() {
		this.mobileStatKey = 4404;
	}

	@Override
	public Object paser(String responseBody) throws VideoGoNetSDKException,
			JSONException {
		if (paserCode(responseBody)) {
			RetrievePwdRespInfo info = new RetrievePwdRespInfo();
			// The body is parsed a second time here; optString gives an empty string rather than
			// throwing when phoneNumber is missing.
			info.setPhoneNumber(new JSONObject(responseBody).optString(PHONENUMBER));
			return info;
		}
		return null;
	}
}
