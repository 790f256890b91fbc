/*
 * Drives the record action for the selected live play item. Clicks on the RECORD button of either
 * toolbar reach toggleRecord through RecordItemListener. Whenever the recording flag changes, or a
 * new item is set, the flag is mirrored on both toolbars so that they agree.
 */
package com.elrilor.view.ui.control.liveview;

import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.business.playback.surface.PlayerManager;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.ui.component.Toolbar;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.component.ToolbarAction;
import com.elrilor.view.ui.control.helper.ControlUtils;

public class RecordController {

   private LiveViewControls host;

   LivePlayItem playItem;

   private RecordStateListener listener;

   private Toolbar recordToolbar;

   private Toolbar secondaryToolbar;

   public RecordController(LiveViewControls host) {
      this.host = host;
      this.recordToolbar = host.getToolbar();
      this.secondaryToolbar = host.getLandscapeToolbar();

      this.bindToolbarListeners();
   }

   private void applyRecordState(boolean recording) {

      // The listener is called without a null check, so setListener must be called before any
      // recording change.
      this.playItem.getPlayerEntity().setRecording(recording);

      this.recordToolbar.setItemSelected(ToolbarAction.RECORD, recording);
      this.secondaryToolbar.setItemSelected(ToolbarAction.RECORD, recording);

      listener.onPlayItemChanged(playItem);
   }

   private void bindToolbarListeners() {

      // One listener instance is shared by both toolbars, so each click on either of them goes
      // through the same checks.
      RecordItemListener actionListener = new RecordItemListener(this);

      this.recordToolbar.addActionListener(actionListener);
      this.secondaryToolbar.addActionListener(actionListener);
   }

   public void toggleRecord() {

      if (!ControlUtils.isExternalStorageMounted()) {

         ToastUtil.showToast(this.host.getContext(), R.string.kExternalStoragyDisable, Toast.LENGTH_SHORT);

      } else if (this.playItem.getPlayerEntity().isRecording()) {

         // Recording stops only when isLive reports true for the surface; otherwise the click does
         // nothing and the flag stays set.
         if (PlayerManager.getInstance().isLive(this.playItem.getContainer().getSurfaceView())) {

            applyRecordState(false);
         }
      } else {

         // Recording starts only when isMuted reports true; otherwise the current error code's
         // message is shown and nothing changes.
         if (PlayerManager.getInstance().isMuted(this.playItem.getContainer().getSurfaceView())) {

            applyRecordState(true);
         } else {

            ToastUtil.makeToast(this.host.getContext(),
                  ErrorMessages.getInstance().getErrorMessage(ErrorMessages.getInstance().getErrorCode()), Toast.LENGTH_SHORT).show();
         }
      }
   }

   public void setListener(RecordStateListener listener) {

      this.listener = listener;
   }

   public void setPlayItem(LivePlayItem playItem) {

      this.playItem = playItem;

      // A null item or any state other than PLAYING clears the highlight on both toolbars.
      if (this.playItem != null && this.playItem.getState() == PlayState.PLAYING) {

         this.recordToolbar.setItemSelected(ToolbarAction.RECORD, this.playItem.getPlayerEntity().isRecording());
         this.secondaryToolbar.setItemSelected(ToolbarAction.RECORD, this.playItem.getPlayerEntity().isRecording());
      } else {

         this.recordToolbar.setItemSelected(ToolbarAction.RECORD, false);
         this.secondaryToolbar.setItemSelected(ToolbarAction.RECORD, false);
      }
   }

}
