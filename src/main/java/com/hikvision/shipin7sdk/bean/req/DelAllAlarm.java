package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

/**
 * Alarm 模块删除所有报警消息
 *
 */
public class DelAllAlarm extends BaseInfo {

}
