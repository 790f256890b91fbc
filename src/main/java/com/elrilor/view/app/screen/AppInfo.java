/*
 * Gathers package and runtime facts for the app: installed version name and code, app label,
 * locale, title colour and fixed build flags. The constructor compares the installed version code
 * with the one stored in SettingsStore to set the first-launch and version-changed flags, and
 * samples the network once for forceUpdate. The foreground, started and main-activity flags are
 * only set and read by callers. The user-id and password checks read SettingsStore on every call.
 */
package com.elrilor.view.app.screen;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.elrilor.view.R;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.util.NetworkUtil;

import java.util.List;
import java.util.Locale;

public class AppInfo {
    private Context context = null;
    public boolean forceUpdate = false;
    private boolean versionChanged = false;
    private boolean firstLaunch = false;
    private int savedVersionCode = 0;
    private boolean foreground = false;
    private boolean started = false;
    private boolean mainActivityCreated = false;

    public AppInfo(Context context) {
        this.context = context;
        initVersionState();
    }

    /**
     * Example: stored 0 with installed 12 sets both firstLaunch and versionChanged and stores 12;
     * stored 12 with installed 12 leaves both false. savedVersionCode keeps the value that was
     * read before the store, so callers still see the previously run version.
     */
    private void initVersionState() {
        this.savedVersionCode = SettingsStore.getInstance().getCurrentVersionCode();
        if (this.savedVersionCode == 0) {
            this.firstLaunch = true;
        }
        int verCode = getVersionCode();
        if (this.savedVersionCode != verCode) {
            SettingsStore.getInstance().setCurrentVersionCode(verCode);
            this.versionChanged = true;
        }
        refreshUpdateFlag();
    }

    /**
     * Returns "" if the package lookup fails; getVersionCode returns 0 in the same case.
     */
    public String getVersionName() {
        String versionName = "";
        try {
            PackageInfo packageInfo = this.context.getPackageManager()
                    .getPackageInfo(this.context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public void setVersionChanged(boolean versionChanged) {
        this.versionChanged = versionChanged;
    }

    public int getVersionCode() {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    public int getSavedVersionCode() {
        return this.savedVersionCode;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isVersionChanged() {
        return this.versionChanged;
    }

    public boolean isFirstLaunch() {
        return this.firstLaunch;
    }

    public String getAppName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = this.context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(this.context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        String str = (String) packageManager.getApplicationLabel(applicationInfo);
        return str;
    }

    /**
     * Asks ActivityManager for the single topmost task and compares its package with this app's,
     * trimmed and ignoring case; an empty task list gives false.
     */
    public boolean isTopActivity() {
        boolean flag = false;
        List<ActivityManager.RunningTaskInfo> tasksInfo = ((ActivityManager) this.context
                .getSystemService("activity")).getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            String topActivityPackageName = tasksInfo.get(0).topActivity.getPackageName().trim();
            if (this.context.getPackageName().trim()
                    .equalsIgnoreCase(topActivityPackageName)) {
                flag = true;
                return flag;
            }
        }
        return flag;
    }

    /**
     * forceUpdate is true only when NetworkUtil reports both a connection and Wi-Fi. It is
     * computed at construction and again only when this method is called.
     */
    public void refreshUpdateFlag() {
        if (!NetworkUtil.isNetworkConnected()) {
            this.forceUpdate = false;
        } else {
            this.forceUpdate = NetworkUtil.isWifiConnected();
        }
    }

    public boolean isForceUpdate() {
        return this.forceUpdate;
    }

    /**
     * Reads the hardware code from SettingsStore on every call, and a null or empty value counts
     * as no id.
     */
    public boolean hasUserId() {
        return !TextUtils.isEmpty(SettingsStore.getInstance().getHardwareCode());
    }

    public String getUserId() {
        return SettingsStore.getInstance().getHardwareCode();
    }

    public boolean isStarted() {
        return this.started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public void setMainActivityCreated(boolean created) {
        this.mainActivityCreated = created;
    }

    public boolean isMainActivityCreated() {
        return this.mainActivityCreated;
    }

    public boolean isPasswordProtected() {
        return !TextUtils.isEmpty(SettingsStore.getInstance().getLegacyPassword());
    }

    // Product flags of this build: EZVIZ cloud on, P2P off, LAN mode 0
    public boolean isEzvizEnabled() {
        return true;
    }

    public boolean isP2PEnabled() {
        return false;
    }

    public int getLanMode() {
        return 0;
    }

    public boolean isForeground() {
        return this.foreground;
    }

    public String getLocale() {
        Locale locale = this.context.getResources().getConfiguration().locale;
        return locale.toString();
    }

    public String getThemeColorHex() {
        // The 0xffffff mask drops the alpha byte, and toHexString drops leading zeros, so
        // 0xFF0000FF gives "ff", not "0000ff".
        String titleColorHex = Integer.toHexString(this.context.getResources().getColor(R.color.bg_title_color) & 0xffffff);
        return titleColorHex;
    }

    public Bitmap getAboutBackground() {
        // Decodes a new bitmap on every call, and the caller owns it.
        Bitmap bmp = BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.about_bg);
        return bmp;
    }
}
