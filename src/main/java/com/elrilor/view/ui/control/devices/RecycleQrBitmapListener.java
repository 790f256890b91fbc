/*
 * Handles the QR dialog's Cancel button by recycling the bitmap shown in the fragment's QR image,
 * which frees its pixel memory. showQrCode sets a freshly encoded bitmap each time it shows the
 * dialog.
 */
package com.elrilor.view.ui.control.devices;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;

class RecycleQrBitmapListener implements DialogInterface.OnClickListener {
    final LocalDeviceListFragment fragment;

    RecycleQrBitmapListener(LocalDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast holds because showQrCode fills this image with setImageBitmap.
        BitmapDrawable drawable = (BitmapDrawable) fragment.qrCodeImage.getDrawable();
        // The isRecycled check stops the same bitmap from being recycled twice.
        if (drawable.getBitmap() != null && !drawable.getBitmap().isRecycled()) {
            drawable.getBitmap().recycle();
        }
    }
}
