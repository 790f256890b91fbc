/*
 * Click listener that forwards any click on its view to the fragment's cancelLiveTask.
 */
package com.elrilor.view.ui.control.images;

import android.view.View;

class FirstButtonClickListener implements View.OnClickListener {
	final PictureVideoFragment fragment;

	FirstButtonClickListener(PictureVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.cancelLiveTask();
	}
}
