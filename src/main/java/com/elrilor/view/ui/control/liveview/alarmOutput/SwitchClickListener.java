/*
 * Flips the entry's locked flag before telling the toggle listener, so the listener sees the
 * requested state and has to revert it if applying fails.
 */
package com.elrilor.view.ui.control.liveview.alarmOutput;

import android.view.View;

import com.elrilor.view.entity.ScheduleEntry;

class SwitchClickListener implements View.OnClickListener {
    final AlarmOutputAdapter adapter;
    final ScheduleEntry output;

    SwitchClickListener(AlarmOutputAdapter adapter, ScheduleEntry output) {
        this.adapter = adapter;
        this.output = output;
    }

    @Override
    public void onClick(View v) {
        output.setLocked(!output.isLocked());
        adapter.toggleListener.onToggle(output);
    }
}
