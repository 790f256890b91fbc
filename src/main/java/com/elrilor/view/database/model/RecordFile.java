/*
 * Describes one recorded file: its channel, stream and file type, status, start and end times held
 * as long values, and a URL. The constructor also sets a file name and path.
 */
package com.elrilor.view.database.model;

/**
 * 录像文件信息
 */
public class RecordFile {
    private String fileName;
    private String filePath;
    private long startTime;
    private long endTime;
    private int fileType;
    private int channelNo;
    private int streamType;
    private int status;
    private String url;

    /**
     * Defaults differ by field: startTime and status start at -1, endTime, fileType, channelNo and
     * streamType at 0, and url at null. An unset start therefore reads as -1, while an unset end
     * reads as 0.
     */
    public RecordFile() {
        fileName = new String();
        filePath = new String();
        startTime = -1;
        endTime = 0;
        fileType = 0;
        channelNo = 0;
        streamType = 0;
        status = -1;
        url = null;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    /**
     * Returns null until setUrl is called.
     */
    public String getUrl() {
        return url;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public int getFileType() {
        return fileType;
    }

    public int getStreamType() {
        return streamType;
    }
}
