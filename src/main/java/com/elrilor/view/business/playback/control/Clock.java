/*
 * Supplies a single time value as a long; PlayerClock backs it with the player's position.
 */
package com.elrilor.view.business.playback.control;

public interface Clock {
    long getTime();
}
