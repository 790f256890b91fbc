/*
 * Bean for one device search result: display name, picture path, full and sub serial strings,
 * release version and an error code, plus int fields for available channel count, related device
 * count and wifi support. Each field has exactly one getter and one setter, and none of them
 * validates or converts its value.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class SearchDevice
{
    private String defaultPicPath;
    private String displayName;
    /**
     * errorCode is a String, not an int, so comparisons must use equals rather than ==.
     */
    private String errorCode;
    private String fullSerial;
    private String subSerial;
    private String releaseVersion;
    /**
     * The three int fields start at 0 until set, so a missing count reads the same as a count of
     * zero.
     */
    private int availableChannelCount;
    private int relatedDeviceCount;
    /**
     * supportWifi is an int rather than a boolean; this class does not say which values mean
     * support.
     */
    private int supportWifi;
    public int getAvailableChannelCount()
    {
        return availableChannelCount;
    }
    public String getDefaultPicPath()
    {
        return defaultPicPath;
    }
    public String getDisplayName()
    {
        return displayName;
    }
    public String getErrorCode()
    {
        return errorCode;
    }
    public String getFullSerial()
    {
        return fullSerial;
    }
    public int getRelatedDeviceCount()
    {
        return relatedDeviceCount;
    }
    public String getReleaseVersion()
    {
        return releaseVersion;
    }
    public String getSubSerial()
    {
        return subSerial;
    }
    public int getSupportWifi()
    {
        return supportWifi;
    }
    public void setAvailableChannelCount(int availableChannelCount)
    {
        this.availableChannelCount = availableChannelCount;
    }
    public void setDefaultPicPath(String defaultPicPath)
    {
        this.defaultPicPath = defaultPicPath;
    }
    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }
    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }
    public void setFullSerial(String fullSerial)
    {
        this.fullSerial = fullSerial;
    }
    public void setRelatedDeviceCount(int relatedDeviceCount)
    {
        this.relatedDeviceCount = relatedDeviceCount;
    }
    public void setReleaseVersion(String releaseVersion)
    {
        this.releaseVersion = releaseVersion;
    }
    public void setSubSerial(String subSerial)
    {
        this.subSerial = subSerial;
    }
    public void setSupportWifi(int supportWifi)
    {
        this.supportWifi = supportWifi;
    }
}
