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
        if (fragment.liveView.isIdle()
                && MemoryChannelManager.getInstance().getChannelCount() <= 0) {
            return;
        }
        if (MemoryChannelManager.getInstance().getChannelCount() > 0) {
            fragment.stopAllControl.setEnabled(true);
            fragment.host.registerCallback().setToolbarAction(ToolbarAction.STOP_ALL, fragment.stopAllActive);
            fragment.host.acquireWakeLock().setToolbarAction(ToolbarAction.STOP_ALL, fragment.stopAllActive);
            fragment.liveView.stopAll();
        }
    }

    @Override
    public void onStopAllEnd() {
        fragment.stopAllControl.setEnabled(false);
        fragment.host.registerCallback().setToolbarAction(ToolbarAction.STOP_ALL, fragment.stopAllActive);
        fragment.host.acquireWakeLock().setToolbarAction(ToolbarAction.STOP_ALL, fragment.stopAllActive);
        int pages = fragment.liveView.refreshAndPlay(fragment.stopAllActive);
        fragment.host.updatePageCount(pages);
        fragment.liveView.playPage(0);
    }
}
