/*
 * Holds an external IP string and a long ISP code as a plain bean, with no validation or parsing
 * of either.
 */
package com.hikvision.shipin7sdk.bean.resp;

/**
 * ISP信息类
 *
 */
public class IspInfo {
	private String externalIp;
	private long ispcode;
	
	public String getExternalIp() {
		return externalIp;
	}
	public long getIspcode() {
		return ispcode;
	}
	public void setExternalIp(String externalIp) {
		this.externalIp = externalIp;
	}
	public void setIspcode(long ispcode) {
		this.ispcode = ispcode;
	}
}
