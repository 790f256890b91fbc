/*
 * Carries only the shared client context and has no fields or setup of its own.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class GetMsgUnread extends BaseInfo {

	public GetMsgUnread() {
	}
}
