/*
 * Turns the notice-list reply into a List of NoticeInfo beans, one for each element of the notices
 * array, in array order. The body is parsed only when paserCode accepts it; otherwise paser
 * returns null.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.resp.NoticeInfo;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *获取消息通知信息的返回应答
 */
public class GetNoticeInfoResp extends BaseResponse {

	private static final String INFOTYPE = "infoType";
	
	private static final String INFOCONTANT = "infoContant";
	
	private static final String NOTICES = "notices";
	
	private static final String URL1 = "url1";
	
	private static final String URL2 = "url2";
	
	public GetNoticeInfoResp()
	{
		// Fixed mobileStatKey for this reply type, distinct from the other response classes in
		// this package.
		this.mobileStatKey =4104;
	}
	
	@Override
	public Object paser(String responseBody) throws VideoGoNetSDKException,
			JSONException {
		
		if (paserCode(responseBody)) {
			JSONObject json = new JSONObject(responseBody);
			// getJSONArray throws JSONException when notices is missing or not an array; an empty
			// array gives an empty list, not null.
			JSONArray detailJson = json.getJSONArray(NOTICES);
			
			List<NoticeInfo> noticeInfoList = new ArrayList<NoticeInfo>();
			
			for (int i = 0; i < detailJson.length(); i++) {
				JSONObject jsObj = detailJson.getJSONObject(i);
				NoticeInfo info = new NoticeInfo();
				
				// The opt readers default absent keys: strings to an empty string and infoType to
				// 0.
				info.setInfoContant(jsObj.optString(INFOCONTANT));
				info.setInfoType(jsObj.optInt(INFOTYPE));
				info.setUrl1(jsObj.optString(URL1));
				info.setUrl2(jsObj.optString(URL2));
				noticeInfoList.add(info);
			}
			return noticeInfoList;
		}
		return null;
	}

}
