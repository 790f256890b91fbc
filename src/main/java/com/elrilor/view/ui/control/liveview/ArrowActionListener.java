/*
 * Forwards each fisheye arrow gesture to the player. The controller converts the view's
 * FishEyeParams into PlayerParams, and these are applied as a clip on the current player's surface
 * view.
 */
package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.business.playback3.PlayerParams;
import com.elrilor.view.business.playback.surface.PlayerManager;
import com.elrilor.view.ui.component.fishparam.FishEyeArrowListener;
import com.elrilor.view.ui.component.fishparam.FishEyeParams;

class ArrowActionListener implements FishEyeArrowListener {

    final FisheyeController controller;

    ArrowActionListener(FisheyeController controller) {
        this.controller = controller;
    }

    @Override
    public void onArrowAction(FishEyeParams fishEyeParams) {
        // Reads controller.player when the event fires, so it always follows whichever player the
        // controller holds at that moment.
        PlayerParams playerParams = controller.convertParams(fishEyeParams);
        PlayerManager.getInstance().setClip(controller.player.getContainer().getSurfaceView(), playerParams);
    }
}
