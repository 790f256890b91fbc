/*
 * Hosts the live-view screen: it builds one shared LiveViewControls view holder and a
 * LiveViewControl that plays channels in a paged grid of windows, plus one controller per toolbar
 * feature, all built around that holder. onViewCreated constructs everything, wires listener
 * objects that call back into this fragment, then lays the screen out for the current orientation.
 * Lifecycle callbacks, screen on/off broadcasts and sub-activity results start, stop or replay
 * pages through the window control. Mode state (PTZ, fisheye, quality switching, digital zoom)
 * lives in the controllers, and updateControlMode reads it to decide which panels and title are
 * shown. The portrait and landscape toolbars are always updated in pairs so both show the same
 * item states.
 */
package com.elrilor.view.ui.control.liveview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.elrilor.view.R;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.business.compress.CompressConfigManager;
import com.elrilor.view.business.voicetalk.VoiceTalkListener;
import com.elrilor.view.business.voicetalk.VoiceTalkManager;
import com.elrilor.view.business.playback.surface.PlayerManager;
import com.elrilor.view.channelcache.MemoryChannelManager;
import com.elrilor.view.entity.MemoryChannel;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.entity.channel.StreamSelection;
import com.elrilor.view.ui.component.ToolbarAction;
import com.elrilor.view.ui.control.channel.ChannelListActivity;
import com.elrilor.view.ui.control.helper.ControlUtils;
import com.elrilor.view.ui.control.liveview.alarmOutput.AlarmOutputController;
import com.elrilor.view.ui.control.liveview.quality.QualityControl;
import com.elrilor.view.ui.control.liveview.quality.QualityOption;
import com.elrilor.view.ui.control.liveview.voicetalk.VoiceTalkController;
import com.elrilor.view.ui.control.main.BaseFragment;
import com.elrilor.view.util.Logger;
import com.elrilor.view.error.ErrorMessages;

import java.util.ArrayList;

public class LiveViewFragment extends BaseFragment {
    /**
     * Window and playback control built around the shared controls holder; it is null until
     * onViewCreated runs.
     */
    LiveViewControl control;
    /**
     * Shared holder of views and toolbars that every controller is constructed with, so it must
     * exist before any of them.
     */
    LiveViewControls controls;
    StopAllController stopAllController;
    private RecordController recordController;
    SoundController soundController;
    FisheyeController fisheyeController;
    EnlargeController enlargeController;
    VoiceTalkController voiceTalkController;
    QualityControl qualityController;
    private LiveViewToolbarController toolbarController;
    LiveViewPtzController ptzController;
    RelativeLayout rootLayout;
    /**
     * Created in onViewCreated on the thread that runs it; onActivityResult posts display
     * refreshes through it.
     */
    Handler handler;
    private WindowCallback callback;
    private VoiceTalkListener voiceTalkListener;
    /**
     * True while a session is active; passed to refreshAndPlay, and it makes
     * setPlaybackActive(true) do nothing.
     */
    boolean sessionActive = false;
    private AlarmOutputController alarmController;
    /**
     * Registered with the application receiver registry in setupListeners and removed again in
     * refreshContent and onDestroyView.
     */
    private IntentHandler intentHandler;

    /**
     * Plays the first page only when at least one memory channel exists and restoring is enabled;
     * with zero channels nothing is started.
     */
    private void restoreFirstPage() {
        if (MemoryChannelManager.getInstance().getChannelCount() > 0 && this.restoreEnabled) {
            this.control.playPage(0);
        }
    }

    // Restores panels and title for the control mode that is currently active
    private void updateControlMode() {
        // The branches form a priority order: PTZ wins over fisheye, fisheye over automatic
        // quality switching, that over digital zoom. Only the final default branch shows the split
        // selector and a visible title.
        if (this.ptzController.isPtzEnabled()) {
            this.ptzController.setPanelVisible(true);
            // Panel and pop-up visibility are re-applied from the controller's own flags, so a
            // layout rebuild restores exactly the pop-ups that were open.
            this.ptzController.setAutoSelected(this.ptzController.isPtzPressed());
            boolean f1 = this.ptzController.isFocalPopActive();
            boolean f2 = this.ptzController.isFocusPopActive();
            boolean f3 = this.ptzController.isAperturePopActive();
            boolean f4 = this.ptzController.isPresetPopActive();
            this.ptzController.setFocalPopVisible(f1);
            this.ptzController.setFocusPopVisible(f2);
            this.ptzController.setAperturePopVisible(f3);
            this.ptzController.setPresetPopVisible(f4);

            // With no pop-up active, the pop area is hidden as a whole.
            if (!f1 && !f2 && !f3 && !f4) {
                this.ptzController.hidePop();
            }

            this.qualityController.disable();
            this.controls.setSplitVisible(false);
            this.fisheyeController.setPanelVisible(false);
            this.showTitle(false, R.string.kPtzControl);
        } else if (this.fisheyeController.isActive()) {
            this.fisheyeController.setPanelVisible(true);
            this.fisheyeController.setFisheye180ButtonSelected(this.fisheyeController.isFisheye180Active());
            this.fisheyeController.setFisheye360ButtonSelected(this.fisheyeController.isFisheye360Active());
            this.fisheyeController.setWideAngleButtonSelected(this.fisheyeController.isWideAngleActive());
            this.fisheyeController.setPtzButtonSelected(this.fisheyeController.isPtzActive());

            this.qualityController.disable();
            this.ptzController.setPanelVisible(false);
            this.controls.setSplitVisible(false);
            this.showTitle(false, R.string.kFishEypeExpansion);
        } else if (this.qualityController.isAutoSwitching()) {
            this.qualityController.enable();

            this.ptzController.setPanelVisible(false);
            this.fisheyeController.setPanelVisible(false);
            this.controls.setSplitVisible(false);
            this.showTitle(false, R.string.kImageQuality);
        } else if (this.enlargeController.isEnlarging()) {
            this.qualityController.disable();
            this.ptzController.setPanelVisible(false);
            this.controls.setSplitVisible(false);
            this.fisheyeController.setPanelVisible(false);
            this.showTitle(false, R.string.kDigitalZooming);
        } else {
            this.ptzController.setPanelVisible(false);
            this.qualityController.disable();
            this.controls.setSplitVisible(true);
            this.fisheyeController.setPanelVisible(false);
            this.showTitle(true, R.string.kLiveView);
        }
    }

    void handleScreenAction(Intent intent) {
        // On screen-on, playback restarts only if restoring is enabled; screen-off always stops
        // all windows.
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            Logger.info("LiveViewFragment", "ACTION_SCREEN_ON");
            if (restoreEnabled) {
                this.setPlaybackActive(true);
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            Logger.info("LiveViewFragment", "ACTION_SCREEN_OFF");
            this.setPlaybackActive(false);
        }
    }

    /**
     * A null argument means the focused window. In that case a recording window is first attached
     * as the player state source, and the quality control is re-enabled after playback starts.
     */
    void startPlayItem(LivePlayItem windowItem) {
        LivePlayItem playItem = windowItem;

        if (windowItem == null) {
            playItem = this.control.getFocusedWindow();
            if (playItem.getPlayerEntity().isRecording()) {
                controls.attachPlayerStateSource(playItem);
            }
        }

        // The null channel is passed with true, so the window replays whatever it already holds.
        this.control.playWindow(playItem, null, true);

        if (windowItem == null) {
            this.qualityController.enable();
        }
    }

    /**
     * Rebuilds the screen for the current orientation. The argument is true only on first layout
     * from onViewCreated, and only then is the root menu shown or hidden. It also leaves the
     * fullscreen state matching the orientation and re-runs the page and mode refresh.
     */
    private void refreshLayout(boolean enter) {
        boolean landscape = CustomApplication.getInstance().getStatusHelper().isLandscape();
        int height;

        // While digitally zoomed, the focused surface's region is reset before the layout changes.
        if (this.enlargeController.isEnlarging()) {
            PlayerManager.getInstance().applyRegion(
                    this.control.getFocusedWindow().getContainer().getSurfaceView(), false, null, null);
        }

        boolean extraMargin = ControlUtils.isLargeScreen(getResources().getDisplayMetrics());
        int marginTop = CustomApplication.getInstance().getStatusHelper().getMarginTop();
        int marginLeft = CustomApplication.getInstance().getStatusHelper().getMarginLeft();
        int marginRight = CustomApplication.getInstance().getStatusHelper().getMarginRight();

        // Width comes from the default display, and height from ControlUtils, allowing extra
        // margin on large screens.
        int width = this.getWindowManagerCompat().getDefaultDisplay().getWidth();
        height = ControlUtils.getContentHeight(this.getActivity(), extraMargin,
                CustomApplication.getInstance().getStatusHelper().isLandscape());

        // Raw sizes are stored in the status helper first; the height is stored again near the end
        // after any portrait adjustment.
        CustomApplication.getInstance().getStatusHelper().setScreenWidth(width);
        CustomApplication.getInstance().getStatusHelper().setScreenHeight(height);

        // Each orientation picks its own delete button and swaps the FULLSCREEN and
        // FORCE_NOT_FULLSCREEN flags, so exactly one of them is set afterwards.
        if (landscape) {
            this.control.setDeleteView(this.controls.getLandscapeDeleteButton());

            this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            this.controls.showLandscape();
        } else {
            this.control.setDeleteView(this.controls.getDeleteButton());

            this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            this.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // In portrait the stored height is reduced by the sum of the three margins read above.
            height -= marginTop + marginRight + marginLeft;

            this.controls.showPortrait();
        }

        if (enter) {
            if (landscape) {
                this.getRootActivity().getMenuWrapLayout().setVisibility(View.GONE);
            } else {
                this.getRootActivity().getMenuWrapLayout().setVisibility(View.VISIBLE);
            }
        }

        // Layout mode, page selection, stored height and page count are refreshed in this order.
        // The page count comes from refreshAndPlay, and updateControlMode then reapplies the
        // current mode panels.
        controls.switchLayoutMode();
        controls.updatePageSelection();
        CustomApplication.getInstance().getStatusHelper().setScreenHeight(height);
        controls.updatePageCount(this.control.refreshAndPlay(sessionActive));
        this.updateControlMode();

        this.ptzController.updatePopMargin();
    }

    /**
     * Must run after onViewCreated has built every controller, because it attaches a listener
     * object bound to this fragment to each one.
     */
    private void setupListeners() {
        this.getRootActivity().getContentLayout().setOnSizeChangedListener(new LayoutChangeHandler(this));

        callback = new LiveViewItemListener(this);
        control.setWindowCallback(callback);

        // Every window gets three separate gesture detectors, for its PTZ pop frame, its video
        // surface and its background view.
        for (LivePlayItem item : this.control.getWindows()) {
            item.getContainer().getPTZPopFrame().setGestureDetector(new GestureDetector(
                    new LiveViewSingleTapListener(this)));
        }

        for (LivePlayItem item : this.control.getWindows()) {
            item.getContainer().getSurfaceView().setGestureDetector(new GestureDetector(
                    new LiveViewTapGestureListener(this)));
        }

        for (LivePlayItem item : this.control.getWindows()) {
            item.getContainer().getWindowSurfaceViewBG().setGestureDetector(
                    new GestureDetector(new LiveViewGestureTapListener(this)));
        }

        this.controls.getRightButton().setOnClickListener(new LiveViewClickListener(this));

        this.control.setSelectedWindowListener(new LiveViewTapCallback(this));
        this.control.setItemListener(new LiveViewItemStateListener(this));

        this.recordController.setListener(new LiveViewItemRemoveListener(this));
        this.soundController.setCallback(new PlaybackListener(this));
        this.stopAllController.setCallback(new ToolbarListener(this));

        this.ptzController.setPtzStateListener(new PtzSelectionListener(this));
        this.fisheyeController.setCallback(new FisheyeListener(this));
        this.qualityController.setHost(new LiveViewQualityListener(this));
        this.voiceTalkController.setCallback(new LiveViewVoiceTalkListener(this));

        this.voiceTalkListener = new LiveViewStatusListener(this);

        // The voice talk listener is also installed on the VoiceTalkManager singleton, so events
        // from that manager reach this fragment.
        VoiceTalkManager.getInstance().setEventCallback(voiceTalkListener);

        this.enlargeController.setCallback(new LiveViewZoomListener(this));

        this.intentHandler = new LiveViewReceiver(this);

        CustomApplication.getInstance().getReceiverRegistry().addListener(intentHandler);
    }

    /**
     * Starts the channel list with request code 0x6f; onActivityResult handles the two result
     * codes that screen returns.
     */
    final void openChannelList() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ChannelListActivity.class);
        // The transition override is applied to the activity that owns the controls' context,
        // after the new activity has been started.
        startActivityForResult(intent, 0x6f);
        ((Activity) this.controls.getContext()).overridePendingTransition(
                R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void refreshContent() {
        // Stops every window, then runs the wait task on the thread pool executor rather than the
        // default serial one. The screen-event listener is unregistered as well.
        this.control.stopAll();

        LiveViewWaitTask waitTask = new LiveViewWaitTask(this);
        waitTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        CustomApplication.getInstance().getReceiverRegistry().removeListener(intentHandler);
    }

    /**
     * Clears the recording flag, redraws the window's record frame, and deselects RECORD on both
     * toolbars.
     */
    public void stopRecordItem(LivePlayItem item) {
        item.getPlayerEntity().setRecording(false);

        this.control.updateRecordFrame(item);

        this.controls.getToolbar().setItemSelected(ToolbarAction.RECORD, false);
        this.controls.getLandscapeToolbar().setItemSelected(ToolbarAction.RECORD, false);
    }

    public void setLiveViewVisible(boolean visible) {
        this.liveViewVisible = visible;
    }

    /**
     * In landscape only the landscape title text changes and the visibility flag is ignored. In
     * portrait the flag toggles the root menu and right button between VISIBLE and INVISIBLE;
     * INVISIBLE keeps their layout space.
     */
    public void showTitle(boolean isTitleVisible, int resId) {
        if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
            this.controls.getLandscapeTitleView().setText(resId);
        } else {
            if (isTitleVisible) {
                this.getRootActivity().getMenuWrapLayout().setVisibility(View.VISIBLE);
                this.controls.getRightButton().setVisibility(View.VISIBLE);
            } else {
                this.getRootActivity().getMenuWrapLayout().setVisibility(View.INVISIBLE);
                this.controls.getRightButton().setVisibility(View.INVISIBLE);
            }

            this.controls.getTitleView().setText(resId);
        }
    }

    /**
     * A selected window gets highlight colours, and the item is handed to every feature controller
     * so each one acts on that window from then on. Deselecting a window only resets its colours,
     * so controllers keep pointing at the last selected item until another is selected.
     */
    public void applySelection(boolean selected, LivePlayItem item) {
        if (selected) {
            int color = this.getResources().getColor(R.color.window_selected_bg);
            int color1 = this.getResources().getColor(R.color.window_tv_selected_bg);

            item.getContainer().getWindowSurfaceViewBG().setBackgroundColor(color);
            item.getContainer().getWindowInfoText().setBackgroundColor(color1);

            this.toolbarController.attachPlayerSource(item);
            this.recordController.setPlayItem(item);
            this.soundController.setPlayItem(item);
            this.ptzController.setPlayback(item);
            this.qualityController.onChannelChanged(item);
            this.alarmController.onPlayingChanged(item);
            this.voiceTalkController.onPlaybackChanged(item);
            this.enlargeController.setPlayer(item);

            this.fisheyeController.setPlayer(item);
        } else {
            int color = this.getResources().getColor(R.color.window_unselected_bg);
            int color1 = this.getResources().getColor(R.color.window_tv_bg);

            item.getContainer().getWindowSurfaceViewBG().setBackgroundColor(color);
            item.getContainer().getWindowInfoText().setBackgroundColor(color1);
        }
    }

    /**
     * Shows the landscape bars and runs the base pause only in landscape, and only when no quality
     * switch is pending and no alarm output is active; otherwise the call does nothing.
     */
    @Override
    protected void pauseLiveView() {
        if (CustomApplication.getInstance().getStatusHelper().isLandscape()
                && !qualityController.isPendingSwitch() && !alarmController.isAlarmActive()) {
            this.controls.showLandscapeBars();

            super.pauseLiveView();
        }
    }

    /**
     * Starting does nothing while a session is active. Otherwise it selects window 0, refreshes
     * the page count and plays page 0. Stopping always stops every window.
     */
    public void setPlaybackActive(boolean yes) {
        if (yes) {
            if (!this.sessionActive) {
                controls.updatePageSelection();
                this.control.selectWindow(0);
                controls.updatePageCount(this.control.refreshAndPlay(sessionActive));
                this.control.playPage(0);
            }
        } else {
            this.control.stopAll();
        }
    }

    /**
     * Hides the landscape bars only in landscape when none of the four PTZ pop-ups is open;
     * otherwise the base handling is skipped as well.
     */
    @Override
    protected void clearPaused() {
        if (CustomApplication.getInstance().getStatusHelper().isLandscape()
                && !ptzController.isAperturePopActive() && !ptzController.isFocalPopActive()
                && !ptzController.isFocusPopActive() && !ptzController.isPresetPopActive()) {
            this.controls.hideLandscapeBars();

            super.clearPaused();
        }
    }

    public void setPendingRestore(boolean restore) {
        this.pendingRestore = restore;
    }

    public void setRestoreEnabled(boolean enabled) {
        this.restoreEnabled = enabled;
    }

    public boolean isLiveViewVisible() {
        return this.liveViewVisible;
    }

    /**
     * The null check covers calls made before onViewCreated has created the control.
     */
    public void stopAllIfAny() {
        if (this.control != null) {
            this.control.stopAllInBackground();
        }
    }

    public void setSessionActive(boolean active) {
        this.sessionActive = active;
    }

    public boolean isSessionActive() {
        return this.sessionActive;
    }

    public LiveViewControl getControl() {
        return control;
    }

    public void unregisterListeners() {
        this.control.unregisterStateListener();
    }

    /**
     * Each of these four exits acts only when its mode is currently on, so they can be called
     * together unconditionally, as onActivityResult does.
     */
    public void disableQuality() {
        if (this.qualityController.isAutoSwitching()) {
            this.qualityController.disable();
        }
    }

    public void exitPtz() {
        if (this.ptzController.isPtzEnabled()) {
            this.ptzController.exitPtzMode();
        }
    }

    public void exitEnlarge() {
        if (enlargeController.isEnlarging()) {
            enlargeController.exitEnlarge();
        }
    }

    public void exitFisheye() {
        if (this.fisheyeController.isActive()) {
            this.fisheyeController.exitFisheye();
        }
    }

    /**
     * Re-enables and deselects six actions (sound, alarm, quality, PTZ, voice talk and fisheye) on
     * both toolbars. RECORD and STOP_ALL are left as they are.
     */
    public void resetToolbarSounds() {
        this.controls.getToolbar().setItemEnabled(ToolbarAction.SOUND, true);
        this.controls.getToolbar().setItemSelected(ToolbarAction.SOUND, false);
        this.controls.getLandscapeToolbar().setItemEnabled(ToolbarAction.SOUND, true);
        this.controls.getLandscapeToolbar().setItemSelected(ToolbarAction.SOUND, false);

        this.controls.getToolbar().setItemEnabled(ToolbarAction.ALARM, true);
        this.controls.getToolbar().setItemSelected(ToolbarAction.ALARM, false);
        this.controls.getLandscapeToolbar().setItemEnabled(ToolbarAction.ALARM, true);
        this.controls.getLandscapeToolbar().setItemSelected(ToolbarAction.ALARM, false);

        this.controls.getToolbar().setItemEnabled(ToolbarAction.QUALITY, true);
        this.controls.getToolbar().setItemSelected(ToolbarAction.QUALITY, false);
        this.controls.getLandscapeToolbar().setItemEnabled(ToolbarAction.QUALITY, true);
        this.controls.getLandscapeToolbar().setItemSelected(ToolbarAction.QUALITY, false);

        this.controls.getToolbar().setItemEnabled(ToolbarAction.PTZ, true);
        this.controls.getToolbar().setItemSelected(ToolbarAction.PTZ, false);
        this.controls.getLandscapeToolbar().setItemEnabled(ToolbarAction.PTZ, true);
        this.controls.getLandscapeToolbar().setItemSelected(ToolbarAction.PTZ, false);

        this.controls.getToolbar().setItemEnabled(ToolbarAction.VOICE_TALK, true);
        this.controls.getToolbar().setItemSelected(ToolbarAction.VOICE_TALK, false);
        this.controls.getLandscapeToolbar().setItemEnabled(ToolbarAction.VOICE_TALK, true);
        this.controls.getLandscapeToolbar().setItemSelected(ToolbarAction.VOICE_TALK, false);

        this.controls.getToolbar().setItemEnabled(ToolbarAction.FISHEYE, true);
        this.controls.getToolbar().setItemSelected(ToolbarAction.FISHEYE, false);
        this.controls.getLandscapeToolbar().setItemEnabled(ToolbarAction.FISHEYE, true);
        this.controls.getLandscapeToolbar().setItemSelected(ToolbarAction.FISHEYE, false);
    }

    /**
     * Deselects STOP_ALL on both toolbars without changing whether the item is enabled.
     */
    public void resetStopAll() {
        this.controls.getToolbar().setItemSelected(ToolbarAction.STOP_ALL, false);
        this.controls.getLandscapeToolbar().setItemSelected(ToolbarAction.STOP_ALL, false);
    }

    public Handler getHandler() {
        return this.handler;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LivePlayItem currentItem;

        // The result code 0xde with data on the channel list request leaves every special mode,
        // clears the stop-all state and reloads the channels. It then plays the page that contains
        // the focused window.
        if (requestCode == 0x6f && resultCode == 0xde) {
            if (data != null) {
                disableQuality();
                exitPtz();
                exitEnlarge();
                exitFisheye();

                this.stopAllController.setHostEnabled(false);
                this.controls.getToolbar().setItemSelected(ToolbarAction.STOP_ALL, false);
                this.controls.getLandscapeToolbar().setItemSelected(ToolbarAction.STOP_ALL, false);
                controls.updatePageCount(control.refreshAndPlay(sessionActive));

                // The divisor is the square of the page mode. With a page mode of 2, each page
                // holds 4 windows, and a focused index of 5 gives 5 / 4 = page 1 in integer
                // division.
                int page = control.getFocusedIndex() / (controls.getPageMode() * controls.getPageMode());
                control.playPage(page);
            }
        } else if (requestCode == 0x6f && resultCode == 0x1bc) {
            if (data != null) {
                MemoryChannel channel = data.getParcelableExtra("selected_channel");
                // With an active session, the memory channel list is replaced by just this one
                // channel before it plays in the focused window, and stop-all is cleared.
                if (sessionActive) {
                    ArrayList<MemoryChannel> channels = new ArrayList<>();
                    channels.add(channel);
                    MemoryChannelManager.getInstance().replaceChannels(channels);

                    this.control.playWindow(this.control.getFocusedWindow(), channel, false);

                    this.controls.getToolbar().setItemSelected(ToolbarAction.STOP_ALL, false);
                    this.controls.getLandscapeToolbar().setItemSelected(ToolbarAction.STOP_ALL, false);

                    this.stopAllController.setHostEnabled(false);
                } else {
                    // Without a session, any window already showing an equal channel is stopped
                    // first. The channel then plays in the focused window and is added to the
                    // memory list.
                    MemoryChannel existing = MemoryChannelManager.getInstance().findChannel(channel);

                    if (existing != null) {
                        this.control.stopChannel(existing);
                    }

                    this.control.playWindow(this.control.getFocusedWindow(), channel, false);

                    MemoryChannelManager.getInstance().addChannel(channel);
                }
            }
        } else if (requestCode == 0x22b) {
            currentItem = this.control.getFocusedWindow();
            if (currentItem != null) {
                this.qualityController.setPendingSwitch(false);
                if (data != null) {
                    ControlUtils.showModifyingInfo(currentItem);

                    // The changed flag defaults to false when the extra is missing; a null option
                    // skips all stream changes.
                    boolean typeChanged = data.getBooleanExtra("stream_type_changed", false);
                    QualityOption option = (QualityOption) data.getSerializableExtra(
                            "show_channel_compress");

                    if (option != null) {
                        LocalChannel channel = (LocalChannel) currentItem.getPlayerEntity();
                        // The source type is saved before any change, so the rejection branch can
                        // set it back.
                        int oldType = channel.getSourceType();
                        StreamSelection ss = channel.getStreamSelection();

                        // All three stream settings for the chosen quality type are written onto
                        // the channel before they are pushed to the device.
                        channel.getStreamSelection().setResolution(option.getQualityType(),
                                option.getBitrateLevel());
                        channel.getStreamSelection().setFrameRate(option.getQualityType(),
                                option.getFrameRateLevel());
                        channel.getStreamSelection().setBitrate(option.getQualityType(),
                                option.getStreamIndex());

                        // On success the stream state is refreshed. A changed stream type sets the
                        // channel number and restarts the focused window through
                        // startPlayItem(null); otherwise only a display refresh is posted.
                        if (CompressConfigManager.getInstance().pushStreamParameter(channel)) {
                            qualityController.updateStreamState();
                            if (typeChanged) {
                                CompressConfigManager.getInstance().setChannelNo(
                                        channel, option.getQualityType());
                                this.startPlayItem(null);
                            } else {
                                handler.post(new ItemDisplayRunnable(this, currentItem));
                            }
                        } else {
                            // The device rejected the settings, so the previous ones are restored
                            channel.setSourceType(oldType);
                            int type = option.getQualityType();
                            channel.getStreamSelection().setResolution(type, ss.getResolution(type).getIndex());
                            channel.getStreamSelection().setBitrate(type, ss.getBitrate(type).getIndex());
                            channel.getStreamSelection().setFrameRate(type, ss.getFrameRate(type).getIndex());
                            // The window title shows the channel description together with the
                            // last error code from ErrorMessages.
                            ControlUtils.showTitleInfo(currentItem,
                                    currentItem.getChannelInfo().getTitle(),
                                    channel.getDescription(), ErrorMessages.getInstance().getErrorCode(),
                                    true);
                        }
                    }
                }
            }
        } else if (requestCode == 0x309) {
            // Any result for the alarm output request closes the alarm output, whatever the result
            // code.
            this.alarmController.closeAlarmOutput();
        } else if (requestCode == 0x29a) {
            if (data != null) {
                // With data, voice talk switches using the integer extra, defaulting to 0. Without
                // data, it stops only if a focused window exists.
                int channelType = data.getIntExtra("is_voicetalk_via_ipc", 0);
                this.voiceTalkController.switchVoiceTalk(channelType);
            } else if (this.control.getFocusedWindow() != null) {
                this.voiceTalkController.stopVoiceTalk();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // False keeps the root menu visibility unchanged while the layout is rebuilt for the new
        // orientation.
        this.refreshLayout(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Orientation is left unspecified and the live-view index is recorded before the callback
        // is registered.
        super.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        this.setCurrentFragmentIndex(BaseFragment.FRAGMENT_LIVEVIEW);
        this.registerCallback();

        // The layout is inflated with attachToRoot false; the returned view is attached by the
        // fragment machinery.
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.liveview_fragment, container, false);

        return rootLayout;
    }

    @Override
    public void onStart() {
        // The first start after onViewCreated, which sets the visible flag, only restores the
        // first page and clears the flag. Later starts restart playback only when restoring is
        // enabled.
        if (this.isLiveViewVisible()) {
            this.restoreFirstPage();
            this.setLiveViewVisible(false);
        } else if (this.restoreEnabled) {
            // A pending restore clears stop-all, refreshes the page count and plays page 0, then
            // clears the pending flag so this path runs once.
            if (this.pendingRestore) {
                this.controls.getToolbar().setItemSelected(ToolbarAction.STOP_ALL, false);
                this.controls.getLandscapeToolbar().setItemSelected(ToolbarAction.STOP_ALL, false);
                this.stopAllController.setHostEnabled(false);
                this.controls.updatePageCount(control.refreshAndPlay(sessionActive));
                this.control.playPage(0);
                this.pendingRestore = false;
            } else {
                this.setPlaybackActive(true);
            }
        }
        // The null check covers a start before onViewCreated has created the quality controller.
        if (this.qualityController != null) {
            this.qualityController.autoSwitchStream();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // Every stop halts playback through the same path as screen-off.
        this.setPlaybackActive(false);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        CustomApplication.getInstance().getReceiverRegistry().removeListener(intentHandler);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.handler = new Handler();
        // The controls must be created first, because the window control and every feature
        // controller take it in their constructors.
        this.controls = new LiveViewControls(this);
        this.control = new LiveViewControl(this.controls);
        this.recordController = new RecordController(this.controls);
        this.toolbarController = new LiveViewToolbarController(this.controls);
        this.soundController = new SoundController(this.controls);
        this.stopAllController = new StopAllController(this.controls);
        this.ptzController = new LiveViewPtzController(this.controls);
        this.qualityController = new QualityControl(this.controls);
        this.alarmController = new AlarmOutputController(this.controls);
        this.voiceTalkController = new VoiceTalkController(this.controls);
        this.enlargeController = new EnlargeController(this.controls);
        this.fisheyeController = new FisheyeController(this.controls);

        // Listeners are attached before the first layout and selection, so the callbacks are in
        // place when playback starts.
        this.setupListeners();
        this.refreshLayout(true);
        this.setLiveViewVisible(true);
        // Marks the focused window as selected and points every controller at it.
        this.applySelection(true, this.control.getFocusedWindow());

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The playback container is shown only in portrait, and only when neither quality switching
     * nor digital zoom is on.
     */
    public void showPlaybackContainer() {
        if (!CustomApplication.getInstance().getStatusHelper().isLandscape()
                && !qualityController.isAutoSwitching() && !enlargeController.isEnlarging()) {
            this.controls.getPlaybackContainer().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same null-guarded stream auto-switch that onStart runs.
     */
    public void refreshQuality() {
        if (this.qualityController != null) {
            this.qualityController.autoSwitchStream();
        }
    }

    /**
     * Starts true and is set true again in onViewCreated, so the first onStart takes the
     * first-page restore path.
     */
    private boolean liveViewVisible = true;
    /**
     * Gates restoring playback in onStart, after screen-on, and in restoreFirstPage.
     */
    private boolean restoreEnabled = true;
    /**
     * Set from outside; consumed and cleared by the next onStart that runs with restoring enabled.
     */
    private boolean pendingRestore = false;
    private LiveViewFragment self = null;
}
