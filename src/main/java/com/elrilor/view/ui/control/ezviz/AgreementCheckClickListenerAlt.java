/*
 * Toggles the owner's auto-login flag on each click and swaps the checkbox image to match, so the
 * flag and the shown image flip together.
 */
package com.elrilor.view.ui.control.ezviz;

import android.view.View;

import com.elrilor.view.R;

class AgreementCheckClickListenerAlt implements View.OnClickListener {
    final EZVIZLoginView owner;

    AgreementCheckClickListenerAlt(EZVIZLoginView owner) {
        super();
        this.owner = owner;
    }

    public void onClick(View view) {
        // The flag is read before it changes, so each click moves it one step, from checked to
        // unchecked or back.
        if(this.owner.autoLoginChecked) {
            this.owner.autoLoginCheckbox.setImageResource(R.mipmap.cloud_checkbox);
            this.owner.autoLoginChecked = false;
        }
        else {
            this.owner.autoLoginCheckbox.setImageResource(R.mipmap.cloud_checkbox_sel);
            this.owner.autoLoginChecked = true;
        }
    }
}
