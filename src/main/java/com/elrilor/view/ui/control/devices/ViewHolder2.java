/*
 * Caches one scan row's icon, title and divider views so ScanMethodAdapter can skip repeated view
 * lookups.
 */
package com.elrilor.view.ui.control.devices;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder2 {
    final ScanMethodAdapter owner;
    ImageView icon;
    TextView title;
    ImageView divider;

    ViewHolder2(ScanMethodAdapter owner) {
        this.owner = owner;
    }
}
