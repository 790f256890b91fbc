/*
 * Applies each fisheye zoom gesture to the current player. The controller converts the view's
 * FishEyeParams into PlayerParams, which are set as the clip on the player's surface view.
 */
package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.business.playback3.PlayerParams;
import com.elrilor.view.business.playback.surface.PlayerManager;
import com.elrilor.view.ui.component.fishparam.FishEyeParams;
import com.elrilor.view.ui.component.fishparam.FishEyeZoomListener;

class ZoomActionListener implements FishEyeZoomListener {

    final FisheyeController controller;

    ZoomActionListener(FisheyeController controller) {
        this.controller = controller;
    }

    @Override
    public void onZoomAction(FishEyeParams fishEyeParams) {
        // Reads controller.player when the event fires, so it always follows whichever player the
        // controller holds at that moment.
        PlayerParams playerParams = controller.convertParams(fishEyeParams);
        PlayerManager.getInstance().setClip(controller.player.getContainer().getSurfaceView(), playerParams);
    }
}
