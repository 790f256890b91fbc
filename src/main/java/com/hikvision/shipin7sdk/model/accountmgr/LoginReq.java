/*
 * Builds the form parameters for /api/user/login: the public parameters from addPublicParams, then
 * account, password, imageCode, featureCode, smCode and cuName, copied from a LoginInfo bean in
 * that order. Values are passed as the getters return them, so a null getter result becomes a pair
 * with a null value.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.LoginInfo;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * <P>
 * Title:     用户登录的请求参数
 * </p>
 */
public class LoginReq extends BaseRequset{
	
	public static final String URL = "/api/user/login" ;
	
	private static final String LOGIN_ACCOUNT = "account";
	
	private static final String LOGIN_PWD = "password";
	
	private static final String LOGIN_IMAGECODE = "imageCode";
	
	private static final String LOGIN_FEATURECODE = "featureCode";
	
	private static final String LOGIN_SMSCODE = "smCode";
	
	private static final String LOGIN_CUNAME = "cuName";
	
	LoginInfo loginInfo;
	
	@Override
	public List<NameValuePair> buidParams(BaseInfo baseInfo) {
		addPublicParams(baseInfo);
		// The cast is unchecked, so any BaseInfo other than a LoginInfo throws ClassCastException;
		// BatchGetTokensReq returns null in that case instead.
		loginInfo = (LoginInfo)baseInfo;
		nvps.add(new BasicNameValuePair(LOGIN_ACCOUNT, loginInfo.getAccount()));
		nvps.add(new BasicNameValuePair(LOGIN_PWD, loginInfo.getPassword()));
		nvps.add(new BasicNameValuePair(LOGIN_IMAGECODE, loginInfo.getImageCode()));
		nvps.add(new BasicNameValuePair(LOGIN_FEATURECODE, loginInfo.getFeatureCode()));
		nvps.add(new BasicNameValuePair(LOGIN_SMSCODE, loginInfo.getSmCode()));
		nvps.add(new BasicNameValuePair(LOGIN_CUNAME, loginInfo.getCuName()));
		return nvps;
	}
	
}
