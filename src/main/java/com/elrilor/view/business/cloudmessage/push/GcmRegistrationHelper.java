/*
 * Wraps the GCM client library. registerGcm asks it to register with the sender id, and
 * fetchRegistrationId reads the id it holds and persists it through SettingsStore; both swallow
 * exceptions.
 */
package com.elrilor.view.business.cloudmessage.push;

import android.text.TextUtils;

import com.google.android.gcm.GCMRegistrar;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.app.prefs.SettingsStore;

/**
 * 注册GCM服务，然后获取用户registrationId
 */
public class GcmRegistrationHelper {

    /**
     * 获取GCM的registrationId，不为空时保存，返回已保存的registrationId
     */
    public static String fetchRegistrationId() {
        String registrationId;
        try {
            registrationId = GCMRegistrar.getRegistrationId(CustomApplication.getInstance().getApplicationContext());
            // A non-empty id from GCM overwrites the saved one, while an empty one leaves it, so
            // the last saved id is returned even when GCM currently reports none.
            if (!TextUtils.isEmpty(registrationId)) {
                SettingsStore.getInstance().saveGcmRegisterId(registrationId);
            }
            registrationId = SettingsStore.getInstance().getGcmRegisterId();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception yields null rather than the saved id.
            registrationId = null;
        }
        return registrationId;
    }

    public static boolean registerGcm() {
        try {
            //注册Gcm推送
            GCMRegistrar.register(CustomApplication.getInstance().getApplicationContext(), "YOUR_GCM_SENDER_ID");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
