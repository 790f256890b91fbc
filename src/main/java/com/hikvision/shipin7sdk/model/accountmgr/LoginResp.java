/*
 * Parses the login reply into a LoginRespData that holds session settings, a UserDto and, when
 * present, a HikCloudUser. All fields are read from inside the nested loginResp object. sessionId,
 * enableP2P and enableUserCloud are required, while https, minute and second fall back to
 * defaults. userDto is mapped by the same rules as in GetUserInfoResp. A missing hikCloudUser
 * block is logged and skipped, leaving that part of the result unset.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.resp.HikCloudUser;
import com.hikvision.shipin7sdk.bean.resp.LoginRespData;
import com.hikvision.shipin7sdk.bean.resp.UserDto;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;
import com.hikvision.shipin7sdk.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <P>
 * Title: 登录返回应答
 * </p>
 */
public class LoginResp extends BaseResponse {
	
	
	public static final String LOGINRESP = "loginResp";

	public static final String USERDTO = "userDto";

	public static final String HIKCLOUDUSER = "hikCloudUser";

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

	public static final String SESSIONID = "sessionId";

	public static final String ENABLEP2P = "enableP2P";

	public static final String ENABLEUSERCLOUD = "enableUserCloud";

	public static final String USERID = "userId";

	public static final String USERNAME = "userName";

	public static final String COVERTYPE = "coverType";

	public static final String TOTALDAYS = "totalDays";

	public static final String TOTALSIZE = "totalSize";

	public static final String USEDSIZE = "usedSize";

	public static final String CREATETIME = "createTime";

	public static final String EXPIRETIME = "expireTime";

	public static final String UPDATETIME = "updateTime";

	public static final String USERENABLE = "userEnable";
	
	public static final String HTTPS = "https";
	
	public static final String MINUTE = "minute";
	
	public static final String SECOND = "second";

	private static final String TAG = "LoginResp";
	
	public LoginResp() {
		// Fixed mobileStatKey for this reply type, distinct from the other response classes in
		// this package.
		this.mobileStatKey = 4103;
	}
	
	@Override
	public Object paser(String responseBody) throws VideoGoNetSDKException, JSONException {
		// Stays null unless paserCode accepts the body, so callers must check for null.
		LoginRespData loginInfoRes = null;
		if (paserCode(responseBody)) {
			loginInfoRes = new LoginRespData();
			UserDto userDto = new UserDto();
			HikCloudUser hikCloudUser = new HikCloudUser();

			JSONObject json = new JSONObject(responseBody);

			JSONObject loginRespObject = json.getJSONObject(LOGINRESP);

			// getString and getInt throw JSONException when the key is missing, so these three
			// fields are required for a successful parse.
			loginInfoRes.setSessionId(loginRespObject.getString(SESSIONID));

			loginInfoRes.setEnableP2P(loginRespObject.getInt(ENABLEP2P));

			loginInfoRes.setEnableUserCloud(loginRespObject
					.getInt(ENABLEUSERCLOUD));
			
			// https defaults to 1 when absent; minute and second below default to 0.
			loginInfoRes.setHttps(loginRespObject.optInt(HTTPS, 1)); 
			
			loginInfoRes.setMinute(loginRespObject.optInt(MINUTE));
			loginInfoRes.setSecond(loginRespObject.optInt(SECOND));

			// Here the user fields sit under userDto inside loginResp, whereas GetUserInfoResp
			// reads them from a top-level key named user.
			JSONObject userDtoObject = loginRespObject.getJSONObject(USERDTO);

			userDto.setAvatarPath(jsonNullString(AVATARPATH,userDtoObject));

			userDto.setCategory(userDtoObject.optInt(CATEGORY, 0));

			userDto.setCompanyAddress(jsonNullString(COMPANYADDRESS,userDtoObject));

			userDto.setContact(jsonNullString(CONTACT,userDtoObject));

			userDto.setEmail(jsonNullString(EMAIL,userDtoObject));

			userDto.setFixedPhone(jsonNullString(FIXEDPHONE,userDtoObject));

			userDto.setHomeTitle(jsonNullString(HOMETITLE,userDtoObject));

			// indexCode is the one user field read with getString, so it is required.
			userDto.setIndexCode(userDtoObject.getString(INDEXCODE));

			userDto.setLastLoginDevice(userDtoObject.optString(
					LASTLOGINDEVICE, ""));

			userDto.setLastLoginTime(userDtoObject.optString(LASTLOGINTIME,
					""));

			userDto.setLocation(jsonNullString(LOCATION,userDtoObject));

			userDto.setPhone(userDtoObject.optString(PHONE, ""));

			userDto.setRegisterTime(userDtoObject.optString(REGISTERTIME, ""));

			userDto.setScore(userDtoObject.optInt(SCORE, 0));

			userDto.setUserType(userDtoObject.optInt(USERTYPE, 0));

			// The UserDto is attached before the cloud block is read, so it is in the result even
			// when hikCloudUser is absent.
			loginInfoRes.setUserInfo(userDto);

			JSONObject hikCloudUserObject = null;
			// Any exception here, including the JSONException thrown when hikCloudUser is missing
			// or not an object, is logged instead of ending the parse.
			try {
				hikCloudUserObject = loginRespObject
						.getJSONObject(HIKCLOUDUSER);
			} catch (Exception e) {

				LogUtils.errorLog(TAG, e.toString());
			}

			// Once the object exists, every field below is read with a get method, so any missing
			// one throws JSONException out of paser instead of being skipped.
			if (hikCloudUserObject != null) {
				hikCloudUser.setCoverType(hikCloudUserObject.getInt(COVERTYPE));

				hikCloudUser.setCreateTime(hikCloudUserObject
						.getString(CREATETIME));

				hikCloudUser.setExpireTime(hikCloudUserObject
						.getString(EXPIRETIME));

				// The day and size counts are read as long values, so numbers beyond the int range
				// keep their value.
				hikCloudUser.setTotalDays(hikCloudUserObject
						.getLong(TOTALDAYS));
				hikCloudUser.setTotalSize(hikCloudUserObject
						.getLong(TOTALSIZE));
				
				hikCloudUser.setUpdateTime(hikCloudUserObject
						.getString(UPDATETIME));
				
				hikCloudUser.setUsedSize(hikCloudUserObject
						.getLong(USEDSIZE));
				hikCloudUser.setUserEnable(hikCloudUserObject
						.getInt(USERENABLE));

				hikCloudUser
						.setUserId(hikCloudUserObject.getString(USERID));

				hikCloudUser.setUserName(hikCloudUserObject
						.getString(USERNAME));

				loginInfoRes.setHikCloudUser(hikCloudUser);
			}

		}
		return loginInfoRes;
	}
	
	/**
	 * Returns "" for an absent key or JSON null, otherwise the value as text.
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
