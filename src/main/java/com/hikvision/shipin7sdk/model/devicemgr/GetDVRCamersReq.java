/*
 * Builds the form parameters for the request at URL: the shared parameters from addPublicParams,
 * followed by one deviceSerialNo value taken from a GetDVRCamers.
 */
package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.GetDVRCamers;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetDVRCamersReq extends BaseRequset
{

	public static final String URL         = "/api/device/cameras/analog";

	private GetDVRCamers getDVRCamers;
	/**
	 * 设备序列号
	 */
	public static final String DEVICESERIAL = "deviceSerialNo";

	@Override
	public List<NameValuePair> buidParams(BaseInfo info)
	{
		addPublicParams(info);
		// The cast throws ClassCastException unless info is a GetDVRCamers.
		this.getDVRCamers = (GetDVRCamers)info;
		nvps.add(new BasicNameValuePair(DEVICESERIAL, getDVRCamers
		        .getDeviceSerial()));
		return nvps;
	}

}
