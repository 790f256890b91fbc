/*
 * Drives the live view's enlarge mode. Both toolbars share one EnlargeMenuListener built around
 * this controller. toggleEnlarge saves the window mode, asks the callback to start playback, drops
 * a multi-window layout to one window, disables window touch and attaches a zoom listener to the
 * current surface. exitEnlarge undoes these steps. setPlayer must supply a playing item before
 * enlarging, because startEnlarge and exitEnlarge dereference zoomToggle.
 */
package com.elrilor.view.ui.control.liveview;

import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.business.playback.surface.PlayerManager;
import com.elrilor.view.ui.component.CustomSurfaceView;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.component.Toolbar;
import com.elrilor.view.ui.component.ToolbarAction;

public class EnlargeController {
    /**
     * Surface of the current playing item; set to null by setPlayer when the item is missing or
     * not playing.
     */
    CustomSurfaceView zoomToggle;
    LivePlayItem currentPlayer;
    private PlayControlCallback callback;
    private LiveViewControls toolbarOwner;
    private Toolbar toolbar;
    private Toolbar landscapeToolbar;
    private boolean enlarging = false;
    /**
     * Window mode restored on exit; FisheyeListener and PtzSelectionListener read it before ending
     * enlarge, so the layout can be carried into their modes.
     */
    private int savedWindowMode;

    public EnlargeController(LiveViewControls controls) {
        this.toolbarOwner = controls;
        this.toolbar = controls.getToolbar();
        this.landscapeToolbar = controls.getLandscapeToolbar();
        this.initListeners();
    }

    private void setToolbarsEnlarged(boolean enlarged) {
        this.setEnlarging(enlarged);

        this.toolbar.setItemSelected(ToolbarAction.ENLARGE, enlarged);
        this.landscapeToolbar.setItemSelected(ToolbarAction.ENLARGE, enlarged);
    }

    private void initListeners() {
        EnlargeMenuListener listener = new EnlargeMenuListener(this);

        this.toolbar.addActionListener(listener);
        this.landscapeToolbar.addActionListener(listener);
    }

    final void toggleEnlarge() {
        if (this.isEnlarging()) {
            this.exitEnlarge();
        } else if (this.currentPlayer != null && PlayerManager.getInstance().isFisheyeEnabled(
                this.currentPlayer.getContainer().getSurfaceView())) {
            ToastUtil.showToast(this.toolbarOwner.getContext(), R.string.kNotSupportCaptureAndEnlargeAndFisheye, Toast.LENGTH_SHORT);
        } else {
            // Saved before startEnlarge changes it, so a mode above 1 can be restored after it is
            // dropped to 1.
            this.savedWindowMode = this.toolbarOwner.getWindowGroup().getWindowMode();

            // The callback has to be set before the first toggle, as it is called without a null
            // check.
            this.callback.onPlayRequested();
            this.startEnlarge();
        }
    }

    private void startEnlarge() {
        this.zoomToggle.setOnZoomListener(new PlayerEventListener(this));

        if (this.toolbarOwner.getWindowGroup().getWindowMode() > 1) {
            this.toolbarOwner.getWindowGroup().setWindowMode(1);
        }

        this.setToolbarsEnlarged(true);
        this.toolbarOwner.getWindowGroup().setIsTouchEnable(false);
    }

    public void setSavedWindowMode(int mode) {
        this.savedWindowMode = mode;
    }

    public void setPlayer(LivePlayItem item) {
        this.toolbar.setItemEnabled(ToolbarAction.ENLARGE, true);
        this.landscapeToolbar.setItemEnabled(ToolbarAction.ENLARGE, true);

        // A null or non-playing item ends any enlarge in progress, but currentPlayer keeps the
        // previous item.
        if (item == null || PlayState.PLAYING != item.getState()) {
            if (this.isEnlarging()) {
                this.exitEnlarge();
            }
            this.zoomToggle = null;
        } else {
            this.currentPlayer = item;
            this.zoomToggle = item.getContainer().getSurfaceView();
        }
    }

    public void setCallback(PlayControlCallback cb) {
        this.callback = cb;
    }

    public void setEnlarging(boolean isEnlarging) {
        this.enlarging = isEnlarging;
    }

    public boolean isEnlarging() {
        return this.enlarging;
    }

    public int getSavedWindowMode() {
        return this.savedWindowMode;
    }

    public void exitEnlarge() {
        // The saved mode is restored only if the group is still in mode 1; any other mode is left
        // as is.
        if (this.toolbarOwner.getWindowGroup().getWindowMode() == 1) {
            this.toolbarOwner.getWindowGroup().setWindowMode(this.savedWindowMode);
        }

        // A zoomed region is reset to the full picture before the zoom listener is detached.
        if (this.zoomToggle.isZoomed()) {
            PlayerManager.getInstance().applyRegion(this.zoomToggle, false, null, null);
        }

        this.zoomToggle.setOnZoomListener(null);
        this.setToolbarsEnlarged(false);
        this.callback.onStopRequested();
        this.toolbarOwner.getWindowGroup().setIsTouchEnable(true);
    }
}
