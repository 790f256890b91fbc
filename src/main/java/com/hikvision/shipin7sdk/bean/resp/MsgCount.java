/*
 * Bean holding four int counters named alarmCount, bullentinCount, leaveCount and totalCount, each
 * with a getter and setter.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class MsgCount
{
    private int alarmCount;
    private int bullentinCount;
    private int leaveCount;
    /**
     * totalCount is stored on its own; nothing here checks that it equals the sum of the other
     * three counters.
     */
    private int totalCount;

    public int getAlarmCount()
    {
        return alarmCount;
    }

    public int getBullentinCount()
    {
        return bullentinCount;
    }

    public int getLeaveCount()
    {
        return leaveCount;
    }

    public int getTotalCount()
    {
        return totalCount;
    }

    public void setAlarmCount(int alarmCount)
    {
        this.alarmCount = alarmCount;
    }

    public void setBullentinCount(int bullentinCount)
    {
        this.bullentinCount = bullentinCount;
    }

    public void setLeaveCount(int leaveCount)
    {
        this.leaveCount = leaveCount;
    }

    public void setTotalCount(int totalCount)
    {
        this.totalCount = totalCount;
    }
}
