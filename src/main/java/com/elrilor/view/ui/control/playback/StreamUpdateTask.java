/*
 * Runnable that shows a channel's info overlay from its own channel info and player entity.
 */
package com.elrilor.view.ui.control.playback;

import com.elrilor.view.ui.control.helper.ControlUtils;
import com.elrilor.view.ui.control.liveview.LivePlayItem;

class StreamUpdateTask implements Runnable {
    final PlaybackFragment playbackFragment;

    final LivePlayItem channel;

    StreamUpdateTask(PlaybackFragment playbackFragment, LivePlayItem channel) {
        this.playbackFragment = playbackFragment;
        this.channel = channel;
    }

    @Override
    public void run() {
        // Both are read when the task runs, so changes made after posting are shown.
        ControlUtils.showChannelInfo(channel, channel.getChannelInfo(),
                channel.getPlayerEntity());
    }
}
