/*
 * Turns electronic zoom on the current playback window on and off from the toolbar ENLARGE button.
 * onAction enters zoom by registering this object as the surface view's zoom listener, so each
 * zoom change reaches onStateChanged, which passes the old and new state to the shared
 * PlayerManager. exitEnlarge first undoes any applied region and then calls reset, which restores
 * the toolbar item, window touch and title. Entering zoom also switches off speed mode, so the two
 * are never selected together from here.
 */
package com.elrilor.view.ui.control.playback;

import com.elrilor.view.business.playback.surface.PlayerManager;
import com.elrilor.view.business.playback3.StateItem;
import com.elrilor.view.ui.component.ActionButton;
import com.elrilor.view.ui.component.ActionListener;
import com.elrilor.view.ui.component.CustomSurfaceView;
import com.elrilor.view.ui.component.StateChangeListener;
import com.elrilor.view.ui.component.Toolbar;
import com.elrilor.view.ui.component.ToolbarAction;
import com.elrilor.view.ui.control.liveview.LivePlayItem;
import com.elrilor.view.ui.control.liveview.PlayState;

/**
 * 回放电子放大：工具栏 ENLARGE 打开/关闭当前窗口的电子放大
 */
public class StopControl implements ActionListener, StateChangeListener {
    private PlaybackFragment fragment;
    private Toolbar toolbar;
    /**
     * Surface view that zoom was last entered on; onStateChanged applies regions to it, and reset
     * does not clear it.
     */
    private CustomSurfaceView zoomView;

    public StopControl(PlaybackFragment fragment, Toolbar toolbar) {
        this.fragment = fragment;
        this.toolbar = toolbar;
        toolbar.addActionListener(this);
    }

    @Override
    public void onAction(ActionButton button) {
        LivePlayItem player = fragment.getPlayer();
        // Only ENLARGE presses on a playing window act, so a paused or stopped window can neither
        // enter nor leave zoom through this method.
        if (button.getItemData().getAction() != ToolbarAction.ENLARGE || player == null
                || player.getState() != PlayState.PLAYING) {
            return;
        }
        if (toolbar.isItemSelected(ToolbarAction.ENLARGE)) {
            exitEnlarge(player.getContainer().getSurfaceView());
        } else {
            if (toolbar.isItemSelected(ToolbarAction.PLAY_SPEED)) {
                fragment.getToolbarController().getSpeedControl().setSpeedMode(false);
            }
            zoomView = player.getContainer().getSurfaceView();
            zoomView.setOnZoomListener(this);
            toolbar.setItemSelected(ToolbarAction.ENLARGE, true);
            fragment.getWindowController().getWindowGroup().setIsTouchEnable(false);
            fragment.getTitleBarController().updateTitle(ToolbarAction.ENLARGE);
        }
    }

    // 窗口停止时取消放大
    public void reset(CustomSurfaceView view) {
        view.setOnZoomListener(null);
        toolbar.setItemSelected(ToolbarAction.ENLARGE, false);
        fragment.getWindowController().getWindowGroup().setIsTouchEnable(true);
        fragment.getTitleBarController().updateTitle(null);
    }

    public void exitEnlarge(CustomSurfaceView view) {
        if (view.isZoomed()) {
            PlayerManager.getSharedInstance().applyRegion(view, false, null, null);
        }
        reset(view);
    }

    @Override
    public void onStateChanged(StateItem oldState, StateItem newState) {
        PlayerManager.getSharedInstance().applyRegion(zoomView, true, oldState, newState);
    }
}
