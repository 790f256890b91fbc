/*
 * Builds the form parameters for the add-device request at URL: the shared parameters from
 * addPublicParams, then the device serial and validate code read from an AddDev.
 */
package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.AddDev;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 
* @ClassName: AddDevReq 
* @Description: 添加设备
*/
public class AddDevReq extends BaseRequset {
    
	public static final String URL = "/api/device/add";
    
    private AddDev addDev;
    /**
     * 设备序列号
     */
    public static final String DEVICESERIAL = "deviceSerialNo";
    /**
     * 校验码
     */
    public static final String VALIDATECODE = "validateCode";
    
    @Override
    public List<NameValuePair> buidParams(BaseInfo info)
    {
        addPublicParams(info);
        // The cast throws ClassCastException unless info is an AddDev, and by then addPublicParams
        // has already run.
        this.addDev = (AddDev)info;
        nvps.add(new BasicNameValuePair(DEVICESERIAL, addDev.getDeviceSerial()));
        nvps.add(new BasicNameValuePair(VALIDATECODE, addDev.getValidateCode()));
        return nvps;
    }

}
