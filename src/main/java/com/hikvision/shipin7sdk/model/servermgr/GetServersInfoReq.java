/*
 * Builds the parameters for the server-info request; it sends only the shared public parameters
 * that addPublicParams puts into the inherited nvps list.
 */
package com.hikvision.shipin7sdk.model.servermgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 获取服务器信息
 */
public class GetServersInfoReq extends BaseRequset {

	public static final String URL = "/api/server/info/get";

	@Override
	public List<NameValuePair> buidParams(BaseInfo baseInfo) {
		addPublicParams(baseInfo);
		return nvps;
	}
}
