/*
 * Click listener that forwards any click on its view to the fragment's shareSelected.
 */
package com.elrilor.view.ui.control.images;

import android.view.View;

class SecondButtonClickListener implements View.OnClickListener {
	final PictureVideoFragment fragment;

	SecondButtonClickListener(PictureVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.shareSelected();
	}
}
