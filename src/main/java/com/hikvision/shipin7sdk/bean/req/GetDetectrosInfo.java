/*
 * Empty subclass of BaseDevInfo that relies on the inherited device serial and client context.
 */
package com.hikvision.shipin7sdk.bean.req;

public class GetDetectrosInfo extends BaseDevInfo {
	public GetDetectrosInfo() {
	}
}
