/*
 * Caches the three row views that ChannelListAdapter finds once per inflated row and keeps as that
 * row's tag.
 */
package com.elrilor.view.ui.control.ezviz;

import android.widget.ImageView;
import android.widget.TextView;

class ChannelItemViewHolder {
    TextView nameView;
    TextView channelNoView;
    ImageView iconView;
    final ChannelListAdapter adapter;

    ChannelItemViewHolder(ChannelListAdapter adapter) {
        this.adapter = adapter;
    }
}
