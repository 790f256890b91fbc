/*
 * Caches the three views of one list row, stored in the row's tag, so recycled rows are bound
 * without repeated view lookups.
 */
package com.elrilor.view.ui.control.liveview.alarmOutput;

import android.widget.ImageView;
import android.widget.TextView;

import com.elrilor.view.ui.component.AlwaysMarqueeTextView;

class ItemViewHolder {
    final AlarmOutputAdapter adapter;
    AlwaysMarqueeTextView nameText;
    ImageView switchImage;
    TextView dividerView;

    ItemViewHolder(AlarmOutputAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
