/*
 * Request bean holding bullentinId on top of the fields BaseInfo carries; the setter stores the
 * value unchecked.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class MarkSysReadMsg extends BaseInfo {
	
	private String bullentinId;

	public String getBullentinId() {
		return bullentinId;
	}

	public void setBullentinId(String bullentinId) {
		this.bullentinId = bullentinId;
	};
}
