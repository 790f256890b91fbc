/*
 * Forwards player state changes to PlayerManager.applyRegion, using the owning controller's
 * zoomToggle as the target.
 */
package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.business.playback3.StateItem;
import com.elrilor.view.business.playback.surface.PlayerManager;
import com.elrilor.view.ui.component.StateChangeListener;

class PlayerEventListener implements StateChangeListener {

   final EnlargeController owner;

   PlayerEventListener(EnlargeController host) {

      this.owner = host;
   }

   @Override
   public void onStateChanged(StateItem oldState, StateItem newState) {

      // The field is read at each event, so changes only reach applyRegion while the owner has a
      // non-null zoomToggle.
      if (this.owner.zoomToggle != null) {

         PlayerManager.getInstance().applyRegion(this.owner.zoomToggle, true, oldState, newState);
      }
   }
}
