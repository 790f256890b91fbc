/*
 * Parses the get-user reply into a UserDto read from the nested user object. paser returns null
 * when paserCode rejects the body. Otherwise every mapped field is filled, and indexCode is the
 * only field whose absence throws JSONException. LoginResp repeats the same mapping for its
 * userDto object.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.resp.UserDto;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *获取用户信息的返回应答
 */
public class GetUserInfoResp extends BaseResponse {
	public static final String USERDTO = "user";

	public static final String CATEGORY = "category";

	public static final String AVATARPATH = "avatarPath";

	public static final String CONTACT = "contact";
	public static final String USERTYPE = "userType";
	public static final String LOCATION = "location";
	public static final String EMAIL = "email";
	public static final String PHONE = "phone";
	public static final String FIXEDPHONE = "fixedPhone";
	public static final String COMPANYADDRESS = "companyAddress";
	public static final String SCORE = "score"; // 等级
	public static final String INDEXCODE = "indexCode";
	public static final String LASTLOGINTIME = "lastLoginTime";
	public static final String LASTLOGINDEVICE = "lastLoginDevice";
	public static final String REGISTERTIME = "registerTime";
	public static final String HOMETITLE = "homeTitle";// 昵称

	public GetUserInfoResp() {
		// Fixed mobileStatKey for this reply type, distinct from the other response classes in
		// this package.
		this.mobileStatKey = 4108;
	}

	@Override
	public Object paser(String responseBody) throws VideoGoNetSDKException,
			JSONException {
		UserDto userDto = null;

		if (paserCode(responseBody)) {
			JSONObject json = new JSONObject(responseBody);

			// getJSONObject throws JSONException when user is absent or is not an object, so such
			// a body ends in an exception rather than a partly filled DTO.
			JSONObject userDtoObject = json.getJSONObject(USERDTO);
			userDto = new UserDto();

			// Nullable text fields go through jsonNullString, so a missing key and an explicit
			// JSON null both become an empty string.
			userDto.setAvatarPath(jsonNullString(AVATARPATH,userDtoObject));

			userDto.setCategory(userDtoObject.optInt(CATEGORY, 0));

			userDto.setCompanyAddress(jsonNullString(COMPANYADDRESS,userDtoObject));

			userDto.setContact(jsonNullString(CONTACT,userDtoObject));

			userDto.setEmail(jsonNullString(EMAIL,userDtoObject));

			userDto.setFixedPhone(jsonNullString(FIXEDPHONE,userDtoObject));

			userDto.setHomeTitle(jsonNullString(HOMETITLE,userDtoObject));

			// indexCode is read with getString, so a missing key throws JSONException.
			userDto.setIndexCode(userDtoObject.getString(INDEXCODE));

			// These fields use optString with an empty default, which covers a missing key.
			userDto.setLastLoginDevice(userDtoObject.optString(LASTLOGINDEVICE, ""));

			userDto.setLastLoginTime(userDtoObject.optString(LASTLOGINTIME, ""));

			userDto.setLocation(jsonNullString(LOCATION,userDtoObject));

			userDto.setPhone(userDtoObject.optString(PHONE, ""));

			userDto.setRegisterTime(userDtoObject.optString(REGISTERTIME, ""));

			userDto.setScore(userDtoObject.optInt(SCORE, 0));

			userDto.setUserType(userDtoObject.optInt(USERTYPE, 0));

		}

		return userDto;
	}
	
	/**
	 * Returns "" when the key is absent or holds JSON null, otherwise the value as text; e.g.
	 * {"location":null} gives "" and {"location":"x"} gives "x".
	 */
	private String jsonNullString(String name,JSONObject jsonObject)
	{
		if(jsonObject.isNull(name))
		{
			return "";
		}
		return jsonObject.optString(name);
	}

}
