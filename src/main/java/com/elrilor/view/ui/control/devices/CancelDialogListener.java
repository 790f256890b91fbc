/*
 * A dialog button listener that takes no action, so a click has no effect beyond the dialog's own
 * handling.
 */
package com.elrilor.view.ui.control.devices;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
