/*
 * Click handler with an empty body, so clicks on its view have no effect.
 */
package com.elrilor.view.ui.control.ezviz;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final EZVIZLoginView owner;

    EmptyClickListener(EZVIZLoginView owner) {
        super();
        this.owner = owner;
    }

    public void onClick(View view) {
    }
}
