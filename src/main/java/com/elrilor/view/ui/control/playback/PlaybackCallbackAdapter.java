/*
 * Receives player callbacks and maps each player back to its window through findWindowBySurface,
 * then updates that window's state and views. Start results set PLAYING or PLAY_FAIL, stop results
 * reset the window to IDLE with the add-channel icon showing, and reaching the end time stops
 * playback. The time bar and toolbar change only for the focused window, so other windows update
 * their own views without touching the shared controls.
 */
package com.elrilor.view.ui.control.playback;

import android.view.View;

import com.elrilor.view.business.playback.player.PlayerBase;
import com.elrilor.view.business.search.PlaybackCallbackRegistry;
import com.elrilor.view.ui.component.PlayItemContainer;
import com.elrilor.view.ui.control.helper.ControlUtils;
import com.elrilor.view.ui.control.liveview.LivePlayItem;
import com.elrilor.view.ui.control.liveview.PlayState;

/**
 * 回放播放状态回调：更新窗口显示、时间条和工具栏
 */
class PlaybackCallbackAdapter implements PlaybackCallbackRegistry {
    final PlaybackWindowGroupControl owner;

    PlaybackCallbackAdapter(PlaybackWindowGroupControl owner) {
        this.owner = owner;
    }

    /**
     * Only the focused window drives the toolbar; the other windows change state without touching
     * it.
     */
    private void refreshToolbar(LivePlayItem window) {
        if (window == owner.getFocusedWindow()) {
            owner.fragment.getToolbarController().onPlayWindowChanged(window);
        }
    }

    @Override
    public void onStopStarted(PlayerBase player) {
    }

    @Override
    public void onStartFinished(boolean started, int errorCode, PlayerBase player) {
        LivePlayItem window = owner.findWindowBySurface(player);
        // A player with no matching window is ignored.
        if (window == null) {
            return;
        }
        PlayItemContainer container = window.getContainer();
        // The progress spinner is hidden whether the start worked or failed.
        container.getProgressBar().setVisibility(View.GONE);
        if (started) {
            window.setState(PlayState.PLAYING);
            container.getRefreshImageView().setVisibility(View.GONE);
            ControlUtils.showChannelInfo(window, player.getItem(), player.getTrack());
            // Segments come from the player's track and are shown only when this window has the
            // focus.
            if (window == owner.getFocusedWindow()) {
                owner.fragment.getTimeBarController().setTimeSegments(player.getTrack().getPrograms());
            }
        } else {
            window.setState(PlayState.PLAY_FAIL);
            ControlUtils.showTitleInfo(window, player.getItem().getTitle(), player.getTrack().getDescription(),
                    errorCode, false);
            // On failure the video surface is hidden and the refresh icon shown, so the window can
            // be started again.
            container.getSurfaceView().setVisibility(View.INVISIBLE);
            container.getRefreshImageView().setVisibility(View.VISIBLE);
        }
        refreshToolbar(window);
    }

    // 录像查找完成：在时间条上显示所选窗口的录像段
    @Override
    public void onBufferChanged(PlayerBase player) {
        // Segments are set and the bar redrawn only when the player's window is the focused one.
        if (owner.findWindowBySurface(player) == owner.getFocusedWindow()) {
            owner.fragment.getTimeBarController().setTimeSegments(player.getTrack().getPrograms());
            owner.fragment.getTimeBarController().refreshTimeBar();
        }
    }

    // 播放到结束时间
    @Override
    public void onTimeChanged(PlayerBase player) {
        LivePlayItem window = owner.findWindowBySurface(player);
        if (window != null) {
            // Reaching the end time stops this window's playback, passing false; a player with no
            // window has nothing to stop.
            owner.stopPlayback(window, false);
        }
    }

    @Override
    public void onStopFinished(PlayerBase player) {
        LivePlayItem window = owner.findWindowBySurface(player);
        if (window == null) {
            return;
        }
        PlayItemContainer container = window.getContainer();
        // Every per-window marker is reset so the window looks empty again: IDLE state, add icon
        // visible, surface hidden, info text cleared and the playing flag off.
        window.setState(PlayState.IDLE);
        container.getProgressBar().setVisibility(View.GONE);
        container.getAddChannelImageView().setVisibility(View.VISIBLE);
        container.getSurfaceView().setVisibility(View.INVISIBLE);
        container.getWindowInfoText().setText("");
        container.setHavePlayingChannel(false);
        refreshToolbar(window);
    }
}
