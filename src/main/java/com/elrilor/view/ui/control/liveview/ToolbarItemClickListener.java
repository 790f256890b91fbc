/*
 * Reacts to toolbar presses on behalf of the owning controller: only a CAPTURE_PIC press with a
 * play window attached and in the PLAYING state calls owner.capture(true), and any other action is
 * ignored.
 */
package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.ui.component.ActionButton;
import com.elrilor.view.ui.component.ActionListener;
import com.elrilor.view.ui.component.ToolbarAction;

class ToolbarItemClickListener implements ActionListener {


    final LiveViewToolbarController owner;

    ToolbarItemClickListener(LiveViewToolbarController controller) {
        this.owner = controller;
    }

    @Override
    public void onAction(ActionButton btn) {
        // The null check runs before getState, so presses made before attachPlayerSource do
        // nothing.
        if ((btn.getItemData().getAction() == ToolbarAction.CAPTURE_PIC) && owner.playWindow != null && (PlayState.PLAYING == owner.playWindow.getState())) {
            owner.capture(true);
        }
    }

}
