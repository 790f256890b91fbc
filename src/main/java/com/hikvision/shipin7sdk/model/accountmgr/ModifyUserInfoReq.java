/*
 * Builds the form parameters for /api/user/update from a ModifyUserInfo bean, after the public
 * parameters. Each call sends all eight profile keys in a fixed order, so the request carries
 * every field and not only the changed ones.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.ModifyUserInfo;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 *更新用户信息请求
 */
public class ModifyUserInfoReq extends BaseRequset {
	public static final String URL = "/api/user/update" ;
	
	public static final String CONTACT = "contact";
	/**
	 * The bean's nickName goes out under the key homeTitle, the same key that the user replies
	 * read back through setHomeTitle.
	 */
	public static final String NICKNAME = "homeTitle";//昵称
	public static final String LOCATION = "location";
	
	public static final String CATEGORY = "category";
	public static final String PHONE = "phone";
	public static final String EMAIL = "email";
	public static final String COMPANYADDRESS = "companyAddress";
	
	public static final String FIXEDPHONE = "fixedPhone";
	
	private ModifyUserInfo modifyUserInfo;
	
	@Override
	public List<NameValuePair> buidParams(BaseInfo baseInfo) {
		addPublicParams(baseInfo);
		// The cast is unchecked, so any other BaseInfo type throws ClassCastException.
		modifyUserInfo = (ModifyUserInfo)baseInfo;
		nvps.add(new BasicNameValuePair(CONTACT, modifyUserInfo.getContact()));
		nvps.add(new BasicNameValuePair(NICKNAME, modifyUserInfo.getNickName()));
		nvps.add(new BasicNameValuePair(LOCATION, modifyUserInfo.getLocation()));
		// Appending an empty string turns category into text, e.g. 2 is sent as "2".
		nvps.add(new BasicNameValuePair(CATEGORY, modifyUserInfo.getCategory()+""));
		nvps.add(new BasicNameValuePair(PHONE, modifyUserInfo.getPhone()));
		nvps.add(new BasicNameValuePair(EMAIL,modifyUserInfo.getEmail()));
		nvps.add(new BasicNameValuePair(COMPANYADDRESS,modifyUserInfo.getCompanyAddress()));
		nvps.add(new BasicNameValuePair(FIXEDPHONE,modifyUserInfo.getFixedPhone()));
		return nvps;
	}

}
