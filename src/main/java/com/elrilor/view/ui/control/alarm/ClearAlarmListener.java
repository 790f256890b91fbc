/*
 * Tapping the clear image asks for confirmation, then ClearConfirmListener empties all alarm
 * messages.
 */
package com.elrilor.view.ui.control.alarm;

import android.view.View;

import com.elrilor.view.R;
import com.elrilor.view.ui.component.CustomDialogBuilder;

class ClearAlarmListener implements View.OnClickListener{
    final AlarmFragment fragment;
    ClearAlarmListener(AlarmFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With no alarms the tap does nothing, so no dialog appears for an empty list; the
        // fragment and observer also hide the image in that case.
        if (fragment.adapter.getCount() != 0) {
            CustomDialogBuilder builder = new CustomDialogBuilder(fragment.getRootActivity());
            builder.setTitle(fragment.getResources().getString(R.string.kPrompt));
            builder.setMessage(fragment.getResources().getString(R.string.kClearAlarmInformation));
            builder.setPositiveButton(R.string.kConfirm, new ClearConfirmListener(this));
            builder.setNegativeButton(R.string.kCancel, null);
            builder.create();
            builder.show();
        }
    }
}
