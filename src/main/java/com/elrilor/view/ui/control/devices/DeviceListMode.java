/*
 * The two states of the device list: browsing rows, or picking rows to put into a QR code.
 */
package com.elrilor.view.ui.control.devices;

public enum DeviceListMode {
    NORMAL, SELECT_DEVICE
}
