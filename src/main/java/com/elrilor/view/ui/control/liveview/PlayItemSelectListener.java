/*
 * Forwards expand events from the window layout to the play item's action listener as selection
 * changes.
 */
package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.ui.component.ExpandListener;

class PlayItemSelectListener implements ExpandListener {

   final LivePlayItem playItem;

   PlayItemSelectListener(LivePlayItem playItem) {

      this.playItem = playItem;
   }

   @Override
   public void onExpanded(boolean expanded) {

      // Events are dropped while no listener is set.
      if (this.playItem.listener != null) {

         this.playItem.listener.onSelectionChanged(this.playItem, expanded);
      }
   }

}
