/*
 * Turns recording of the playback screen's current channel on and off from the toolbar record
 * button, and keeps the toolbar item and the window's record frame in step. RecordItemListener
 * sets the shared channel field and calls toggleRecord. RecordStateListener, set as the player
 * manager's callback, turns recording off when a source changes.
 */
package com.elrilor.view.ui.control.playback;

import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.business.playback.surface.PlayerManager;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.component.Toolbar;
import com.elrilor.view.ui.component.ToolbarAction;
import com.elrilor.view.ui.control.helper.ControlUtils;
import com.elrilor.view.ui.control.liveview.LivePlayItem;

public class RecordController {
    /**
     * Set by RecordItemListener right before toggleRecord; it is null until the first record
     * click.
     */
    LivePlayItem channel;

    PlaybackFragment playbackFragment;

    Toolbar toolbar;

    public RecordController(PlaybackFragment playbackFragment, Toolbar toolbar) {
        this.playbackFragment = playbackFragment;
        this.toolbar = toolbar;
        registerListeners();
    }

    private void registerListeners() {
        RecordItemListener listener = new RecordItemListener(this);
        toolbar.addActionListener(listener);
        RecordStateListener sourceListener = new RecordStateListener(this);
        PlayerManager.getSharedInstance().setCallback(sourceListener);
    }

    final void toggleRecord() {
        // When external storage is not mounted, only a toast is shown and the recording state is
        // left untouched.
        if (!ControlUtils.isExternalStorageMounted()) {
            ToastUtil.showToast(playbackFragment.getActivity(),
                    R.string.kExternalStoragyDisable, Toast.LENGTH_SHORT);
        } else {
            // While recording, stopping needs isLive on the surface, otherwise the click does
            // nothing. When not recording, starting needs isMuted; otherwise the message for the
            // current error code is shown as a toast.
            if (channel.getPlayerEntity().isRecording()) {// Recording
                if (PlayerManager.getSharedInstance().isLive(channel.getContainer().getSurfaceView())) {
                    setRecordState(channel, false);
                }
            } else {
                if (PlayerManager.getSharedInstance().isMuted(channel.getContainer().getSurfaceView())) {
                    setRecordState(channel, true);
                } else {
                    ToastUtil.makeToast(playbackFragment.getActivity(), ErrorMessages
                                    .getInstance().getErrorMessage(
                                            ErrorMessages.getInstance()
                                                    .getErrorCode()),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The entity's flag is written only when an entity exists, but the toolbar item and the
     * window's record frame are updated in either case, so both follow isRecord.
     */
    public void setRecordState(LivePlayItem channel, boolean isRecord) {
        if (channel.getPlayerEntity() != null) {
            channel.getPlayerEntity().setRecording(isRecord);
        }
        toolbar.setItemSelected(ToolbarAction.RECORD, isRecord);
        channel.getContainer().setRecordFrameVisible(isRecord);
    }
}
