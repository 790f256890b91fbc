/*
 * Gson type token for ArrayList<ChannelState>, so loadIds gets typed slots instead of generic
 * maps.
 */
package com.elrilor.view.core.manager;

import com.google.gson.reflect.TypeToken;
import com.elrilor.view.entity.ChannelState;

import java.util.ArrayList;

class IdSlotListType extends TypeToken<ArrayList<ChannelState>> {
    final DeviceIdPool owner;

    IdSlotListType(DeviceIdPool deviceIdPool) {
        this.owner = deviceIdPool;
    }
}
