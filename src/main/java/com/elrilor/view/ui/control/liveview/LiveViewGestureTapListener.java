/*
 * Gesture listener that toggles the fragment's live view on a confirmed single tap; a
 * GestureDetector must deliver the touch events for it to fire.
 */
package com.elrilor.view.ui.control.liveview;

import android.view.GestureDetector;
import android.view.MotionEvent;

class LiveViewGestureTapListener extends GestureDetector.SimpleOnGestureListener {
    final LiveViewFragment fragment;

    LiveViewGestureTapListener(final LiveViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean onSingleTapConfirmed(final MotionEvent motionEvent) {
        // onSingleTapConfirmed comes only once the detector has ruled out a double tap, so a
        // double tap never toggles.
        this.fragment.toggleLiveView();
        return super.onSingleTapConfirmed(motionEvent);
    }
}
