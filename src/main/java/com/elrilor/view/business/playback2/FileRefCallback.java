/*
 * Library file reference callback bound to a FilePlayer; its completion handler does nothing.
 */
package com.elrilor.view.business.playback2;

import org.MediaPlayer.PlayM4.PlayerCallBack;

class FileRefCallback implements PlayerCallBack.PlayerFileRefCB {

    final FilePlayer player;

    FileRefCallback(FilePlayer player) {
        this.player = player;
    }

    @Override
    public void onFileRefDone(int port) { }
}
