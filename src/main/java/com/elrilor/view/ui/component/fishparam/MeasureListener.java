/*
 * One-shot pre-draw listener that copies the background view's measured height and width into the
 * layout's viewHeight and viewWidth. It removes itself on its first call.
 */
package com.elrilor.view.ui.component.fishparam;

import android.view.ViewTreeObserver;

class MeasureListener implements ViewTreeObserver.OnPreDrawListener {
	
	final FishEyeLinearLayout layout;

	MeasureListener(final FishEyeLinearLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onPreDraw() {
		layout.backgroundView.getViewTreeObserver().removeOnPreDrawListener(this);

		layout.viewHeight = layout.backgroundView.getMeasuredHeight();
		layout.viewWidth = layout.backgroundView.getMeasuredWidth();
		// Returning true lets the pending draw go ahead.
		return true;
	}
}
