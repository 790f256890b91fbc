/*
 * Gives the app one entry point for account, device, camera, SMS and server calls against the
 * remote service. Each request method fills a request bean, turns it into form parameters with the
 * matching Req builder, and posts them to a fixed path through PureRestfulUtils together with a
 * matching response object. The server address and the client details are static and are set by
 * init. init also configures PureRestfulUtils and stores the context that getBatchTokens needs, so
 * it has to run before any request. login stores the session id in static state that getSessionId
 * exposes, and logout clears it.
 */
package com.hikvision.shipin7sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.AddDev;
import com.hikvision.shipin7sdk.bean.req.BatchGetTokens;
import com.hikvision.shipin7sdk.bean.req.CheckSmsCode;
import com.hikvision.shipin7sdk.bean.req.DelDev;
import com.hikvision.shipin7sdk.bean.req.GetDevStatus;
import com.hikvision.shipin7sdk.bean.req.GetImageCode;
import com.hikvision.shipin7sdk.bean.req.GetSmsBind;
import com.hikvision.shipin7sdk.bean.req.GetSmsRegister;
import com.hikvision.shipin7sdk.bean.req.GetSmsResetPwd;
import com.hikvision.shipin7sdk.bean.req.LoginInfo;
import com.hikvision.shipin7sdk.bean.req.ModifyPwdInfo;
import com.hikvision.shipin7sdk.bean.req.ModifyUserInfo;
import com.hikvision.shipin7sdk.bean.req.ResetPwdInfo;
import com.hikvision.shipin7sdk.bean.req.RestRegistInfo;
import com.hikvision.shipin7sdk.bean.req.SearchInfo;
import com.hikvision.shipin7sdk.bean.req.UserNameEableInfo;
import com.hikvision.shipin7sdk.bean.resp.AddData;
import com.hikvision.shipin7sdk.bean.resp.CameraItem;
import com.hikvision.shipin7sdk.bean.resp.DevStatus;
import com.hikvision.shipin7sdk.bean.resp.DeviceItem;
import com.hikvision.shipin7sdk.bean.resp.LoginRespData;
import com.hikvision.shipin7sdk.bean.resp.RegisterRespInfo;
import com.hikvision.shipin7sdk.bean.resp.RetrievePwdRespInfo;
import com.hikvision.shipin7sdk.bean.resp.SearchDevice;
import com.hikvision.shipin7sdk.bean.resp.ServerInfo;
import com.hikvision.shipin7sdk.bean.resp.UserDto;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.accountmgr.BatchGetTokensReq;
import com.hikvision.shipin7sdk.model.accountmgr.BatchGetTokensResp;
import com.hikvision.shipin7sdk.model.accountmgr.GetUserInfoReq;
import com.hikvision.shipin7sdk.model.accountmgr.GetUserInfoResp;
import com.hikvision.shipin7sdk.model.accountmgr.LoginReq;
import com.hikvision.shipin7sdk.model.accountmgr.LoginResp;
import com.hikvision.shipin7sdk.model.accountmgr.LogoutReq;
import com.hikvision.shipin7sdk.model.accountmgr.LogoutResp;
import com.hikvision.shipin7sdk.model.accountmgr.ModifyPwdReq;
import com.hikvision.shipin7sdk.model.accountmgr.ModifyPwdResp;
import com.hikvision.shipin7sdk.model.accountmgr.ModifyUserInfoReq;
import com.hikvision.shipin7sdk.model.accountmgr.ModifyUserInfoResp;
import com.hikvision.shipin7sdk.model.accountmgr.RegisterReq;
import com.hikvision.shipin7sdk.model.accountmgr.RegisterResp;
import com.hikvision.shipin7sdk.model.accountmgr.ResetPwdReq;
import com.hikvision.shipin7sdk.model.accountmgr.ResetPwdResp;
import com.hikvision.shipin7sdk.model.accountmgr.VerifySmsCodeReq;
import com.hikvision.shipin7sdk.model.accountmgr.VerifySmsCodeResp;
import com.hikvision.shipin7sdk.model.accountmgr.VerifyUserNameEnableReq;
import com.hikvision.shipin7sdk.model.accountmgr.VerifyUserNameEnableResp;
import com.hikvision.shipin7sdk.model.cameramgr.GetCameraListReq;
import com.hikvision.shipin7sdk.model.cameramgr.GetCameraListResp;
import com.hikvision.shipin7sdk.model.cameramgr.GetDeviceListReq;
import com.hikvision.shipin7sdk.model.cameramgr.GetDeviceListResp;
import com.hikvision.shipin7sdk.model.devicemgr.AddDevReq;
import com.hikvision.shipin7sdk.model.devicemgr.AddDevResp;
import com.hikvision.shipin7sdk.model.devicemgr.DelDevReq;
import com.hikvision.shipin7sdk.model.devicemgr.DelDevResp;
import com.hikvision.shipin7sdk.model.devicemgr.GetDevStatusReq;
import com.hikvision.shipin7sdk.model.devicemgr.GetDevStatusResp;
import com.hikvision.shipin7sdk.model.devicemgr.SearchBySerialReq;
import com.hikvision.shipin7sdk.model.devicemgr.SearchBySerialResp;
import com.hikvision.shipin7sdk.model.other.GetImageCodeReq;
import com.hikvision.shipin7sdk.model.other.GetImageCodeResp;
import com.hikvision.shipin7sdk.model.other.GetSmsCodeForBindReq;
import com.hikvision.shipin7sdk.model.other.GetSmsCodeForBindResp;
import com.hikvision.shipin7sdk.model.other.GetSmsCodeForRegisterReq;
import com.hikvision.shipin7sdk.model.other.GetSmsCodeForRegisterResp;
import com.hikvision.shipin7sdk.model.other.GetSmsCodeForResetPwdReq;
import com.hikvision.shipin7sdk.model.other.GetSmsCodeForResetPwdResp;
import com.hikvision.shipin7sdk.model.servermgr.GetServersInfoReq;
import com.hikvision.shipin7sdk.model.servermgr.GetServersInfoResp;
import com.hikvision.shipin7sdk.utils.MD5Util;
import com.hikvision.shipin7sdk.utils.PureRestfulUtils;
import com.hikvision.shipin7sdk.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 萤石网SDK
 */
public class Shipin7NetSDK {
	/**
	 * Public and mutable, but nothing in this class reads it.
	 */
	public static boolean DEBUG = false;

	/** 覆盖服务器地址的系统属性 */
	public static final String SERVER_ADDR_PROPERTY = "shipin7.server";

	/**
	 * Holds the clientNo argument of init, which getClientNo returns. It is null until init has
	 * run.
	 */
	private static String clientNoStr;
	/**
	 * Starts as "3", and init writes "3" again, so getClientType gives the same value before and
	 * after init.
	 */
	private static String mClientType = "3";
	/**
	 * The client version, network type and OS version are filled only by init, from the context
	 * and Build. They stay null before init, and nothing here refreshes them later, for example
	 * when the network changes.
	 */
	private static String mClientVersion;
	/**
	 * Kept so that getBatchTokens can pass it to BatchGetTokens. It is null until init has run.
	 */
	private static Context mContext = null;

	private static String mNetType;
	private static String mOsVersion;
	/**
	 * This default applies only until init runs. init always overwrites it with either the system
	 * property or the serverAddr argument.
	 */
	private static String mServerAddr = "https://i.shipin7.com";
	/**
	 * Holds "" before any login, the server's session id after login, and null after logout.
	 * Callers of getSessionId must handle both the empty and the null case.
	 */
	private static String mSessionId = "";

	/** 单例 */
	private static Shipin7NetSDK shipin7NetSDK = null;

	public static String getClientNo() {
		return clientNoStr;
	}

	public static String getClientType() {
		return mClientType;
	}

	public static String getClientVersion() {
		return mClientVersion;
	}

	public static String getHarewareCode(Context context) {
		return Utils.getHardwareCode(context);
	}

	/**
	 * Creates the instance lazily on the first call and returns the same object afterwards. All
	 * configuration is static, so the instance is only a handle for the request methods.
	 */
	public static Shipin7NetSDK getInstace() {
		if (shipin7NetSDK == null)
			shipin7NetSDK = new Shipin7NetSDK();
		return shipin7NetSDK;
	}

	public static String getNetType() {
		return mNetType;
	}

	public static String getOsVersion() {
		return mOsVersion;
	}

	public static String getServerAddr() {
		return mServerAddr;
	}

	public static String getSessionId() {
		return mSessionId;
	}

	/**
	 * Must run before any request method, because those methods rely on the PureRestfulUtils setup
	 * and on the context stored here.
	 */
	public static void init(Context context, String serverAddr,
			String clientNo) {
		mContext = context;
		mClientType = "3";
		mOsVersion = Build.VERSION.RELEASE;
		mClientVersion = Utils.getVersionName(context);
		mNetType = Utils.getTypeName(context);
		// 系统属性 shipin7.server 可指定其他服务器地址（如本机测试服务器）
		mServerAddr = System.getProperty(SERVER_ADDR_PROPERTY, serverAddr);
		clientNoStr = clientNo;
		// Runs after mServerAddr has been resolved, so PureRestfulUtils receives the overriding
		// address when the property is set.
		PureRestfulUtils.getInstace(context, mServerAddr);
	}

	/**
	 * 添加设备
	 * 
	 * @param deviceSerial 设备序列号
	 * @param validateCode 设备验证码
	 */
	public AddData addCamera(String deviceSerial, String validateCode) {
		// The serial and validate code travel in an AddDev bean. AddDevReq turns them into form
		// parameters, and the reply object is cast to AddData.
		AddDev addDev = new AddDev();
		addDev.setDeviceSerial(deviceSerial);
		addDev.setValidateCode(validateCode);
		List<NameValuePair> list = new AddDevReq().buidParams(addDev);
		return (AddData) PureRestfulUtils.getInstance().postData(list,
				"/api/device/add", new AddDevResp());
	}

	/**
	 * 删除设备
	 * 
	 * @param deviceSerial 设备序列号
	 * @param featureCode 特征码
	 */
	public void deleteDevice(String deviceSerial, String featureCode) {
		DelDev delDev = new DelDev();
		delDev.setDeviceSerial(deviceSerial);
		delDev.setFeatureCode(featureCode);
		// The response object returned by postData is discarded, so a normal return is the only
		// sign that the delete went through.
		List<NameValuePair> list = new DelDevReq().buidParams(delDev);
		PureRestfulUtils.getInstance().postData(list, "/api/device/delete",
				new DelDevResp());
	}

	/**
	 * 批量获取token
	 * @param count token的个数
	 */
	public List<String> getBatchTokens(int count) {
		// Accepts only 1 to 10 tokens. For example, 0, -3 and 11 throw IllegalArgumentException
		// before any network call is made.
		if ((count <= 0) || (count > 10))
			throw new IllegalArgumentException();
		// Reads the static context, which is null unless init has run.
		BatchGetTokens batchGetTokens = new BatchGetTokens(mContext,
				count);
		List<NameValuePair> list = new BatchGetTokensReq()
				.buidParams(batchGetTokens);
		// This cast is unchecked. The element type depends on what BatchGetTokensResp produces.
		return (List<String>) PureRestfulUtils.getInstance().postData(list,
				"/api/user/token/get", new BatchGetTokensResp());
	}

	/**
	 * 获取摄像机列表
	 */
	public List<CameraItem> getCameraList() {
		// Sends only the parameters an empty BaseInfo yields. No filter or paging values are added
		// here.
		List<NameValuePair> list = new GetCameraListReq()
				.buidParams(new BaseInfo());
		return (List<CameraItem>) PureRestfulUtils.getInstance().postData(list,
				"/api/camera/list", new GetCameraListResp());
	}

	/**
	 * 获取设备列表
	 */
	public List<DeviceItem> getDeviceList() {
		List<NameValuePair> list = new GetDeviceListReq()
				.buidParams(new BaseInfo());
		return (List<DeviceItem>) PureRestfulUtils.getInstance().postData(list,
				"/api/device/list", new GetDeviceListResp());
	}

	/**
	 * 获取摄像机当前状态
	 */
	public DevStatus getDeviceStatus(GetDevStatus devStatus) {
		// The caller's bean is passed to the parameter builder as is, so the caller fills in which
		// device to query.
		List<NameValuePair> list = new GetDevStatusReq().buidParams(devStatus);
		return (DevStatus) PureRestfulUtils.getInstance().postData(list,
				"/api/device/getStatus", new GetDevStatusResp());
	}

	/**
	 * 获取图形验证码
	 */
	public Drawable getImageCode(String indexCode) {
		// The stream is declared outside the try block so that the finally block can close it.
		InputStream stream = null;
		GetImageCode imageCode = new GetImageCode();
		imageCode.setIndexCode(indexCode);
		try {
			stream = (InputStream) PureRestfulUtils
					.getInstance()
					.postData(new GetImageCodeReq().buidParams(imageCode), "/checkcodeServlet", new GetImageCodeResp());
			// createFromStream reads the image data here, before the finally block closes the
			// stream. "image.png" is only the source name given to the decoder.
			Drawable drawable = Drawable.createFromStream(stream,
					"image.png");
			return drawable;
		} catch (VideoGoNetSDKException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed on both the success and the failure path. An IOException from
			// close is only printed.
			if (stream != null)
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return null;
	}

	/**
	 * 只提供给绑定手机的短信
	 * @param account 登录账号
	 * @param password 登录密码
	 */
	public boolean getSMSCodeForBind(String account, String password) {
		GetSmsBind smsBind = new GetSmsBind();
		smsBind.setAccount(account);
		// The password is hashed with MD5Util before it is sent. The account is sent unchanged.
		smsBind.setPassword(MD5Util.md5Crypto(password));
		List<NameValuePair> list = new GetSmsCodeForBindReq()
				.buidParams(smsBind);
		GetSmsCodeForBindResp resp = new GetSmsCodeForBindResp();
		PureRestfulUtils.getInstance().postData(list,
				"/api/other/smsCode/bind", resp);
		// Returns true whenever postData returns normally. The response object is never inspected,
		// so this method never returns false.
		return true;
	}

	/**
	 * 获取服务器信息
	 */
	public ServerInfo getServerInfo() {
		// Like the other list and info calls, this sends only the parameters of an empty BaseInfo.
		List<NameValuePair> list = new GetServersInfoReq().buidParams(new BaseInfo());
		return (ServerInfo) PureRestfulUtils.getInstance().postData(list,
				"/api/server/info/get", new GetServersInfoResp());
	}

	/**
	 * 找回密码时获取短信验证码
	 * @param account 登录帐号
	 * @param identyCode 标识码
	 * @param imageCode 图形验证码
	 */
	public RetrievePwdRespInfo getSmsForResetPwd(String account,
			String identyCode, String imageCode) {
		GetSmsResetPwd smsResetPwd = new GetSmsResetPwd();
		smsResetPwd.setAccount(account);
		smsResetPwd.setIdentyCode(identyCode);
		smsResetPwd.setImageCode(imageCode);
		List<NameValuePair> list = new GetSmsCodeForResetPwdReq()
				.buidParams(smsResetPwd);
		// The account, identyCode and imageCode are all sent together in one request. The reply
		// object is cast to RetrievePwdRespInfo.
		return (RetrievePwdRespInfo) PureRestfulUtils.getInstance().postData(
				list, "/api/other/smsCode/reset",
				new GetSmsCodeForResetPwdResp());
	}

	/**
	 * 未实现，始终返回 null
	 */
	public List<String> getToken(int count) {
		return null;
	}

	/**
	 * 获取用户基本信息
	 */
	public UserDto getUserInfo() {
		// The returned UserDto is the same type that updateUserInfo takes, so a fetched profile
		// can be edited and passed back.
		List<NameValuePair> list = new GetUserInfoReq().buidParams(new BaseInfo());
		return (UserDto) PureRestfulUtils.getInstance().postData(list,
				"/api/user/get", new GetUserInfoResp());
	}

	/**
	 * 为用户注册获取短信验证码
	 * @param identyCode 标识码
	 * @param phoneNumber 手机号
	 * @param imageCode 图形验证码
	 */
	public boolean getVerifyCodeExt(String identyCode, String phoneNumber,
			String imageCode) {
		// Sends the identyCode, phone number and image code together in one registration SMS
		// request.
		GetSmsRegister smsRegister = new GetSmsRegister();
		smsRegister.setIdentyCode(identyCode);
		smsRegister.setPhoneNumber(phoneNumber);
		smsRegister.setImageCode(imageCode);
		List<NameValuePair> list = new GetSmsCodeForRegisterReq()
				.buidParams(smsRegister);
		GetSmsCodeForRegisterResp resp = new GetSmsCodeForRegisterResp();
		PureRestfulUtils.getInstance().postData(list,
				"/api/other/smsCode/regist", resp);
		// As with the other boolean calls, true means only that postData returned normally.
		return true;
	}

	/**
	 * 登录
	 */
	public LoginRespData login(LoginInfo loginInfo) {
		List<NameValuePair> list = new LoginReq().buidParams(loginInfo);
		LoginRespData loginRespData = (LoginRespData) PureRestfulUtils
				.getInstance().postData(list, "/api/user/login",
						new LoginResp());
		// The session id is saved into static state before returning, so that later calls and
		// getSessionId can see it.
		mSessionId = loginRespData.getSessionId();
		return loginRespData;
	}

	/**
	 * 注销
	 */
	public void logout() {
		List<NameValuePair> list = new LogoutReq().buidParams(new BaseInfo());
		PureRestfulUtils.getInstance().postData(list, "/api/user/logout",
				new LogoutResp());
		// Clears the session to null, not back to the initial "".
		mSessionId = null;
	}

	/**
	 * 用户自己修改登录密码
	 * @param oldPassword 旧密码
	 * @param newPassword 新密码
	 */
	public boolean modifyPassword(String oldPassword, String newPassword) {
		ModifyPwdInfo modifyPwdInfo = new ModifyPwdInfo();
		// Both the old and the new password are hashed with MD5Util, so the server compares
		// hashes.
		modifyPwdInfo.setOldPassword(MD5Util.md5Crypto(oldPassword));
		modifyPwdInfo.setNewPassword(MD5Util.md5Crypto(newPassword));
		List<NameValuePair> list = new ModifyPwdReq().buidParams(modifyPwdInfo);
		ModifyPwdResp resp = new ModifyPwdResp();
		PureRestfulUtils.getInstance().postData(list,
				"/api/user/password/modify", resp);
		return true;
	}

	/**
	 * 注册用户
	 */
	public RegisterRespInfo registUser(SDKRegistInfo registInfo) {
		// Copies each field from SDKRegistInfo into the request bean. Several getters differ from
		// their setters: getVcode fills smsCode, getPhoneNum fills phoneNumber, and
		// getmCompanyAddress and getmFixedPhone fill the address and fixed phone.
		RestRegistInfo restRegistInfo = new RestRegistInfo();
		restRegistInfo.setCompanyAddress(registInfo
				.getmCompanyAddress());
		restRegistInfo.setContact(registInfo.getContact());
		restRegistInfo.setCuName(registInfo.getCuName());
		restRegistInfo.setDomicile(registInfo.getDomicile());
		restRegistInfo.setEmail(registInfo.getEmail());
		restRegistInfo.setEnableFeatureCode(registInfo
				.getEnableFeatureCode());
		restRegistInfo
				.setFeatureCode(registInfo.getFeatureCode());
		restRegistInfo.setFixedPhone(registInfo.getmFixedPhone());
		// Only the password is hashed. Every other field is sent as the caller provided it.
		restRegistInfo.setPassword(MD5Util.md5Crypto(registInfo
				.getPassword()));
		restRegistInfo.setPhoneNumber(registInfo.getPhoneNum());
		restRegistInfo.setSmsCode(registInfo.getVcode());
		restRegistInfo.setUserName(registInfo.getUserName());
		restRegistInfo.setUserType(registInfo.getUserType());
		List<NameValuePair> list = new RegisterReq().buidParams(restRegistInfo);
		return (RegisterRespInfo) PureRestfulUtils.getInstance().postData(
				list, "/api/user/regist", new RegisterResp());
	}

	/**
	 * 重置密码
	 * @param account 登录账号
	 * @param smsCode 手机验证码
	 * @param newPassword 新密码
	 */
	public void resetPassword(String account, String smsCode,
			String newPassword) {
		ResetPwdInfo resetPwdInfo = new ResetPwdInfo();
		resetPwdInfo.setAccount(account);
		resetPwdInfo.setSmsCode(smsCode);
		// The account and SMS code are sent as given, and only the new password is hashed.
		resetPwdInfo.setNewPassword(MD5Util.md5Crypto(newPassword));

		List<NameValuePair> list = new ResetPwdReq().buidParams(resetPwdInfo);
		ResetPwdResp resp = new ResetPwdResp();
		// The reply is discarded and the method returns void. A normal return is the only outcome
		// the caller sees.
		PureRestfulUtils.getInstance().postData(list,
				"/api/user/password/reset", resp);

	}

	/**
	 * 查找设备
	 */
	public SearchDevice searchBySerial(SearchInfo searchInfo) {
		// The caller's SearchInfo is passed to the parameter builder as is. The reply object is
		// cast to SearchDevice.
		List<NameValuePair> list = new SearchBySerialReq().buidParams(searchInfo);
		return (SearchDevice) PureRestfulUtils.getInstance().postData(list,
				"/api/device/search", new SearchBySerialResp());
	}

	/**
	 * 修改用户信息
	 */
	public void updateUserInfo(UserDto userDto) {
		// Copies the listed UserDto fields one by one. Any field not copied here is never sent.
		ModifyUserInfo modifyUserInfo = new ModifyUserInfo();
		modifyUserInfo.setCategory(userDto.getCategory());
		modifyUserInfo.setCompanyAddress(userDto.getCompanyAddress());
		modifyUserInfo.setContact(userDto.getContact());
		modifyUserInfo.setEmail(userDto.getEmail());
		modifyUserInfo.setFixedPhone(userDto.getFixedPhone());
		modifyUserInfo.setLocation(userDto.getLocation());
		modifyUserInfo.setPhone(userDto.getPhone());
		// The nickname comes from homeTitle, not from a field with a matching name.
		modifyUserInfo.setNickName(userDto.getHomeTitle());

		List<NameValuePair> list = new ModifyUserInfoReq()
				.buidParams(modifyUserInfo);
		ModifyUserInfoResp resp = new ModifyUserInfoResp();
		PureRestfulUtils.getInstance().postData(list, "/api/user/update",
				resp);

	}

	/**
	 * 验证短信验证码
	 * @param account 登录账号
	 * @param smsCode 短信验证码
	 */
	public boolean verifySmsCode(String account, String smsCode) {
		// Sends the account and SMS code unchanged. Neither value is hashed.
		CheckSmsCode checkSmsCode = new CheckSmsCode();
		checkSmsCode.setAccount(account);
		checkSmsCode.setSmsCode(smsCode);
		List<NameValuePair> list = new VerifySmsCodeReq()
				.buidParams(checkSmsCode);
		VerifySmsCodeResp resp = new VerifySmsCodeResp();
		PureRestfulUtils.getInstance().postData(list,
				"/api/user/sms/check", resp);
		// true means only that postData returned normally. The response object is not read.
		return true;
	}

	/**
	 * 验证用户名
	 */
	public boolean verifyUserName(String userName) {
		// Only the user name is sent. Whether it is free is decided by the server.
		UserNameEableInfo userNameEableInfo = new UserNameEableInfo();
		userNameEableInfo.setUserName(userName);
		List<NameValuePair> list = new VerifyUserNameEnableReq()
				.buidParams(userNameEableInfo);
		VerifyUserNameEnableResp resp = new VerifyUserNameEnableResp();
		PureRestfulUtils.getInstance().postData(list,
				"/api/user/verify", resp);
		// Always returns true once postData returns normally, so the result itself never signals
		// that the name is taken.
		return true;
	}
}
