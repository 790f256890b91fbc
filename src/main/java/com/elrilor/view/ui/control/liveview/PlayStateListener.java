/*
 * Applies player start and stop results to the window whose surface is the player's surface. A
 * finished start sets PLAYING or PLAY_FAIL and updates the overlay and toolbars. A finished stop
 * sets IDLE and returns the window to its empty look.
 */
package com.elrilor.view.ui.control.liveview;

import android.view.SurfaceView;
import android.view.View;

import com.elrilor.view.business.playback.player.PlayerBase;
import com.elrilor.view.business.search.PlaybackCallbackRegistry;
import com.elrilor.view.ui.control.helper.ControlUtils;
import com.elrilor.view.util.Logger;

class PlayStateListener implements PlaybackCallbackRegistry {
    final LiveViewControl control;
    /**
     * Set by each callback's surface search, and left as it was when no window's surface matches.
     */
    LivePlayItem currentItem;

    PlayStateListener(LiveViewControl ctrl) {
        this.control = ctrl;
        currentItem = null;
    }

    @Override
    public void onStartFinished(boolean started, int errCode, PlayerBase item) {
        for (LivePlayItem livePlayer : control.windows) {
            SurfaceView targetView = livePlayer.getContainer().getSurfaceView();
            if (targetView == item.getSurface()) {
                currentItem = livePlayer;
                break;
            }
        }
        // Both outcomes hide the spinner and mark the window as holding a channel, so a failed
        // window still counts as occupied.
        currentItem.getContainer().getProgressBar().setVisibility(View.GONE);
        currentItem.getContainer().getAddChannelImageView().setVisibility(View.GONE);
        currentItem.getContainer().setHavePlayingChannel(true);
        if (started) {
            control.view.requestFullscreenToggle();
            control.view.requestRecordToggle();
            currentItem.setState(PlayState.PLAYING);
            currentItem.getContainer().getRefreshImageView().setVisibility(View.GONE);
            ControlUtils.showChannelInfo(currentItem, item.getItem(), item.getTrack());
            // The toolbar is attached to the focused window, which may differ from the window that
            // just started.
            control.view.attachPlayerWithFlag(true, control.getFocusedWindow());
        } else {
            // On failure the error code goes into the title overlay, the surface is hidden and the
            // refresh icon is shown so the user can retry.
            currentItem.setState(PlayState.PLAY_FAIL);
            ControlUtils.showTitleInfo(currentItem, item.getItem().getTitle(), item.getTrack().getDescription(), errCode, false);
            currentItem.getContainer().getSurfaceView().setVisibility(View.INVISIBLE);
            currentItem.getContainer().getRefreshImageView().setVisibility(View.VISIBLE);
        }
        Logger.debug("LiveViewControl", "LiveViewControl onStartFinishBG end");
    }

    @Override
    public void onStopStarted(PlayerBase item) {
    }

    @Override
    public void onStopFinished(PlayerBase item) {
        // This check runs before the stopped window is set IDLE below.
        if (!control.isAnyPlaying()) {
            control.view.requestCapture();
        }
        for (LivePlayItem livePlayer : control.windows) {
            SurfaceView targetView = livePlayer.getContainer().getSurfaceView();
            if (targetView == item.getSurface()) {
                currentItem = livePlayer;
                break;
            }
        }
        currentItem.setState(PlayState.IDLE);
        currentItem.getContainer().getProgressBar().setVisibility(View.GONE);
        currentItem.getContainer().getAddChannelImageView().setVisibility(View.VISIBLE);
        currentItem.getContainer().getRefreshImageView().setVisibility(View.GONE);
        currentItem.getContainer().getSurfaceView().setVisibility(View.INVISIBLE);
        currentItem.getContainer().getWindowInfoText().setText("");
        currentItem.getContainer().setHavePlayingChannel(false);
        // Only a stop on the focused window asks the view to refresh.
        if (currentItem == control.getFocusedWindow()) {
            control.view.requestRefresh();
        }
        Logger.debug("LiveViewControl", "LiveViewControl onStopFinishBG end");
    }

    @Override
    public void onTimeChanged(PlayerBase item) {
    }

    @Override
    public void onBufferChanged(PlayerBase item) {
    }
}
