/*
 * Pages through alarm records. Each request names a page size, a read-state filter and a last
 * creation time, and adds them to the shared client context.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

/**
 * 获取报警列表信息
 *
 */
public class GetAlarmList extends BaseInfo {
	// 当前查询页面中最后一条报警或留言内容对应的创建时间，默认为空。
	private String lastTime;
	// 查询页面大小
	private int pageSize;
	// 0：全部展示；1：只展示已读；2：只展示未读，默认为0。
	private int queryType;

	public String getLastTime() {
		return lastTime;
	}

	public int getPageSize() {
		return pageSize;
	}

	/**
	 * 查询类型
	 */
	public int getQueryType() {
		return queryType;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	/**
	 * pageSize reads 0 until this runs, while queryType's field default of 0 already matches its
	 * documented default of show all.
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * 查询类型
	 * 
	 * @param queryType
	 *            0：全部展示；1：只展示已读；2：只展示未读，默认为0。
	 */
	public void setQueryType(int queryType) {
		this.queryType = queryType;
	}

}
