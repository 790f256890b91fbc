/*
 * Runs the stop-all sequence. onStopAllStart enables the stop-all host, syncs the button in both
 * toolbars and stops every window. onStopAllEnd disables the host, recomputes pages for the
 * session flag and plays page 0 again.
 */
package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.channelcache.MemoryChannelManager;
import com.elrilor.view.ui.component.ToolbarAction;

class ToolbarListener implements StopAllCallback {
    final LiveViewFragment fragment;

    ToolbarListener(LiveViewFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onStopAllStart() {
        // With no saved channels nothing happens here, even when some window is busy, because the
        // second check also needs at least one channel.
        if (fragment.control.isIdle()
                && MemoryChannelManager.getInstance().getChannelCount() <= 0) {
            return;
        }
        if (MemoryChannelManager.getInstance().getChannelCount() > 0) {
            fragment.stopAllController.setHostEnabled(true);
            fragment.controls.getToolbar().setItemSelected(ToolbarAction.STOP_ALL, fragment.sessionActive);
            fragment.controls.getLandscapeToolbar().setItemSelected(ToolbarAction.STOP_ALL, fragment.sessionActive);
            fragment.control.stopAll();
        }
    }

    @Override
    public void onStopAllEnd() {
        fragment.stopAllController.setHostEnabled(false);
        fragment.controls.getToolbar().setItemSelected(ToolbarAction.STOP_ALL, fragment.sessionActive);
        fragment.controls.getLandscapeToolbar().setItemSelected(ToolbarAction.STOP_ALL, fragment.sessionActive);
        int pages = fragment.control.refreshAndPlay(fragment.sessionActive);
        fragment.controls.updatePageCount(pages);
        fragment.control.playPage(0);
    }
}
