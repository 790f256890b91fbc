/*
 * Turns on log printing for the CAS and RTSP clients, then initializes AccountManager with the
 * context, a fixed server address and the given app name.
 */
package com.elrilor.view.app.screen;

import android.content.Context;

import com.dalsabex.CASClient.CASClient;
import com.dalsabex.RtspClient.RtspClient;
import com.elrilor.view.business.cas.AccountManager;

public class CloudLogin {

    public void login(Context context, String appName) {
        CASClient.getInstance().setLogPrint(true, true);
        RtspClient.setLogPrint(true);
        AccountManager.getInstance().init(
                context, "https://i.ezviz7.com", appName);
    }
}
