/*
 * Holds one cloud storage user record as a mutable bean. Each setter stores its value unchanged,
 * the matching getter returns it, and toString lists all ten fields as "name:value" lines.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class HikCloudUser {
    /** 用户Id */
    private String userId;
    /** 用户名称 */
    private String userName;
    /** 总空间大小 */
    private long totalSize;
    /** 已用空间大小 */
    private long usedSize;
    /** 可录像天数 */
    private long totalDays;
    /** 覆盖模式 */
    private int coverType;
    /** 用户是否可用 */
    private int userEnable;
    /** 创建时间 */
    private String createTime;
    /** 修改时间 */
    private String updateTime;
    /** 过期时间 */
    private String expireTime;
	/**
	 * Sizes and day counts are longs with no check between them, so usedSize may exceed totalSize
	 * and is still returned as set; nothing here computes free space.
	 */
	public String getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public long getTotalSize() {
		return totalSize;
	}
	public long getUsedSize() {
		return usedSize;
	}
	public long getTotalDays() {
		return totalDays;
	}
	public int getCoverType() {
		return coverType;
	}
	public int getUserEnable() {
		return userEnable;
	}
	/**
	 * The three time fields are plain strings that are never parsed or compared, so expireTime is
	 * not checked against createTime.
	 */
	public String getCreateTime() {
		return createTime;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public String getExpireTime() {
		return expireTime;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}
	public void setUsedSize(long usedSize) {
		this.usedSize = usedSize;
	}
	public void setTotalDays(long totalDays) {
		this.totalDays = totalDays;
	}
	public void setCoverType(int coverType) {
		this.coverType = coverType;
	}
	public void setUserEnable(int userEnable) {
		this.userEnable = userEnable;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}
    
	/**
	 * Lines are joined with "\n" and the last has no trailing newline. Unset strings print as
	 * "null" and unset numbers as 0, so an empty record gives "userId:null" first and
	 * "totalSize:0" on its third line.
	 */
	@Override
	public String toString() {
		 return "userId:"+userId+"\n"+
		    		"userName:"+userName+"\n"+
		    		"totalSize:"+totalSize+"\n"+
		    		"usedSize:"+usedSize+"\n"+
		    		"totalDays:"+totalDays+"\n"+
		    		"coverType:"+coverType+"\n"+
		    		"userEnable:"+userEnable+"\n"+
		    		"createTime:"+createTime+"\n"+
		    		"updateTime:"+updateTime+"\n"+
		    		"expireTime:"+expireTime;
	}
}
