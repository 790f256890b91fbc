/*
 * Keeps the time bar and the title-bar clock in step with playback. A single Date, currentTime, is
 * shared and overwritten by refreshTimeBar, seekTo and TimeBarSeekCallback. The constructor finds
 * the TimeBar in the given container, attaches a TimeBarSeekCallback for user changes, and
 * registers a PlayerProgressListener with the shared PlayerManager. That listener feeds track
 * positions into seekTo.
 */
package com.elrilor.view.ui.control.playback;

import android.widget.FrameLayout;

import com.elrilor.view.R;
import com.elrilor.view.business.playback.surface.PlayerManager;
import com.elrilor.view.business.playback.player.ProgressListener;
import com.elrilor.view.ui.component.TimeBar;
import com.elrilor.view.ui.component.TimeChangeListener;
import com.elrilor.view.ui.control.helper.TimeRange;

import java.util.Date;
import java.util.List;

public class PlaybackTimeBarControl{
    /**
     * One mutable instance is reused: setTime overwrites its value, and the same object is handed
     * to the time bar and the title bar each time.
     */
    Date currentTime = new Date();

    private FrameLayout container;

    private TimeChangeListener timeBarCallback;

    private ProgressListener playerEventListener;

    PlaybackFragment fragment;
    TimeBar timeBar;

   public PlaybackTimeBarControl(PlaybackFragment playbackFragment, FrameLayout containers) {
       fragment = playbackFragment;
       fragment.getHandler();

       container = containers;
       findTimeBar();
       registerListeners();
    }

    private void findTimeBar() {

        timeBar = (TimeBar) container.findViewById(R.id.playback_timebar);
    }

    private void registerListeners() {

        timeBarCallback = new TimeBarSeekCallback(this);
        playerEventListener = new PlayerProgressListener(this);

        timeBar.setTimeBarCallback(timeBarCallback);

        PlayerManager.getSharedInstance().setViewListener(playerEventListener);
    }

    public void refreshTimeBar() {
        // Resets the bar to the start of the first entry of TimeRange.getRanges(), using resetTime
        // rather than the setCurrentTime used by seekTo.
        currentTime.setTime(TimeRange.getRanges()[0].getTimeInMillis());
        timeBar.resetTime(currentTime);
        fragment.getTitleBarController().setTime(currentTime);
    }

    public void seekTo(long pos) {

        // Date.setTime reads pos as milliseconds since the epoch.
        currentTime.setTime(pos);
        timeBar.setCurrentTime(currentTime);

        fragment.getTitleBarController().setTime(currentTime);
    }

    public void setTimeSegments(List<com.elrilor.view.entity.TimeRange> recordList) {
        // Takes the entity TimeRange list, a different class from the helper TimeRange imported
        // above.
        timeBar.setTimeSegments(recordList);
    }

    public void setLandscapeMode(boolean landscape) {
        // The container background and the bar's own landscape flag are switched together.
        if (landscape) {
            container.setBackgroundResource(R.drawable.toolbar_landscape_bg);
        } else {
            container.setBackgroundResource(R.mipmap.list_under_bar);
        }
        timeBar.setLandscape(landscape);
    }
}
