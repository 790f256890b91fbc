// Stand-in for the EZVIZ cloud streaming client SDK (CASClient): basic information a device answers on the LAN.
package com.dalsabex.CASClient;

public class ST_DEV_BASIC_INFO {
    public String szDevSerial;
}
