/*
 * Delivers a loaded bitmap to a pager page through setBitmap with the flag true, and skips null
 * target views.
 */
package com.elrilor.view.ui.control.images;

import android.graphics.Bitmap;
import android.widget.ImageView;

class PagerBitmapCallback implements BitmapCallback {
	final ImageViewPagerAdapter adapter;

	PagerBitmapCallback(ImageViewPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onBitmapLoaded(Bitmap bm, ImageView targetView) {
		if (targetView != null) {
			// The target must be an ImageViewTouch, or the cast throws ClassCastException.
			ImageViewTouch iv = (ImageViewTouch)targetView;
			iv.setBitmap(bm, true);
		}
	}
}
