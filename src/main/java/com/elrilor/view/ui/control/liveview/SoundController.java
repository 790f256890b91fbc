package com.elrilor.view.ui.control.liveview;

import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.business.voicetalk.VoiceTalkManager;
import com.elrilor.view.business.playback.surface.PlayerManager;
import com.elrilor.view.entity.channel.ChannelBase;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.ui.component.Toolbar;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.component.ToolbarAction;

public class SoundController {

   private LiveViewControls host;

   LivePlayItem playItem;

   private SoundCallback callback;

   private Toolbar soundToolbar;

   private Toolbar secondaryToolbar;

   public SoundController(LiveViewControls host) {

      this.host = host;

      this.soundToolbar = host.getToolbar();
      this.secondaryToolbar = host.getLandscapeToolbar();

      this.bindToolbarListeners();
   }

   private void applySoundState(boolean soundOn) {

      // Enable the sound button.
      this.soundToolbar.setItemEnabled(ToolbarAction.SOUND, true);

      this.soundToolbar.setItemSelected(ToolbarAction.SOUND, soundOn);

      // Enable the sound button.
      this.secondaryToolbar.setItemEnabled(ToolbarAction.SOUND, true);

      this.secondaryToolbar.setItemSelected(ToolbarAction.SOUND, soundOn);
   }

   private void bindToolbarListeners() {

      SoundItemListener actionListener = new SoundItemListener(this);

      this.soundToolbar.addActionListener(actionListener);
      this.secondaryToolbar.addActionListener(actionListener);
   }

   private boolean applySoundForItem(LivePlayItem playItem) {

      boolean soundApplied = true;

      // Check the channel playing state and group index.
      if (playItem.getState() == PlayState.PLAYING && playItem.getPlayerEntity().getGroupIndex() != 3
            && PlayerManager.getInstance().isLoading(playItem.getContainer().getSurfaceView())) {

         playItem.getPlayerEntity().setVisible(true);
      } else {

         playItem.getPlayerEntity().setVisible(false);
         soundApplied = false;
      }

      return soundApplied;
   }

   private void muteSound() {

      // Enable the sound button.
      this.soundToolbar.setItemEnabled(ToolbarAction.SOUND, true);

      this.soundToolbar.setItemSelected(ToolbarAction.SOUND, false);

      // Enable the sound button.
      this.secondaryToolbar.setItemEnabled(ToolbarAction.SOUND, true);

      this.secondaryToolbar.setItemSelected(ToolbarAction.SOUND, false);
   }

   private void hideSound() {

      // Disable the sound button.
      this.soundToolbar.setItemEnabled(ToolbarAction.SOUND, false);

      // Disable the sound button.
      this.secondaryToolbar.setItemEnabled(ToolbarAction.SOUND, false);
   }

   protected void toggleSound() {

      if (VoiceTalkManager.getInstance().isStarted()) {

         // There is voice talk. Close it first.
         ToastUtil.showToast(this.host.getContext(), R.string.kCloseVoiceTalkFirst,
               Toast.LENGTH_SHORT);
      } else {

         if (this.playItem.getPlayerEntity().isVisible()) {

            // Close the sound of current channel.
            if (callback.isPlayable(playItem)) {

               muteSound();
            }
         } else {

            // Open the sound of current channel.
            if (callback.startPlayback(playItem)) {

               applySoundState(applySoundForItem(playItem));
            }
         }
      }
   }

   public void setCallback(SoundCallback callback) {

      this.callback = callback;
   }

   public void setPlayItem(LivePlayItem playItem) {

      if (playItem != null) {

         this.playItem = playItem;

         if (this.playItem.getState() == PlayState.PLAYING) {

            ChannelBase channel = this.playItem.getPlayerEntity();

            if (channel != null) {

               if (channel instanceof LocalChannel && channel.getGroupIndex() == 3) {

                  callback.stopPlayback();
                  hideSound();
               } else {

                  // The selected window is playing.
                  // Check its sound state. If the sound has been enabled, then enable the sound toolbar.
                  if (this.playItem.getPlayerEntity().isVisible()) {

                     if (VoiceTalkManager.getInstance().isStarted()) {

                        // Voice talking is enabled. Please do not open the sound.
                        muteSound();
                     } else {

                        // No voice talking. Turn on the sound of current selected channel.
                        callback.startPlayback(this.playItem);

                        applySoundState(applySoundForItem(this.playItem));
                     }
                  } else {

                     callback.stopPlayback();
                     muteSound();
                  }
               }
            }
         } else {

            callback.stopPlayback();
            muteSound();
         }
      }
   }
}
