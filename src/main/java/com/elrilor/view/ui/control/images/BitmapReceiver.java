/*
 * Callback for code that receives a single bitmap once it is ready.
 */
package com.elrilor.view.ui.control.images;

import android.graphics.Bitmap;

public interface BitmapReceiver {
	void onBitmapReady(Bitmap receivedBitmap);
}
