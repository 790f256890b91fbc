/*
 * Saves the DateTimePicker's selection only once a wheel stops; the start of scrolling is ignored,
 * so values mid-scroll are never stored.
 */
package com.elrilor.view.ui.control.playback;

import com.elrilor.view.ui.component.wheel.OnWheelScrollListener;
import com.elrilor.view.ui.component.wheel.WheelView;

/**
 * 滚轮停止后保存选中的时间
 */
class WheelScrollListener implements OnWheelScrollListener {
	final DateTimePicker picker;

	WheelScrollListener(DateTimePicker picker) {
		this.picker = picker;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		picker.saveSelection();
	}
}
