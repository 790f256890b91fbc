package com.elrilor.view.common;

/**
 * Enum represents different DDNS types.
 * 
 */
public enum DdnsType {

	// HiDDNS
	DDNS(0, "HiDDNS"),

	// IP/Domain
	IP_DOMAIN(1, "IP/Domain"),

	// IP Server
	IPSERVER(2, "IP Server");

	// ddns type code
	private int code = 0;

	// ddns type label
	private String label = "";

	/** private constructor */
	private DdnsType(int code, String label) {
		this.code = code;
		this.label = label;
	}

	/** gets DdnsType value of code param */
	public static DdnsType fromCode(int code) {
		DdnsType type = null;
		switch (code) {
		case 0:
			type = DDNS;
			break;
		case 1:
			type = IP_DOMAIN;
			break;
		case 2:
			type = IPSERVER;
			break;
		default:
			break;
		}
		return type;
	}

	/** gets ddns type code */
	public int getCode() {
		return code;
	}

	/** gets ddns type label */
	public String getLabel() {
		return label;
	}
}
