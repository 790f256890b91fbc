/*
 * Receives a thumbnail tap as group index, absolute record index and selection marker view.
 */
package com.elrilor.view.ui.control.images;

import android.widget.ImageView;

public interface ThumbnailSelectListener {
	void onThumbnailSelected(int group, int position, ImageView selectedBg);
}
