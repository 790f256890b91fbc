/*
 * An Action that passes a SurfaceView to PlayerManager's isSoundOn, choosing which PlayerManager
 * accessor to use by the start flag.
 */
package com.elrilor.view.business.preview;

import android.view.SurfaceView;

import com.elrilor.view.business.playback.surface.PlayerManager;
import com.elrilor.view.invoke.Action;

/**
 * *****************************************************************************
 * Description : 视图动作指令
 */
public class SurfaceTask extends Action {

    private SurfaceView surface = null;

    private boolean start = false;

    public SurfaceTask(SurfaceView surface, boolean start) {
        this.surface = surface;
        this.start = start;
    }

    @Override
    public boolean execute() {
        // true goes through getInstance and false through getSharedInstance; execute returns false
        // in both cases.
        if(start){
            PlayerManager.getInstance().isSoundOn(surface);
        }else{
            PlayerManager.getSharedInstance().isSoundOn(surface);
        }

        return false;
    }
}
