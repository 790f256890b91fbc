/*
 * Builds the form parameters for requesting a password-reset SMS code: the shared public
 * parameters go into nvps first, then account, imageCode and identyCode from the GetSmsResetPwd
 * argument follow.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.GetSmsResetPwd;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 找回密码时获取短信验证码
 */
public class GetSmsCodeForResetPwdReq extends BaseRequset {

	public static final String URL = "/api/other/smsCode/reset";

	public static final String ACCOUNT = "account";

	public static final String IMAGECODE = "imageCode";

	public static final String IDENTYCODE = "identyCode";

	@Override
	public List<NameValuePair> buidParams(BaseInfo baseInfo) {
		addPublicParams(baseInfo);
		// Passing any other BaseInfo subtype throws ClassCastException here, after addPublicParams
		// has already run.
		GetSmsResetPwd getSmsResetPwd = (GetSmsResetPwd) baseInfo;
		nvps.add(new BasicNameValuePair(ACCOUNT, getSmsResetPwd.getAccount()));
		nvps.add(new BasicNameValuePair(IMAGECODE, getSmsResetPwd.getImageCode()));
		nvps.add(new BasicNameValuePair(IDENTYCODE, getSmsResetPwd.getIdentyCode()));
		return nvps;
	}
}
