/*
 * Drives pinch zoom on the activity's current ImageViewTouch. onScaleBegin raises the activity's
 * scaling flag, and onScale follows the gesture live. onScaleEnd clamps the final scale into the
 * view's min and max range, recenters the image and lowers the flag 300 ms later. The last
 * computed scale and focus point are kept in fields so onScaleEnd can reuse them.
 */
package com.elrilor.view.ui.control.images;

import android.view.ScaleGestureDetector;

import com.elrilor.view.util.Logger;

class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final ImagesViewActivity activity;
	/**
	 * Target scale from the latest onScale, kept between callbacks and across gestures.
	 */
	private float currentScale;
	private float focusX;
	private float focusY;

	ImageScaleListener(ImagesViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
		Logger.debug("ImagesViewActivity", "Picture Scale gesture onScale");
		float currentFocusX = scaleGestureDetector.getFocusX();
		float currentFocusY = scaleGestureDetector.getFocusY();
		ImageViewTouch imageView = activity.getCurrentImageView();
		if (null != imageView) {
			// The factor is relative to the view's scale: a view at 2.0 with factor 1.1 gives 2.2.
			currentScale = (imageView.getScale()) * scaleGestureDetector.getScaleFactor();
			this.focusX = currentFocusX;
			this.focusY = currentFocusY;
			if (scaleGestureDetector.isInProgress()) {
				imageView.scaleAtPivot(currentScale, currentFocusX, currentFocusY);
			}
		}
		// Returning true tells the detector the event was handled, so it measures the next factor
		// from this point rather than accumulating.
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
		Logger.debug("ImagesViewActivity", "Picture Scale gesture onScaleStart");
		activity.scaling = true;
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
		Logger.debug("ImagesViewActivity", "Picture Scale gesture onScaleEnd");
		ImageViewTouch imageView = activity.getCurrentImageView();
		if (null != imageView) {
			Logger.debug("ImagesViewActivity", "currentScale: " + currentScale + ", maxZoom: " + imageView.maxScale);
			// Overshoot case: with maxScale 3 and currentScale 4.5, animateScale gets 1.5 and 1,
			// then the stored scale is set to 3 without a redraw.
			if (currentScale > imageView.maxScale) {
				imageView.animateScale(currentScale / imageView.maxScale, 1, focusX, focusY);
				currentScale = imageView.maxScale;
				imageView.scaleAtPivotNoRedraw(currentScale, focusX, focusY);
			} else if (currentScale < imageView.minScale) {
				imageView.animateScale(currentScale, imageView.minScale, focusX, focusY);
				currentScale = imageView.minScale;
				imageView.scaleAtPivotNoRedraw(currentScale, focusX, focusY);
			} else {
				// Within range, the final scale is applied directly with a redraw.
				imageView.scaleAtPivot(currentScale, focusX, focusY);
			}
			imageView.centerImageWithDefault(true, true);
			// Clear the scaling flag after a short delay.
			imageView.postDelayed(new ScaleResetRunnable(this), 300);
		}
	}
}
