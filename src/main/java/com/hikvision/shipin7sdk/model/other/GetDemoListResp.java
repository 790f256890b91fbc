/*
 * Demo-list reply handler that parses no list: paser runs paserCode for its checks, ignores its
 * boolean and returns null; the constructor only sets mobileStatKey.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;

/**
 * 获取演示列表的返回应答
 */
public class GetDemoListResp extends BaseResponse {

	public GetDemoListResp() {
		this.mobileStatKey = 4407;
	}

	@Override
	public Object paser(String responseBody) throws VideoGoNetSDKException,
			JSONException {
		paserCode(responseBody);
		return null;
	}
}
