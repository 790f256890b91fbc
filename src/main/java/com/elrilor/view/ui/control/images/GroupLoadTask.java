/*
 * Calls the fragment's handleBackPress in the background. On the UI thread it uses the Boolean
 * result to refresh the grouped list and the empty-state text.
 */
package com.elrilor.view.ui.control.images;

import android.os.AsyncTask;
import android.view.View;

class GroupLoadTask extends AsyncTask<Object, Object, Object> {
	final PictureVideoFragment fragment;

	GroupLoadTask(PictureVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Object doInBackground(Object... objects) {
		// 加载数据
		return fragment.handleBackPress();
	}

	@Override
	protected void onPostExecute(Object o) {
		// On true, the empty text is shown only when no groups exist, and INVISIBLE keeps its
		// layout space; on false it is always shown.
		if ((Boolean) o) {
			if (fragment.groups.isEmpty()) {
				fragment.emptyTextView.setVisibility(View.VISIBLE);
			} else {
				fragment.emptyTextView.setVisibility(View.INVISIBLE);
			}

			// Notify the adapter that the data changed
			fragment.adapter.notifyDataSetChanged();

			// expand all Groups
			for (int i = 0; i < fragment.adapter.getGroupCount(); i++) {
				// Each group is expanded here because GroupClickBlocker stops taps from doing it.
				fragment.listView.expandGroup(i);
			}
		} else {
			fragment.emptyTextView.setVisibility(View.VISIBLE);
		}
	}
}
