/*
 * Adds one int ispType to the shared client context; it reads 0 until setIspType runs.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class GetStreamServer extends BaseInfo {

	private int ispType;

	public int getIspType() {
		return ispType;
	}

	public void setIspType(int ispType) {
		this.ispType = ispType;
	}

}
