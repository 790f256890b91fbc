/*
 * Turns a pager item selection into a local player start for that image path and position.
 */
package com.elrilor.view.ui.control.images;

class ImageItemSelectAdapter implements ItemSelectListener {
	final ImagesViewActivity activity;

	ImageItemSelectAdapter(ImagesViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(String imagePath, int position) {
		this.activity.startLocalPlayer(imagePath, position);
	}
}
