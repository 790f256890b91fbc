/*
 * Redraws a child by posting an invalidation of the child's bounds, in the parent's coordinates,
 * to run on the next animation frame.
 */
package com.elrilor.view.ui.component;

import android.support.v4.view.ViewCompat;
import android.view.View;

class ChildInvalidatorApi16 implements ChildInvalidator {
    @Override
    public void invalidateChild(SlidingPaneLayout slidingPaneLayout, View child) {
        ViewCompat.postInvalidateOnAnimation(slidingPaneLayout, child.getLeft(), child.getTop(),
                child.getRight(), child.getBottom());
    }
}
