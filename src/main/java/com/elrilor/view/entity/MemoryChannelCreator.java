/*
 * Rebuilds MemoryChannel objects from a Parcel by passing it to the MemoryChannel constructor, and
 * allocates empty arrays of the requested size.
 */
package com.elrilor.view.entity;

import android.os.Parcel;
import android.os.Parcelable;

class MemoryChannelCreator implements Parcelable.Creator<MemoryChannel>
{
    @Override
    public MemoryChannel createFromParcel(Parcel source) {
        return new MemoryChannel(source);
    }

    @Override
    public MemoryChannel[] newArray(int size) {
        return new MemoryChannel[size];
    }
}
