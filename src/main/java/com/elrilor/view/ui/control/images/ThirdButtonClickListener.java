/*
 * Click listener that forwards any click on its view to the fragment's showDeleteDialog.
 */
package com.elrilor.view.ui.control.images;

import android.view.View;

class ThirdButtonClickListener implements View.OnClickListener {
	final PictureVideoFragment fragment;

	ThirdButtonClickListener(PictureVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showDeleteDialog();
	}
}
