// Stand-in for the EZVIZ cloud streaming client SDK (CASClient): a PTZ or preset command.
package com.dalsabex.CASClient;

public class ST_PTZ_INFO {
    public int iChannel;
    public int iSpeed;
    public int iPresetIndex;
    public String szAction;
    public String szCommand;
}
