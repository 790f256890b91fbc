/*
 * Builds the form parameters for requesting a registration SMS code: addPublicParams first fills
 * the inherited nvps list, then phoneNumber, imageCode and identyCode from the GetSmsRegister
 * argument are appended in that order.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.GetSmsRegister;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 注册时获取短信验证码
 */
public class GetSmsCodeForRegisterReq extends BaseRequset {

	public static final String URL = "/api/other/smsCode/regist";

	public static final String PHONENUMBER = "phoneNumber";

	public static final String IMAGECODE = "imageCode";

	public static final String IDENTYCODE = "identyCode";

	@Override
	public List<NameValuePair> buidParams(BaseInfo baseInfo) {
		addPublicParams(baseInfo);
		// Any BaseInfo that is not a GetSmsRegister makes this cast throw ClassCastException,
		// after the public parameters have already been added.
		GetSmsRegister getSmsRegister = (GetSmsRegister) baseInfo;
		nvps.add(new BasicNameValuePair(PHONENUMBER, getSmsRegister.getPhoneNumber()));
		nvps.add(new BasicNameValuePair(IMAGECODE, getSmsRegister.getImageCode()));
		nvps.add(new BasicNameValuePair(IDENTYCODE, getSmsRegister.getIdentyCode()));
		return nvps;
	}
}
