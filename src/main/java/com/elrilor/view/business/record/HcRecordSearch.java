/*
 * Searches a device's recorded video for one channel over a time window through the Hikvision
 * network SDK, and stores the found intervals on the channel. searchRecords opens a find handle,
 * polls it until the SDK reports the end or an error, and turns each hit's start and stop times
 * into a TimeRange. It then trims the outer ends to the requested window with the clamp helpers
 * inherited from TimeRangeHelper. Failures leave a code in the shared ErrorMessages singleton and
 * return false.
 */
package com.elrilor.view.business.record;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_FILECOND;
import com.hikvision.netsdk.NET_DVR_FINDDATA_V30;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.elrilor.view.util.Logger;
import com.elrilor.view.business.search.RecordSearchFilter;
import com.elrilor.view.entity.TimeRange;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.error.ErrorMessages;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;

public class HcRecordSearch extends TimeRangeHelper
                implements RecordSearchFilter
{
    private static RecordSearchFilter instance;

    /**
     * Lazily creates the one shared searcher; synchronized so two first callers cannot each build
     * an instance.
     */
    public synchronized static RecordSearchFilter getInstance() {
        if (instance == null) {
            instance = new HcRecordSearch();
        }

        return instance;
    }

    /**
     * The SDK month is 1-based and Calendar's is 0-based, so dwMonth 3 becomes Calendar.MARCH
     * (value 2); the default time zone applies.
     */
    private Calendar toCalendar(NET_DVR_TIME netTime) {
        return new GregorianCalendar(
                netTime.dwYear, netTime.dwMonth - 1, netTime.dwDay
                ,   netTime.dwHour, netTime.dwMinute, netTime.dwSecond
        );
    }

    /**
     * Returns true only when at least one recording was kept; a userId of -1 or a null channel
     * returns false without touching ErrorMessages.
     */
    @Override
    public boolean searchRecords(
            int userId
            ,   LocalChannel local
            ,   Calendar startTime
            ,   Calendar endTime
    )
    {
        boolean success = false;

        if ((-1 != userId) && (local != null)) {

            // The favorite flag is the polling loop's stop condition below, so it must start
            // false; old programs are cleared so only this search's results remain.
            local.setFavorite(false);
            local.clearPrograms();

            int nRet = -1;

            int channelNo = local.getChannelNo();

            int hFileHandle = -1;

            LinkedList<TimeRange> programList = new LinkedList<>();

            NET_DVR_FINDDATA_V30 findData = new NET_DVR_FINDDATA_V30();
            NET_DVR_FILECOND findCond = new NET_DVR_FILECOND();

            findCond.lChannel = channelNo;//通道号
            findCond.dwFileType = 0xff; //获取全部录像文件
            findCond.dwIsLocked = 0xff;
            findCond.dwUseCardNo = 0;

            findCond.struStartTime.dwYear = startTime.get(Calendar.YEAR);
            findCond.struStartTime.dwMonth = startTime.get(Calendar.MONTH) + 1;
            findCond.struStartTime.dwDay = startTime.get(Calendar.DAY_OF_MONTH);
            findCond.struStartTime.dwHour = startTime.get(Calendar.HOUR_OF_DAY);
            findCond.struStartTime.dwMinute = startTime.get(Calendar.MINUTE);
            findCond.struStartTime.dwSecond = startTime.get(Calendar.SECOND);

            findCond.struStopTime.dwYear = endTime.get(Calendar.YEAR);
            findCond.struStopTime.dwMonth = endTime.get(Calendar.MONTH) + 1;
            findCond.struStopTime.dwDay = endTime.get(Calendar.DAY_OF_MONTH);
            findCond.struStopTime.dwHour = endTime.get(Calendar.HOUR_OF_DAY);
            findCond.struStopTime.dwMinute = endTime.get(Calendar.MINUTE);
            findCond.struStopTime.dwSecond = endTime.get(Calendar.SECOND);

            // A return of -1 means the search could not be opened; any other value is a handle
            // that each exit path below closes with NET_DVR_FindClose_V30.
            hFileHandle = HCNetSDK.getInstance().NET_DVR_FindFile_V30(userId, findCond);
            if (-1 != hFileHandle) {
                // Also ends as soon as local.isFavorite() turns true, after which the ranges
                // gathered so far are processed like a finished search.
                while (!local.isFavorite()) {
                    nRet = HCNetSDK.getInstance().NET_DVR_FindNextFile_V30(hFileHandle, findData);
                    // findData is the same object on every call, so each hit's times are copied
                    // into new Calendars right away.
                    if (1000 == nRet) {

                        Calendar start = toCalendar(findData.struStartTime), end = toCalendar(findData.struStopTime);

                        TimeRange range = new TimeRange(start, end);

                        programList.add(range);
                    } else if (1001 == nRet) {
                        //	没有查询到录像
                        ErrorMessages
                                .getInstance()
                                .setErrorCode(5300);

                        // 1001 fails the whole search with code 5300, even if earlier calls
                        // already added ranges to programList.
                        HCNetSDK.getInstance().NET_DVR_FindClose_V30(hFileHandle);
                        return false;
                    } else if (1002 == nRet) {
                        try {
                            // 1002 carries no file, so the loop waits 10 ms and polls again.
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    } else if (1003 == nRet) {
                        //	完成查询
                        break;
                    } else {
                        //	查询异常
                        ErrorMessages
                                .getInstance()
                                .setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());

                        HCNetSDK.getInstance().NET_DVR_FindClose_V30(hFileHandle);
                        return false;
                    }
                }

                HCNetSDK.getInstance().NET_DVR_FindClose_V30(hFileHandle);

                    // Only the outermost times are trimmed, in place: the first element's start is
                    // raised to startTime and the last element's end lowered to endTime. A
                    // 08:00–10:00 query whose first file runs 07:50–08:30 yields a start of 08:00.
                    if (!programList.isEmpty()) {

                        clampToLowerBound(programList.get(0).getStart(), startTime);
                        clampToUpperBound(programList.get(programList.size() - 1).getEnd(), endTime);

                        local.addPrograms(programList);

                        local.setStartTime(programList.get(0).getStart());
                        local.setEndTime(programList.get(programList.size() - 1).getEnd());

                        success = true;
                    } else {
                        // An empty list after the loop is reported with the same 5300 code as the
                        // 1001 branch, and success stays false.
                        Logger.info("LocalChannelBusiness", "LocalChannelBusiness 搜索录像成功，但没有录像文件，不应该走到该流程！");
                    ErrorMessages
                            .getInstance()
                            .setErrorCode(5300);
                    }

            } else {
                success = false;

                ErrorMessages
                        .getInstance()
                        .setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
            }
        }

        return success;
    }
}
