/*
 * Receives source-change callbacks from the player manager. For a window that is recording, it
 * clears the recording flag and the record frame, and deselects the toolbar record item when that
 * window is the current player.
 */
package com.elrilor.view.ui.control.playback;

import com.elrilor.view.business.playback.player.PlayerBase;
import com.elrilor.view.business.playback.player.SourceListener;
import com.elrilor.view.business.playback.surface.PlayerManager;
import com.elrilor.view.ui.component.ToolbarAction;
import com.elrilor.view.ui.control.liveview.LivePlayItem;
import com.elrilor.view.ui.control.main.BaseFragment;

class RecordStateListener implements SourceListener {
    final RecordController controller;

    RecordStateListener(RecordController controller) {
        this.controller = controller;
    }

    @Override
    public void onSourceChanged(PlayerBase playerBase) {
        // All three must hold: the playback fragment is the current one, the player's track
        // reports recording, and its surface is live. Otherwise the callback does nothing.
        if (BaseFragment.currentFragmentIndex == BaseFragment.FRAGMENT_PLAYBACK
                && playerBase.getTrack().isRecording()
                && PlayerManager.getSharedInstance().isLive(playerBase.getSurface())) {// Recording
            LivePlayItem playItem = controller.playbackFragment.getWindowController().findWindowBySurface(playerBase);
            playItem.getPlayerEntity().setRecording(false);
            playItem.getContainer().setRecordFrameVisible(false);
            // Other windows lose their record frame but leave the toolbar as it is, since the
            // toolbar reflects only the current player.
            if (playItem == controller.playbackFragment.getPlayer()) {
                controller.toolbar.setItemSelected(ToolbarAction.RECORD, false);
            }
        }
    }
}
