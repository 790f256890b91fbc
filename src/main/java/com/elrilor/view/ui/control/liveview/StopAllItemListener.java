/*
 * Routes toolbar clicks to the stop-all controller, acting only on the STOP_ALL action, with no
 * check on any play item.
 */
package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.ui.component.ActionButton;
import com.elrilor.view.ui.component.ActionListener;
import com.elrilor.view.ui.component.ToolbarAction;

class StopAllItemListener implements ActionListener {

   final StopAllController controller;

   StopAllItemListener(StopAllController host) {

      this.controller = host;
   }

   @Override
   public void onAction(ActionButton actionButton) {

      if (actionButton.getItemData().getAction() == ToolbarAction.STOP_ALL) {

         this.controller.onStopAllClicked();
      }
   }
}
