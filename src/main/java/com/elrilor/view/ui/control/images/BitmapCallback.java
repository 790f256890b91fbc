package com.elrilor.view.ui.control.images;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface BitmapCallback {

	/**
	 * Invoked when the requested bitmap is loaded.
	 * @param bm bitmap ref
	 * @param targetView image view where the bitmap should be displayed
	 */
	void onBitmapLoaded(Bitmap bm, ImageView targetView);
}
