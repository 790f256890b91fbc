/*
 * Robolectric tests that drive the gallery, the full-screen viewer and the local clip player from
 * start to finish. Helper methods first write pictures and clips into the external storage folders
 * the app reads. They then open the gallery from the main menu and reach the viewer by tapping a
 * thumbnail in one of its date grids. Each test writes its files before it opens the gallery, and
 * then checks the screens, the share intents and the files left on disk.
 */
package com.elrilor.view.ui.control.images;

import static com.elrilor.view.AppHost.await;
import static com.elrilor.view.AppHost.click;
import static com.elrilor.view.AppHost.event;
import static com.elrilor.view.AppHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrilor.view.AppHost;
import com.elrilor.view.R;
import com.elrilor.view.SignatureCheckPassed;
import com.elrilor.view.ui.control.main.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;


@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignatureCheckPassed.class, instrumentedPackages = "com.elrilor.view.util")
public class ImagesTest {

    /**
     * Creates the folder under elrilor/ if it doesn't exist yet. mkdirs returns false for a folder
     * that already exists, and that result is ignored, so repeated calls return the same folder.
     */
    private static File dir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "elrilor/" + name);
        dir.mkdirs();
        return dir;
    }

    /** A capture as the app stores it (full JPEG in picture/, small one in thumbnail/), taken daysAgo. */
    private static File shot(String name, int daysAgo) throws Exception {
        File picture = new File(dir("picture"), name + ".jpg");
        // The 640x480 picture and the 88x72 thumbnail are both black JPEGs, so only their size
        // tells them apart.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        ImageIO.write(new BufferedImage(88, 72, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir("thumbnail"), name + ".jpg"));
        // Backdates the picture by whole days. With daysAgo 2 the time becomes now minus 172800000
        // ms, which puts the picture under an earlier date header in the gallery.
        picture.setLastModified(System.currentTimeMillis() - daysAgo * 86400000L);
        return picture;
    }

    /** A recorded clip in the recorders' stream format (header, then 25 frames a second) and its thumbnail. */
    private static File clip(String name, int seconds) throws Exception {
        // The buffer is sized exactly: 16 header bytes (the 4-byte tag plus width 640, height 360
        // and rate 25 as ints), then 300 bytes a second. That is 25 frames of 12 bytes each (a
        // 4-byte tag plus an 8-byte time). For 2 seconds this gives 16 + 600 = 616 bytes, so
        // array() writes no unused tail.
        ByteBuffer stream = ByteBuffer.allocate(16 + seconds * 300).put("STUB".getBytes()).putInt(640).putInt(360).putInt(25);
        for (int i = 0; i < seconds * 25; i++) {
            // Frame times step by 40 ms, which is 1000 divided by 25. A 10-second clip has 250
            // frames, and its last frame sits 9960 ms after the first.
            stream.put("FRAM".getBytes()).putLong(1700000000000L + i * 40L);
        }
        File video = new File(dir("record"), name + ".mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(stream.array());
        }
        // A clip gets only a thumbnail; the stream file itself goes into record/.
        ImageIO.write(new BufferedImage(88, 72, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir("thumbnail"), name + ".jpg"));
        return video;
    }

    /** The main screen's Pictures entry. */
    private static PictureVideoFragment openGallery() throws Exception {
        // setup() takes the activity through create, start and resume, so its menu list exists
        // before an item is clicked.
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        ((ListView) root.findViewById(R.id.menu_control_list)).performItemClick(null, 3, 3);
        // Row 3 of the menu opens the Pictures screen. After follow and idle, the gallery fragment
        // is looked up under the tag other_fragment.
        AppHost.follow(root, RootActivity.class);
        idle(300);
        return (PictureVideoFragment) root.getSupportFragmentManager().findFragmentByTag("other_fragment");
    }

    /**
     * Walks the tree depth-first and collects every ImagesGridView in layout order, so grid 0 is
     * the first date section on screen.
     */
    private static void grids(View v, List<ImagesGridView> out) {
        if (v instanceof ImagesGridView) {
            out.add((ImagesGridView) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            grids(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Clicks item index in the grid of the given date section. The child view at index is passed
     * as both position and id, so only items already laid out as children can be tapped.
     */
    private static void tapThumbnail(PictureVideoFragment gallery, int date, int index) {
        List<ImagesGridView> grids = new ArrayList<>();
        grids(gallery.listView, grids);
        grids.get(date).performItemClick(grids.get(date).getChildAt(index), index, index);
    }

    /**
     * Outside selection mode a tap opens the viewer. follow then returns the started activity,
     * which is cast to ImagesViewActivity.
     */
    private static ImagesViewActivity openViewer(PictureVideoFragment gallery, int date, int index) throws Exception {
        tapThumbnail(gallery, date, index);
        Activity viewer = AppHost.follow(gallery.getActivity(), ImagesViewActivity.class);
        idle(300);
        return (ImagesViewActivity) viewer;
    }

    @Test
    public void galleryGroupsByDateAndSharesAndDeletesTheSelection() throws Exception {
        // Today's picture and today's clip share the first date group, which shows (2); the
        // picture backdated two days forms a second group with (1).
        File today = shot("nvr_33_20261210100000000", 0);
        File older = shot("nvr_34_20261208100000000", 2);
        File video = clip("nvr_33_20261210110000000", 2);
        PictureVideoFragment gallery = openGallery();
        // %tF formats a millisecond time as year-month-day, the form the date headers are compared
        // against.
        String day = String.format("%tF", System.currentTimeMillis());
        String before = String.format("%tF", older.lastModified());
        assertEquals(Arrays.asList("Pictures and Videos", day + "(2)", before + "(1)"), AppHost.texts(gallery.getView()));

        // The right title button switches to selection mode, so the next two taps select items
        // instead of opening the viewer, and the title shows the count.
        gallery.getView().findViewById(R.id.image_right_button).performClick();
        tapThumbnail(gallery, 0, 0);
        tapThumbnail(gallery, 0, 1);
        assertEquals("Pictures and Videos(2)", ((TextView) gallery.getView().findViewById(R.id.images_title_textview)).getText());
        gallery.getView().findViewById(R.id.images_manager_share_btn).performClick();
        Intent share = shadowOf(gallery.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // The two selected items are the clip and today's picture. They are compared as sets
        // because the order of the stream list isn't checked.
        assertEquals(new HashSet<>(Arrays.asList(Uri.fromFile(video), Uri.fromFile(today))),
                new HashSet<>(share.getParcelableArrayListExtra(Intent.EXTRA_STREAM)));

        // Delete asks for confirmation first. Only after OK are both selected files gone, and the
        // older group moves up to index 1, right after the screen title.
        gallery.getView().findViewById(R.id.images_manager_delete_btn).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        idle(300);
        assertFalse(today.exists() || video.exists());
        assertTrue(older.exists());
        assertEquals(before + "(1)", AppHost.texts(gallery.getView()).get(1));
    }

    @Test
    public void viewerSwipesZoomsSharesAndDeletes() throws Exception {
        // Three pictures one day apart fall into three date groups, so grid 1, item 0 is the
        // middle picture, shown as 2/3.
        shot("nvr_33_20261210100000000", 0);
        File second = shot("nvr_34_20261208100000000", 1);
        File third = shot("nvr_35_20261207100000000", 2);
        ImagesViewActivity viewer = openViewer(openGallery(), 1, 0);
        TextView title = viewer.findViewById(R.id.image_view_title);
        assertEquals("2/3", title.getText().toString());
        long t = SystemClock.uptimeMillis();
        // A leftward drag from x 300 down to 20 in 40-pixel steps, 10 ms apart, swipes to the next
        // page. Idling for a second lets the pager settle before the title is read.
        viewer.viewPager.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, 300, 200));
        for (int x = 260; x >= 20; x -= 40) {
            viewer.viewPager.dispatchTouchEvent(event(t += 10, t, MotionEvent.ACTION_MOVE, x, 200));
        }
        viewer.viewPager.dispatchTouchEvent(event(t + 10, t + 10, MotionEvent.ACTION_UP, 20, 200));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("3/3", title.getText().toString());

        ImageViewTouch image = viewer.getCurrentImageView();
        t = SystemClock.uptimeMillis();
        // Two taps at the same point with 100 ms gaps form a double tap that zooms the current
        // image. The later requestLayout checks that a layout pass does not reset the scale.
        for (int i = 0; i < 2; i++) {
            viewer.viewPager.dispatchTouchEvent(event(t += 100, t, MotionEvent.ACTION_DOWN, 150, 200));
            viewer.viewPager.dispatchTouchEvent(event(t += 50, t, MotionEvent.ACTION_UP, 150, 200));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(image.getScale() > 1);
        image.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("zoom kept through a layout pass", image.getScale() > 1);

        viewer.findViewById(R.id.image_view_share_btn).performClick();
        Intent share = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Uri.fromFile(third), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Deleting the shown third picture leaves the other files on disk and two items in the
        // viewer's list.
        viewer.findViewById(R.id.image_view_delete_btn).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        assertFalse(third.exists());
        assertTrue(second.exists());
        assertEquals(2, viewer.imageItems.size());
    }

    @Test
    public void localPlayerPlaysPausesSeeksTogglesSoundAndSnapshotsIntoTheGallery() throws Exception {
        // Every source reports default media info, so the shadowed MediaPlayer can be prepared for
        // the fake clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        clip("nvr_33_20261210110000000", 10);
        ImagesViewActivity viewer = openViewer(openGallery(), 0, 0);
        // For a clip the viewer offers Play, which starts LocalPlayActivity; follow returns that
        // instance.
        click(viewer.getWindow().getDecorView(), "Play");
        LocalPlayActivity player = (LocalPlayActivity) AppHost.follow(viewer, LocalPlayActivity.class);
        player.findViewById(R.id.localplay_startplaybtn).performClick();
        TextView played = player.findViewById(R.id.localplay_played_time_textview);
        // The 10-second clip of 250 frames is expected to show a total of 00:00:09.
        assertEquals("00:00:09", ((TextView) player.findViewById(R.id.localplay_total_time_textview)).getText().toString());
        await(() -> "00:00:01".equals(played.getText().toString()));

        player.findViewById(R.id.localplay_play_pause_btn).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.localplay_startplaybtn).getVisibility());
        // Progress is read right after pausing and again after 1200 ms of idling; equal values
        // show that the pause stopped playback.
        int pausedAt = player.player.getProgress();
        idle(1200);
        assertEquals(pausedAt, player.player.getProgress());
        player.findViewById(R.id.localplay_play_pause_btn).performClick();
        SeekBar progress = player.findViewById(R.id.localplay_progress_seekbar);
        // Setting the progress and then calling onStopTrackingTouch directly acts like a user
        // letting go of the seek bar at 6. The string compareTo works because the time is
        // zero-padded HH:MM:SS.
        progress.setProgress(6);
        player.onStopTrackingTouch(progress);
        await(() -> played.getText().toString().compareTo("00:00:06") >= 0);

        View sound = player.findViewById(R.id.localplay_sound_btn);
        // Sound starts selected, and each click toggles it.
        assertTrue(sound.isSelected());
        sound.performClick();
        assertFalse(sound.isSelected());
        sound.performClick();
        assertTrue(sound.isSelected());

        // Capture adds one picture to picture/. The player's title reaching 2/2 counts the clip
        // plus the new picture. The player then finishes and starts ImagesViewActivity again.
        player.findViewById(R.id.localplay_capture_btn).performClick();
        await(() -> "2/2".equals(player.titleTextView.getText().toString()));
        assertEquals(1, dir("picture").list().length);
        await(player::isFinishing);
        assertEquals(ImagesViewActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }
}
