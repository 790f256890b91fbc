/*
 * Collects client device details: feature code, model, OS, root flag, screen resolution, client
 * version, network type, ISP and a latitude and longitude. Every one of them is filled by a setter
 * after the shared client context is set.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class ClientReport extends BaseInfo {
	private String featureCode;
	private String deviceModel;
	private String deviceOS;
	private int rootFlag;
	private String screenResolution;
	/**
	 * This field and netType hide the ones in BaseInfo, and the getters below override BaseInfo's
	 * getters. Both therefore read null until they are set here, and do not return the values
	 * copied from Shipin7NetSDK.
	 */
	private String clientVersion;
	private String netType;
	private String ISP;
	private Double latitude;
	private Double longitude;

	public String getClientVersion() {
		return clientVersion;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public String getDeviceOS() {
		return deviceOS;
	}

	public String getFeatureCode() {
		return featureCode;
	}

	public String getISP() {
		return ISP;
	}

	/**
	 * Unboxes the Double field, so calling this before setLatitude throws NullPointerException;
	 * the same holds for getLongitude.
	 */
	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getNetType() {
		return netType;
	}

	public int getRootFlag() {
		return rootFlag;
	}

	public String getScreenResolution() {
		return screenResolution;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public void setDeviceOS(String deviceOS) {
		this.deviceOS = deviceOS;
	}

	public void setFeatureCode(String featureCode) {
		this.featureCode = featureCode;
	}

	public void setISP(String iSP) {
		ISP = iSP;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setNetType(String netType) {
		this.netType = netType;
	}

	public void setRootFlag(int rootFlag) {
		this.rootFlag = rootFlag;
	}

	public void setScreenResolution(String screenResolution) {
		this.screenResolution = screenResolution;
	}

}
