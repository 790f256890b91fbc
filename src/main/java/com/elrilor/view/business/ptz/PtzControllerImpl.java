/*
 * Implements the controller over two SDKs. ptzPreset and ptzControlWithSpeed call HCNetSDK
 * directly with a user ID. ptzControl and ptzPresetControl both go through sendPtzCommand, which
 * uses the CAS client. Failures store a code in lastError for getLastError: HCNetSDK codes are
 * stored as returned, and CAS codes are offset by 380000. The code is written only on failure, so
 * after a later success getLastError still returns the earlier failure's code.
 */
package com.elrilor.view.business.ptz;

import com.dalsabex.CASClient.CASClient;
import com.dalsabex.CASClient.ST_DEV_INFO;
import com.dalsabex.CASClient.ST_PTZ_INFO;
import com.dalsabex.CASClient.ST_SERVER_INFO;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.elrilor.view.business.playback.session.param.PlaybackRange;
import com.elrilor.view.business.playback.session.param.PlaybackRequest;

public class PtzControllerImpl implements PtzController {
    /**
     * Starts at 0 and is overwritten only when a call fails.
     */
    private int lastError = 0;

    private void setLastError(int lastError) {
        this.lastError = lastError;
    }

    /**
     * 通过CAS发送云台控制或预置点命令
     */
    private boolean sendPtzCommand(boolean isPreset, PlaybackRequest request, PlaybackRange range,
                                   String operationCode, String playToken, int type, int presetNum) {
        boolean result = true;
        String session = Shipin7NetSDK.getSessionId();
        ST_SERVER_INFO stServerInfo = new ST_SERVER_INFO();
        stServerInfo.szServerIP = request.getHost();
        stServerInfo.nServerPort = request.getPort();
        ST_DEV_INFO srcStDevInfo = new ST_DEV_INFO();
        srcStDevInfo.szDevSerial = request.getDeviceId();
        srcStDevInfo.szOperationCode = request.getToken();
        srcStDevInfo.szKey = request.getChannelName();
        srcStDevInfo.enEncryptType = request.getMode();
        ST_PTZ_INFO ptzInfo = new ST_PTZ_INFO();
        ptzInfo.iChannel = range.getChannel();
        ptzInfo.iSpeed = type;
        ptzInfo.iPresetIndex = presetNum;
        ptzInfo.szAction = operationCode;
        ptzInfo.szCommand = playToken;

        if (isPreset) {
            if (!CASClient.getInstance().ptzPresetCtrl(session, stServerInfo,
                    srcStDevInfo, ptzInfo, true)) {
                setErrorCode(CASClient.getInstance().getLastError());
                result = false;
            }
        } else {
            if (!CASClient.getInstance().ptzCtrl(session, stServerInfo,
                    srcStDevInfo, ptzInfo, true)) {
                setErrorCode(CASClient.getInstance().getLastError());
                result = false;
            }
        }
        return result;
    }

    /**
     * Offsets a CAS code into its own range; for example, CAS error 12 is stored as 380012.
     */
    private void setErrorCode(int errorCode) {
        lastError = 380000 + errorCode;
    }

    @Override
    public int getLastError() {
        return lastError;
    }

    @Override
    public boolean ptzPreset(int i_UserID, int i_Channel, int i_PresetCommand) {
        boolean result = true;
        if (!HCNetSDK.getInstance().NET_DVR_PTZPreset(i_UserID, i_Channel,
                i_PresetCommand)) {
            setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
            result = false;
        }

        return result;
    }

    @Override
    public boolean ptzControlWithSpeed(int i_UserID, boolean flg,
                                       int i_Channel, int i_PTZCommand) {
        // The native call takes an int, so the boolean is passed as 1 for true and 0 for false.
        boolean result = false;
        int flag = 0;
        if (flg) {
            flag = 1;
        }
        if (!HCNetSDK.getInstance().NET_DVR_PTZControlWithSpeed(i_UserID,
                i_Channel, flag, i_PTZCommand)) {
            setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public boolean ptzControl(PlaybackRequest request, PlaybackRange range, String operationCode,
                              String playToken, int type) {
        // Plain control passes -1 as the preset index.
        return sendPtzCommand(false, request, range, operationCode, playToken,
                type, -1);
    }

    @Override
    public boolean ptzPresetControl(PlaybackRequest request, PlaybackRange range,
                                    String operationCode, String playToken, int presetNum) {
        // Preset control always sends speed 4, and the caller's last argument becomes the preset
        // index.
        return sendPtzCommand(true, request, range, operationCode, playToken,
                4, presetNum);
    }

}
