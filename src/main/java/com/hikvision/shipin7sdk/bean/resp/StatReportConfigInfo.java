/*
 * Bean holding two int settings, gather and gatherInterval, with accessors and a bracketed
 * toString, for example StatReportConfigInfo [gather=1, gatherInterval=30].
 */
package com.hikvision.shipin7sdk.bean.resp;

public class StatReportConfigInfo {
	private int gather;
	private int gatherInterval;

	public int getGather() {
		return gather;
	}

	public int getGatherInterval() {
		return gatherInterval;
	}

	public void setGather(int gather) {
		this.gather = gather;
	}

	public void setGatherInterval(int gatherInterval) {
		this.gatherInterval = gatherInterval;
	}

	@Override
	public String toString() {
		return "StatReportConfigInfo [gather=" + gather + ", gatherInterval="
				+ gatherInterval + "]";
	}
}
