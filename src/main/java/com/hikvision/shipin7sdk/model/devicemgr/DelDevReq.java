/*
 * Builds the form parameters for the delete-device request at URL: the shared parameters from
 * addPublicParams, then the device serial and feature code read from a DelDev.
 */
package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.DelDev;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 
 * @ClassName: DelDevReq 
 * @Description: 删除设备请求
 */
public class DelDevReq extends BaseRequset
{

	public static final String URL = "/api/device/delete";

	private DelDev delDev;
	/**
	 * 设备序列号
	 */
	public static final String DEVICESERIAL = "deviceSerialNo";
	/**
	 * 特征码
	 */
	public static final String FEATURECODE = "featureCode";
	
	@Override
    public List<NameValuePair> buidParams(BaseInfo info)
    {
        addPublicParams(info);
        // The cast throws ClassCastException unless info is a DelDev, and addPublicParams has
        // already run when it does.
        this.delDev = (DelDev)info;
        nvps.add(new BasicNameValuePair(DEVICESERIAL, delDev.getDeviceSerial()));
        nvps.add(new BasicNameValuePair(FEATURECODE, delDev.getFeatureCode()));
        return nvps;
    }
}
