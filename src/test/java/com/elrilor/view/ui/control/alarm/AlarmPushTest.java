/*
 * Robolectric tests of alarm push for a recorder: turning the push switch on and off in the alarm
 * settings, delivering alarms over an XMPP push server or through GCM service intents, and
 * checking the notifications, message list entries and error toasts that result. The stub push and
 * HTTP servers start once for the class. setUp takes the service intent started at app start and
 * resets the "Home" recorder to push off. The settings() helper opens the alarm settings screen,
 * and toggle() taps a row's switch and waits for the switch task's dialog to close before the test
 * inspects the recorder, the push server and the started services.
 */
package com.elrilor.view.ui.control.alarm;

import static com.elrilor.view.AppHost.idle;
import static com.elrilor.view.ui.control.alarm.AlarmListTest.notifications;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.elrilor.view.AppHost;
import com.elrilor.view.R;
import com.elrilor.view.SignatureCheckPassed;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.business.cloudmessage.CloudMessageManager;
import com.elrilor.view.business.cloudmessage.xmpp.XMPPIntentService;
import com.elrilor.view.core.api.MessageCenter;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.ScheduleItem;
import com.elrilor.view.ui.control.main.BaseFragment;

import java.time.Instant;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AlarmRecorders;
import stubserver.PushServers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignatureCheckPassed.class, instrumentedPackages = "com.elrilor.view.util")
public class AlarmPushTest {
    /**
     * Same serial as in AlarmListTest, so the stub recorder, the push server calls and the app all
     * refer to one device.
     */
    static final String SERIAL = AlarmListTest.SERIAL;
    final Application app = RuntimeEnvironment.getApplication();
    DeviceConfig recorder;
    /** GCM's answer to the registration at the app's start. */
    Intent gcmAnswer;

    /**
     * Runs once before all tests; the stub server's address goes into the "shipin7.server"
     * property before any test starts the app.
     */
    @BeforeClass
    public static void servers() throws Exception {
        PushServers.start();
        System.setProperty("shipin7.server", stubserver.EzvizServer.start(0));
    }

    @Before
    public void setUp() throws InterruptedException {
        // The field is static, so it is set again before each test rather than keeping whatever
        // value an earlier screen left in it.
        BaseFragment.currentFragmentIndex = BaseFragment.FRAGMENT_LIVEVIEW;
        SettingsStore.getInstance().setCountryValue(248);
        // Takes the service intent the app started at launch. The GCM tests replay it with
        // AppHost.run, and taking it here keeps it from being read later as the push service that
        // a switch starts.
        gcmAnswer = shadowOf(app).getNextStartedService();
        recorder = AlarmListTest.recorder("Home", 8000, "Abc12345");
        // A stream index of 1 is what the switch sets when push is on, so an enabled recorder is
        // removed first and every test begins with the switch off.
        if (recorder.getStreamIndex() == 1) {
            CloudMessageManager.getInstance().removeDevice(recorder);
        }
    }

    static Activity settings() {
        Activity root = AlarmListTest.alarmList();
        root.findViewById(R.id.show_alarm_setting_list_textview).performClick();
        return AppHost.follow(root, AlarmSettingActivity.class);
    }

    /** Taps the push switch of a row and waits for the switch task to end; returns the switch. */
    static ImageView toggle(Activity settings, int row) throws InterruptedException {
        ListView list = (ListView) settings.findViewById(R.id.alarm_setting_list);
        // Without a measure and layout pass the ListView creates no child rows, and getChildAt
        // would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        ImageView button = (ImageView) list.getChildAt(row).findViewById(R.id.alarm_setting_imageview);
        button.performClick();
        // Polls every 20 ms for up to 30 s, idling the main looper on each pass so the switch
        // task's results are delivered; the loop ends once the progress dialog is no longer
        // showing.
        for (long end = System.currentTimeMillis() + 30000; ShadowDialog.getLatestDialog().isShowing(); Thread.sleep(20)) {
            assertTrue("switch task still running", System.currentTimeMillis() < end);
            idle();
        }
        return button;
    }

    static int icon(ImageView view) {
        // The resource the current drawable was built from, compared against the switch_on_btn and
        // switch_off_btn mipmaps.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchOnTellsTheRecorderAndStartsPushAndOffUndoesIt() throws Exception {
        Activity settings = settings();
        assertEquals(R.mipmap.switch_on_btn, icon(toggle(settings, 0)));
        // Turning push on must point the stub recorder's alarm target at the loopback push server,
        // port 7200 with path "/".
        assertArrayEquals(new String[]{"127.0.0.1", "7200", "/"}, AlarmRecorders.target(SERIAL));
        assertEquals(1, recorder.getStreamIndex());
        Intent started = shadowOf(app).getNextStartedService();
        // The service started by the switch must resolve to XMPPIntentService; switching off must
        // later stop a service with the same action.
        assertEquals(XMPPIntentService.class.getName(), app.getPackageManager().resolveService(started, 0).serviceInfo.name);
        assertEquals(R.mipmap.switch_off_btn, icon(toggle(settings, 0)));
        assertNull(AlarmRecorders.target(SERIAL));
        assertEquals(0, recorder.getStreamIndex());
        assertEquals(started.getAction(), shadowOf(app).getNextStoppedService().getAction());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alarmOfTheRecorderArrivesOverXmppAsNotificationAndListEntry() throws Exception {
        toggle(settings(), 0);
        // Runs the XMPP service in the test, so that it connects to the stub push server.
        AppHost.run(shadowOf(app).getNextStartedService());
        // A "ping" push returns 0 until the phone is registered at the push server, so it is
        // retried every 50 ms for up to 30 s.
        for (long end = System.currentTimeMillis() + 30000; PushServers.push(SERIAL, "ping", "", "", "") == 0; Thread.sleep(50)) {
            assertTrue("phone not online at the push server", System.currentTimeMillis() < end);
        }
        // The stub recorder raises a "VMD" alarm on channel 34; the push server then forwards it
        // to the phone.
        assertTrue(AlarmRecorders.raise(SERIAL, "VMD", 34));
        for (long end = System.currentTimeMillis() + 30000; notifications().stream()
                .noneMatch(n -> "Motion detection alarm".equals(n.tickerText)); Thread.sleep(20)) {
            assertTrue("no notification", System.currentTimeMillis() < end);
            idle();
        }
        ScheduleItem alarm = com.elrilor.view.core.manager.CloudMessageManager.getInstance().getMessages().get(0);
        // The newest list entry keeps the device name in its image URL field and the "Hall" value
        // in its URL field.
        assertEquals("Home-Hall", alarm.getImageUrl() + "-" + alarm.getUrl());
    }

    @Test
    public void alarmInSummerTimeKeepsTheRecordersInstant() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The device zone is set to one that has summer time, so an offset that is applied twice
        // or dropped would shift the result.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        MessageCenter messages = com.elrilor.view.core.manager.CloudMessageManager.getInstance();
        messages.clearMessages();
        try {
            toggle(settings(), 0);
            AppHost.run(shadowOf(app).getNextStartedService());
            // The alarm is sent at 12:00 with a +02:00 offset; the entry must hold 10:00 UTC, and
            // getEndTime is in milliseconds, hence the division by 1000.
            for (long end = System.currentTimeMillis() + 30000; PushServers.push(SERIAL, "VMD", "2026-07-01T12:00:00+02:00", "34", "Hall") == 0; Thread.sleep(50)) {
                assertTrue("phone not online at the push server", System.currentTimeMillis() < end);
            }
            AppHost.await(() -> !messages.getMessages().isEmpty());
            ScheduleItem alarm = messages.getMessages().get(0);
            assertEquals(Instant.parse("2026-07-01T10:00:00Z").getEpochSecond(), alarm.getEndTime() / 1000);
        } finally {
            // The default zone is restored even on failure, since the other tests run in the same
            // JVM.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void switchErrorIsShownAndTheSwitchStaysOff() throws Exception {
        // A second recorder on port 8001 with a wrong password, so that switching push on for row
        // 1 fails to connect.
        DeviceConfig shop = AlarmListTest.recorder("Shop", 8001, "wrong");
        ImageView button = toggle(settings(), 1);
        assertEquals(R.mipmap.switch_off_btn, icon(button));
        assertEquals(0, shop.getStreamIndex());
        assertEquals("Connecting to the device failed.", ShadowToast.getTextOfLatestToast());
    }

    /** The app on a phone with a Google account. */
    public static class WithGoogleAccount extends CustomApplication {
        @Override
        public void onCreate() {
            // The account is added before super.onCreate, so the app's startup code already finds
            // it.
            shadowOf(AccountManager.get(this)).addAccount(new Account("user@gmail.com", "com.google"));
            super.onCreate();
        }
    }

    @Test
    @Config(application = WithGoogleAccount.class)
    public void outsideChinaAnAlarmArrivesThroughGcmAsNotificationAndListEntry() throws Exception {
        // A country value for which push goes through GCM instead of XMPP.
        SettingsStore.getInstance().setCountryValue(112);
        AppHost.run(gcmAnswer);
        Activity settings = settings();
        toggle(settings, 0);
        assertEquals(1, recorder.getStreamIndex());
        // No XMPP service may start in GCM mode.
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(AlarmRecorders.raise(SERIAL, "VMD", 34));
        // The GCM delivery of the alarm arrives as a started service, which is then run to build
        // the notification.
        AppHost.await(() -> shadowOf(app).peekNextStartedService() != null);
        AppHost.run(shadowOf(app).getNextStartedService());
        assertTrue(notifications().stream().anyMatch(n -> "Motion detection alarm".equals(n.tickerText)));
        ScheduleItem alarm = com.elrilor.view.core.manager.CloudMessageManager.getInstance().getMessages().get(0);
        assertEquals("Home-Hall", alarm.getImageUrl() + "-" + alarm.getUrl());
        toggle(settings, 0);
        assertEquals(0, recorder.getStreamIndex());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAGoogleAccountGcmAsksForOneAndThePushSwitchStaysOff() throws Exception {
        SettingsStore.getInstance().setCountryValue(112);
        // Replaying the launch registration intent without any Google account produces the account
        // toast; the switch then fails for lack of a token.
        AppHost.run(gcmAnswer);
        assertEquals("A Google account is needed for notifications.", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.switch_off_btn, icon(toggle(settings(), 0)));
        assertEquals(0, recorder.getStreamIndex());
        assertEquals("Getting the notification token failed.", ShadowToast.getTextOfLatestToast());
    }
}
