package com.elrilor.view.ui.control.playback.quality;

/**
 * 设备回放画质能力状态（能力集是否已获取）
 */
public class QualityConfig {

    private boolean ready = false;

    public boolean isReady()
    {
        return ready;
    }

    public void setReady(boolean ready)
    {
        this.ready = ready;
    }
}
