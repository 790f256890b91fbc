/*
 * Response bean for one page of bulletins, holding the items with recvCount and totalCount in the
 * same shape as AlarmData.
 */
package com.hikvision.shipin7sdk.bean.resp;

import java.util.List;

public class BullentinData {

	/**
	 * This list is package-private rather than private like the counts, so classes in this package
	 * can reach it directly.
	 */
	List<BullentinItem> bullentinItems;

	private int recvCount;

	private int totalCount;

	public List<BullentinItem> getBullentinItems() {
		return bullentinItems;
	}

	public int getRecvCount() {
		return recvCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setBullentinItems(List<BullentinItem> bullentinItems) {
		this.bullentinItems = bullentinItems;
	}

	public void setRecvCount(int recvCount) {
		this.recvCount = recvCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
