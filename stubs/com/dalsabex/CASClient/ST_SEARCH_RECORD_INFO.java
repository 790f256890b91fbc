// Stand-in for the EZVIZ cloud streaming client SDK (CASClient): a record search request (times as yyyyMMddTHHmmssZ, local time).
package com.dalsabex.CASClient;

public class ST_SEARCH_RECORD_INFO {
    public int iChannelNo;
    public String szDevSerial;
    public int iRecordType;
    public String szRes;
    public int iSearchType;
    public String szStartTime;
    public String szStopTime;
}
