/*
 * Refresh listener that toggles the fragment's live view each time a refresh is signalled.
 */
package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.ui.component.RefreshListener;

class LiveViewTapCallback implements RefreshListener {
    final LiveViewFragment fragment;

    LiveViewTapCallback(final LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Each refresh flips the state, so two refreshes in a row restore it.
        this.fragment.toggleLiveView();
    }
}
