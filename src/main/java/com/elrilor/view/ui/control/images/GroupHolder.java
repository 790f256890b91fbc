/*
 * View holder caching the date TextView of one group header row.
 */
package com.elrilor.view.ui.control.images;

import android.widget.TextView;

public class GroupHolder {
	public TextView dateText;

	final PictureGroupAdapter adapter;

	public GroupHolder(PictureGroupAdapter adapter) {
		this.adapter = adapter;
	}
}
