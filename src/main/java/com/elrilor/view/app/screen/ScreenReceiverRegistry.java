/*
 * Registers a ScreenReceiver for screen-on and screen-off broadcasts as soon as it is built, and
 * keeps the IntentHandler list that the receiver calls. That list is changed only under its own
 * lock.
 */
package com.elrilor.view.app.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.elrilor.view.ui.control.liveview.IntentHandler;

import java.util.ArrayList;

public class ScreenReceiverRegistry {
    final ArrayList<IntentHandler> listeners = new ArrayList<>();
    private Context context = null;
    private BroadcastReceiver receiver;

    public ScreenReceiverRegistry(Context context) {
        this.context = context;
        register();
    }

    public void register() {
        // Each call creates a new receiver and overwrites the field, so after a second register()
        // only the latest receiver can be removed.
        this.receiver = new ScreenReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        this.context.registerReceiver(this.receiver, intentFilter);
    }

    public void addListener(IntentHandler intentHandler) {
        synchronized (this.listeners) {
            if (intentHandler != null) {
                // Null is ignored and duplicates are kept, so a handler added twice runs twice per
                // broadcast and needs two removals.
                this.listeners.add(intentHandler);
            }
            return;
        }
    }

    public void unregister() {
        this.context.unregisterReceiver(this.receiver);
    }

    public void removeListener(IntentHandler intentHandler) {
        synchronized (this.listeners) {
            if (intentHandler != null) {
                this.listeners.remove(intentHandler);
            }
            return;
        }
    }
}
