/*
 * Keeps the port field between 1 and 65535 by putting back the text captured before each edit.
 */
package com.elrilor.view.ui.control.devices;

import android.text.Editable;
import android.text.TextWatcher;

class PortTextWatcher implements TextWatcher {
    final LocalDeviceInfoActivity activity;
    private String previousText;
    private boolean ignoreChange;

    PortTextWatcher(LocalDeviceInfoActivity activity) {
        this.activity = activity;
        // True means edits are checked; it is set false just before the watcher's own setText so
        // that the echoed change is skipped once.
        this.ignoreChange = true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The setText below re-enters this method; with the flag false that call only re-arms
        // checking.
        if (!ignoreChange) {
            ignoreChange = true;
            return;
        }
        // restores the previous text when the port leaves the range 1..65535
        try {
            // Empty or non-numeric text, or a number beyond int range, throws and is left as
            // typed; typing 70000 after 7000 restores 7000.
            int port = Integer.valueOf(s.toString());
            if (port < 1 || port > 65535) {
                ignoreChange = false;
                activity.ipDomainPortEdit.setText(previousText);
                activity.ipDomainPortEdit.setSelection(activity.ipDomainPortEdit.length());
            }
        } catch (Exception e) {
        }
    }

}
