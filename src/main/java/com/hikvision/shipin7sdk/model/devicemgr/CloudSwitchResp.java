/*
 * Handles the reply to the enable request: paser only runs the inherited paserCode check and
 * returns null whatever the outcome.
 */
package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;

public class CloudSwitchResp extends BaseResponse
{

	public CloudSwitchResp()
	{
		mobileStatKey = 4601;
	}
	
	@Override
	public Object paser(String content) throws VideoGoNetSDKException,
			JSONException
	{
		paserCode(content);
		return null;
	}

}
