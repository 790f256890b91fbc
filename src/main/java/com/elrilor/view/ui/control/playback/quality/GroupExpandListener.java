/*
 * Keeps at most one group of the quality list open by collapsing every other group whenever one
 * expands.
 */
package com.elrilor.view.ui.control.playback.quality;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener
{
    final PlaybackCustomQualityActivity activity;

    GroupExpandListener(PlaybackCustomQualityActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition)
    {
        for (int i = 0; i < activity.adapter.getGroupCount(); ++i)
        {
            // The group being expanded is skipped so it stays open.
            if (groupPosition != i)
            {
                activity.expandableList.collapseGroup(i);
            }
        }
    }
}
