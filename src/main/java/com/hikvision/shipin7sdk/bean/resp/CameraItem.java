/*
 * Response bean holding one camera channel: its ID and name, channel number, three thumbnail URLs,
 * device serial, type, alarm count, video level, capability, arming state and schedule, online
 * status, share flag, permission, and a GPS position with radius and GPS arming. Accessors are
 * plain gets and sets, with isAdded for the boolean. toString joins the fields into one
 * label:value line each.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class CameraItem {
	// 监控点ID
	private String cameraID;
	// 监控点名称
	private String cameraName;
	// 监控点序号
	private int channelNo;
	// 大图地址
	private String bigThumbnailUrl;
	// 中图地址
	private String midThumbnailUrl;
	// 小图地址
	private String smallThumbnailUrl;
	// 设备序列号
	private String deviceSerialNo;
	// 类型 0、普通IPC 1、支持云台的IPC 2、独立解码器 3、DVR
	private int type;
	// 报警数
	private int alarmCount;
	// 清晰度
	private int videoLevel;
	// 前端设备能力
	private String capability;
	// 布撤防状态，1：撤防；0：布防
	private int defence;
	// 状态 0为不在线，1为在线
	private int status;
	// 分享状态
	private boolean added;

	private String supportExt;

	private String fullModel;

	private String defenceStartTime;

	private String defenceStopTime;

	private String defencePeriod;

	/**
	 * defencePlanEnable is an int, and defenceStartTime, defenceStopTime and defencePeriod are
	 * Strings; nothing here parses them or checks them against each other.
	 */
	private int defencePlanEnable;

	private int permission;

	/**
	 * longitude and latitude are doubles and radius is an int; an unset camera reads 0.0, 0.0 and
	 * 0, which is a real coordinate, so 0 cannot mark a missing position.
	 */
	private double longitude;

	private double latitude;

	private int radius;

	private int gpsDefence;

	public int getAlarmCount() {
		return alarmCount;
	}

	public String getBigThumbnailUrl() {
		return bigThumbnailUrl;
	}

	public String getCameraID() {
		return cameraID;
	}

	public String getCameraName() {
		return cameraName;
	}

	public String getCapability() {
		return capability;
	}

	public int getChannelNo() {
		return channelNo;
	}

	/**
	 * Per the field comment, 1 means disarmed and 0 means armed, the reverse of the 1-means-on
	 * pattern in status; an unset item reads 0, which means armed.
	 */
	public int getDefence() {
		return defence;
	}

	public String getDefencePeriod() {
		return defencePeriod;
	}

	public int getDefencePlanEnable() {
		return defencePlanEnable;
	}

	public String getDefenceStartTime() {
		return defenceStartTime;
	}

	public String getDefenceStopTime() {
		return defenceStopTime;
	}

	public String getDeviceSerialNo() {
		return deviceSerialNo;
	}

	public String getFullModel() {
		return fullModel;
	}

	public int getGpsDefence() {
		return gpsDefence;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getMidThumbnailUrl() {
		return midThumbnailUrl;
	}

	public int getPermission() {
		return permission;
	}

	public int getRadius() {
		return radius;
	}

	public String getSmallThumbnailUrl() {
		return smallThumbnailUrl;
	}

	/**
	 * An unset item reads 0, so a newly built CameraItem counts as offline until setStatus is
	 * called.
	 */
	public int getStatus() {
		return status;
	}

	public String getSupportExt() {
		return supportExt;
	}

	/**
	 * type is one of the codes the field comment lists; unset, it reads 0, the first of them.
	 */
	public int getType() {
		return type;
	}

	public int getVideoLevel() {
		return videoLevel;
	}

	/**
	 * Named isAdded rather than getAdded because the field is a primitive boolean, following the
	 * JavaBeans convention; it is false until set.
	 */
	public boolean isAdded() {
		return added;
	}

	public void setAdded(boolean added) {
		this.added = added;
	}

	public void setAlarmCount(int alarmCount) {
		this.alarmCount = alarmCount;
	}

	public void setBigThumbnailUrl(String bigThumbnailUrl) {
		this.bigThumbnailUrl = bigThumbnailUrl;
	}

	public void setCameraID(String cameraID) {
		this.cameraID = cameraID;
	}

	public void setCameraName(String cameraName) {
		this.cameraName = cameraName;
	}

	public void setCapability(String capability) {
		this.capability = capability;
	}

	public void setChannelNo(int channelNo) {
		this.channelNo = channelNo;
	}

	public void setDefence(int defence) {
		this.defence = defence;
	}

	public void setDefencePeriod(String defencePeriod) {
		this.defencePeriod = defencePeriod;
	}

	public void setDefencePlanEnable(int defencePlanEnable) {
		this.defencePlanEnable = defencePlanEnable;
	}

	public void setDefenceStartTime(String defenceStartTime) {
		this.defenceStartTime = defenceStartTime;
	}

	public void setDefenceStopTime(String defenceStopTime) {
		this.defenceStopTime = defenceStopTime;
	}

	public void setDeviceSerialNo(String deviceSerialNo) {
		this.deviceSerialNo = deviceSerialNo;
	}

	public void setFullModel(String fullModel) {
		this.fullModel = fullModel;
	}

	public void setGpsDefence(int gpsDefence) {
		this.gpsDefence = gpsDefence;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setMidThumbnailUrl(String midThumbnailUrl) {
		this.midThumbnailUrl = midThumbnailUrl;
	}

	public void setPermission(int permission) {
		this.permission = permission;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public void setSmallThumbnailUrl(String smallThumbnailUrl) {
		this.smallThumbnailUrl = smallThumbnailUrl;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSupportExt(String supportExt) {
		this.supportExt = supportExt;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVideoLevel(int videoLevel) {
		this.videoLevel = videoLevel;
	}

	/**
	 * Builds one label and value per line. The labels id and name differ from the field names
	 * cameraID and cameraName. Null Strings print as the text null, and doubles print in Java's
	 * default form, so 120.5 stays 120.5.
	 */
	@Override
	public String toString() {
		return "id:" + cameraID + "\nname:" + cameraName + "\nchannelNo:" + channelNo + "\nbigThumbnailUrl:"
				+ bigThumbnailUrl + "\nmidThumbnailUrl:" + midThumbnailUrl + "\nsmallThumbnailUrl:" + smallThumbnailUrl
				+ "\ndeviceSerialNo:" + deviceSerialNo
				+ "\ntype:" + type + "\nalarmCount:" + alarmCount
				+ "\nvideoLevel:" + videoLevel + "\ncapability:" + capability
				+ "\ndefence:" + defence + "\nstatus:" + status
				+ "\nsupportExt:" + supportExt + "\nfullModel:" + fullModel
				+ "\ndefenceStartTime:" + defenceStartTime
				+ "\ndefenceStopTime:" + defenceStopTime + "\ndefencePeriod:"
				+ defencePeriod + "\ndefencePlanEnable:" + defencePlanEnable
				+ "\npermission:" + permission + "\nlongitude:" + longitude
				+ "\nlatitude" + latitude + "\nradius:" + radius
				+ "\ngpsDefence:" + gpsDefence + "\nadded:" + added;
	}
}
