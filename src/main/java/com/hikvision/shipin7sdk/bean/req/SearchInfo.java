/*
 * Adds nothing to BaseDevInfo; it only gives this request its own type.
 */
package com.hikvision.shipin7sdk.bean.req;

public class SearchInfo extends BaseDevInfo{
	
}
