/*
 * Delayed check posted by setResumed that shows channel title info once the item is flagged paused
 * and has been idle for five seconds.
 */
package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.ui.control.helper.ControlUtils;

public class RecordStopCheck implements Runnable {

   final LivePlayItem playItem;

   public RecordStopCheck(LivePlayItem playItem) {

      this.playItem = playItem;
   }

   @Override
   public void run() {

      if (this.playItem.isPaused()) {

         // A newer touch makes this strictly under 5000 ms, so the check reposts itself on the
         // main handler rather than on the original handler.
         if (System.currentTimeMillis() - this.playItem.getLastActivityTime() < 5 * 1000) {
            // Last activity time difference is not 5 seconds,
            // reschedule it for later execution.
            CustomApplication.getInstance().getMainHandler().postDelayed(
                  new RecordStopCheck(this.playItem), 5 * 1000);
         } else {

            ControlUtils.showChannelTitleInfo(this.playItem, this.playItem.getChannelInfo(),
                  this.playItem.getPlayerEntity());

            this.playItem.setRetryScheduled(false);
         }
      } else {

         // The flag is cleared on both exits, which lets setPaused or setResumed post a new check
         // later.
         this.playItem.setRetryScheduled(false);
      }
   }
}
