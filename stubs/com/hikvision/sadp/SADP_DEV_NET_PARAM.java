// Stand-in for the Hikvision SADP LAN discovery SDK: new network parameters of a device.
package com.hikvision.sadp;

public class SADP_DEV_NET_PARAM {
    public byte[] szIPv4Address = new byte[16], szIPv4SubnetMask = new byte[16], szIPv4Gateway = new byte[16],
            szIPv6Address = new byte[128], szIPv6Gateway = new byte[128];
    public int wPort, wHttpPort;
    public byte byDhcpEnabled;
}
