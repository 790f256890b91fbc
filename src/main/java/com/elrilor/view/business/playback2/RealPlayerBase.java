/*
 * Base for live-preview players: it passes the session to BasePlayer and gives subclasses a
 * preview handle field starting at -1 and a PTZ controller created per instance.
 */
package com.elrilor.view.business.playback2;

import com.elrilor.view.business.playback.session.PlaybackSession;
import com.elrilor.view.business.ptz.PtzController;
import com.elrilor.view.business.ptz.PtzControllerImpl;

/**
 * 设备实时预览基类：预览句柄与云台控制
 */
public abstract class RealPlayerBase extends BasePlayer {

    protected int realHandle = -1;

    protected final PtzController controller = new PtzControllerImpl();

    public RealPlayerBase(PlaybackSession session) {
        super(session);
    }
}
