/*
 * Opens the data statistics screen on click. It builds an explicit intent against the fragment's
 * root activity and starts it through the fragment.
 */
package com.elrilor.view.ui.control.config;

import android.content.Intent;
import android.view.View;

class DataStatisticsNavListener implements View.OnClickListener {

    final LocalConfigFragment fragment;

    DataStatisticsNavListener(LocalConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getRootActivity(), DataStatisticsActivity.class);
        fragment.startActivity(intent);
    }
}
