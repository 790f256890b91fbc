/*
 * A single search for records of one type on a channel between two Calendar bounds.
 */
package com.elrilor.view.business.search;

import com.elrilor.view.entity.channel.LocalChannel;

import java.util.Calendar;

public interface RecordSearchFilter {
    boolean searchRecords(int recordType, LocalChannel channel, Calendar start, Calendar end);
}
