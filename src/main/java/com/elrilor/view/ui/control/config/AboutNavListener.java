/*
 * Opens the about screen when its view is clicked. It builds an explicit intent against the
 * fragment's root activity and starts it through the fragment.
 */
package com.elrilor.view.ui.control.config;

import android.content.Intent;
import android.view.View;

class AboutNavListener implements View.OnClickListener {

    final LocalConfigFragment fragment;

    AboutNavListener(LocalConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getRootActivity(), AboutActivity.class);
        fragment.startActivity(intent);
    }

}
