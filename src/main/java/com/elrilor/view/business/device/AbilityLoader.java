/*
 * Queries a device's XML capability document through HCNetSDK and records two flags on its
 * QualityState: loading, which is set once a SoftwareCapability element is found, and updated,
 * which is taken from isSupportLoginTiming. loadAbility is the entry point. It holds the device's
 * monitor, skips the query when loading is already set, and passes the trimmed buffer to
 * parseAbility.
 */
package com.elrilor.view.business.device;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.INT_PTR;
import com.elrilor.view.util.BufferUtil;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.QualityState;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class AbilityLoader {
    
    /**
     * Created lazily by getInstance; the class keeps no per-device fields, so one shared instance
     * serves every device.
     */
    private static AbilityLoader instance;
    
    private AbilityLoader() {
        
    }
    
    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    static synchronized AbilityLoader getInstance() {
        if (instance == null) {
            instance = new AbilityLoader();
        }
        return instance;
    }
    
    private boolean parseAbility(DeviceConfig device, byte[] contents) {
        // Decodes the bytes with the platform default charset.
        String xmlText = new String(contents);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder dBuilder;
        try {
            dBuilder = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            return false;
        }
        Document document;
        try {
            document = dBuilder.parse(new InputSource(new StringReader(xmlText)));
        } catch (SAXException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // Merges adjacent text nodes so that getFirstChild below returns the whole text of
        // isSupportLoginTiming.
        document.normalize();
        NodeList loginTimings = document
                .getElementsByTagName("SoftwareCapability");
        // Without SoftwareCapability the method returns false and leaves QualityState unchanged,
        // so a later loadAbility call queries the device again.
        if (loginTimings == null || loginTimings.getLength() < 1) {
            return false;
        }
        
        QualityState state = device.getQualityState();
        // Set before the support flag is read; loadAbility treats it as already loaded and returns
        // true with no further SDK call.
        state.setLoading(true);
        
        NodeList indexNodes = ((Element)(loginTimings.item(0))).
                getElementsByTagName("isSupportLoginTiming");
        if (indexNodes == null || indexNodes.getLength() < 1) {
            state.setUpdated(false);
        } else {
            // Only the text "true", in any letter case, sets updated; "false", "1" or any other
            // text leaves it false.
            state.setUpdated("true".equalsIgnoreCase(
                    indexNodes.item(0).getFirstChild().getNodeValue()));
        }
        
        return true;
    }
    
    boolean loadAbility(DeviceConfig device) {
        if (device == null) {
            ErrorMessages.getInstance().setErrorCode(5606);
            return false;
        }
        
        synchronized (device) {
            if (device.getQualityState().isLoading()) {
                return true;
            }
            
            // The call fills length but it is not read here; BufferUtil.trim decides which bytes
            // reach parseAbility.
            byte[] contents = new byte[65536];
            INT_PTR length = new INT_PTR();
            if (!HCNetSDK.getInstance().NET_DVR_GetXMLAbility(
                    device.getAudioPort(), 1, null, 0, contents, 65536, length)) {
                // Stores the SDK's last error in ErrorMessages so callers can read why the query
                // failed.
                ErrorMessages.getInstance().setErrorCode(
                        HCNetSDK.getInstance().NET_DVR_GetLastError());
                return false;
            }
            return parseAbility(device, BufferUtil.trim(contents));
        }
    }
}
