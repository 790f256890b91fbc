/*
 * Singleton hub for HCNetSDK exception events. Creating it registers one
 * ExceptionCallbackForwarder with the SDK, which then delivers each event to the listeners added
 * here.
 */
package com.elrilor.view.util;

import com.hikvision.netsdk.HCNetSDK;

import java.util.concurrent.CopyOnWriteArrayList;

public class SdkEventHub {

    private static SdkEventHub instance = null;
    final CopyOnWriteArrayList<SdkEventListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized SdkEventHub getInstance() {
        if (instance == null)
            instance = new SdkEventHub();
        return instance;
    }

    private SdkEventHub() {
        listeners.clear();
        // Registration happens only on the first getInstance call, so events raised before any
        // code asks for the hub reach no listener.
        HCNetSDK.getInstance().NET_DVR_SetExceptionCallBack(new ExceptionCallbackForwarder(this));
    }

    public synchronized void addListener(SdkEventListener listener) {
        // Null is ignored. Adding the same listener twice makes it receive each event twice, and
        // one remove takes out a single copy.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(SdkEventListener listener) {
        listeners.remove(listener);
    }

}
