/*
 * Session for playing a named file; it passes null stream info and range, so getStreamInfo and
 * getRange return null.
 */
package com.elrilor.view.business.playback.session;

import android.view.SurfaceHolder;

public class FileSession extends PlaybackSession
{
    private String fileName = null;

    public FileSession(SurfaceHolder holder, String fileName)
    {
        super(holder, null, null);
        this.fileName = fileName;
    }

    public String getFileName()
    {
        return fileName;
    }
}
