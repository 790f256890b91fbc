/*
 * Cancel button of the linkage dialog: it only dismisses the dialog it was built with, leaving the
 * alarm and navigation untouched.
 */
package com.elrilor.view.ui.control.alarm;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final LinkageDialogListener listener;
    final Dialog dialog;
    DialogCancelListener(LinkageDialogListener listener, Dialog dialog){
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
