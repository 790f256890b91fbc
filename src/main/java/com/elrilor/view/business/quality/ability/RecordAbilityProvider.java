/*
 * Supplies video quality options for a local device and applies them to a channel, through one
 * lazily created QualityChecker instance. loadQualities reuses options already stored in the
 * device's QualityState. Otherwise it logs in, sends an XML RecordAbility request through
 * HCNetSDK, schedules a logout and parses the reply into options. applyDefaultQuality then fills
 * in a selection if the channel lacks one and marks the controller ready, which checkQualityReady
 * later requires. applyQuality stores or clears a user choice and persists the channel.
 */
package com.elrilor.view.business.quality.ability;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.INT_PTR;
import com.elrilor.view.util.BufferUtil;
import com.elrilor.view.util.NetworkUtil;
import com.elrilor.view.business.device.LocalDeviceBusiness;
import com.elrilor.view.business.search.QualityChecker;
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.QualityState;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.ui.control.playback.quality.QualityConfig;
import com.elrilor.view.ui.control.playback.quality.QualityOption;
import com.elrilor.view.ui.control.playback.quality.model.QualityLevel;
import com.elrilor.view.ui.control.playback.quality.parser.PlaybackConvertParser;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RecordAbilityProvider implements QualityChecker {
    private static QualityChecker instance = null;

    private RecordAbilityProvider() {
    }

    public synchronized static QualityChecker getInstance() {
        if (instance == null) {
            instance = new RecordAbilityProvider();
        }
        return instance;
    }

    /**
     * Returns null if login fails, the request cannot be built or encoded, or the SDK call fails.
     * The SDK call passes the value from getAudioPort() and command 17 with a 64 KB reply buffer.
     */
    private String queryAbilityXml(DeviceConfig deviceConfig) {
        if (!LocalDeviceBusiness.getInstance().loginAndRefresh(deviceConfig))
        {
            return null;
        }
        byte[] requestBytes;
        try {
            String requestXml = buildAbilityRequest();
            if (requestXml == null) {
                return null;
            }
            requestBytes = requestXml.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            LocalDeviceBusiness.getInstance().scheduleLogout(deviceConfig);
            return null;
        }

        byte[] xmlBuffer = new byte[65536];

        INT_PTR xmlSize = new INT_PTR();
        if (!HCNetSDK.getInstance().NET_DVR_GetXMLAbility(deviceConfig.getAudioPort(), 17, requestBytes, requestBytes.length, xmlBuffer, xmlBuffer.length, xmlSize)) {
            int sdkReturnCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            // Only error code 1001 leads to the retry; any other error schedules a logout and
            // returns null.
            if (1001 != sdkReturnCode) {
                LocalDeviceBusiness.getInstance().scheduleLogout(deviceConfig);
                return null;
            }

            // 缓冲区不足时使用更大的缓冲区重试
            xmlBuffer = new byte[524288];
            xmlSize = new INT_PTR();
            if (!HCNetSDK.getInstance().NET_DVR_GetXMLAbility(deviceConfig.getAudioPort(), 17, requestBytes, requestBytes.length, xmlBuffer, xmlBuffer.length, xmlSize)) {
                LocalDeviceBusiness.getInstance().scheduleLogout(deviceConfig);
                return null;
            }
        }

        // Reached only after a successful call, so the device session is released once the reply
        // is in xmlBuffer.
        LocalDeviceBusiness.getInstance().scheduleLogout(deviceConfig);

        // The byte array is turned into a String with the platform default charset.
        return new String(BufferUtil.trim(xmlBuffer));
    }

    /**
     * Produces a single empty RecordAbility element with version 2.0 and no XML declaration; any
     * parser or transformer exception yields null.
     */
    private String buildAbilityRequest() {
        try {
            Document xmlDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .newDocument();
            Element rootNode = xmlDocument.createElement("RecordAbility");
            rootNode.setAttribute("version", "2.0");

            xmlDocument.appendChild(rootNode);

            Transformer xmlOutputter = TransformerFactory.newInstance().newTransformer();
            xmlOutputter.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            xmlOutputter.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            StringWriter xmlWriter = new StringWriter();
            xmlOutputter.transform(new DOMSource(xmlDocument), new StreamResult(xmlWriter));

            return xmlWriter.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean applyQuality(LocalChannel channel, QualityOption quality) {
        if (channel == null) {
            return false;
        }
        if (quality == null) {
            channel.clearSelectedQuality();
        } else {
            channel.setSelectedQuality(new QualityLevel(quality.getResolution(), quality.getFrameRate(), quality.getBitrate()));
        }

        DeviceManager.getInstance().updateChannel(channel);
        return true;
    }

    @Override
    public boolean loadQualities(DeviceConfig deviceConfig, LocalChannel channel) {
        if (!NetworkUtil.isNetworkConnected()) {
            ErrorMessages.getInstance().setErrorCode(5600);
            return false;
        }

        QualityState qualities = deviceConfig.getQualityState();
        if (qualities.isEnabled()) {
            applyDefaultQuality(deviceConfig, channel);
            return true;
        }

        String xmlText = queryAbilityXml(deviceConfig);
        com.elrilor.view.ui.control.playback.quality.model.QualityOption[] options = PlaybackConvertParser.getInstance().parseResolutions(xmlText);
        // A failed parse disables the state, so the next call queries the device again, and it
        // sets 5607.
        if (options == null) {
            qualities.setEnabled(false);
            ErrorMessages.getInstance().setErrorCode(5607);
            return false;
        }

        qualities.setEnabled(true);
        qualities.setOptions(options);
        applyDefaultQuality(deviceConfig, channel);
        return true;
    }

    @Override
    public boolean checkQualityReady(DeviceConfig deviceConfig, LocalChannel channel) {
        if (!NetworkUtil.isNetworkConnected()) {
            ErrorMessages.getInstance().setErrorCode(5600);
            return false;
        } else if (channel == null || deviceConfig == null) {
            ErrorMessages.getInstance().setErrorCode(5606);
            return false;
        }

        if (!deviceConfig.getQualityState().isEnabled()) {
            ErrorMessages.getInstance().setErrorCode(5607);
            return false;
        }

        if (!deviceConfig.getQualityController().isReady()) {
            ErrorMessages.getInstance().setErrorCode(5607);
            return false;
        }

        return true;
    }

    /**
     * Needs at least one option, with at least one frame rate and bitrate in it. An existing
     * selection is kept; otherwise the index of the first resolution, frame rate and bitrate is
     * used. Returns false without marking ready when no options are stored.
     */
    public boolean applyDefaultQuality(DeviceConfig deviceConfig, LocalChannel channel) {
        com.elrilor.view.ui.control.playback.quality.model.QualityOption[] qualities = deviceConfig.getQualityState().getOptions();
        if (qualities == null) {
            return false;
        }

        QualityConfig qualityService = deviceConfig.getQualityController();

        if (channel.getSelectedQuality() == null) {
            channel.setSelectedQuality(new QualityLevel(qualities[0].getIndex(), qualities[0].getFrameRates()[0].getIndex(), qualities[0].getBitrates()[0].getIndex()));
        }
        qualityService.applyState(deviceConfig.getQualityState(),channel);
        qualityService.setReady(true);
        return true;
    }
}
