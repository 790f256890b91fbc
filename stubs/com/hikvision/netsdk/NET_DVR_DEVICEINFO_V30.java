// Stand-in for the Hikvision device network SDK (HCNetSDK): what login tells of a recorder.
package com.hikvision.netsdk;

public class NET_DVR_DEVICEINFO_V30 {
    public byte[] sSerialNumber = new byte[48];
    public byte byAlarmOutPortNum, byChanNum, byStartChan, byIPChanNum, byHighDChanNum, byStartDChan, byZeroChanNum, byStartDTalkChan;
}
