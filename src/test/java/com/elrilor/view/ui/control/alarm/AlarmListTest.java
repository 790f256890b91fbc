package com.elrilor.view.ui.control.alarm;

import static com.elrilor.view.AppHost.await;
import static com.elrilor.view.AppHost.click;
import static com.elrilor.view.AppHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrilor.view.AppHost;
import com.elrilor.view.R;
import com.elrilor.view.SignatureCheckPassed;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.business.device.LocalDeviceBusiness;
import com.elrilor.view.channelcache.MemoryChannelManager;
import com.elrilor.view.channelcache.PlaybackChannelManager;
import com.elrilor.view.core.manager.CloudMessageManager;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.MemoryChannel;
import com.elrilor.view.entity.PlaybackMemoryChannel;
import com.elrilor.view.entity.ScheduleItem;
import com.elrilor.view.ui.control.main.BaseFragment;
import com.elrilor.view.ui.control.main.RootActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignatureCheckPassed.class, instrumentedPackages = "com.elrilor.view.util")
public class AlarmListTest {
    static final String SERIAL = "DS-7604NI-E10420150101CCRR500100001WCVU";
    /**
     * Serial plus a 10:00 time at offset +08:00, shown under UTC as 02:00:00; callers append
     * channel number and name.
     */
    static final String AT_10 = SERIAL + ",2024-05-01T10:00:00+08:00,";
    DeviceConfig recorder;

    @BeforeClass
    public static void servers() throws Exception {
        // Fixes the zone the rows format times in, so 10:00+08:00 always shows as 02:00:00.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        System.setProperty("shipin7.server", stubserver.EzvizServer.start(0));
    }

    @Before
    public void setUp() throws InterruptedException {
        // Static, so it keeps the last test's page; reset so the linkage tests see a real change.
        BaseFragment.currentFragmentIndex = BaseFragment.FRAGMENT_LIVEVIEW;
        SettingsStore.getInstance().setCountryValue(248);
        recorder = recorder("Home", 8000, "Abc12345");
        // Pushes for this recorder are listed at stream index 1; the foreign alarm test drops one
        // at 0.
        recorder.setStreamIndex(1);
        // Messages live in a singleton, so each test starts with an empty list and no unread
        // count.
        CloudMessageManager.getInstance().clearMessages();
    }

    /** The saved stand-in recorder, added as the device list adds one; app singletons outlive a test. */
    static DeviceConfig recorder(String name, int port, String password) throws InterruptedException {
        DeviceConfig d = AppHost.addRecorder(name, port, password);
        if (d.findItemByOrder(33) != null && !"Gate".equals(d.findItemByOrder(33).getDescription())) {
            LocalDeviceBusiness.getInstance().loginAsync(d);
            // Polls every 20 ms and fails after 20 s, so rows built later can show Gate.
            for (long end = System.currentTimeMillis() + 20000; !"Gate".equals(d.findItemByOrder(33).getDescription()); ) {
                assertTrue("channel names not loaded", System.currentTimeMillis() < end);
                Thread.sleep(20);
            }
        }
        return d;
    }

    /** A push as the XMPP listener hands it to the app: alarm type and "serial,time,channel,channel name". */
    static void push(String type, String ext) {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage keeps the broadcast inside the app; message carries the alarm type and ext
        // the comma-separated details.
        app.sendBroadcast(new Intent("com.elrilor.view.app.receiver.CloudMessageReceiver")
                .setPackage(app.getPackageName()).putExtra("message", type).putExtra("ext", ext));
        // Runs the main looper so the receiver has handled the push before this returns.
        idle();
    }

    static List<Notification> notifications() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    static Activity alarmList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RootActivity.class);
        // With NO_FRAGMENT the root activity shows the alarm page, whose list and badge the
        // helpers below look up.
        Activity root = AppHost.start(intent.putExtra("switch_to_fragment", BaseFragment.NO_FRAGMENT));
        idle();
        return root;
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static ListView list(Activity a) {
        ListView list = (ListView) a.findViewById(R.id.alarm_list);
        // Measuring and laying out at 480 by 800 makes the ListView build its child rows, which
        // getChildAt and texts read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    static List<String> rows(Activity a) {
        // Two texts per row, title then time, newest row first.
        return AppHost.texts(list(a));
    }

    static List<String> badge(Activity a) {
        // The unread count as text, or an empty list when nothing is unread.
        return AppHost.texts(a.findViewById(R.id.wrap_layout));
    }

    static void openLinkage(Activity a) {
        // The link icon of the top row opens the live view and playback dialog.
        list(a).getChildAt(0).findViewById(R.id.alarm_link_imageview).performClick();
        idle();
    }

    @Test
    public void listShowsNewestFirstWithUnreadBadgeAndTapMarksRead() {
        // One push before the page opens and one after, so the list must also update while shown.
        push("VMD", AT_10 + "33,Gate");
        Activity a = alarmList();
        push("videoloss", SERIAL + ",2024-05-01T11:00:00+08:00,34,Hall");
        // The 11:00 push shows as 03:00:00 under UTC and sorts above the 10:00 one.
        assertEquals(Arrays.asList("Home-Hall[Video loss alarm]", "2024-05-01 03:00:00",
                "Home-Gate[Motion detection alarm]", "2024-05-01 02:00:00"), rows(a));
        assertEquals(Collections.singletonList("2"), badge(a));
        // Position 1 is the older Gate row, so the unread count drops from 2 to 1.
        list(a).performItemClick(list(a).getChildAt(1), 1, 1);
        idle();
        assertEquals(Collections.singletonList("1"), badge(a));
        // Index 1 is that Gate message, as the manager's list is newest first too.
        assertTrue(CloudMessageManager.getInstance().getMessages().get(1).isLive());
    }

    @Test
    public void linkageJumpsToLiveViewOfThatChannel() {
        push("VMD", AT_10 + "34,Hall");
        Activity a = alarmList();
        openLinkage(a);
        assertEquals(Arrays.asList("Home-Hall[Motion detection alarm]", "Live view", "Playback", "Cancel"),
                AppHost.texts(dialog()));
        // Opening the dialog already marks the only message read.
        assertEquals(Collections.emptyList(), badge(a));
        click(dialog(), "Live view");
        idle();
        // Live view puts the alarm's recorder and channel 34 first in the live channel list.
        MemoryChannel shown = ((MemoryChannelManager) MemoryChannelManager.getInstance()).getChannels().get(0);
        assertEquals(recorder.getId(), shown.getNetworkId());
        assertEquals(34, shown.getSourceIndex());
        assertEquals(BaseFragment.FRAGMENT_LIVEVIEW, BaseFragment.currentFragmentIndex);
        assertTrue(AppHost.texts(a.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("Home-Hall ")));
    }

    @Test
    public void linkagePlaysBackFromThirtySecondsBefore() {
        push("VMD", AT_10 + "34,Hall");
        Activity a = alarmList();
        openLinkage(a);
        click(dialog(), "Playback");
        idle();
        PlaybackMemoryChannel played = PlaybackChannelManager.getInstance().getChannels().get(0);
        ScheduleItem alarm = CloudMessageManager.getInstance().getMessages().get(0);
        assertEquals(recorder.getId(), played.getChannelId());
        assertEquals(34, played.getSortIndex());
        // Playback starts 30000 ms, 30 s, before the alarm's start time.
        assertEquals(alarm.getStartTime() - 30000, played.getPendingStartTime());
        assertEquals(BaseFragment.FRAGMENT_PLAYBACK, BaseFragment.currentFragmentIndex);
        assertTrue(AppHost.texts(a.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("Home-Hall ")));
    }

    @Test
    public void longPressDeletesAndClearAllEmptiesTheList() {
        push("VMD", AT_10 + "33,Gate");
        push("VMD", SERIAL + ",2024-05-01T11:00:00+08:00,33,Gate");
        Activity a = alarmList();
        // Row 0 is the newest, the 11:00 alarm, so the 02:00:00 row remains.
        list(a).getChildAt(0).performLongClick();
        click(dialog(), "OK");
        idle();
        assertEquals(Arrays.asList("Home-Gate[Motion detection alarm]", "2024-05-01 02:00:00"), rows(a));
        assertEquals(Collections.singletonList("1"), badge(a));
        // The clear-all icon, confirmed with OK, removes every message at once.
        a.findViewById(R.id.alarm_empty_imageview).performClick();
        click(dialog(), "OK");
        idle();
        assertEquals(Collections.emptyList(), rows(a));
        assertEquals(Collections.emptyList(), badge(a));
        assertEquals(Arrays.asList("Alarm", "Alarm push settings", "No alarm"), AppHost.texts(a.findViewById(R.id.content_layout)));
    }

    @Test
    public void atMostThousandMessagesAreKeptTheOldestDropped() {
        // Adds 1001 messages with end times 0 to 1000, one over the limit.
        for (int i = 0; i <= 1000; i++) {
            ScheduleItem item = new ScheduleItem();
            item.setEndTime(i);
            CloudMessageManager.getInstance().addMessage(item);
        }
        List<ScheduleItem> kept = CloudMessageManager.getInstance().getMessages();
        assertEquals(1000, kept.size());
        // Newest first: 1000 at the top, 1 at the bottom, and 0, the oldest, is gone.
        assertEquals(1000, kept.get(0).getEndTime());
        assertEquals(1, kept.get(999).getEndTime());
    }

    @Test
    public void pushInBackgroundNotifiesAndInFrontOnlyAddsToTheList() {
        push("VMD", AT_10 + "33,Gate");
        // No task is reported on top yet, so the first push raises a notification.
        assertEquals("Motion detection alarm", notifications().get(0).tickerText);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), RootActivity.class);
        Context app = RuntimeEnvironment.getApplication();
        // Reports RootActivity as the top task, so the app counts itself in front.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        push("videoloss", AT_10 + "34,Hall");
        // The second push adds no notification but still counts as unread.
        assertEquals(1, notifications().size());
        assertEquals(2, CloudMessageManager.getInstance().countUnread());
    }

    @Test
    public void foreignAlarmsAreDroppedAndAnIoAlarmShowsItsInput() {
        // Dropped: another serial, an unknown type, and a push while stream index is 0; only the
        // IO alarm is listed.
        push("VMD", "DS-2CD2032-I20150101CCCH500100003,2024-05-01T10:00:00+08:00,1,Camera");
        push("shipment", AT_10 + "33,Gate");
        recorder.setStreamIndex(0);
        push("VMD", AT_10 + "33,Gate");
        recorder.setStreamIndex(1);
        // IO packs channel and input: 33 << 16 is 2162688, or 2 gives 2162690, shown as Gate with
        // input A2.
        push("IO", AT_10 + ((33 << 16) | 2) + ",Gate");
        assertEquals(Arrays.asList("Home-Gate-A2[Alarm input]", "2024-05-01 02:00:00"), rows(alarmList()));
    }

    @Test
    public void startReconnectsPushAndTheNotificationOpensTheAlarmListWithItRead() {
        AppHost.launch();
        // Launching the app starts the push listener service by its action.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .anyMatch(i -> "com.elrilor.view.business.cloudmessage.xmpp.XMPPIntentService".equals(i.getAction())));
        push("VMD", AT_10 + "33,Gate");
        Notification vmd = notifications().get(0);
        push("videoloss", SERIAL + ",2024-05-01T11:00:00+08:00,34,Hall");
        // The intent the first notification would send when tapped.
        Intent tap = shadowOf(vmd.contentIntent).getSavedIntent();
        // Follows each activity the tap starts until a RootActivity is showing.
        Activity a = AppHost.follow(AppHost.start(tap), RootActivity.class);
        idle();
        assertEquals(Arrays.asList("Home-Hall[Video loss alarm]", "2024-05-01 03:00:00",
                "Home-Gate[Motion detection alarm]", "2024-05-01 02:00:00"), rows(a));
        assertEquals(Collections.singletonList("1"), badge(a));
        // Opening through the Gate notification marked that message, index 1, as read, so one
        // unread remains.
        assertTrue(CloudMessageManager.getInstance().getMessages().get(1).isLive());
        AppHost.start(shadowOf(notifications().get(1).contentIntent).getSavedIntent());
        // After the second notification is opened, waits until the top row's text turns to that
        // colour.
        await(() -> ((TextView) list(a).getChildAt(0).findViewById(R.id.alarm_describle_textview)).getCurrentTextColor() == 0xff404040);
    }
}
