/*
 * Serves the engine's recording hooks for a player. It supplies a recording path after
 * snapshotting the current frame, and it relays the recording-stop event to the SourceListener on
 * the handler.
 */
package com.elrilor.view.business.playback.player;

import com.elrilor.view.business.playback2.FrameData;
import com.elrilor.view.business.play.component.recording.RecordCallback;
import com.elrilor.view.business.preview.ImageSaver;
import com.elrilor.view.util.UrlUtils;

class SourceRelay implements RecordCallback {

    final PlayerBase player;

    SourceRelay(PlayerBase player) {
        this.player = player;
    }

    /**
     * Returns the record path only if the current frame was saved as a JPEG to the picture path. A
     * null frame or a failed save yields null. player.engine must be non-null when this is called.
     */
    @Override
    public String getFilePath() {
        String name = UrlUtils.buildName(player.item.getTitle(),
                player.track.getChannelNo());
        String picName = UrlUtils.getRecordPath(name, true);
        String urlName = UrlUtils.getPicturePath(name, true);
        FrameData orig = player.engine.getPlayConfig();
        boolean saved = orig != null ?
                ImageSaver.getInstance().saveJpeg(orig, urlName) : false;
        if (!saved) {
            return null;
        }
        return picName;
    }

    @Override
    public void onRecordStop() {
        if (player.sourceListener != null) {
            player.handler.post(new SourceRelayTask(this));
        }
    }

}
