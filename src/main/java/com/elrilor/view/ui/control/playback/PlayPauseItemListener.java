/*
 * Forwards play/pause toolbar clicks to PlayPauseController and ignores every other toolbar
 * action.
 */
package com.elrilor.view.ui.control.playback;

import com.elrilor.view.ui.component.ActionButton;
import com.elrilor.view.ui.component.ActionListener;
import com.elrilor.view.ui.component.ToolbarAction;
import com.elrilor.view.ui.control.liveview.PlayState;

class PlayPauseItemListener implements ActionListener {
    final PlayPauseController controller;

    PlayPauseItemListener(PlayPauseController controller) {
        this.controller = controller;
    }

    @Override
    public void onAction(ActionButton item) {
        if (item.getItemData().getAction() == ToolbarAction.PLAY_PAUSE) {
            // The current player is read again on each click, so the controller acts on whatever
            // channel is selected at that moment. A null player, or a state other than PLAYING or
            // PAUSE, makes the click do nothing.
            controller.channel = controller.playbackFragment.getPlayer();
            if (controller.channel != null
                    && (controller.channel.getState() == PlayState.PLAYING || controller.channel
                    .getState() == PlayState.PAUSE)) {
                controller.togglePlayPause();
            }
        }
    }
}
