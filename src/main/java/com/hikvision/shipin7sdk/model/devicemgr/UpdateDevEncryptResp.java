/*
 * Reply handler for a device encryption change: the constructor sets the inherited mobileStatKey,
 * and paser only runs paserCode on the body, drops its result and returns null.
 */
package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;

/**
 * 修改设备加密的返回应答
 */
public class UpdateDevEncryptResp extends BaseResponse {

	public UpdateDevEncryptResp() {
		this.mobileStatKey = 4212;
	}

	@Override
	public Object paser(String responseBody) throws VideoGoNetSDKException,
			JSONException {
		paserCode(responseBody);
		return null;
	}
}
