/*
 * Refresh callback that toggles the playback fragment's live view each time a refresh is reported.
 */
package com.elrilor.view.ui.control.playback;

import com.elrilor.view.ui.component.RefreshListener;

class CurrentWindowListener implements RefreshListener
{
    final PlaybackWindowGroupControl owner;

    CurrentWindowListener(PlaybackWindowGroupControl outer)
    {
        this.owner = outer;
    }

    @Override
    public void onRefresh()
    {
        owner.fragment.toggleLiveView();
    }

}
