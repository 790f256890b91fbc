/*
 * Request for /api/user/logout that sends only the public parameters added by addPublicParams and
 * no call-specific fields.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 *
 *注销请求
 */
public class LogoutReq extends BaseRequset {
	public static final String URL = "/api/user/logout" ;

	@Override
	public List<NameValuePair> buidParams(BaseInfo baseInfo) {
		addPublicParams(baseInfo);
		return nvps;
	}

}
