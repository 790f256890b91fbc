/*
 * Runnable that shows an info overlay for a channel. It takes the title from the channel, the
 * description from a separately supplied LocalChannel, and the text from the current error code.
 */
package com.elrilor.view.ui.control.playback;

import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.ui.control.helper.ControlUtils;
import com.elrilor.view.ui.control.liveview.LivePlayItem;

class StreamLogTask implements Runnable {
    final PlaybackFragment playbackFragment;

    final LivePlayItem channel;

    final LocalChannel entity;

    StreamLogTask(PlaybackFragment playbackFragment,
                  LivePlayItem channel, LocalChannel entity) {
        this.playbackFragment = playbackFragment;
        this.channel = channel;
        this.entity = entity;
    }

    @Override
    public void run() {
        // The error code is read when the task runs, not when it is built.
        ControlUtils.showInfoTextWithFlag(channel, channel.getChannelInfo()
                        .getTitle(), entity.getDescription(),
                ErrorMessages.getInstance().getErrorCode() + "", true);
    }
}
