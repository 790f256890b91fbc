/*
 * Routes toolbar clicks to the sound controller, acting only on the SOUND action.
 */
package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.ui.component.ActionButton;
import com.elrilor.view.ui.component.ActionListener;
import com.elrilor.view.ui.component.ToolbarAction;

class SoundItemListener implements ActionListener {

   final SoundController controller;

   SoundItemListener(SoundController host) {

      this.controller = host;
   }

   @Override
   public void onAction(ActionButton actionButton) {

      if (actionButton.getItemData().getAction() == ToolbarAction.SOUND) {

         // toggleSound is called only when the controller has a non-null item in PLAYING state;
         // every other click is ignored.
         if (this.controller.playItem != null && this.controller.playItem.getState() == PlayState.PLAYING) {

            this.controller.toggleSound();
         }
      }
   }
}
