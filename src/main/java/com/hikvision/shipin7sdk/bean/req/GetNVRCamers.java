/*
 * Empty subclass of BaseDevInfo; the caller sets the device serial through the inherited setter.
 */
package com.hikvision.shipin7sdk.bean.req;

public class GetNVRCamers extends BaseDevInfo {

	public GetNVRCamers() {
	}
}
