/*
 * Lets the device adapter read the fragment's mode field on demand, so each call sees the mode as
 * it is at that moment.
 */
package com.elrilor.view.ui.control.devices;

class FragmentModeProvider implements ModeProvider {
    final LocalDeviceListFragment fragment;

    FragmentModeProvider(LocalDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public DeviceListMode getMode() {
        return fragment.mode;
    }
}
