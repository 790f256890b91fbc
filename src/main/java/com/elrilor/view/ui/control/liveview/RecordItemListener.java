/*
 * Routes toolbar clicks to the record controller, acting only on the RECORD action.
 */
package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.ui.component.ActionButton;
import com.elrilor.view.ui.component.ActionListener;
import com.elrilor.view.ui.component.ToolbarAction;

class RecordItemListener implements ActionListener {

   final RecordController controller;

   RecordItemListener(RecordController host) {

      this.controller = host;
   }

   @Override
   public void onAction(ActionButton actionButton) {

      if (actionButton.getItemData().getAction() == ToolbarAction.RECORD) {

         // toggleRecord dereferences playItem without a check, so it is reached only for a
         // non-null item in PLAYING state.
         if (this.controller.playItem != null && this.controller.playItem.getState() == PlayState.PLAYING) {

            this.controller.toggleRecord();
         }
      }
   }
}
