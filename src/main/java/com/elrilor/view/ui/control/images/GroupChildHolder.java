/*
 * View holder for one thumbnail page row, caching its grid, the grid's adapter, its group index
 * and its first record index.
 */
package com.elrilor.view.ui.control.images;

public class GroupChildHolder {
	public ImagesGridView gridView;
	public ThumbnailAdapter thumbAdapter;
	/**
	 * Absolute index of this page's first record; a grid position is added to it on click.
	 */
	public int start;
	public int group;

	final PictureGroupAdapter adapter;

	public GroupChildHolder(PictureGroupAdapter adapter) {
		this.adapter = adapter;
	}
}
