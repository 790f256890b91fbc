package com.elrilor.view.common;

/**
 * Enum representing different DDNS servers.
 * 
 */
public enum DdnsServer {

	// default DDNS server hostname and port #
	HIK_ONLINE_DDNS("api.hik-online.com", -1),

	// custom DDNS setting
	CUSTOM_DDNS("usapi.hik-online.com", 314),

	// no default DDNS server
	NO_DDNS("", -1);

	// ddns server address
	private String address = "api.hik-online.com";

	// ddns server port #
	private int port = -1;

	// sole constructor
	DdnsServer(String address, int port) {
		this.address = address;
		this.port = port;
	}

	/** get ddns server address. */
	public String getAddress() {
		return this.address;
	}

	/** get ddns server port. */
	public int getPort() {
		return this.port;
	}
}
