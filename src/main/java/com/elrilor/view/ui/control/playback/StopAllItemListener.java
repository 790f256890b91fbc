/*
 * Toolbar action listener that reacts only to STOP_ALL by asking the fragment's window controller
 * to stop all windows, passing true; every other action falls through and is ignored.
 */
package com.elrilor.view.ui.control.playback;

import com.elrilor.view.ui.component.ActionButton;
import com.elrilor.view.ui.component.ActionListener;

class StopAllItemListener implements ActionListener
{
    final PlaybackToolbarControl owner;

    StopAllItemListener(PlaybackToolbarControl outer)
    {
        this.owner = outer;
    }

    @Override
    public void onAction(ActionButton button)
    {
        switch (button.getItemData().getAction())
        {
            case STOP_ALL:
                owner.fragment.getWindowController().stopAllWindows(true);
                break;
            default:
                break;
        }
    }
}
