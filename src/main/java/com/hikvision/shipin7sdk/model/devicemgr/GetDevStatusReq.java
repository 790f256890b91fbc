/*
 * Builds the device status request: the common parameters followed by the device serial under
 * deviceSerialNo.
 */
package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.GetDevStatus;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取设备状态
 */
public class GetDevStatusReq extends BaseRequset {

	public static final String URL = "/api/device/getStatus";

	public static final String DEVICESERIAL = "deviceSerialNo";

	@Override
	public List<NameValuePair> buidParams(BaseInfo baseInfo) {
		addPublicParams(baseInfo);
		// The BaseInfo must be a GetDevStatus; another type fails the cast with
		// ClassCastException.
		GetDevStatus getDevStatus = (GetDevStatus) baseInfo;
		nvps.add(new BasicNameValuePair(DEVICESERIAL, getDevStatus.getDeviceSerial()));
		return nvps;
	}
}
