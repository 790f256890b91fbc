/*
 * Opens the alarm output panel when the ALARM toolbar action is pressed, but only while the
 * controller's tracked item exists, is in PLAYING state and has a player entity; any other action
 * or state is ignored, which keeps openAlarmOutput from running with a null playingItem.
 */
package com.elrilor.view.ui.control.liveview.alarmOutput;

import com.elrilor.view.ui.component.ActionButton;
import com.elrilor.view.ui.component.ActionListener;
import com.elrilor.view.ui.component.ToolbarAction;
import com.elrilor.view.ui.control.liveview.PlayState;

class ToolbarItemListener implements ActionListener {
    final AlarmOutputController controller;

    ToolbarItemListener(AlarmOutputController controller) {
        this.controller = controller;
    }

    @Override
    public void onAction(ActionButton actionButton) {
        ToolbarAction action = actionButton.getItemData().getAction();
        if (action == ToolbarAction.ALARM &&
                controller.playingItem != null &&
                controller.playingItem.getState() == PlayState.PLAYING &&
                controller.playingItem.getPlayerEntity() != null) {
            controller.openAlarmOutput();
        }
    }
}
