// Stand-in for the stream configuration library (com.mobile.streamconfig): gives the video ability XML of a channel (see StreamConfig), or null.
package com.mobile.streamconfig;

public interface IGetVideoAbility {
    String GetVideoAbilityImpl(int channelNo);
}
