/*
 * Request with no fields of its own, so it carries only the shared client context.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class GetCameras extends BaseInfo {

	public GetCameras() {
	}
}
