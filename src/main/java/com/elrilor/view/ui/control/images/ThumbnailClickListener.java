/*
 * Grid item listener for one thumbnail page. It converts the tapped cell's page position into an
 * absolute record index, stores that index in the adapter's selectedIndex and reports it to the
 * adapter's listener.
 */
package com.elrilor.view.ui.control.images;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.elrilor.view.R;

class ThumbnailClickListener implements AdapterView.OnItemClickListener {
	final PictureGroupAdapter adapter;
	final GroupChildHolder holder;

	ThumbnailClickListener(PictureGroupAdapter adapter, GroupChildHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// For example, start 48 and position 3 select record 51.
		this.adapter.selectedIndex = this.holder.start + position;

		if (null != this.adapter.listener) {
			// The tapped cell's selection marker view goes to the listener along with the indices.
			ImageView selectedBg = (ImageView)view.findViewById(R.id.images_thumbnail_item_selected_bg_imageview);
			this.adapter.listener.onThumbnailSelected(this.holder.group, this.holder.start + position, selectedBg);
		}
	}
}
