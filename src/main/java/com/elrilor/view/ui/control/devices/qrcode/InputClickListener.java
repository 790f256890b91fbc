/*
 * Click handler that opens the system content picker for any image type and expects the result in
 * the capture activity.
 */
package com.elrilor.view.ui.control.devices.qrcode;

import android.content.Intent;
import android.view.View;

class InputClickListener implements View.OnClickListener {
    final CaptureActivity activity;

    InputClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // picks a picture holding a device QR code
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The picked image comes back to CaptureActivity's onActivityResult under request code
        // 404.
        activity.startActivityForResult(intent, 404);
    }
}
