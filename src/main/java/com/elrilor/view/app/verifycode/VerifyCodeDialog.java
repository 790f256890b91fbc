/*
 * Builds the modal dialogs for device verify codes. One is an input dialog whose confirm and
 * cancel buttons are handled by VerifyConfirmListener and CancelListener. The other is an error
 * prompt whose confirm button reruns a Retryable. Neither dialog can be closed with the back key
 * or an outside touch, so each one ends only through a button.
 */
package com.elrilor.view.app.verifycode;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.elrilor.view.R;
import com.elrilor.view.entity.CameraInfo;
import com.elrilor.view.ui.component.CustomDialog;
import com.elrilor.view.ui.component.CustomDialogBuilder;

public class VerifyCodeDialog {

    /**
     * The dialog is titled with the device title. Both button listeners receive the same code
     * field, activity, device and result listener.
     */
    public static Dialog createVerifyCodeDialog(final Activity activity,
            final VerifyResultListener listener, final CameraInfo deviceInfo) {
        Dialog dialog;
        CustomDialogBuilder builder = new CustomDialogBuilder(activity);

        builder.setTitle(deviceInfo.getTitle());
        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.ezviz_device_verifycode_dialog, null);

        final EditText codeInput = (EditText) contentView
                .findViewById(R.id.sp7_device_verifycode_et);

        builder.setCustomView(contentView);
        builder.setPositiveButton(R.string.kConfirm, new VerifyConfirmListener(activity, codeInput,
                deviceInfo, listener));

        builder.setNegativeButton(R.string.kCancel, new CancelListener(activity, codeInput, listener, deviceInfo));

        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * isEmpty picks the message: true shows the prompt that the code must not be empty, and false
     * shows the wrong-code prompt.
     */
    static CustomDialog createErrorDialog(Activity activity, final Retryable retry,
            boolean isEmpty) {
        CustomDialogBuilder builder = new CustomDialogBuilder(activity);

        builder.setTitle(R.string.kPrompt);
        if (isEmpty) {
            builder.setMessage(R.string.kVerifyCodeNotNull);
        } else {
            builder.setMessage(R.string.kVerifyCodeError);
        }
        builder.setPositiveButton(R.string.kConfirm, new ConfirmPromptListener(retry));
        CustomDialog errorDialog = builder.create();
        errorDialog.setCancelable(false);
        errorDialog.setCanceledOnTouchOutside(false);
        return errorDialog;
    }

    /**
     * Hides the keyboard only if the input method reports that it is active, using the code
     * field's window token.
     */
    static void hideSoftInput(Activity activity, EditText codeInput) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(codeInput.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
