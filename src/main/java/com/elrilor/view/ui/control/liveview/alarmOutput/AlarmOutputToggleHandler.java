/*
 * Applies an output switch through AlarmOutputManager after SwitchClickListener has already
 * flipped the entry's locked flag. On success the list is redrawn; on failure the flag is flipped
 * back once for each entry in the activity's list with the same index, and the last error message
 * is shown as a toast.
 */
package com.elrilor.view.ui.control.liveview.alarmOutput;

import com.elrilor.view.business.device.AlarmOutputManager;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.entity.ScheduleEntry;
import com.elrilor.view.ui.component.ToastUtil;

class AlarmOutputToggleHandler implements OutputToggleListener {
    final AlarmOutputActivity activity;

    AlarmOutputToggleHandler(AlarmOutputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(ScheduleEntry output) {
        if (AlarmOutputManager.getInstance().toggleOutput(activity.device, output)) {
            // success
            activity.adapter.notifyDataSetChanged();
        } else {
            for (ScheduleEntry s : activity.outputs) {
                if (s.getIndex() == output.getIndex()) {
                    output.setLocked(!output.isLocked());
                }
            }
            ToastUtil.showToast(activity, ErrorMessages.getInstance().getErrorMessage(ErrorMessages.getInstance().getErrorCode()), 0);
        }
    }
}
