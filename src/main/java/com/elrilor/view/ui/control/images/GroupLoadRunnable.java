package com.elrilor.view.ui.control.images;

import com.elrilor.view.entity.ImageItem;
import com.elrilor.view.entity.RecordGroup;

import java.util.List;

/**
 * Worker that loads the grouped items from the image manager
 * into the fragment's in-memory list.
 */
class GroupLoadRunnable implements Runnable {
	final PictureVideoFragment fragment;

	GroupLoadRunnable(PictureVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// 清空当前数据
		fragment.groups.clear();

		List<String> dates = fragment.imageManager.getDates();

		if (dates != null && !dates.isEmpty()) {
			for (String date : dates) {
				List<ImageItem> records = fragment.imageManager.getItems(date);
				if (records != null && !records.isEmpty()) {
					RecordGroup group = new RecordGroup(date, records);
					fragment.groups.add(group);
				}
			}
		}
	}
}
