package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

/**
 * Alarm 模块标记所有留言消息为已读
 *
 */
public class MarkAllLeaveRead extends BaseInfo {

}
