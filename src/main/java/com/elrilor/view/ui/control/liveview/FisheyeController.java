/*
 * Drives fisheye viewing for the live-view player chosen by the host. Toolbar FISHEYE actions
 * reach toggleFisheye through FisheyeToolbarListener. Enabling reads the mount type, opens the
 * fisheye overlay, forces single-window mode and shows the panel for the current orientation;
 * exitFisheye undoes these steps. Clicks on the four panel modes (180, 360, wide angle, PTZ) leave
 * at most one mode selected and send a mode value through PlayerManager.setSpeed. In PTZ mode, the
 * clicks also attach arrow and zoom listeners that push converted parameters through setClip.
 * setCallback must be called before fisheye is turned on or off, because both paths invoke the
 * callback.
 */
package com.elrilor.view.ui.control.liveview;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.business.mount.MountTypeFetcher;
import com.elrilor.view.business.playback3.PlayerParams;
import com.elrilor.view.business.playback.surface.PlayerManager;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.channel.ChannelBase;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.ui.component.Toolbar;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.component.ToolbarAction;
import com.elrilor.view.ui.component.fishparam.FishEyeLinearLayout;
import com.elrilor.view.ui.component.fishparam.FishEyeParams;
import com.elrilor.view.ui.control.helper.ControlUtils;

public class FisheyeController implements View.OnClickListener {

    /**
     * Static, so constructing another controller replaces the host seen by every instance.
     */
    private static LiveViewControls host;

    /**
     * Current play item. It is package-private so the toolbar, arrow and zoom listeners can read
     * it directly. When it is null, most actions do nothing.
     */
    LivePlayItem player;
    private Toolbar topToolbar, bottomToolbar;
    private LinearLayout portraitPanel, landscapePanel;
    private ImageView fisheye180Icon, fisheye360Icon, wideAngleIcon, ptzIcon;
    private ImageButton landscapeFisheye180Button, landscapeFisheye360Button, landscapeWideAngleButton, landscapePtzButton;
    private Handler handler;

    /**
     * True from a completed enableFisheye until exitFisheye. toggleFisheye uses it to pick the
     * direction.
     */
    private boolean active = false;

    /**
     * Window mode captured when fisheye is enabled. exitFisheye restores it only if the group is
     * still in mode 1.
     */
    private int savedWindowMode;
    private FisheyeStateListener callback;

    /**
     * Mount type from MountTypeFetcher. The code branches on 0, 1 and 2. For 3, fisheye is not
     * enabled and title info is shown instead.
     */
    private int fisheyeType;

    /**
     * Fisheye overlay of the player's container. It is fetched again on enable and on exit, and
     * the PTZ click path uses whichever instance was fetched last.
     */
    private FishEyeLinearLayout fisheyeView;

    /**
     * After any click, at most one of these four flags is true, because selecting a mode first
     * clears all of them through resetSelections.
     */
    private boolean fisheye180Active = false;
    private boolean fisheye360Active = false;
    private boolean wideAngleActive = false;
    private boolean ptzActive = false;

    /**
     * The host must already provide its toolbars and fisheye frames. initViews looks up the panel
     * buttons, then registerListeners attaches to both toolbars.
     */
    public FisheyeController(LiveViewControls host) {
        FisheyeController.host = host;
        initViews();
        registerListeners();
    }

    /**
     * Copies the overlay parameters field by field into a new PlayerParams. The pairing is not by
     * name: centerX goes to smoothing, centerY to ratio, and zoom to threshold. Rotation, scales
     * and offsets map one to one.
     */
    PlayerParams convertParams(FishEyeParams params) {
        PlayerParams playerParams = new PlayerParams();
        playerParams.setRotation(params.getRotation());
        playerParams.setSmoothing(params.getCenterX());
        playerParams.setRatio(params.getCenterY());
        playerParams.setScaleX(params.getScaleX());
        playerParams.setScaleY(params.getScaleY());
        playerParams.setOffsetY(params.getOffsetY());
        playerParams.setThreshold(params.getZoom());
        playerParams.setOffsetX(params.getOffsetX());
        return playerParams;
    }

    /**
     * Each mode has a portrait ImageView and a landscape ImageButton. All eight are routed to this
     * controller's onClick, so one switch handles both orientations.
     */
    private void initViews() {
        handler = new Handler();
        topToolbar = host.getToolbar();
        bottomToolbar = host.getLandscapeToolbar();
        portraitPanel = host.getFisheyeFrame();
        fisheye180Icon = (ImageView) portraitPanel.findViewById(R.id.fisheye_180);
        fisheye180Icon.setOnClickListener(this);
        fisheye360Icon = (ImageView) portraitPanel.findViewById(R.id.fisheye_360);
        fisheye360Icon.setOnClickListener(this);
        wideAngleIcon = (ImageView) portraitPanel.findViewById(R.id.fisheye_wideangle);
        wideAngleIcon.setOnClickListener(this);
        ptzIcon = (ImageView) portraitPanel.findViewById(R.id.fisheye_ptz);
        ptzIcon.setOnClickListener(this);
        landscapePanel = host.getLandscapeFisheyeFrame();
        landscapeFisheye180Button = (ImageButton) landscapePanel.findViewById(R.id.landscape_fisheye_180_img);
        landscapeFisheye180Button.setOnClickListener(this);
        landscapeFisheye360Button = (ImageButton) landscapePanel.findViewById(R.id.landscape_fisheye_360_img);
        landscapeFisheye360Button.setOnClickListener(this);
        landscapeWideAngleButton = (ImageButton) landscapePanel.findViewById(R.id.landscape_fisheye_wideangle_img);
        landscapeWideAngleButton.setOnClickListener(this);
        landscapePtzButton = (ImageButton) landscapePanel.findViewById(R.id.landscape_fisheye_ptz_img);
        landscapePtzButton.setOnClickListener(this);
    }

    /**
     * A single listener instance serves both toolbars, so the fisheye action behaves the same from
     * either one.
     */
    private void registerListeners() {
        FisheyeToolbarListener listener = new FisheyeToolbarListener(this);
        topToolbar.addActionListener(listener);
        bottomToolbar.addActionListener(listener);
    }

    private void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Turns fisheye off when it is active. Otherwise it turns fisheye on only for a playing player
     * whose surface has neither capture nor enlarge on and whose channel info has sort order 0. A
     * non-playing player or a non-zero sort order leaves everything unchanged.
     */
    final void toggleFisheye() {
        if (isActive()) {
            exitFisheye();
        } else if (player != null && player.getState() == PlayState.PLAYING) {
            if (PlayerManager.getInstance().isCaptureOrEnlargeOn(player.getContainer().getSurfaceView())) {
                // 抓拍、电子放大开启时，不允许开启鱼眼
                ToastUtil.showToast(host.getContext(), R.string.kNotSupportCaptureAndEnlargeAndFisheye, Toast.LENGTH_SHORT);
            } else if (player.getChannelInfo().getSortOrder() == 0) {
                // With sort order 0, the channel info is cast to DeviceConfig and the entity to
                // LocalChannel for the mount-type lookup.
                DeviceConfig d = (DeviceConfig) player.getChannelInfo();
                LocalChannel lc = (LocalChannel) player.getPlayerEntity();
                fisheyeType = MountTypeFetcher.getInstance().getMountType(d, lc);
                // Mount type 3 never enables fisheye. The title overlay is shown with the current
                // error code instead.
                if (fisheyeType == 3) {
                    ControlUtils.showTitleInfo(player, player.getChannelInfo().getTitle(), player.getPlayerEntity().getDescription(), ErrorMessages.getInstance().getErrorCode(), true);
                } else {
                    enableFisheye();
                    // Button enablement depends on the fisheyeType fetched just above.
                    updateButtonStates();
                }
            }
        }
    }

    /**
     * Opens the overlay and sets its mode first. The remaining steps (callback, active flag,
     * panel, single window, toolbar highlight, touch lock) run only if the player is still
     * playing.
     */
    private void enableFisheye() {
        fisheyeView = player.getContainer().getWindowSurfaceViewBG();
        fisheyeView.setFishEyeOpen(true);
        fisheyeView.setMode(fisheyeType);
        if (player.getState() == PlayState.PLAYING) {
            // Saved before the mode is forced to 1, so that exitFisheye can restore it. For
            // example, a 4-window layout becomes 1 here and returns to 4 on exit.
            savedWindowMode = host.getWindowGroup().getWindowMode();
            callback.onFisheyeEnabled();
            setActive(true);
            setPanelVisible(true);
            // Only layouts with more than one window are changed. Modes 0 and 1 are left as they
            // are.
            if (host.getWindowGroup().getWindowMode() > 1) {
                host.getWindowGroup().setWindowMode(1);
            }
            topToolbar.setItemSelected(ToolbarAction.FISHEYE, true);
            bottomToolbar.setItemSelected(ToolbarAction.FISHEYE, true);
            // Touch on the window group stays off while fisheye is active. exitFisheye turns it
            // back on.
            host.getWindowGroup().setIsTouchEnable(false);
        }
    }

    /**
     * Clears both the visual selection and the active flag of all four modes. It is used before
     * any new mode is selected and on exit.
     */
    private void resetSelections() {
        setFisheye180ButtonSelected(false);
        setFisheye360ButtonSelected(false);
        setPtzButtonSelected(false);
        setWideAngleButtonSelected(false);
        setFisheye180Active(false);
        setFisheye360Active(false);
        setPtzActive(false);
        setWideAngleActive(false);
    }

    /**
     * Enables the 180, 360 and wide-angle controls, then disables some by mount type: types 0 and
     * 1 lose wide angle, and type 2 loses 180 and 360. PTZ is never changed here.
     */
    public void updateButtonStates() {
        fisheye180Icon.setEnabled(true);
        fisheye360Icon.setEnabled(true);
        wideAngleIcon.setEnabled(true);
        landscapeFisheye180Button.setEnabled(true);
        landscapeFisheye360Button.setEnabled(true);
        landscapeWideAngleButton.setEnabled(true);
        if (fisheyeType == 0 || fisheyeType == 1) {
            wideAngleIcon.setEnabled(false);
            landscapeWideAngleButton.setEnabled(false);
        } else if (fisheyeType == 2) {
            fisheye180Icon.setEnabled(false);
            fisheye360Icon.setEnabled(false);
            landscapeFisheye180Button.setEnabled(false);
            landscapeFisheye360Button.setEnabled(false);
        }
    }

    public void setSavedWindowMode(int savedWindowMode) {
        this.savedWindowMode = savedWindowMode;
    }

    /**
     * Sets toolbar fisheye availability for the new player. A playing player with sort order 1
     * disables it. A playing LocalChannel with group index 3 disables it and exits active fisheye.
     * Any other playing player enables it. A null or non-playing player enables the item but still
     * exits active fisheye.
     */
    public void setPlayer(LivePlayItem player) {
        this.player = player;
        if (player != null && player.getState() == PlayState.PLAYING) {
            if (this.player.getChannelInfo().getSortOrder() == 1) {
                topToolbar.setItemEnabled(ToolbarAction.FISHEYE, false);
                bottomToolbar.setItemEnabled(ToolbarAction.FISHEYE, false);
            } else {
                ChannelBase pe = player.getPlayerEntity();
                if (pe instanceof LocalChannel && pe.getGroupIndex() == 3) {
                    topToolbar.setItemEnabled(ToolbarAction.FISHEYE, false);
                    bottomToolbar.setItemEnabled(ToolbarAction.FISHEYE, false);
                    if (isActive()) {
                        exitFisheye();
                    }
                } else {
                    topToolbar.setItemEnabled(ToolbarAction.FISHEYE, true);
                    bottomToolbar.setItemEnabled(ToolbarAction.FISHEYE, true);
                }
            }
        } else {
            topToolbar.setItemEnabled(ToolbarAction.FISHEYE, true);
            bottomToolbar.setItemEnabled(ToolbarAction.FISHEYE, true);
            if (isActive()) {
                exitFisheye();
            }
        }
    }

    public void setCallback(FisheyeStateListener callback) {
        this.callback = callback;
    }

    /**
     * Only the button for the current orientation takes the value. Its counterpart in the other
     * orientation is always cleared.
     */
    public void setFisheye180ButtonSelected(boolean selected) {
        if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
            landscapeFisheye180Button.setSelected(selected);
            fisheye180Icon.setSelected(false);
        } else {
            fisheye180Icon.setSelected(selected);
            landscapeFisheye180Button.setSelected(false);
        }
    }

    /**
     * Does nothing without a player. Restores the saved window mode only if the group is still in
     * mode 1. It then sends mode value 0, notifies the callback, hides the panel, and clears all
     * selections, toolbar highlights and the touch lock.
     */
    public void exitFisheye() {
        if (player != null) {
            fisheyeView = player.getContainer().getWindowSurfaceViewBG();
            fisheyeView.setFishEyeOpen(false);
            if (host.getWindowGroup().getWindowMode() == 1) {
                host.getWindowGroup().setWindowMode(savedWindowMode);
            }

            // 退出鱼眼时，恢复为正常安装方式
            PlayerManager.getInstance().setSpeed(player.getContainer().getSurfaceView(), 0);
            callback.onFisheyeDisabled();
            setActive(false);
            setPanelVisible(false);
            resetSelections();
            topToolbar.setItemSelected(ToolbarAction.FISHEYE, false);
            bottomToolbar.setItemSelected(ToolbarAction.FISHEYE, false);
            host.getWindowGroup().setIsTouchEnable(true);
        }
    }

    /**
     * Same orientation rule as the 180 setter: the other orientation's button is cleared.
     */
    public void setFisheye360ButtonSelected(boolean selected) {
        if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
            landscapeFisheye360Button.setSelected(selected);
            fisheye360Icon.setSelected(false);
        } else {
            fisheye360Icon.setSelected(selected);
            landscapeFisheye360Button.setSelected(false);
        }
    }

    public void setWideAngleButtonSelected(boolean selected) {
        if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
            landscapeWideAngleButton.setSelected(selected);
            wideAngleIcon.setSelected(false);
        } else {
            wideAngleIcon.setSelected(selected);
            landscapeWideAngleButton.setSelected(false);
        }
    }

    public boolean isActive() {
        return active;
    }

    public int getSavedWindowMode() {
        return savedWindowMode;
    }

    public void setPtzButtonSelected(boolean selected) {
        if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
            landscapePtzButton.setSelected(selected);
            ptzIcon.setSelected(false);
        } else {
            ptzIcon.setSelected(selected);
            landscapePtzButton.setSelected(false);
        }
    }

    /**
     * Changes only the panel for the current orientation. The other panel's visibility is left as
     * it was.
     */
    public void setPanelVisible(boolean visible) {
        boolean isLandscape = CustomApplication.getInstance().getStatusHelper().isLandscape();
        if (visible) {
            if (isLandscape) {
                landscapePanel.setVisibility(View.VISIBLE);
            } else {
                portraitPanel.setVisibility(View.VISIBLE);
            }
        } else {
            if (isLandscape) {
                landscapePanel.setVisibility(View.GONE);
            } else {
                portraitPanel.setVisibility(View.GONE);
            }
        }
    }

    public boolean isFisheye180Active() {
        return fisheye180Active;
    }

    public void setFisheye180Active(boolean fisheye180Active) {
        this.fisheye180Active = fisheye180Active;
    }

    public boolean isFisheye360Active() {
        return fisheye360Active;
    }

    public void setFisheye360Active(boolean fisheye360Active) {
        this.fisheye360Active = fisheye360Active;
    }

    public boolean isWideAngleActive() {
        return wideAngleActive;
    }

    public void setWideAngleActive(boolean wideAngleActive) {
        this.wideAngleActive = wideAngleActive;
    }

    public boolean isPtzActive() {
        return ptzActive;
    }

    public void setPtzActive(boolean ptzActive) {
        this.ptzActive = ptzActive;
    }

    /**
     * Ignored unless a player is playing. Each mode button toggles. Clicking the active mode sends
     * 0 and deselects it. Clicking another mode clears all modes, selects the new one and sends a
     * value chosen by fisheyeType.
     */
    @Override
    public void onClick(View v) {
        if (player != null && player.getState() == PlayState.PLAYING) {
            switch (v.getId()) {
                case R.id.fisheye_180:
                case R.id.landscape_fisheye_180_img:
                    if (fisheye180Active) {
                        PlayerManager.getInstance().setSpeed(player.getContainer().getSurfaceView(), 0);
                        setFisheye180ButtonSelected(false);
                        setFisheye180Active(false);
                    } else {
                        resetSelections();
                        setFisheye180ButtonSelected(true);
                        setFisheye180Active(true);
                        // Type 0 sends 5 and type 1 sends 7. Type 2 sends nothing, so the
                        // selection changes only the buttons and flags.
                        if (fisheyeType == 0) {
                            PlayerManager.getInstance().setSpeed(player.getContainer().getSurfaceView(), 5);
                        } else if (fisheyeType == 1) {
                            PlayerManager.getInstance().setSpeed(player.getContainer().getSurfaceView(), 7);
                        }
                    }
                    break;
                case R.id.fisheye_360:
                case R.id.landscape_fisheye_360_img:
                    if (fisheye360Active) {
                        PlayerManager.getInstance().setSpeed(player.getContainer().getSurfaceView(), 0);
                        setFisheye360ButtonSelected(false);
                        setFisheye360Active(false);
                    } else {
                        resetSelections();
                        setFisheye360ButtonSelected(true);
                        setFisheye360Active(true);
                        // Type 0 sends 4 and type 1 sends 6. Other types send nothing.
                        if (fisheyeType == 0) {
                            PlayerManager.getInstance().setSpeed(player.getContainer().getSurfaceView(), 4);
                        } else if (fisheyeType == 1) {
                            PlayerManager.getInstance().setSpeed(player.getContainer().getSurfaceView(), 6);
                        }
                    }
                    break;
                case R.id.fisheye_wideangle:
                case R.id.landscape_fisheye_wideangle_img:
                    if (wideAngleActive) {
                        PlayerManager.getInstance().setSpeed(player.getContainer().getSurfaceView(), 0);
                        setWideAngleButtonSelected(false);
                        setWideAngleActive(false);
                    } else {
                        resetSelections();
                        setWideAngleButtonSelected(true);
                        setWideAngleActive(true);
                        // Only type 2 sends a value (8). For types 0 and 1, the selection is still
                        // recorded.
                        if (fisheyeType == 2) {
                            PlayerManager.getInstance().setSpeed(player.getContainer().getSurfaceView(), 8);
                        }
                    }
                    break;
                case R.id.fisheye_ptz:
                case R.id.landscape_fisheye_ptz_img:
                    if (ptzActive) {
                        PlayerManager.getInstance().setSpeed(player.getContainer().getSurfaceView(), 0);
                        setPtzButtonSelected(false);
                        setPtzActive(false);
                    } else {
                        resetSelections();
                        setPtzButtonSelected(true);
                        setPtzActive(true);
                        // New arrow and zoom listeners are attached each time PTZ is selected.
                        // From then on, each gesture applies a clip built by convertParams.
                        fisheyeView.setOnFishEyeArrowActionListener(new ArrowActionListener(this));
                        fisheyeView.setOnFishEyeZoomActionListener(new ZoomActionListener(this));
                        // Types 0, 1 and 2 send 1, 2 and 3 respectively.
                        if (fisheyeType == 0) {
                            PlayerManager.getInstance().setSpeed(player.getContainer().getSurfaceView(), 1);
                        } else if (fisheyeType == 1) {
                            PlayerManager.getInstance().setSpeed(player.getContainer().getSurfaceView(), 2);
                        } else if (fisheyeType == 2) {
                            PlayerManager.getInstance().setSpeed(player.getContainer().getSurfaceView(), 3);
                        }
                        // The overlay parameters are reset and the resulting defaults are applied
                        // at once, so PTZ starts from the reset view.
                        FishEyeParams fishEyeParams = fisheyeView.resetParams();
                        PlayerParams playerParams = convertParams(fishEyeParams);
                        PlayerManager.getInstance().setClip(player.getContainer().getSurfaceView(),
                                playerParams);
                    }
                    break;
            }
        }
    }

}
