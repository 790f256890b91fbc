/*
 * Carries all the alarm ids as one string, alongside the shared client context.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class DelAlarms extends BaseInfo {
	private String alarmIds;

	public String getAlarmIds() {
		return alarmIds;
	}

	public void setAlarmIds(String alarmIds) {
		this.alarmIds = alarmIds;
	}

}
