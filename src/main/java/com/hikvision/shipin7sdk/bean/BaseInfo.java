/*
 * Holds the client context that every request bean extending it carries: session id, client type,
 * OS version, client version, network type and client number, copied once from the static getters
 * of Shipin7NetSDK when the object is built. The setters let one request override any of these
 * values without changing the SDK's own state.
 */
package com.hikvision.shipin7sdk.bean;

import com.hikvision.shipin7sdk.Shipin7NetSDK;

public class BaseInfo {
	/**
	 * The initial values here and on clientType are always replaced in the constructor, so a null
	 * from the matching Shipin7NetSDK getter ends up in the field.
	 */
	private String sessionId = "";
	private String clientType = "3";
	private String osVersion;
	private String clientVersion;
	private String netType;
	private String clientNo;

	public BaseInfo() {
		this.sessionId = Shipin7NetSDK.getSessionId();
		this.clientType = Shipin7NetSDK.getClientType();
		this.osVersion = Shipin7NetSDK.getOsVersion();
		this.clientVersion = Shipin7NetSDK.getClientVersion();
		this.netType = Shipin7NetSDK.getNetType();
		this.clientNo = Shipin7NetSDK.getClientNo();
	}

	public String getClientNo() {
		return clientNo;
	}

	public String getClientType() {
		return clientType;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public String getNetType() {
		return netType;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setClientNo(String clientNo) {
		this.clientNo = clientNo;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public void setNetType(String netType) {
		this.netType = netType;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
