/*
 * Forwards record toolbar clicks to RecordController when a current player exists and is PLAYING
 * or PAUSE; other actions and states are ignored.
 */
package com.elrilor.view.ui.control.playback;

import com.elrilor.view.ui.component.ActionButton;
import com.elrilor.view.ui.component.ActionListener;
import com.elrilor.view.ui.component.ToolbarAction;
import com.elrilor.view.ui.control.liveview.PlayState;

class RecordItemListener implements ActionListener {
    final RecordController controller;

    RecordItemListener(RecordController controller) {
        this.controller = controller;
    }

    @Override
    public void onAction(ActionButton item) {
        if (item.getItemData().getAction() == ToolbarAction.RECORD) {
            // The player is fetched on every click, so toggleRecord works on the channel selected
            // at that moment.
            controller.channel = controller.playbackFragment.getPlayer();
            if (controller.channel != null
                    && (controller.channel.getState() == PlayState.PLAYING || PlayState.PAUSE == controller.channel
                    .getState())) {
                controller.toggleRecord();
            }
        }
    }
}
