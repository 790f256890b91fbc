/*
 * Parses the batch token reply into a list of token strings once the result code check passes.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 批量获取token的返回应答
 */
public class BatchGetTokensResp extends BaseResponse {

	public static final String TOKENS = "tokens";

	public BatchGetTokensResp() {
		this.mobileStatKey = 4109;
	}

	@Override
	public Object paser(String responseBody) throws VideoGoNetSDKException,
			JSONException {
		if (paserCode(responseBody)) {
			// The body is parsed again here; a missing tokens array throws JSONException, and an
			// empty one gives an empty list.
			JSONArray array = new JSONObject(responseBody).getJSONArray(TOKENS);
			List<String> tokens = new ArrayList<String>();
			for (int i = 0; i < array.length(); i++) {
				tokens.add(array.getString(i));
			}
			return tokens;
		}
		return null;
	}
}
