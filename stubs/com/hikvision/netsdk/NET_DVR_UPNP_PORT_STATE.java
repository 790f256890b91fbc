// Stand-in for the Hikvision device network SDK (HCNetSDK): one UPnP port mapping.
package com.hikvision.netsdk;

public class NET_DVR_UPNP_PORT_STATE {
    public int dwStatus, wExternalPort;
}
