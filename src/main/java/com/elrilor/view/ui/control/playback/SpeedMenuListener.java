/*
 * Toggles speed mode from the toolbar's PLAY_SPEED action, and only for a non-null PLAYING player
 * whose entity is not a ChannelDetail. Every other action, and every other player state, is
 * ignored.
 */
package com.elrilor.view.ui.control.playback;

import com.elrilor.view.entity.channel.ChannelDetail;
import com.elrilor.view.ui.component.ActionButton;
import com.elrilor.view.ui.component.ActionListener;
import com.elrilor.view.ui.component.ToolbarAction;
import com.elrilor.view.ui.control.liveview.PlayState;

class SpeedMenuListener implements ActionListener {
    final PlaybackSpeedControl owner;

    SpeedMenuListener(PlaybackSpeedControl c) {
        owner = c;
    }

    @Override
    public void onAction(ActionButton button) {
        if (button.getItemData().getAction() == ToolbarAction.PLAY_SPEED)
        {
            // Refreshed here because setSpeedMode and the enlarge exit below read owner.player.
            owner.player = owner.fragment.getPlayer();
            if (owner.player != null
                    && owner.player.getState() == PlayState.PLAYING
                    && !(owner.player.getPlayerEntity() instanceof ChannelDetail))
            {
                // A selected speed item means the mode is on, so this press turns it off.
                if (owner.toolbar.isItemSelected(ToolbarAction.PLAY_SPEED)) {
                    owner.setSpeedMode(false);
                } else {
                    // Enlarge mode is exited on the current item's surface before speed mode is
                    // turned on.
                    if(owner.toolbar.isItemSelected(ToolbarAction.ENLARGE)){
                        owner.fragment.getToolbarController().getStopControl().exitEnlarge(owner.player.getContainer().getSurfaceView());
                    }
                    
                    owner.setSpeedMode(true);
                }
            }
        }
        
    }


}
