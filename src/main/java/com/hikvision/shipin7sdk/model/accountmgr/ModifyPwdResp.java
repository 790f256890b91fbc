/*
 * Handles the password-change reply by calling paserCode and ignoring its result. paser always
 * returns null because nothing else is read from the body.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;

/**
 *
 *修改密码的返回应答
 */
public class ModifyPwdResp extends BaseResponse {
	
	public ModifyPwdResp()
	{
		this.mobileStatKey = 4106;
	}

	@Override
	public Object paser(String responseBody) throws VideoGoNetSDKException,
			JSONException {
		paserCode(responseBody);
		
		return null;
	}

}
