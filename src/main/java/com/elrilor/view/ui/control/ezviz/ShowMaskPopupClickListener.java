/*
 * Opens the server selection popup. It hides the soft keyboard, tints and shows the shared mask
 * layout, then shows the popup at the bottom of the login view's root.
 */
package com.elrilor.view.ui.control.ezviz;

import android.view.Gravity;
import android.view.View;

import com.elrilor.view.R;
import com.elrilor.view.ui.control.main.FragmentNavigator;

class ShowMaskPopupClickListener implements View.OnClickListener {
    final EZVIZLoginView owner;

    ShowMaskPopupClickListener(EZVIZLoginView owner) {
        super();
        this.owner = owner;
    }

    public void onClick(View view) {
        this.owner.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // PopupDismissListener hides this mask again when the popup closes.
        FragmentNavigator.maskLayout.setBackgroundColor(this.owner.context.getResources().getColor
                (R.color.mask_bg));
        FragmentNavigator.maskLayout.setVisibility(View.VISIBLE);
        this.owner.serverPopup.showAtLocation(this.owner.rootView, Gravity.BOTTOM, 0, 0);
    }
}
