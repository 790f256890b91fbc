/*
 * Confirm-button handler that only shows the activity's prompt dialog; that dialog's positive
 * button returns the choice.
 */
package com.elrilor.view.ui.control.liveview.quality;

import android.view.View;

class ShowDialogListener implements View.OnClickListener
{
    final CustomQualityActivity activity;

    ShowDialogListener(CustomQualityActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.show();
    }
}
