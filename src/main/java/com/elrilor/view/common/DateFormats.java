package com.elrilor.view.common;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date formatting for GUI display formatting.
 * 
 */
public class DateFormats {

	// default date+time format used by the apps
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.getDefault());

}
