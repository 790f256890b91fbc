// Stand-in for the EZVIZ cloud streaming client SDK (CASClient): a cloud device with its operation code and key.
package com.dalsabex.CASClient;

public class ST_DEV_INFO {
    public String szDevSerial;
    public String szOperationCode;
    public String szKey;
    public int enEncryptType;
}
