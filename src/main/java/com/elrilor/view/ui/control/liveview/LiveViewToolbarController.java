/*
 * Adds one ToolbarItemClickListener to both the portrait and landscape toolbars taken from
 * LiveViewControls, and fills the inherited context and windowGroup fields. attachPlayerSource
 * enables the capture buttons and stores the play item that the listener checks before capturing.
 */
package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.ui.component.Toolbar;
import com.elrilor.view.ui.component.ToolbarAction;
import com.elrilor.view.ui.control.base.CaptureController;

/**
 * 预览页面显示的控制器.
 * */

public class LiveViewToolbarController extends CaptureController {

    private LiveViewControls controls;

    /**
     * 竖屏模式下的工具栏.
     */
    private Toolbar portraitToolbar;

    /**
     * 横屏模式下的工具栏.
     */
    private Toolbar landscapeToolbar;


    /**
     * Constructor.
     * */
    public LiveViewToolbarController(LiveViewControls controls) {
        this.controls = controls;
        this.context = this.controls.getContext();
        // The controls' toolbars are already set up here, since their getters dereference the
        // toolbar containers.
        this.portraitToolbar = this.controls.getToolbar();
        this.landscapeToolbar = controls.getLandscapeToolbar();
        this.windowGroup = controls.getWindowGroup();

        playShutterSound();
    }

    private void playShutterSound() {
        // The inherited initCallback runs before the shared listener is added to both toolbars.
        super.initCallback();
        ToolbarItemClickListener listener = new ToolbarItemClickListener(this);
        portraitToolbar.addActionListener(listener);
        landscapeToolbar.addActionListener(listener);
    }



    public void attachPlayerSource(LivePlayItem tag) {
        this.portraitToolbar.setItemEnabled(ToolbarAction.CAPTURE_PIC, true);
        this.landscapeToolbar.setItemEnabled(ToolbarAction.CAPTURE_PIC, true);
        // The listener reads this playWindow field to decide whether a capture may start.
        this.playWindow = tag;
    }



}
