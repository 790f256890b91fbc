/*
 * Picks a player for a playback session by testing its concrete type and wrapping the session in
 * the matching player. A null session, or one whose type matches none of the five checks (for
 * example a plain PlaybackSession, LiveBaseSession or VodBaseSession), yields null.
 */
package com.elrilor.view.business.playback;

import com.elrilor.view.business.playback.session.FileSession;
import com.elrilor.view.business.playback.session.LiveSession;
import com.elrilor.view.business.playback.session.PlaybackSession;
import com.elrilor.view.business.playback.session.PlaybackSession2;
import com.elrilor.view.business.playback.session.TimeshiftSession;
import com.elrilor.view.business.playback.session.VodSession;
import com.elrilor.view.business.playback2.FilePlayer;
import com.elrilor.view.business.playback2.LiveViewPlayer;
import com.elrilor.view.business.playback2.Playable;
import com.elrilor.view.business.playback2.PlaybackPlayer;
import com.elrilor.view.business.playback2.PlaybackPlayer2;
import com.elrilor.view.business.playback2.RealTimePlayer;

public class PlaybackFactory
{
    public static Playable create(PlaybackSession session)
    {
        Playable player = null;
        // The five tested types are pairwise siblings (two under LiveBaseSession, two under
        // VodBaseSession, FileSession directly), so the order of the checks never changes the
        // outcome.
        if(session instanceof LiveSession)
            player = new RealTimePlayer(session);
        else if(session instanceof TimeshiftSession)
            player = new PlaybackPlayer(session);
        else if(session instanceof FileSession)
            player = new FilePlayer(session);
        else if(session instanceof VodSession)
            player = new LiveViewPlayer(session);
        else if(session instanceof PlaybackSession2)
            player = new PlaybackPlayer2(session);
        return player;
    }
}
