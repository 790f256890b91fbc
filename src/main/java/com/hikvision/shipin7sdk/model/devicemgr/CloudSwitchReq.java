/*
 * Builds the form parameters for the request at URL: the shared parameters from addPublicParams,
 * then a device serial and an enable value from a CloudSwitch.
 */
package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.CloudSwitch;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CloudSwitchReq extends BaseRequset
{
	public static final String URL = "/api/cloud/device/enable";

	private CloudSwitch cloudSwitch;
	/**
	 * 设备序列号
	 */
	public static final String DEVICESERIAL = "deviceSerial";
	/**
	 * 开关
	 */
	public static final String ENABLE = "enable";
	
	@Override
    public List<NameValuePair> buidParams(BaseInfo info)
    {
        addPublicParams(info);
        this.cloudSwitch = (CloudSwitch)info;
        nvps.add(new BasicNameValuePair(DEVICESERIAL, cloudSwitch.getDeviceSerial()));
        nvps.add(new BasicNameValuePair(ENABLE, cloudSwitch.getEnable() + ""));
        return nvps;
    }
}
