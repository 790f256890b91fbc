/*
 * Strategy for asking a sliding pane layout to redraw the area of one child.
 */
package com.elrilor.view.ui.component;

import android.view.View;

interface ChildInvalidator {
    void invalidateChild(SlidingPaneLayout slidingPaneLayout, View child);
}
