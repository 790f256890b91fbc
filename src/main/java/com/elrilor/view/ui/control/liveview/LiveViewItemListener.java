/*
 * Window callback that runs clean-up on the fragment when a live play item's window is stopped: it
 * stops recording, voice talk and resets toolbar state as needed.
 */
package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.ui.component.ToolbarAction;

class LiveViewItemListener implements WindowCallback {
    final LiveViewFragment fragment;

    LiveViewItemListener(final LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void stopWindow(final LivePlayItem livePlayItem) {
        // A null item is ignored, and each of the three checks below runs on its own, so one item
        // may trigger all of them.
        if (livePlayItem != null) {
            // The player entity is checked for null first, so an item without a player skips only
            // this step.
            if (livePlayItem.getPlayerEntity() != null && livePlayItem.getPlayerEntity().isRecording()) {
                this.fragment.stopRecordItem(livePlayItem);
            }
            if (livePlayItem.isSelected()) {
                this.fragment.voiceTalkController.stopVoiceTalk();
            }
            // Toolbar sounds and the RECORD toggle on both the portrait and landscape toolbars are
            // reset only when the stopped item is the focused window.
            if (livePlayItem == this.fragment.control.getFocusedWindow()) {
                this.fragment.resetToolbarSounds();
                this.fragment.controls.getToolbar().setItemSelected(ToolbarAction.RECORD, false);
                this.fragment.controls.getLandscapeToolbar().setItemSelected(ToolbarAction.RECORD, false);
            }
        }
    }
}
