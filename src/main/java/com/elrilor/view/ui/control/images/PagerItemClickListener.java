/*
 * Click listener for one pager page that reports its item's path and page position to the
 * adapter's listener.
 */
package com.elrilor.view.ui.control.images;

import android.view.View;

import com.elrilor.view.entity.ImageItem;

class PagerItemClickListener implements View.OnClickListener {
	final ImageViewPagerAdapter adapter;
	final ImageItem item;
	final int position;

	PagerItemClickListener(ImageViewPagerAdapter adapter, ImageItem item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The listener is read at click time, so one set after binding still gets clicks; a null
		// listener drops them.
		if (null != this.adapter.listener) {
			this.adapter.listener.onItemSelected(item.getPath(), position);
		}
	}
}
