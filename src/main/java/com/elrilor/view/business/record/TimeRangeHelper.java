/*
 * Clamp helpers that change the first Calendar in place: the lower bound raises it to target if
 * earlier, and the upper bound lowers it if later.
 */
package com.elrilor.view.business.record;

import java.util.Calendar;

public class TimeRangeHelper
{
    protected void clampToLowerBound(Calendar from, Calendar target) {
        if (from.before(target)) {
            from.setTimeInMillis(target.getTimeInMillis());
        }
    }

    protected void clampToUpperBound(Calendar from, Calendar target) {
        if (from.after(target)) {
            from.setTimeInMillis(target.getTimeInMillis());
        }
    }
}
