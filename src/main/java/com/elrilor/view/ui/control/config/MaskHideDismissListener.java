/*
 * Dismiss listener for the encryption popup; it hides the activity's mask view however the popup
 * is closed, so the mask and popup stay in step.
 */
package com.elrilor.view.ui.control.config;

import android.view.View;
import android.widget.PopupWindow;

class MaskHideDismissListener implements PopupWindow.OnDismissListener {
    final WiFiQRGenrateActivity activity;
    MaskHideDismissListener(WiFiQRGenrateActivity activity){
        this.activity = activity;
    }
    @Override
    public void onDismiss() {
        activity.maskView.setVisibility(View.GONE);
    }
}
