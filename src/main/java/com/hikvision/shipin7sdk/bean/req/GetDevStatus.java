/*
 * Adds nothing to BaseDevInfo, so the only value to set is the inherited device serial.
 */
package com.hikvision.shipin7sdk.bean.req;

public class GetDevStatus extends BaseDevInfo {
	public GetDevStatus() {
	}
}
