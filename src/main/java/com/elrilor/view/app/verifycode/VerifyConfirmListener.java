/*
 * Handles the confirm button of a code-entry dialog. The typed code is hashed twice with MD5 and
 * compared with the device's alias. On a match, the plain code is stored on the device, the item
 * is updated and the result listener is notified. Otherwise, an error dialog with a retry prompt
 * is shown.
 */
package com.elrilor.view.app.verifycode;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.hikvision.shipin7sdk.utils.MD5Util;
import com.elrilor.view.items.ItemManager;
import com.elrilor.view.entity.CameraInfo;
import com.elrilor.view.ui.component.CustomDialog;

final class VerifyConfirmListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final EditText codeInput;
    final CameraInfo deviceInfo;
    final VerifyResultListener resultListener;

    VerifyConfirmListener(Activity activity, EditText codeInput, CameraInfo deviceInfo,
            VerifyResultListener resultListener) {
        this.activity = activity;
        this.codeInput = codeInput;
        this.deviceInfo = deviceInfo;
        this.resultListener = resultListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VerifyCodeDialog.hideSoftInput(activity, codeInput);
        // Trimming before hashing means surrounding spaces never change the compared hash.
        final String input = codeInput.getText().toString().trim();
        final String inputEncrypt = MD5Util.getMD5String(MD5Util.getMD5String(input));
        if (deviceInfo.getAlias().equals(inputEncrypt)) {
            deviceInfo.setImageUrl(input);
            ItemManager.getInstance().updateItem(deviceInfo);
            resultListener.onVerified(deviceInfo);
        } else {
            // The empty flag is taken after trimming, so input made only of spaces counts as
            // empty.
            CustomDialog errorDialog = VerifyCodeDialog.createErrorDialog(activity,
                    new RetryPrompt(this), TextUtils.isEmpty(input));
            errorDialog.show();
        }
    }
}
