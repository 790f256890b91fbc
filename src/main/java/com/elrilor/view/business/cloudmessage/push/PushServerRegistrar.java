/*
 * Reports this phone's registration id and hardware code to the push server, or withdraws them,
 * with a form-encoded POST. register and unregister each resolve the push server through
 * CloudAddressService before sendRegistration builds and sends the body. The per-instance
 * registered flag makes repeated register calls return true without a request until unregister
 * succeeds.
 */
package com.elrilor.view.business.cloudmessage.push;

import android.text.TextUtils;

import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.business.cloud.CloudAddressService;
import com.elrilor.view.business.cloudmessage.HttpRequest;
import com.elrilor.view.util.Logger;
import com.elrilor.view.error.ErrorMessages;

import java.util.Locale;

/**
 * 开启或关闭推送服务器的推送开关。
 * 向推送服务器上报收取通知的“手机唯一标识：registrationId”，以及“用户号码”。
 */
public class PushServerRegistrar {

    /**
     * 是否已经成功向推送服务器上报用户手机信息
     */
    private boolean registered = false;

    private boolean sendRegistration(boolean register, String registrationId) {
        // An empty or null id fails before any network call, with error code 5400.
        if (TextUtils.isEmpty(registrationId)) {
            ErrorMessages.getInstance().setErrorCode(5400);
            return false;
        }

        String username = SettingsStore.getInstance().getHardwareCode();
        String version = CustomApplication.getInstance().getAppInfo().getVersionName();

        // Register body example: action=register&username=<hardware
        // code>&type=4&sim=&token=<id>&ver=<version>&app=<app name>. Logout sends the id as
        // deviceid instead of token, and values are appended as they are.
        StringBuffer buffer = new StringBuffer();
        if (register) {
            buffer.append("action=register");
        } else {
            buffer.append("action=logout");
        }
        buffer.append("&");
        buffer.append("username=");
        buffer.append(username);
        buffer.append("&");
        buffer.append("type=4");
        buffer.append("&");
        buffer.append("sim=");
        buffer.append("");
        buffer.append("&");
        if (register) {
            buffer.append("token=");
        } else {
            buffer.append("deviceid=");
        }
        buffer.append(registrationId);
        buffer.append("&");
        buffer.append("ver=");
        buffer.append(version);
        buffer.append("&");
        buffer.append("app=");
        buffer.append(CustomApplication.getInstance().getAppInfo().getAppName());

        String data = buffer.toString();
        String pushHost = CloudAddressService.getInstance().getPushServer();
        int pushPort = CloudAddressService.getInstance().getPushPort();
        // Posts to /client_api.do on the resolved push host and port.
        final String pushUrl = String.format(Locale.getDefault(), "http://%s:%s/client_api.do", pushHost, pushPort);
        String res = HttpRequest.sendRequest(pushUrl, "POST", new String[][]{
                {"Content-type", "application/x-www-form-urlencoded"}
        }, data).getBody();

        Logger.info("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE"
                + (register ? "  向推送服务器注册手机    " : " 向推送服务器注销手机 ")
                + "(" + pushHost + ") 返回值：" + res + "  (“1”表示成功)");

        // A missing body and any body other than exactly "1" both fail, with code 5402 for
        // register and 5403 for logout.
        if (res == null) {
            if (register) {
                ErrorMessages.getInstance().setErrorCode(5402);
            } else {
                ErrorMessages.getInstance().setErrorCode(5403);
            }
            return false;
        }
        if ("1".equals(res)) {//注册成功
            return true;
        } else {
            if (register) {
                ErrorMessages.getInstance().setErrorCode(5402);
            } else {
                ErrorMessages.getInstance().setErrorCode(5403);
            }
            return false;
        }
    }

    public boolean register(String registrationId) {
        // The flag is checked before anything else, so a different registrationId passed after a
        // success is not sent.
        if (registered) {
            return true;
        }
        if (!CloudAddressService.getInstance().fetchPushServer()) {
            return false;
        }
        if (sendRegistration(true, registrationId)) {
            registered = true;
            return true;
        } else {
            return false;
        }
    }

    public boolean unregister(String registrationId) {
        if (!CloudAddressService.getInstance().fetchPushServer()) {
            return false;
        }
        // The flag is cleared only when logout succeeds, so after a failed logout later register
        // calls still return true at once.
        if (sendRegistration(false, registrationId)) {
            registered = false;
            return true;
        } else {
            return false;
        }
    }
}
