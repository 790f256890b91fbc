/*
 * Holds the addresses and ports of push, auth, STUN, TTS and VTM servers as a plain bean whose
 * getter and setter names suit reflective copying. Each STUN, TTS and VTM address has an IP
 * override field that, when non-null, its getter returns instead of the host name, and every
 * address setter clears that override.
 */
package com.hikvision.shipin7sdk;

public class SDKServerInfo {
	private String pushServerIp;

	private int pushServerPort;

	private int pushHttpsServerPort;

	private String authSvr;

	private String stunAddr1;

	private String stunIPAddr1;

	private short stunPort1;

	private String stunAddr2;

	private String stunIPAddr2;

	private short stunPort2;

	private String ttsAddr;

	private String ttsIPAddr;

	private int ttsPort;

	private String vtmAddr;

	private String vtmIPAddr;

	private int vtmPort;

	/**
	 * Unset ports start at -1 and host names at "", while pushServerIp stays null and both push
	 * ports stay 0.
	 */
	public SDKServerInfo() {
		stunAddr1 = "";
		stunIPAddr1 = null;
		stunAddr2 = "";
		stunIPAddr2 = null;
		stunPort1 = -1;
		stunPort2 = -1;
		ttsAddr = "";
		ttsIPAddr = null;
		ttsPort = -1;
		vtmAddr = "";
		vtmPort = -1;
		authSvr = "";
		vtmIPAddr = null;
	}

	public String getAuthSvr() {
		return authSvr;
	}

	public int getPushHttpsServerPort() {
		return pushHttpsServerPort;
	}

	public String getPushServerIp() {
		return pushServerIp;
	}

	public int getPushServerPort() {
		return pushServerPort;
	}

	public String getStunAddr1() {
		if (stunIPAddr1 != null) {
			return stunIPAddr1;
		}

		if (stunAddr1.length() < ".com".length() || stunAddr1.contains(".com")) {
			if (stunIPAddr1 != null) {
				return stunIPAddr1;
			} else {
				return stunAddr1;
			}

		} else {
			return stunAddr1;
		}
	}

	public String getStunAddr2() {
		if (stunIPAddr2 != null) {
			return stunIPAddr2;
		}

		// Resolved the same way as getStunAddr1, for the second STUN server.
		if (stunAddr2.length() < ".com".length() || stunAddr2.contains(".com")) {
			if (stunIPAddr2 != null) {
				return stunIPAddr2;
			} else {
				return stunAddr2;
			}
		} else {
			return stunAddr2;
		}
	}

	public short getStunPort1() {
		return stunPort1;
	}

	public short getStunPort2() {
		return stunPort2;
	}

	public String getTtsAddr() {
		if (ttsIPAddr != null) {
			return ttsIPAddr;
		}

		// Same pattern; a null ttsAddr passed to setTtsAddr makes this check throw
		// NullPointerException.
		if (ttsAddr.length() < ".com".length() || ttsAddr.contains(".com")) {
			if (ttsIPAddr != null) {
				return ttsIPAddr;
			} else {
				return ttsAddr;
			}
		} else {
			return ttsAddr;
		}
	}

	public int getTtsPort() {
		return ttsPort;
	}

	public String getVtmAddr() {
		if (vtmIPAddr != null) {
			return vtmIPAddr;
		}

		// As above, the VTM host name is returned as stored unless vtmIPAddr is set.
		if (vtmAddr.length() < ".com".length() || vtmAddr.contains(".com")) {
			if (vtmIPAddr != null) {
				return vtmIPAddr;
			} else {
				return vtmAddr;
			}
		} else {
			return vtmAddr;
		}
	}

	public int getVtmPort() {
		return vtmPort;
	}

	public void setAuthSvr(String s) {
		this.authSvr = s;
	}

	public void setPushHttpsServerPort(int i) {
		this.pushHttpsServerPort = i;
	}

	public void setPushServerIp(String s) {
		this.pushServerIp = s;
	}

	public void setPushServerPort(int i) {
		this.pushServerPort = i;
	}

	public void setStunAddr1(String s) {
		this.stunAddr1 = s;
		// Clearing the override makes getStunAddr1 return the new name instead of an earlier IP
		// override.
		this.stunIPAddr1 = null;
	}

	public void setStunAddr2(String s) {
		this.stunAddr2 = s;
		this.stunIPAddr2 = null;
	}

	public void setStunPort1(short s) {
		this.stunPort1 = s;
	}

	public void setStunPort2(short s) {
		this.stunPort2 = s;
	}

	public void setTtsAddr(String s) {
		this.ttsAddr = s;
		this.ttsIPAddr = null;
	}

	public void setTtsPort(int i) {
		this.ttsPort = i;
	}

	public void setVtmAddr(String s) {
		this.vtmAddr = s;
		this.vtmIPAddr = null;
	}

	public void setVtmPort(int i) {
		this.vtmPort = i;
	}
}
