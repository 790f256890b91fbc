/*
 * Click handler that closes the SMS verification activity by calling finish without setting a
 * result first.
 */
package com.elrilor.view.ui.control.ezviz;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final EZVIZVerifySMSActivity owner;

    FinishClickListener(EZVIZVerifySMSActivity owner) {
        super();
        this.owner = owner;
    }

    public void onClick(View view) {
        this.owner.finish();
    }
}
