/*
 * The PlaybackListener a slot installs on each controller it enqueues. Both callbacks arrive on
 * start or stop threads and are posted to the slot's Handler, so queue handling and outward
 * callbacks run on the Handler's thread.
 */
package com.elrilor.view.business.playback.surface;

import com.elrilor.view.business.playback.control.PlaybackListener;
import com.elrilor.view.business.playback.player.PlayerBase;

class SlotListener implements PlaybackListener {

    final SurfaceSlot slot;

    SlotListener(SurfaceSlot slot) {
        this.slot = slot;
    }

    @Override
    public void onStopped(PlayerBase player) {
        this.slot.handler.post(new NotifyStopRunnable(this, player));
    }

    @Override
    public void onStartResult(boolean success, int errorCode, PlayerBase player) {
        this.slot.handler.post(new NotifyStateRunnable(this, success, errorCode, player));
    }
}
