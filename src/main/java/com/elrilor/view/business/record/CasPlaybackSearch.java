/*
 * Searches one device channel for recorded files in a requested time window through CASClient and
 * stores the found periods on a ChannelDetail as TimeRange objects. searchRecords builds the
 * server, device and query structures, and formats the window with formatTime. It then pages
 * through results, and appendSegments turns each file's start and stop strings into ranges via
 * parseTime. Failures are reported through ErrorMessages codes, and callers share one lazily
 * created instance.
 */
package com.elrilor.view.business.record;

import com.dalsabex.CASClient.CASClient;
import com.dalsabex.CASClient.ST_DEV_INFO;
import com.dalsabex.CASClient.ST_FINDFILE_V17;
import com.dalsabex.CASClient.ST_SEARCH_RECORD_INFO;
import com.dalsabex.CASClient.ST_SERVER_INFO;
import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.elrilor.view.entity.CameraInfo;
import com.elrilor.view.entity.TimeRange;
import com.elrilor.view.entity.channel.ChannelDetail;
import com.elrilor.view.error.ErrorMessages;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class CasPlaybackSearch extends TimeRangeHelper
{
    private static CasPlaybackSearch instance;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public synchronized static CasPlaybackSearch getInstance() {
        if (instance == null) {
            instance = new CasPlaybackSearch();
        }

        return instance;
    }

    /**
     * Produces a 16-character string shaped yyyyMMddTHHmmssZ, which is the length parseTime
     * accepts.
     */
    private String formatTime(Calendar calendar) {
        // The comma and dot are placeholders because T and Z cannot stand unquoted in a
        // SimpleDateFormat pattern, where Z means the time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd,HHmmss.", Locale.getDefault());

        String timeStr = format.format(calendar.getTime());

        timeStr = timeStr.replace(',', 'T').replace('.', 'Z');

        return timeStr;
    }

    /**
     * Returns null for null input or any length other than 16; non-numeric fields throw
     * NumberFormatException.
     */
    private Calendar parseTime(String timeString){
        Calendar mCal=null;
        if(timeString!=null&&timeString.length()==16){
            String year=timeString.substring(0, 4);
            String month=timeString.substring(4, 6);
            String day=timeString.substring(6, 8);
            // Index 8 (the T) and index 15 (the Z) are skipped.
            String hour=timeString.substring(9, 11);
            String minute=timeString.substring(11, 13);
            String second=timeString.substring(13, 15);
            // Month is reduced by one because Calendar months are zero-based.
            mCal=new GregorianCalendar(Integer.valueOf(year), Integer.valueOf(month)-1, Integer.valueOf(day),
                    Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second));
        }
        return mCal;
    }

    private void appendSegments(List<ST_FINDFILE_V17> results, LinkedList<TimeRange> programs)
    {
        for (int i = 0; i < results.size(); i++) {
            ST_FINDFILE_V17 findFile = results.get(i);
            // Either bound may be null when the string fails parseTime's length check, and it is
            // passed to TimeRange as null.
            Calendar start = parseTime(findFile.szStartTime) , end = parseTime(findFile.szStopTime);

            TimeRange range = new TimeRange(start, end);

            programs.add(range);
        }
    }

    public boolean searchRecords(
                CameraInfo deviceInfo
            ,   ChannelDetail channelInfo
            ,   Calendar startTime
            ,   Calendar endTime
            ,   int queryChannelNo
    ) {
        boolean success = false;

        //	For CAS
        int nRet = 0;

        // Without a device, channel and address nothing is queried and error 5606 is set.
        if (deviceInfo != null && channelInfo != null && deviceInfo.getAddress() != null) {
            // The paging loop below runs only while isFavorite() is false, so it is cleared first;
            // clearPrograms drops ranges from any earlier search.
            channelInfo.setFavorite(false);
            channelInfo.clearPrograms();

            String sid = Shipin7NetSDK.getSessionId();

            //	For CAS
            ST_SERVER_INFO stServer = new ST_SERVER_INFO();
            stServer.szServerIP=deviceInfo.getDomainName();
            stServer.nServerPort=deviceInfo.getPort();
            ST_DEV_INFO stDevice = new ST_DEV_INFO();
            stDevice.szDevSerial = deviceInfo.getSerialNo();
            ST_SEARCH_RECORD_INFO stSearchInfo = new ST_SEARCH_RECORD_INFO();

            // A negative queryChannelNo means the channel's own number is searched.
            if (queryChannelNo < 0) {
                stSearchInfo.iChannelNo = channelInfo.getChannelNo();
            } else {
                stSearchInfo.iChannelNo = queryChannelNo;
            }

            stSearchInfo.szDevSerial = deviceInfo.getSerialNo();
            stSearchInfo.iRecordType=255;									//	全部类型的录像文件
            stSearchInfo.szRes = "";
            stSearchInfo.iSearchType=1;
            String ise = formatTime(startTime);
            String strSrcTime = formatTime(endTime);

            stSearchInfo.szStartTime = ise;
            stSearchInfo.szStopTime = strSrcTime;

            LinkedList<TimeRange> programList = new LinkedList<>();

            List<ST_FINDFILE_V17>list = new ArrayList<>();

            // Each pass fetches one page of files; later pages start where the previous page's
            // last file stopped.
            while (!channelInfo.isFavorite()) {

                boolean isEnd = false;

                stDevice.szOperationCode = deviceInfo.getAddress();
                stDevice.szKey = deviceInfo.getDeviceName();
                stDevice.enEncryptType = deviceInfo.getChannelCount();

                List<ST_FINDFILE_V17> results = new ArrayList<>();

                // continue the search from the end of the last file found
                if (list.size() != 0)
                    stSearchInfo.szStartTime=list.get(list.size()-1).szStopTime;
                nRet = CASClient.getInstance().serchRecordFileEx(stServer, sid, stDevice, stSearchInfo,
                        100, results, true);

                // A return of 1 is taken as the final page, so its files are kept and the loop
                // ends.
                if (1 == nRet) {

                    isEnd = true;

                    if (results.size() > 0) {
                        list.addAll(results);

                        appendSegments(results, programList);

                    }
                } else if (0 == nRet) {

                    // A return of 0 may have more pages; the loop ends on an empty page or when
                    // the last stop equals this request's start, which keeps a page that makes no
                    // progress from repeating forever.
                    isEnd = results.isEmpty();

                    if (results.size() > 0) {
                        list.addAll(results);

                        appendSegments(results, programList);

                        String lastStop = results.get(results.size() - 1).szStopTime;
                        isEnd = lastStop == null || lastStop.equals(stSearchInfo.szStartTime);
                    }
                } else {

                    // Any other return stores the client's last error and returns false, leaving
                    // the channel with its programs already cleared.
                    ErrorMessages.getInstance().setRemoteErrorCode(CASClient.getInstance().getLastError());

                    return false;
                }

                if (isEnd) {
                    break;
                }
            }

            // If no files were found, error 5300 is set and false is returned.
            if (!programList.isEmpty()) {

                // The first start and last end are passed with the requested bounds to the clamp
                // helpers inherited from TimeRangeHelper.
                clampToLowerBound(programList.get(0).getStart(), startTime);
                clampToUpperBound(programList.get(programList.size() - 1).getEnd(), endTime);

                channelInfo.addPrograms(programList);

                // The channel's span is taken from the first and last ranges in the order the
                // device returned them.
                channelInfo.setStartTime(programList.get(0).getStart());
                channelInfo.setEndTime(programList.get(programList.size() - 1).getEnd());
                success = true;
            } else {
                ErrorMessages.getInstance().setErrorCode(5300);
            }

        } else {

            ErrorMessages.getInstance().setErrorCode(5606);
        }

        return success;
    }
}
