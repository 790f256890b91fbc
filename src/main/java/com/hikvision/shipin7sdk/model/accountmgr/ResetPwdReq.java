/*
 * Builds the form parameters for /api/user/password/reset: the public parameters first, then
 * account, smsCode and newPassword from a ResetPwdInfo bean. No old password is part of this
 * request.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.ResetPwdInfo;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 忘记密码请求
 */
public class ResetPwdReq extends BaseRequset {
	public static final String URL = "/api/user/password/reset" ;
	
	public static final String ACCOUNT = "account";
	public static final String SMSCODE = "smsCode";
	public static final String NEWPWD = "newPassword";

	ResetPwdInfo resetPwdInfo ;
	@Override
	public List<NameValuePair> buidParams(BaseInfo baseInfo) {
		addPublicParams(baseInfo);
		// The cast is unchecked, so any other BaseInfo type throws ClassCastException.
		resetPwdInfo = (ResetPwdInfo) baseInfo;
		nvps.add(new BasicNameValuePair(ACCOUNT, resetPwdInfo.getAccount()));
		nvps.add(new BasicNameValuePair(SMSCODE, resetPwdInfo.getSmsCode()));
		nvps.add(new BasicNameValuePair(NEWPWD, resetPwdInfo.getNewPassword()));
		return nvps;
	}
}
