/*
 * Removes the more popup's mask view from the activity's root view when that popup closes, the
 * counterpart of ShowUpdateViewRunnable.
 */
package com.elrilor.view.ui.control.devices;

import android.widget.PopupWindow;

class RemoveViewDismissListener implements PopupWindow.OnDismissListener {
    final LocalDeviceInfoActivity activity;

    RemoveViewDismissListener(LocalDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.rootView.removeView(activity.moreMaskView);
    }
}
