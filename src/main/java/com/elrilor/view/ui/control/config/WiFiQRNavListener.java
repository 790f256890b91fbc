/*
 * Opens the Wi-Fi QR screen on click. It builds an explicit intent against the fragment's root
 * activity and starts it through the fragment.
 */
package com.elrilor.view.ui.control.config;

import android.content.Intent;
import android.view.View;

class WiFiQRNavListener implements View.OnClickListener {

    final LocalConfigFragment fragment;

    WiFiQRNavListener(LocalConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getRootActivity(), WiFiQRGenrateActivity.class);
        fragment.startActivity(intent);
    }
}
