/*
 * Builds the form parameters for checking an SMS code: the common parameters, then account and
 * smsCode.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.CheckSmsCode;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 验证短信验证码
 */
public class VerifySmsCodeReq extends BaseRequset {

	public static final String URL = "/api/user/sms/check";

	public static final String ACCOUNT = "account";

	public static final String SMSCODE = "smsCode";

	@Override
	public List<NameValuePair> buidParams(BaseInfo baseInfo) {
		addPublicParams(baseInfo);
		// The BaseInfo must be a CheckSmsCode; any other type fails the cast with
		// ClassCastException.
		CheckSmsCode checkSmsCode = (CheckSmsCode) baseInfo;
		nvps.add(new BasicNameValuePair(ACCOUNT, checkSmsCode.getAccount()));
		nvps.add(new BasicNameValuePair(SMSCODE, checkSmsCode.getSmsCode()));
		return nvps;
	}
}
