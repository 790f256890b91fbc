/*
 * Passes window selection changes on to the group control. A newly selected window also updates
 * the toolbar, and when the window has a player entity its programs are loaded into the time bar.
 * Deselection only calls setWindowSelected.
 */
package com.elrilor.view.ui.control.playback;

import com.elrilor.view.ui.control.liveview.LivePlayItem;
import com.elrilor.view.ui.control.liveview.PlayItemActionListener;

/**
 * 回放窗口选中状态变化：更新窗口底色、工具栏和时间条
 */
class ItemStateListener implements PlayItemActionListener {
    final PlaybackWindowGroupControl owner;

    ItemStateListener(PlaybackWindowGroupControl owner) {
        this.owner = owner;
    }

    @Override
    public void onSelectionChanged(LivePlayItem item, boolean selected) {
        owner.setWindowSelected(selected, item);
        if (selected) {
            owner.fragment.getToolbarController().onPlayWindowChanged(item);
            if (item.getPlayerEntity() != null) {
                owner.fragment.getTimeBarController().setTimeSegments(item.getPlayerEntity().getPrograms());
            }
        }
    }
}
