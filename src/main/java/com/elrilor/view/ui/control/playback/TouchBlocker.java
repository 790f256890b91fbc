/*
 * Touch listener that consumes every touch event by returning true, so the view it is attached to
 * never handles a touch itself.
 */
package com.elrilor.view.ui.control.playback;

import android.view.MotionEvent;
import android.view.View;

class TouchBlocker implements View.OnTouchListener {


    final PlaybackFragment playbackFragment;

    TouchBlocker(PlaybackFragment playbackFragment) {
        this.playbackFragment = playbackFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
