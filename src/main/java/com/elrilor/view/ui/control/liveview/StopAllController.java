/*
 * Handles the STOP_ALL toolbar action on both toolbars and decides which callback to fire based on
 * whether the host is previewing. The callback must be set before the first click, because
 * onStopAllClicked calls it without a null check.
 */
package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.ui.component.Toolbar;

public class StopAllController {

   private LiveViewControls host;

   private StopAllCallback callback;

   private Toolbar toolbar;

   private Toolbar secondaryToolbar;

   public StopAllController(LiveViewControls host) {

      this.host = host;

      this.toolbar = host.getToolbar();
      this.secondaryToolbar = host.getLandscapeToolbar();

      this.bindToolbarListeners();
   }

   private void bindToolbarListeners() {

      StopAllItemListener actionListener = new StopAllItemListener(this);

      this.toolbar.addActionListener(actionListener);
      this.secondaryToolbar.addActionListener(actionListener);
   }

   public void setCallback(StopAllCallback callback) {

      this.callback = callback;
   }

   public void setHostEnabled(boolean enabled) {

      this.host.setSoundEnabled(enabled);
   }

   final void onStopAllClicked() {

      // When previewing, the click ends the action through onStopAllEnd; otherwise it calls
      // onStopAllStart.
      if (this.isHostActive()) {

         this.callback.onStopAllEnd();
      } else {

         this.callback.onStopAllStart();
      }
   }

   public boolean isHostActive() {

      return this.host.isPreviewing();
   }

}
