// Stand-in for Google Cloud Messaging (the phone's Google services and Google's servers), in the app's process: gives
// an app on a phone with a Google account (AccountManager type "com.google") a registration id, or the error
// ACCOUNT_MISSING without one, and delivers each message sent to an id to the app that holds it. Both reach the app
// as GCM's do, as intents started at its <package>.GCMIntentService; the host runs started services.
package stubserver;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class GcmServer {
    /** Registration id -> {the app's context, its sender id}. */
    private static final Map<String, Object[]> APPS = new ConcurrentHashMap<>();

    private GcmServer() {
    }

    /** Answers the registration of context's app for sender; id is the one the app keeps ("" for none). */
    public static void register(Context context, String sender, String id) {
        Intent answer = intent(context, "com.google.android.c2dm.intent.REGISTRATION");
        if (AccountManager.get(context).getAccountsByType("com.google").length == 0) {
            answer.putExtra("error", "ACCOUNT_MISSING");
        } else {
            id = id.isEmpty() ? "APA91" + UUID.randomUUID().toString().replace("-", "") : id;
            APPS.put(id, new Object[]{context.getApplicationContext(), sender});
            answer.putExtra("registration_id", id);
        }
        context.startService(answer);
    }

    /** Sends a message (GCM data message and ext) to the app holding id; false if no app does. */
    public static boolean send(String id, String message, String ext) {
        Object[] app = APPS.get(id);
        if (app == null) {
            return false;
        }
        Context context = (Context) app[0];
        Intent intent = intent(context, "com.google.android.c2dm.intent.RECEIVE").putExtra("message", message)
                .putExtra("ext", ext).putExtra("from", (String) app[1]).putExtra("collapse_key", "do_not_collapse");
        new Handler(Looper.getMainLooper()).post(() -> context.startService(intent));
        return true;
    }

    private static Intent intent(Context context, String action) {
        return new Intent(action).setClassName(context, context.getPackageName() + ".GCMIntentService");
    }
}
