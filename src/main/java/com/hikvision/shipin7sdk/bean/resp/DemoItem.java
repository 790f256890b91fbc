/*
 * Holds one demo device entry as a mutable bean. Most accessors store and return a field
 * unchanged; the two address getters instead choose between a host string and a paired address
 * field, which the matching host setters reset to null.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class DemoItem {
	private String bigThumbnailUrl;
	private String casIp;
	private int casPort;
	private int channelNo;
	private String from;
	private String midThumbnailUrl;
	private String model;
	private String name;
	private String password;
	private String release;
	private String serial;
	private String smallThumbnailUrl;
	private int status;
	private String subSerail;
	private String version;
	private String vtduAddr;
	private int vtduPort;
	
	/**
	 * Paired address fields that getCasIp and getVtduAddr return in place of the host string when
	 * they are non-null and the host string contains ".com" or is under four characters long.
	 */
	private String casIPAddress = null;
	private String vtduIPAddress = null;
	
	public String getBigThumbnailUrl() {
		return bigThumbnailUrl;
	}
	public String getCasIp() {
		if ((this.casIp.length() >= ".com".length()) && !this.casIp.contains(".com")) {
			return this.casIp;
		}
		else if (this.casIPAddress != null) {
			return this.casIPAddress;
		}
		return casIp;
	}
	public int getCasPort() {
		return casPort;
	}
	public int getChannelNo() {
		return channelNo;
	}
	public String getFrom() {
		return from;
	}
	public String getMidThumbnailUrl() {
		return midThumbnailUrl;
	}
	public String getModel() {
		return model;
	}
	public String getName() {
		return name;
	}
	public String getPassword() {
		return password;
	}
	public String getRelease() {
		return release;
	}
	public String getSerial() {
		return serial;
	}
	public String getSmallThumbnailUrl() {
		return smallThumbnailUrl;
	}
	public int getStatus() {
		return status;
	}
	public String getSubSerail() {
		return subSerail;
	}
	public String getVersion() {
		return version;
	}
	/**
	 * Makes the same choice as getCasIp, applied to vtduAddr and vtduIPAddress, and also throws
	 * NullPointerException when vtduAddr is null.
	 */
	public String getVtduAddr() {
		if ((this.vtduAddr.length() >= ".com".length()) && !this.vtduAddr.contains(".com")) {
			return this.vtduAddr;
		}
		else if (this.vtduIPAddress != null) {
			return this.vtduIPAddress;
		}
		return vtduAddr;
	}
	public int getVtduPort() {
		return vtduPort;
	}
	public void setBigThumbnailUrl(String bigThumbnailUrl) {
		this.bigThumbnailUrl = bigThumbnailUrl;
	}
	/**
	 * Resetting casIPAddress keeps getCasIp from returning an address held for the previous host
	 * string.
	 */
	public void setCasIp(String casIp) {
		this.casIp = casIp;
		this.casIPAddress = null;
	}
	public void setCasPort(int casPort) {
		this.casPort = casPort;
	}
	public void setChannelNo(int channelNo) {
		this.channelNo = channelNo;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public void setMidThumbnailUrl(String midThumbnailUrl) {
		this.midThumbnailUrl = midThumbnailUrl;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setRelease(String release) {
		this.release = release;
	}
	public void setSerial(String serial) {
		this.serial = serial;
	}
	public void setSmallThumbnailUrl(String smallThumbnailUrl) {
		this.smallThumbnailUrl = smallThumbnailUrl;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setSubSerail(String subSerail) {
		this.subSerail = subSerail;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	/**
	 * Clears vtduIPAddress for the same reason setCasIp clears casIPAddress.
	 */
	public void setVtduAddr(String vtduAddr) {
		this.vtduAddr = vtduAddr;
		this.vtduIPAddress = null;
	}
	public void setVtduPort(int vtduPort) {
		this.vtduPort = vtduPort;
	}
}
