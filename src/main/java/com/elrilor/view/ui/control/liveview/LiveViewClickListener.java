/*
 * Click listener that sends every click on its view to the fragment's openChannelList.
 */
package com.elrilor.view.ui.control.liveview;

import android.view.View;

class LiveViewClickListener implements View.OnClickListener {
    final LiveViewFragment fragment;

    LiveViewClickListener(final LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // The clicked view is ignored, so any view sharing this listener acts the same.
        this.fragment.openChannelList();
    }
}
