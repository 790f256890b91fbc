/*
 * Response bean for one page of alarm records: the items plus two counts, recvCount for this
 * result and totalCount for everything that matched.
 */
package com.hikvision.shipin7sdk.bean.resp;

import java.util.List;

public class AlarmData {

	private List<AlarmItem> alarmItems;

	private int recvCount;

	private int totalCount;

	/**
	 * @return 获取详细信息
	 */
	public List<AlarmItem> getAlarmItems() {
		return alarmItems;
	}

	/**
	 * @return 请求结果条目数
	 */
	public int getRecvCount() {
		return recvCount;
	}

	/**
	 * @return 满足请求条件的总条目数
	 */
	public int getTotalCount() {
		return totalCount;
	}

	public void setAlarmItems(List<AlarmItem> alarmItems) {
		this.alarmItems = alarmItems;
	}

	/**
	 * Nothing here checks that recvCount equals alarmItems.size() or stays at or below totalCount.
	 */
	public void setRecvCount(int recvCount) {
		this.recvCount = recvCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

}
