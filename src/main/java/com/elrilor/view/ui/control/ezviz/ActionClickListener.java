/*
 * Click handler that asks the owning login view to reload its verification code image each time
 * the attached view is tapped.
 */
package com.elrilor.view.ui.control.ezviz;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final EZVIZLoginView owner;

    ActionClickListener(EZVIZLoginView owner) {
        super();
        this.owner = owner;
    }

    public void onClick(View view) {
        this.owner.refreshVerifyCode();
    }
}
