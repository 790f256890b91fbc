/*
 * Watches the serial number field on the add-device screen. Each change updates the query button,
 * strips whitespace from the text and moves the cursor to the end.
 */
package com.elrilor.view.ui.control.ezviz;

import android.text.Editable;
import android.text.TextWatcher;

import com.elrilor.view.ui.control.helper.ControlUtils;

class PhoneInputWatcher implements TextWatcher {
    final EZVIZAddDeviceActivity owner;

    PhoneInputWatcher(EZVIZAddDeviceActivity owner) {
        super();
        this.owner = owner;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button state is computed from the text before whitespace is removed.
        this.owner.queryButton.setEnabled(this.owner.isSerialNotEmpty());
        String text = this.owner.serialEdit.getText().toString();
        String cleaned = ControlUtils.removeWhitespace(text);
        // Resetting the text fires this watcher again. The second pass finds nothing to remove, so
        // it ends after one extra call.
        if(!text.equals(cleaned)) {
            this.owner.serialEdit.setText(cleaned);
        }

        this.owner.serialEdit.setSelection(this.owner.serialEdit.length());
    }
}
