/*
 * Click handler that passes its play item to the item callback's onItemStarted, whatever view was
 * clicked.
 */
package com.elrilor.view.ui.control.liveview;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

   final LivePlayItem playItem;

   RefreshClickListener(LivePlayItem playItem) {

      this.playItem = playItem;
   }

   @Override
   public void onClick(View v) {

      this.playItem.itemActions.onItemStarted(this.playItem);
   }
}
