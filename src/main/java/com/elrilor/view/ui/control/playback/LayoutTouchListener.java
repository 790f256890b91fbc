/*
 * Consumes every touch on the view it is set on, so none pass to views beneath.
 */
package com.elrilor.view.ui.control.playback;

import android.view.MotionEvent;
import android.view.View;

/**
 * 时间选择区域吃掉触摸，不传给下面的通道列表
 */
class LayoutTouchListener implements View.OnTouchListener {
	final DateTimePicker picker;

	LayoutTouchListener(DateTimePicker picker) {
		this.picker = picker;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
