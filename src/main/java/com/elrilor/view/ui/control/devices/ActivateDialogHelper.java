/*
 * Builds the prompt that offers to activate a device and launches the activation screen when the
 * user agrees. The positive button's ConfirmDialogListener calls back into startActivateDevice,
 * and the negative button does nothing.
 */
package com.elrilor.view.ui.control.devices;

import android.app.Activity;
import android.content.Intent;

import com.elrilor.view.R;
import com.elrilor.view.ui.component.CustomDialog;
import com.elrilor.view.ui.component.CustomDialogBuilder;

public class ActivateDialogHelper {

    public static CustomDialog createConfirmDialog(final Activity activity) {
        CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(activity);
        dialogBuilder.setTitle(R.string.kPrompt);
        dialogBuilder.setMessage(R.string.kNotActivateAndActivate);
        dialogBuilder.setNegativeButton(R.string.kCancel, new CancelDialogListener());
        dialogBuilder.setPositiveButton(R.string.kConfirm, new ConfirmDialogListener(activity));
        CustomDialog gotoDialog = dialogBuilder.create();
        // With both of these set, neither the back key nor an outside touch closes the prompt, so
        // the user must press a button.
        gotoDialog.setCancelable(false);
        gotoDialog.setCanceledOnTouchOutside(false);
        return gotoDialog;
    }

    static void startActivateDevice(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ActivateDeviceActivity.class);
        // Request code 1; the caller's result carries the activate_status extra that
        // ActivateDeviceTask sets.
        activity.startActivityForResult(intent, 1);
    }


}
