/*
 * Request for /api/user/notices/get that sends only the public parameters added by addPublicParams
 * and no call-specific fields.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 *获取消息通知信息
 */
public class GetNoticeInfoReq extends BaseRequset {
	public static final String URL = "/api/user/notices/get" ;

	@Override
	public List<NameValuePair> buidParams(BaseInfo baseInfo) {
		addPublicParams(baseInfo);
		return nvps;
	}

}
