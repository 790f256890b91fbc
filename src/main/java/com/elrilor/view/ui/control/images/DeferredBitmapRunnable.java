/*
 * Holds a bitmap holder and an animate flag so that displayBitmapHolder runs later, when this
 * runnable is posted and executed.
 */
package com.elrilor.view.ui.control.images;

class DeferredBitmapRunnable implements Runnable {
	final ImageViewTouch touch;
	final RotatableBitmap state;
	final boolean animate;

	DeferredBitmapRunnable(ImageViewTouch touch, RotatableBitmap state, boolean animate) {
		this.touch = touch;
		this.state = state;
		this.animate = animate;
	}

	@Override
	public void run() {
		touch.displayBitmapHolder(state, animate);
	}
}
