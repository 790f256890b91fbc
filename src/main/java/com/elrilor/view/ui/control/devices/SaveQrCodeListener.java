/*
 * Handles the QR dialog's Save button. It asks QrCodeDecoder for a code text, encodes it with type
 * false, stores the image and toasts either the saved path or a failure. The stored image is built
 * from createCode, not taken from the bitmap on screen.
 */
package com.elrilor.view.ui.control.devices;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.business.device.QrCodeDecoder;
import com.elrilor.view.ui.component.ToastUtil;

class SaveQrCodeListener implements DialogInterface.OnClickListener {
    final LocalDeviceListFragment fragment;

    SaveQrCodeListener(LocalDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String text = QrCodeDecoder.getInstance().createCode();
        Bitmap bitmap = fragment.createQrBitmap(text, false);
        String path = QrCodeDecoder.getInstance().saveQrBitmap(bitmap);
        // Success is judged only by a non-null path, which is appended to the success text.
        if (path != null) {
            String msg = fragment.getString(R.string.kSaveSucess) + path;
            ToastUtil.showToast(fragment.getActivity(), msg, Toast.LENGTH_LONG);
        } else {
            ToastUtil.showToast(fragment.getActivity(), R.string.kSaveFail, Toast.LENGTH_LONG);
        }
    }
}
