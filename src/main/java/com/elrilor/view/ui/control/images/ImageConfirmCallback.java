/*
 * Confirm callback that deletes the activity's current image once the user confirms.
 */
package com.elrilor.view.ui.control.images;

class ImageConfirmCallback implements ConfirmCallback {
	final ImagesViewActivity activity;

	ImageConfirmCallback(ImagesViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.deleteCurrent();
	}
}
