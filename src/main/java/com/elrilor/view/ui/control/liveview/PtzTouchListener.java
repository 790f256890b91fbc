/*
 * Maps touches on PTZ direction views to controller commands at speed 3: press starts a move,
 * release stops it.
 */
package com.elrilor.view.ui.control.liveview;

import android.view.MotionEvent;
import android.view.View;

class PtzTouchListener implements View.OnTouchListener {
    final LiveViewPtzController controller;

    PtzTouchListener(LiveViewPtzController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // If a PTZ press is already active, a stop command with action 0 is sent first, before
        // this touch's command.
        if (controller.isPtzPressed()) {
            controller.sendDirectionCommand(0, true, 3, controller.playback);
        }
        int act = controller.getPtzActionFromViewId(view.getId());

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            controller.sendDirectionCommand(act, false, 3, controller.playback);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            controller.sendDirectionCommand(act, true, 3, controller.playback);
        }
        // Returning false leaves the event unconsumed, so other handlers on the view still receive
        // it.
        return false;

    }
}
