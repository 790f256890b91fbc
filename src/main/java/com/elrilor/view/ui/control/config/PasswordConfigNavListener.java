/*
 * Opens the password settings screen on click. It builds an explicit intent against the fragment's
 * root activity and starts it through the fragment.
 */
package com.elrilor.view.ui.control.config;

import android.content.Intent;
import android.view.View;

class PasswordConfigNavListener
        implements View.OnClickListener {

    final LocalConfigFragment fragment;

    PasswordConfigNavListener(LocalConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getRootActivity(), PasswordConfigActivity.class);
        fragment.startActivity(intent);
    }
}
