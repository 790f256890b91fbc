package com.elrilor.view.ui.component;

import java.util.Calendar;

public interface TimeChangeListener {
	/**
	 * 当显示的日期改变时回调
	 * 
	 * @param date
	 *            当前显示的日期
	 */
	void onDateChanged(Calendar date);

	/**
	 * 当显示的时间改变时回调
	 * 
	 * @param time
	 *            当前显示的时间
	 */
	void onTimeChanged(long time);
}
