// Stand-in for the Hikvision SADP LAN discovery SDK: a found device; iResult 1 new, 2 changed, 3 gone;
// byActivated 0 means activated. Texts are exactly as long as their content.
package com.hikvision.sadp;

public class SADP_DEVICE_INFO {
    public byte[] szSerialNO, szIPv4Address, szIPv4Gateway, szIPv4SubnetMask, szMAC, szDevDesc, szDeviceSoftwareVersion,
            szIPv6Address, szIPv6Gateway;
    public byte byActivated, byIPv6MaskLen, byDhcpEnabled;
    public short wHttpPort;
    public int dwPort, iResult;
}
