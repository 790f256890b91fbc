// Stand-in for the EZVIZ cloud streaming client SDK (CASClient): what to stream: device, channel, keys and servers.
package com.dalsabex.CASClient;

public class ST_STREAM_INFO {
    public int iChannel;
    public int iStreamType;
    public String szClientSession;
    public String szDevIP;
    public int iDevCmdPort;
    public int iDevStreamPort;
    public String szDevSerial;
    public String szPermanetkey;
    public String szKey;
    public String szOperationCode;
    public int enEncryptType;
    public String szServerIP;
    public int iServerPort;
}
