/*
 * Sends fisheye-correction display settings for a port and sub-port to the shared PlayM4 Player.
 * When a call fails, it records that player's error code for the port. Both apply methods return
 * true on success and false on failure, and a success leaves the recorded error unchanged.
 */
package com.elrilor.view.business.playback.fisheye;

import com.elrilor.view.business.playback3.PlayerParams;

import org.MediaPlayer.PlayM4.Player;

public class FisheyeController
{
    private int lastError = 0;
    /**
     * Copies the eight PlayerParams values field by field, in the order shown, into a new native
     * parameter struct; nothing is scaled or validated.
     */
    private Player.MPVR_FISH_PARAM toFishEyeParam(PlayerParams fishEyeRequest)
    {
        Player.MPVR_FISH_PARAM param = new Player.MPVR_FISH_PARAM();
        param.xLeft = fishEyeRequest.getOffsetX();
        param.xRight = fishEyeRequest.getOffsetY();
        param.yBottom = fishEyeRequest.getScaleX();
        param.yTop = fishEyeRequest.getScaleY();
        param.angle = fishEyeRequest.getRotation();
        param.zoom = fishEyeRequest.getThreshold();
        param.PTZX = fishEyeRequest.getSmoothing();
        param.PTZY = fishEyeRequest.getRatio();
        return param;
    }

    private void setLastError(int lastError)
    {
        this.lastError = lastError;
    }

    /**
     * Returns 0 until some call fails, and afterwards the code of the most recent failure, even if
     * later calls succeeded.
     */
    public int getLastError2()
    {
        return lastError;
    }

    public boolean applyFecEffect(int port, int subPort, int mode)
    {
        boolean result = true;
        if(!Player.getInstance().setFECDisplayEffect(port, subPort, mode))
        {
            // The error is read right after the failed call, from the same port, so it reflects
            // that failure.
            setLastError(Player.getInstance().getLastError(port));
            result = false;
        }
        return result;
    }

    public boolean applyFecParam(int port, int subPort, PlayerParams fishEyeRequest)
    {
        boolean result = true;
        Player.MPVR_FISH_PARAM param = toFishEyeParam(fishEyeRequest);
        if(!Player.getInstance().setFECDisplayParam(port, subPort, param))
        {
            setLastError(Player.getInstance().getLastError(port));
            result = false;
        }
        return result;
    }
}
