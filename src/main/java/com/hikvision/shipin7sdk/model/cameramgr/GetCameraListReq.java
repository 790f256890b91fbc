/*
 * Builds the camera list request, which sends only the common parameters, sessionId first, and
 * adds nothing of its own.
 */
package com.hikvision.shipin7sdk.model.cameramgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 获取摄像机列表
 */
public class GetCameraListReq extends BaseRequset {

	public static final String URL = "/api/camera/list";

	@Override
	public List<NameValuePair> buidParams(BaseInfo baseInfo) {
		addPublicParams(baseInfo);
		return nvps;
	}
}
