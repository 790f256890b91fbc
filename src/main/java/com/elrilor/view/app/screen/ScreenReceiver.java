/*
 * Receiver created by ScreenReceiverRegistry that passes each screen-on and screen-off intent to
 * the registry's handlers. Before doing so, it shows a network-unreachable toast when the screen
 * turns on with no connection.
 */
package com.elrilor.view.app.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrilor.view.R;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.control.liveview.IntentHandler;
import com.elrilor.view.util.NetworkUtil;

import java.util.Iterator;

class ScreenReceiver extends BroadcastReceiver {
    final ScreenReceiverRegistry registry;

    ScreenReceiver(ScreenReceiverRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ((!NetworkUtil.isNetworkConnected())
                && ("android.intent.action.SCREEN_ON".equals(intent.getAction())))
            ToastUtil.makeToast(context, R.string.kErrorNetworkNotReachable,
                    0).show();
        // While this lock is held, addListener and removeListener wait. A handler must not add or
        // remove listeners itself: the same thread re-enters the lock, and the iterator would then
        // throw ConcurrentModificationException.
        synchronized (this.registry.listeners) {
            Iterator<IntentHandler> iterator = this.registry.listeners.iterator();
            while (iterator.hasNext()) {
                IntentHandler handler = iterator.next();
                handler.handle(context, intent);
            }
        }
    }
}
