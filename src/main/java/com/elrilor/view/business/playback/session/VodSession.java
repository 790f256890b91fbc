/*
 * On-demand session with no fields of its own; PlaybackFactory pairs it with LiveViewPlayer, while
 * its sibling PlaybackSession2 goes to PlaybackPlayer2.
 */
package com.elrilor.view.business.playback.session;

import android.view.SurfaceHolder;

import com.elrilor.view.business.playback.session.param.PlaybackParams;
import com.elrilor.view.business.playback.session.param.PlaybackRange;
import com.elrilor.view.business.playback.session.param.PlaybackRequest;

public class VodSession extends VodBaseSession
{
    public VodSession(SurfaceHolder holder, PlaybackRequest request, PlaybackRange range, PlaybackParams params)
    {
        super(holder, request, range, params);
    }
}
