/*
 * Declares pan-tilt-zoom operations in two forms: one addressed by a logged-in user ID and channel
 * with numeric commands, and one built from a playback request and range with operation code and
 * token strings. getLastError gives the code of the latest failure.
 */
package com.elrilor.view.business.ptz;

import com.elrilor.view.business.playback.session.param.PlaybackRange;
import com.elrilor.view.business.playback.session.param.PlaybackRequest;

public interface PtzController {
    /**
     * 获取最后错误码
     *
     * @return 当前的错误码
     */
    public int getLastError();

    /**
     * NET_DVR_PTZPreset
     */
    public boolean ptzPreset(int i_UserID, int i_Channel, int i_PresetCommand);

    /**
     * NET_DVR_PTZControlWithSpeed
     */
    public boolean ptzControlWithSpeed(int i_UserID, boolean flg,
                                       int i_Channel, int i_PTZCommand);

    public boolean ptzControl(PlaybackRequest request, PlaybackRange range, String operationCode, String playToken,
                              int type);

    public boolean ptzPresetControl(PlaybackRequest request, PlaybackRange range, String operationCode,
                                    String playToken, int type);
}
