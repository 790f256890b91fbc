/*
 * Prunes the remembered channel list held by MemoryChannelManager so that only entries still
 * backed by a known device or account camera remain. filterChannels reads three lists: the
 * remembered channels, the device configs and a copy of the camera items. It tests each remembered
 * channel by its type and writes the survivors back with replaceChannels. Type 0 entries are
 * matched against device configs, and type 1 entries against camera items, but only while the
 * account login state is EZVIZ_LOGIN. The class is a lazily created singleton whose constructor is
 * private.
 */
package com.elrilor.view.business.channel;

import com.elrilor.view.business.cas.AccountManager;
import com.elrilor.view.business.search.EzvizLoginState;
import com.elrilor.view.channelcache.MemoryChannelManager;
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.items.ItemManager;
import com.elrilor.view.entity.CameraInfo;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.MemoryChannel;
import com.elrilor.view.entity.channel.ChannelDetail;
import com.elrilor.view.entity.channel.LocalChannel;

import java.util.ArrayList;

public class ChannelFilter {

    /**
     * Created on the first getInstance call; the method is synchronized, so concurrent first calls
     * still produce a single instance.
     */
    private static ChannelFilter instance = null;

    public static synchronized ChannelFilter getInstance() {
        if (instance == null) {
            instance = new ChannelFilter();
        }
        return instance;
    }

    /**
     * Keeps only the remembered channels whose device and channel still exist.
     */
    public void filterChannels() {
        ArrayList<MemoryChannel> all = MemoryChannelManager.getInstance().getChannels();
        ArrayList<DeviceConfig> deviceList = DeviceManager.getInstance().getDevices();
        ArrayList<CameraInfo> cameraInfoList = ItemManager.getInstance().copyItems();
        // A null remembered list leaves the stored channels untouched, while an empty list leads
        // to replaceChannels with an empty list.
        if (all != null) {
            ArrayList<MemoryChannel> validChannels = new ArrayList<MemoryChannel>();
            for (MemoryChannel channel : all) {
                boolean isValid = false;
                // Any type other than 0 or 1 leaves isValid false, so such channels are dropped.
                switch (channel.getType()) {
                    // channel of a directly connected device
                    case 0:
                        isValid = matchesCameraChannel(channel, deviceList);
                        break;
                    // channel of an Ezviz account camera, only valid while logged in
                    case 1:
                        EzvizLoginState loginState = AccountManager.getInstance().getLoginState();
                        if (loginState != EzvizLoginState.EZVIZ_LOGIN) {
                            isValid = false;
                            break;
                        }
                        isValid = matchesEzvizChannel(channel, cameraInfoList);
                        break;
                }
                if (isValid) {
                    validChannels.add(channel);
                }
            }
            MemoryChannelManager.getInstance().replaceChannels(validChannels);
        }
    }

    /**
     * Only the first config whose id equals the channel's network id is searched, and the result
     * comes from that config alone. For example, a channel with network id 5, program number 2 and
     * source index 3 is kept only if config 5 has a local channel with group index 2 and channel
     * number 3. A null or empty device list rejects every type 0 channel.
     */
    private boolean matchesCameraChannel(MemoryChannel channel, ArrayList<DeviceConfig> deviceList) {
        if (deviceList == null || deviceList.isEmpty()) {
            return false;
        }
        for (DeviceConfig config : deviceList) {
            if (config.getId() != channel.getNetworkId()) {
                continue;
            }
            for (LocalChannel localChannel : config.getItems()) {
                if (localChannel.getGroupIndex() == channel.getProgramNumber() && localChannel.getChannelNo() == channel.getSourceIndex()) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * The first camera whose serial number equals the channel's name decides the result, matched
     * on channel number against the source index. A camera with a channel count of 0 or less
     * yields false without reading its sub items, and a null or empty camera list rejects every
     * type 1 channel.
     */
    private boolean matchesEzvizChannel(MemoryChannel channel, ArrayList<CameraInfo> cameraInfoList) {
        if (cameraInfoList == null || cameraInfoList.isEmpty()) {
            return false;
        }
        for (CameraInfo camera : cameraInfoList) {
            if (!camera.getSerialNo().equals(channel.getName())) {
                continue;
            }
            boolean found = false;
            if (camera.getChannelCount() > 0) {
                ArrayList<ChannelDetail> channels = camera.getSubItems();
                for (ChannelDetail detail : channels) {
                    if (detail.getChannelNo() == channel.getSourceIndex()) {
                        found = true;
                        break;
                    }
                }
            }
            return found;
        }
        return false;
    }

    private ChannelFilter() {
    }
}
