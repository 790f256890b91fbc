/*
 * Mutable bean for one user's cloud storage account: index, cloud and cover types, creation and
 * update times, total and used sizes, user id and name, and an enable flag. Each field is read and
 * written through plain accessors. No method checks values or keeps usedSize within totalSize.
 */
package com.hikvision.shipin7sdk;

public class SDKHikCloudUser {
	
	private String cloudIndex;
	
	private int cloudType;
	
	private int coverType;
	
	private String createTime;
	
	private long totalSize;
	
	private String updateTime;

	private String userId;

	/**
	 * Compared against USER_CLOUD_SERVICE_ENABLED (1) and USER_CLOUD_SERVICE_DISABLED (0), though
	 * setUserEnable stores any int, including values that are neither.
	 */
	private int userEnable;

	public final static int USER_CLOUD_SERVICE_ENABLED = 1;

	public final static int USER_CLOUD_SERVICE_DISABLED = 0;
	
	private long usedSize;
	
	private String userName;

	public String getCloudIndex() {
		return cloudIndex;
	}

	public void setCloudIndex(String cloudIndex) {
		this.cloudIndex = cloudIndex;
	}

	public int getCloudType() {
		return cloudType;
	}

	public void setCloudType(int cloudType) {
		this.cloudType = cloudType;
	}

	public int getCoverType() {
		return coverType;
	}

	public void setCoverType(int coverType) {
		this.coverType = coverType;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getUserEnable() {
		return userEnable;
	}

	public void setUserEnable(int userEnable) {
		this.userEnable = userEnable;
	}

	public long getUsedSize() {
		return usedSize;
	}

	public void setUsedSize(long usedSize) {
		this.usedSize = usedSize;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
