/*
 * Dialog button handler that only cancels the dialog that delivered the click, leaving the
 * activity's result and lifecycle untouched.
 */
package com.elrilor.view.ui.control.liveview.quality;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener
{
    final CustomQualityActivity activity;

    CancelListener(CustomQualityActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
