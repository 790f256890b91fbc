/*
 * Passes each tapped child row of the quality list to the activity's selectOption, with the row's
 * group and child positions.
 */
package com.elrilor.view.ui.control.liveview.quality;

import android.view.View;
import android.widget.ExpandableListView;

class ChildClickListener implements ExpandableListView.OnChildClickListener
{
    final CustomQualityActivity activity;

    ChildClickListener(CustomQualityActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id)
    {
        activity.selectOption(groupPosition, childPosition);
        // Returning false reports the click as not consumed, so the list keeps its default
        // child-click handling.
        return false;
    }
}
