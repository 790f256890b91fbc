/*
 * Manages per-channel stream compression settings for local devices. Public methods validate their
 * input, record each failure in ErrorMessages and work through a StreamConfig attached to the
 * channel. That StreamConfig is built with three callbacks that route back into getVideoAbility,
 * getCompressInfo and setCompressInfo. Each of those methods logs in through LocalDeviceBusiness,
 * makes one HCNetSDK request and schedules a logout. Along the way they set flags on the channel
 * (adaptive, dual stream), which loadVideoAbility and fetchStreamParameter test afterwards.
 * createStreamConfig must have attached a StreamConfig before the fetch, push, load and disable
 * methods do anything.
 */
package com.elrilor.view.business.compress;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.INT_PTR;
import com.hikvision.netsdk.NET_DVR_COMPRESSIONCFG_V30;
import com.mobile.streamconfig.StreamConfig;
import com.mobile.streamconfig.StreamPara;
import com.elrilor.view.business.device.LocalDeviceBusiness;
import com.elrilor.view.business.search.PictureStore;
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.channel.ChannelBase;
import com.elrilor.view.entity.channel.ChannelDetail;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.entity.channel.ResolutionConfig;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.util.BufferUtil;
import com.elrilor.view.util.Logger;
import com.elrilor.view.util.NetworkUtil;

import java.io.StringWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Implements PictureStore; the one instance lives in a static field and is handed out by
 * getInstance, so every caller shares it.
 */
public class CompressConfigManager implements PictureStore
{
    private static PictureStore instance = null;

    private CompressConfigManager()
    {
    }

    /**
     * Lazily creates the instance; synchronized so two first callers cannot each construct one.
     */
    public static synchronized PictureStore getInstance()
    {
        if (instance == null)
        {
            instance = new CompressConfigManager();
        }
        return instance;
    }

    /**
     * Stores channelNo as the channel's source type and passes it to setAlpha. Every rejection
     * sets an error code and returns false with the channel unchanged. Example: a LocalChannel
     * whose resolutions are not auto-select, asked for channelNo 1, fails with 5606.
     */
    @Override
    public boolean setChannelNo(ChannelBase channel, int channelNo)
    {
        if (!NetworkUtil.isNetworkConnected())
        {
            ErrorMessages.getInstance().setErrorCode(5600);
            return false;
        }

        if (channel == null)
        {
            ErrorMessages.getInstance().setErrorCode(5606);
            return false;
        }

        // Asking for the value already set counts as invalid input, so the caller gets false with
        // 5606 rather than a silent success.
        if (channel.getSourceType() == channelNo)
        {
            ErrorMessages.getInstance().setErrorCode(5606);
            return false;
        }

        if (channel instanceof LocalChannel)
        {
            LocalChannel localChannel = (LocalChannel) channel;
            if (!localChannel.getResolutions().isAutoSelect() && 1 == channelNo)
            {
                ErrorMessages.getInstance().setErrorCode(5606);
                return false;
            }
        }
        channel.setSourceType(channelNo);
        channel.setAlpha(channelNo);
        // Only channels that are not ChannelDetail are persisted through DeviceManager; a
        // ChannelDetail keeps the change in memory only.
        if (!(channel instanceof ChannelDetail))
        {
            DeviceManager.getInstance().saveChannel((LocalChannel) channel);
        }

        return true;
    }

    /**
     * Runs the same checks as setChannelNo except the equal-value check. It only sets the source
     * type: it neither calls setAlpha nor saves the channel.
     */
    @Override
    public boolean setChannelNoUnchecked(ChannelBase channel, int channelNo)
    {
        if (!NetworkUtil.isNetworkConnected())
        {
            ErrorMessages.getInstance().setErrorCode(5600);
            return false;
        }

        if (channel == null)
        {
            ErrorMessages.getInstance().setErrorCode(5606);
            return false;
        }

        if (channel instanceof LocalChannel)
        {
            LocalChannel localChannel = (LocalChannel) channel;
            if (!localChannel.getResolutions().isAutoSelect() && 1 == channelNo)
            {
                ErrorMessages.getInstance().setErrorCode(5606);
                return false;
            }
        }
        channel.setSourceType(channelNo);
        if (channel instanceof ChannelDetail)
        {
        }

        return true;
    }

    /**
     * Returns 1 for a ChannelDetail and 0 for anything else, null included, since instanceof is
     * false for null.
     */
    @Override
    public int getDeviceKind(ChannelBase channel)
    {
        if (channel instanceof ChannelDetail)
        {
            return 1;
        }
        return 0;
    }

    /**
     * Returns 2 for a ChannelDetail and 1 otherwise, null included.
     */
    @Override
    public int getStreamType(ChannelBase channel)
    {
        if (channel instanceof ChannelDetail)
        {
            return 2;
        }
        return 1;
    }

    /**
     * Reads the channel's current stream parameters into its stream selection. It needs a network
     * connection, an attached StreamConfig and adaptive resolutions; the last check fails with
     * 5607.
     */
    @Override
    public boolean fetchStreamParameter(LocalChannel localChannel)
    {
        if (!NetworkUtil.isNetworkConnected())
        {
            ErrorMessages.getInstance().setErrorCode(5600);
            return false;
        }

        if (localChannel == null || localChannel.getStreamConfig() == null)
        {
            ErrorMessages.getInstance().setErrorCode(5606);
            return false;
        }

        if (!localChannel.getResolutions().isAdaptive())
        {
            ErrorMessages.getInstance().setErrorCode(5607);
            return false;
        }

        boolean bResult = false;
        // Clearing the flag first means the check below sees true only if something sets it during
        // getStreamParameter, as getCompressInfo does after a successful read.
        localChannel.getStreamSelection().setDualStream(false);
        Logger.debug("CustomLog", "CustomLog streamConfig 1 : " + localChannel.getStreamSelection().isDualStream());
        StreamPara streamPara = localChannel.getStreamConfig().getStreamParameter();
        Logger.debug("CustomLog", "CustomLog streamConfig 3 : " + localChannel.getStreamSelection().isDualStream());
        if (localChannel.getStreamSelection().isDualStream() && streamPara != null)
        {
            localChannel.getStreamSelection().select(streamPara, localChannel.getResolutions());
            bResult = true;
        } else
        {
            // A null parameter and a false flag both report the StreamConfig's last recorded
            // error.
            ErrorMessages.getInstance().setErrorCode(localChannel.getStreamConfig().getLastError());
        }
        return bResult;
    }

    /**
     * Writes the stream selection's parameters back through the StreamConfig. It has the same
     * preconditions and codes as fetchStreamParameter, and reports the StreamConfig's last error
     * when the write fails.
     */
    @Override
    public boolean pushStreamParameter(LocalChannel localChannel)
    {
        if (!NetworkUtil.isNetworkConnected())
        {
            ErrorMessages.getInstance().setErrorCode(5600);
            return false;
        }

        if (localChannel == null || localChannel.getStreamConfig() == null)
        {
            ErrorMessages.getInstance().setErrorCode(5606);
            return false;
        }

        if (!localChannel.getResolutions().isAdaptive())
        {
            ErrorMessages.getInstance().setErrorCode(5607);
            return false;
        }

        if (!localChannel.getStreamConfig().setStreamParameter(localChannel.getStreamSelection().getStreamPara()))
        {
            ErrorMessages.getInstance().setErrorCode(localChannel.getStreamConfig().getLastError());
            return false;
        }

        return true;
    }

    // Sub Stream support
    @Override
    public void disableSubStream(LocalChannel localChannel)
    {
        // Unlike the other entry points, this returns silently without setting an error code.
        if (localChannel == null || localChannel.getStreamConfig() == null)
        {
            return;
        }
        if (!localChannel.getResolutions().isAdaptive())
        {
            return;
        }
        localChannel.getStreamConfig().setNotSupportSubStream();
        // With auto-select off, setChannelNo and setChannelNoUnchecked reject channelNo 1 for this
        // channel.
        localChannel.getResolutions().setAutoSelect(false);
    }

    /**
     * Refreshes the channel's ability data and copies its resolution lists into the channel's
     * ResolutionConfig. It returns false with 5600 when there is no network and 5606 for missing
     * arguments.
     */
    @Override
    public boolean loadVideoAbility(DeviceConfig device, LocalChannel localChannel)
    {
        if (!NetworkUtil.isNetworkConnected())
        {
            ErrorMessages.getInstance().setErrorCode(5600);
            return false;
        }

        if (device == null || localChannel == null || localChannel.getStreamConfig() == null)
        {
            ErrorMessages.getInstance().setErrorCode(5606);
            return false;
        }

        StreamConfig streamConfig = localChannel.getStreamConfig();
        ResolutionConfig resolutionConfig = localChannel.getResolutions();
        // Forces a fresh ability read; the isSupportSubStream result on the next line is discarded
        // and asked for again below.
        streamConfig.setNeedtoUpdateAbility();
        streamConfig.isSupportSubStream();
        // getVideoAbility sets adaptive to true only after a successful ability read. A false here
        // is therefore treated as failure, and the StreamConfig's last error is reported.
        if (!localChannel.getResolutions().isAdaptive())
        {
            ErrorMessages.getInstance().setErrorCode(streamConfig.getLastError());
            return false;
        }

        // Index 0 fills the main resolution list and index 1 the fallback list.
        resolutionConfig.setResolutions(streamConfig.getSupportedResolutions(0));
        resolutionConfig.setFallbackResolutions(streamConfig.getSupportedResolutions(1));
        resolutionConfig.setAutoSelect(streamConfig.isSupportSubStream());

        return true;
    }

    @Override
    public void createStreamConfig(DeviceConfig device, LocalChannel localChannel)
    {
        if (device == null || localChannel == null)
        {
            return;
        }

        if (localChannel.getStreamConfig() != null)
        {
            return;
        }

        // Only the call whose increment yields 1 builds an instance; any other count returns
        // without attaching a StreamConfig.
        if (1 != localChannel.incrementStreamCount())
        {
            return;
        }

        Logger.debug("CustomLog", "CustomLog 创建StreamConfig");
        // Each callback captures this manager, the device and the channel, so StreamConfig
        // requests land in getVideoAbility, getCompressInfo and setCompressInfo for exactly this
        // pair.
        localChannel.setStreamConfig(StreamConfig.createStreamConfigInstance(localChannel.getChannelNo(),
                new VideoAbilityCallback(this, device, localChannel),
                new CompressInfoCallback(this, device, localChannel),
                new SetCompressInfoCallback(this, device, localChannel)));
    }

    public void destroyStreamConfig(LocalChannel localChannel)
    {
        if (localChannel == null || localChannel.getStreamConfig() == null)
        {
            return;
        }

        // Each call drops one use. The StreamConfig is destroyed only when the count reaches 0, so
        // each successful create needs a matching destroy.
        if (0 != localChannel.decrementStreamCount())
        {
            return;
        }

        Logger.debug("CustomLog", "CustomLog 销毁StreamConfig");
        StreamConfig.destroyStreamConfigInstance(localChannel.getStreamConfig());
        // Clearing the field lets a later createStreamConfig build a fresh instance.
        localChannel.setStreamConfig(null);
    }

    /**
     * Calls destroyStreamConfig once for each channel of each device that has a StreamConfig. That
     * drops one use only, so a channel with more uses keeps its instance, and nothing is
     * re-created here.
     */
    @Override
    public void refreshAllStreamConfigs()
    {
        ArrayList<DeviceConfig> configList = DeviceManager.getInstance().getDevices();
        if (configList == null || configList.isEmpty())
        {
            return;
        }

        for (DeviceConfig device : configList)
        {
            ArrayList<LocalChannel> channels = device.getItems();
            if (channels == null || channels.isEmpty())
            {
                continue;
            }

            for (LocalChannel localChannel : channels)
            {
                if (localChannel.getStreamConfig() != null)
                {
                    destroyStreamConfig(localChannel);
                }

            }
        }
    }

    /**
     * Returns 0 on success, otherwise a nonzero code. A failed login returns the code
     * ErrorMessages holds, or -1 when that is 0, so a failure never reads as success; a failed
     * read returns the SDK's last error.
     */
    final int getCompressInfo(DeviceConfig device, LocalChannel localChannel, NET_DVR_COMPRESSIONCFG_V30 compressionCfg)
    {
        int dwStreamTypeToRequest = 0;

        int nErrorCode = 0;

        if (!LocalDeviceBusiness.getInstance().loginAndRefresh(device))
        {
            nErrorCode = ErrorMessages.getInstance().getErrorCode();
            if (nErrorCode == 0)
            {
                nErrorCode = -1;
            }
            return nErrorCode;
        }

        dwStreamTypeToRequest = 1040;
        if (!HCNetSDK.getInstance().NET_DVR_GetDVRConfig(device.getAudioPort(), dwStreamTypeToRequest, localChannel.getChannelNo(), compressionCfg))
        {
            // Every exit after a successful login schedules a logout, the failure path included.
            LocalDeviceBusiness.getInstance().scheduleLogout(device);
            nErrorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            return nErrorCode;
        }

        LocalDeviceBusiness.getInstance().scheduleLogout(device);

        // fetchStreamParameter checks this flag after asking the StreamConfig for parameters.
        localChannel.getStreamSelection().setDualStream(true);
        return 0;
    }

    /**
     * Mirrors getCompressInfo, writing with command 1041 instead of reading. It returns the same
     * 0-or-nonzero codes but leaves the dual-stream flag alone.
     */
    final int setCompressInfo(DeviceConfig device, LocalChannel localChannel, NET_DVR_COMPRESSIONCFG_V30 compressionCfg)
    {
        int dwStreamTypeToRequest = 0;

        int nErrorCode = 0;

        if (!LocalDeviceBusiness.getInstance().loginAndRefresh(device))
        {
            nErrorCode = ErrorMessages.getInstance().getErrorCode();
            if (nErrorCode == 0)
            {
                nErrorCode = -1;
            }
            return nErrorCode;
        }

        dwStreamTypeToRequest = 1041;
        if (!HCNetSDK.getInstance().NET_DVR_SetDVRConfig(device.getAudioPort(), dwStreamTypeToRequest, localChannel.getChannelNo(), compressionCfg))
        {
            LocalDeviceBusiness.getInstance().scheduleLogout(device);
            nErrorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            return nErrorCode;
        }

        LocalDeviceBusiness.getInstance().scheduleLogout(device);

        return 0;
    }

    /**
     * Returns the device's XML ability reply for this channel as text, or null when the login, the
     * request build or the SDK call fails.
     */
    final String getVideoAbility(DeviceConfig device, LocalChannel localChannel)
    {
        if (!LocalDeviceBusiness.getInstance().loginAndRefresh(device))
        {
            return null;
        }

        String inputStr = null;
        byte[] inBuffer = null;
        try
        {
            inputStr = buildCompressXml(localChannel.getChannelNo());
            if (inputStr == null)
            {
                return null;
            }
            inBuffer = inputStr.getBytes("UTF-8");
        } catch (Exception e)
        {
            e.printStackTrace();
            LocalDeviceBusiness.getInstance().scheduleLogout(device);
            return null;
        }

        // Starts with 65536 bytes; on error 1001 it retries once with 131072. Any other error, or
        // a second failure, returns null.
        int channelBytesLen = 65536;
        byte[] channelBytes = new byte[channelBytesLen];
        INT_PTR nError = new INT_PTR();

        if (!HCNetSDK.getInstance().NET_DVR_GetXMLAbility(device.getAudioPort(), 8, inBuffer, inBuffer.length,
                channelBytes, channelBytesLen, nError))
        {
            // 1001: output buffer too small, retry once with a larger one
            if (1001 != HCNetSDK.getInstance().NET_DVR_GetLastError())
            {
                LocalDeviceBusiness.getInstance().scheduleLogout(device);
                return null;
            }

            channelBytesLen *= 2;
            channelBytes = new byte[channelBytesLen];
            nError = new INT_PTR();
            if (!HCNetSDK.getInstance().NET_DVR_GetXMLAbility(device.getAudioPort(), 8, inBuffer, inBuffer.length,
                    channelBytes, channelBytesLen, nError))
            {
                LocalDeviceBusiness.getInstance().scheduleLogout(device);
                return null;
            }
        }

        // Setting adaptive here is what loadVideoAbility treats as proof that this read succeeded.
        localChannel.getResolutions().setAdaptive(true);

        LocalDeviceBusiness.getInstance().scheduleLogout(device);

        return new String(BufferUtil.trim(channelBytes));
    }

    /**
     * Builds the request body. For channel 5 this gives
     * <AudioVideoCompressInfo><VideoChannelNumber>5</VideoChannelNumber></AudioVideoCompressInfo>
     * with no XML declaration. Any parser or transformer exception is printed and null is
     * returned.
     */
    private String buildCompressXml(int nChannelNo)
    {
        try
        {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document xml = db.newDocument();
            Element xmlChild;

            Element xmlRoot = xml.createElement("AudioVideoCompressInfo");
            xmlChild = xml.createElement("VideoChannelNumber");
            xmlChild.setTextContent(String.valueOf(nChannelNo));
            xmlRoot.appendChild(xmlChild);

            xml.appendChild(xmlRoot);

            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer t = tf.newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter sw = new StringWriter();
            t.transform(new DOMSource(xml), new StreamResult(sw));
            return sw.toString();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
