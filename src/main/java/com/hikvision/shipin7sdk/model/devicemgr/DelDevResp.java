/*
 * Handles the delete-device reply by only running the inherited paserCode check; paser discards
 * that result and always returns null.
 */
package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;

/** 
 * @ClassName: DelDevResp 
 * @Description: 删除设备
 */
public class DelDevResp extends BaseResponse
{    
    public DelDevResp()
	{
		mobileStatKey = 4210;
	}

	@Override
    public Object paser(String content)
            throws VideoGoNetSDKException, JSONException
    {
    	paserCode(content);
        return null;
    }

}
