/*
 * Overrides the posted invalidation: it sets the child's layer paint to the dim paint kept in its
 * layout params, and the cast requires every child to carry SlidingLayoutParams.
 */
package com.elrilor.view.ui.component;

import android.support.v4.view.ViewCompat;
import android.view.View;

class ChildInvalidatorApi17 extends ChildInvalidatorApi16 {
    @Override
    public void invalidateChild(SlidingPaneLayout slidingPaneLayout, View child) {
        ViewCompat.setLayerPaint(child, ((SlidingLayoutParams) child.getLayoutParams()).dimPaint);
    }
}
