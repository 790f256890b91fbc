/*
 * Forwards a child row tap in the quality list to the activity, passing its group and child
 * positions.
 */
package com.elrilor.view.ui.control.playback.quality;

import android.view.View;
import android.widget.ExpandableListView;

class ChildClickListener implements ExpandableListView.OnChildClickListener
{
    final PlaybackCustomQualityActivity activity;

    ChildClickListener(PlaybackCustomQualityActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id)
    {
        activity.onChildSelected(groupPosition, childPosition);
        // Returning false leaves the click unconsumed, so the list's default handling still runs.
        return false;
    }
}
