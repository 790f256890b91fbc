/*
 * Application subclass that builds the app's shared services at startup. onCreate publishes the
 * instance, and initComponents then sets up settings, the database, the net SDK, screen-broadcast
 * handling and account login in a fixed order. Getters hand out the resulting objects. shutdownSdk
 * undoes the login, SDK and receiver setup, and onConfigurationChanged passes the orientation to
 * the screen helper.
 */
package com.elrilor.view.app;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Handler;

import com.hikvision.netsdk.HCNetSDK;
import com.elrilor.view.app.prefs.DeviceKeys;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.app.screen.AppInfo;
import com.elrilor.view.app.screen.CloudLogin;
import com.elrilor.view.app.screen.CoreInitializer;
import com.elrilor.view.app.screen.ScreenHelper;
import com.elrilor.view.app.screen.ScreenReceiverRegistry;
import com.elrilor.view.app.screen.SdkInitializer;
import com.elrilor.view.app.screen.SdkState;
import com.elrilor.view.app.verifycode.VerifyCodeRequester;
import com.elrilor.view.business.cas.AccountManager;
import com.elrilor.view.business.cloudmessage.push.GcmRegistrationHelper;
import com.elrilor.view.business.compress.CompressConfigManager;
import com.elrilor.view.business.device.LocalDeviceBusiness;
import com.elrilor.view.business.search.EzvizLoginState;
import com.elrilor.view.database.DatabaseManager;
import com.elrilor.view.ui.control.loading.country.model.CountryListManager;
import com.elrilor.view.util.Logger;

public class CustomApplication extends Application {
    private static CustomApplication instance;
    private Handler mainHandler;
    private ScreenReceiverRegistry receiverRegistry = null;
    private VerifyCodeRequester modeMap = null;
    private SdkState sdkState = null;
    private AppInfo appInfo = null;
    private ScreenHelper statusHelper = null;

    public static CustomApplication getInstance() {
        return instance;
    }

    /**
     * SettingsStore is initialized first because the AppInfo constructor reads the saved version
     * code from it; appInfo must exist before CloudLogin asks it for the app name.
     */
    private void initComponents() {
        SettingsStore.getInstance().init(this);
        DeviceKeys.getInstance().setContext(this);
        DatabaseManager.getInstance().initialize(this);
        LocalDeviceBusiness.getInstance().setContext(this);
        new SdkInitializer(this);
        new CoreInitializer(this);
        this.sdkState = new SdkState(GcmRegistrationHelper.registerGcm());
        this.receiverRegistry = new ScreenReceiverRegistry(this);
        this.statusHelper = new ScreenHelper(this);
        this.modeMap = new VerifyCodeRequester();
        this.appInfo = new AppInfo(this);
        CountryListManager.getInstance().load(this);
        new CloudLogin().login(this, this.appInfo.getAppName());
    }


    public void shutdownSdk() {
        CompressConfigManager.getInstance().refreshAllStreamConfigs();
        if (AccountManager.getInstance().getLoginState() != EzvizLoginState.EZVIZ_LOGOUT) {
            AccountManager.getInstance().logout(false);
        }
        HCNetSDK.getInstance().NET_DVR_Cleanup();
        // Call this at most once per registration, since unregisterReceiver throws
        // IllegalArgumentException for a receiver that is no longer registered.
        receiverRegistry.unregister();
    }

    public Handler getMainHandler() {
        return this.mainHandler;
    }

    public ScreenReceiverRegistry getReceiverRegistry() {
        return this.receiverRegistry;
    }

    public AppInfo getAppInfo() {
        return this.appInfo;
    }

    public SdkState getSdkState() {
        return this.sdkState;
    }

    public ScreenHelper getStatusHelper() {
        return this.statusHelper;
    }

    static {
        // Runs when the class loads, before onCreate, so the native library is present before any
        // SDK call.
        System.loadLibrary("gnustl_shared");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // statusHelper is only set in initComponents, so this relies on onCreate having finished.
        statusHelper.setLandscape(statusHelper.checkLandscapeOrientation());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initComponents so the objects it creates can reach the application through
        // getInstance(), which returns null until this point.
        instance = this;
        initComponents();
        // Created after initComponents, so getMainHandler() returns null to code that runs during
        // that call.
        this.mainHandler = new Handler();
        Logger.info("CustomLog", "CustomLog 初始化");
    }
}
