/*
 * Wraps the network SDK behind a lazily created singleton that handles account work: SDK and
 * streaming-library setup, registration, login and logout, SMS and image verification codes, and
 * resetting or changing passwords. init must succeed before login, because login refuses to run
 * until the initialized flag is set. Every SDK call runs under one shared lock, so account
 * operations never overlap. SDK exceptions are caught and printed, and except in logout their
 * error code is stored in ErrorMessages, so callers get null, false or a cached value instead of
 * an exception. Login state changes are pushed to registered listeners, and a successful login
 * also makes DeviceManager refresh its devices.
 */
package com.elrilor.view.business.cas;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.dalsabex.CASClient.CASClient;
import com.dalsabex.RtspClient.RtspClient;
import com.hikvision.shipin7sdk.SDKRegistInfo;
import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.hikvision.shipin7sdk.bean.req.LoginInfo;
import com.hikvision.shipin7sdk.bean.resp.RegisterRespInfo;
import com.hikvision.shipin7sdk.bean.resp.RetrievePwdRespInfo;
import com.hikvision.shipin7sdk.bean.resp.ServerInfo;
import com.hikvision.shipin7sdk.bean.resp.UserDto;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.elrilor.view.business.search.EzvizAccountService;
import com.elrilor.view.business.search.EzvizLoginState;
import com.elrilor.view.business.search.LoginStateListener;
import com.elrilor.view.channelcache.MemoryChannelManager;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.error.ErrorMessages;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 萤石账号管理：SDK 初始化、注册、登录、找回/修改密码及验证码相关操作
 */
public class AccountManager implements EzvizAccountService {
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static AccountManager instance = null;
	/**
	 * Set only at the end of a complete init; while it is false, login records error 5607 and
	 * returns false.
	 */
	private boolean initialized = false;
	/**
	 * Monitor for all SDK calls and the cached login, user and server fields; the listener list
	 * uses its own monitor instead.
	 */
	private final Object lock = new Object();
	private UserInfoWrapper userInfo = null;
	/**
	 * A non-null value means logged in: login returns true at once without contacting the SDK, and
	 * logout sets it back to null.
	 */
	private LoginInfo loginInfo = null;
	/**
	 * Server address cache filled by the first getServerInfo call and replaced only when a refresh
	 * is asked for.
	 */
	private ServerInfoWrapper serverInfo = null;
	private final ArrayList<LoginStateListener> listeners = new ArrayList<LoginStateListener>();
	private EzvizLoginState loginState = EzvizLoginState.EZVIZ_LOGOUT;

	/**
	 * 获得类的单例
	 * @return
	 * 返回值：获得的类的实例
	 */
	public static synchronized EzvizAccountService getInstance() {
		// The method is static synchronized, so two threads cannot both see null here and create
		// two instances.
		if (instance == null) {
			instance = new AccountManager();
		}
		return instance;
	}

	/**
	 * Records the state first, then calls each listener in the order it was added, on the calling
	 * thread; login and logout call this while holding lock, so listeners run inside that lock.
	 */
	private void setLoginState(EzvizLoginState inState) {
		this.loginState = inState;

		for (LoginStateListener listener : this.listeners) {
			listener.onLoginStateChanged(inState);
		}
	}

	/**
	 * True only when a username is stored in settings and it matches none of the user's index code
	 * (compared case-insensitively), email or phone. For example, stored "abc" against index code
	 * "ABC" gives false, and an empty stored name always gives false.
	 */
	private boolean isOtherUser(UserInfoWrapper paramUserInfo) {
		String localObject = SettingsStore.getInstance().getAccountUsername();
		if (!TextUtils.isEmpty(localObject)) {
			if ((!localObject.toUpperCase(Locale.getDefault()).equals(paramUserInfo.getIndexCode()
					.toUpperCase(Locale.getDefault())))&& (!localObject.equals(paramUserInfo.getEmail())) && (!localObject.equals(paramUserInfo.getPhone()))){
				return true;
			}
		}

		return false;
	}



	/**
	 * 获取验证码对应的验证图片
	 * @param verifyCode 验证码
	 * @return 返回对应的验证图片
	 */
	@Override
	public Drawable getImageCode(String verifyCode) {
		synchronized (lock){
			return Shipin7NetSDK.getInstace().getImageCode(verifyCode);
		}
	}

	/**
	 * 注册用户
	 *
	 * @param fromApk        是否使用apk注册
	 * @param account     注册的账号
	 * @param password       用户密码
	 * @param phoneNumber       电话号码
	 * @param verifyCode 验证码
	 * @param phoneSection 手机序列号
	 * @param sessionSequence 用户名
	 * @return 注册后返回的用户信息实例
	 */
	@Override
	public RegisterRespInfo register(boolean fromApk, String account, String password, String verifyCode, String phoneSection, String phoneNumber, String sessionSequence) {
		synchronized (this.lock) {
			SDKRegistInfo regInfo;
			// For the APK path the verify code and phoneSection fill their slots. Otherwise the
			// verify-code slot is empty, sessionSequence takes the slot phoneSection used, and
			// phoneNumber is added. Both paths pass the password twice, the account first and
			// last, and the hardware code from settings.
			if (fromApk) {
				regInfo = new SDKRegistInfo(account, password, password, 0, "", "", verifyCode, phoneSection, "", "", "",
						SettingsStore.getInstance().getHardwareCode(), account);
			} else {
				regInfo = new SDKRegistInfo(account, password, password, 0, "", "", "", sessionSequence, "", "", phoneNumber,
						SettingsStore.getInstance().getHardwareCode(), account);
			}

			// Stays null if registration throws, so null means failure and the SDK error code is
			// in ErrorMessages.
			RegisterRespInfo localRegisterRespInfo = null;
			try {
				localRegisterRespInfo = Shipin7NetSDK.getInstace().registUser(regInfo);
			} catch (VideoGoNetSDKException localCASClientSDKException1) {
				localCASClientSDKException1.printStackTrace();
				ErrorMessages.getInstance().setErrorCode(localCASClientSDKException1.getErrorCode());
			}
			return localRegisterRespInfo;
		}
	}

	/**
	 * 获取验证信息
	 * @param fromApk             是否使用apk注册的标的进行判断
	 * @param sequence             手机设备系列号
	 * @param region             区域代码信息
	 * @param number             手机信息
	 * @return 获取到的验证信息
	 */
	@Override
	public RetrievePwdRespInfo getSmsForResetPwd(boolean fromApk, String sequence, String region, String number) {
		synchronized (this.lock) {
			RetrievePwdRespInfo verifyInfo = null;
			try {
				verifyInfo = Shipin7NetSDK.getInstace().getSmsForResetPwd(sequence,region, number);
				return verifyInfo;
			} catch (VideoGoNetSDKException exec) {
				exec.printStackTrace();
				int errCode = exec.getErrorCode();
				// The SDK code 101013 is replaced by one of two app codes, chosen by fromApk;
				// every other code is stored unchanged.
				if (101013 == errCode){
					if (fromApk) {
						errCode = 1010131;
					} else {
						errCode = 1010132;
					}
				}

				ErrorMessages.getInstance().setErrorCode(errCode);
			}

			return null;
		}
	}

	/**
	 * 初始化登录SDK信息
	 * @param sdkContext           SDK上下文信息
	 * @param appKey              APK号
	 * @param appSerialNumber             apk序列号
	 */
	@Override
	public void init(Context sdkContext, String appKey, String appSerialNumber) {
		synchronized (this.lock) {
			// Returns quietly if any argument is missing, leaving initialized false so a later
			// login fails with 5607.
			if ((sdkContext == null) || (TextUtils.isEmpty(appKey)) || (TextUtils.isEmpty(appSerialNumber))) {
				return ;
			}

			// The SDK, the CAS library and the RTSP library are initialized in that order, and the
			// flag is set only after all three calls return.
			Shipin7NetSDK.init(sdkContext, appKey, appSerialNumber);
			//CASClient 初始化
			CASClient.getInstance().initLib(sdkContext);
			// init rtsp lib
			RtspClient.initLib(sdkContext);
			this.initialized = true;
		}
	}

	/**
	 * 登录状态改变添加监听器
	 * @param listener 状态监听器
	 */
	@Override
	public void addLoginStateListener(LoginStateListener listener) {
		// Guarded by the list itself rather than lock, so listeners can be added or removed while
		// an SDK call holds lock.
		synchronized (this.listeners) {
			this.listeners.add(listener);
		}
	}

	/**
	 * 退出登录信息操作
	 * @param clearChannels 是否同时清除已命名的频道
	 */
	@Override
	public void logout(boolean clearChannels) {
		synchronized (this.lock) {
			try {
				// A failed SDK logout is only printed; the local state below is reset anyway.
				Shipin7NetSDK.getInstace().logout();
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
			}
			this.setLoginState(EzvizLoginState.EZVIZ_LOGOUT);
			// Clearing this lets the next login call reach the SDK again; userInfo keeps the last
			// user's data.
			this.loginInfo = null;
			if (clearChannels){
				MemoryChannelManager.getInstance().removeNamedChannels();
			}

			return;
		}
	}

	/**
	 * 获取验证码信息（验证码可用于注册或者修改用户）
	 * @param region             区域区号信息
	 * @param number             手机号信息
	 * @return 对应的验证码是否操作成功信息
	 */
	@Override
	public boolean getSmsCodeForBind(String region, String number) {
		synchronized (this.lock) {
			boolean result = false;
			try {
				result = Shipin7NetSDK.getInstace().getSMSCodeForBind(region, number);
			} catch (VideoGoNetSDKException localCASClientSDKException) {
				localCASClientSDKException.printStackTrace();
				ErrorMessages.getInstance().setErrorCode(localCASClientSDKException.getErrorCode());
			}

			return result;
		}
	}

	/**
	 * 重置用户信息
	 * @param sequence             用户设备系列信息
	 * @param code             验证码信息
	 * @param password             重置后的密码信息
	 * @return 重置操作是否成功信息
	 */
	@Override
	public boolean resetPassword(String sequence, String code, String password) {
		synchronized (this.lock) {
			try {
				Shipin7NetSDK.getInstace().resetPassword(sequence, code, password);
				// Success is judged only by the absence of an exception; nothing the SDK returns
				// is checked.
				return true;
			} catch (VideoGoNetSDKException localCASClientSDKException) {
				localCASClientSDKException.printStackTrace();
				ErrorMessages.getInstance().setErrorCode(localCASClientSDKException.getErrorCode());
			}
			return false;
		}
	}

	@Override
	public boolean getVerifyCode(String paramString1, String paramString2, String paramString3, int paramInt) {
		synchronized (this.lock) {
			boolean localObject;
			try {
				// The three strings go straight to getVerifyCodeExt; on an exception the result is
				// false and the error code is recorded.
				localObject = Shipin7NetSDK.getInstace().getVerifyCodeExt(paramString1, paramString2, paramString3);
			} catch (VideoGoNetSDKException localCASClientSDKException) {
				localCASClientSDKException.printStackTrace();
				ErrorMessages.getInstance().setErrorCode(localCASClientSDKException.getErrorCode());
				localObject = false;
			}

			return localObject;
		}
	}

	/**
	 * 用户登录操作
	 * @param fromApk     		是否使用apk操作的标志
	 * @param loginInfo    登录信息实例
	 * @return 是否登录成功
	 */
	@Override
	public boolean login(boolean fromApk, LoginInfo loginInfo) {
		synchronized (this.lock) {
			boolean result = false;
			// Checks run in this order: not initialized gives 5607, an existing session gives true
			// even for different loginInfo, a null argument gives 5606, and only then is the SDK
			// called.
			if (!this.initialized)
				ErrorMessages.getInstance().setErrorCode(5607);
			else if (this.loginInfo != null) {
				result = true;
			} else if (loginInfo == null) {
				ErrorMessages.getInstance().setErrorCode(5606);
			} else {
				try {
					// LOADING is announced before the blocking SDK call, so listeners see it while
					// the call runs.
					this.setLoginState(EzvizLoginState.EZVIZ_LOADING);
					// 拿到登录信息
					UserDto ui = Shipin7NetSDK.getInstace().login(loginInfo).getUserInfo();
					// 封装为本地的封装类
					this.userInfo = new UserInfoWrapper(ui);
					// 更改设备管理类中的内容
					DeviceManager.getInstance().refreshDevices(isOtherUser(this.userInfo),
							this.userInfo.getIndexCode());
					// Stored only after the device refresh succeeds, so any exception above leaves
					// the manager logged out.
					this.loginInfo = loginInfo;
					this.setLoginState(EzvizLoginState.EZVIZ_LOGIN);
				} catch (VideoGoNetSDKException e) {
					e.printStackTrace();
					int errorCode = e.getErrorCode();
					// Same 101013 remapping as in getSmsForResetPwd, chosen by fromApk.
					if (101013 == errorCode){
						if (fromApk) {
							errorCode = 1010131;
						} else {
							errorCode = 1010132;
						}
					}
					ErrorMessages.getInstance().setErrorCode(errorCode);
					// Listeners move from LOADING back to LOGOUT, and the method returns false.
					this.setLoginState(EzvizLoginState.EZVIZ_LOGOUT);
					return result;
				}
				result = true;
			}
			return result;
		}
	}

	/**
	 * 获取服务地址信息
	 * @param refresh             已有缓存时是否重新获取
	 * @return 对应的服务器地址信息
	 */
	@Override
	public ServerInfoWrapper getServerInfo(boolean refresh) {
		synchronized (this.lock) {
			try {
				// The first call fetches no matter what refresh says. Later calls refetch only
				// when refresh is true, and keep the old cache if the SDK returns null or throws.
				if (this.serverInfo == null) {
					// 初始化服务器地址信息
					ServerInfo si = Shipin7NetSDK.getInstace().getServerInfo();
					this.serverInfo = new ServerInfoWrapper(si);
				} else if (refresh) {
					ServerInfo si = Shipin7NetSDK.getInstace().getServerInfo();
					if (si != null) {
						// 初始化服务器地址信息
						this.serverInfo = new ServerInfoWrapper(si);
					}
				}
			} catch (VideoGoNetSDKException localCASClientSDKException) {
				localCASClientSDKException.printStackTrace();
				ErrorMessages.getInstance().setErrorCode(localCASClientSDKException.getErrorCode());
			}
			return this.serverInfo;
		}
	}


	/**
	 * 获取当前登录的用户状态 获取状态信息
	 * @return 登录状态
	 */
	@Override
	public EzvizLoginState getLoginState() {
		// Read without taking lock, so the value can change right after it is returned.
		return this.loginState;
	}

	/**
	 * 去除设别当前用户状态信息监听
	 * @param listener       登录设备的状态监听器信息
	 */
	@Override
	public void removeLoginStateListener(LoginStateListener listener) {
		synchronized (this.listeners) {
			this.listeners.remove(listener);
		}
	}

	/**
	 * 验证用户名
	 * @param userName             用户名
	 * @return 返回的验证结果是否通过
	 */
	@Override
	public boolean verifyUserName(String userName) {
		synchronized (this.lock) {
			boolean result = false;
			try {
				result = Shipin7NetSDK.getInstace().verifyUserName(userName);
			} catch (VideoGoNetSDKException localCASClientSDKException) {
				localCASClientSDKException.printStackTrace();
				ErrorMessages.getInstance().setErrorCode(localCASClientSDKException.getErrorCode());
			}
			return result;
		}
	}

	/**
	 * 验证验证码展示信息
	 * @param phoneSection          電話序列號
	 * @param SESSION_AUTHENTICATION_COMPLETE             验证码
	 * @return 验证结果是否通过
	 */
	@Override
	public boolean verifySmsCode(String phoneSection, String SESSION_AUTHENTICATION_COMPLETE) {
		synchronized (this.lock) {
			boolean result = false;
			try {
				result =  Shipin7NetSDK.getInstace().verifySmsCode(phoneSection, SESSION_AUTHENTICATION_COMPLETE);
			} catch (VideoGoNetSDKException localCASClientSDKException) {
				localCASClientSDKException.printStackTrace();
				ErrorMessages.getInstance().setErrorCode(localCASClientSDKException.getErrorCode());
			}
			return result;
		}
	}

	/**
	 * 获得登录用户的信息
	 * @return 返回的用户信息（实例）
	 */
	@Override
	public UserInfoWrapper getUserInfo() {
		synchronized (this.lock) {
			// After logout this still returns the last logged-in user until another login replaces
			// it.
			return this.userInfo;
		}
	}

	/**
	 * 修改登录用戶的登录信息
	 * @param oldPassword             原来的登录密码
	 * @param newPassword          新的密码
	 * @return 修改是否成功
	 */
	@Override
	public boolean modifyPassword(String oldPassword, String newPassword) {
		synchronized (this.lock) {
			boolean result = false;
			try {
				// The SDK's boolean is returned as is; an exception gives false and records the
				// error code.
				result = Shipin7NetSDK.getInstace().modifyPassword(oldPassword, newPassword);
			} catch (VideoGoNetSDKException localCASClientSDKException) {
				localCASClientSDKException.printStackTrace();
				ErrorMessages.getInstance().setErrorCode(localCASClientSDKException.getErrorCode());
			}
			return result;
		}
	}
}
