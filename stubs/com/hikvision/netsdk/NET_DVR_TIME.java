// Stand-in for the Hikvision device network SDK (HCNetSDK): a date and time.
package com.hikvision.netsdk;

public class NET_DVR_TIME {
    public int dwYear, dwMonth, dwDay, dwHour, dwMinute, dwSecond;
}
