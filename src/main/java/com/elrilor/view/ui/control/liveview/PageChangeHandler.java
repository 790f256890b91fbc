/*
 * On each page swipe, records the page index, plays that page's channels and stops the rest, then
 * focuses the page's first window.
 */
package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.ui.component.OffsetListener;

class PageChangeHandler implements OffsetListener {
    final LiveViewControl control;

    PageChangeHandler(LiveViewControl ctrl) {
        this.control = ctrl;
    }

    @Override
    public void onOffsetChanged(int pageIndex, int xOffset) {
        control.view.setPageIndex(pageIndex);
        int windowIndex = control.playPage(pageIndex);
        control.selectWindow(windowIndex);
        control.view.requestClose();
    }
}
