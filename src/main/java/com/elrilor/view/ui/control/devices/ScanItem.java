/*
 * One entry of the add-device menu. It holds the label text that ScanItemClickListener compares
 * with string resources to pick an action.
 */
package com.elrilor.view.ui.control.devices;

public class ScanItem {
    String name;

    public ScanItem(LocalDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    final LocalDeviceListFragment fragment;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
