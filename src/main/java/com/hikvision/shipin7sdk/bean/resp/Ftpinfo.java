package com.hikvision.shipin7sdk.bean.resp;

/**
 * 升级包所在的 FTP 信息
 */
public class Ftpinfo {
}
