/*
 * Click handler that closes the login view's server selection popup, whichever view it is attached
 * to.
 */
package com.elrilor.view.ui.control.ezviz;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
    final EZVIZLoginView owner;

    DismissPopupClickListener(EZVIZLoginView owner) {
        super();
        this.owner = owner;
    }

    public void onClick(View view) {
        this.owner.serverPopup.dismiss();
    }
}
