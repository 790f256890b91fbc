/*
 * Forwards play-item selection changes to the fragment and, when a playing item becomes selected
 * during automatic quality switching, tells the quality controller the channel changed.
 */
package com.elrilor.view.ui.control.liveview;

class LiveViewItemStateListener implements PlayItemActionListener {
    final LiveViewFragment fragment;

    LiveViewItemStateListener(final LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged(final LivePlayItem livePlayItem, final boolean selected) {
        this.fragment.applySelection(selected, livePlayItem);
        if (selected && livePlayItem.getState() == PlayState.PLAYING && this.fragment.qualityController.isAutoSwitching()) {
            this.fragment.qualityController.onChannelChanged(livePlayItem);
        }
    }
}
