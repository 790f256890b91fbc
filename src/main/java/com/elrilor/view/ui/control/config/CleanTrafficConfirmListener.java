/*
 * Runs when the clear-traffic dialog is confirmed. It resets the shared traffic counters, then
 * redraws the statistics screen through the owning click listener's activity.
 */
package com.elrilor.view.ui.control.config;

import android.content.DialogInterface;

import com.elrilor.view.business.traffic.TrafficStats;

class CleanTrafficConfirmListener implements DialogInterface.OnClickListener {

    final CleanTrafficClickListener owner;

    CleanTrafficConfirmListener(CleanTrafficClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TrafficStats.getInstance().resetStats();
        // The refresh must come after the reset so the screen shows the cleared values.
        owner.activity.refreshStatistics();
    }
}
