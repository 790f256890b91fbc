/*
 * Applies a loaded thumbnail only if the target view still shows the item the load was started
 * for.
 */
package com.elrilor.view.ui.control.images;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.elrilor.view.entity.ImageItem;

class ThumbnailBitmapCallback implements BitmapCallback {
	final ThumbnailAdapter adapter;
	final ImageItem item;

	ThumbnailBitmapCallback(ThumbnailAdapter adapter, ImageItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, ImageView targetView) {
		if (targetView != null && targetView.getTag() != null
				&& targetView.getTag() == this.item) {
			// The tag check is by reference: a view rebound to another item carries a different
			// tag, so a late bitmap is discarded.
			targetView.setImageDrawable(new BitmapDrawable(bitmap));
		}
	}
}
