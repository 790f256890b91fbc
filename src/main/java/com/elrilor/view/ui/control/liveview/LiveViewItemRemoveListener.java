/*
 * Record state listener that asks the fragment's control to refresh the record frame whenever a
 * play item changes.
 */
package com.elrilor.view.ui.control.liveview;

class LiveViewItemRemoveListener implements RecordStateListener {
    final LiveViewFragment fragment;

    LiveViewItemRemoveListener(final LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayItemChanged(final LivePlayItem livePlayItem) {
        // The changed item is passed through unchanged, including null.
        this.fragment.control.updateRecordFrame(livePlayItem);
    }
}
