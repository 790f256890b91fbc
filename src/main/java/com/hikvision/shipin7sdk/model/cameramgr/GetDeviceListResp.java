/*
 * Parses the device list reply into DeviceItem objects, one per entry of the device info array.
 * Field names are shared with AddDevResp, while the two VTM fields use keys declared here.
 */
package com.hikvision.shipin7sdk.model.cameramgr;

import com.hikvision.shipin7sdk.bean.resp.DeviceItem;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;
import com.hikvision.shipin7sdk.model.devicemgr.AddDevResp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备列表的返回应答（设备字段与添加设备应答相同）
 */
public class GetDeviceListResp extends BaseResponse {

	public static final String VTMDOMAIN = "vtmDomain";

	public static final String VTMPORT = "vtmPort";

	public GetDeviceListResp() {
		mobileStatKey = 4202;
	}

	@Override
	public Object paser(String content) throws VideoGoNetSDKException,
			JSONException {
		if (paserCode(content)) {
			List<DeviceItem> deviceItems = new ArrayList<DeviceItem>();
			// A missing device info array throws JSONException; an empty one returns an empty
			// list.
			JSONArray jsonArr = new JSONObject(content).getJSONArray(AddDevResp.DEVICEINFOS);
			for (int i = 0; i < jsonArr.length(); i++) {
				// Each element must be a JSON object, or getJSONObject throws JSONException.
				JSONObject json = jsonArr.getJSONObject(i);
				DeviceItem item = new DeviceItem();
				// The opt getters do not fail on a missing field: strings become empty, ints 0 and
				// booleans false.
				item.setName(json.optString(AddDevResp.NAME));
				item.setDeviceSerialNo(json.optString(AddDevResp.DEVICESERIALNO));
				item.setFullSerial(json.optString(AddDevResp.FULLSERIAL));
				item.setModel(json.optString(AddDevResp.MODEL));
				item.setStatus(json.optInt(AddDevResp.STATUS));
				item.setOnline(json.optBoolean(AddDevResp.ONLINE));
				item.setIsEncrypt(json.optInt(AddDevResp.ISENCRYPT));
				item.setEncryptPwd(json.optString(AddDevResp.ENCRYPTPWD));
				item.setCasIp(json.optString(AddDevResp.CASIP));
				item.setCasPort(json.optInt(AddDevResp.CASPORT));
				item.setDeviceIP(json.optString(AddDevResp.DEVICEIP));
				item.setDevicePort(json.optInt(AddDevResp.DEVICEPORT));
				item.setStreamPort(json.optInt(AddDevResp.STREAMPORT));
				item.setLocalIp(json.optString(AddDevResp.LOCALIP));
				item.setLocalCmdPort(json.optInt(AddDevResp.LOCALCMDPORT));
				item.setLocalStreamPort(json.optInt(AddDevResp.LOCALSTREAMPORT));
				item.setUpnp(json.optInt(AddDevResp.UPNP));
				item.setBelongNo(json.optInt(AddDevResp.BELONGNO));
				// Only belongSerial falls back to null, so callers can tell an absent serial from
				// an empty one.
				item.setBelongSerial(json.optString(AddDevResp.BELONGSERIAL, null));
				item.setVtmDomain(json.optString(VTMDOMAIN));
				item.setVtmPort(json.optInt(VTMPORT));
				deviceItems.add(item);
			}
			return deviceItems;
		}
		return null;
	}
}
