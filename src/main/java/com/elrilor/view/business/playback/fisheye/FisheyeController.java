package com.elrilor.view.business.playback.fisheye;

import com.elrilor.view.business.playback.session.param.ClipRequest;

import org.MediaPlayer.PlayM4.Player;

public class FisheyeController
{
    private int lastError = 0;
    private Player.MPVR_FISH_PARAM toFishEyeParam(ClipRequest fishEyeRequest)
    {
        Player.MPVR_FISH_PARAM param = new Player.MPVR_FISH_PARAM();
        param.xLeft = fishEyeRequest.getXLeft();
        param.xRight = fishEyeRequest.getXRight();
        param.yBottom = fishEyeRequest.getYBottom();
        param.yTop = fishEyeRequest.getYTop();
        param.angle = fishEyeRequest.getAngle();
        param.zoom = fishEyeRequest.getZoom();
        param.PTZX = fishEyeRequest.getPtzX();
        param.PTZY = fishEyeRequest.getPtzY();
        return param;
    }

    private void setLastError(int lastError)
    {
        this.lastError = lastError;
    }

    public int getLastError2()
    {
        return lastError;
    }

    public boolean applyFecEffect(int port, int subPort, int mode)
    {
        boolean result = true;
        if(!Player.getInstance().setFECDisplayEffect(port, subPort, mode))
        {
            setLastError(Player.getInstance().getLastError(port));
            result = false;
        }
        return result;
    }

    public boolean applyFecParam(int port, int subPort, ClipRequest fishEyeRequest)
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
