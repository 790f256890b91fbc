/*
 * Reacts to layout changes by storing a new screen size and, in landscape, posting a page-count
 * refresh to the fragment's root layout queue.
 */
package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.ui.component.LayoutChangeListener;
import com.elrilor.view.ui.control.helper.ScreenLayout;

class LayoutChangeHandler implements LayoutChangeListener {
    final LiveViewFragment fragment;

    LayoutChangeHandler(LiveViewFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onLayoutChanged(int left, int top, int right, int bottom) {
        // Acts only when exactly one of the two spans is zero and the other is positive. A
        // rectangle with both spans zero, or neither, is ignored.
        if (Math.abs(right - left) == 0 && Math.abs(bottom - top) > 0 || Math.abs(bottom - top) == 0 && Math.abs(right - left) > 0) {
            ScreenLayout.setScreenSize(left, top);
            if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
                fragment.rootLayout.post(new PostLayoutTask(this));
            }
        }
    }
}
