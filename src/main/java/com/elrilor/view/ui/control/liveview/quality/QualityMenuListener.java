/*
 * Relays toolbar clicks to QualityControl: only the QUALITY action toggles the panel, and only
 * while the control's current channel exists and is playing.
 */
package com.elrilor.view.ui.control.liveview.quality;

import com.elrilor.view.ui.component.ActionButton;
import com.elrilor.view.ui.component.ActionListener;
import com.elrilor.view.ui.component.ToolbarAction;
import com.elrilor.view.ui.control.liveview.PlayState;

class QualityMenuListener
        implements ActionListener {
    /**
     * Reads owner.currentChannel directly, relying on that field being package-visible.
     */
    final QualityControl owner;

    QualityMenuListener(QualityControl quality) {
        this.owner = quality;
    }

    @Override
    public void onAction(ActionButton actionButton) {
        if (actionButton.getItemData().getAction() == ToolbarAction.QUALITY) {
            if (owner.currentChannel != null && owner.currentChannel.getState() == PlayState.PLAYING)
                this.owner.toggleQuality();
        }
    }
}
