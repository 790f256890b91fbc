/*
 * Sets up the verify code flow: a semaphore with no permits, a main-thread handler, and a
 * VerifyCodeProvider registered as the device service's callback.
 */
package com.elrilor.view.app.verifycode;

import android.os.Handler;
import android.os.Looper;

import com.elrilor.view.business.cas.CasDeviceService;
import com.elrilor.view.business.search.NameResolver;

import java.util.concurrent.Semaphore;

/**
 * This is a class to request verify code for device.
 */
public class VerifyCodeRequester {

    private NameResolver provider;
    Semaphore semaphore;
    Handler handler = null;

    /**
     * Constructor of <code>VerifyCodeRequester</code>
     */
    public VerifyCodeRequester() {
        init();
    }

    public void init() {
        // The semaphore starts with no permits, so each acquire in the provider blocks until a
        // dialog button releases one.
        semaphore = new Semaphore(0);
        handler = new Handler(Looper.getMainLooper());
        provider = new VerifyCodeProvider(this);
        CasDeviceService.getInstance().setCallback(provider);
    }
}
