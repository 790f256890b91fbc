package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

/**
 * Alarm 模块标记所有告警消息为已读
 *
 */
public class MarkAllAlarmRead extends BaseInfo {

}
