/*
 * Single no-argument callback for the end of playback.
 */
package com.elrilor.view.business.playback2;

/**
 * 播放结束事件
 */

public interface EndListener {
    void onEnd();
}
