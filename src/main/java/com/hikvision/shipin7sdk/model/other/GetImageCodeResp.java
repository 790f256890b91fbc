/*
 * Reply type for the image check-code; PureRestfulUtils.postData returns the raw stream for it and
 * never calls this paser, which only runs paserCode and returns null.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;

/**
 * 图形验证码应答（内容为图片流，不解析）
 */
public class GetImageCodeResp extends BaseResponse {

	public GetImageCodeResp() {
		this.mobileStatKey = 4401;
	}

	@Override
	public Object paser(String responseBody) throws VideoGoNetSDKException,
			JSONException {
		paserCode(responseBody);
		return null;
	}
}
