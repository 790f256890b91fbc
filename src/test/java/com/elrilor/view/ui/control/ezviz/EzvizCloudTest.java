/*
 * Robolectric tests that drive the app's cloud-account screens against an in-process stub server,
 * covering login, SMS checks, registration, password reset and change, the account manager, the
 * server switch, and the device list, add and delete flows. Each test reaches the login screen
 * through cloud(), types into fields, clicks, and then awaits a visible state or a toast. Child
 * screens are picked up with AppHost.follow, and their results are fed back by hand with
 * returnResult, innermost screen first. The tests share the AccountManager and SettingsStore
 * singletons and the stub's account and camera registries, so each test is followed by a logout.
 */
package com.elrilor.view.ui.control.ezviz;

import static com.elrilor.view.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrilor.view.AppHost;
import com.elrilor.view.R;
import com.elrilor.view.SignatureCheckPassed;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.business.cas.AccountManager;
import com.elrilor.view.business.search.EzvizLoginState;
import com.elrilor.view.items.ItemManager;
import com.elrilor.view.ui.control.devices.qrcode.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.elrilor.view.ui.control.ezviz.register.EZVIZConfirmPWD;
import com.elrilor.view.ui.control.ezviz.register.EZVIZInputCode;
import com.elrilor.view.ui.control.ezviz.register.EZVIZInputPhone;
import com.elrilor.view.ui.control.loading.LoadingActivity;
import com.elrilor.view.ui.control.main.RootActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.CloudCameras;
import stubserver.EzvizServer;

/**
 * The SignatureCheckPassed shadow is installed, and the app's util package is instrumented so
 * Robolectric can shadow classes in it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignatureCheckPassed.class, instrumentedPackages = "com.elrilor.view.util")
public class EzvizCloudTest {

    /**
     * Runs once for the class, before any activity is built, so every test reaches the same stub
     * server.
     */
    @BeforeClass
    public static void server() throws Exception {
        // The value returned by the stub is stored as the shipin7.server system property, which is
        // where the server address is looked up from here on.
        System.setProperty("shipin7.server", EzvizServer.start(0));
    }

    /**
     * Runs before each test and sets the shadow audio service to silent ringer mode, so any code
     * that checks the ringer mode sees it as silent.
     */
    @Before
    public void silent() {
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    @After
    public void logout() {
        // AccountManager is a singleton that lives across tests, so each test logs out here and
        // the next test starts logged out.
        AccountManager.getInstance().logout(false);
    }

    /**
     * Starts RootActivity, renders each side-menu row, and clicks every row whose texts include
     * the cloud-account label. There is no break, so every matching row is clicked. If no row
     * matches, the activity is returned without any click.
     */
    static Activity cloud() {
        Activity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), RootActivity.class));
        ListView menu = a.findViewById(R.id.menu_control_list);
        for (int i = 0; i < menu.getCount(); i++) {
            // getView with a null convertView builds a fresh row, so its texts can be read even
            // when the ListView has not laid out its children.
            if (AppHost.texts(menu.getAdapter().getView(i, null, menu)).contains(a.getString(R.string.kCloudAccount))) {
                menu.performItemClick(null, i, i);
            }
        }
        // Runs the work that the click posted, so the cloud screen is in place before the caller
        // looks for its views.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Sets the text directly without key events, so only text-change listeners see the input.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * isShown is true only when the view and every ancestor are visible, so a hidden parent layout
     * also counts as not shown.
     */
    static boolean shown(Activity a, int id) {
        return a.findViewById(id).isShown();
    }

    static String toastAfter(Runnable r) {
        // Clearing earlier toasts first means a toast from a previous step cannot satisfy the wait
        // below.
        ShadowToast.reset();
        r.run();
        await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Only fills in the fields and clicks; callers wait for the outcome themselves.
     */
    static void login(Activity a, String user, String password) {
        type(a, R.id.ce_ezviz_login_account, user);
        type(a, R.id.ce_ezviz_login_pwd, password);
        a.findViewById(R.id.btn_ezviz_login_login).performClick();
    }

    static Activity signedIn(String user, String password) {
        Activity a = cloud();
        login(a, user, password);
        // The login layout being hidden is the signal that login finished and the device list took
        // its place.
        await(() -> !shown(a, R.id.ezviz_login_layout));
        return a;
    }

    static void confirmDialog() {
        // Clicks the positive button of the most recently created dialog, so a dialog must already
        // be up.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
    }

    static boolean loggedIn() {
        return AccountManager.getInstance().getLoginState() == EzvizLoginState.EZVIZ_LOGIN;
    }

    @Test
    public void loginShowsDeviceListAndAutoLoginsAtNextStart() {
        Activity a = cloud();
        // click first asserts that the view is enabled; this switches auto-login on before the
        // login is sent.
        click(a, R.id.iv_ezviz_login_auto);
        login(a, "test", "Test1234");
        await(() -> !shown(a, R.id.ezviz_login_layout));
        // The stub gives the account test a camera with this name, so its presence shows that the
        // device list loaded.
        assertTrue(AppHost.texts(a.getWindow().getDecorView()).contains("IPC C00000001"));
        assertTrue(SettingsStore.getInstance().isAccountAutoLogin());
        assertEquals("test", SettingsStore.getInstance().getAccountUsername());

        // The test expects this logout to leave the saved user name and auto-login flag in place,
        // because LoadingActivity logs back in from them.
        AccountManager.getInstance().logout(false);
        Robolectric.buildActivity(LoadingActivity.class).setup();
        await(EzvizCloudTest::loggedIn);
    }

    @Test
    public void wrongPasswordShowsServerErrorThenImageCodeIsAsked() {
        Activity a = cloud();
        String wrong = a.getString(R.string.kErrorApplicationPasswordWrong);
        assertEquals(wrong, toastAfter(() -> login(a, "test", "bad1")));
        assertEquals(wrong, toastAfter(() -> login(a, "test", "bad2")));
        // The third attempt is not wrapped in toastAfter; the test waits for the verify row and
        // image instead.
        login(a, "test", "bad3");
        await(() -> shown(a, R.id.rl_ezviz_login_verify) && shown(a, R.id.devicemanager_image_verify_code_iv));
        // The stub keeps the image code it issued under the account name, so the test reads it
        // back rather than decoding the image.
        type(a, R.id.ce_ezviz_login_verify, EzvizServer.lastImageCode("test"));
        login(a, "test", "Test1234");
        await(() -> !shown(a, R.id.ezviz_login_layout));
    }

    @Test
    public void newTerminalIsCheckedBySms() {
        Activity a = cloud();
        // For the guard account, the stub triggers a new-terminal check, which shows a dialog that
        // must be confirmed before the SMS screen opens.
        login(a, "guard", "Test1234");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirmDialog();
        Activity sms = AppHost.follow(a, EZVIZVerifySMSActivity.class);
        // The SMS code exists only after the SMS screen has asked the stub for it, so the test
        // waits for it.
        await(() -> EzvizServer.lastSmsCode("guard") != null);
        type(sms, R.id.devicemanager_sms_verify_edittext, EzvizServer.lastSmsCode("guard"));
        sms.findViewById(R.id.sms_verify_code_confirm_btn).performClick();
        await(sms::isFinishing);
        // Robolectric does not deliver the finished activity's result on its own, so it is handed
        // to the cloud screen here.
        returnResult(sms, a);
        await(() -> !shown(a, R.id.ezviz_login_layout));
    }

    @Test
    public void registerByEmailThenLogIn() {
        Activity a = cloud();
        // The timestamp is taken before the registration screen opens, so imageCode scans only
        // keys created from here on.
        long from = System.currentTimeMillis();
        click(a, R.id.ll_ezviz_login_reg);
        Activity phone = AppHost.follow(a, EZVIZInputPhone.class);
        type(phone, R.id.ce_ezviz_inputphone_nember, "new@example.com");
        // For an email registration, the stub keeps the image code under a millisecond-timestamp
        // key, which imageCode finds.
        type(phone, R.id.ce_ezviz_inputphone_verify, imageCode(from));
        click(phone, R.id.btn_ezviz_inputphone_get_code);
        assertEquals(a.getString(R.string.kRegistSucceed), confirm(a, phone, "new@example.com", "newuser", "Secret99"));
        login(a, "newuser", "Secret99");
        await(EzvizCloudTest::loggedIn);
    }

    @Test
    public void registerByPhoneOnChinaServerThenLogIn() {
        // The setting is applied before cloud() builds the screen. On the China server, phone
        // registration goes straight to the code request without an image code.
        SettingsStore.getInstance().setChinaServer(true);
        Activity a = cloud();
        click(a, R.id.ll_ezviz_login_reg);
        Activity phone = AppHost.follow(a, EZVIZInputPhone.class);
        type(phone, R.id.ce_ezviz_inputphone_nember, "13900000077");
        click(phone, R.id.btn_ezviz_inputphone_get_code);
        assertEquals(a.getString(R.string.kRegistSucceed), confirm(a, phone, "13900000077", "phoneuser", "Secret99"));
        login(a, "13900000077", "Secret99");
        await(EzvizCloudTest::loggedIn);
    }

    @Test
    public void forgottenPasswordIsResetByEmailCode() {
        // Seeds an account with an email address, so the reset code can be read back from the stub
        // under the account name.
        EzvizServer.addAccount("forgot1", "Old12345", "", "forgot1@example.com");
        Activity a = cloud();
        long from = System.currentTimeMillis();
        // The account name is typed before clicking "forget" so the reset flow starts for this
        // user. confirm is later passed a null user, so no user name is typed during the reset.
        type(a, R.id.ce_ezviz_login_account, "forgot1");
        click(a, R.id.tv_ezviz_login_forget);
        Activity phone = AppHost.follow(a, EZVIZInputPhone.class);
        type(phone, R.id.ce_ezviz_inputphone_verify, imageCode(from));
        click(phone, R.id.btn_ezviz_inputphone_get_code);
        assertEquals(a.getString(R.string.kResetPasswordSucceed), confirm(a, phone, "forgot1", null, "New12345"));
        login(a, "forgot1", "New12345");
        await(EzvizCloudTest::loggedIn);
    }

    /** Verify code (a wrong one first), then password twice (a mismatch first); returns the toast back on the cloud screen. */
    static String confirm(Activity root, Activity phone, String to, String user, String password) {
        // The first code must be wrong. If the stub happened to issue 000000, 111111 is typed
        // instead, so the first attempt never matches.
        Activity code = AppHost.follow(phone, EZVIZInputCode.class);
        type(code, R.id.ce_ezviz_input_verification_code, "000000".equals(EzvizServer.lastSmsCode(to)) ? "111111" : "000000");
        assertEquals(root.getString(R.string.kVerifyCodeError), toastAfter(() -> click(code, R.id.btn_ezviz_input_verification_next)));
        type(code, R.id.ce_ezviz_input_verification_code, EzvizServer.lastSmsCode(to));
        click(code, R.id.btn_ezviz_input_verification_next);
        Activity pwd = AppHost.follow(code, EZVIZConfirmPWD.class);
        if (user != null) {
            type(pwd, R.id.ce_ezviz_confirmpwd_user, user);
        }
        type(pwd, R.id.ce_ezviz_confirmpwd_pwd1, password);
        // An extra "x" makes the second password differ, which checks the mismatch toast before
        // the matching pair is entered.
        type(pwd, R.id.ce_ezviz_confirmpwd_pwd2, password + "x");
        assertEquals(pwd.getString(R.string.kErrorApplicationPasswordNotMatch), toastAfter(() -> click(pwd, R.id.ezviz_confirmpwd_finish)));
        type(pwd, R.id.ce_ezviz_confirmpwd_pwd2, password);
        click(pwd, R.id.ezviz_confirmpwd_finish);
        // The password screen must finish before its result can be read with the shadow.
        await(pwd::isFinishing);
        // Results pass back innermost first (password, code, input screen, cloud screen). The
        // toast expected by the caller appears only once the cloud screen receives the last
        // result.
        return toastAfter(() -> {
            returnResult(pwd, code);
            returnResult(code, phone);
            returnResult(phone, root);
        });
    }

    @Test
    public void accountManagerShowsAccountSwitchesAutoLoginAndLogsOut() {
        EzvizServer.addAccount("mgr1", "Mgr12345", "", "mgr1@example.com");
        // signedIn did not turn on auto-login, so the manager click below is expected to leave it
        // on.
        Activity a = signedIn("mgr1", "Mgr12345");
        Activity m = manager(a);
        assertTrue(AppHost.texts(m.getWindow().getDecorView()).containsAll(Arrays.asList("mgr1", "mgr1@example.com")));
        click(m, R.id.iv_ezviz_accmgr_autologin);
        assertTrue(SettingsStore.getInstance().isAccountAutoLogin());
        // Logging out through the manager asks for confirmation. The assertions that follow expect
        // auto-login off and the saved password cleared, while the user name is kept for the next
        // login.
        click(m, R.id.ll_ezviz_accmgr_logout);
        confirmDialog();
        await(m::isFinishing);
        assertFalse(loggedIn());
        assertFalse(SettingsStore.getInstance().isAccountAutoLogin());
        assertEquals("", SettingsStore.getInstance().getAccountPassword());
        assertEquals("mgr1", SettingsStore.getInstance().getAccountUsername());
        returnResult(m, a);
        await(() -> shown(a, R.id.ezviz_login_layout));
        // Once the manager's result is returned, the login screen is back with an empty password
        // field.
        assertEquals("", ((TextView) a.findViewById(R.id.ce_ezviz_login_pwd)).getText().toString());
    }

    @Test
    public void changePasswordChecksOldOneAndSavesNewOne() {
        EzvizServer.addAccount("chg1", "Old12345", "", "chg1@example.com");
        Activity a = signedIn("chg1", "Old12345");
        // Opens the account manager, then taps its change-password row. The change screen is then
        // followed starting from the cloud screen.
        click(manager(a), R.id.rl_ezviz_accmgr_change_click);
        Activity c = AppHost.follow(a, EZVIZChangePWDActivity.class);
        type(c, R.id.ce_ezviz_chgpwd_oldpwd, "Wrong123");
        type(c, R.id.ce_ezviz_chgpwd_newpwd, "New12345");
        type(c, R.id.ce_ezviz_chgpwd_confirmpwd, "New12345");
        // A wrong old password is rejected by the stub with the same wrong-password text used for
        // login.
        assertEquals(c.getString(R.string.kErrorApplicationPasswordWrong), toastAfter(() -> click(c, R.id.btn_ezviz_chgpwd_save)));
        type(c, R.id.ce_ezviz_chgpwd_oldpwd, "Old12345");
        assertEquals(c.getString(R.string.kModifyPasswordOk), toastAfter(() -> click(c, R.id.btn_ezviz_chgpwd_save)));
        // A successful change finishes the screen and stores the new password in SettingsStore.
        assertTrue(c.isFinishing());
        assertEquals("New12345", SettingsStore.getInstance().getAccountPassword());
        // Logging out and back in with the new password shows that the stub also changed it.
        AccountManager.getInstance().logout(false);
        login(a, "chg1", "New12345");
        await(EzvizCloudTest::loggedIn);
    }

    /**
     * Opens the account manager from the device-list screen of a signed-in activity.
     */
    static Activity manager(Activity a) {
        click(a, R.id.ll_ezviz_devicelist_accountmgr);
        return AppHost.follow(a, EZVIZAccountMgrActivity.class);
    }

    @Test
    public void serverSwitchIsKeptAndStillReachesTheServer() {
        Activity a = cloud();
        TextView account = a.findViewById(R.id.ce_ezviz_login_account);
        // On the China server, the account field hint is expected to read user name/phone; on the
        // international server it reads user name/email.
        String phoneHint = a.getString(R.string.kUserName) + "/" + a.getString(R.string.kPhoneNum);
        server(a, R.id.rl_select_server_china);
        assertEquals(phoneHint, account.getHint().toString());
        await(() -> SettingsStore.getInstance().isChinaServer());
        ((CustomApplication) RuntimeEnvironment.getApplication()).onCreate();
        // After CustomApplication.onCreate runs again, as it would on restart, the China setting
        // is still set, and a newly built cloud screen shows the phone hint.
        assertTrue(SettingsStore.getInstance().isChinaServer());
        assertEquals(phoneHint, ((TextView) cloud().findViewById(R.id.ce_ezviz_login_account)).getHint().toString());
        // The login goes through the first activity with a phone-number account, which shows the
        // switched server still reaches the stub.
        login(a, "13800000001", "Test1234");
        await(EzvizCloudTest::loggedIn);
        AccountManager.getInstance().logout(false);
        await(() -> shown(a, R.id.ezviz_login_layout));
        server(a, R.id.rl_select_server_inter);
        assertEquals(a.getString(R.string.kUserName) + "/" + a.getString(R.string.kEmail), account.getHint().toString());
        await(() -> !SettingsStore.getInstance().isChinaServer());
    }

    /**
     * Opens the server picker popup from the title bar's right button, taps the chosen entry, and
     * waits for the popup to close.
     */
    static void server(Activity a, int id) {
        click(a, R.id.base_right_button);
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        p.getContentView().findViewById(id).performClick();
        await(() -> !p.isShowing());
    }

    @Test
    public void deviceListInfoAndPreviewIntoLiveView() {
        // Registers a cloud camera with a serial, a verify code and a channel count. The test
        // expects three channels to show as "Channels: 3" and as cameras 1 to 3.
        CloudCameras.add("600000001", "QWERTY", 3);
        EzvizServer.addAccount("view1", "View1234", "", "view1@example.com", "600000001");
        Activity a = signedIn("view1", "View1234");
        assertTrue(AppHost.texts(a.getWindow().getDecorView()).containsAll(Arrays.asList("NVR 600000001", "Channels: 3")));
        ListView list = a.findViewById(R.id.lv_ezviz_devicelist_list);
        list.performItemClick(null, 0, 0);
        Activity info = AppHost.follow(a, EZVIZDeviceInfoActivity.class);
        assertTrue(AppHost.texts(info.getWindow().getDecorView()).containsAll(Arrays.asList("NVR 600000001", "3")));
        click(info, R.id.ll_ezviz_dvinfo_preview);
        // getNextStartedActivity takes the intent the preview button started. That intent must
        // target RootActivity and carry the live-view replay flag.
        Intent live = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RootActivity.class.getName(), live.getComponent().getClassName());
        assertTrue(live.getBooleanExtra("is_need_replay_liveview", false));
        new Instrumentation().callActivityOnNewIntent(a, live); // RootActivity is singleTask: the main screen gets it
        // The regex needs all three camera names in order within the joined screen texts, so one
        // missing channel fails the wait.
        await(() -> String.join("|", AppHost.texts(a.getWindow().getDecorView()))
                .matches(".*NVR 600000001-Camera 1.*NVR 600000001-Camera 2.*NVR 600000001-Camera 3.*"));
    }

    @Test
    public void addTypedSerialRefusesBadSerialAndCodeThenAdds() {
        CloudCameras.add("700000001", "ASDFGH", 2);
        CloudCameras.add("700000002", "ZXCVBN", 1);
        EzvizServer.addAccount("add1", "Add12345", "", "add1@example.com", "700000002");
        Activity a = signedIn("add1", "Add12345");
        click(a, R.id.base_right_button);
        Activity capture = AppHost.follow(a, CaptureActivity.class);
        click(capture, R.id.capture_right_button);
        Activity add = AppHost.follow(capture, EZVIZAddDeviceActivity.class);
        // C00000001 is rejected as an invalid serial, and 799999999 is well formed but unknown to
        // the stub.
        assertEquals(add.getString(R.string.kSerialNoInvalid), query(add, "C00000001"));
        assertEquals(add.getString(R.string.kDeviceNotExist), query(add, "799999999"));
        // 700000002 already belongs to this account, so the query succeeds, but adding it shows
        // the already-added toast.
        type(add, R.id.ce_ezviz_device_serial, "700000002");
        click(add, R.id.ezviz_device_query_btn);
        assertEquals(add.getString(R.string.kDeviceHasAdded), toastAfter(() -> click(add, R.id.add_ez_device)));
        type(add, R.id.ce_ezviz_device_serial, "700000001");
        click(add, R.id.ezviz_device_query_btn);
        await(() -> shown(add, R.id.device_query_result_layout)
                && ((TextView) add.findViewById(R.id.ez_device_name)).getText().toString().equals("NVR 700000001"));
        // A wrong code keeps the verify dialog open with an error message; confirmDialog then
        // clicks its positive button.
        verifyCode(add, "WRONG1");
        await(() -> AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(add.getString(R.string.kVerifyCodeError)));
        confirmDialog();
        // The dialog is no longer showing here, so verifyCode clicks add again to open a fresh one
        // for the right code.
        assertEquals(add.getString(R.string.kAddSucceed), toastAfter(() -> verifyCode(add, "ASDFGH")));
        assertTrue(add.isFinishing());
        // A successful add must show both on the stub, where the session owns the serial, and in
        // the app's ItemManager.
        assertTrue(EzvizServer.sessionOwns(Shipin7NetSDK.getSessionId(), "700000001"));
        assertTrue(ItemManager.getInstance().findItem("700000001") != null);
    }

    static String query(Activity add, String serial) {
        type(add, R.id.ce_ezviz_device_serial, serial);
        // Returns the toast text shown after querying the serial.
        return toastAfter(() -> click(add, R.id.ezviz_device_query_btn));
    }

    /**
     * If the latest dialog is still open, it is reused; otherwise the add button is clicked to
     * open a new one. The code is then entered and confirmed.
     */
    static void verifyCode(Activity add, String code) {
        if (!ShadowDialog.getLatestDialog().isShowing()) {
            click(add, R.id.add_ez_device);
        }
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.sp7_device_verifycode_et)).setText(code);
        d.findViewById(R.id.dialog_positive_btn).performClick();
    }

    @Test
    public void scannedSerialIsQueriedAndAdded() {
        CloudCameras.add("800000001", "POIUYT", 1);
        EzvizServer.addAccount("scan1", "Scan1234", "", "scan1@example.com");
        Activity a = signedIn("scan1", "Scan1234");
        click(a, R.id.base_right_button);
        CaptureActivity capture = (CaptureActivity) AppHost.follow(a, CaptureActivity.class);
        // The decoded QR text carries the serial and verify code, separated by carriage returns.
        // Passing it to handleDecode opens the add screen with the serial already queried, without
        // pressing query.
        capture.handleDecode(new Result("www.ys7.com\r800000001\rPOIUYT\rCS-C1", null, null, BarcodeFormat.QR_CODE), null);
        Activity add = AppHost.follow(capture, EZVIZAddDeviceActivity.class);
        await(() -> ((TextView) add.findViewById(R.id.ez_device_name)).getText().toString().equals("IPC 800000001"));
        assertEquals(add.getString(R.string.kAddSucceed), toastAfter(() -> verifyCode(add, "POIUYT")));
        assertTrue(EzvizServer.sessionOwns(Shipin7NetSDK.getSessionId(), "800000001"));
    }

    @Test
    public void deleteRemovesDeviceFromListAndAccount() {
        CloudCameras.add("900000001", "LKJHGF", 1);
        EzvizServer.addAccount("del1", "Del12345", "", "del1@example.com", "900000001");
        Activity a = signedIn("del1", "Del12345");
        ListView list = a.findViewById(R.id.lv_ezviz_devicelist_list);
        assertEquals(1, list.getCount());
        // The long-click listener is called directly with a null view. Deleting the only row must
        // empty the list.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        confirmDialog();
        await(() -> list.getCount() == 0);
        // Deletion must remove the device from the stub's session and from ItemManager.
        assertFalse(EzvizServer.sessionOwns(Shipin7NetSDK.getSessionId(), "900000001"));
        assertEquals(null, ItemManager.getInstance().findItem("900000001"));
    }

    /**
     * Waits until some code has been stored, then reads it once more, since the await does not
     * hand back a value.
     */
    static String imageCode(long from) {
        await(() -> imageCodeOrNull(from) != null);
        return imageCodeOrNull(from);
    }

    /**
     * Tries every millisecond from "from" to now as a stub key. For example, with from 1000 and
     * now 1003, it tries "1000" through "1003" and returns the first code found. The cost grows
     * with the time elapsed.
     */
    static String imageCodeOrNull(long from) {
        for (long t = from; t <= System.currentTimeMillis(); t++) {
            if (EzvizServer.lastImageCode("" + t) != null) {
                return EzvizServer.lastImageCode("" + t);
            }
        }
        return null;
    }

    static void click(Activity a, int id) {
        // Asserting that the view is enabled makes a disabled button fail the test, instead of the
        // click silently doing nothing.
        assertTrue(a.findViewById(id).isEnabled());
        a.findViewById(id).performClick();
    }

    static void returnResult(Activity child, Activity parent) {
        // Delivers the child's result code and intent to the parent, with the child's own intent
        // as the request. Idling then runs whatever the parent posts in response.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
