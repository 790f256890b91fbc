/*
 * Handles the profile-update reply by calling paserCode and ignoring its result. paser always
 * returns null because nothing else is read from the body.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;

/**
 * 更新用户信息返回应答
 */
public class ModifyUserInfoResp extends BaseResponse {
	
	public ModifyUserInfoResp()
	{
		this.mobileStatKey = 4109;
	}
	
	@Override
	public Object paser(String responseBody) throws VideoGoNetSDKException,
			JSONException {
		paserCode(responseBody);
		return null;
	}

}
