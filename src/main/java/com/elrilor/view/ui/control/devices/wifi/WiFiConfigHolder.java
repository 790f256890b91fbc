/*
 * Process-wide singleton that carries values entered on one wizard screen to later ones. The
 * serial screen fills ssid, the Wi-Fi details screen fills the other two, and WiFiConfigActivity
 * and ConnectRunnable read them. Creation is synchronized but the fields are plain, and nothing
 * here clears them.
 */
package com.elrilor.view.ui.control.devices.wifi;

public class WiFiConfigHolder {
	private static WiFiConfigHolder instance = null;
	
	private String ssid = null;
	private String password = null;
	private String serialNumber = null;
	
	private WiFiConfigHolder() {}
	
	public static synchronized WiFiConfigHolder getInstance() {
		if (instance == null) {
			 instance = new WiFiConfigHolder();
		}
		return instance;
	}
	
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}
	public String getSsid() {
		return ssid;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPassword() {
		return password;
	}
	
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	public String getSerialNumber() {
		return serialNumber;
	}
}
