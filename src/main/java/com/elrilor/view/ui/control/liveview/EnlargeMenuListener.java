/*
 * Toolbar listener that switches enlarge mode on the EnlargeController for the ENLARGE action, and
 * only while a current player and a zoom toggle exist and that player is PLAYING.
 */
package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.ui.component.ActionButton;
import com.elrilor.view.ui.component.ActionListener;
import com.elrilor.view.ui.component.ToolbarAction;

class EnlargeMenuListener implements ActionListener {
    final EnlargeController controller;

    EnlargeMenuListener(EnlargeController controller) {
        this.controller = controller;
    }

    @Override
    public void onAction(ActionButton button) {
        // The null checks come before getState(), so the player's state is never read through a
        // null reference.
        if (button.getItemData().getAction() == ToolbarAction.ENLARGE
                && controller.currentPlayer != null
                && controller.zoomToggle != null
                && PlayState.PLAYING == controller.currentPlayer.getState()) {
            controller.toggleEnlarge();
        }
    }
}
