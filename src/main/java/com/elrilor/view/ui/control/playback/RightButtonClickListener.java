/*
 * Click handler for the title bar's right button; it opens the playback channel list only when
 * that exact button is clicked.
 */
package com.elrilor.view.ui.control.playback;

import android.view.View;

class RightButtonClickListener implements View.OnClickListener
{
    final PlaybackTitleBar owner;

    RightButtonClickListener(PlaybackTitleBar outer)
    {
        this.owner = outer;
    }

    @Override
    public void onClick(View view)
    {
        if (view == owner.rightButton)
        {
            owner.openChannelList();
        }
    }
}
