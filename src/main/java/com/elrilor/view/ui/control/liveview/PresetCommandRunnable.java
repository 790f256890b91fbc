/*
 * Asks PlayerManager to apply a preset command to the playback's surface view. If that fails, it
 * hands the current error code to the controller for display through postPresetApply.
 */
package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.business.playback.surface.PlayerManager;
import com.elrilor.view.error.ErrorMessages;

class PresetCommandRunnable implements Runnable {

    final LiveViewPtzController controller;
    private final int cmd;
    private final int preset;

    PresetCommandRunnable(LiveViewPtzController controller, final int cmd, final int preset) {

        this.controller = controller;
        this.cmd = cmd;
        this.preset = preset;

    }

    @Override
    public void run() {

        // selectStreamAt returns false on failure. The error code is read right after the failed
        // call, so it reflects that failure.
        if (!PlayerManager.getInstance().selectStreamAt(controller.playback.getContainer().getSurfaceView(), cmd,
                preset)) {
            controller.postPresetApply(ErrorMessages.getInstance().getErrorCode());
        }
    }
}
