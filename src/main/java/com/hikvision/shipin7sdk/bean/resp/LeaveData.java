/*
 * Carries a list of LeaveItem records together with two int counters, recvCount and totalCount;
 * every member is a plain getter or setter with no checks.
 */
package com.hikvision.shipin7sdk.bean.resp;

import java.util.List;

public class LeaveData {
	List<LeaveItem> leaveItems;
	private int recvCount;
	private int totalCount;
	public List<LeaveItem> getLeaveItems() {
		return leaveItems;
	}
	public int getRecvCount() {
		return recvCount;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setLeaveItems(List<LeaveItem> leaveItems) {
		this.leaveItems = leaveItems;
	}
	public void setRecvCount(int recvCount) {
		this.recvCount = recvCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
