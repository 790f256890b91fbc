/*
 * Declares no fields; it carries only the device serial from BaseDevInfo and the shared client
 * context.
 */
package com.hikvision.shipin7sdk.bean.req;

public class GetDevInfo extends BaseDevInfo {
	public GetDevInfo() {

	}
}
