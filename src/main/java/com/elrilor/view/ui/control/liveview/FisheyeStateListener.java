/*
 * Lets a caller react when FisheyeController turns fisheye mode on or off.
 */
package com.elrilor.view.ui.control.liveview;

public interface FisheyeStateListener {

    void onFisheyeEnabled();

    void onFisheyeDisabled();
}
