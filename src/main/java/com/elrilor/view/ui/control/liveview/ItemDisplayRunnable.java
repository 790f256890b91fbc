/*
 * Runnable that, when run, shows channel details for one live play item by passing the item, its
 * channel info and its player entity to ControlUtils.
 */
package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.ui.control.helper.ControlUtils;

class ItemDisplayRunnable implements Runnable {
    final LiveViewFragment fragment;
    final LivePlayItem item;

    ItemDisplayRunnable(final LiveViewFragment fragment, final LivePlayItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void run() {
        // Both extra arguments are read from the item at run time, not when the runnable is built.
        ControlUtils.showChannelInfo(this.item, this.item.getChannelInfo(), this.item.getPlayerEntity());
    }
}
