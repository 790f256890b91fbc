/*
 * Player states; PlayerBase sets START in play() and STOP in stop() and restartPlay.
 */
package com.elrilor.view.business.playback2;

/**
 * 播放器状态
 */
public enum PlayState {
    STOP, START, PLAY, PAUSE
}
