/*
 * Handles taps in the registration-type popup of LocalDeviceInfoActivity. A tap on a row that is
 * not already selected makes its tag the only selected one of the three and applies that type to
 * the activity. It also stores the type's code as the last mode in DeviceKeys and clears the input
 * fields tied to that type. Every tap, even one on the current row, then posts a runnable that
 * dismisses the popup.
 */
package com.elrilor.view.ui.control.devices;

import android.view.View;

import com.elrilor.view.app.prefs.DeviceKeys;
import com.elrilor.view.common.DdnsType;

class ConnectionTypeClickListener implements View.OnClickListener {
    final LocalDeviceInfoActivity activity;

    ConnectionTypeClickListener(LocalDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The isSelected guard turns a tap on the current type into a plain close of the popup.
        if (v == activity.hiddnsRegLayout && !this.activity.hiddnsTag.isSelected()) {
            activity.hiddnsTag.setSelected(true);
            activity.ipDomainTag.setSelected(false);
            activity.ipServerTag.setSelected(false);
            activity.selectRegType(DdnsType.DDNS);
            DeviceKeys.getInstance().setLastRegMode(DdnsType.DDNS.getCode());
            activity.ddnsMarkerEdit.setText("");
        } else if (v == activity.ipDomainRegLayout && !this.activity.ipDomainTag.isSelected()) {
            activity.hiddnsTag.setSelected(false);
            activity.ipDomainTag.setSelected(true);
            activity.ipServerTag.setSelected(false);
            activity.selectRegType(DdnsType.IP_DOMAIN);
            DeviceKeys.getInstance().setLastRegMode(DdnsType.IP_DOMAIN.getCode());
            activity.ipDomainAddressEdit.setText("");
        } else if (v == activity.ipServerRegLayout && !this.activity.ipServerTag.isSelected()) {
            activity.hiddnsTag.setSelected(false);
            activity.ipDomainTag.setSelected(false);
            activity.ipServerTag.setSelected(true);
            // IPSERVER clears both the DDNS address field and the marker field.
            activity.selectRegType(DdnsType.IPSERVER);
            DeviceKeys.getInstance().setLastRegMode(DdnsType.IPSERVER.getCode());
            activity.ddnsAddressEdit.setText("");
            activity.ddnsMarkerEdit.setText("");
        }
        // Posted to the handler instead of dismissed inline, so the popup closes after this click
        // handler has returned.
        activity.handler.post(new DismissTypePopupRunnable(this));
    }
}
