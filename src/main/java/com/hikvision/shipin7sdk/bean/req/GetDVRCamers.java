/*
 * Adds nothing to BaseDevInfo, so the device serial is set through the inherited setter.
 */
package com.hikvision.shipin7sdk.bean.req;

public class GetDVRCamers extends BaseDevInfo {

	public GetDVRCamers() {
	}
}
