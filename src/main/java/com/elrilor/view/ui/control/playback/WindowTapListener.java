/*
 * Gesture listener that toggles the fragment's live view on a single tap, which GestureDetector
 * confirms only once a double tap has been ruled out.
 */
package com.elrilor.view.ui.control.playback;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WindowTapListener extends GestureDetector.SimpleOnGestureListener
{
    final PlaybackWindowGroupControl owner;

    WindowTapListener(PlaybackWindowGroupControl outer)
    {
        this.owner = outer;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        owner.fragment.toggleLiveView();
        return super.onSingleTapConfirmed(e);
    }
}
