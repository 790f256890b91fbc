/*
 * When the registration-type popup closes, its mask view is removed from the root view;
 * ShowTypeViewRunnable is what makes that mask visible.
 */
package com.elrilor.view.ui.control.devices;

import android.widget.PopupWindow;

class RemoveTypeViewDismissListener implements PopupWindow.OnDismissListener {
    final LocalDeviceInfoActivity activity;

    RemoveTypeViewDismissListener(LocalDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.rootView.removeView(activity.regMaskView);
    }
}
