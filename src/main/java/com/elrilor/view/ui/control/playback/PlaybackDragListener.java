/*
 * Reacts to layout changes of the playback screen where exactly one of width or height is zero. It
 * records the screen size and, in landscape, posts a relayout of the playback windows to the
 * fragment's handler.
 */
package com.elrilor.view.ui.control.playback;

import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.ui.component.LayoutChangeListener;
import com.elrilor.view.ui.control.helper.ScreenLayout;

class PlaybackDragListener implements LayoutChangeListener {


    final PlaybackFragment playbackFragment;

    PlaybackDragListener(PlaybackFragment playbackFragment) {
        this.playbackFragment = playbackFragment;
    }

    @Override
    public void onLayoutChanged(int left, int top, int right, int bottom) {
        // Example: left 0, right 0, top 10, bottom 500 gives width 0 and height 490, which passes.
        // Both zero, or both non-zero, is ignored.
        if (Math.abs(right - left) == 0 && Math.abs(bottom - top) > 0
                || Math.abs(bottom - top) == 0 && Math.abs(right - left) > 0) {
            ScreenLayout.setScreenSize(left, top);
            if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
                playbackFragment.handler.post(new ProgressRefreshTask(this));
            }
        }
    }
}
