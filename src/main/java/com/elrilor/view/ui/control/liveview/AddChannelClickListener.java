/*
 * Click handler that passes its play item to the item callback's onItemStopped, whatever view was
 * clicked.
 */
package com.elrilor.view.ui.control.liveview;

import android.view.View;

class AddChannelClickListener implements View.OnClickListener {

   final LivePlayItem playItem;

   AddChannelClickListener(LivePlayItem playItem) {

      this.playItem = playItem;
   }

   @Override
   public void onClick(View v) {

      this.playItem.itemActions.onItemStopped(this.playItem);
   }
}
