/*
 * An Action that applies one preview option to a surface through PlayerManager and reports the
 * outcome. execute passes the stored surface, started flag, channel index and stream type to
 * applyOption. When a listener was given, it then hands that listener the channel index, the flag,
 * the boolean result and the code ErrorMessages currently holds. It returns the same result to its
 * caller.
 */
package com.elrilor.view.business.display;

import android.view.SurfaceView;
import com.elrilor.view.business.playback.surface.PlayerManager;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.invoke.Action;

public class PreviewDisplayTask extends Action
{
    private SurfaceView surface = null;
    private boolean previewStarted = false;
    private int channelIndex = -1;
    private int streamType = 0;
    private PreviewResultListener listener = null;


    public PreviewDisplayTask(SurfaceView surface, boolean previewStarted, int channelIndex, int streamType,
                              PreviewResultListener listener)
    {
        this.surface = surface;
        this.previewStarted = previewStarted;
        this.channelIndex = channelIndex;
        this.streamType = streamType;
        this.listener = listener;
    }

    @Override
    public boolean execute()
    {
        boolean bResult = PlayerManager.getInstance().applyOption(surface, previewStarted, channelIndex, streamType);
        if (listener != null)
        {
            listener.onPreviewResult(channelIndex, previewStarted, bResult, ErrorMessages.getInstance().getErrorCode());
        }
        return bResult;
    }
}
