/*
 * Receives DeviceEntry results; it is registered on SessionManager through setListener.
 */
package com.elrilor.view.business.search;

public interface ResultListenerHolder {
    void onResult(DeviceEntry entry);
}
