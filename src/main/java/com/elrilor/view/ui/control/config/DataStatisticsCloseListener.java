/*
 * Closes the data statistics screen on click by finishing its activity. No state is saved here.
 */
package com.elrilor.view.ui.control.config;

import android.view.View;

class DataStatisticsCloseListener implements View.OnClickListener {

    final DataStatisticsActivity activity;

    DataStatisticsCloseListener(DataStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
