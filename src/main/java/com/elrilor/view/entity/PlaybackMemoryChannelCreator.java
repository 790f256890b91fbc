/*
 * Implements Parcelable.Creator for PlaybackMemoryChannel: each parcel goes to the
 * PlaybackMemoryChannel constructor, and newArray returns an array of null slots.
 */
package com.elrilor.view.entity;

import android.os.Parcel;
import android.os.Parcelable;

class PlaybackMemoryChannelCreator implements Parcelable.Creator<PlaybackMemoryChannel>
{
    @Override
    public PlaybackMemoryChannel createFromParcel(Parcel source) {
        return new PlaybackMemoryChannel(source);
    }

    @Override
    public PlaybackMemoryChannel[] newArray(int size) {
        return new PlaybackMemoryChannel[size];
    }
}
