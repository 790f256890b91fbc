/*
 * Bean describing an available remote package: its size as a long, download URL, change log text,
 * latest version name, md5 string and an update type code.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class RemoteVersion {
	/**
	 * Fields are package-private, so same-package code can read or write them without the
	 * accessors.
	 */
	long apkSize;
	String apkUrl;
	String changLog;
	String latestVersionName;
	String md5;
	/**
	 * 当前版本的更新类型
	 */
	int updateType = -1;

	public long getApkSize() {
		return apkSize;
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public String getChangLog() {
		return changLog;
	}

	public String getLatestVersionName() {
		return latestVersionName;
	}

	public String getMd5() {
		return md5;
	}

	/**
	 * Returns -1 until setUpdateType is called, since the field starts at -1 rather than the int
	 * default 0.
	 */
	public int getUpdateType() {
		return updateType;
	}

	public void setApkSize(long apkSize) {
		this.apkSize = apkSize;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public void setChangLog(String changLog) {
		this.changLog = changLog;
	}

	public void setLatestVersionName(String latestVersionName) {
		this.latestVersionName = latestVersionName;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setUpdateType(int updateType) {
		this.updateType = updateType;
	}
}
