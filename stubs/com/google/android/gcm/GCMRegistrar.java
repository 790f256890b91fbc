// Stand-in for Google Cloud Messaging's client helper (GCMRegistrar): register() asks GCM (stubserver.GcmServer) for
// this install's registration id, which answers through the app's GCMIntentService; the id is kept in the app's
// shared preferences and getRegistrationId() returns it ("" before it is known).
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import stubserver.GcmServer;

public final class GCMRegistrar {
    private GCMRegistrar() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
    }

    public static void register(Context context, String... senderIds) {
        if (senderIds.length == 0) {
            throw new IllegalArgumentException("No senderIds");
        }
        GcmServer.register(context, senderIds[0], getRegistrationId(context));
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString("regId", "");
    }

    static void setRegistrationId(Context context, String registrationId) {
        prefs(context).edit().putString("regId", registrationId).commit();
    }
}
