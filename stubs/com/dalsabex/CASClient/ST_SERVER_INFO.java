// Stand-in for the EZVIZ cloud streaming client SDK (CASClient): address of a CAS server.
package com.dalsabex.CASClient;

public class ST_SERVER_INFO {
    public String szServerIP;
    public int nServerPort;
}
