/*
 * Reads and writes app-wide settings in the private "system_config" preferences file: traffic
 * counters, language flag, window mode, push registration id, region addresses, decoding flag, a
 * per-install random string and stored credentials. Every accessor reopens the file through the
 * stored context, so init must run first or each method throws on the null context. Credentials
 * pass through CryptoManager: the savers AES-encrypt, the getters AES-decrypt, and the two migrate
 * methods rewrite values held in an older form into the AES form. All writes use apply, so reads
 * in the same process see the new values before the disk write ends.
 */
package com.elrilor.view.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.elrilor.view.crypto2.CryptoManager;
import com.elrilor.view.entity.ChannelState;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.util.Logger;
import com.elrilor.view.util.StringUtils2;

import java.util.ArrayList;

public class SettingsStore {
    private Context context;
    /**
     * In-memory copy of the random string, set only when init generates one; getRandomStr reads
     * the stored value, not this field.
     */
    private String randomStr;

    private static SettingsStore instance = null;
    /**
     * True when init found no saved language flag, which means setLastLanguageChinese had never
     * been called for these preferences.
     */
    private boolean firstLaunch = false;

    /**
     * Lazily creates one shared instance, which holds no context until init runs.
     */
    public static SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }

    /**
     * Stores the context that every other method uses, then records first launch and creates the
     * random string. The string is generated only while its key is absent, so later calls to init
     * keep the existing value.
     */
    public void init(Context ctx) {
        context = ctx;

        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        firstLaunch = !preferences.contains("is_last_language_chinese");

        if(!preferences.contains("random_str")){
            randomStr = StringUtils2.randomNumber();
            saveRandomStr();
        }
    }

    public void setCurrentVersionCode(int _code) {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("current_version_code", _code);
        editor.apply();
    }

    /**
     * Writes all six counters and the time string through one editor, so they become visible
     * together; for any value never saved, the getters return 0 or an empty string.
     */
    public void saveTrafficStats(long mobile_today, long mobile_month, long mobile_history,
                                 long wifi_today, long wifi_month, long wifi_history, String current_time) {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("mobile_today_traffic", mobile_today);
        editor.putLong("mobile_month_traffic", mobile_month);
        editor.putLong("mobile_history_traffic", mobile_history);
        editor.putLong("wifi_today_traffic", wifi_today);
        editor.putLong("wifi_month_traffic", wifi_month);
        editor.putLong("wifi_history_traffic", wifi_history);
        editor.putString("current_time", current_time);
        editor.apply();
    }

    public void setLastLanguageChinese(Boolean isChinese) {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_last_language_chinese", isChinese);
        editor.apply();
    }

    /**
     * The plaintext is AES-encrypted before it is stored under "password"; getLegacyPassword
     * reverses this.
     */
    public void saveLegacyPassword(String legacyPassword) {
        String encryptedLegacyPassword = CryptoManager.getInstance().encryptAes(legacyPassword);
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("password", encryptedLegacyPassword);
        editor.apply();
    }

    /**
     * Both values are AES-encrypted and written in one apply, so the pair is stored together.
     */
    public void saveAccountCredentials(String accountUsername, String accountPassword) {
        String encryptedAccountPassword = CryptoManager.getInstance().encryptAes(accountPassword);
        String encryptedAccountName = CryptoManager.getInstance().encryptAes(accountUsername);
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("sp7_account_username", encryptedAccountName);
        editor.putString("sp7_account_password", encryptedAccountPassword);
        editor.apply();
    }

    public void setAccountAutoLogin(boolean accountAutoLogin) {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_sp7_account_auto_login", accountAutoLogin);
        editor.apply();
    }

    /**
     * There are three outcomes. If isClearAll is true, an empty string is written and the list is
     * never read, so it may be null. A non-empty list replaces the value with its Gson JSON array;
     * for example, two ChannelState items give an array of two objects. An empty list with
     * isClearAll false keeps the previous value.
     */
    public void saveNotificationIds(boolean isClearAll, ArrayList<ChannelState> notificationIdList) {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        if (isClearAll) {
            editor.putString("notification_id", "");
        } else {
            if (notificationIdList.size() > 0) {
                Gson gson = new Gson();
                String json = gson.toJson(notificationIdList);
                editor.putString("notification_id", json);
            } else {
                // Applying an editor with no changes leaves the stored value as it was.
                editor.apply();
                return;
            }
        }
        editor.apply();
    }

    /**
     * A missing key is read as an empty string and passed unchanged to decryptAes.
     */
    public String getLegacyPassword() {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        String encryptedLegacyPassword = preferences.getString("password", "");
        return CryptoManager.getInstance().decryptAes(encryptedLegacyPassword);
    }

    /**
     * 设置窗口模式
     */
    public void setWindowMode(int _mode) {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("window_mode", _mode);
        editor.apply();
    }

    /**
     * A null or empty id is ignored, so any earlier stored id is kept.
     */
    public void saveGcmRegisterId(String registerID) {
        if (!TextUtils.isEmpty(registerID)) {
            SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("gcmRegisterID", registerID);
            editor.apply();
        }
    }

    public void setHardDecode(boolean flag) {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("hard_decode", flag);
        editor.apply();
    }

    public void setCountryValue(int value) {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("country_value", value);
        edit.apply();
    }

    public void setRegionDdnsAddr(String addr) {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("region_ddns_addr", addr);
        edit.apply();
    }

    public void setChinaServer(Boolean chinaServer) {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("is_china_server", chinaServer);
        edit.apply();
    }

    public boolean isChinaServer() {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return preferences.getBoolean("is_china_server", false);
    }

    public boolean isAccountAutoLogin() {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return preferences.getBoolean("is_sp7_account_auto_login", false);
    }

    public void setRegionAlarmAddr(String regionAlarmAddr) {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("region_alarm_addr", regionAlarmAddr);
        edit.apply();
    }

    public String getAccountUsername() {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        String encryptedAccountUsername = preferences.getString("sp7_account_username", "");
        return CryptoManager.getInstance().decryptAes(encryptedAccountUsername);
    }

    public String getAccountPassword() {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        String encryptedAccountPassword = preferences.getString("sp7_account_password", "");
        return CryptoManager.getInstance().decryptAes(encryptedAccountPassword);
    }

    /**
     * Runs only if the "password" key exists. It reads the stored string as it is and saves it
     * back through saveLegacyPassword, which AES-encrypts it, so afterwards getLegacyPassword
     * returns that earlier stored string.
     */
    public void migrateLegacyPassword() {
        if(!hasLegacyPassword()){
            return;
        }
        String legacyPassword = getRawLegacyPassword();
        saveLegacyPassword(legacyPassword);
    }

    /**
     * Runs if either account key exists. The username is taken as stored and the password is
     * DES-decrypted; both are then saved back AES-encrypted. A missing key is read as an empty
     * string before it is re-encrypted.
     */
    public void migrateAccountCredentials() {
        if(!hasAccountCredentials()){
            return;
        }
        String accountUsername = getRawAccountUsername();
        String accountPassword = getDecryptedAccountPassword();
        saveAccountCredentials(accountUsername, accountPassword);
    }

    /**
     * Defaults to true when the flag was never saved, the same condition that makes init set
     * firstLaunch.
     */
    public boolean isLastLanguageChinese() {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return preferences.getBoolean("is_last_language_chinese", true);
    }

    /**
     * Caches the hardware code. A call that finds no stored value asks the SDK, using the
     * application instance, and stores the answer. If the SDK gives null or an empty string,
     * nothing usable is stored, so the lookup repeats on the next call.
     */
    public String getHardwareCode() {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        String hardwareCode = preferences.getString("hardware_code", "");
        if (hardwareCode == null || "".equals(hardwareCode)) {
            hardwareCode = Shipin7NetSDK.getHarewareCode(CustomApplication.getInstance());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("hardware_code", hardwareCode);
            editor.apply();
        }
        return hardwareCode;
    }

    public int getCurrentVersionCode() {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return preferences.getInt("current_version_code", 0);
    }

    public String getCurrentTime() {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return preferences.getString("current_time", "");
    }

    public long getMobileTodayTraffic() {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return preferences.getLong("mobile_today_traffic", 0);
    }

    public long getMobileMonthTraffic() {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return preferences.getLong("mobile_month_traffic", 0);
    }

    public long getMobileHistoryTraffic() {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return preferences.getLong("mobile_history_traffic", 0);
    }

    public long getWifiTodayTraffic() {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return preferences.getLong("wifi_today_traffic", 0);
    }

    public long getWifiMonthTraffic() {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return preferences.getLong("wifi_month_traffic", 0);
    }

    public long getWifiHistoryTraffic() {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return preferences.getLong("wifi_history_traffic", 0);
    }

    /**
     * 获取窗口模式
     */
    public int getWindowMode() {
        // Returns 2 when no mode has been saved.
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return preferences.getInt("window_mode", 2);
    }

    /**
     * Logs the id under a fixed tag before returning it; the result is empty when no id was saved.
     */
    public String getGcmRegisterId() {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        String registerID = preferences.getString("gcmRegisterID", "");
        Logger.info("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE registerID " + registerID);
        return registerID;
    }

    /**
     * A result of -1 means no country value has been saved.
     */
    public int getCountryValue() {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return preferences.getInt("country_value", -1);
    }

    public String getRegionDdnsAddr() {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return preferences.getString("region_ddns_addr", "");
    }

    public String getRegionAlarmAddr() {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return preferences.getString("region_alarm_addr", "");
    }

    public boolean isHardDecode() {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return preferences.getBoolean("hard_decode", false);
    }

    /**
     * Returns the raw JSON written by saveNotificationIds, or an empty string when the list was
     * cleared or never saved.
     */
    public String getNotificationIds() {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        String notificationID = preferences.getString("notification_id", "");
        return notificationID;
    }

    private String getRawAccountUsername(){
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        String accountUsername = preferences.getString("sp7_account_username", "");
        return accountUsername;
    }

    /**
     * Called only by migrateAccountCredentials, to read the password in its older DES-encrypted
     * form.
     */
    private String getDecryptedAccountPassword(){
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        String accountPassword = preferences.getString("sp7_account_password", "");
        return CryptoManager.getInstance().decryptDes(accountPassword);
    }

    /**
     * True if either account key exists, so a username stored alone still triggers migration.
     */
    private boolean hasAccountCredentials(){
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return preferences.contains("sp7_account_password") || preferences.contains("sp7_account_username");
    }

    private boolean hasLegacyPassword(){
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return preferences.contains("password");
    }

    private String getRawLegacyPassword(){
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        String legacyPassword = preferences.getString("password", "");
        return legacyPassword;
    }

    /**
     * Persists the field that init sets; init is its only caller.
     */
    private void saveRandomStr() {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("random_str", randomStr);
        editor.apply();
    }

    /**
     * Returns the stored string, or a fixed fallback if init has not stored one yet.
     */
    public String getRandomStr() {
        SharedPreferences preferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return preferences.getString("random_str", "10000000");
    }
}
