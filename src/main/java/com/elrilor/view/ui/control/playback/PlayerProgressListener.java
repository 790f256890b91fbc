/*
 * Forwards progress from a player into the time bar, passing the track position to seekTo. This
 * happens only when the playback fragment is the current fragment, the reporting player renders
 * into the surface of the fragment's current item, the user is not touching the bar, and that item
 * is PLAYING.
 */
package com.elrilor.view.ui.control.playback;

import com.elrilor.view.business.playback.player.PlayerBase;
import com.elrilor.view.business.playback.player.ProgressListener;
import com.elrilor.view.ui.control.liveview.LivePlayItem;
import com.elrilor.view.ui.control.liveview.PlayState;
import com.elrilor.view.ui.control.main.BaseFragment;

class PlayerProgressListener implements ProgressListener {
    final PlaybackTimeBarControl owner;

    PlayerProgressListener(PlaybackTimeBarControl c) {
        owner = c;
    }

    @Override
    public void onProgress(PlayerBase player) {
        // Progress is ignored while any other fragment index is current.
        if (BaseFragment.FRAGMENT_PLAYBACK == BaseFragment.currentFragmentIndex) {
            LivePlayItem liveViewItem = owner.fragment.getPlayer();

            // The surfaces are compared by reference. The touch check stops progress updates from
            // moving the bar under the user's finger.
            if (player.getSurface() == liveViewItem.getContainer().getSurfaceView()
                    && !owner.timeBar.getTouchDownFlag()
                    && liveViewItem.getState() == PlayState.PLAYING) {
                // seek time bar
                long pos = player.getTrack().getPosition();
                owner.seekTo(pos);
            }
        }
    }

}
