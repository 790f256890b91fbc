/*
 * Decides whether a tap on a group header is swallowed. It blocks taps only under auto-select with
 * the main stream disallowed. In that mode, while the stream group shows the main-stream title,
 * tapping any group but the stream group returns true, so that group does not expand.
 */
package com.elrilor.view.ui.control.liveview.quality;

import android.view.View;
import android.widget.ExpandableListView;

import com.elrilor.view.R;

class GroupClickListener implements ExpandableListView.OnGroupClickListener
{
    final CustomQualityActivity activity;

    GroupClickListener(CustomQualityActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
    {
        // In every other channel setup returning false lets the list expand or collapse normally.
        if (activity.channel == null || !activity.channel.getResolutions().isAutoSelect()
                || activity.channel.isMainStreamAllowed()) {
            return false;
        }

        // Index 0 is the stream group, since buildGroups always adds it first.
        QualityGroup group = activity.groups.get(0);

        // while the unavailable main stream is selected, only the stream group can be expanded
        if (activity.getString(R.string.kMainStream).equals(group.getRightText())) {
            return groupPosition != 0;
        } else {
            return false;
        }
    }
}
