/*
 * Decodes one image path through an ImageLoader, stores the bitmap in the loader's cache under a
 * SoftReference keyed by path, and then posts delivery through the loader's handler.
 */
package com.elrilor.view.ui.control.images;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

class BitmapLoadRunnable implements Runnable {
	final ImageLoader loader;
	final String path;
	final BitmapCallback callback;
	final ImageView view;

	BitmapLoadRunnable(ImageLoader loader, String path, BitmapCallback callback, ImageView view) {
		this.loader = loader;
		this.path = path;
		this.callback = callback;
		this.view = view;
	}

	@Override
	public void run() {
		Bitmap bm = loader.decodeBitmap(path);
		// A null decode caches nothing and never calls the callback, so the view keeps whatever it
		// already shows.
		if (bm != null) {
			// Locking the cache object serializes this write with any other code that locks the
			// same map.
			synchronized (loader.cache) {
				loader.cache.put(path, new SoftReference<>(bm));
			}
			Runnable deliver = new BitmapDeliverRunnable(this, bm);
			loader.handler.post(deliver);
		}
	}
}
