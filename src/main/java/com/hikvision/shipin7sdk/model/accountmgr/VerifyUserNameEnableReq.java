/*
 * Builds the form parameters for the user name check: the common parameters followed by userName.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.UserNameEableInfo;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 验证用户名是否可用
 */
public class VerifyUserNameEnableReq extends BaseRequset {

	public static final String URL = "/api/user/verify";

	public static final String USERNAME = "userName";

	@Override
	public List<NameValuePair> buidParams(BaseInfo baseInfo) {
		addPublicParams(baseInfo);
		// Callers must pass a UserNameEableInfo, or the cast throws ClassCastException.
		UserNameEableInfo userNameEableInfo = (UserNameEableInfo) baseInfo;
		nvps.add(new BasicNameValuePair(USERNAME, userNameEableInfo.getUserName()));
		return nvps;
	}
}
