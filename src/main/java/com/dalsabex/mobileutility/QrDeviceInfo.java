/*
 * Holds one device's connection settings: a name, a registration mode, an address and port, a
 * domain name and a user name and password. The constructor sets every field once, and there are
 * no setters, so the values can only be read back through the getters afterwards.
 */
package com.dalsabex.mobileutility;

public class QrDeviceInfo {
	/**
	  * 名称	
	  */
	private String mDeviceName = "";
	/**
	  * 注册类型	0固定IP，2IPServer，3HiDDNS
	  */
	private int mRegType = 0;
	/**
	  * IPServer
	  */
	private String mAddress = "";
	/**
	  * 设备端口
	  */
	private int mPort = 0;
	/**
	  * HiDDNS域名
	  */
	private String mDomainName = "";
	/**
	  * 用户名
	  */
	private String  mUserName = "";
	/**
	  * 用户密码
	  */
	private String  mPassword = "";
	
	//注册类型
	/**
	  * 固定IP
	  */
	public static final int QR_IPADDRESS_MODE = 0;
	/**
	  * IPServer
	  */
	public static final int QR_IPSERVER_MODE = 2;
	/**
	  * HiDDNS
	  */
	public static final int QR_HIDDNS_MODE = 3;
	
	/**
	 * Stores each argument exactly as given. RegType is not checked against the QR_*_MODE
	 * constants, and a null argument replaces the empty-string default, so the getters can return
	 * null.
	 */
	public QrDeviceInfo(String DeviceName,int RegType,String mAddress,int mPort,String DomainName,String UserName,String Password) {
		this.mDeviceName = DeviceName;
		this.mRegType = RegType;
		this.mAddress = mAddress;
		this.mPort = mPort;
		this.mDomainName = DomainName;
		this.mUserName = UserName;
		this.mPassword = Password;
	}
	
	public String getDeviceName() {
		return this.mDeviceName;
	}
	public String getDomainName() {
		return this.mDomainName;
	}
	public String getPassword() {
		return this.mPassword;
	}
	public int getRegType() {
		return this.mRegType;
	}
	public String getUserName() {
		return this.mUserName;
	}
	public String getaddress() {
		return this.mAddress;
	}
	public int getport() {
		return this.mPort;
	}
}
