/*
 * Robolectric tests of the live view screen. Each test first writes the window mode and the chosen
 * channels into the stores the screen reads, then opens RootActivity on the live view fragment and
 * waits for windows to reach PLAYING. Then it drives toolbar actions, touches and child
 * activities, and checks the result on the recorder side through Recorders.all() and the SDK
 * singletons. The two recorders are held in static fields and added only once; each test resets
 * storage and the media player hooks. close() stops the root, waits until every window has
 * stopped, then destroys it, and some tests call it themselves to restart the screen.
 */
package com.elrilor.view.ui.control.liveview;

import static com.elrilor.view.AppHost.addRecorder;
import static com.elrilor.view.AppHost.await;
import static com.elrilor.view.AppHost.event;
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrilor.view.AppHost;
import com.elrilor.view.R;
import com.elrilor.view.SignatureCheckPassed;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.business.playback.surface.PlayerManager;
import com.elrilor.view.channelcache.MemoryChannelManager;
import com.elrilor.view.database.DatabaseManager;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.entity.MemoryChannel;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.ui.component.ToolbarAction;
import com.elrilor.view.ui.control.channel.ChannelListActivity;
import com.elrilor.view.ui.control.liveview.alarmOutput.AlarmOutputActivity;
import com.elrilor.view.ui.control.liveview.quality.CustomQualityActivity;
import com.elrilor.view.ui.control.liveview.voicetalk.VoiceTalkActivity;
import com.elrilor.view.ui.control.main.BaseFragment;
import com.elrilor.view.ui.control.main.RootActivity;
import com.dalsabex.CASClient.CASClient;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_COMPRESSIONCFG_V30;
import com.hikvision.netsdk.Recorders;
import com.hikvision.shipin7sdk.bean.req.LoginInfo;
import com.elrilor.view.business.cas.AccountManager;
import com.elrilor.view.entity.CameraInfo;
import com.elrilor.view.items.ItemManager;
import com.elrilor.view.groups.GroupManager;
import com.elrilor.view.entity.ImageItem;
import com.elrilor.view.data.image.ImageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignatureCheckPassed.class, instrumentedPackages = "com.elrilor.view.util")
public class LiveViewTest {
    /**
     * Static, so the recorders added on the first run of recorders() are reused by every later
     * test.
     */
    static DeviceConfig nvr, dvr;
    /**
     * Null until open() runs; close() uses it to wind the activity down.
     */
    ActivityController<RootActivity> root;
    LiveViewFragment live;
    /**
     * The intent of the last child activity started for a result, kept so back() can answer that
     * same request.
     */
    Intent request;
    /**
     * Every shadowed MediaPlayer created during the test, in creation order, so the capture test
     * can check the state of the first one.
     */
    final ArrayList<ShadowMediaPlayer> sounds = new ArrayList<>();

    @BeforeClass
    public static void servers() throws Exception {
        // The address returned by the cloud server start is put into the shipin7.server property
        // once for the whole class, before any test opens the screen.
        System.setProperty("shipin7.server", stubserver.EzvizServer.start(0));
    }

    @Before
    public void recorders() {
        if (nvr == null) {
            nvr = addRecorder("nvr", 8000, "Abc12345");
            dvr = addRecorder("dvr", 8001, "12345");
        }
        // Each test starts with mounted storage and 50000 free blocks, because some tests shrink
        // the space or remove the card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        storage(50000);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Records each MediaPlayer as it is created, so sounds fills up as the app plays them.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
    }

    @After
    public void close() {
        if (root != null) {
            root.pause().stop();
            // destroy runs only after every window reports stopped; 20 is passed to await as in
            // the other waits for background work.
            await(20, () -> live.control.isAllStopped());
            root.destroy();
        }
    }

    static void storage(long freeBlocks) {
        // Registers a filesystem of 1000000 blocks with freeBlocks both free and available. The
        // tests use 50000 as enough space, and 1000 and 100 as too little.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, (int) freeBlocks, (int) freeBlocks);
    }

    /**
     * mode is the grid side length (2 gives 2x2, as play's mode * mode shows). Each listed channel
     * of the device becomes a MemoryChannel built from the device id, its group index and its
     * channel number, with the loop index passed last.
     */
    static void show(int mode, DeviceConfig device, int... channelIndexes) {
        SettingsStore.getInstance().setWindowMode(mode);
        ArrayList<MemoryChannel> list = new ArrayList<>();
        for (int i = 0; i < channelIndexes.length; i++) {
            LocalChannel ch = device.getItems().get(channelIndexes[i]);
            list.add(new MemoryChannel(0, device.getId(), null, ch.getGroupIndex(), ch.getChannelNo(), i));
        }
        MemoryChannelManager.getInstance().replaceChannels(list);
    }

    LiveViewFragment open() {
        // The switch_to_fragment extra opens the root straight on live view, and the controller is
        // kept for close().
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RootActivity.class)
                .putExtra("switch_to_fragment", BaseFragment.FRAGMENT_LIVEVIEW);
        root = Robolectric.buildActivity(RootActivity.class, intent).setup();
        live = (LiveViewFragment) root.get().getSupportFragmentManager().findFragmentByTag("liveview_fragment");
        return live;
    }

    LiveViewFragment play(int mode, DeviceConfig device, int... channelIndexes) {
        show(mode, device, channelIndexes);
        open();
        // Only windows on the first page are awaited. With mode 2 and five channels, mode * mode
        // is 4, so windows 0 to 3 must play while window 4 stays idle.
        for (int i = 0; i < channelIndexes.length && i < mode * mode; i++) {
            awaitPlaying(i);
        }
        return live;
    }

    LivePlayItem window(int i) {
        return live.control.getWindows().get(i);
    }

    String text(int i) {
        // The info text reads the device name and channel name followed by the stream in
        // parentheses, or by an error in brackets.
        return window(i).getContainer().getWindowInfoText().getText().toString();
    }

    void awaitPlaying(int... windows) {
        for (int i : windows) {
            await(20, () -> window(i).getState() == PlayState.PLAYING);
        }
    }

    void tool(ToolbarAction action) {
        // idle() follows each click so that assertions see the result of the click.
        live.controls.getToolbar().getItemView(action).performClick();
        idle();
    }

    boolean selected(ToolbarAction action) {
        return live.controls.getToolbar().isItemSelected(action);
    }

    View find(int id) {
        return live.controls.findActivityView(id);
    }

    <T extends Activity> T child(Class<T> type) {
        // Takes the next activity the root started for a result and checks its class. It keeps the
        // intent in request for back(), then builds and sets up a real instance from that intent.
        idle();
        ShadowActivity.IntentForResult next = shadowOf(root.get()).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        request = next.intent;
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    void back(Activity child) {
        // The child must already be finishing. Its result code and data are delivered to the root
        // as the answer to request.
        assertTrue(child.isFinishing());
        shadowOf(root.get()).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    static int group(ChannelListActivity list, String name) {
        // Returns the index of the first channel group with the given name. The loop has no upper
        // bound, so a name that isn't there ends in whatever get throws past the end of the list.
        for (int i = 0; ; i++) {
            if (list.channelItems.get(i).getName().equals(name)) {
                return i;
            }
        }
    }

    static void clickGroup(ExpandableListView view, int group) {
        // Turns the group index into a flat list position. The click uses the view at that
        // position, counted from the first visible row.
        int pos = view.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        view.performItemClick(view.getChildAt(pos - view.getFirstVisiblePosition()), pos, 0);
    }

    static void clickChild(ExpandableListView view, int group, int child) {
        // The child row is addressed by flat position only, and no view is passed.
        int pos = view.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        view.performItemClick(null, pos, 0);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static File[] files(String folder) {
        File[] list = new File(Environment.getExternalStorageDirectory(), "elrilor/" + folder).listFiles();
        // Returns an empty array while the folder doesn't exist, so counts start at zero before
        // the first capture or recording.
        return list == null ? new File[0] : list;
    }

    static View withText(View view, String text) {
        // Searches depth-first and returns the first TextView whose text matches exactly, or null
        // if none does.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void gridPlaysChosenChannelsByPageAndKeepsTheSplitMode() {
        // Five channels on a 2x2 grid: the first page plays windows 0 to 3, and window 4 waits
        // idle.
        play(2, nvr, 0, 1, 2, 3, 4);
        assertEquals("nvr-IPCamera 01 (Fluent)", text(0));
        assertEquals(PlayState.IDLE, window(4).getState());
        View group = live.controls.getWindowGroup();
        long down = SystemClock.uptimeMillis();
        // A leftward drag of 190 pixels across the window group turns to the next page. That page
        // plays window 4 and stops window 0.
        group.dispatchTouchEvent(event(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 200, 50));
        group.dispatchTouchEvent(event(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 100, 52));
        group.dispatchTouchEvent(event(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 10, 54));
        group.dispatchTouchEvent(event(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 54));
        awaitPlaying(4);
        await(20, () -> window(0).getState() == PlayState.IDLE);
        // The nine-window button switches to 3x3, so all five windows play and mode 3 is stored.
        find(R.id.liveview_page_nine_img).performClick();
        awaitPlaying(0, 1, 2, 3, 4);
        assertEquals(3, SettingsStore.getInstance().getWindowMode());
        View c = window(4).getContainer();
        // Two taps on window 4, each followed by 60 ms of idle, form a double tap. That shows the
        // window alone and stores mode 1.
        for (int i = 0; i < 2; i++) {
            touch(group, MotionEvent.ACTION_DOWN, c.getLeft() + 10, c.getTop() + 10);
            touch(group, MotionEvent.ACTION_UP, c.getLeft() + 10, c.getTop() + 10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        }
        assertEquals(1, SettingsStore.getInstance().getWindowMode());
    }

    @Test
    public void cloudCameraPlaysThroughCas() {
        // Logs in to the cloud account and puts the first channel of camera C00000001 alone into
        // window 0 of a 2x2 grid.
        assertTrue(AccountManager.getInstance().login(false, new LoginInfo(RuntimeEnvironment.getApplication(), "test", "Test1234", "", "")));
        CameraInfo camera = ItemManager.getInstance().findItem("C00000001");
        ArrayList<MemoryChannel> list = new ArrayList<>();
        list.add(new MemoryChannel(1, camera.getId(), "C00000001", -1, camera.getSubItems().get(0).getChannelNo(), 0));
        SettingsStore.getInstance().setWindowMode(2);
        MemoryChannelManager.getInstance().replaceChannels(list);
        open();
        // Before this camera plays, a dialog asks for a verify code; the window plays only after a
        // code is entered and confirmed.
        await(20, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.sp7_device_verifycode_et)).setText("ABCDEF");
        withText(prompt.getWindow().getDecorView(), string(R.string.kConfirm)).performClick();
        awaitPlaying(0);
        assertEquals("IPC C00000001-Camera 1 (Fluent)", text(0));
        // In PTZ mode a downward drag on the pop frame sends a start command for the downward
        // direction through CASClient, for channel 1.
        tool(ToolbarAction.PTZ);
        View pop = window(0).getContainer().getPTZPopFrame();
        touch(pop, MotionEvent.ACTION_DOWN, 100, 100);
        touch(pop, MotionEvent.ACTION_MOVE, 100, 160);
        await(20, () -> "DOWN START channel 1".equals(CASClient.getInstance().lastPtz.get("C00000001")));
    }

    @Test
    public void failedWindowShowsTheErrorAndPlaysOnRetry() {
        // The recorder at index 3 is taken offline before cube is added, so window 0 fails and
        // shows the connection error in brackets. After it comes back online, the refresh button
        // plays the window with source type 0 on the Clear stream.
        Recorders.all().get(3).online = false;
        show(2, addRecorder("cube", 8003, "Abc12345"), 0);
        open();
        await(20, () -> window(0).getState() == PlayState.PLAY_FAIL);
        assertEquals("cube-Camera01 [Connecting to the device failed.]", text(0));
        Recorders.all().get(3).online = true;
        window(0).getContainer().getRefreshImageView().performClick();
        awaitPlaying(0);
        assertEquals(0, window(0).getPlayerEntity().getSourceType());
        assertTrue(text(0), text(0).endsWith("(Clear)"));
    }

    @Test
    public void stopAllAndReplayAll() {
        play(2, dvr, 0, 1);
        // STOP_ALL toggles: the first click stops every window, and the second plays them again.
        tool(ToolbarAction.STOP_ALL);
        await(20, () -> live.control.isAllStopped());
        tool(ToolbarAction.STOP_ALL);
        awaitPlaying(0, 1);
    }

    @Test
    public void anotherScreenStopsTheWindowsAndLiveViewPlaysThemAgain() {
        play(2, dvr, 0, 1);
        ListView menu = root.get().findViewById(R.id.menu_control_list);
        // Menu row 3 leaves live view for Pictures and stops every window; row 0 comes back and
        // plays them again. A capture afterwards checks that the restarted windows still produce
        // pictures.
        menu.performItemClick(null, 3, 3);
        await(20, () -> live.control.isAllStopped());
        menu.performItemClick(null, 0, 0);
        awaitPlaying(0, 1);
        int pictures = files("picture").length;
        tool(ToolbarAction.CAPTURE_PIC);
        await(20, () -> files("picture").length > pictures);
        tool(ToolbarAction.STOP_ALL);
        await(20, () -> live.control.isAllStopped());
    }

    @Test
    public void channelListChoosesTheGridAndItIsStoredForTheNextStart() {
        play(2, dvr, 0);
        live.controls.getRightButton().performClick();
        ChannelListActivity list = child(ChannelListActivity.class);
        int nvrGroup = group(list, "nvr");
        // Adding the first two nvr channels to the dvr channel already shown makes three, and the
        // start button shows that count.
        clickGroup(list.expandableListView, nvrGroup);
        clickChild(list.expandableListView, nvrGroup, 0);
        clickChild(list.expandableListView, nvrGroup, 1);
        assertEquals(string(R.string.kStartLiveView) + "(3)", ((TextView) list.findViewById(R.id.start_liveview)).getText().toString());
        list.findViewById(R.id.start_liveview).performClick();
        back(list);
        awaitPlaying(0, 1, 2);
        // Three saved segments in the database survive close() and open(). Windows 1 and 2 come
        // back as nvr channel 2 and dvr channel 1, so the order is kept.
        assertEquals(3, DatabaseManager.getInstance().getSegments().size());
        close();
        open();
        awaitPlaying(0, 1, 2);
        assertEquals("nvr-IPCamera 02 (Fluent)", text(1));
        assertEquals("dvr-Camera 01 (Fluent)", text(2));
    }

    @Test
    public void chosenChannelsAreSavedAsAFavouriteListedFirst() {
        play(2, dvr, 0);
        live.controls.getRightButton().performClick();
        ChannelListActivity list = child(ChannelListActivity.class);
        // The add-favourite button asks for a name. Confirming stores the group Shop first among
        // the groups, and when the list is opened again it shows Shop first, holding the one
        // channel chosen.
        list.findViewById(R.id.favorite_add_imageview).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.channel_favorite_nameedit)).setText("Shop");
        withText(name.getWindow().getDecorView(), string(R.string.kConfirm)).performClick();
        assertEquals("Shop", GroupManager.getInstance().getGroups().get(0).getName());
        // Finishing without back() means the result is never delivered to the root.
        list.finish();
        live.controls.getRightButton().performClick();
        list = child(ChannelListActivity.class);
        assertEquals("Shop", list.channelItems.get(0).getName());
        assertEquals(1, list.channelItems.get(0).getChildCount());
    }

    @Test
    public void emptyWindowTakesOneChosenChannel() {
        play(2, dvr, 0);
        // The add button on an empty window opens the list for one channel. The dvr's second
        // channel then plays in window 2, and its entry, second in the channel list, has sort
        // index 2.
        window(2).getContainer().getAddChannelImageView().performClick();
        ChannelListActivity list = child(ChannelListActivity.class);
        clickGroup(list.expandableListView, group(list, "dvr"));
        clickChild(list.expandableListView, group(list, "dvr"), 1);
        back(list);
        awaitPlaying(2);
        assertEquals("dvr-Camera 02 (Fluent)", text(2));
        assertEquals(2, MemoryChannelManager.getInstance().getChannels().get(1).getSortIndex());
    }

    @Test
    public void captureWritesPictureAndThumbnail() {
        play(2, dvr, 0);
        // Clicks without tool() so the main looper can be run one task at a time. It stops when
        // the flash view becomes visible or the queue is empty.
        live.controls.getToolbar().getItemView(ToolbarAction.CAPTURE_PIC).performClick();
        View flash = window(0).getContainer().getFlashImageView();
        while (flash.getVisibility() != View.VISIBLE && !shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(View.VISIBLE, flash.getVisibility());
        await(20, () -> files("picture").length > 0 && files("thumbnail").length > 0);
        // The first MediaPlayer created in this test is expected to be started by the capture.
        assertEquals(ShadowMediaPlayer.State.STARTED, sounds.get(0).getState());
        // reload makes ImageManager scan the folders again, so findItem(0, 0) should return the
        // new capture. Its thumbnail file must be smaller than the picture.
        ImageManager.getInstance().reload();
        ImageItem picture = ImageManager.getInstance().findItem(0, 0);
        assertEquals(files("picture")[0].getPath(), picture.getPath());
        assertTrue(new File(picture.getThumbnailPath()).length() < files("picture")[0].length());
    }

    @Test
    public void captureAndRecordAreRefusedWithoutStorage() {
        play(2, dvr, 0);
        // With 100 free blocks, capture is refused with the low-space toast, and record stays off
        // with the message for error 5501. Removing the card gives the storage-disabled toast.
        // Storage is mounted again at the end.
        storage(100);
        tool(ToolbarAction.CAPTURE_PIC);
        assertEquals(string(R.string.kExternalStoragyInsufficientSpace), toast());
        tool(ToolbarAction.RECORD);
        assertFalse(selected(ToolbarAction.RECORD));
        assertEquals(ErrorMessages.getInstance().getErrorMessage(5501), toast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        tool(ToolbarAction.CAPTURE_PIC);
        assertEquals(string(R.string.kExternalStoragyDisable), toast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void recordWritesAGrowingFileUntilStopped() {
        play(2, dvr, 0);
        // Recording shows the window's record frame and grows a single file past 10000 bytes.
        // After recording stops, its size no longer changes.
        View rec = window(0).getContainer().findViewById(R.id.window_record_frame);
        assertEquals(View.INVISIBLE, rec.getVisibility());
        tool(ToolbarAction.RECORD);
        assertTrue(selected(ToolbarAction.RECORD));
        assertEquals(View.VISIBLE, rec.getVisibility());
        await(20, () -> files("record").length == 1 && files("record")[0].length() > 10000);
        tool(ToolbarAction.RECORD);
        assertFalse(selected(ToolbarAction.RECORD));
        long size = files("record")[0].length();
        assertFalse(window(0).getPlayerEntity().isRecording());
        assertEquals(size, files("record")[0].length());
    }

    @Test
    public void recordStopsWhenFreeSpaceRunsLow() {
        play(2, dvr, 0);
        tool(ToolbarAction.RECORD);
        assertTrue(selected(ToolbarAction.RECORD));
        // Dropping to 1000 free blocks while recording makes the app stop recording by itself and
        // clear the button.
        storage(1000);
        await(20, () -> !selected(ToolbarAction.RECORD));
        assertFalse(window(0).getPlayerEntity().isRecording());
    }

    @Test
    public void soundTurnsOnAndOffButNotDuringVoiceTalk() {
        play(2, dvr, 0);
        assertTrue(selected(ToolbarAction.SOUND));
        tool(ToolbarAction.SOUND);
        assertFalse(selected(ToolbarAction.SOUND));
        tool(ToolbarAction.SOUND);
        assertTrue(selected(ToolbarAction.SOUND));
        tool(ToolbarAction.VOICE_TALK);
        assertTrue(selected(ToolbarAction.VOICE_TALK));
        // While voice talk is on, audio bytes reach recorder index 1, and the sound button only
        // shows a toast asking to close talk first.
        await(20, () -> Recorders.all().get(1).talkBytes > 0);
        tool(ToolbarAction.SOUND);
        assertEquals(string(R.string.kCloseVoiceTalkFirst), toast());
        tool(ToolbarAction.VOICE_TALK);
        assertFalse(selected(ToolbarAction.VOICE_TALK));
    }

    @Test
    public void voiceTalkOnAnNvrChannelAsksWhichDeviceToTalkTo() {
        play(2, nvr, 0);
        tool(ToolbarAction.VOICE_TALK);
        // On an nvr channel, talk first asks which device to talk to. Picking the nvr row sends
        // audio to recorder index 0.
        VoiceTalkActivity choice = child(VoiceTalkActivity.class);
        choice.findViewById(R.id.voicetalk_nvr_layout).performClick();
        back(choice);
        assertTrue(selected(ToolbarAction.VOICE_TALK));
        long before = Recorders.all().get(0).talkBytes;
        await(20, () -> Recorders.all().get(0).talkBytes > before);
        tool(ToolbarAction.VOICE_TALK);
    }

    @Test
    public void ptzMovesZoomsAndUsesPresets() {
        play(2, dvr, 0);
        tool(ToolbarAction.PTZ);
        // PTZ shows a single window and brings the 2x2 mode back when it is turned off.
        assertEquals(1, live.controls.getWindowGroup().getWindowMode());
        View pop = window(0).getContainer().getPTZPopFrame();
        touch(pop, MotionEvent.ACTION_DOWN, 100, 100);
        // A rightward drag sends start for command 24 and release sends stop. The focal-length add
        // button sends command 11. Preset 5, set and then called, shows up as preset commands 8
        // and 39 on channel 1.
        touch(pop, MotionEvent.ACTION_MOVE, 160, 100);
        await(20, () -> String.valueOf(Recorders.all().get(1).lastPtz).startsWith("ptz 24 start"));
        touch(pop, MotionEvent.ACTION_UP, 160, 100);
        await(20, () -> String.valueOf(Recorders.all().get(1).lastPtz).startsWith("ptz 24 stop"));
        find(R.id.ptz_focal_length).performClick();
        touch(find(R.id.ptz_pop_focal_length_add), MotionEvent.ACTION_DOWN, 1, 1);
        await(20, () -> String.valueOf(Recorders.all().get(1).lastPtz).startsWith("ptz 11 start"));
        find(R.id.ptz_preset_point).performClick();
        live.ptzController.ptzPresetPickerOnes.setCurrentItem(5, false);
        find(R.id.ptz_pop_preset_set).performClick();
        await(20, () -> "preset 8 5 channel 1".equals(Recorders.all().get(1).lastPtz));
        find(R.id.ptz_pop_preset_get).performClick();
        await(20, () -> "preset 39 5 channel 1".equals(Recorders.all().get(1).lastPtz));
        tool(ToolbarAction.PTZ);
        assertEquals(2, live.controls.getWindowGroup().getWindowMode());
    }

    @Test
    public void qualityFluentAndClearSwitchTheStream() {
        // Fluent and Clear each switch the stream, and the window label follows.
        play(1, dvr, 0);
        tool(ToolbarAction.QUALITY);
        find(R.id.quality_fluent).performClick();
        awaitPlaying(0);
        await(20, () -> text(0).equals("dvr-Camera 01 (Fluent)"));
        find(R.id.quality_clear).performClick();
        await(20, () -> text(0).equals("dvr-Camera 01 (Clear)"));
    }

    /**
     * Opens custom quality, expands group 1, picks the given child and confirms. The caller
     * handles the dialog that follows and the return to live view.
     */
    CustomQualityActivity chooseResolution(int child) {
        tool(ToolbarAction.QUALITY);
        find(R.id.quality_custom).performClick();
        CustomQualityActivity custom = child(CustomQualityActivity.class);
        ExpandableListView list = custom.findViewById(R.id.quality_custom_expandablelistview);
        clickGroup(list, 1);
        clickChild(list, 1, child);
        custom.findViewById(R.id.custom_quality_confirm_btn).performClick();
        return custom;
    }

    void confirm() {
        // Clicks the Confirm button of the dialog shown last.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), string(R.string.kConfirm)).performClick();
    }

    static int subResolution(DeviceConfig device, int channel) {
        NET_DVR_COMPRESSIONCFG_V30 cfg = new NET_DVR_COMPRESSIONCFG_V30();
        // Reads the recorder's compression config for the channel and returns the resolution code
        // of struNetPara; a failed read fails the test.
        assertTrue(HCNetSDK.getInstance().NET_DVR_GetDVRConfig(device.getAudioPort(), 1040, channel, cfg));
        return cfg.struNetPara.byResolution;
    }

    @Test
    public void customQualityIsAppliedToTheRecorder() {
        play(1, dvr, 2);
        CustomQualityActivity custom = chooseResolution(0);
        // cover is called before confirming, and uncover after it with the returned flag and
        // request. The recorder then reports resolution 6 for channel 3, and the window plays
        // Fluent again.
        boolean stopped = AppHost.cover(root, custom);
        confirm();
        AppHost.uncover(root, stopped, custom, request);
        await(20, () -> subResolution(dvr, 3) == 6);
        await(20, () -> text(0).equals("dvr-Camera 03 (Fluent)"));
    }

    @Test
    public void rejectedCustomQualityKeepsTheOldSetting() {
        play(1, dvr, 1);
        CustomQualityActivity custom = chooseResolution(0);
        confirm();
        // The network is removed while the result is delivered, so applying the setting fails. The
        // channel keeps resolution 2 both in the app and on the recorder, and the window text ends
        // with a bracketed error.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = manager.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(manager);
        network.setActiveNetworkInfo(null);
        back(custom);
        network.setActiveNetworkInfo(active);
        assertEquals(2, ((LocalChannel) window(0).getPlayerEntity()).getStreamSelection().getStreamPara().GetResolution(1));
        assertEquals(2, subResolution(dvr, 2));
        assertTrue(text(0), text(0).endsWith("]"));
    }

    @Test
    public void digitalZoomShowsPartOfThePicture() {
        play(2, dvr, 0);
        tool(ToolbarAction.ENLARGE);
        assertTrue(selected(ToolbarAction.ENLARGE));
        View surface = window(0).getContainer().getSurfaceView();
        touch(surface, MotionEvent.ACTION_DOWN, 50, 50);
        // The second pointer goes down with pointer index 1 shifted into the action. Spreading the
        // two fingers from 50/60 to 20/100 turns the enlarge state on for that surface.
        touch(surface, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 60, 60);
        touch(surface, MotionEvent.ACTION_MOVE, 20, 20, 100, 100);
        assertTrue(PlayerManager.getInstance().isCaptureOrEnlargeOn(window(0).getContainer().getSurfaceView()));
        tool(ToolbarAction.ENLARGE);
        assertFalse(PlayerManager.getInstance().isCaptureOrEnlargeOn(window(0).getContainer().getSurfaceView()));
    }

    @Test
    public void fisheyeModesFollowTheMountType() {
        play(2, dvr, 0);
        tool(ToolbarAction.FISHEYE);
        assertTrue(selected(ToolbarAction.FISHEYE));
        // For this device the wide-angle mode is disabled. The 180 mode turns fisheye on, and
        // capture is refused with a toast while it is on.
        assertFalse(find(R.id.fisheye_wideangle).isEnabled());
        find(R.id.fisheye_180).performClick();
        assertTrue(PlayerManager.getInstance().isFisheyeEnabled(window(0).getContainer().getSurfaceView()));
        tool(ToolbarAction.CAPTURE_PIC);
        assertEquals(string(R.string.kNotSupportCaptureAndEnlargeAndFisheye), toast());
        tool(ToolbarAction.FISHEYE);
        assertFalse(PlayerManager.getInstance().isFisheyeEnabled(window(0).getContainer().getSurfaceView()));
    }

    @Test
    public void alarmOutputsOfTheRecorderAreSwitched() {
        play(2, dvr, 0);
        tool(ToolbarAction.ALARM);
        AlarmOutputActivity outputs = child(AlarmOutputActivity.class);
        assertTrue(selected(ToolbarAction.ALARM));
        ListView list = outputs.findViewById(R.id.alarm_output_listview);
        // populateItems lays out the list so both rows exist as children. Toggling row 1 sets
        // recorder output 1 to 1, then back to 0.
        shadowOf(list).populateItems();
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).findViewById(R.id.alarm_output_switch).performClick();
        assertEquals(1, Recorders.all().get(1).alarmOut[1]);
        list.getChildAt(1).findViewById(R.id.alarm_output_switch).performClick();
        assertEquals(0, Recorders.all().get(1).alarmOut[1]);
        outputs.finish();
        back(outputs);
        assertFalse(selected(ToolbarAction.ALARM));
    }

    void longPressAndDrag(LivePlayItem from, float toX, float toY) {
        // Long press on the window's corner: down, 700 ms of idle, a small move, then a move to
        // the target and up.
        View group = live.controls.getWindowGroup();
        View c = from.getContainer();
        long down = SystemClock.uptimeMillis();
        group.dispatchTouchEvent(event(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, c.getLeft() + 10, c.getTop() + 10));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        group.dispatchTouchEvent(event(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, c.getLeft() + 20, c.getTop() + 20));
        group.dispatchTouchEvent(event(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, toX, toY));
        group.dispatchTouchEvent(event(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, toY));
        idle();
    }

    @Test
    public void dragSwapsWindowsOrDeletesAChannel() {
        play(2, dvr, 0, 1);
        View target = window(1).getContainer();
        // Dropping window 0 onto window 1 swaps them and their sort indexes. Dragging to y -500,
        // above the grid, removes the channel and leaves one.
        longPressAndDrag(window(0), target.getLeft() + 30, target.getTop() + 30);
        assertEquals("dvr-Camera 02 (Fluent)", text(0));
        assertEquals(1, MemoryChannelManager.getInstance().getChannels().get(0).getSortIndex());
        longPressAndDrag(window(0), 20, -500);
        await(20, () -> window(0).getState() == PlayState.IDLE);
        assertEquals(1, MemoryChannelManager.getInstance().getChannelCount());
    }

    @Test
    public void screenOffStopsAndScreenOnReplays() {
        play(2, dvr, 0, 1);
        // Screen-off stops every window, and screen-on plays both again.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        await(20, () -> live.control.isAllStopped());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        awaitPlaying(0, 1);
    }
}
