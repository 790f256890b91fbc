/*
 * Opens the custom quality screen for the selected local channel when QUALITY is pressed on the
 * toolbar, and tracks that the screen is open. onAction loads the channel's quality abilities,
 * then sets waiting and keepPlaying, selects the toolbar item, puts the fragment in quality mode
 * and starts the activity with request code 999. setWaiting(false) later undoes the toolbar and
 * mode changes. updateQuality follows window selection and enables QUALITY only for local channels
 * or empty windows.
 */
package com.elrilor.view.ui.control.playback.quality;

import android.content.Intent;

import com.elrilor.view.business.quality.ability.RecordAbilityProvider;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.ui.component.ActionButton;
import com.elrilor.view.ui.component.ActionListener;
import com.elrilor.view.ui.component.Toolbar;
import com.elrilor.view.ui.component.ToolbarAction;
import com.elrilor.view.ui.control.helper.ControlUtils;
import com.elrilor.view.ui.control.liveview.LivePlayItem;
import com.elrilor.view.ui.control.liveview.PlayState;
import com.elrilor.view.ui.control.playback.PlaybackFragment;

/**
 * 回放画质（转码回放）：工具栏 QUALITY 为当前本地通道打开自定义画质窗口（请求码 999）
 */
public class QualityControl implements ActionListener {
    private PlaybackFragment fragment;
    private Toolbar toolbar;
    private LivePlayItem playItem;
    /**
     * True from launch until setWaiting(false); while true, further QUALITY presses are ignored.
     */
    private boolean waiting = false;
    /**
     * Set on launch and cleared by updateQuality and setWaiting(false); other code reads it
     * through isKeepPlaying.
     */
    private boolean keepPlaying = false;

    public QualityControl(PlaybackFragment fragment, Toolbar toolbar) {
        this.fragment = fragment;
        this.toolbar = toolbar;
        toolbar.addActionListener(this);
    }

    @Override
    public void onAction(ActionButton button) {
        if (button.getItemData().getAction() != ToolbarAction.QUALITY || waiting) {
            return;
        }
        playItem = fragment.getPlayer();
        // Proceeds only for a local channel that is playing or paused; && binds tighter than ||,
        // so the two state tests form one clause.
        if (playItem == null || !(playItem.getPlayerEntity() instanceof LocalChannel)
                || playItem.getState() != PlayState.PLAYING && playItem.getState() != PlayState.PAUSE) {
            return;
        }
        DeviceConfig device = (DeviceConfig) playItem.getChannelInfo();
        LocalChannel channel = (LocalChannel) playItem.getPlayerEntity();
        // If abilities cannot be loaded, the last error code is shown in the window title and none
        // of the fields or toolbar state change.
        if (!RecordAbilityProvider.getInstance().loadQualities(device, channel)) {
            ControlUtils.showTitleInfo(playItem, device.getTitle(), channel.getDescription(),
                    ErrorMessages.getInstance().getErrorCode(), true);
            return;
        }

        Intent intent = new Intent(fragment.getActivity(), PlaybackCustomQualityActivity.class);
        intent.putExtra("convert_device_db_id", device.getId());
        intent.putExtra("convert_channel_id", channel.getChannelNo());
        intent.putExtra("convert_channel_type", channel.getGroupIndex());
        waiting = true;
        keepPlaying = true;
        toolbar.setItemSelected(ToolbarAction.QUALITY, true);
        fragment.setQualityMode(true);
        fragment.startActivityForResult(intent, 999);
    }

    // 选中窗口变化：云设备通道不支持转码回放
    public void updateQuality(LivePlayItem item) {
        playItem = item;
        keepPlaying = false;
        // Windows with no item or no entity keep the button enabled; only a non-local entity
        // disables it.
        toolbar.setItemEnabled(ToolbarAction.QUALITY,
                item == null || item.getPlayerEntity() == null || item.getPlayerEntity() instanceof LocalChannel);
    }

    public void setPlayItem(LivePlayItem item) {
        playItem = item;
    }

    // 画质窗口关闭后退出画质模式
    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
        if (!waiting) {
            keepPlaying = false;
            toolbar.setItemSelected(ToolbarAction.QUALITY, false);
            fragment.setQualityMode(false);
        }
    }

    public boolean isKeepPlaying() {
        return keepPlaying;
    }

    public void setKeepPlaying(boolean keepPlaying) {
        this.keepPlaying = keepPlaying;
    }
}
