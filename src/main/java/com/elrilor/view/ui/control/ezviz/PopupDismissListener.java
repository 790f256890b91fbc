/*
 * When the server popup closes, hides the shared mask layout held statically by FragmentNavigator,
 * undoing the mask shown when the popup opened.
 */
package com.elrilor.view.ui.control.ezviz;

import android.view.View;
import android.widget.PopupWindow;

import com.elrilor.view.ui.control.main.FragmentNavigator;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final EZVIZLoginView owner;

    PopupDismissListener(EZVIZLoginView owner) {
        super();
        this.owner = owner;
    }

    public void onDismiss() {
        FragmentNavigator.maskLayout.setVisibility(View.GONE);
    }
}
