/*
 * Parses the camera list reply with the parsing inherited from GetDVRCamersResp, changing only the
 * statistics key.
 */
package com.hikvision.shipin7sdk.model.cameramgr;

import com.hikvision.shipin7sdk.model.devicemgr.GetDVRCamersResp;

/**
 * 获取摄像机列表的返回应答（与 DVR 摄像机列表同一格式）
 */
public class GetCameraListResp extends GetDVRCamersResp {

	public GetCameraListResp() {
		mobileStatKey = 4201;
	}
}
