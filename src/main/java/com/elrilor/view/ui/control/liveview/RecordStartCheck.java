/*
 * Delayed check posted by setPaused that shows channel info once the item has been paused and
 * untouched for five seconds.
 */
package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.ui.control.helper.ControlUtils;

public class RecordStartCheck implements Runnable {

   final LivePlayItem playItem;

   public RecordStartCheck(LivePlayItem playItem) {

      this.playItem = playItem;
   }

   @Override
   public void run() {

      if (this.playItem.isPaused()) {

         // With a touch at 1000 ms and this run at 6000, the gap is 5000, so the info is shown;
         // with a touch at 3000 the gap is 3000, so it runs again at 11000.
         if (System.currentTimeMillis() - playItem.getLastActivityTime() < 5 * 1000) {
            // Last activity time difference is not 5 seconds,
            // reschedule it for later execution.
            CustomApplication.getInstance().getMainHandler().postDelayed(
                  new RecordStartCheck(this.playItem), 5 * 1000);
         } else {

            ControlUtils.showChannelInfo(playItem, playItem.getChannelInfo(),
                  playItem.getPlayerEntity());

            this.playItem.setRetryScheduled(false);
         }
      } else {

         // Clearing the flag when the item is no longer paused lets the next pause post a new
         // check.
         this.playItem.setRetryScheduled(false);
      }
   }
}
