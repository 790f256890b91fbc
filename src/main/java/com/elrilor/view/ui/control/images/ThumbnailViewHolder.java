/*
 * View holder caching a thumbnail cell's layout, image, selection marker and video marker, so
 * recycled cells skip findViewById.
 */
package com.elrilor.view.ui.control.images;

import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ThumbnailViewHolder {
	public RelativeLayout itemLayout;
	public ImageView thumbnail;
	public ImageView selectedBackground;
	public ImageView videoBackground;

	final ThumbnailAdapter adapter;

	public ThumbnailViewHolder(ThumbnailAdapter adapter) {
		this.adapter = adapter;
	}
}
