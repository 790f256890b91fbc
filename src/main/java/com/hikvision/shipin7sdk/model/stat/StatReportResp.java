/*
 * Reply handler for statistics reports: the constructor sets mobileStatKey, and paser runs
 * paserCode, discards its boolean and returns null to the caller.
 */
package com.hikvision.shipin7sdk.model.stat;

import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;

/**
 * 统计上报的返回应答
 */
public class StatReportResp extends BaseResponse {

	public StatReportResp() {
		this.mobileStatKey = 4501;
	}

	@Override
	public Object paser(String responseBody) throws VideoGoNetSDKException,
			JSONException {
		paserCode(responseBody);
		return null;
	}
}
