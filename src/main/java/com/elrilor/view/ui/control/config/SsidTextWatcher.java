/*
 * Text watcher that, after every edit, has WiFiQRGenrateActivity recheck its generate button; the
 * before and during hooks do nothing.
 */
package com.elrilor.view.ui.control.config;

import android.text.Editable;
import android.text.TextWatcher;

class SsidTextWatcher implements TextWatcher {

    final WiFiQRGenrateActivity activity;

    SsidTextWatcher(WiFiQRGenrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateGenerateButton();
    }
}
