// Stand-in for the EZVIZ cloud streaming client SDK (CASClient): one recording found by a search.
package com.dalsabex.CASClient;

public class ST_FINDFILE_V17 {
    public String szStartTime;
    public String szStopTime;
}
