/*
 * Passes the adapter's thumbnail selection events to the fragment's onImageClicked unchanged:
 * group, absolute child index and the selected-marker ImageView.
 */
package com.elrilor.view.ui.control.images;

import android.widget.ImageView;

class FragmentThumbnailCallback implements ThumbnailSelectListener {
	final PictureVideoFragment fragment;

	FragmentThumbnailCallback(PictureVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onThumbnailSelected(int groupPosition, int childPosition, ImageView imageView) {
		fragment.onImageClicked(groupPosition, childPosition, imageView);
	}
}
