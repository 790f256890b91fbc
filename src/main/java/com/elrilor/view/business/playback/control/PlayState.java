/*
 * Life-cycle states read and set by PlaybackController, StartThread and SurfaceSlot.
 */
package com.elrilor.view.business.playback.control;

public enum PlayState {
    IDLE, STARTING, STARTFAIL, PLAYING, STOPING;
}
