/*
 * Gesture callbacks for WindowGroup: each finds the window under the touch through
 * group.findWindow and calls back into the group, and onScroll writes the group's scrolling and
 * scrollOffset fields, which dispatchTouchEvent reads to finish the swipe.
 */
package com.elrilor.view.ui.component;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 窗口组手势：单击、双击、长按拖动、横向滑动翻页
 */
class WindowGestureHandler extends GestureDetector.SimpleOnGestureListener {

    final WindowGroup group;

    WindowGestureHandler(WindowGroup group) {
        this.group = group;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Fires only once no second tap follows, so a double tap does not also count as a single
        // tap.
        PlayItemContainer window = group.findWindow(e.getX(), e.getY());
        if (window != null) {
            group.onWindowTapped(window);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        PlayItemContainer window = group.findWindow(e.getX(), e.getY());
        if (window != null) {
            group.onWindowDoubleTapped(window);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        PlayItemContainer window = group.findWindow(e.getX(), e.getY());
        // A long press starts no drag while a page swipe is under way.
        if (!group.scrolling && window != null) {
            group.startDrag(window, e.getX(), e.getY());
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // e1 is the gesture's down event, so dx is the total distance from the start, which is why
        // scrollOffset is assigned rather than added to.
        float dx = e2.getX() - e1.getX();
        // Paging starts once horizontal movement exceeds vertical and then continues in any
        // direction; it never starts while a window is being dragged.
        if (group.selectedWindow == null && group.isScrollAllowed()
                && (group.scrolling || Math.abs(dx) > Math.abs(e2.getY() - e1.getY()))) {
            group.scrolling = true;
            group.scrollOffset = (int) dx;
            group.layoutWindows();
        }
        return true;
    }
}
