package com.elrilor.view.ui.control.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Bitmap loader utility.
 */
public class ImageLoader {

	private static ImageLoader instance = null;
	Map<String, SoftReference<Bitmap>> cache = null;
	Handler handler = null;
	private ExecutorService executor = null;

	private ImageLoader() {
		cache = new HashMap<>();
		handler = new Handler();
	}

	private Bitmap getCachedBitmap(String path) {
		synchronized (cache) {
			if (cache.containsKey(path)) {
				SoftReference<Bitmap> ref = cache.get(path);
				return ref != null ? ref.get() : null;
			}
		}
		return null;
	}

	public static ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/**
	 * Decode a bitmap from storage.
	 * @param path path to the image
	 * @return image content as bitmap
	 */
	final Bitmap decodeBitmap(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 1;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * Load a bitmap from the file system.
	 * A cached bitmap is delivered immediately.
	 * Otherwise, the image will be loaded asynchronously if requested.
	 * @param path path to the image
	 * @param imageView image view to receive the bitmap
	 * @param asyncLoad true will return immediately and load the bitmap asynchronously, false will block
	 * @param callback callback to receive the decoded bitmap
	 */
	public void loadImage(String path, ImageView imageView, boolean asyncLoad, BitmapCallback callback) {
		Bitmap cached = getCachedBitmap(path);
		if (cached != null) {
			// Use cache
			callback.onBitmapLoaded(cached, imageView);
		} else if (!asyncLoad) {
			// Load synchronously
			Bitmap bm = decodeBitmap(path);
			if (bm != null) {
				synchronized (cache) {
					cache.put(path, new SoftReference<>(bm));
				}
				callback.onBitmapLoaded(bm, imageView);
			}
		} else {
			// Need to load asynchronously
			if (executor == null) {
				executor = Executors.newFixedThreadPool(5);
			}
			Runnable worker = new BitmapLoadRunnable(this, path, callback, imageView);
			executor.submit(worker);
		}
	}

	/**
	 * Shut down the worker pool and clear the cache.
	 */
	public void release() {
		if (executor != null) {
			if (!executor.isShutdown()) {
				executor.shutdown();
			}
			executor = null;
		}
		cache.clear();
	}
}
