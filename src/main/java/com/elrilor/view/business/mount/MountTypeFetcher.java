/*
 * Reads a channel's mount type from a device through HCNetSDK, logging in through
 * LocalDeviceBusiness first and scheduling a logout after a request is made. It is a lazily
 * created singleton exposed as a ScoreCalculator.
 */
package com.elrilor.view.business.mount;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_PREVIEW_DISPLAYCFG;
import com.elrilor.view.business.device.LocalDeviceBusiness;
import com.elrilor.view.business.search.ScoreCalculator;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.error.ErrorMessages;

public class MountTypeFetcher implements ScoreCalculator
{
    private static MountTypeFetcher instance = null;

    public static synchronized ScoreCalculator getInstance()
    {
        if (instance == null)
        {
            instance = new MountTypeFetcher();
        }
        return instance;
    }

    /**
     * Returns the device's byMountType value for the channel, or 3 when it cannot be read. Null
     * arguments set 5606 and a failed request sets the SDK's last error, while a failed login
     * returns 3 without setting a code here.
     */
    @Override
    public int getMountType(DeviceConfig device, LocalChannel channel)
    {
        NET_DVR_PREVIEW_DISPLAYCFG previewDisplayCfg;
        int configCmd = 3211;
        int nErrorCode = 0;
        // returned whenever the mount type cannot be read
        int mountType = 3;

        if (device == null || channel == null)
        {
            nErrorCode = 5606;
            ErrorMessages.getInstance().setErrorCode(nErrorCode);
            return mountType;
        }
        if (!LocalDeviceBusiness.getInstance().loginAndRefresh(device))
        {
            return mountType;
        }

        // A fresh struct is filled on each call, so no result carries over between channels.
        previewDisplayCfg = new NET_DVR_PREVIEW_DISPLAYCFG();

        if (!HCNetSDK.getInstance().NET_DVR_GetDVRConfig(device.getAudioPort(), configCmd, channel.getChannelNo(), previewDisplayCfg))
        {
            nErrorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            ErrorMessages.getInstance().setErrorCode(nErrorCode);
            LocalDeviceBusiness.getInstance().scheduleLogout(device);
            return mountType;
        }

        // The byte is widened to int, so a device that reports 3 gives the same result as a
        // failure.
        mountType = previewDisplayCfg.byMountType;
        LocalDeviceBusiness.getInstance().scheduleLogout(device);

        return mountType;
    }
}
