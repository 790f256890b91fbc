/*
 * Response bean holding one alarm record: its id, occurrence and start times, picture and
 * recording URLs, type, channel, device serial and name, read, cloud and encryption flags, and
 * detail text. Every accessor is a plain get or set of one field. Times and URLs stay as Strings,
 * so any parsing is left to the caller.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class AlarmItem {
	/**
	 * 告警记录唯一标识
	 */
	private String alarmLogId;
	/**
	 * 告警发生时间
	 */
	private String alarmOccurTime;
	/**
	 * 告警图片url
	 */
	private String alarmPicUrl;
	/**
	 * 告警录像url
	 */
	private String alarmRecUrl;
	/**
	 * 告警起始时间
	 */
	private String alarmStartTime;
	/**
	 * 告警类型id
	 */
	private int alarmType;
	/**
	 * 通道Id
	 */
	private String channelNo;
	/**
	 * 通道类型： 9 代表通道视频单元，可以是监控点学习类型，人脸，传感器等其他类型
	 */
	private String channelType;
	/**
	 * 是否已读 1是已读 0是未读
	 */
	private int checkState;
	/**
	 * 设备序列号
	 */
	private String deviceSerial;
	/**
	 * 是否云存储；0：否，1：是
	 */
	private int isCloud;
	/**
	 * 是否加密；0：否，1：是
	 */
	private int isEncrypt;
	/**
	 * 详细信息
	 */
	private String logInfo;
	/**
	 * 设备名称
	 */
	private String objectName;

	
	
	public String getAlarmLogId() {
		return alarmLogId;
	}

	/**
	 * Both time fields are kept as received text; no format is enforced or parsed here.
	 */
	public String getAlarmOccurTime() {
		return alarmOccurTime;
	}

	public String getAlarmPicUrl() {
		return alarmPicUrl;
	}

	public String getAlarmRecUrl() {
		return alarmRecUrl;
	}

	public String getAlarmStartTime() {
		return alarmStartTime;
	}

	public int getAlarmType() {
		return alarmType;
	}

	/**
	 * channelNo and channelType are Strings here, while CameraItem and CloudFile hold channelNo as
	 * an int, so matching across them needs a conversion.
	 */
	public String getChannelNo() {
		return channelNo;
	}

	public String getChannelType() {
		return channelType;
	}

	/**
	 * checkState, isCloud and isEncrypt are ints used as 0/1 flags; an unset one reads 0, which
	 * the field comments list as unread, not cloud-stored and not encrypted.
	 */
	public int getCheckState() {
		return checkState;
	}

	public String getDeviceSerial() {
		return deviceSerial;
	}

	public int getIsCloud() {
		return isCloud;
	}

	public int getIsEncrypt() {
		return isEncrypt;
	}

	public String getLogInfo() {
		return logInfo;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setAlarmLogId(String alarmLogId) {
		this.alarmLogId = alarmLogId;
	}

	public void setAlarmOccurTime(String alarmOccurTime) {
		this.alarmOccurTime = alarmOccurTime;
	}

	public void setAlarmPicUrl(String alarmPicUrl) {
		this.alarmPicUrl = alarmPicUrl;
	}

	public void setAlarmRecUrl(String alarmRecUrl) {
		this.alarmRecUrl = alarmRecUrl;
	}

	public void setAlarmStartTime(String alarmStartTime) {
		this.alarmStartTime = alarmStartTime;
	}

	public void setAlarmType(int alarmType) {
		this.alarmType = alarmType;
	}

	public void setChannelNo(String channelNo) {
		this.channelNo = channelNo;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public void setCheckState(int checkState) {
		this.checkState = checkState;
	}

	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}

	public void setIsCloud(int isCloud) {
		this.isCloud = isCloud;
	}

	public void setIsEncrypt(int isEncrypt) {
		this.isEncrypt = isEncrypt;
	}

	public void setLogInfo(String logInfo) {
		this.logInfo = logInfo;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

}
