package com.elrilor.view.ui.control.images;

/**
 * Interface for notifying that an item of the image pager was clicked, and its position.
 */
public interface ItemSelectListener {
	/**
	 * Called to notify that an item in the viewpager has been selected.
	 *
	 * @param imagePath image path
	 * @param position  The index of the selected item.
	 */
	void onItemSelected(String imagePath, int position);
}
