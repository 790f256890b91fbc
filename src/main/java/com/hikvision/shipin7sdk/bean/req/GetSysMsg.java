/*
 * Pages system messages using a last-time string and a page size over the shared client context;
 * pageSize reads 0 until it is set.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class GetSysMsg extends BaseInfo {
	private String lastTime;

	private int pageSize;

	public String getLastTime() {
		return lastTime;
	}

	/**
	 * 一次查询的条数
	 * @return
	 */
	public int getPageSize() {
		return pageSize;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
