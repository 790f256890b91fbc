/*
 * Posted work that shows title info for the controller's playback, using the channel title, the
 * player description and the stored error code.
 */
package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.ui.control.helper.ControlUtils;

class PresetApplyRunnable implements Runnable {

    final LiveViewPtzController controller;
    private final int errorCode;

    PresetApplyRunnable(LiveViewPtzController controller, final int errorCode) {
        this.controller = controller;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {

        // The final true argument is passed through to ControlUtils.showTitleInfo unchanged.
        ControlUtils.showTitleInfo(controller.playback, controller.playback.getChannelInfo().getTitle(),
                controller.playback.getPlayerEntity().getDescription(), errorCode, true);
    }

}
