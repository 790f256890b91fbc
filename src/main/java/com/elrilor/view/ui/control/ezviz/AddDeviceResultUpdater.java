/*
 * Applies the outcome of a device search to the screen by reading through two levels of hosts: the
 * DeviceLoadRunnable supplies the dialog and error code, and its own host supplies the search
 * result, result layout and views. With no result, the layout is hidden and the error code is
 * toasted. A result with an empty display name changes nothing. A device that CsDeviceHelper
 * recognizes is hidden again with a long cannot-add toast. Any other result gets its icon and name
 * filled in and sets deviceAdded.
 */
package com.elrilor.view.ui.control.ezviz;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.control.helper.DialogUtils;

/** Updates the search result UI once the device lookup has finished. */
class AddDeviceResultUpdater implements Runnable {

    final DeviceLoadRunnable host;

    AddDeviceResultUpdater(DeviceLoadRunnable host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.dialog.dismiss();
        if (host.host.searchDevice == null) {
            host.host.resultLayout.setVisibility(View.GONE);
            DialogUtils.showToastResource(host.host, host.errorCode);
        } else {
            String name = host.host.searchDevice.getDisplayName();
            if (!TextUtils.isEmpty(name)) {
                host.host.resultLayout.setVisibility(View.VISIBLE);
                if (CsDeviceHelper.getInstance().isCsDevice(host.host.searchDevice.getFullSerial())) {
                    host.host.resultLayout.setVisibility(View.GONE);
                    ToastUtil.showToast(host.host, R.string.kCannotAddDevice, Toast.LENGTH_LONG);
                } else {
                    // A count of exactly one available channel selects the single-channel icon;
                    // every other count, zero included, selects the multi-device icon.
                    if (host.host.searchDevice.getAvailableChannelCount() == 1) {
                        host.host.deviceIconView.setImageResource(R.mipmap.list_network_equipment_channel);
                    } else {
                        host.host.deviceIconView.setImageResource(R.mipmap.list_network_equipment);
                    }
                    host.host.deviceNameView.setText(name);
                    host.host.deviceAdded = true;
                }
            }
        }
    }
}
