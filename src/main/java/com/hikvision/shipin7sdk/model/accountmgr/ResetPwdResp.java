/*
 * Parses the password reset reply, which carries no payload: success returns null and a nonzero
 * result code throws from paserCode.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;

/**
 * 重置密码的返回应答
 */
public class ResetPwdResp extends BaseResponse {

	public ResetPwdResp() {
		this.mobileStatKey = 4110;
	}

	@Override
	public Object paser(String responseBody) throws VideoGoNetSDKException,
			JSONException {
		paserCode(responseBody);
		return null;
	}
}
