/*
 * Builds the form parameters for /api/user/regist. After the public parameters it copies thirteen
 * fields of a RestRegistInfo bean into name/value pairs, in the order of the key constants.
 * userType and enableFeatureCode are turned into text by appending an empty string, and all other
 * values are passed as the getters return them.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.RestRegistInfo;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * <P>
 * Title:用户注册请求参数
 * </p>
 */
public class RegisterReq extends BaseRequset {

	public static final String URL = "/api/user/regist" ;
	
	private static final String REG_USERNAME = "userName";

	private static final String REG_PASSWORD = "password";

	private static final String REG_USERTYPE = "userType";

	private static final String REG_EMAIL = "email";
	
	private static final String REG_CONTACT = "contact";
	
	private static final String REG_DOMICILE = "domicile";
	
	private static final String REG_PHONENO = "phoneNumber";
	
	private static final String REG_SMSCODE = "smsCode";
	
	private static final String REG_COMPANAY_ADDR = "companyAddress";
	
	private static final String REG_FIXEDPHONE = "fixedPhone";

	private static final String REG_ENABLE_FEATURECODE = "enableFeatureCode";
	
	private static final String REG_FEATRUECODE = "featureCode";
	
	private static final String REG_CUNAME = "cuName";
	
	private RestRegistInfo regInfo;
	
	@Override
	public List<NameValuePair> buidParams(BaseInfo baseInfo) {
		addPublicParams(baseInfo);
		// The cast is unchecked: any other BaseInfo type throws ClassCastException before any
		// field is added, though the public parameters are already in nvps.
		regInfo = (RestRegistInfo)baseInfo;
		nvps.add(new BasicNameValuePair(REG_USERNAME, regInfo.getUserName()));
		nvps.add(new BasicNameValuePair(REG_PASSWORD,regInfo.getPassword()));
		nvps.add(new BasicNameValuePair(REG_USERTYPE,regInfo.getUserType()+""));
		nvps.add(new BasicNameValuePair(REG_EMAIL,regInfo.getEmail()));
		nvps.add(new BasicNameValuePair(REG_CONTACT,regInfo.getContact()));
		nvps.add(new BasicNameValuePair(REG_DOMICILE,regInfo.getDomicile()));
		// The wire keys differ from LoginReq: the phone is sent as phoneNumber and the code as
		// smsCode, where LoginReq uses smCode.
		nvps.add(new BasicNameValuePair(REG_PHONENO,regInfo.getPhoneNumber()));
		nvps.add(new BasicNameValuePair(REG_SMSCODE,regInfo.getSmsCode()));
		nvps.add(new BasicNameValuePair(REG_COMPANAY_ADDR,regInfo.getCompanyAddress()));
		nvps.add(new BasicNameValuePair(REG_FIXEDPHONE,regInfo.getFixedPhone()));
		// The enable flag and the featureCode value travel as two separate pairs; e.g. a flag of 1
		// is sent as "1".
		nvps.add(new BasicNameValuePair(REG_ENABLE_FEATURECODE,regInfo.getEnableFeatureCode()+""));
		nvps.add(new BasicNameValuePair(REG_FEATRUECODE,regInfo.getFeatureCode()));
		nvps.add(new BasicNameValuePair(REG_CUNAME,regInfo.getCuName()));
		return nvps;
	}
	
}
