/*
 * Launches the new-feature screen from the about screen when clicked.
 */
package com.elrilor.view.ui.control.config;

import android.content.Intent;
import android.view.View;

import com.elrilor.view.ui.control.loading.NewFeatureActivity;

class AboutNewFeatureClickListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutNewFeatureClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, NewFeatureActivity.class);
        // The extra is set to true so the launched screen can tell that this launch came from the
        // about screen.
        intent.putExtra("IS_FROM_ABOUT", true);
        activity.startActivity(intent);
    }
}
