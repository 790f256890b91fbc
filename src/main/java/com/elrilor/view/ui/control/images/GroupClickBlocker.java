/*
 * Group click listener that consumes every group tap, so a click never collapses or expands a
 * group.
 */
package com.elrilor.view.ui.control.images;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {
	final PictureVideoFragment fragment;

	GroupClickBlocker(PictureVideoFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Returning true marks the click as handled; GroupLoadTask expands the groups instead.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
		// 不显示点击响应，展开
		return true;
	}
}
