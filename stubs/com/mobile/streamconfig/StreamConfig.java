// Stand-in for the stream configuration library (com.mobile.streamconfig): the stream capabilities of one
// recorder channel, read from its video ability XML, and its current stream parameters, read from and written
// to its compression config (main stream = struNormHighRecordPara, sub stream = struNetPara; byResolution,
// dwVideoFrameRate and dwVideoBitrate hold a resolution index, a frame rate index and a bit rate table index).
// The ability XML (answer of NET_DVR_GetXMLAbility type 8; no or an empty SubChannel: no sub stream):
//   <AudioVideoCompressInfo>...<MainChannel><VideoResolutionList><VideoResolutionEntry><Index>19</Index>
//   <Name>HD720P</Name><VideoFrameRate>9,10,14,17</VideoFrameRate><VideoBitrate><Range>11,15,23</Range>
//   </VideoBitrate></VideoResolutionEntry>...</VideoResolutionList></MainChannel><SubChannel>...</SubChannel>...
// Frame rate indexes are named as the app's playback quality parser names them.
package com.mobile.streamconfig;

import com.hikvision.netsdk.NET_DVR_COMPRESSIONCFG_V30;
import com.hikvision.netsdk.NET_DVR_COMPRESSION_INFO_V30;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class StreamConfig {
    /** The ability XML could not be had or read. */
    public static final int ERR_ABILITY = 0x70000001;
    /** Parameters the ability does not allow. */
    public static final int ERR_PARAM = 0x70000002;

    private static final String[] FPS = ("25/30,1/16,1/8,1/4,1/2,1,2,4,6,8,10,12,16,20,15,18,22,25,30,35,40,45,50,55,60,"
            + "3,5,7,9,100,120,24,48").split(",");

    private static final int[] KBPS = {0, 16, 32, 48, 64, 80, 96, 128, 160, 192, 224, 256, 320, 384, 448, 512, 640, 768,
            896, 1024, 1280, 1536, 1792, 2048, 3072, 4096, 8192, 16384};

    private final int channelNo;
    private final IGetVideoAbility abilitySource;
    private final IGetCompressInfo getter;
    private final ISetCompressInfo setter;
    private Resolution[][] resolutions;
    private boolean needUpdate = true, subStreamOff;
    private int lastError;

    private StreamConfig(int channelNo, IGetVideoAbility a, IGetCompressInfo g, ISetCompressInfo s) {
        this.channelNo = channelNo;
        this.abilitySource = a;
        this.getter = g;
        this.setter = s;
    }

    public static StreamConfig createStreamConfigInstance(int channelNo, IGetVideoAbility ability,
            IGetCompressInfo get, ISetCompressInfo set) {
        return new StreamConfig(channelNo, ability, get, set);
    }

    public static void destroyStreamConfigInstance(StreamConfig config) {
    }

    public synchronized void setNeedtoUpdateAbility() {
        needUpdate = true;
    }

    public synchronized void setNotSupportSubStream() {
        subStreamOff = true;
    }

    public synchronized int getLastError() {
        return lastError;
    }

    private boolean ability() {
        if (!needUpdate) return resolutions != null;
        String xml = abilitySource.GetVideoAbilityImpl(channelNo);
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            Resolution[][] res = new Resolution[2][];
            for (int t = 0; t < 2; t++) {
                NodeList stream = root.getElementsByTagName(t == 0 ? "MainChannel" : "SubChannel");
                NodeList list = stream.getLength() == 0 ? stream
                        : ((Element) stream.item(0)).getElementsByTagName("VideoResolutionEntry");
                res[t] = new Resolution[list.getLength()];
                for (int i = 0; i < list.getLength(); i++) {
                    Element e = (Element) list.item(i);
                    String[] f = text(e, "VideoFrameRate").split(","), b = text(e, "Range").split(",");
                    FrameRate[] rates = new FrameRate[f[0].isEmpty() ? 0 : f.length];
                    for (int j = 0; j < rates.length; j++) {
                        int k = Integer.parseInt(f[j].trim());
                        rates[j] = new FrameRate(k, k >= 0 && k < FPS.length ? FPS[k] : "auto");
                    }
                    Bitrate[] bits = new Bitrate[b[0].isEmpty() ? 0 : b.length];
                    for (int j = 0; j < bits.length; j++) {
                        int v = Integer.parseInt(b[j].trim());
                        bits[j] = new Bitrate(v, v < KBPS.length ? KBPS[v] : 0, (v < KBPS.length ? KBPS[v] : 0) + "K");
                    }
                    res[t][i] = new Resolution(Integer.parseInt(text(e, "Index")), text(e, "Name"), rates, bits);
                }
            }
            resolutions = res;
            needUpdate = false;
            return true;
        } catch (Exception e) { // no answer, or not the XML above
            lastError = ERR_ABILITY;
            return false;
        }
    }

    private static String text(Element e, String tag) {
        NodeList n = e.getElementsByTagName(tag);
        return n.getLength() == 0 ? "" : n.item(0).getTextContent().trim();
    }

    public synchronized boolean isSupportSubStream() {
        return ability() && !subStreamOff && resolutions[1].length > 0;
    }

    public synchronized Resolution[] getSupportedResolutions(int type) {
        return ability() && (type == 0 || type == 1) ? resolutions[type].clone() : null;
    }

    /** The current parameters read from the device, or null (see getLastError). */
    public synchronized StreamPara getStreamParameter() {
        NET_DVR_COMPRESSIONCFG_V30 cfg = new NET_DVR_COMPRESSIONCFG_V30();
        int err = getter.GetCompressInfoImpl(channelNo, cfg);
        if (err != 0) {
            lastError = err;
            return null;
        }
        StreamPara para = new StreamPara();
        NET_DVR_COMPRESSION_INFO_V30[] info = {cfg.struNormHighRecordPara, cfg.struNetPara};
        for (int t = 0; t < 2; t++) {
            para.resolution[t] = info[t].byResolution & 0xFF;
            para.frameRate[t] = info[t].dwVideoFrameRate;
            para.bitrate[t] = info[t].dwVideoBitrate;
        }
        return para;
    }

    private boolean allowed(StreamPara para, int t) {
        for (Resolution r : resolutions[t]) {
            if (r.getIndex() != para.resolution[t]) continue;
            boolean rate = false, bits = false;
            for (FrameRate f : r.frameRates) rate |= f.getIndex() == para.frameRate[t];
            for (Bitrate b : r.bitrates) bits |= b.getIndex() == para.bitrate[t];
            return rate && bits;
        }
        return false;
    }

    /** Writes the parameters the ability allows to the device (the sub stream only while it is supported). */
    public synchronized boolean setStreamParameter(StreamPara para) {
        if (!ability()) return false;
        boolean sub = !subStreamOff && resolutions[1].length > 0;
        if (para == null || !allowed(para, 0) || (sub && !allowed(para, 1))) {
            lastError = ERR_PARAM;
            return false;
        }
        NET_DVR_COMPRESSIONCFG_V30 cfg = new NET_DVR_COMPRESSIONCFG_V30();
        int err = getter.GetCompressInfoImpl(channelNo, cfg);
        if (err == 0) {
            NET_DVR_COMPRESSION_INFO_V30[] info = {cfg.struNormHighRecordPara, cfg.struNetPara};
            for (int t = 0; t < (sub ? 2 : 1); t++) {
                info[t].byResolution = (byte) para.resolution[t];
                info[t].dwVideoFrameRate = para.frameRate[t];
                info[t].dwVideoBitrate = para.bitrate[t];
            }
            err = setter.SetCompressInfoImpl(channelNo, cfg);
        }
        lastError = err;
        return err == 0;
    }
}
