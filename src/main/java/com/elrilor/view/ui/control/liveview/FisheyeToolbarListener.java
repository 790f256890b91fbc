/*
 * Routes toolbar actions to the fisheye controller. Only the FISHEYE action calls toggleFisheye,
 * and only while the controller holds a player; every other action is ignored.
 */
package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.ui.component.ActionButton;
import com.elrilor.view.ui.component.ActionListener;
import com.elrilor.view.ui.component.ToolbarAction;

class FisheyeToolbarListener implements ActionListener {

    final FisheyeController controller;

    FisheyeToolbarListener(FisheyeController controller) {
        this.controller = controller;
    }

    @Override
    public void onAction(ActionButton actionButton) {
        if (controller.player != null && actionButton.getItemData().getAction() == ToolbarAction.FISHEYE) {
            controller.toggleFisheye();
        }
    }
}
