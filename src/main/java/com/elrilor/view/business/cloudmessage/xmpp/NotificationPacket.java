/*
 * Carries one notification IQ packet: id, apiKey, message and ext, each null until set.
 */
package com.elrilor.view.business.cloudmessage.xmpp;

/**
 * 推送服务器下发的通知 (androidpn:iq:notification)
 */
public class NotificationPacket extends org.a.a.b.d {

	private String id = null;
	private String apiKey = null;
	private String message = null;
	private String ext = null;

	/**
	 * Every instance returns the same constant namespace.
	 */
	public String getNamespace() {
		return "androidpn:iq:notification";
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}
}
