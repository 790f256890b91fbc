/*
 * Parses the user name check reply, which only carries a result code: success returns null and a
 * nonzero code throws from paserCode.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;

/**
 * 验证用户名的返回应答
 */
public class VerifyUserNameEnableResp extends BaseResponse {

	public VerifyUserNameEnableResp() {
		this.mobileStatKey = 4112;
	}

	@Override
	public Object paser(String responseBody) throws VideoGoNetSDKException,
			JSONException {
		paserCode(responseBody);
		return null;
	}
}
