// Stand-in for the Hikvision device network SDK (HCNetSDK): UPnP port mappings: [0] HTTP, [1] command port.
package com.hikvision.netsdk;

public class NET_DVR_UPNP_NAT_STATE {
    public NET_DVR_UPNP_PORT_STATE[] strUpnpPort = {new NET_DVR_UPNP_PORT_STATE(), new NET_DVR_UPNP_PORT_STATE()};
}
