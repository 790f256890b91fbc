/*
 * Toolbar listener that toggles PTZ mode on the controller for the PTZ action.
 */
package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.ui.component.ActionButton;
import com.elrilor.view.ui.component.ActionListener;
import com.elrilor.view.ui.component.ToolbarAction;

class PtzMenuListener implements ActionListener {
    final LiveViewPtzController controller;

    PtzMenuListener(LiveViewPtzController controller) {
        this.controller = controller;
    }

    @Override
    public void onAction(ActionButton button) {
        // Nothing happens while the controller has no playback.
        if (controller.playback != null && button.getItemData().getAction() == ToolbarAction.PTZ) {
            controller.togglePtz();
        }
    }
}
