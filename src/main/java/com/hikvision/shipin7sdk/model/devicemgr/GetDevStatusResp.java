/*
 * Parses the device status reply into a DevStatus holding six integer fields read from the
 * devStatus object.
 */
package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.bean.resp.DevStatus;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备状态的返回应答
 */
public class GetDevStatusResp extends BaseResponse {

	public static final String DEVSTATUS = "devStatus";

	public static final String DEFENCE = "defence";

	public static final String DISKSTATUS = "diskStatus";

	public static final String ONLINESTATUS = "onlineStatus";

	public static final String PRIVATESTATUS = "privateStatus";

	public static final String UPGRADEPROGRESS = "upgradeProgress";

	public static final String UPGRADESTATUS = "upgradeStatus";

	public GetDevStatusResp() {
		mobileStatKey = 4211;
	}

	@Override
	public Object paser(String content) throws VideoGoNetSDKException,
			JSONException {
		if (paserCode(content)) {
			// A missing devStatus object throws JSONException, while any missing field inside it
			// is read as 0 by optInt.
			JSONObject json = new JSONObject(content).getJSONObject(DEVSTATUS);
			DevStatus devStatus = new DevStatus();
			devStatus.setDefence(json.optInt(DEFENCE));
			devStatus.setDiskStatus(json.optInt(DISKSTATUS));
			devStatus.setOnlineStatus(json.optInt(ONLINESTATUS));
			devStatus.setPrivateStatus(json.optInt(PRIVATESTATUS));
			devStatus.setUpgradeProgress(json.optInt(UPGRADEPROGRESS));
			devStatus.setUpgradeStatus(json.optInt(UPGRADESTATUS));
			// Values are passed through as the server sends them; no field is checked or mapped
			// here.
			return devStatus;
		}
		return null;
	}
}
