/*
 * Copies each wheel's new value into the shared DateTimePicker fields, then clamps the selected
 * day to the length of the selected month and marks the picker changed.
 */
package com.elrilor.view.ui.control.playback;

import com.elrilor.view.ui.component.wheel.OnWheelChangedListener;
import com.elrilor.view.ui.component.wheel.WheelView;

/**
 * 滚轮值变化：记录选中的年月日时分，日期不超过当月天数
 */
class WheelChangedListener implements OnWheelChangedListener {
	final DateTimePicker picker;

	WheelChangedListener(DateTimePicker picker) {
		this.picker = picker;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == picker.yearPicker) {
			picker.selectedYear = picker.years.get(newValue);
			picker.isLeapYear = picker.isLeap(picker.selectedYear);
		} else if (wheel == picker.monthPicker) {
			picker.selectedMonth = newValue;
		} else if (wheel == picker.dayPicker) {
			picker.selectedDay = picker.plusOne(newValue);
		} else if (wheel == picker.hourPicker) {
			picker.selectedHour = newValue;
		} else if (wheel == picker.minutePicker) {
			picker.selectedMinute = newValue;
		}

		// Months are zero-based here, so 1 is February and 3, 5, 8 and 10 are the 30-day months.
		int days = 31;
		if (picker.selectedMonth == 1) {
			days = picker.isLeapYear ? 29 : 28;
		} else if (picker.selectedMonth == 3 || picker.selectedMonth == 5 || picker.selectedMonth == 8
				|| picker.selectedMonth == 10) {
			days = 30;
		}
		// Example: day 31 with the month moved to 1 in a non-leap year gives 28 days, so the day
		// becomes 28 and the day wheel moves to index 27.
		if (picker.selectedDay > days) {
			picker.selectedDay = days;
			picker.dayPicker.setCurrentItem(days - 1);
		}

		picker.changed = true;
	}
}
