/*
 * Carries an int info type and a free-text detail string on top of the shared client context; the
 * type reads 0 until it is set.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class DataReport extends BaseInfo {
	private String infoDetail;
	private int infoType;

	public String getInfoDetail() {
		return infoDetail;
	}

	public int getInfoType() {
		return infoType;
	}

	public void setInfoDetail(String infoDetail) {
		this.infoDetail = infoDetail;
	}

	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}

}
