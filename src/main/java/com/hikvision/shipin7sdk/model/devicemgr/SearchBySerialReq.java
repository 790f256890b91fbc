/*
 * Builds the search-by-serial request: the common parameters followed by the serial under
 * deviceSerialNo.
 */
package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.SearchInfo;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 按序列号查找设备
 */
public class SearchBySerialReq extends BaseRequset {

	public static final String URL = "/api/device/search";

	public static final String DEVICESERIAL = "deviceSerialNo";

	@Override
	public List<NameValuePair> buidParams(BaseInfo baseInfo) {
		addPublicParams(baseInfo);
		// The BaseInfo must be a SearchInfo; another type fails the cast with ClassCastException.
		SearchInfo searchInfo = (SearchInfo) baseInfo;
		nvps.add(new BasicNameValuePair(DEVICESERIAL, searchInfo.getDeviceSerial()));
		return nvps;
	}
}
