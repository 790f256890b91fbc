/*
 * Per-tile playback state for a live view container: the current channel, player entity, play
 * state, speed, buffer mode and selection. The constructor wires the container's window layout to
 * report selection changes to the action listener. setItemActions wires the refresh and
 * add-channel buttons to the item callback. setPaused and setResumed arm a delayed check,
 * RecordStartCheck or RecordStopCheck, that waits until five quiet seconds have passed since the
 * last touch. The retryScheduled flag is shared by both, so at most one such check is pending per
 * item.
 */
package com.elrilor.view.ui.control.liveview;

import android.os.Handler;

import com.elrilor.view.entity.channel.ChannelBase;
import com.elrilor.view.ui.component.ExpandListener;
import com.elrilor.view.ui.component.PlayItemContainer;

import java.util.Calendar;

public class LivePlayItem {

   private final Calendar calendar = Calendar.getInstance();

   private com.elrilor.view.entity.ChannelBase channelInfo;

   private ChannelBase playerEntity;

   /**
    * Read and written only through the synchronized accessors, so the state can be set and read
    * from different threads.
    */
   private PlayState state = PlayState.IDLE;

   private PlaySpeed speed = PlaySpeed.ONE;

   private PlayBufferMode bufferMode = PlayBufferMode.CLEAR;

   private boolean selected = false;

   private int index = -1;

   private boolean paused = false;

   private long lastActivityTime = 0;

   /**
    * Set when a delayed check is posted and cleared by that check when it finishes, which blocks a
    * second post meanwhile.
    */
   private boolean retryScheduled = false;

   private boolean visible = true;

   private boolean fullscreen = false;

   private PlayItemContainer container;

   PlayItemActionListener listener;

   LiveViewItemCallback itemActions;

   private ExpandListener selectListener;


   public LivePlayItem(PlayItemContainer container) {

      this.container = container;
      // The listener keeps a reference to this item and reads its listener field at each event, so
      // setListener may be called after construction.
      this.selectListener = new PlayItemSelectListener(this);

      this.container.getWindowLayout().setOnViewSelectedListener(this.selectListener);
   }

   public PlayItemContainer getContainer() {

      return this.container;
   }

   public void setPlayerEntity(ChannelBase playerEntity) {

      this.playerEntity = playerEntity;
   }

   public void setChannelInfo(com.elrilor.view.entity.ChannelBase channelInfo) {

      this.channelInfo = channelInfo;
   }

   public void setItemActions(LiveViewItemCallback itemActions) {

      // A null argument is ignored, leaving any earlier callback and the button listeners as they
      // were; each non-null call installs new click listeners.
      if (itemActions != null) {

         this.itemActions = itemActions;

         this.getContainer().getRefreshImageView().setOnClickListener(new RefreshClickListener(this));
         this.getContainer().getAddChannelImageView().setOnClickListener(new AddChannelClickListener(this));
      }
   }

   public void setListener(PlayItemActionListener listener) {

      this.listener = listener;
   }

   public void setBufferMode(PlayBufferMode bufferMode) {

      this.bufferMode = bufferMode;
   }

   public void setSpeed(PlaySpeed speed) {

      this.speed = speed;
   }

   public void setSelected(boolean selected) {

      this.selected = selected;
   }

   public synchronized void setState(PlayState state) {

      this.state = state;
   }

   public synchronized PlayState getState() {

      return this.state;
   }

   public void setPaused(boolean paused) {

      this.paused = paused;
      if (this.paused) {
         // Touching here also pushes back an already pending check, because the check compares
         // against the latest activity time.
         this.touch();

         if (!this.isRetryScheduled()) {

            // Check again in 5 seconds.
            this.setRetryScheduled(true);
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new RecordStartCheck(this), 5 * 1000);
         }
      }
   }

   public void setResumed(boolean paused) {

      this.paused = paused;
      if (this.paused) {

         this.touch();

         // If a start check is still pending, this call only refreshes the activity time and no
         // stop check is posted.
         if (!this.isRetryScheduled()) {

            // Check again in 5 seconds.
            this.setRetryScheduled(true);
            new Handler().postDelayed(new RecordStopCheck(this), 5 * 1000);
         }
      }
   }


   public boolean isSelected() {

      return this.selected;
   }

   public com.elrilor.view.entity.ChannelBase getChannelInfo() {
      return this.channelInfo;
   }

   public void setRetryScheduled(boolean scheduled) {

      this.retryScheduled = scheduled;
   }


   public ChannelBase getPlayerEntity() {
      return this.playerEntity;
   }

   public boolean isPaused() {

      return this.paused;
   }


   public void touch() {

      // Wall-clock milliseconds, compared against System.currentTimeMillis() by the delayed
      // checks.
      this.lastActivityTime = System.currentTimeMillis();
   }

   public long getLastActivityTime() {

      return this.lastActivityTime;
   }


   public boolean isRetryScheduled() {

      return this.retryScheduled;
   }


   public PlaySpeed getSpeed() {

      return this.speed;
   }

   public PlayBufferMode getBufferMode() {

      return this.bufferMode;
   }
}
