/*
 * Builds the form parameters for requesting an SMS code when a new terminal logs in:
 * addPublicParams fills the inherited nvps list, then account and password from the argument are
 * appended, so the argument must be a GetSmsBind.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.GetSmsBind;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 新终端登录时获取短信验证码
 */
public class GetSmsCodeForBindReq extends BaseRequset {

	public static final String URL = "/api/other/smsCode/bind";

	public static final String ACCOUNT = "account";

	public static final String PASSWORD = "password";

	@Override
	public List<NameValuePair> buidParams(BaseInfo baseInfo) {
		addPublicParams(baseInfo);
		GetSmsBind getSmsBind = (GetSmsBind) baseInfo;
		nvps.add(new BasicNameValuePair(ACCOUNT, getSmsBind.getAccount()));
		nvps.add(new BasicNameValuePair(PASSWORD, getSmsBind.getPassword()));
		return nvps;
	}
}
