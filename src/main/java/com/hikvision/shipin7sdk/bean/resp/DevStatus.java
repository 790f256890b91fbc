/*
 * Holds a device's status values as six int fields, each written by its setter and read back
 * unchanged by its getter.
 */
package com.hikvision.shipin7sdk.bean.resp;

/**
 * 设备状态类
 *
 */
public class DevStatus {
	/**
	 * No field is bounded or checked against another, and until a setter runs its getter returns
	 * 0.
	 */
	private int defence;
	private int diskStatus;
	private int onlineStatus;
	private int privateStatus;
	/**
	 * upgradeProgress is independent of upgradeStatus here, so changing one never updates the
	 * other.
	 */
	private int upgradeProgress;
	private int upgradeStatus;
	
	public int getDefence() {
		return defence;
	}
	public int getDiskStatus() {
		return diskStatus;
	}
	public int getOnlineStatus() {
		return onlineStatus;
	}
	public int getPrivateStatus() {
		return privateStatus;
	}
	public int getUpgradeProgress() {
		return upgradeProgress;
	}
	public int getUpgradeStatus() {
		return upgradeStatus;
	}
	public void setDefence(int defence) {
		this.defence = defence;
	}
	public void setDiskStatus(int diskStatus) {
		this.diskStatus = diskStatus;
	}
	public void setOnlineStatus(int onlineStatus) {
		this.onlineStatus = onlineStatus;
	}
	public void setPrivateStatus(int privateStatus) {
		this.privateStatus = privateStatus;
	}
	public void setUpgradeProgress(int upgradeProgress) {
		this.upgradeProgress = upgradeProgress;
	}
	public void setUpgradeStatus(int upgradeStatus) {
		this.upgradeStatus = upgradeStatus;
	}
}
