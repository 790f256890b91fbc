/*
 * Confirm callback that has the fragment clear its selection and refresh once the user confirms.
 */
package com.elrilor.view.ui.control.images;

class FragmentConfirmCallback implements ConfirmCallback {
	final PictureVideoFragment fragment;

	FragmentConfirmCallback(PictureVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm() {
		fragment.clearSelectionAndRefresh();
	}
}
