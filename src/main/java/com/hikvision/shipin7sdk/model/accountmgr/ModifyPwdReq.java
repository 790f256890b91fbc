/*
 * Builds the form parameters for /api/user/password/modify: the public parameters first, then
 * oldPassword and newPassword from a ModifyPwdInfo bean.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.ModifyPwdInfo;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 *
 *修改密码
 */
public class ModifyPwdReq extends BaseRequset {
	
	public static final String URL = "/api/user/password/modify" ;
	
	public static final String OLDPWD = "oldPassword";
	
	public static final String NEWPWD = "newPassword";

	ModifyPwdInfo modifyPwdInfo;
	
	@Override
	public List<NameValuePair> buidParams(BaseInfo baseInfo) {
		addPublicParams(baseInfo);
		// The cast is unchecked, so any other BaseInfo type throws ClassCastException after
		// addPublicParams has already run.
		modifyPwdInfo = (ModifyPwdInfo)baseInfo;
		nvps.add(new BasicNameValuePair(OLDPWD, modifyPwdInfo.getOldPassword()));
		nvps.add(new BasicNameValuePair(NEWPWD, modifyPwdInfo.getNewPassword()));
		return nvps;
	}

}
