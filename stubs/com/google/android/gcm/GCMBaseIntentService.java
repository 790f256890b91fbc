// Stand-in for the GCM client library's GCMBaseIntentService: the IntentService (the app's <package>.GCMIntentService)
// to which GCM hands the answer to a registration (REGISTRATION: the id, then kept by GCMRegistrar, or an error) and
// each message (RECEIVE).
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    protected GCMBaseIntentService() {
        super("GCMIntentService");
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onRegistered(Context context, String registrationId);

    @Override
    protected final void onHandleIntent(Intent intent) {
        String registrationId = intent.getStringExtra("registration_id");
        if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            onMessage(this, intent);
        } else if (registrationId != null) {
            GCMRegistrar.setRegistrationId(this, registrationId);
            onRegistered(this, registrationId);
        } else {
            onError(this, intent.getStringExtra("error"));
        }
    }
}
