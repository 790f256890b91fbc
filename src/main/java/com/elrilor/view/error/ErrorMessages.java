/*
 * Keeps an integer error code per thread and turns codes into localized message strings from the
 * app's string resources. A lazily created singleton captures the application context once, and
 * every lookup goes through it. Callers store a code with one of three setters (raw, remote with a
 * 380000 offset, SDK with a 2500 offset) and read it back with getErrorCode. Because the code
 * lives in a ThreadLocal, a value set on one thread is never seen by another. getErrorMessage does
 * not read the stored code; it maps whatever code it is given.
 */
package com.elrilor.view.error;

import android.content.Context;

import com.elrilor.view.R;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.app.prefs.SettingsStore;

/**
 * Java class used to load locale based error messages into the application.
 *
 */
public class ErrorMessages {

	/**
	 * Stays null until the first getInstance call builds the single shared object.
	 */
	private static ErrorMessages instance = null;

	/**
	 * Each thread gets its own slot, so concurrent operations can record codes without overwriting
	 * each other; a thread that never set a value reads null here.
	 */
	private ThreadLocal<Integer> errorCode;

	private Context context;

	private ErrorMessages() {
		this.errorCode = new ThreadLocal<Integer>();
		// The context is taken once, when the first getInstance call constructs the object, and is
		// reused for every later getString lookup.
		this.context = CustomApplication.getInstance();
	}

	/**
	 * Gets the singleton instance for the ErrorMessages class.
	 * @return a reference to the ErrorMessages object
	 */
	public synchronized static ErrorMessages getInstance() {

		// The method is synchronized, so two threads cannot both see null here and build two
		// separate instances.
		if (instance == null) {
			instance = new ErrorMessages();
		}
		return instance;
	}

	/**
	 * Sets the current error code for this thread.
	 * @param code for the error
	 */
	public void setErrorCode(int code) {
		errorCode.set(code);
	}

	/**
	 * Gets the current error code for this thread.
	 * @return the error code
	 */
	public int getErrorCode() {
		Integer code = errorCode.get();
		// A thread that never set a code gets 0 instead of a NullPointerException from unboxing
		// null.
		return code == null ? 0 : code.intValue();
	}

	/**
	 * Sets the remote error code.
	 * @param code the error code to set
	 */
	public void setRemoteErrorCode(int code) {
		// Remote codes are shifted into their own range, so remote 67 is stored as 380067, which
		// getErrorMessage maps to the no-recording message.
		errorCode.set(380000 + code);
	}

	/**
	 * Sets the SDK error code for this thread.
	 * @param code the error
	 */
	public void setSdkErrorCode(int code) {
		// SDK codes are shifted by 2500, so SDK code 3 is stored as 2503; that value has no case
		// below and would get the generic "code: 2503" text.
		errorCode.set(2500 + code);
	}

	/**
	 * Get the error Message based on the current code.
	 * @param code for the error
	 * @return the error message
	 */
	public String getErrorMessage(int code) {
		// The empty string survives only for codes 5000 to 5004, whose case breaks without
		// assigning a message.
		String errorMessage = "";
		// 101013 maps to a message depending on the current setting
		if(101013 == code){
			// Code 101013 is rewritten before the switch to 1010131 or 1010132, depending on the
			// server setting, so the last two cases pick the phone-number or email wording.
			SettingsStore settingsStore = SettingsStore.getInstance();
			if(settingsStore.isChinaServer()){
				code = 1010131;
			}else{
				code = 1010132;
			}
		}
		// Several codes share one message through fall-through: 2 and 13 both give the
		// no-permission text, and 5, 426 and 340410 all give the over-max-link text.
		switch (code) {
		case 102000:
			errorMessage = context.getString(R.string.kDeviceNotExist);
			break;
		case 102003:
			errorMessage = context.getString(R.string.kErrorP2PDeviceNotOnline);
			break;
		case 105001:
			errorMessage = context.getString(R.string.kDeviceAddedByOtherAccount);
			break;
		case 8:
			errorMessage = context.getString(R.string.kNetDvrErrorNetworkSendError);
			break;
		case 1:
			errorMessage = context.getString(R.string.kNetDvrErrorPasswordError);
			break;
		case 2:
		case 13:
			errorMessage = context.getString(R.string.kNetDvrErrorOperNoPermit);
			break;
		case 4:
			errorMessage = context.getString(R.string.kNetDvrErrorChannelError);
			break;
		case 5:
		case 426:
		case 340410:
			errorMessage = context.getString(R.string.kNetDvrErrorOverMaxLink);
			break;
		case 7:
			errorMessage = context.getString(R.string.kNetDvrErrorNetworkConnectFail);
			break;
		case 9:
			errorMessage = context.getString(R.string.kNetDvrErrorNetworkRecvError);
			break;
		case 11:
			errorMessage = context.getString(R.string.kNetDvrErrorNetworkErrorData);
			break;
		case 23:
			errorMessage = context.getString(R.string.kNetDvrErrorNoSupport);
			break;
		case 29:
			errorMessage = context.getString(R.string.kNetDvrErrorNoOperation);
			break;
		case 52:
			errorMessage = context.getString(R.string.kNetDvrErrorMaxUserNum);
			break;
		case 401:
			errorMessage = context.getString(R.string.kNetDvrErrorNoEnoughPri);
			break;
		case 10:
			errorMessage = context.getString(R.string.kNetDvrErrorNetworkRecvTimeOut);
			break;
		case 101003:
			errorMessage = context.getString(R.string.kPasswordIllegal);
			break;
		case 5603:
			errorMessage = context.getString(R.string.kErrorApplicationPasswordNotMatch);
			break;
		case 96:
			errorMessage = context.getString(R.string.kNetDvrErrorDdnsDevOffline);
			break;
		case 1001:
			errorMessage = context.getString(R.string.kErrorPlaybackNoRecording);
			break;
		case 5000:
		case 5001:
		case 5002:
		case 5003:
		case 5004:
			// Codes 5000 through 5004 fall through to this bare break, leaving errorMessage as the
			// empty string.
			break;
		case 5101:
			errorMessage = context.getString(R.string.kErrorDeviceExist);
			break;
		case 5100:
			errorMessage = context.getString(R.string.kErrorDeviceNameExist);
			break;
		case 5108:
			errorMessage = context.getString(R.string.kErrorDeviceNameNull);
			break;
		case 5109:
			errorMessage = context.getString(R.string.kErrorDeviceAddrNull);
			break;
		case 5111:
			errorMessage = context.getString(R.string.kErrorDdnsAddrNull);
			break;
		case 5113:
			errorMessage = context.getString(R.string.kErrorDeviceUserNameNull);
			break;
		case 5114:
			errorMessage = context.getString(R.string.kErrorApplicationPasswordNull);
			break;
		case 5300:
			errorMessage = context.getString(R.string.kErrorPlaybackNoRecording);
			break;
		case 5301:
			errorMessage = context.getString(R.string.kErrorPlaybackException);
			break;
		case 5602:
			errorMessage = context.getString(R.string.kErrorApplicationPasswordWrong);
			break;
		case 5102:
			errorMessage = context.getString(R.string.kErrorDdnsIdentityExist);
			break;
		case 5112:
			errorMessage = context.getString(R.string.kErrorDdnsIdentityNull);
			break;
		case 5200:
			errorMessage = context.getString(R.string.kErrorIntercomException);
			break;
		case 5201:
			errorMessage = context.getString(R.string.kNetDvrErrorDvrVoiceOpened);
			break;
		case 5202:
			errorMessage = context.getString(R.string.kErrorStartIntercomFail);
			break;
		case 5501:
			errorMessage = context.getString(R.string.kExternalStoragyInsufficientSpace);
			break;
		case 5500:
			errorMessage = context.getString(R.string.kErrorStartRecordFail);
			break;
		case 5105:
			errorMessage = context.getString(R.string.kErrorFavoriteNameExist);
			break;
		case 5104:
			errorMessage = context.getString(R.string.kErrorFavoriteNumFull);
			break;
		case 5115:
			errorMessage = context.getString(R.string.kErrorFavoriteNameNull);
			break;
		case 5110:
			errorMessage = context.getString(R.string.kErrorDevicePortNull);
			break;
		case 102007:
			errorMessage = context.getString(R.string.kSerialNoInvalid);
			break;
		case 5400:
			errorMessage = context.getString(R.string.kErrorNotificationGetToken);
			break;
		case 5401:
			errorMessage = context.getString(R.string.kErrorNotificationGetPushServerAddress);
			break;
		case 5402:
			errorMessage = context.getString(R.string.kErrorNotificationPushServerRegToken);
			break;
		case 5403:
			errorMessage = context.getString(R.string.kErrorNotificationPushServerUnregToken);
			break;
		case 5404:
			errorMessage = context.getString(R.string.kErrorNotificationPushServerResetBadge);
			break;
		case 5405:
			errorMessage = context.getString(R.string.kErrorNotificationDdnsServerRegDevice);
			break;
		case 5406:
			errorMessage = context.getString(R.string.kErrorNotificationDdnsServerUnregDevice);
			break;
		case 5204:
			errorMessage = context.getString(R.string.kErrorIntercomAudioNotSupport);
			break;
		case 5600:
			errorMessage = context.getString(R.string.kPleaseCheckNetwork);
			break;
		case 105043:
		// 105043 and 5103 both resolve to the device-count-limit message.
		case 5103:
			errorMessage = context.getString(R.string.kDeviceCountLimit);
			break;
		case 252:
			errorMessage = context.getString(R.string.kAlreadyActivate);
			break;
			
		case 5407:
			errorMessage = context.getString(R.string.kNonsupportGCM);
			break;
			
		case 101001:
			errorMessage = context.getString(R.string.kUserNameIllegal);
			break;
		case 101015:
			errorMessage = context.getString(R.string.kImageVerifyCodePrompt);
			break;
		case 101043:
			errorMessage = context.getString(R.string.kVerifyCodeErrorTooManyTimesHint);
			break;
		case 101002:
			errorMessage = context.getString(R.string.kUserNameRegistered);
			break;
		case 101006:
			errorMessage = context.getString(R.string.kPhoneNumRegisted);
			break;
		case 101008:
			errorMessage = context.getString(R.string.kPhoneNumIllegal);
			break;
		case 101026:
			errorMessage = context.getString(R.string.kEmailRegisted);
			break;
		case 101032:
			errorMessage = context.getString(R.string.kEmailInvalid);
			break;
		case 101010:
			errorMessage = context.getString(R.string.kGetVerifyCodeFail);
			break;
		case 101011:
		// 101011 and 105002 share the verify-code-error message.
		case 105002:
			errorMessage = context.getString(R.string.kVerifyCodeError);
			break;
		case 101012:
			errorMessage = context.getString(R.string.kVerifyCodeBecomeInvalid);
			break;
		case 101014:
			errorMessage = context.getString(R.string.kErrorApplicationPasswordWrong);
			break;
		case 99999:
			errorMessage = context.getString(R.string.kServerError);
			break;
		case 99991:
			errorMessage = context.getString(R.string.kErrorNetworkNotReachable);
			break;
		case 380067:
		// Both values fall inside the 380000 range produced by setRemoteErrorCode, for remote
		// codes 67 and 70.
		case 380070:
			errorMessage = context.getString(R.string.kErrorPlaybackNoRecording);
			break;
		// Reached through the 101013 rewrite when the China server is selected, or when a caller
		// passes 1010131 directly.
		case 1010131:
			errorMessage = context.getString(R.string.kUserNameOrPhoneNumNotExist);
			break;
		case 1010132:
			errorMessage = context.getString(R.string.kUserNameOrEmailNotExist);
			break;	
		default:
			// Any unmatched code yields the localized label, a colon and the number, so 12345
			// becomes that label followed by ": 12345".
			errorMessage = context.getString(R.string.kErrorCode) + ": " + code;
			break;
		}

		return  errorMessage;
	}

}
