/*
 * Bean holding network endpoints: address and port pairs named stun1, stun2, tts and vtm, an auth
 * address, and a push address with separate HTTP and HTTPS ports. Every member is a plain accessor
 * except toString, which prints each field as name:value on its own line.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class ServerInfo {

	/**
	 * Addresses and ports are kept in separate fields and nothing here joins or checks them; an
	 * unset port reads as 0 and an unset address as null.
	 */
	private String stun1Addr;
	private int stun1Port;
	private String stun2Addr;
	private int stun2Port;
	private String ttsAddr;
	private int ttsPort;
	private String vtmAddr;
	private int vtmPort;
	/**
	 * authAddr has no matching port field, unlike the other endpoints.
	 */
	private String authAddr;
	private String pushAddr;
	private int pushHttpPort;
	private int pushHttpsPort;

	public String getAuthAddr() {
		return authAddr;
	}

	public String getPushAddr() {
		return pushAddr;
	}

	public int getPushHttpPort() {
		return pushHttpPort;
	}

	public int getPushHttpsPort() {
		return pushHttpsPort;
	}

	public String getStun1Addr() {
		return stun1Addr;
	}

	public int getStun1Port() {
		return stun1Port;
	}

	public String getStun2Addr() {
		return stun2Addr;
	}

	public int getStun2Port() {
		return stun2Port;
	}

	public String getTtsAddr() {
		return ttsAddr;
	}

	public int getTtsPort() {
		return ttsPort;
	}

	public String getVtmAddr() {
		return vtmAddr;
	}

	public int getVtmPort() {
		return vtmPort;
	}

	public void setAuthAddr(String authAddr) {
		this.authAddr = authAddr;
	}

	public void setPushAddr(String pushAddr) {
		this.pushAddr = pushAddr;
	}

	public void setPushHttpPort(int pushHttpPort) {
		this.pushHttpPort = pushHttpPort;
	}

	public void setPushHttpsPort(int pushHttpsPort) {
		this.pushHttpsPort = pushHttpsPort;
	}

	public void setStun1Addr(String stun1Addr) {
		this.stun1Addr = stun1Addr;
	}

	public void setStun1Port(int stun1Port) {
		this.stun1Port = stun1Port;
	}

	public void setStun2Addr(String stun2Addr) {
		this.stun2Addr = stun2Addr;
	}

	public void setStun2Port(int stun2Port) {
		this.stun2Port = stun2Port;
	}

	public void setTtsAddr(String ttsAddr) {
		this.ttsAddr = ttsAddr;
	}

	public void setTtsPort(int ttsPort) {
		this.ttsPort = ttsPort;
	}

	public void setVtmAddr(String vtmAddr) {
		this.vtmAddr = vtmAddr;
	}

	public void setVtmPort(int vtmPort) {
		this.vtmPort = vtmPort;
	}

	/**
	 * Lists all twelve fields in declaration order; the last line has no trailing newline, unlike
	 * the others. Null addresses print as the text null rather than throwing, since string
	 * concatenation handles null.
	 */
	@Override
	public String toString() {
		return "stun1Addr:" + stun1Addr + "\n" +
				"stun1Port:" + stun1Port + "\n" +
				"stun2Addr:" + stun2Addr + "\n" +
				"stun2Port:" + stun2Port + "\n" +
				"ttsAddr:" + ttsAddr + "\n" +
				"ttsPort:" + ttsPort + "\n" +
				"vtmAddr:" + vtmAddr + "\n" +
				"vtmPort:" + vtmPort + "\n" +
				"authAddr:" + authAddr + "\n" +
				"pushAddr:" + pushAddr + "\n" + 
                "pushHttpPort:"+pushHttpPort + "\n" + 
				"pushHttpsPort:"+pushHttpsPort ;
	}
}
