/*
 * Clears a window's recording flag when its player's source changes. This happens only while the
 * live view fragment is current, the track is recording and the surface plays live. The window is
 * found by surface identity, and if it has focus, the record button in both toolbars is deselected
 * too.
 */
package com.elrilor.view.ui.control.liveview;

import android.view.SurfaceView;

import com.elrilor.view.business.playback.player.PlayerBase;
import com.elrilor.view.business.playback.player.SourceListener;
import com.elrilor.view.business.playback.surface.PlayerManager;
import com.elrilor.view.ui.component.ToolbarAction;
import com.elrilor.view.ui.control.main.BaseFragment;

class RecordStateListener2 implements SourceListener {
    final LiveViewControl control;

    RecordStateListener2(LiveViewControl ctrl) {
        this.control = ctrl;
    }

    @Override
    public void onSourceChanged(PlayerBase item) {
        if (BaseFragment.currentFragmentIndex != BaseFragment.FRAGMENT_LIVEVIEW
                || !item.getTrack().isRecording()
                || !PlayerManager.getInstance().isLive(item.getSurface())) {
            return;
        }
        LivePlayItem currentItem = null;
        for (LivePlayItem livePlayer : control.windows) {
            SurfaceView surface = livePlayer.getContainer().getSurfaceView();
            if (surface == item.getSurface()) {
                currentItem = livePlayer;
                break;
            }
        }
        // The entity flag and the record frame are both reset, so the frame shown by
        // updateRecordFrame agrees with the flag.
        currentItem.getPlayerEntity().setRecording(false);
        currentItem.getContainer().setRecordFrameVisible(false);
        if (currentItem == control.getFocusedWindow()) {
            control.view.getToolbar().setItemSelected(ToolbarAction.RECORD, false);
            control.view.getLandscapeToolbar().setItemSelected(ToolbarAction.RECORD, false);
        }
    }
}
