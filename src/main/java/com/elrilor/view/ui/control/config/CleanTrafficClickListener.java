/*
 * On click, asks for confirmation before clearing the traffic statistics shown by the data
 * statistics screen. The confirm button hands off to CleanTrafficConfirmListener, which resets the
 * counters and refreshes the screen.
 */
package com.elrilor.view.ui.control.config;

import android.view.View;

import com.elrilor.view.R;
import com.elrilor.view.ui.component.CustomDialogBuilder;

class CleanTrafficClickListener implements View.OnClickListener {

    final DataStatisticsActivity activity;

    CleanTrafficClickListener(DataStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CustomDialogBuilder builder = new CustomDialogBuilder(activity);
        builder.setTitle(activity.getResources().getString(R.string.kPrompt));
        // A question mark is appended to the prompt text so the message reads as a question.
        builder.setMessage(activity.getResources().getString(
                R.string.kCleanTrafficData)
                + "?");
        builder.setPositiveButton(R.string.kConfirm,
                new CleanTrafficConfirmListener(this));
        // Cancel gets no listener, so nothing is reset on that path.
        builder.setNegativeButton(R.string.kCancel, null);
        // create and show the dialog
        builder.create();
        builder.show();
    }
}
