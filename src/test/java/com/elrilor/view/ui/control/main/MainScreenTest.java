/*
 * Robolectric tests of RootActivity: side-menu navigation to each screen, the exit flow behind the
 * back key, and launching from an alarm notification. main() reaches RootActivity through the
 * splash and the guide, storing a country first so that the country screen is skipped. frames()
 * advances the main looper in steps and draws the window so that menu slides can finish. shown()
 * finds the fragment currently on screen. The exit test seeds a recorder, a memory channel and
 * auto-login credentials before start-up, so that live view is playing and the cloud account is
 * logged in when the back key is pressed. A stub server is started once for the class and stored
 * in the shipin7.server property.
 */
package com.elrilor.view.ui.control.main;

import static com.elrilor.view.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.app.Dialog;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.elrilor.view.AppHost;
import com.elrilor.view.R;
import com.elrilor.view.SignatureCheckPassed;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.business.cas.AccountManager;
import com.elrilor.view.business.search.EzvizLoginState;
import com.elrilor.view.channelcache.MemoryChannelManager;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.MemoryChannel;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.ui.control.liveview.LiveViewControl;
import com.elrilor.view.ui.control.liveview.PlayState;
import com.elrilor.view.ui.control.alarm.AlarmFragment;
import com.elrilor.view.ui.control.config.LocalConfigFragment;
import com.elrilor.view.ui.control.devices.LocalDeviceListFragment;
import com.elrilor.view.ui.control.ezviz.EZVIZFragment;
import com.elrilor.view.ui.control.images.PictureVideoFragment;
import com.elrilor.view.ui.control.liveview.LiveViewFragment;
import com.elrilor.view.ui.control.loading.LoadingActivity;
import com.elrilor.view.ui.control.loading.NewFeatureActivity;
import com.elrilor.view.ui.control.playback.PlaybackFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.EzvizServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignatureCheckPassed.class, instrumentedPackages = "com.elrilor.view.util")
public class MainScreenTest {

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("shipin7.server", EzvizServer.start(0));
    }

    static RootActivity main() {
        // Country 101 is stored before the splash runs, so the flow goes from the guide directly
        // to RootActivity.
        SettingsStore.getInstance().setCountryValue(101);
        // An explicit intent for LoadingActivity is used here instead of the launcher intent.
        Activity guide = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class)),
                NewFeatureActivity.class);
        guide.findViewById(R.id.newfeature_skip_button).performClick();
        return (RootActivity) AppHost.follow(guide, RootActivity.class);
    }

    /** Draws the window frame by frame for a second, as the host does, so that the side menu slides. */
    static void frames(Activity a) {
        // The canvas is only a target for draw passes; a 1×1 bitmap is enough.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 25 steps of 40 ms advance the clock by 1000 ms in total, with one draw after each step.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            a.getWindow().getDecorView().draw(canvas);
        }
    }

    static Fragment shown(RootActivity root) {
        // The fragment tagged other_fragment takes precedence. Without it the live view fragment
        // is returned, and null if neither tag is present.
        Fragment other = root.getSupportFragmentManager().findFragmentByTag("other_fragment");
        return other != null ? other : root.getSupportFragmentManager().findFragmentByTag("liveview_fragment");
    }

    @Test
    public void menuListsSixScreensAndEachEntryShowsItsScreen() {
        RootActivity root = main();
        assertTrue(shown(root) instanceof LiveViewFragment);
        ListView menu = (ListView) root.findViewById(R.id.menu_control_list);
        assertEquals(Arrays.asList("Live View", "Remote Playback", "Devices", "Pictures and Videos", "Cloud Account",
                "Settings"), AppHost.texts(menu));
        // Entry 4 is Cloud Account; with no account logged in, it shows the logged-out icon.
        assertEquals(R.mipmap.menu_cloud_unlogin, ((MenuEntry) menu.getAdapter().getItem(4)).getIconResId());
        // The array has seven entries, and index i is the screen expected after picking menu entry
        // i % 6. The loop starts at 1, so on i = 6 it picks entry 0 and expects live view again.
        Class<?>[] screens = {LiveViewFragment.class, PlaybackFragment.class, LocalDeviceListFragment.class,
                PictureVideoFragment.class, EZVIZFragment.class, LocalConfigFragment.class, LiveViewFragment.class};
        for (int i = 1; i <= 6; i++) {
            // The left button opens the side menu. The menu is enabled only once the slide has
            // been drawn through, which the assertion two lines down checks.
            root.findViewById(R.id.sliding_left_button).performClick();
            frames(root);
            assertTrue(menu.isEnabled());
            menu.performItemClick(menu.getChildAt(i % 6), i % 6, i % 6);
            frames(root);
            Fragment screen = shown(root);
            // After a pick, the expected screen is visible and the menu is disabled because it has
            // slid closed.
            assertTrue(i + ": " + screen, screens[i].isInstance(screen) && screen.isVisible() && !menu.isEnabled());
        }
    }

    @Test
    public void backAsksToExitCancelStaysConfirmStopsAllCleansUpAndEnds() {
        DeviceConfig nvr = AppHost.addRecorder("nvr", 8000, "Abc12345");
        LocalChannel channel = nvr.getItems().get(0);
        // Putting the recorder's first channel in memory gives live view a channel to play as soon
        // as the main screen opens.
        MemoryChannelManager.getInstance().replaceChannels(new ArrayList<MemoryChannel>(Arrays.asList(
                new MemoryChannel(0, nvr.getId(), null, channel.getGroupIndex(), channel.getChannelNo(), 0))));
        // Saved credentials with auto-login make the cloud entry show the logged-in icon, which is
        // checked four lines down.
        SettingsStore.getInstance().saveAccountCredentials("test", "Test1234");
        SettingsStore.getInstance().setAccountAutoLogin(true);
        RootActivity root = main();
        ListView menu = (ListView) root.findViewById(R.id.menu_control_list);
        assertEquals(R.mipmap.menu_cloud, ((MenuEntry) menu.getAdapter().getItem(4)).getIconResId());
        LiveViewControl live = ((LiveViewFragment) shown(root)).getControl();
        // Waits, with a limit of 20, until the first live window is playing.
        await(20, () -> live.getWindows().get(0).getState() == PlayState.PLAYING);

        // The back key opens an exit dialog. Cancelling it must close the dialog, keep the
        // activity open and leave playback running.
        root.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(ask.getWindow().getDecorView()).contains("Exit the app?"));
        ask.findViewById(R.id.dialog_negative_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing() || root.isFinishing() || live.isAllStopped());

        root.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Confirming the exit shows a logging-out progress dialog before the process is killed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Logging out…"));
        // The test waits for the kill through ShadowProcess. Only after that are the follow-up
        // effects checked: finishing, all playback stopped, the dialog dismissed, the account
        // logged out, the icon reset and no screen-on receiver left registered.
        await(20, () -> ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(root.isFinishing() && live.isAllStopped() && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(EzvizLoginState.EZVIZ_LOGOUT, AccountManager.getInstance().getLoginState());
        assertEquals(R.mipmap.menu_cloud_unlogin, ((MenuEntry) menu.getAdapter().getItem(4)).getIconResId());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_ON)).isEmpty());
    }

    @Test
    public void notificationLaunchShowsTheAlarmList() {
        // main() is run first so the app is already on the main screen when the notification
        // launch arrives.
        main();
        // The notification extras send the second splash launch to RootActivity with the alarm
        // list shown instead of live view.
        Intent fromNotification = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class)
                .putExtra("is_from_notification", true).putExtra("notification_device_serial", "DS-7604NI0120160101");
        RootActivity root = (RootActivity) AppHost.follow(AppHost.start(fromNotification), RootActivity.class);
        assertTrue(shown(root) instanceof AlarmFragment);
    }
}
