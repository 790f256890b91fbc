/*
 * Read-only view over an SDK ServerInfo that passes each getter straight to the wrapped object. It
 * covers the auth address, the push address with its HTTP and HTTPS ports, two STUN endpoints, and
 * the TTS and VTM endpoints.
 */
package com.elrilor.view.business.cas;

import com.hikvision.shipin7sdk.bean.resp.ServerInfo;

/**
 * 服务器相对信息
 */
public class ServerInfoWrapper {

	private ServerInfo serverInfo = null;
	/**
	 * AccountManager builds a new wrapper whenever it refetches, instead of changing an existing
	 * one.
	 */
	public ServerInfoWrapper(ServerInfo serverInfo){
		this.serverInfo = serverInfo;
	}
	public String getAuthAddr() {
		return this.serverInfo.getAuthAddr();
	}

	public String getPushAddr() {
		return this.serverInfo.getPushAddr();
	}

	public int getPushHttpPort() {
		return this.serverInfo.getPushHttpPort();
	}

	public int getPushHttpsPort() {
		return this.serverInfo.getPushHttpsPort();
	}

	public String getStun1Addr() {
		return this.serverInfo.getStun1Addr();
	}

	public int getStun1Port() {
		return this.serverInfo.getStun1Port();
	}

	public String getStun2Addr() {
		return this.serverInfo.getStun2Addr();
	}

	public int getStun2Port() {
		return this.serverInfo.getStun2Port();
	}

	public String getTtsAddr() {
		return this.serverInfo.getTtsAddr();
	}

	public int getTtsPort() {
		return this.serverInfo.getTtsPort();
	}

	public String getVtmAddr() {
		return this.serverInfo.getVtmAddr();
	}

	public int getVtmPort() {
		return this.serverInfo.getVtmPort();
	}
}
