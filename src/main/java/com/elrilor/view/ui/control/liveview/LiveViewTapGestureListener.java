/*
 * Gesture listener that toggles the fragment's live view on a confirmed single tap when a
 * GestureDetector delivers touch events.
 */
package com.elrilor.view.ui.control.liveview;

import android.view.GestureDetector;
import android.view.MotionEvent;

class LiveViewTapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final LiveViewFragment fragment;

    LiveViewTapGestureListener(final LiveViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean onSingleTapConfirmed(final MotionEvent motionEvent) {
        // The tap is confirmed only after a double tap is ruled out, and the super call's result
        // is returned.
        this.fragment.toggleLiveView();
        return super.onSingleTapConfirmed(motionEvent);
    }
}
