/*
 * Holds the name text, type icon and switch icon of one device row, so AlarmSettingAdapter finds
 * them once per inflated row.
 */
package com.elrilor.view.ui.control.alarm;

import android.widget.ImageView;
import android.widget.TextView;

class AlarmSettingViewHolder {
    final AlarmSettingAdapter owner;
    TextView nameText;
    ImageView typeIcon;
    ImageView switchIcon;

    AlarmSettingViewHolder(AlarmSettingAdapter owner){
        this.owner = owner;
    }
}
