package com.hikvision.shipin7sdk.bean.req;

/**
 * 更新信息获取
 */
public class GetUpdateInfo {

}
