/*
 * Manages the sound toolbar button for the playback screen's current channel, using the player
 * entity's visible flag as the sound-on flag. SoundItemListener sets the shared channel field and
 * calls toggleSound, which tries to enable or disable sound and updates the toolbar only on
 * success. updateSoundState syncs the flag and the toolbar again for a given channel.
 */
package com.elrilor.view.ui.control.playback;

import com.elrilor.view.business.playback.surface.PlayerManager;
import com.elrilor.view.ui.component.Toolbar;
import com.elrilor.view.ui.component.ToolbarAction;
import com.elrilor.view.ui.control.liveview.LivePlayItem;
import com.elrilor.view.ui.control.liveview.PlayState;

import java.util.List;

public class SoundController {

    /**
     * Set by SoundItemListener just before toggleSound; it is null until the first sound click.
     */
    LivePlayItem channel;

    private Toolbar toolbar;

    PlaybackFragment playbackFragment;

    public SoundController(PlaybackFragment playbackFragment, Toolbar toolbar) {
        this.playbackFragment = playbackFragment;
        this.toolbar = toolbar;
        registerListeners();
    }

    private void registerListeners() {
        SoundItemListener listener = new SoundItemListener(this);
        toolbar.addActionListener(listener);
    }

    final void toggleSound() {
        // Example: with the flag true, disableSound runs. If it fails, the toolbar keeps its
        // current selection.
        if (channel.getPlayerEntity().isVisible()) {// If open sound then disable
            boolean result = disableSound(channel);
            if (result) {
                //If disabling sound success then set toolbar icon.
                toolbar.setItemSelected(ToolbarAction.SOUND, false);
            }
        } else {
            boolean result = enableSound(channel);
            if (result) {
                //If enabling sound success then set toolbar icon.
                toolbar.setItemSelected(ToolbarAction.SOUND, true);
            }
        }
    }


    /**
     * Succeeds only for a PLAYING or PAUSE channel outside group index 3 whose surface passes
     * isReady. On failure the flag is left as it was and false is returned.
     */
    private boolean enableSound(LivePlayItem channel) {
        boolean result = true;
        if ((channel.getState() == PlayState.PLAYING || channel.getState() == PlayState.PAUSE)
                && channel.getPlayerEntity().getGroupIndex() != 3
                && PlayerManager.getSharedInstance().isReady(
                channel.getContainer().getSurfaceView())) {
            channel.getPlayerEntity().setVisible(true);
        } else {
            result = false;
        }
        return result;
    }

    private void muteAllChannels() {
        List<LivePlayItem> channels = playbackFragment.getWindowController().getWindows();
        for (LivePlayItem item : channels) {
            if ((item.getState() == PlayState.PLAYING || item
                    .getState() == PlayState.PAUSE)
                    && item.getPlayerEntity().getGroupIndex() != 3) {
                PlayerManager.getSharedInstance().isFullScreen(
                        item.getContainer().getSurfaceView());
            }
        }
    }


    /**
     * Returns true only when the channel is PLAYING or PAUSE, is not in group index 3, and passes
     * isFullScreen on its surface; only then is the flag cleared.
     */
    private boolean disableSound(LivePlayItem channel) {
        boolean result = false;
        if (channel.getState() == PlayState.PLAYING
                || channel.getState() == PlayState.PAUSE) {
            if (channel.getPlayerEntity().getGroupIndex() != 3
                    && PlayerManager.getSharedInstance().isFullScreen(
                    channel.getContainer().getSurfaceView())) {
                channel.getPlayerEntity().setVisible(false);
                result = true;
            }
        }
        return result;
    }

    /**
     * Unlike enableSound, this always writes the flag. It is true when the channel is PLAYING or
     * PAUSE, outside group index 3, and passes isLoading on its surface, and false otherwise; the
     * same value is returned.
     */
    private boolean syncSoundState(LivePlayItem channel) {
        boolean result = true;
        if ((channel.getState() == PlayState.PLAYING || channel.getState() == PlayState.PAUSE)
                && channel.getPlayerEntity().getGroupIndex() != 3
                && PlayerManager.getSharedInstance().isLoading(channel.getContainer().getSurfaceView())) {
            channel.getPlayerEntity().setVisible(true);
        } else {
            channel.getPlayerEntity().setVisible(false);
            result = false;
        }
        return result;
    }

    public void updateSoundState(LivePlayItem channel) {
        if ((channel.getState() == PlayState.PLAYING || channel.getState() == PlayState.PAUSE)
                && channel.getPlayerEntity().isVisible()) { //current channel is playing or paused and its sound is on.
            enableSound(channel);
            // The toolbar follows syncSoundState alone, and enableSound's result is dropped.
            // Example: isReady true but isLoading false leaves the flag false and the item
            // deselected.
            boolean result = syncSoundState(channel);
            toolbar.setItemSelected(ToolbarAction.SOUND, result);
        } else {
            muteAllChannels();
            // In this branch the sound item always ends up deselected.
            toolbar.setItemSelected(ToolbarAction.SOUND, false);
        }
    }
}
