/*
 * Base for live players. It holds the stream handle, -1 until set, the stream type, CAS by
 * default, and a PTZ controller. It routes two Playable calls to PTZ, seekFrame to startPtz and
 * setSoundEnabled to setPtzState, with the same arguments. Stream data goes on to feedStreamData.
 */
package com.elrilor.view.business.playback2;

import com.elrilor.view.business.playback.session.PlaybackSession;
import com.elrilor.view.business.ptz.PtzController;
import com.elrilor.view.business.ptz.PtzControllerImpl;

/**
 * 萤石预览基类：取流句柄、取流方式与云台控制
 */
public abstract class LiveBasePlayer extends BasePlayer {

    protected int handle = -1;

    protected StreamType streamType = StreamType.CAS;

    protected final PtzController controller = new PtzControllerImpl();

    public LiveBasePlayer(PlaybackSession session) {
        super(session);
    }

    protected void onStreamData(int dataType, byte[] data, int size) {
        feedStreamData(dataType, data, size);
    }

    /** 预置点 */
    public abstract boolean startPtz(int type, int status);

    /** 云台转动 */
    public abstract boolean setPtzState(boolean isStop, int type, int status);

    @Override
    public boolean seekFrame(int type, int status) {
        return startPtz(type, status);
    }

    @Override
    public boolean setSoundEnabled(boolean isStop, int type, int status) {
        return setPtzState(isStop, type, status);
    }
}
