/*
 * Receives drag and selection events from the playback window group and acts on
 * PlaybackWindowGroupControl, reading and writing its fields inDeleteZone, gridSize, windowGroup
 * and deleteView. Selecting a window that has a playing channel hides the menu and puts the title
 * bar into drag mode. On reset the title bar returns to normal. If the item was released in the
 * delete zone, the focused window's playback is stopped; otherwise the drag simply ends.
 */
package com.elrilor.view.ui.control.playback;

import android.view.View;

import com.elrilor.view.R;
import com.elrilor.view.ui.component.PlayItemContainer;
import com.elrilor.view.ui.component.PlayItemListener;

class WindowGroupListener implements PlayItemListener
{
    final PlaybackWindowGroupControl owner;

    WindowGroupListener(PlaybackWindowGroupControl outer)
    {
        this.owner = outer;
    }

    @Override
    public void onReset()
    {
        owner.fragment.getTitleBarController().showRightButton();
        owner.fragment.getTitleBarController().setTitleMode(false);
        if (owner.inDeleteZone)
        {
            owner.stopPlayback(owner.getFocusedWindow(), true);
        }
        else
        {
            owner.endDrag(false);
        }
    }

    @Override
    public void onItemDragged(int windowMode, PlayItemContainer source, int oldWindowMode, int last)
    {
        // The previous mode is recorded before gridSize changes, so windowGroup keeps the mode it
        // was in before this drag.
        owner.windowGroup.setLastWindowMode(oldWindowMode);

        // gridSize flips between 1 and 2 based on the old mode. Any other old mode, for example 4,
        // leaves gridSize at its current value before it is applied as the new window mode.
        if (1 == oldWindowMode)
        {
            owner.gridSize = 2;
        }
        else if (2 == oldWindowMode)
        {
            owner.gridSize = 1;
        }

        owner.windowGroup.setWindowMode(owner.gridSize);

        source.getWindowLayout().setViewSelected(true);

        owner.refreshWindowMode();
        owner.refreshPage();
    }

    @Override
    public void onItemSelected(PlayItemContainer container)
    {
        owner.captureScreenLocation();
        if (container.isHavePlayingChannel())
        {
            owner.fragment.getRootActivity().getMenuWrapLayout().setVisibility(View.GONE);
            owner.fragment.getTitleBarController().setTitleMode(true);
            owner.deleteView.setBackgroundResource(R.mipmap.delete_dis);
        }
    }

    @Override
    public void onItemSwapped(PlayItemContainer src, PlayItemContainer dest)
    {
        owner.updateDragTarget(src, dest);
    }

}
