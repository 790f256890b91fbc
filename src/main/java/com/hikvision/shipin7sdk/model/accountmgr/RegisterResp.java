/*
 * Parses the registration reply into a RegisterRespInfo that carries the user name, or returns
 * null when paserCode rejects the body.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.resp.RegisterRespInfo;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <P>
 * Title:用户注册应答
 * </p>
 */
public class RegisterResp extends BaseResponse {

	private static final String USERNAME = "userName";

	public RegisterResp() {
		this.mobileStatKey = 4101;
	}

	@Override
	public Object paser(String responseBody) throws VideoGoNetSDKException,
			JSONException {

		RegisterRespInfo registerRespInfo = null;

		if (paserCode(responseBody)) {
			JSONObject json = new JSONObject(responseBody); 
			registerRespInfo = new RegisterRespInfo();
			// userName is read from the top level of the body, not from a nested object, and an
			// absent key yields an empty string.
			registerRespInfo.setUsername(json.optString(USERNAME));
		}

		return registerRespInfo;
	}

}
