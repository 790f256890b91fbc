package com.elrilor.view.ui.control.liveview.alarmOutput;

import com.elrilor.view.entity.ScheduleEntry;

public interface OutputToggleListener {
    /**
     * Called after the switch of an alarm output was toggled.
     *
     * @param output the target output, already set to its new state
     */
    void onToggle(ScheduleEntry output);
}
