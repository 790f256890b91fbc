/*
 * Parses the search-by-serial reply into a SearchDevice built from the searchDevice object, with
 * five string fields and three integer fields.
 */
package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.bean.resp.SearchDevice;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按序列号查找设备的返回应答
 */
public class SearchBySerialResp extends BaseResponse {

	public static final String SEARCHDEVICE = "searchDevice";

	public static final String DISPLAYNAME = "displayName";

	public static final String FULLSERIAL = "fullSerial";

	public static final String SUBSERIAL = "subSerial";

	public static final String DEFAULTPICPATH = "defaultPicPath";

	public static final String RELEASEVERSION = "releaseVersion";

	public static final String AVAILABLECHANNELCOUNT = "availableChannelCount";

	public static final String RELATEDDEVICECOUNT = "relatedDeviceCount";

	public static final String SUPPORTWIFI = "supportWifi";

	public SearchBySerialResp() {
		mobileStatKey = 4208;
	}

	@Override
	public Object paser(String content) throws VideoGoNetSDKException,
			JSONException {
		if (paserCode(content)) {
			// A missing searchDevice object throws JSONException; missing string fields become
			// empty strings and missing integers 0.
			JSONObject json = new JSONObject(content).getJSONObject(SEARCHDEVICE);
			SearchDevice device = new SearchDevice();
			device.setDisplayName(json.optString(DISPLAYNAME));
			device.setFullSerial(json.optString(FULLSERIAL));
			device.setSubSerial(json.optString(SUBSERIAL));
			device.setDefaultPicPath(json.optString(DEFAULTPICPATH));
			device.setReleaseVersion(json.optString(RELEASEVERSION));
			device.setAvailableChannelCount(json.optInt(AVAILABLECHANNELCOUNT));
			device.setRelatedDeviceCount(json.optInt(RELATEDDEVICECOUNT));
			// supportWifi is kept as an int rather than a boolean.
			device.setSupportWifi(json.optInt(SUPPORTWIFI));
			return device;
		}
		return null;
	}
}
