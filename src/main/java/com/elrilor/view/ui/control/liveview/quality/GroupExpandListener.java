/*
 * Keeps at most one group open: when a group expands, every other group the adapter reports is
 * collapsed, so opening a header closes the one opened before.
 */
package com.elrilor.view.ui.control.liveview.quality;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener
{
    final CustomQualityActivity activity;

    GroupExpandListener(CustomQualityActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition)
    {
        for (int i = 0; i < activity.adapter.getGroupCount(); ++i)
        {
            if (groupPosition != i)
            {
                activity.listView.collapseGroup(i);
            }
        }
    }
}
