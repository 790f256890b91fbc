/*
 * Drives the live-view quality panel. It mirrors the current channel's stream type into paired
 * portrait and landscape buttons, and switches streams through CompressConfigManager. The toolbar
 * QUALITY action reaches toggleQuality through QualityMenuListener, which opens or closes the
 * panel via enable or disable. onChannelChanged captures currentChannel, currentStream and
 * currentDevice, and button clicks act on those fields. autoSwitchStream restores a saved stream
 * in single-screen mode and forces auto-select main-stream local channels to the getStreamType
 * value in multi-screen mode, keeping the previous type in the channel's alpha. setHost must be
 * called before enable, disable or any click that reaches the host.
 */
package com.elrilor.view.ui.control.liveview.quality;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.elrilor.view.R;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.business.compress.CompressConfigManager;
import com.elrilor.view.entity.CameraInfo;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.channel.ChannelBase;
import com.elrilor.view.entity.channel.ChannelDetail;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.ui.component.AlwaysMarqueeTextView;
import com.elrilor.view.ui.component.Toolbar;
import com.elrilor.view.ui.component.ToolbarAction;
import com.elrilor.view.ui.control.helper.ControlUtils;
import com.elrilor.view.ui.control.liveview.LivePlayItem;
import com.elrilor.view.ui.control.liveview.LiveViewControls;
import com.elrilor.view.ui.control.liveview.PlayState;
import com.elrilor.view.util.Logger;

import java.util.ArrayList;

/**
 * Coordinates quality MenuItem behavior between the host view and associated views
 *
 */
public class QualityControl
        implements View.OnClickListener {

    /**
     * Package-private so QualityMenuListener can read it. onChannelChanged nulls it first and sets
     * it again only when it accepts a playing local or detail channel.
     */
    LivePlayItem currentChannel;
    private LiveViewControls liveView;
    private QualityHost host;

    private Toolbar portraitToolbar;
    private Toolbar landscapeToolbar;

    private LinearLayout portraitControls;
    private LinearLayout landscapeControls;
    private AlwaysMarqueeTextView portraitClearView;
    private AlwaysMarqueeTextView portraitFluentView;
    private AlwaysMarqueeTextView portraitCustomView;

    private AlwaysMarqueeTextView landscapeClearView;
    private AlwaysMarqueeTextView landscapeFluentView;
    private AlwaysMarqueeTextView landscapeCustomView;

    /**
     * Source type last read from currentStream by updateStreamState, compared against
     * getDeviceKind and getStreamType to choose which button is selected.
     */
    private int currentQuality;

    /**
     * Stream of the last accepted channel; updateStreamState and the click handlers dereference
     * it, so they need onChannelChanged to have set it first.
     */
    private ChannelBase currentStream;
    /**
     * Set only on the local-channel path of onChannelChanged; the custom button passes it to
     * loadVideoAbility.
     */
    private DeviceConfig currentDevice;


    /**
     * True while the panel is open: enable sets it, disable clears it, and toggleQuality reads it
     * to choose between them.
     */
    private boolean autoSwitching = false;
    /**
     * Written by updateStreamState: for a LocalChannel it is whether resolutions are
     * auto-selected, and for any other stream it is true. It decides whether the fluent button may
     * be enabled.
     */
    private boolean mainStreamActive = false;
    /**
     * Raised just before the custom-quality screen is launched, and read back through
     * isPendingSwitch.
     */
    private boolean pendingSwitch;

    public QualityControl(LiveViewControls liveView) {
        this.liveView = liveView;

        initViews();
        bindListeners();
    }

    /**
     * Only the frame for the current orientation changes, so the other orientation's frame keeps
     * whatever visibility it already had.
     */
    private void setControlsVisible(boolean visible) {
        boolean landscape = CustomApplication.getInstance().getStatusHelper().isLandscape();

        if (visible) {
            if (landscape) {
                landscapeControls.setVisibility(View.VISIBLE);
            } else {
                portraitControls.setVisibility(View.VISIBLE);
            }
        } else {
            if (landscape) {
                landscapeControls.setVisibility(View.GONE);
            } else {
                portraitControls.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Like the other selected and enabled helpers here, this touches only the button of the
     * current orientation, leaving its twin as it was.
     */
    private void setClearSelected(boolean flag) {
        if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
            landscapeClearView.setSelected(flag);
        } else {
            portraitClearView.setSelected(flag);
        }
    }

    private void setFluentSelected(boolean flag) {
        if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
            landscapeFluentView.setSelected(flag);
        } else {
            portraitFluentView.setSelected(flag);
        }
    }

    private void setClearEnabled(boolean flag) {
        if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
            landscapeClearView.setEnabled(flag);
        } else {
            portraitClearView.setEnabled(flag);
        }
    }

    /**
     * Must run before bindListeners, which registers listeners on the buttons looked up here from
     * the frames the live view supplies.
     */
    private void initViews() {
        portraitToolbar = liveView.getToolbar();
        landscapeToolbar = liveView.getLandscapeToolbar();
        portraitControls = liveView.getQualityFrame();
        landscapeControls = liveView.getLandscapeQualityFrame();

        portraitClearView = (AlwaysMarqueeTextView) portraitControls.findViewById(R.id.quality_clear);
        portraitFluentView = (AlwaysMarqueeTextView) portraitControls.findViewById(R.id.quality_fluent);
        portraitCustomView = (AlwaysMarqueeTextView) portraitControls.findViewById(R.id.quality_custom);

        landscapeControls = liveView.getLandscapeQualityFrame();
        landscapeClearView = (AlwaysMarqueeTextView) landscapeControls.findViewById(R.id.landscape_quality_clear_tv);
        landscapeFluentView = (AlwaysMarqueeTextView) landscapeControls.findViewById(R.id.landscape_quality_fluent_tv);
        landscapeCustomView = (AlwaysMarqueeTextView) landscapeControls.findViewById(R.id.landscape_quality_custom_tv);
    }

    private void setFluentEnabled(boolean flag) {
        if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
            landscapeFluentView.setEnabled(flag);
        } else {
            portraitFluentView.setEnabled(flag);
        }
    }

    /**
     * One listener serves all six buttons, so onClick tells them apart by view id. A single
     * QualityMenuListener is shared by both toolbars.
     */
    private void bindListeners() {
        portraitClearView.setOnClickListener(this);
        portraitFluentView.setOnClickListener(this);
        portraitCustomView.setOnClickListener(this);
        landscapeClearView.setOnClickListener(this);
        landscapeFluentView.setOnClickListener(this);
        landscapeCustomView.setOnClickListener(this);

        QualityMenuListener menuListener = new QualityMenuListener(this);
        portraitToolbar.addActionListener(menuListener);
        landscapeToolbar.addActionListener(menuListener);
    }

    /**
     * First refreshes selection through updateStreamState, then sets enablement. With pause true
     * (callers pass single-screen) the stream is locked, clear is enabled, and fluent follows
     * mainStreamActive. With pause false the stream is unlocked and exactly one button is enabled:
     * clear when mainStreamActive is false, fluent otherwise. Nothing happens while currentStream
     * is null. It shares its lock with autoSwitchStream, which calls it while already holding that
     * lock.
     */
    private synchronized void applyQualityState(boolean pause) {
        if (currentStream != null) {
            updateStreamState();
            if (pause) {
                currentStream.setLocked(true);
                setClearEnabled(true);
                if (mainStreamActive) {
                    setFluentEnabled(true);
                } else {
                    setFluentEnabled(false);
                }
            } else {
                currentStream.setLocked(false);
                if (mainStreamActive) {
                    setClearEnabled(false);
                    setFluentEnabled(true);
                } else {
                    setClearEnabled(true);
                    setFluentEnabled(false);
                }
            }
        }
    }

    final void toggleQuality() {
        if (isAutoSwitching()) {
            disable();
        } else {
            enable();
        }
    }

    /**
     * Registers currentChannel with the host as active before showing the panel. It then marks
     * QUALITY selected on both toolbars and applies single-screen or multi-screen state.
     */
    public void enable() {
        host.setActiveChannel(currentChannel);
        this.setAutoSwitching(true);

        this.setControlsVisible(true);

        portraitToolbar.setItemSelected(ToolbarAction.QUALITY, true);
        landscapeToolbar.setItemSelected(ToolbarAction.QUALITY, true);

        applyQualityState(liveView.getPageMode() == 1);
    }

    /**
     * Only currentChannel is reset here; currentStream and currentDevice keep the values from the
     * last accepted item.
     */
    public void onChannelChanged(LivePlayItem item) {
        currentChannel = null;

        // A null or non-playing item leaves the QUALITY item enabled but closes the panel if it is
        // open.
        if (item == null || item.getState() != PlayState.PLAYING) {
            portraitToolbar.setItemEnabled(ToolbarAction.QUALITY, true);
            landscapeToolbar.setItemEnabled(ToolbarAction.QUALITY, true);

            if (isAutoSwitching()) {
                disable();
            }
            return;
        }

        ChannelBase entity = item.getPlayerEntity();

        // quality switching is disabled for local channels of group type 3
        if (entity instanceof LocalChannel && entity.getGroupIndex() == 3) {
            portraitToolbar.setItemEnabled(ToolbarAction.QUALITY, false);
            landscapeToolbar.setItemEnabled(ToolbarAction.QUALITY, false);

            if (isAutoSwitching()) {
                disable();
            }
            return;
        } else {
            portraitToolbar.setItemEnabled(ToolbarAction.QUALITY, true);
            landscapeToolbar.setItemEnabled(ToolbarAction.QUALITY, true);
        }

        // A local channel is accepted only with DeviceConfig info, which the custom button later
        // needs for loadVideoAbility.
        if (item.getPlayerEntity() instanceof LocalChannel) {
            if (item.getChannelInfo() instanceof DeviceConfig) {
                this.currentChannel = item;
                this.currentDevice = (DeviceConfig) item.getChannelInfo();
                this.currentStream = item.getPlayerEntity();
                if (isAutoSwitching()) {
                    updateStreamState();
                }
            }
        }

        // A detail channel needs CameraInfo and leaves currentDevice untouched; updateStreamState
        // then disables both custom buttons for it.
        if (item.getPlayerEntity() instanceof ChannelDetail) {
            if (item.getChannelInfo() instanceof CameraInfo) {
                this.currentChannel = item;
                this.currentStream = (ChannelDetail) item.getPlayerEntity();
                if (isAutoSwitching()) {
                    updateStreamState();
                }
            }
        }

        applyQualityState(liveView.getPageMode() == 1);
    }

    public void setHost(QualityHost host) {
        this.host = host;
    }

    public void setAutoSwitching(boolean autoSwitching) {
        this.autoSwitching = autoSwitching;
    }

    /**
     * host.resetChannel may receive null here, because onChannelChanged clears currentChannel
     * before it calls disable.
     */
    public void disable() {
        this.setAutoSwitching(false);
        setControlsVisible(false);

        host.resetChannel(currentChannel);

        portraitToolbar.setItemSelected(ToolbarAction.QUALITY, false);
        landscapeToolbar.setItemSelected(ToolbarAction.QUALITY, false);
    }

    public void setPendingSwitch(boolean pendingSwitch) {
        this.pendingSwitch = pendingSwitch;
    }

    public boolean isAutoSwitching() {
        return autoSwitching;
    }

    /**
     * Requires currentStream to be set. The custom buttons on both orientations are enabled only
     * when the stream is a LocalChannel.
     */
    public void updateStreamState() {
        currentQuality = currentStream.getSourceType();

        if (currentStream instanceof LocalChannel) {
            LocalChannel channel = (LocalChannel) currentStream;
            mainStreamActive = channel.getResolutions().isAutoSelect();

            portraitCustomView.setEnabled(true);
            landscapeCustomView.setEnabled(true);
        } else {
            mainStreamActive = true;

            portraitCustomView.setEnabled(false);
            landscapeCustomView.setEnabled(false);
        }

        // If the source type equals getDeviceKind, clear is selected, and fluent is enabled and
        // deselected only when mainStreamActive is true. If it equals getStreamType, fluent is
        // enabled and selected and clear is deselected. A value matching neither leaves the
        // selection untouched; if both match, the first branch wins.
        if (currentQuality == CompressConfigManager.getInstance().getDeviceKind(currentStream)) {
            setClearSelected(true);
            if (mainStreamActive) {
                setFluentEnabled(true);
                setFluentSelected(false);
            } else {
                setFluentEnabled(false);
            }
        } else if (currentQuality == CompressConfigManager.getInstance().getStreamType(currentStream)) {
            setClearSelected(false);
            setFluentEnabled(true);
            setFluentSelected(true);
        }
    }

    public boolean isPendingSwitch() {
        return pendingSwitch;
    }

    /**
     * Switches the playing channels' streams depending on single or multi-screen layout
     */
    public synchronized void autoSwitchStream() {
        // Without a host there is no active channel or channel list to act on.
        if (host == null) {
            return;
        }

        Logger.info("QualityControl", "自动切换子码流");

        if (liveView.getPageMode() == 1) {
            // 单画面

            applyQualityState(true);

            Logger.info("QualityControl", "单画面不进行自动转换子码流，切换回原码流");

            // Alpha holds the saved source type, and 255 means nothing is saved. A saved value
            // equal to the current type needs no switch, and a saved 1 is skipped unless
            // resolutions are auto-selected. Example: multi-screen saved alpha 0 before forcing
            // getStreamType. If the current type now differs from 0,
            // setChannelNoUnchecked(channel, 0) restores it and alpha goes back to 255.
            LivePlayItem playItem = this.host.getActiveChannel();
            if (playItem != null && playItem.getPlayerEntity() != null) {
                // Only local channels are restored. Group 3 and recording channels are skipped
                // here, as in the multi-screen loop.
                if (!(playItem.getPlayerEntity() instanceof ChannelDetail)) {
                    LocalChannel channel = (LocalChannel) playItem.getPlayerEntity();
                    if (channel.getGroupIndex() == 3) {
                        return;
                    }
                    if (channel.isRecording()) {
                        return;
                    }
                    // 通过alpha值记录当时的码流，用于切换
                    if (channel.getAlpha() == 255) return;

                    if (channel.getSourceType() == channel.getAlpha()) return;

                    if (channel.getAlpha() == 1 && !channel.getResolutions().isAutoSelect())
                        return;

                    // If the switch fails, alpha keeps its saved value, so a later call can retry
                    // the restore.
                    if (playItem.getState() == PlayState.PLAYING || playItem.getState() == PlayState.REQUEST_PLAYING) {
                        // 切换前记录并切码流
                        if (CompressConfigManager.getInstance().setChannelNoUnchecked(channel, channel.getAlpha())) {
                            channel.setAlpha(255); // 标记
                            host.updateChannel(playItem);
                            // 将控制条UI重置
                            setFluentSelected(false);
                            setClearSelected(true);
                        } else {
                            ControlUtils.showInfoWithResource(playItem, playItem.getChannelInfo().getTitle(), channel.getDescription(), R.string.kModifyQualityFail, true);
                        }
                    }
                }
            }
        } else {
            // 多画面
            applyQualityState(false); // 将控制条UI重置
            Logger.info("QualityControl", "多画面状态下");

            // Each playing or requesting local channel saves its source type into alpha when
            // nothing is saved yet. This happens even if the channel is not switched, so a later
            // single-screen call has something to restore.
            ArrayList<LivePlayItem> playItems = this.host.getChannels();
            if (playItems != null && !playItems.isEmpty()) {
                for (LivePlayItem playItem : playItems) {
                    if (playItem.getState() == PlayState.PLAYING || playItem.getState() == PlayState.REQUEST_PLAYING) {
                        if (playItem.getPlayerEntity() != null) {
                            if (!(playItem.getPlayerEntity() instanceof ChannelDetail)) {
                                LocalChannel channel = (LocalChannel) playItem.getPlayerEntity();
                                if (channel.getGroupIndex() == 3) {
                                    continue;
                                }
                                if (channel.isRecording()) {
                                    continue;
                                }
                                if (channel.getAlpha() == 255)
                                    channel.setAlpha(channel.getSourceType());

                                // Only source type 0 with auto-selected resolutions is forced to
                                // getStreamType; every other channel keeps its stream.
                                if (channel.getSourceType() != 0)
                                    continue;
                                Logger.info("QualityControl", "当前通道是主码流");

                                if (channel.getResolutions().isAutoSelect()) {
                                    // 强制切换子码流
                                    boolean result = CompressConfigManager.getInstance().setChannelNoUnchecked(channel, CompressConfigManager.getInstance().getStreamType(channel));

                                    Logger.info("QualityControl", channel.getId() + "; " + "类型：" + channel.getGroupIndex() + ";  强制子码流是否成功： " + result);
                                    if (result) {
                                        host.updateChannel(playItem);
                                        // 将控制条UI重置
                                        setFluentSelected(false);
                                        setClearSelected(true);
                                    } else {
                                        ControlUtils.showInfoWithResource(playItem, playItem.getChannelInfo().getTitle(), channel.getDescription(), R.string.kModifyQualityFail, true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Portrait and landscape buttons share cases by view id, and each case acts on the fields
        // onChannelChanged last set.
        switch (view.getId()) {
            case R.id.landscape_quality_custom_tv:
            case R.id.quality_custom:
                // Loads the device's video ability, then, if the stream parameters can be fetched,
                // launches CustomQualityActivity for result with request code 555. The intent
                // carries the device id, channel number and group index, and the slide animation
                // depends on orientation. If the fetch fails, the current ErrorMessages code is
                // shown instead.
                CompressConfigManager.getInstance().loadVideoAbility(currentDevice, (LocalChannel) currentStream);
                if (CompressConfigManager.getInstance().fetchStreamParameter((LocalChannel) currentStream)) {
                    setPendingSwitch(true);
                    Intent intent = new Intent();
                    intent.putExtra("device_db_id", currentChannel.getChannelInfo().getId());
                    intent.putExtra("channel_id", currentChannel.getPlayerEntity().getChannelNo());
                    intent.putExtra("channel_type", currentChannel.getPlayerEntity().getGroupIndex());
                    intent.setClass(liveView.getContext(), CustomQualityActivity.class);
                    liveView.getFragment().startActivityForResult(intent, 555);
                    if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
                        ((Activity) liveView.getContext()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } else {
                        ((Activity) liveView.getContext()).overridePendingTransition(R.anim.popup_show, R.anim.popup_dismiss);
                    }
                } else {
                    ControlUtils.showTitleInfo(currentChannel, currentChannel.getChannelInfo().getTitle(), currentChannel.getPlayerEntity().getDescription(), ErrorMessages.getInstance().getErrorCode(), true);
                }
                break;
            case R.id.landscape_quality_clear_tv:
            case R.id.quality_clear:
                // Clear switches to getDeviceKind only while the stream sits on getStreamType; in
                // any other state the tap does nothing.
                if (currentStream.getSourceType() == CompressConfigManager.getInstance().getStreamType(currentStream)) {
                    boolean result = CompressConfigManager.getInstance().setChannelNo(currentStream, CompressConfigManager.getInstance().getDeviceKind(currentStream));
                    if (result) {
                        host.updateChannel(null);
                        setFluentSelected(false);
                        setClearSelected(true);
                    } else {
                        ControlUtils.showInfoWithResource(currentChannel, currentChannel.getChannelInfo().getTitle(), currentChannel.getPlayerEntity().getDescription(), R.string.kModifyQualityFail, true);
                    }
                }
                break;
            case R.id.landscape_quality_fluent_tv:
            case R.id.quality_fluent:
                // The mirror of clear: it switches to getStreamType only while the stream sits on
                // getDeviceKind.
                if (currentStream.getSourceType() == CompressConfigManager.getInstance().getDeviceKind(currentStream)) {
                    boolean result = CompressConfigManager.getInstance().setChannelNo(currentStream, CompressConfigManager.getInstance().getStreamType(currentStream));
                    if (result) {
                        host.updateChannel(null);
                        setFluentSelected(true);
                        setClearSelected(false);
                    } else {
                        ControlUtils.showInfoWithResource(currentChannel, currentChannel.getChannelInfo().getTitle(), currentChannel.getPlayerEntity().getDescription(), R.string.kModifyQualityFail, true);
                    }
                }
                break;
        }
    }
}
