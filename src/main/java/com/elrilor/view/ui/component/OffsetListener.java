package com.elrilor.view.ui.component;

public interface OffsetListener {
	/**
	 * 滑块偏移位置变更
	 * 
	 * @param index
	 *            协同控件的第几个控件
	 * @param offset
	 *            偏移像素
	 */
	void onOffsetChanged(int index, int offset);
}
