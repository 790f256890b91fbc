/*
 * Supplies the wheel's item count and formatted labels, from either an inclusive integer range or
 * a given list.
 */
package com.elrilor.view.ui.component.wheel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 数字滚轮的数据：连续区间 [min, max] 或给定的数字列表
 */
public class NumericWheelAdapter {

    private final List<Integer> values;

    private final String format;

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.values = new ArrayList<Integer>();
        // Inclusive on both ends: (0, 9, "%02d") gives ten items labelled "00" to "09"; a min
        // above max gives no items.
        for (int i = minValue; i <= maxValue; i++) {
            this.values.add(i);
        }
        this.format = format;
    }

    public NumericWheelAdapter(List<Integer> values) {
        // Keeps the caller's list itself, so later changes to it show in the wheel.
        this.values = values;
        this.format = "%d";
    }

    public int getItemsCount() {
        return values.size();
    }

    public String getItem(int index) {
        return String.format(Locale.getDefault(), format, values.get(index));
    }
}
