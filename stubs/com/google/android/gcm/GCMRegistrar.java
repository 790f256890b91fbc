// Stand-in for Google Cloud Messaging's client helper (GCMRegistrar): register() makes this install a registration
// id (kept in the app's shared preferences), getRegistrationId() returns it ("" before registering).
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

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
        if (getRegistrationId(context).isEmpty()) {
            prefs(context).edit().putString("regId", "APA91" + UUID.randomUUID().toString().replace("-", "")).commit();
        }
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString("regId", "");
    }
}
