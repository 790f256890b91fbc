/*
 * Forwards GCM callbacks. A push message is broadcast again inside the app with only its message
 * and ext extras. An error becomes the broadcast built by CloudMessageParser. A new registration
 * id is sent on to the push server only when the conditions in onRegistered hold.
 */
package com.elrilor.view;

import android.content.Context;
import android.content.Intent;

import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.business.cloudmessage.CloudMessageManager;
import com.elrilor.view.business.cloudmessage.CloudMessageParser;
import com.elrilor.view.common.PushKeys;
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.util.Logger;
import com.google.android.gcm.GCMBaseIntentService;

/**
 * GCM推送服务：GCM把注册结果、错误和推送消息交给这里
 */
public class GCMIntentService extends GCMBaseIntentService {

    @Override
    protected void onMessage(Context context, Intent intent) {
        Logger.info("GCMIntentService", "onMessage from: " + intent.getStringExtra(PushKeys.keyFrom)
                + " collapse_key: " + intent.getStringExtra(PushKeys.keyCollapse));
        // The action names the in-app receiver, and setPackage keeps the broadcast inside this
        // app; the from and collapse_key values are only logged.
        Intent message = new Intent("com.elrilor.view.app.receiver.CloudMessageReceiver");
        message.setPackage(context.getPackageName());
        message.putExtra(PushKeys.keyMessage, intent.getStringExtra(PushKeys.keyMessage));
        message.putExtra(PushKeys.keyExt, intent.getStringExtra(PushKeys.keyExt));
        context.sendBroadcast(message);
    }

    @Override
    protected void onError(Context context, String errorId) {
        // Limited to this app's package, as in onMessage.
        Intent error = CloudMessageParser.getInstance().buildErrorIntent(errorId);
        error.setPackage(context.getPackageName());
        context.sendBroadcast(error);
    }

    /**
     * 已有告警主机时，向推送服务器上报新的registrationId
     */
    @Override
    protected void onRegistered(Context context, String registrationId) {
        // The id is uploaded only when the stored country value is not 248 and DeviceManager
        // reports registered devices; in every other case it is dropped.
        if (SettingsStore.getInstance().getCountryValue() != 248 && DeviceManager.getInstance().hasRegisteredDevices()) {
            CloudMessageManager.getInstance().registerToken(registrationId);
        }
    }
}
