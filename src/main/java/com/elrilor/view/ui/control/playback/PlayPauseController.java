/*
 * Handles the play/pause toolbar button for the playback screen's current channel.
 * PlayPauseItemListener, registered on the toolbar by the constructor, stores the fragment's
 * current player in the shared channel field and then calls togglePlayPause. That method flips the
 * channel between PLAYING and PAUSE, mirrors the state on the toolbar item, refreshes the speed
 * control and shows an info overlay.
 */
package com.elrilor.view.ui.control.playback;

import com.elrilor.view.R;
import com.elrilor.view.business.playback.surface.PlayerManager;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.ui.component.Toolbar;
import com.elrilor.view.ui.component.ToolbarAction;
import com.elrilor.view.ui.control.helper.ControlUtils;
import com.elrilor.view.ui.control.liveview.LivePlayItem;
import com.elrilor.view.ui.control.liveview.PlayState;

public class PlayPauseController {

    private Toolbar toolbar;

    PlaybackFragment playbackFragment;

    /**
     * Channel being acted on. It stays null until the first play/pause click sets it, and
     * togglePlayPause and startPlayback use it without a null check.
     */
    LivePlayItem channel;

    public PlayPauseController(PlaybackFragment playbackFragment, Toolbar toolbar) {
        this.playbackFragment = playbackFragment;
        this.toolbar = toolbar;
        registerToolbarListener();
    }

    private void registerToolbarListener() {
        PlayPauseItemListener listener = new PlayPauseItemListener(this);
        toolbar.addActionListener(listener);
    }

    final void togglePlayPause() {
        // Only PLAYING and PAUSE are handled; any other state leaves everything as it is. Pausing
        // needs the player manager's isRecording check on the surface to pass, otherwise
        // startPlayback runs and the state does not change.
        if (channel.getState() == PlayState.PLAYING) {
            if (PlayerManager.getSharedInstance().isRecording(channel.getContainer().getSurfaceView())) {
                channel.setState(PlayState.PAUSE);
                updatePlayPauseState(channel);
                // Only the pause path closes the speed menu; both paths then refresh the speed
                // with a null second argument and update the menu alpha.
                playbackFragment.getToolbarController().getSpeedControl().closeSpeedMenu(channel);
                playbackFragment.getToolbarController().getSpeedControl().refreshPlaybackSpeed(channel, null);
                playbackFragment.getToolbarController().getSpeedControl().updateSpeedMenuAlpha(channel);
                ControlUtils.showInfoWithResource(channel, channel.getChannelInfo()
                                .getTitle(), channel.getPlayerEntity().getDescription(),
                        R.string.kPausing, false);
            } else {
                startPlayback();
            }
        } else if (channel.getState() == PlayState.PAUSE) {
            // Resuming needs isPaused on the surface. The overlay is then shown with -1 in place
            // of a string resource, where pausing passes kPausing.
            if (PlayerManager.getSharedInstance().isPaused(channel.getContainer().getSurfaceView())) {
                channel.setState(PlayState.PLAYING);
                updatePlayPauseState(channel);
                playbackFragment.getToolbarController().getSpeedControl().refreshPlaybackSpeed(channel, null);
                playbackFragment.getToolbarController().getSpeedControl().updateSpeedMenuAlpha(channel);
                ControlUtils.showInfoWithResource(channel, channel.getChannelInfo()
                                .getTitle(), channel.getPlayerEntity().getDescription(),
                        -1, false);
            } else {
                startPlayback();
            }
        }
    }


    /**
     * Only shows the title overlay with the latest error code from ErrorMessages; the channel
     * state and the toolbar stay unchanged.
     */
    private void startPlayback() {
        ControlUtils.showTitleInfo(channel, channel.getChannelInfo()
                        .getTitle(), channel.getPlayerEntity().getDescription(),
                ErrorMessages.getInstance().getErrorCode(), false);
    }

    /**
     * The button is selected only in PAUSE; PLAYING and every other state deselect it.
     */
    public void updatePlayPauseState(LivePlayItem channel) {
        if (channel.getState() == PlayState.PAUSE) {
            toolbar.setItemSelected(ToolbarAction.PLAY_PAUSE, true);
        } else {
            toolbar.setItemSelected(ToolbarAction.PLAY_PAUSE, false);
        }
    }

}
