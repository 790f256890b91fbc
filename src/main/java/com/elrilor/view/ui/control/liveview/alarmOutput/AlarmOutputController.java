/*
 * Drives the alarm-output toolbar button in the live view: it tracks which playing item may use
 * alarm outputs and opens AlarmOutputActivity for it. playingItem is set by onPlayingChanged, and
 * ToolbarItemListener refuses to open anything while it is null, so playback changes must be
 * reported there. One listener serves both the portrait and landscape toolbars, and both are kept
 * in the same enabled and selected state. alarmActive records that the panel was opened and is
 * cleared by closeAlarmOutput.
 */
package com.elrilor.view.ui.control.liveview.alarmOutput;

import android.app.Activity;
import android.content.Intent;

import com.elrilor.view.R;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.business.device.AlarmOutputManager;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.entity.ChannelBase;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.channel.ChannelDetail;
import com.elrilor.view.ui.component.Toolbar;
import com.elrilor.view.ui.component.ToolbarAction;
import com.elrilor.view.ui.control.helper.ControlUtils;
import com.elrilor.view.ui.control.liveview.LivePlayItem;
import com.elrilor.view.ui.control.liveview.LiveViewControls;
import com.elrilor.view.ui.control.liveview.PlayState;

public class AlarmOutputController {
    private LiveViewControls host;
    private Toolbar topToolbar;
    private Toolbar bottomToolbar;
    LivePlayItem playingItem;
    private boolean alarmActive;

    public AlarmOutputController(LiveViewControls host) {
        this.host = host;
        this.topToolbar = host.getToolbar();
        this.bottomToolbar = host.getLandscapeToolbar();

        this.registerToolbarListeners();
    }

    private void registerToolbarListeners() {
        ToolbarItemListener listener = new ToolbarItemListener(this);
        topToolbar.addActionListener(listener);
        bottomToolbar.addActionListener(listener);
    }

    /**
     * Expects playingItem to be non-null, as ToolbarItemListener checks; channels that are not
     * DeviceConfig are ignored without any message.
     */
    public void openAlarmOutput() {
        ChannelBase channelBase = playingItem.getChannelInfo();
        if (channelBase instanceof DeviceConfig) {
            DeviceConfig device = (DeviceConfig) channelBase;
            // When the manager refuses the device, the last error code from ErrorMessages is shown
            // in the player's title info instead.
            if (AlarmOutputManager.getInstance().canUseAlarmOutput(device)) {
                // A control port of zero or less shows a notice instead of the panel; request code
                // 777 identifies this launch when the fragment receives its result.
                if (device.getControlPort() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(host.getContext(), AlarmOutputActivity.class);
                    intent.putExtra("device_db_id", device.getId());
                    host.getFragment().startActivityForResult(intent, 777);

                    // The transition chosen here must match the one AlarmOutputActivity.finish
                    // plays for the same orientation.
                    if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
                        ((Activity) host.getContext()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } else {
                        ((Activity) host.getContext()).overridePendingTransition(R.anim.popup_show, R.anim.popup_dismiss);
                    }

                    // Both toolbars are marked selected right after launching, before the panel
                    // reports back.
                    topToolbar.setItemSelected(ToolbarAction.ALARM, true);
                    bottomToolbar.setItemSelected(ToolbarAction.ALARM, true);
                    this.setAlarmActive(true);
                } else {
                    ControlUtils.showInfoWithResource(this.playingItem,
                            playingItem.getChannelInfo().getTitle(),
                            playingItem.getPlayerEntity().getDescription(),
                            R.string.kZeroAlarmOutput,
                            true);
                }

                device.getSchedules();
            } else {
                // error
                ControlUtils.showTitleInfo(this.playingItem,
                        playingItem.getChannelInfo().getTitle(),
                        playingItem.getPlayerEntity().getDescription(),
                        ErrorMessages.getInstance().getErrorCode(),
                        true);
            }
        }
    }

    public void onPlayingChanged(LivePlayItem playItem) {
        // Cleared first so a stopped item or a ChannelDetail item is never left tracked. Example:
        // a playing ChannelDetail entity disables the button and leaves playingItem null; with
        // nothing playing the button is enabled, but presses are still ignored until a playable
        // item arrives.
        this.playingItem = null;
        if (playItem == null || playItem.getState() != PlayState.PLAYING) {
            topToolbar.setItemEnabled(ToolbarAction.ALARM, true);
            bottomToolbar.setItemEnabled(ToolbarAction.ALARM, true);
        } else {
            if (playItem.getPlayerEntity() instanceof ChannelDetail) {
                topToolbar.setItemEnabled(ToolbarAction.ALARM, false);
                bottomToolbar.setItemEnabled(ToolbarAction.ALARM, false);
            } else {
                topToolbar.setItemEnabled(ToolbarAction.ALARM, true);
                bottomToolbar.setItemEnabled(ToolbarAction.ALARM, true);
                this.playingItem = playItem;

            }
        }
    }

    public void setAlarmActive(boolean alarmActive) {
        this.alarmActive = alarmActive;
    }

    public void closeAlarmOutput() {
        topToolbar.setItemSelected(ToolbarAction.ALARM, false);
        bottomToolbar.setItemSelected(ToolbarAction.ALARM, false);
        this.setAlarmActive(false);
    }

    public boolean isAlarmActive() {
        return alarmActive;
    }
}
