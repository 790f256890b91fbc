package com.elrilor.view.business.playback2;

/**
 * 播放状态变化监听器接口
 */

public interface StateListener {

    /**
     * 当播放器播放状态发生变化时,通过该接口通知具体的实现类
     */
    void onStateChanged();
}
