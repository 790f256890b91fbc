/*
 * Request data for deleting a device: the common device fields plus a feature code.
 */
package com.hikvision.shipin7sdk.bean.req;

public class DelDev extends BaseDevInfo {
	private String featureCode;

	public String getFeatureCode() {
		return featureCode;
	}

	public void setFeatureCode(String featureCode) {
		this.featureCode = featureCode;
	}
}
