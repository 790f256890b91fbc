/*
 * A Clock whose time is read from the controller's player position on every call, so it follows
 * the player without caching.
 */
package com.elrilor.view.business.playback.control;

class PlayerClock implements Clock {

    final PlaybackController controller;

    PlayerClock(PlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public long getTime() {
        return controller.player.getPosition();
    }
}
