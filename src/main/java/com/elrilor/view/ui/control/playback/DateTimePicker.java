/*
 * Shows five wheel pickers for year, month, day, hour and minute, found in the given activity's
 * layout, and moves one time value between them and TimeRange. The constructor binds the views,
 * fills the wheels, then attaches listeners, and that order matters because each later step uses
 * the views found by the first. updateSelection loads either the start or the end time into the
 * wheels, and the listener classes receive this picker so they can update the selected fields.
 * saveSelection writes those fields back to the same slot and asks the activity to refresh its
 * time labels.
 */
package com.elrilor.view.ui.control.playback;

import android.widget.LinearLayout;

import com.elrilor.view.R;
import com.elrilor.view.ui.component.wheel.NumericWheelAdapter;
import com.elrilor.view.ui.component.wheel.WheelView;
import com.elrilor.view.ui.control.helper.TimeRange;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateTimePicker {
	
	WheelView yearPicker;
	WheelView monthPicker;
	WheelView dayPicker;
	WheelView hourPicker;
	WheelView minutePicker;
	/**
	 * Holds the hundred years shown by the year wheel, so wheel position i maps to years.get(i).
	 */
	List<Integer> years;
	
	int selectedYear = 0;
	int selectedMonth = 0;
	int selectedDay = 0;
	int selectedHour = 0;
	int selectedMinute = 0;
	
	private LinearLayout layout;
	
	private PlaybackChannelListActivity activity;
	/**
	 * Chooses which TimeRange slot the picker works on: true means the start time (getTimes()[0])
	 * and false means the end time (getTimes()[1]).
	 */
	private boolean useCustomTime = false;
	

	boolean changed = false;
	
	/**
	 * Set once in setupAdapters, from the current year only.
	 */
	boolean isLeapYear;
	
	public DateTimePicker(PlaybackChannelListActivity activity) {
		this.activity = activity;
		
		this.bindViews();
		this.setupAdapters();
		this.bindListeners();
	}
	

    /**
     * Gregorian rule: years divisible by 400 are leap; years divisible by 100 but not by 400 are
     * not; other years divisible by 4 are.
     */
    final boolean isLeap(int year) {
        return (year % 400 == 0) || (year % 4 == 0 && year % 100 != 0);
    }
    
    final int plusOne(int x) {
        return x + 1;
    }

	private void bindViews(){
		this.layout = (LinearLayout)this.activity.findViewById(R.id.date_time_picker_layout);
		this.yearPicker = (WheelView)this.activity.findViewById(R.id.year_picker_view);
		this.monthPicker = (WheelView)this.activity.findViewById(R.id.month_picker_view);
		this.dayPicker = (WheelView)this.activity.findViewById(R.id.day_picker_view);
		this.hourPicker = (WheelView)this.activity.findViewById(R.id.hour_picker_view);
		this.minutePicker = (WheelView)this.activity.findViewById(R.id.minute_picker_view);
	}

	/**
	 * Year entries run from currentYear - 49 through currentYear + 50, which is 100 values. The
	 * year wheel is not cyclic, while month, day, hour and minute wrap around. Every wheel except
	 * the year shows two digits.
	 */
	private void setupAdapters(){
		Calendar calendar = Calendar.getInstance();
		int currentYear = calendar.get(Calendar.YEAR);
		this.isLeapYear = this.isLeap(currentYear);
		
		//100 years around the current one
		int begin = currentYear - 49;
		int end = begin + 99;
		this.years = new ArrayList<Integer>();
		// The bound is end + 1 so that end itself is included.
		for(int i = begin; i < end+1; i++){
			this.years.add(i);
		}
		
        this.yearPicker.setAdapter(new NumericWheelAdapter(this.years));
        this.monthPicker.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        this.monthPicker.setCyclic(true);
        this.dayPicker.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
        this.dayPicker.setCyclic(true);
        this.hourPicker.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        this.hourPicker.setCyclic(true);
        this.minutePicker.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        this.minutePicker.setCyclic(true);
	}
	
	private void bindListeners(){
		this.layout.setOnTouchListener(new LayoutTouchListener(this));
		
        // A single listener instance serves all five wheels, so it must tell them apart by the
        // wheel it is given.
        final WheelChangedListener listener = new WheelChangedListener(this);
        this.yearPicker.addChangingListener(listener);
        this.monthPicker.addChangingListener(listener);
        this.dayPicker.addChangingListener(listener);
        this.hourPicker.addChangingListener(listener);
        this.minutePicker.addChangingListener(listener);
        
        final WheelScrollListener scrollWheelListener = new WheelScrollListener(this);
        this.yearPicker.addScrollingListener(scrollWheelListener);
        this.monthPicker.addScrollingListener(scrollWheelListener);
        this.dayPicker.addScrollingListener(scrollWheelListener);
        this.hourPicker.addScrollingListener(scrollWheelListener);
        this.minutePicker.addScrollingListener(scrollWheelListener);
	}

	/**
	 * The array order is year, month, day, hour, minute, matching the order updateSelection reads
	 * from TimeRange.getTimes().
	 */
	final void saveSelection(){
		int[] selectedTime = new int[5];
		selectedTime[0] = this.selectedYear;
		selectedTime[1] = this.selectedMonth;
		selectedTime[2] = this.selectedDay;
		selectedTime[3] = this.selectedHour;
		selectedTime[4] = this.selectedMinute;
		
		if(this.useCustomTime){
			TimeRange.setStartTime(selectedTime);
		}else{
			TimeRange.setEndTime(selectedTime);
		}
		this.activity.updateTimeLabels();
	}
	public int getVisibility(){
		return this.layout.getVisibility();
	}
	
	public void setVisibility(int visibility){
		this.layout.setVisibility(visibility);
	}
	
	/**
	 * The month is stored one lower than the TimeRange value, so that it can be used directly as a
	 * position on the 1..12 wheel. The day is shifted by one only when the wheel position is set.
	 */
	public void updateSelection(boolean useCustomTime){
		this.useCustomTime = useCustomTime;
		int[] selectionTime = null;
		if(this.useCustomTime){
			selectionTime = TimeRange.getTimes()[0];
		}else{
			selectionTime = TimeRange.getTimes()[1];
		}
		
		this.selectedYear = selectionTime[0];
		this.selectedMonth = selectionTime[1] - 1;
		this.selectedDay = selectionTime[2];
		this.selectedHour = selectionTime[3];
		this.selectedMinute = selectionTime[4];
		
		// Looks for the year's position in the list. If the year is outside the hundred-year span,
		// no position is set and the year wheel keeps its previous one.
		for(int i = 0; i < 100; i++){
			if(this.years.get(i).intValue() == this.selectedYear){
				this.yearPicker.setCurrentItem(i);
				break;
			}
		}
		this.monthPicker.setCurrentItem(this.selectedMonth);
		this.dayPicker.setCurrentItem(this.selectedDay -1);
		this.hourPicker.setCurrentItem(this.selectedHour);
		this.minutePicker.setCurrentItem(this.selectedMinute);
			
	}
	

	public boolean isChanged(){
		return this.changed;
	}
}
