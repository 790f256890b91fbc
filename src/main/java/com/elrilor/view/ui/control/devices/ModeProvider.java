/*
 * Gives the device adapter read access to the list's current mode without tying it to the fragment
 * class.
 */
package com.elrilor.view.ui.control.devices;

public interface ModeProvider {
    DeviceListMode getMode();
}
