package com.brareza.Zxing.Demo.b;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Inactivity timer of the scanner: finishes the activity after five minutes without a scan.
 */
public final class g implements Runnable {
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public g(Activity activity) {
        this.activity = activity;
        a();
    }

    /** onActivity: starts the delay again */
    public void a() {
        handler.removeCallbacks(this);
        handler.postDelayed(this, INACTIVITY_DELAY_MS);
    }

    /** shutdown */
    public void b() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        activity.finish();
    }
}
