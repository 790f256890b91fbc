/*
 * Robolectric tests of remote playback: picking channels and a time range, playing in windows,
 * seeking on the time bar, the toolbar actions, custom quality, a cloud device that needs a
 * verification code, and the limits on channel selection. openChannelList builds RootActivity,
 * switches it to Playback through the side menu, opens the channel list, and moves the root to the
 * background as a covered activity would be. play() ticks channels and confirms, then brings the
 * root back by restarting it, delivering the list's result code by hand and resuming it; it
 * returns the playback windows. The static PlaybackFragment.instance is the handle to the window,
 * toolbar and time-bar controllers. The @After hook stops all of its windows after each test.
 * Class setup starts the stub server and registers the cloud account used by the verification-code
 * test.
 */
package com.elrilor.view.ui.control.playback;

import static com.elrilor.view.AppHost.addRecorder;
import static com.elrilor.view.AppHost.await;
import static com.elrilor.view.AppHost.click;
import static com.elrilor.view.AppHost.idle;
import static com.elrilor.view.AppHost.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrilor.view.AppHost;
import com.elrilor.view.R;
import com.elrilor.view.SignatureCheckPassed;
import com.elrilor.view.business.cas.AccountManager;
import com.elrilor.view.business.playback.surface.PlayerManager;
import com.elrilor.view.channelcache.PlaybackChannelManager;
import com.elrilor.view.ui.component.CustomSurfaceView;
import com.elrilor.view.ui.component.TimeBar;
import com.elrilor.view.ui.component.Toolbar;
import com.elrilor.view.ui.component.ToolbarAction;
import com.elrilor.view.ui.component.wheel.WheelView;
import com.elrilor.view.ui.control.liveview.LivePlayItem;
import com.elrilor.view.ui.control.liveview.PlayState;
import com.elrilor.view.ui.control.main.RootActivity;
import com.elrilor.view.ui.control.playback.quality.PlaybackCustomQualityActivity;
import com.hikvision.shipin7sdk.bean.req.LoginInfo;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.EzvizServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignatureCheckPassed.class, instrumentedPackages = "com.elrilor.view.util")
public class PlaybackTest {
    /**
     * Parses and formats the landscape time label to the second. Comparisons by minute use its
     * first 16 characters, "yyyy-MM-dd HH:mm".
     */
    private static final SimpleDateFormat SECOND = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Kept in a field so that play() and the other helpers drive the lifecycle of the same
     * RootActivity that openChannelList built.
     */
    private ActivityController<RootActivity> root;

    @BeforeClass
    public static void cloud() throws Exception {
        System.setProperty("shipin7.server", EzvizServer.start(0));
        EzvizServer.addAccount("h14", "Pass1234", "13800000014", "h14@example.com", "C00000002");
    }

    @After
    public void stopAll() {
        // The instance is null when a test failed before the playback fragment was created.
        if (PlaybackFragment.instance != null) {
            PlaybackFragment.instance.getWindowController().stopAllWindows(true);
        }
    }

    /** Main screen (with the NVR of recorders.json added) -> side menu Playback -> its channel list. */
    private PlaybackChannelListActivity openChannelList() {
        // The playback channel manager is emptied first, so the list opens without any earlier
        // selection.
        PlaybackChannelManager.getInstance().clear();
        addRecorder("nvr", 8000, "Abc12345");
        root = Robolectric.buildActivity(RootActivity.class).setup();
        ((ListView) root.get().findViewById(R.id.menu_control_list)).performItemClick(null, 1, 1);
        AppHost.follow(root.get(), RootActivity.class);
        root.get().findViewById(R.id.playback_right_button).performClick();
        Activity list = AppHost.follow(root.get(), PlaybackChannelListActivity.class);
        // Pausing and stopping the root matches what the system does when the channel list covers
        // it; play() later restarts it.
        root.pause().stop();
        return (PlaybackChannelListActivity) list;
    }

    /**
     * Each click toggles one channel. Its packed group/child position is converted to the flat
     * position that performItemClick expects.
     */
    private static void tick(PlaybackChannelListActivity list, int group, int... children) {
        ExpandableListView channels = list.expandableListView;
        channels.expandGroup(group);
        for (int child : children) {
            channels.performItemClick(null, channels.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        }
    }

    /** Ticks channels of a group of the list (0: the NVR), confirms, and comes back to the playback screen. */
    private List<LivePlayItem> play(PlaybackChannelListActivity list, int group, int... children) throws Exception {
        tick(list, group, children);
        list.findViewById(R.id.start_liveview).performClick();
        // The order restart, receiveResult, resume follows the system order for returning to an
        // activity with a result: the result arrives after onStart and before onResume.
        root.restart();
        // The result code is whatever the list set when its confirm button was clicked.
        shadowOf(root.get()).receiveResult(new Intent(root.get(), PlaybackChannelListActivity.class), shadowOf(list).getResultCode(), null);
        root.resume();
        return PlaybackFragment.instance.getWindowController().getWindows();
    }

    private String shownTime() {
        return ((TextView) root.get().findViewById(R.id.playback_time_landscape)).getText().toString();
    }

    private static String text(LivePlayItem window) {
        return window.getContainer().getWindowInfoText().getText().toString();
    }

    private static void tool(ToolbarAction action) {
        PlaybackFragment.instance.getToolbarController().getToolbar().getItemView(action).performClick();
        // Idling runs the work the toolbar click posted before the caller checks state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Captures the current window (on a mounted card with room) and returns the picture saved. */
    private static File capture() throws Exception {
        // A capture needs mounted external storage with free space; the registered stats give the
        // storage directory 100000 blocks, all of them free.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // Robolectric's MediaPlayer shadow needs media info for every data source it is given;
        // this provider returns a default for any source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        tool(ToolbarAction.CAPTURE_PIC);
        File pictures = new File(Environment.getExternalStorageDirectory(), "elrilor/picture");
        // The test waits until exactly one picture has been written, then returns it.
        await(() -> pictures.list() != null && pictures.list().length == 1);
        return pictures.listFiles()[0];
    }

    @Test
    public void playsTheChosenChannelsInTheChosenWindowAndSeeksOnTheTimeBar() throws Exception {
        PlaybackChannelListActivity list = openChannelList();
        TextView start = list.findViewById(R.id.start_time_textview);
        // Tapping the start time opens the wheel pickers. The year moves back by one, and the
        // touch release on the wheel commits it.
        start.performClick();
        WheelView year = list.findViewById(R.id.year_picker_view);
        year.setCurrentItem(year.getCurrentItem() - 1);
        touch(year, MotionEvent.ACTION_UP, 0, 5);
        SimpleDateFormat label = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
        Calendar from = Calendar.getInstance();
        from.setTime(label.parse(start.getText().toString()));
        // The end label is expected to be exactly three days after the chosen start.
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DAY_OF_MONTH, 3);
        assertEquals(label.format(to.getTime()), ((TextView) list.findViewById(R.id.end_time_textview)).getText().toString());

        // Children 2 and 3 of the NVR group are ticked, and four windows are created. Window 1
        // fails because its channel has no recording, while window 0 plays.
        List<LivePlayItem> windows = play(list, 0, 2, 3);
        assertEquals(4, windows.size());
        await(() -> windows.get(1).getState() == PlayState.PLAY_FAIL);
        assertEquals("nvr-IPCamera 04 [No recording found.]", text(windows.get(1)));
        await(() -> windows.get(0).getState() == PlayState.PLAYING && shownTime().length() > 0);
        // Playback starts at the chosen start time, compared by minute.
        assertEquals(SECOND.format(from.getTime()).substring(0, 16), shownTime().substring(0, 16));
        PlaybackTimeBarControl timeBar = PlaybackFragment.instance.getTimeBarController();
        // The time bar's segments field is read by reflection. Its length must equal the number of
        // programs in window 0, and that number is at least 3.
        List<?> segments = ReflectionHelpers.getField(timeBar.timeBar, "segments");
        assertEquals(windows.get(0).getPlayerEntity().getPrograms().size(), segments.size());
        assertTrue(segments.size() >= 3);

        TimeBar bar = timeBar.timeBar;
        // The finger goes down at the right edge and moves to the middle of the bar. The middle
        // must map to a time 3,600,000 ms, one hour, after the start, within 60,000 ms.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth(), 5);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2, 5);
        String chosen = SECOND.format(timeBar.currentTime).substring(0, 16);
        assertEquals(from.getTimeInMillis() + 3600000, timeBar.currentTime.getTime(), 60000);
        // Releasing the finger seeks, and playback must resume at the minute chosen during the
        // drag.
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2, 5);
        await(() -> windows.get(0).getState() == PlayState.PLAYING && shownTime().startsWith(chosen));
    }

    @Test
    public void toolbarPausesChangesSpeedAndSoundCapturesRecordsZoomsAndStopsAll() throws Exception {
        LivePlayItem window = play(openChannelList(), 0, 2).get(0);
        await(() -> window.getState() == PlayState.PLAYING && shownTime().length() > 0);
        // While paused, the window label adds "Paused".
        tool(ToolbarAction.PLAY_PAUSE);
        assertEquals("nvr-IPCamera 03 Paused", text(window));
        String pausedAt = shownTime();
        idle(2000);
        tool(ToolbarAction.PLAY_PAUSE);
        await(() -> !shownTime().equals(pausedAt));
        // Two idle seconds pass while paused. After resuming, the shown time is at most one second
        // past the paused time, so it did not run on during the pause.
        assertTrue(SECOND.parse(shownTime()).getTime() - SECOND.parse(pausedAt).getTime() <= 1000);

        tool(ToolbarAction.PLAY_SPEED);
        PlaybackSpeedControl speed = PlaybackFragment.instance.getToolbarController().getSpeedControl();
        // Five clicks on fast reach 16X, at which point the fast button is disabled.
        for (int i = 0; i < 5; i++) {
            speed.fastLayout.performClick();
        }
        assertEquals("nvr-IPCamera 03 (16X)", text(window));
        assertFalse(speed.fastLayout.isEnabled());
        long fast = SECOND.parse(shownTime()).getTime();
        idle(1000);
        // At 16X, one idle second must move the shown time forward by at least 8000 ms.
        assertTrue(SECOND.parse(shownTime()).getTime() - fast >= 8000);
        // Nine clicks on slow bring the speed from 16X down to 1/16X. The one button then resets
        // the speed, and the toolbar speed action is pressed again.
        for (int i = 0; i < 9; i++) {
            speed.slowButton.performClick();
        }
        assertEquals("nvr-IPCamera 03 (1/16X)", text(window));
        speed.oneButton.performClick();
        tool(ToolbarAction.PLAY_SPEED);

        Toolbar toolbar = PlaybackFragment.instance.getToolbarController().getToolbar();
        // Sound starts selected, and each press of the sound action toggles it.
        assertTrue(toolbar.isItemSelected(ToolbarAction.SOUND));
        tool(ToolbarAction.SOUND);
        assertFalse(toolbar.isItemSelected(ToolbarAction.SOUND));
        tool(ToolbarAction.SOUND);
        assertTrue(toolbar.isItemSelected(ToolbarAction.SOUND));

        capture();
        tool(ToolbarAction.RECORD);
        assertTrue(toolbar.isItemSelected(ToolbarAction.RECORD));
        // Recording for one idle second must leave a file larger than 1000 bytes under
        // elrilor/record.
        idle(1000);
        tool(ToolbarAction.RECORD);
        assertFalse(toolbar.isItemSelected(ToolbarAction.RECORD));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "elrilor/record").listFiles()[0].length() > 1000);

        // Digital zoom changes the title. Pressing it again restores "Remote Playback" and turns
        // enlargement off on the surface.
        tool(ToolbarAction.ENLARGE);
        TextView title = root.get().findViewById(R.id.playback_title);
        assertEquals("Digital Zoom", title.getText().toString());
        CustomSurfaceView surface = window.getContainer().getSurfaceView();
        pinch(surface, MotionEvent.ACTION_DOWN, 10);
        // The second pointer's index, 1, is shifted into the action bits so that its POINTER_DOWN
        // is addressed to pointer 1.
        pinch(surface, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 10);
        // Spreading the fingers from 10 to 40 pixels on each side of the centre is the pinch that
        // turns enlargement on.
        pinch(surface, MotionEvent.ACTION_MOVE, 40);
        assertTrue(PlayerManager.getSharedInstance().isCaptureOrEnlargeOn(surface));
        tool(ToolbarAction.ENLARGE);
        assertFalse(PlayerManager.getSharedInstance().isCaptureOrEnlargeOn(surface));
        assertEquals("Remote Playback", title.getText().toString());

        tool(ToolbarAction.STOP_ALL);
        // Stopping all windows leaves this window idle with no label and empties the playback
        // channel manager.
        await(() -> window.getState() == PlayState.IDLE && text(window).isEmpty());
        assertTrue(PlaybackChannelManager.getInstance().getChannels().isEmpty());
    }

    private static void pinch(View v, int action, float spread) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            ids[i].id = i;
            // Pointer 0 sits at 100 - spread and pointer 1 at 100 + spread, both at y 80; for
            // example, spread 10 puts them at x 90 and 110.
            at[i].x = 100 + (i * 2 - 1) * spread;
            at[i].y = 80;
        }
        // Only the first finger is down on ACTION_DOWN, so the event carries one pointer; later
        // events carry both.
        int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        // Times, meta and button state, device, edge flags, source and flags are all 0, and the x
        // and y precision are both 1.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void customQualityTranscodesThePlayingWindow() throws Exception {
        LivePlayItem window = play(openChannelList(), 0, 2).get(0);
        await(() -> window.getState() == PlayState.PLAYING);
        tool(ToolbarAction.QUALITY);
        Activity quality = AppHost.follow(root.get(), PlaybackCustomQualityActivity.class);
        // cover and uncover bracket the quality screen over the root. The flag that cover returns
        // is passed back to uncover, together with the intent the result is delivered for.
        boolean stopped = AppHost.cover(root, quality);
        ExpandableListView groups = quality.findViewById(R.id.quality_custom_expandablelistview);
        groups.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppHost.texts(groups).containsAll(java.util.Arrays.asList("CIF", "HD720P", "1080P", "256K")));
        // Child 2 of the first group is picked and confirmed; the window is then expected to play
        // again after the change.
        groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 2)), 0);
        quality.findViewById(R.id.custom_quality_confirm_btn).performClick();
        AppHost.uncover(root, stopped, quality, new Intent(root.get(), PlaybackCustomQualityActivity.class));
        idle(300);
        await(() -> window.getState() == PlayState.PLAYING);

        // A capture taken after the change is 1920 pixels wide, which shows that the window now
        // plays at the picked resolution.
        assertEquals(1920, ImageIO.read(capture()).getWidth());
    }

    @Test
    public void cloudCameraPlaysBackOnceTheVerifyCodeIsGiven() throws Exception {
        // Logging in with the account registered in class setup adds the cloud device to the
        // channel list.
        assertTrue(AccountManager.getInstance().login(false, new LoginInfo(RuntimeEnvironment.getApplication(), "h14", "Pass1234", "", "")));
        PlaybackChannelListActivity list = openChannelList();
        // The cloud device is the last group of the list, and its first channel is ticked.
        LivePlayItem window = play(list, list.channelItems.size() - 1, 0).get(0);
        // The prompt is shown once for each code. A wrong code adds an error dialog; after that
        // dialog is confirmed, the prompt appears again for the next code.
        for (String code : new String[] {"WRONG1", "GHIJKL"}) {
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(AppHost.texts(prompt.getWindow().getDecorView()).contains("NVR C00000002"));
            ((EditText) prompt.findViewById(R.id.sp7_device_verifycode_et)).setText(code);
            click(prompt.getWindow().getDecorView(), "OK");
            if (code.startsWith("W")) {
                Dialog error = ShadowDialog.getLatestDialog();
                assertTrue(AppHost.texts(error.getWindow().getDecorView()).contains("Wrong verification code."));
                click(error.getWindow().getDecorView(), "OK");
            }
        }
        await(() -> window.getState() == PlayState.PLAYING && shownTime().length() > 0);
        assertEquals("NVR C00000002-Camera 1 ", text(window));
        // Characters 11 to 13 of the "yyyy-MM-dd HH:mm:ss" label are the hour.
        assertTrue(shownTime().substring(11, 13).matches("00|12"));
    }

    @Test
    public void channelListNeedsOneChannelAndTakesAtMostFour() throws Exception {
        // With both recorders added, the list has two groups, the NVR at 0 and the DVR at 1.
        addRecorder("nvr", 8000, "Abc12345");
        addRecorder("dvr", 8001, "12345");
        PlaybackChannelListActivity list = openChannelList();
        // Confirming with nothing ticked shows a toast and keeps the list open.
        list.findViewById(R.id.start_liveview).performClick();
        assertEquals("Please select at least one channel.", ShadowToast.getTextOfLatestToast());
        tick(list, 0, 0, 1, 2, 3);
        // The fifth tick, in the second group, is refused with a toast. The title keeps the count
        // at 4, and the list does not finish.
        tick(list, 1, 0);
        assertEquals("You can select at most 4 channels.", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.texts(list.getWindow().getDecorView()).contains("Remote Playback(4)"));
        assertFalse(list.isFinishing());
    }
}
