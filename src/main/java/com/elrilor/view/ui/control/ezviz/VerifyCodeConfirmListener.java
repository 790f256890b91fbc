package com.elrilor.view.ui.control.ezviz;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.elrilor.view.R;

/** Reads the verification code and adds the device, or shows an error when the code is empty. */
class VerifyCodeConfirmListener implements DialogInterface.OnClickListener {

    final EZVIZAddDeviceActivity activity;

    VerifyCodeConfirmListener(EZVIZAddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.pendingSerial = activity.verifyCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(activity.pendingSerial)) {
            String msg = activity.getString(R.string.kVerifyCodeError);
            activity.showConfirmDialog(msg).show();
        } else {
            activity.addDevice();
        }
    }
}
